package com.zallevan.client.cache;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

public class BundleConverter {

    /**
     * A Bundle of the object's fields: numbers and booleans as such, nested objects and arrays as
     * JSON text, null as null.
     */
    public static Bundle toBundle(JSONObject object) {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // opt gives JSONObject.NULL for an explicit null, and isNull below turns that into a
            // null string.
            Object value = object.opt(key);
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                // Parsed fractional numbers arrive as Double; any other Number type falls through
                // to the string branch.
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                // Nested objects and arrays are stored as JSON text, so readers must parse the
                // string again.
                bundle.putString(key, object.isNull(key) ? null : value.toString());
            }
        }
        return bundle;
    }
}
