/* Stand-in for SmartShow's SmartShow core: keeps the application context given at start-up
 * (library not served here). */
package com.coder.zzq.smartshow.core;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no other context at hand.
 */
public final class SmartShow {

    private static Application sApplication;

    private SmartShow() {
    }

    /** Called once from the Application's onCreate. */
    public static void init(Application application) {
        sApplication = application;
    }

    /** The application passed to init. */
    public static Context getContext() {
        if (sApplication == null) {
            throw new IllegalStateException("SmartShow.init(Application) has not been called");
        }
        return sApplication;
    }
}
