package com.nbc.utils;

/**
 * Stand-in for the utility library's logger (outside code, not served by a registry).
 */
public class Log {
    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
