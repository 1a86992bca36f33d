/*
 * Sets the app icon's launcher badge count by handing it to a Badger chosen per device
 * manufacturer. The static block reads Build.MANUFACTURER once, when the class is first loaded. It
 * stores a single Badger in a static field that every BadgeManager instance shares. create() only
 * wraps a Context, and setCount() passes that Context and the count to the shared Badger.
 */
package com.obnefen.volafox.ui.base.badge;

import android.content.Context;
import android.os.Build;

/**
 * APP 桌面角标管理
 */

public class BadgeManager {
    private Context context;
    private static Badger badger;

    private BadgeManager(Context context) {
        this.context = context;
    }

    public static BadgeManager create(Context context) {
        return new BadgeManager(context);
    }

    static {
        String manufacturer = android.os.Build.MANUFACTURER;

        // equalsIgnoreCase makes the match case-insensitive, so a manufacturer string that differs
        // only in letter case still selects the same Badger.
        if (manufacturer.equalsIgnoreCase("Huawei")) {
            //Huawei
            badger = new HuaweiBadger();
        } else if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            //Xiaomi
            badger = new XiaomiBadger();
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            //vivo
            badger = new VivoBadger();
        } else if (manufacturer.equalsIgnoreCase("OPPO")) {
            //OPPO
            badger = new OppoBadger();
        } else {
            // Fallback for any manufacturer that matches none of the four names; its applyCount
            // ignores both arguments.
            badger = new NoOpBadger();
        }
    }

    /**
     * Implementations receive the Context held by the BadgeManager that called setCount, not a
     * Context captured when the Badger was created.
     */
    interface Badger {
        void applyCount(Context context, int count);
    }

    static class NoOpBadger implements Badger {

        @Override
        public void applyCount(Context context, int count) {

        }
    }

    static class HuaweiBadger implements Badger {

        @Override
        public void applyCount(Context context, int count) {
            HuaweiBadgeUtils.setBadgeCount(context, count);
        }
    }

    static class XiaomiBadger implements Badger {

        @Override
        public void applyCount(Context context, int count) {

        }
    }

    static class VivoBadger implements Badger {

        @Override
        public void applyCount(Context context, int count) {
            VivoBadgeUtils.setBadgeCount(context, count);
        }
    }

    static class OppoBadger implements Badger {

        @Override
        public void applyCount(Context context, int count) {
            OppoBadgeUtils.setBadgeCount(context, count);
        }
    }

    /**
     * The result depends only on the Badger picked at class load, so every instance on a device
     * takes the same path.
     */
    public void setCount(int count) {
        badger.applyCount(context, count);
    }
}
