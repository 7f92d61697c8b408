/*
 * Empties the app's internal and external cache directories by deleting their contents
 * recursively; the directories themselves remain.
 */
package core.framework.app.module.cache;

import android.content.Context;
import java.io.File;

/**
 * Clears the cached files of the app.
 */
public class CacheCleaner {

    /**
     * Deletes the app's cache directories (internal and external).
     */
    public static void clearCache(Context context) {
        if (context == null) {
            return;
        }
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Works depth-first: a subdirectory is emptied before its own delete, because File.delete
     * fails on a non-empty directory. A null directory or a null listing is skipped, and failed
     * deletes are ignored.
     */
    private static void deleteContents(File directory) {
        if (directory == null) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
