/*
 * Downloads the model's network video into the app's video folder, resuming from whatever is
 * already on disk, and stores the local file path on the model once the file is complete. It
 * reports back by posting VideoReadyCallback or VideoFailedCallback to the UI thread. It shares
 * the owner's videoDownloadCancelled flag, which dialog handlers set to stop the read loop; a
 * stopped download keeps its partial file and reports failure. The whole run must finish within
 * 8000 ms, counted from its first line.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.sina.engine.base.download.DownloadFileUtils;
import com.sina.sina973.utils.FileUtils;

class VideoDownloadTask implements Runnable {
    final WeiboShareHelper owner;
    final SinaWeiboShareMediaModel model;

    VideoDownloadTask(WeiboShareHelper owner, SinaWeiboShareMediaModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        // The clock starts before the size lookup, so that lookup also counts toward the 8000 ms
        // checked in the read loop.
        long startTime = System.currentTimeMillis();

        // With no model or no network path the task returns without posting any callback.
        if (this.model == null)
            return;
        if (this.model.getVideoNetPath() == null) {
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        BasicHttpParams params = new BasicHttpParams();
        // Connecting and each socket read may take up to 8000 ms, apart from the overall limit
        // checked later.
        HttpConnectionParams.setConnectionTimeout(params, 8000);
        HttpConnectionParams.setSoTimeout(params, 8000);
        HttpClient client = new DefaultHttpClient(params);


        HttpGet request = new HttpGet(this.model.getVideoNetPath());
        String[] pathParts = this.model.getVideoNetPath().split("/");

        // The file name is the last segment of the network path; for a path ending in /clip.mp4
        // the file is clip.mp4 inside the video folder.
        String fileName = File.separator + pathParts[(pathParts.length - 1)];
        File file = new File(FileUtils.getOrCreateDir(RunningEnvironment.getInstance().getApplicationContext(),
                File.separator + "video"), fileName);
        // The total size comes from a separate lookup before the download. A file already on disk
        // that matches it is used as is.
        long totalLength = DownloadFileUtils.getContentLength(this.model.getVideoNetPath());
        long downloadedLength = FileUtils.getFileSize(file);
        // Example: a total of 5000 with 5000 bytes on disk means the file is complete, so no
        // request is sent and the ready callback is posted at once.
        if ((file.exists()) && (FileUtils.getFileSize(file) == totalLength)) {
            this.model.setVideoLocalPath(file.getAbsolutePath());
            RunningEnvironment.getInstance().runOnUiThread(new VideoReadyCallback(this));
            return;
        }
        // A file larger than the server's size cannot be the start of it, so it is deleted. It is
        // then measured again, so the resume point reflects the deletion.
        if (downloadedLength > totalLength) {
            file.delete();
        }

        downloadedLength = FileUtils.getFileSize(file);
        // The range header asks for everything after the bytes on disk: with 2000 bytes on disk
        // and a total of 5000 it sends bytes=2000-5000.
        try {
            // resume from the bytes already on disk
            request.addHeader(new BasicHeader("Range", "bytes=" + downloadedLength + "-" + totalLength));


            HttpResponse response = client.execute(request);
            response.getEntity().getContentLength();


            StatusLine statusLine = response.getStatusLine();
            // A 206 answer carries only the requested range, so its body continues the bytes on
            // disk.
            if ((statusLine != null) && (statusLine.getStatusCode() == 206)) {
                inputStream = response.getEntity().getContent();
            } else if (statusLine.getStatusCode() == 200) {
                inputStream = response.getEntity().getContent();
                // A full answer starts the file over.
                downloadedLength = 0;
            } else {
                // any other status ends the download as failed
                RunningEnvironment.getInstance().runOnUiThread(
                        new VideoFailedCallback(this));
                return;
            }


            // Data is read in 4096-byte chunks and written through a 16384-byte buffer.
            byte[] buffer = new byte[4096];
            // Append mode on a partial answer keeps the bytes already on disk ahead of the newly
            // read ones.
            fileOutputStream = new FileOutputStream(file, statusLine.getStatusCode() == 206);

            bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 16384);
            for (; ; ) {
                int read = inputStream.read(buffer, 0, buffer.length);
                // The shared cancel flag is checked before each write, so a cancel stops within
                // one chunk. The ready check below also tests the flag, so a cancelled download
                // ends in the failure callback.
                if ((read == -1) || (this.owner.videoDownloadCancelled))
                    break;
                long now = System.currentTimeMillis();

                // The limit is measured from the start of run, so a slow size lookup or a slow
                // connection leaves less time for reading.
                if (now - startTime > 8000L) {
                    throw new Exception("time out");
                }

                bufferedOutputStream.write(buffer, 0, read);
                // The count builds on the resumed length so that it can be compared with the full
                // total.
                downloadedLength += read;
            }
            bufferedOutputStream.flush();
            fileOutputStream.flush();
            // Ready only when the counted bytes equal the total, e.g. 2000 resumed plus 3000 read
            // against 5000. A short or cancelled transfer posts the failure callback and leaves
            // the partial file on disk for a later resume.
            if ((totalLength == downloadedLength) && (!this.owner.videoDownloadCancelled)) {
                this.model.setVideoLocalPath(file.getAbsolutePath());
                // The ready callback is posted after a 500 ms delay here, unlike the immediate
                // post for an already complete file.
                RunningEnvironment.getInstance().runOnUiThreadDelay(
                        new VideoReadyCallback(this), 500L);
            } else {
                RunningEnvironment.getInstance().runOnUiThread(
                        new VideoFailedCallback(this));
            }
        } catch (Exception e) {
            // Any failure, including the time-out above, is reported through
            // VideoFailedCallback.
            e.printStackTrace();
            RunningEnvironment.getInstance().runOnUiThread(
                    new VideoFailedCallback(this));
        } finally {
            // Each stream is closed in its own guard, so a failed close does not stop the rest of
            // the cleanup.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            // The connection manager of this one-off client is shut down on every path after the
            // request was built, including failures.
            client.getConnectionManager().shutdown();
        }
    }
}
