/*
 * One existence check decides the result. An existing file at path wins, otherwise the uri's path
 * is used. When neither is usable, the given path comes back unchanged, even if it is null or
 * empty.
 */
package app.pay98.Class;

import android.net.Uri;

import java.io.File;

/**
 * Settles the file path of a picked or captured picture: the path found for it when that names a
 * file, else the path of the uri itself (a file:// uri).
 */
public class FilePathResolver {

    public String resolve(String path, Uri uri) {
        if (path != null && !path.isEmpty() && new File(path).exists()) {
            return path;
        }
        return uri != null && uri.getPath() != null ? uri.getPath() : path;
    }
}
