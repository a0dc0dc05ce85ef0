package cloudphone.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

/**
 * Stand-in for a vivo phone's system OAID content provider (a device part, not rebuilt; tests and
 * the start only): content://com.vivo.vms.IdProvider/IdentifierId/OAID, one row, column "value".
 */
public class VivoIdProvider extends ContentProvider {

    private static String oaid;

    /** Plays a vivo phone whose system holds the given OAID. */
    public static void install(String value) {
        oaid = value;
        ShadowBuild.setManufacturer("vivo");
        Robolectric.setupContentProvider(VivoIdProvider.class, "com.vivo.vms.IdProvider");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"/IdentifierId/OAID".equals(uri.getPath())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        cursor.addRow(new Object[]{oaid});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
