/*
 * Stand-in for LitePal, which no registry serves here, written from the app's calls.
 */
package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

/**
 * Gives the stand-in the context its database lives in. The application calls
 * {@code LitePal.initialize(this)} once in {@code Application.onCreate}, before any query.
 */
public class LitePal {

    private static Context context;

    public static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (LitePal.context != appContext) {
            // A new application (a new test run, say) gets its own database.
            Connector.close();
        }
        LitePal.context = appContext;
    }

    /** The context given to initialize; used by Connector to open the database. */
    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException(
                    "LitePal is not initialized: call LitePal.initialize(context) in Application.onCreate");
        }
        return context;
    }
}
