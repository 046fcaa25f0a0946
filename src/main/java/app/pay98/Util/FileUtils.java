/*
 * Reads a local path from a Uri. getDataColumn is shared with FilePathUtil, which calls it with
 * its own rebuilt Uri and an _id selection.
 */
package app.pay98.Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked image's Uri into a file path: a file Uri gives its own path, a content Uri the
 * MediaStore DATA column of its row. Null when neither gives one.
 */
public class FileUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // The scheme is compared ignoring case, so "FILE" also matches.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /** The DATA column of the first row that uri (with the selection, if any) gives, or null. */
    static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the DATA column is projected. A null selection means the Uri alone picks the
            // row.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            // A null cursor and an empty result both end at the final null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // Any query failure, such as a refused permission or a missing DATA column, gives null
            // instead of an exception.
            return null;
        } finally {
            // The finally block runs on every path, including the early returns, so the cursor is
            // always closed.
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
