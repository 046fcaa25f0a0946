/*
 * Passes the lookup straight to FileUtils.getPath. It therefore handles only file and content
 * Uris, not the document-provider Uris that FilePathUtil resolves.
 */
package app.pay98.Util;

import android.content.Context;
import android.net.Uri;

/**
 * The file path behind a uri, as FileUtils reads it: a file:// uri's own path, or the MediaStore
 * DATA column of a content:// uri; null when there is none.
 */
public class PathUtil {

    public static String getPath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }
}
