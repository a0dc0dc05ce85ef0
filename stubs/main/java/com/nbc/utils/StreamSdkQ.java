package com.nbc.utils;

import android.content.Context;

/**
 * Stand-in for the utility library's application-context holder (outside code, not served by a
 * registry); the Application hands it the context.
 */
public class StreamSdkQ {

    private static Context context;

    public static Context StreamSdkQ() {
        return context;
    }

    public static void setContext(Context value) {
        context = value.getApplicationContext();
    }
}
