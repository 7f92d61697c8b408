package com.sina.sina973.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files of the app: the image cache folder ("img" under the app's cache), copies, sizes, saved
 * bitmaps, paths of content uris and downloads into the cache.
 */
public class FileUtils {

    /** Told on the main thread once a download is in the cache (null when it failed). */
    public interface FileCallback {
        void onFileReady(File file);
    }

    private static File imageDir(Context context) {
        return new File(context.getCacheDir(), "img");
    }

    public static File prepareCacheDir(Context context) {
        File dir = imageDir(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File prepareImageDir(Context context) {
        return prepareCacheDir(context);
    }

    /** The folder under the app's files folder with the given relative path, made if absent. */
    public static String getOrCreateDir(Context context, String relativePath) {
        File dir = new File(context.getFilesDir().getPath() + relativePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /** Saves the bitmap as a JPEG named name in the image cache folder; returns its path. */
    public static String saveBitmap(Context context, String name, Bitmap bitmap) {
        File file = new File(prepareCacheDir(context), name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    public static void copyFile(File source, String destPath) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            copy(in, new File(destPath));
        } finally {
            close(in);
        }
    }

    private static void copy(InputStream in, File dest) throws IOException {
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            close(out);
        }
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes everything inside dir, keeping dir itself. */
    public static void clearDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearDirectory(f);
            }
            f.delete();
        }
    }

    /** The file path of a file or media-store uri; null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // not a media-store uri
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Downloads url into the app's cache on a worker thread; the callback runs on the main thread. */
    public static void downloadFile(final String url, final FileCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File result = null;
                try {
                    Context context = AppLaunchUtils.getContext();
                    File dir = new File(context.getCacheDir(), "download");
                    dir.mkdirs();
                    File file = new File(dir, String.valueOf(url.hashCode()));
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = null;
                    try {
                        in = connection.getInputStream();
                        copy(in, file);
                    } finally {
                        close(in);
                        connection.disconnect();
                    }
                    result = file;
                } catch (Exception e) {
                    result = null;
                }
                final File file = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFileReady(file);
                        }
                    }
                });
            }
        }).start();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
