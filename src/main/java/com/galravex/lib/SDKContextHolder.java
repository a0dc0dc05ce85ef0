package com.galravex.lib;

import android.content.Context;

/**
 * The application context for the SDK classes: the one the utility library's holder was handed.
 */
public class SDKContextHolder {

    public static Context getApplicationContext() {
        // This is the context that CloudPhoneApp.onCreate hands over at start.
        return com.nbc.utils.StreamSdkQ.StreamSdkQ();
    }
}
