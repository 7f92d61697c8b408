/*
 * Downloads one inclusive byte range of a record's file over HTTP and writes it into the local
 * file at the same offset, reporting each chunk to the record and to DownloadManager2. When a
 * source is set, its links and file path replace the record's. If the loop ends with the record
 * still in state 1, the subtask is marked complete. A missing stream or an exception reports
 * failure instead.
 */
package com.sina.sina973.bussiness.downloader;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.sina.engine.base.log.Logger2;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 下载子线程<br>
 * 1、读取HTTP文件<br>
 * 2、写入本地临时文件<br>
 * 3、结束时保存下载进度<br>
 */
public class DownloadSubTask implements Runnable {

    /**
     * Set only by the migration constructor. run takes its link from the record or the source
     * instead.
     */
    @Expose
    private String url;

    /**
     * Both bounds are inclusive. startOffset moves forward as bytes are written, so afterwards it
     * points past the last written byte.
     */
    @Expose
    private long startOffset;

    @Expose
    private long endOffset;

    private RandomAccessFile randomAccessFile;

    private InputStream inputStream;

    private DownloadRecord record;

    /** 下载迁移来源，不为空时使用其中的链接和文件路径*/
    private ExpansionRequest source = null;

    public String getUrl() {
        return url;
    }

    public DownloadSubTask(DownloadRecord record, long startOffset, long endOffset) {
        super();

        this.record = record;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /**
     * 判断下载连接中间是否有跳转连接<br />
     * 每次下载出现的信息都应该保存到下载的记录当中
     */
    @Override
    public void run() {
        String urlHttp = null;
        String file = null;
        // range and start keep the initial bounds for the logs, because startOffset changes inside
        // the loop.
        String range = "bytes=" + startOffset + "-" + endOffset;
        long start = startOffset;
        // 没有迁移来源时，优先使用record重定向的链接
        if (null != record && null == source) {
            // A redirect URL stored on the record takes priority over the download URL. With a
            // null record both stay null and nothing is fetched.
            urlHttp = TextUtils.isEmpty(record.getRequestRedirectUrl()) ? record.getDownloadUrl() : record
                    .getRequestRedirectUrl();
            file = record.getFilePath();
            // 有迁移来源时，优先使用来源中的重定向链接
        } else if (null != record && null != source) {
            urlHttp = TextUtils.isEmpty(source.getRedirectUrl()) ? source.getDownloadUrl() : source.getRedirectUrl();
            file = source.getFilePath();
        }
        try {
            // A range where startOffset is above endOffset downloads nothing and is not
            // counted as a finished subtask. The record is still saved in finally.
            if (urlHttp != null && file != null && startOffset <= endOffset) {
                // 打开URLConnection链接连接
                HttpURLConnection connection = openConnection2(urlHttp, "bytes=" + startOffset + "-" + endOffset);
                // openConnection2 returns only 200 or 206 responses. A 200 body starts at byte 0,
                // which matches the seek only when startOffset is 0, so it is accepted only then.
                if (connection != null && (connection.getResponseCode() == 206 || startOffset == 0)) {
                    inputStream = connection.getInputStream();
                }
                // 打开文件
                randomAccessFile = new RandomAccessFile(file, "rwd");
                // 跳转的下载的位置
                randomAccessFile.seek(startOffset);

                // 连接数据流读写数据
                if (inputStream != null) {
                    byte[] buffer = new byte[1024 * 20];
                    long totalRead = 0;
                    // The loop stops as soon as the record leaves state 1, so a state change
                    // elsewhere halts every subtask of that record at its next chunk.
                    while (record.getDownloadState() == 1 && inputStream != null && startOffset <= endOffset) {

                        // Each read is capped at the bytes left in the range. Example: startOffset
                        // 100 and endOffset 149 give min(20480, 50) = 50, so the last byte written
                        // is endOffset itself.
                        int currentRead = inputStream.read(buffer, 0,
                                (int) Math.min(buffer.length, endOffset - startOffset + 1));
                        // End of stream leaves the loop early, and the completion check below
                        // still runs if the state is 1.
                        if (currentRead == -1) {
                            break;
                        }
                        // 读取文件进行保存
                        randomAccessFile.write(buffer, 0, currentRead);
                        startOffset = startOffset + currentRead;
                        totalRead += currentRead;

                        Logger2.info("SubTask read ", "[url] : " + urlHttp + " [current read length] : " + currentRead +
                                " [current total read length] : "
                                + totalRead + "[startLocation] : " + start + " [endLocation] : " + endOffset);

                        // 传递给下载管理、下载记录数据
                        record.increaseLength(currentRead);
                        DownloadManager2.getInstance().sendProgress(record, currentRead);

                        Arrays.fill(buffer, (byte) 0);
                    }
                    Logger2.info("SubTask read finish", "[url] : " + urlHttp + " [total read length] : " + totalRead +
                            "[startLocation] : "
                            + start + " [endLocation] : " + endOffset);

                    // 判断是否已经下载完毕，如果下载完毕，则去执行下载后处理操作
                    if (record.getDownloadState() == 1) {
                        // postProcess runs only when completeSubTask returns true.
                        if (record.completeSubTask()) {
                            DownloadManager2.getInstance().postProcess(record);
                        }
                    }
                } else {
                    // A null stream means the connection failed or its status was rejected. The
                    // connection's text is passed to fail.
                    Logger2.error("SubTask inputStream empty", "url : " + urlHttp + " range : " + range);
                    DownloadManager2.getInstance().fail(record, "subtask failed!",
                            "inputStream is null", String.valueOf(connection), true);
                }
            }
        } catch (Exception e) {
            Logger2.error("SubTask exception", "url : " + urlHttp + " range : " + range);
            DownloadManager2.getInstance().fail(record, "subtask failed!", e.getClass().getName(), e
                    .getMessage(), true);
            e.printStackTrace();
        } finally {
            try {
                // 保存当前下载位置
                DownloadManager2.getInstance().saveRecord(record);
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void setRecord(final DownloadRecord record) {
        this.record = record;
    }

    /**
     * 设置下载迁移来源
     */
    public void setSource(ExpansionRequest source) {
        this.source = source;
    }

    /**
     * 收到 200，206 返回连接；收到 302，301 跟随跳转
     */
    private HttpURLConnection openConnection2(String urlStr, String range) {
        // An empty URL gives null, which also ends a redirect chain whose response has no Location
        // header.
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");
            if (!TextUtils.isEmpty(range)) {
                connection.setRequestProperty("Range", range);
            }
            // The connect timeout is 1000 * 60 * 5 = 300000 ms.
            connection.setConnectTimeout(1000 * 60 * 5);

            connection.connect();

            if (connection.getResponseCode() == 200 || connection.getResponseCode() == 206) {
                Logger2.info("SubTask", " reconnection 200|206 url : " + urlStr + " range : " + range);
                return connection;
            } else if (connection.getResponseCode() == 302 || connection.getResponseCode() == 301) {
                Logger2.info("SubTask", "reconnection 301|302 url : " + urlStr + " range : " + range);
                // Each hop opens a fresh connection with the same Range header. The recursion ends
                // on a 200 or 206, another status, or an error.
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                return openConnection2(location, range);
            } else {
                // Any other status gives null, which run reports as a failure.
                return null;
            }
        } catch (Exception e) {
            Logger2.error("SubTask", " reconnection exception url : " + urlStr + " range : " + range);
            e.printStackTrace();
        }
        return null;
    }

    /*************以下是下载迁移功能所需要的内容***********/

    /**
     * 下载迁移初始化一个子线程<br />
     */
    public DownloadSubTask(DownloadRecord record, ExpansionRequest source, long startOffset, long endOffset) {
        super();
        this.source = source;
        this.url = source != null ? this.source.getDownloadUrl() : null;
        this.record = record;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
