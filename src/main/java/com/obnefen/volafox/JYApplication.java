package com.obnefen.volafox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obnefen.volafox.utils.prefs.AppSettings;

import org.litepal.LitePal;

/**
 * The manifest's application class: the app-wide context, the screen in front, and the signed-in
 * session and user key that the caches are named by.
 */
public class JYApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static JYApplication instance;

    public Context context;

    /** The screen last resumed; dialogs and screens started from outside a screen go through it. */
    public Activity currentActivity;

    public String sessionId;

    /** The signed-in account; CacheStore's files are named by it. */
    public String userKey;

    public static JYApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        LitePal.initialize(this);
        sessionId = AppSettings.getSessionId();
        userKey = AppSettings.getLoginUserCode();
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
