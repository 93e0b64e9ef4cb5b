package syromex.photolab.pictureeditor.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Host stand-in for the system's media provider (authority "media"), which MediaScannerConnection
 * talks to: it records each path that it is asked to scan. Tests register it with
 * Robolectric.setupContentProvider(MediaScannerStandIn.class, "media").
 */
public class MediaScannerStandIn extends ContentProvider {
    public static final List<String> scanned = new CopyOnWriteArrayList<String>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Records the path without scanning anything, and the other methods read or write nothing,
        // unlike the system media provider.
        if ("scan_file".equals(method)) {
            scanned.add(arg);
        }
        return new Bundle();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
