package com.galravex.lib.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

/**
 * The built-in OAID lookup: reads the OAID from the system content provider of the makers that
 * serve it that way.
 */
public class DeviceIDManager {

    private static final String VIVO_OAID_URI = "content://com.vivo.vms.IdProvider/IdentifierId/OAID";

    public static boolean supportedOAID(Context context) {
        // This is decided only by the maker name, and the provider may still give nothing.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Queries the provider off the main thread; the result or the failure goes to the getter.
     */
    public static void getOAID(Context context, IGetter getter) {
        // Each call queries on a new thread, so the getter is called off the main thread.
        new Thread(() -> {
            try (Cursor cursor = context.getContentResolver().query(Uri.parse(VIVO_OAID_URI), null, null, null, null)) {
                // An empty or missing result becomes an error, so the getter gets onOAIDGetError
                // and is not left without a call.
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new IllegalStateException("OAID provider gave no value");
                }
                // A missing value column throws here and is reported through onOAIDGetError too.
                getter.onOAIDGetComplete(cursor.getString(cursor.getColumnIndexOrThrow("value")));
            } catch (Exception e) {
                getter.onOAIDGetError(e);
            }
        }).start();
    }
}
