package com.obnefen.volafox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.bus.ActionBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

/**
 * Runs a test class against the server stand-in, started in-process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        System.setProperty(AppConfig.KEY_SERVER_URL, "http://127.0.0.1:" + server.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Screens of earlier tests are never destroyed: their receivers leave the app-wide bus, and a
     * click they left pending no longer keeps ButterKnife's click listeners switched off.
     */
    @Before
    public void quietEarlierScreens() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ActionBus.class, "REGISTRY")).clear();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Runs what a test left queued on the main looper, which the next test would not run: e.g. the
     * re-enabling of ButterKnife's click listeners after a test's last click.
     */
    @After
    public void runQueued() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Opens a module list's filter drawer once its saved filters and filter items have come: the
     * list asks for them apart from its rows and builds the drawer from them once, at its first open.
     */
    protected static void openFilters(Activity list) throws Exception {
        idleUntil(() -> ReflectionHelpers.getField(list, "commonQueries") != null);
        list.findViewById(R.id.toolbar_iv_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The filter drawer's item of that title. */
    protected static View filterItem(ViewGroup items, String title) {
        for (int i = 0; ; i++) {
            if (title.contentEquals(((TextView) items.getChildAt(i).findViewById(R.id.tv_title)).getText())) {
                return items.getChildAt(i);
            }
        }
    }
}
