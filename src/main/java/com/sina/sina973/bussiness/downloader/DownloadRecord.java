/*
 * Holds one download task's identity, target path, progress and retry state, built from a
 * DownloadInfo and optionally a list of expansion requests. Progress is the downloaded byte count
 * divided by the apk length plus every recorded expansion file length. Sub tasks report their work
 * through increaseLength and completeSubTask. Only @Expose fields survive the JSON round trip in
 * RecordStore, which also ties loaded sub tasks back to their record. reset, increaseLength and
 * completeSubTask are synchronized; the plain setters and getProgress are not.
 */
package com.sina.sina973.bussiness.downloader;

import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载记录：一个下载任务（apk 与其扩展文件）的状态与进度，由 RecordStore 保存。
 * States: 0 queued, 1 downloading, 2 paused, 3 finished, 4 cancelled, 5 failed, 6 queued again.
 */
public class DownloadRecord {

    /**
     * How many failures a task may resume after; past that it is downloaded again from the start.
     */
    static final int MAX_RETRY_COUNT = 3;

    @Expose
    private String id;
    @Expose
    private String downloadUrl;
    @Expose
    private String filePath;
    @Expose
    private String downloadName;
    @Expose
    private String downloadPackageName;
    @Expose
    private String gameId;
    @Expose
    private String downloadTrackKey;
    @Expose
    private String downloadUsrId;
    /**
     * One of the state codes listed above; a value of 3 makes getProgress report 100 whatever the
     * byte counts say.
     */
    @Expose
    private int downloadState;
    /**
     * Length of the apk alone; expansion file lengths are kept separately and added in
     * getFileLengthWithExpansionRequest.
     */
    @Expose
    private long fileLength;
    /**
     * Bytes received across the apk and the expansion files together, since getProgress divides it
     * by their summed length.
     */
    @Expose
    private long downloadedLength;
    @Expose
    private String requestRedirectUrl;
    /**
     * Compared against MAX_RETRY_COUNT in canDownloadRetry: with a limit of 3, counts 0, 1 and 2
     * allow a retry and 3 does not. reset leaves this count unchanged.
     */
    @Expose
    private int retryCount;
    @Expose
    private String downloadFailLog;
    @Expose
    private long createTime;
    @Expose
    private long updateTime;
    /**
     * Counts calls to completeSubTask since the last reset and is compared with the size of
     * subTaskList.
     */
    @Expose
    private int completedSubTasks;
    /**
     * Stays null when the single-argument constructor is used.
     */
    @Expose
    private List<ExpansionRequest> expansionRequestList;
    /**
     * Lengths of the expansion files, keyed by their file path.
     */
    @Expose
    private Map<String, Long> expansionFileLengths = new HashMap<String, Long>();
    /**
     * RecordStore.loadAll sets the record of each sub task loaded into this list.
     */
    @Expose
    private List<DownloadSubTask> subTaskList = new ArrayList<DownloadSubTask>();

    /**
     * Gives Gson a no-argument constructor. The field initializers run, so the map and the list
     * start empty rather than null when the JSON omits them.
     */
    DownloadRecord() {
    }

    /**
     * The id is the info's file name, the package name its task id, the game id its referer and
     * the user id its checksum source. The file is saved as directory/timestamp.
     */
    public DownloadRecord(DownloadInfo downloadInfo) {
        this.id = downloadInfo.getFileName();
        this.downloadUrl = downloadInfo.getUrl();
        String directory = downloadInfo.getDirectory();
        if (downloadInfo.getSubDirectory() != null) {
            // A null subdirectory adds no path segment. For example, directory "/sdcard/dl",
            // subdirectory "games" and timestamp "1700" give "/sdcard/dl/games/1700".
            directory = directory + File.separator + downloadInfo.getSubDirectory();
        }
        this.filePath = directory + File.separator + downloadInfo.getTimestamp();
        this.downloadName = downloadInfo.getTimestamp();
        this.downloadPackageName = downloadInfo.getTaskId();
        this.gameId = downloadInfo.getReferer();
        this.downloadTrackKey = downloadInfo.getChecksum();
        this.downloadUsrId = downloadInfo.getChecksumSource();
        // updateTime stays 0 until setUpdateTime is called.
        this.createTime = System.currentTimeMillis();
    }

    public DownloadRecord(DownloadInfo downloadInfo, List<ExpansionRequest> expansionRequests) {
        this(downloadInfo);
        this.expansionRequestList = expansionRequests;
    }

    /**
     * Clears what a previous run downloaded, so the task starts again from nothing.
     */
    public synchronized void reset() {
        downloadedLength = 0;
        fileLength = 0;
        completedSubTasks = 0;
        requestRedirectUrl = null;
        expansionFileLengths.clear();
        subTaskList.clear();
    }

    public synchronized void increaseLength(long length) {
        downloadedLength += length;
    }

    /**
     * Counts one finished sub task; true once every sub task has finished.
     */
    public synchronized boolean completeSubTask() {
        completedSubTasks++;
        // Uses >= so any call after every sub task has finished still reports true; with an empty
        // list, the first call already returns true.
        return completedSubTasks >= subTaskList.size();
    }

    /**
     * Percent of the apk and expansion files downloaded, 0 to 100; a finished task is 100.
     */
    public int getProgress() {
        if (downloadState == 3) {
            return 100;
        }
        // Example: an 800-byte apk plus one 200-byte expansion file gives a total of 1000, and 250
        // bytes downloaded gives 250*100/1000 = 25.
        long total = getFileLengthWithExpansionRequest();
        // Stays 0 until some length is known, which also avoids a division by zero.
        if (total <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps the integer percent exact enough, and min caps any
        // overshoot at 100.
        return (int) Math.min(100, downloadedLength * 100 / total);
    }

    public long getFileLengthWithExpansionRequest() {
        long total = fileLength;
        for (Long length : expansionFileLengths.values()) {
            total += length;
        }
        return total;
    }

    public void setExpansionFileLength(ExpansionRequest request, long length) {
        // Keyed by the request's directory and file name, so two requests with the same path share
        // one entry and the later length wins.
        expansionFileLengths.put(request.getFilePath(), length);
    }

    public long getExpansionFileLength(ExpansionRequest request) {
        Long length = expansionFileLengths.get(request.getFilePath());
        // A request with no recorded length counts as 0 bytes.
        return length != null ? length : 0;
    }

    public boolean canDownloadRetry() {
        return retryCount < MAX_RETRY_COUNT;
    }

    public void increaseRetryCount() {
        retryCount++;
    }

    public String getId() {
        return id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public String getDownloadPackageName() {
        return downloadPackageName;
    }

    public String getGameId() {
        return gameId;
    }

    public String getDownloadTrackKey() {
        return downloadTrackKey;
    }

    public String getDownloadUsrId() {
        return downloadUsrId;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getRequestRedirectUrl() {
        return requestRedirectUrl;
    }

    public void setRequestRedirectUrl(String requestRedirectUrl) {
        this.requestRedirectUrl = requestRedirectUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getDownloadFailLog() {
        return downloadFailLog;
    }

    public void setDownloadFailLog(String downloadFailLog) {
        this.downloadFailLog = downloadFailLog;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<ExpansionRequest> getExpansionRequestList() {
        return expansionRequestList;
    }

    public List<DownloadSubTask> getSubTaskList() {
        return subTaskList;
    }
}
