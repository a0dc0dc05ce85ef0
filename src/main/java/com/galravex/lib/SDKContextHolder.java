package com.galravex.lib;

import android.content.Context;

/**
 * Holds the application context that the SDK classes read; the Application hands it over.
 */
public class SDKContextHolder {

    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
