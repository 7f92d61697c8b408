/*
 * Holds a fixed description of one download: source URL, target directory, creation timestamp,
 * optional file name, referer, task id and checksum data. Instances come only from
 * DownloadInfoBuilder, which is reached through newBuilder(). build() copies the builder's fields
 * once, so later builder calls do not change an object already built. Fields marked @Expose are
 * the ones Gson writes and reads when it is set to honor that annotation.
 */
package com.sina.sina973.bussiness.downloader;

import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * Describes a download task; created through {@link DownloadInfoBuilder}.
 */
public class DownloadInfo{

    @Expose
    private final String url;
    @Expose
    private final String directory;
    @Expose
    private final String timestamp;
    @Expose
    private       String fileName;
    @Expose
    private String referer;
    @Expose
    private final String taskId;

    @Expose
    private final String checksum;

    @Expose
    private String checksumSource;

    /**
     * The builder has no subDirectory field, so this starts null and can be filled only through
     * setSubDirectory after build.
     */
    @Expose
    private String subDirectory;

    public static DownloadInfoBuilder newBuilder(){
        return new DownloadInfoBuilder();
    }

    public void setSubDirectory(String subDirectory) {
        this.subDirectory = subDirectory;
    }

    public String getDirectory() {
        return directory;
    }
    public String getTimestamp() {
        return timestamp;
    }

    public String getTaskId() {
        return taskId;
    }
    public String getUrl() {
        return url;
    }

    public String getChecksumSource() {
        return checksumSource;
    }
    public String getReferer() {
        return referer;
    }
    /**
     * A null or empty name falls back to DownloadManager2.md5 of url, directory and timestamp
     * concatenated. Those three fields are final, so the derived name stays the same for the life
     * of the object.
     */
    public String getFileName() {
        if (fileName == null || fileName.length() <= 0)
            return DownloadManager2.md5(url+directory+timestamp);
        return fileName;
    }
    public String getSubDirectory(){
        return subDirectory;
    }

    public String getChecksum() {
        return checksum;
    }
    private DownloadInfo (DownloadInfoBuilder builder) {
        url = builder.url;
        directory = builder.directory;
        timestamp = builder.timestamp;
        fileName = builder.fileName;
        taskId = builder.taskId;
        checksum = builder.checksum;
        referer = builder.referer;
        // checksumSource is kept only when a checksum exists; with a null or empty checksum it
        // stays null even if the builder set a source.
        if (!TextUtils.isEmpty(checksum)){
            checksumSource = builder.checksumSource;
        }
    }

    public static final class DownloadInfoBuilder {
        private  String url;
        /**
         * Both defaults are evaluated when the builder is created: the directory is the external
         * storage root and the timestamp is the creation time in milliseconds, unless a setter
         * replaces them. url has no default, and build() performs no checks.
         */
        private  String directory = Environment.getExternalStorageDirectory().toString();
        private  String timestamp = String.valueOf(System.currentTimeMillis());
        private String fileName;
        private String referer;
        private  String taskId;
        private  String checksum;
        private  String checksumSource;

        private DownloadInfoBuilder() {
        }

        public DownloadInfoBuilder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public DownloadInfoBuilder setReferer(String referer) {
            this.referer = referer;
            return this;
        }
        public DownloadInfoBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadInfoBuilder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public DownloadInfoBuilder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public DownloadInfoBuilder setChecksum(String checksum) {
            this.checksum = checksum;
            return this;
        }

        public DownloadInfoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadInfoBuilder setChecksumSource(String checksumSource) {
            this.checksumSource = checksumSource;
            return this;
        }

        public DownloadInfo  build() {
            return new DownloadInfo(this);
        }
    }
}
