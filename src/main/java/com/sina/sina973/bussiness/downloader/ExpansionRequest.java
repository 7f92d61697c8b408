/*
 * Describes one extra file downloaded beside an apk: its URL, the directory and file name it is
 * first written to, and a redirect URL set during the download. Instances come from Builder, which
 * writes straight into a single request and returns that same object from build, so any further
 * setter call on that Builder changes the request it already returned. The static helpers build
 * the main and patch file names from a version code and package name, and the get and store-name
 * variants return the same strings. getEndPathDir gives the obb root on external storage.
 */
package com.sina.sina973.bussiness.downloader;

import android.os.Environment;

import com.google.gson.annotations.Expose;

import java.io.File;

/**
 * 扩展文件（obb）下载请求：下载到 directory/fileName，完成后移到 Android/obb/包名 下
 */
public class ExpansionRequest {
    @Expose
    private String url;
    @Expose
    private String directory;
    @Expose
    private String fileName;
    /**
     * Null until setRequestRedirectUrl is called.
     */
    @Expose
    private String redirectUrl;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The expansion file names Android expects, e.g. "main.12.com.example.game.obb".
     */
    public static String mainFileName(int versionCode, String packageName) {
        return "main." + versionCode + "." + packageName + ".obb";
    }

    public static String patchFileName(int versionCode, String packageName) {
        return "patch." + versionCode + "." + packageName + ".obb";
    }

    public static String getMainFileName(int versionCode, String packageName) {
        return mainFileName(versionCode, packageName);
    }

    public static String getPatchFileName(int versionCode, String packageName) {
        return patchFileName(versionCode, packageName);
    }

    public static String getMainStoreName(int versionCode, String packageName) {
        return mainFileName(versionCode, packageName);
    }

    public static String getPatchStoreName(int versionCode, String packageName) {
        return patchFileName(versionCode, packageName);
    }

    public String getDownloadUrl() {
        return url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRequestRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getFilePath() {
        // Joins the directory and the file name; for example, "/sdcard/dl" and
        // "main.12.com.example.game.obb" give "/sdcard/dl/main.12.com.example.game.obb".
        // DownloadRecord uses this path as its key for expansion file lengths.
        return directory + File.separator + fileName;
    }

    public String getStartPathDir() {
        return directory;
    }

    public String getStartPathName() {
        return fileName;
    }

    /**
     * The obb root; the package name is appended when the file is moved.
     */
    public String getEndPathDir() {
        return Environment.getExternalStorageDirectory() + "/Android/obb";
    }

    public static final class Builder {
        /**
         * The single request this builder fills; build hands it out without copying it.
         */
        private final ExpansionRequest request = new ExpansionRequest();

        private Builder() {
        }

        public Builder setUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setDirectory(String directory) {
            request.directory = directory;
            return this;
        }

        public Builder setFileName(String fileName) {
            request.fileName = fileName;
            return this;
        }

        public Builder setStoreName(String storeName) {
            return setFileName(storeName);
        }

        public ExpansionRequest build() {
            return request;
        }
    }
}
