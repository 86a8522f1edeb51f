// Stand-in for androidx.core's FileProvider.SimplePathStrategy: named roots of one authority.
package B;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class e {
    public final String a;
    public final HashMap b = new HashMap();

    public e(String authority) {
        this.a = authority;
    }

    // belongsToRoot
    public static boolean a(String path, String rootPath) {
        return path.equals(rootPath)
                || path.startsWith(rootPath + "/")
                || (rootPath.endsWith("/") && path.startsWith(rootPath));
    }

    // getFileForUri: first path segment is the root name, the rest the path under that root.
    public File c(Uri uri) {
        String path = uri.getEncodedPath();
        int split = path.indexOf('/', 1);
        String name = Uri.decode(path.substring(1, split));
        String relative = Uri.decode(path.substring(split + 1));
        File root = (File) b.get(name);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file;
        try {
            file = new File(root, relative).getCanonicalFile();
        } catch (IOException exception) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + relative);
        }
        if (!a(file.getPath(), root.getPath())) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }
}
