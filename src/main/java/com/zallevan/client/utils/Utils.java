package com.zallevan.client.utils;

import android.os.Bundle;

public class Utils {

    /**
     * True when the bundle holds no non-empty value under key.
     */
    public static boolean isEmpty(Bundle bundle, String key) {
        // bundle must not be null; a value of any type is judged by its toString().
        Object value = bundle.get(key);
        return value == null || value.toString().isEmpty();
    }
}
