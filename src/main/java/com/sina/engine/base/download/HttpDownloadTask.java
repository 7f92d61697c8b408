/*
 * Downloads one item over HTTP into a ".temp" file in its download directory and, when the stream
 * ends, hands it to renameTempFile, whose returned path becomes the item's local path. download()
 * deletes any leftover temp file once, then makes up to three attempts. Each attempt asks for the
 * remote size, stops early if a completed file is found or the network is down, and requests the
 * rest with a Range header that starts at the current temp length, so retries resume bytes written
 * earlier. Outcomes and progress are reported only through notifyState and the item's fields.
 */
package com.sina.engine.base.download;

import android.content.Context;
import android.text.TextUtils;

import com.sina.engine.base.app.AppContextHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * @功能描述: http 类型下载，该方法只是下载
 */
public class HttpDownloadTask extends BaseDownloadTask {

    public HttpDownloadTask(Context context, DownloadConfig config,
                            DownloadItem downloadItem) {
        super(context, config, downloadItem);
    }

    /**
     * 重试下载次数
     */
    private int retryCount = 0;

    /**
     * Every return yields 0, so callers learn the outcome only from notifyState and the item's
     * local path. The loop ends on a completed file found up front, a lost network, an empty URL
     * or when the attempts run out; a finished stream or a stop request returns from inside it.
     */
    @Override
    public int download() {
        finished = false;
        String remoteUrl = downloadItem.getUrl();
        String fileName = downloadItem.getFileName();
        String childDir = downloadItem.getChildDir();
        String suffix = downloadItem.getSuffixName();

        // 删除已下载的临时文件
        File fileP = DownloadFileUtils.getDownloadDir(context, childDir);
        File fileT = new File(fileP, fileName + ".temp");
        String localTempFile = fileT.getPath();
        if (!TextUtils.isEmpty(localTempFile)) {
            // This runs once per call, before the loop, so the first attempt starts empty while
            // retries inside this call keep and resume their partial temp data.
            DownloadFileUtils.deleteFile(localTempFile);
        }

        while (true) {
            // retryCount is -1 once a download finishes and otherwise counts attempts, raised in
            // the finally below; the cap of 3 allows attempts 0 to 2. The field is not reset here,
            // so its value carries over from any earlier call on this instance.
            if (retryCount < 0 || (retryCount >= 3)) {
                break;
            }

            // 获取下载文件的大小(网络端)
            long totalByte = DownloadFileUtils.getRemoteFileSize(remoteUrl);

            // 判断目标文件是否存在,如果存在，设置目标文件下载完成
            String localPath = DownloadFileUtils.getCompletedFilePath(context, childDir, fileName, suffix, totalByte);
            if (!TextUtils.isEmpty(localPath)) {
                // The item takes the returned path and the loop ends without fetching anything.
                downloadItem.setLocalPath(localPath);
                notifyState(100003);
                break;
            }

            // 未连接网络
            if (AppContextHolder.getInstance().getNetworkState().isUnavailable()) {
                // This exits before the try, so no attempt is counted and no pause follows.
                notifyState(100006);
                break;
            }

            // 获取当前本地临时文件或者目标文件的长度
            long localByte = DownloadFileUtils.getLocalFileLength(context, childDir, fileName, ".temp");

            // An empty URL ends the loop without sending any state.
            if (TextUtils.isEmpty(remoteUrl)) {
                break;
            }
            // 设置下载状态
            notifyState(100005);

            // 下载

            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
            HttpConnectionParams.setSoTimeout(httpParams, 5000);
            HttpClient httpClient = new DefaultHttpClient(httpParams);

            HttpGet httpRequest = new HttpGet(remoteUrl);
            BufferedOutputStream bos = null;
            InputStream ins = null;
            FileOutputStream fos = null;
            try {
                // range
                httpRequest.addHeader(new BasicHeader("Range", "bytes="
                        + localByte + "-" + totalByte));
                // The request asks for bytes localByte through totalByte; with 1000 bytes already
                // in the temp file and a remote size of 5000 the header is "bytes=1000-5000".
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                StatusLine statusLine = httpResponse.getStatusLine();
                // && binds tighter than ||, so this reads (statusLine != null && status 206) ||
                // status 200; any other status skips to the next attempt.
                if (statusLine != null
                        && statusLine.getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT || statusLine
                        .getStatusCode() == HttpStatus.SC_OK) {
                    ins = httpResponse.getEntity().getContent();
                } else {
                    // continue still runs the finally block, so the attempt is counted and the
                    // 2-second pause happens.
                    continue;
                }

                File file = new File(DownloadFileUtils.getDownloadDir(context, childDir),
                        fileName + ".temp");
                // Append mode on a partial answer, so resumed bytes follow what earlier attempts
                // wrote. A full answer rewrites the file from the start.
                boolean append = statusLine.getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT;
                // A 200 body restarts at byte zero, so the progress counter restarts with it.
                if (!append) {
                    localByte = 0;
                }
                fos = new FileOutputStream(file, append);
                bos = new BufferedOutputStream(fos, 4 * 4096);
                byte buf[] = new byte[4096];
                int c = 0;
                int lastPerent = 0;

                while (true) {
                    c = ins.read(buf);
                    // -1表示已经到空间结尾
                    if ((c == -1)) {
                        // A read of -1 means end of stream: the temp file is renamed with the
                        // suffix, and the item gets the new path before state 100001 is sent.
                        String savePath = DownloadFileUtils.renameTempFile(this.context, childDir, fileName, suffix);
                        // 表示下载已经完成
                        retryCount = -1;
                        this.downloadItem.setLocalPath(savePath);
                        notifyState(100001);
                        this.config.onDownloadEnd(this.downloadItem.getUrl());
                        return 0;
                    } else {

                        // This is checked only after a read returns data, so a blocked read is not
                        // cut short; Thread.interrupted() also clears the thread's interrupt flag.
                        if (Thread.interrupted() || this.stopped) { // 停止下载
                            notifyState(100004);
                            this.config.onDownloadEnd(this.downloadItem.getUrl());
                            return 0;
                        }

                        // 写入文件
                        bos.write(buf, 0, c);

                        localByte += c;

                        // This is the percent of the remote size reached, e.g. 2500 of 5000 bytes
                        // gives 50; progress is sent only when it rises by at least one point over
                        // the last value sent in this attempt.
                        int perent = (int) (localByte / (double) totalByte * 100);
                        // 百分比增加一个才进行刷新
                        if (perent - lastPerent >= 1) {
                            lastPerent = perent;
                            downloadItem.setProgress(perent);
                            notifyState(100002);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // retryCount is still the pre-increment value here, so a failure during attempt 2,
                // the third, sends 100006 and ends; earlier failures go on to the next attempt.
                if (retryCount >= (3 - 1)) {
                    notifyState(100006);
                    break;
                } else {
                    continue;
                }
            } finally {
                retryCount++;
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                httpClient.getConnectionManager().shutdown();
                try {
                    // This 2-second wait also runs before the return on success or stop.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }// end try
        }// end while

        return 0;
    }
}
