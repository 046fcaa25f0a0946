/*
 * Resolves a file-chooser Uri to a filesystem path. Documents-provider Uris are split here by
 * authority, and any other Uri goes to FileUtils.getPath. For the downloads and media providers, a
 * rebuilt content Uri goes to FileUtils.getDataColumn, with a row selection for media.
 * getMediaType is separate: it only reads the MIME type that the content resolver reports.
 */
package app.pay98.Util;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import okhttp3.MediaType;

/**
 * Turns a Uri from a file chooser (ACTION_GET_CONTENT) into a file path. Besides what FileUtils
 * reads, it resolves the documents providers' Uris: external storage, downloads and media.
 */
public class FilePathUtil {

    /** The picked file's type as its provider names it, for its upload part; unnamed, plain bytes. */
    public static MediaType getMediaType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    public static String getPath(Context context, Uri uri) {
        // Document Uris exist only from KitKat on. The check short-circuits, so isDocumentUri is
        // never called on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // External-storage ids look like "primary:DCIM/a.jpg". Only the primary volume is
                // mapped, here to the external storage directory plus "/DCIM/a.jpg". Other volumes
                // fall through to the null below.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    // An id with no part after the colon, such as "primary", gives the storage
                    // root followed by "/".
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // A "raw:" id already holds the absolute path after its four-character prefix.
                    return docId.substring(4);
                }
                // Otherwise the id must be a number, appended as the row id of the public
                // downloads table. A non-numeric id throws NumberFormatException out of getPath.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return FileUtils.getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "image:42". The type picks the MediaStore table, and the
                // number selects the row by _id.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // A type other than image, video or audio has no table, so it gives null.
                if (contentUri == null) return null;
                return FileUtils.getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // Document Uris from any other provider, and non-primary storage volumes, give null.
            // They do not fall back to FileUtils.
            return null;
        }
        // Plain file and content Uris take this path, and so does every Uri before KitKat.
        return FileUtils.getPath(context, uri);
    }
}
