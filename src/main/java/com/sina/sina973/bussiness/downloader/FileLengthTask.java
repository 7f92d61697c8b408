/*
 * Finds the byte length of a download and of each of its expansion files, sizes the local files to
 * those lengths, then splits the work into fixed-size blocks run as DownloadSubTask instances.
 * doInBackground probes each URL, following 301/302 redirects, and stores the length and final URL
 * on the DownloadRecord. It then tells DownloadManager2 that the length is set; any failure is
 * reported through DownloadManager2.fail and yields null. onPostExecute runs on the main thread
 * and turns a non-null record into sub tasks on DownloadManager2.executor. It adds them to the
 * record's sub task list and then saves the record.
 */
package com.sina.sina973.bussiness.downloader;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.sina.engine.base.log.Logger2;
import com.sina.sina973.utils.CollectionUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class FileLengthTask extends AsyncTask<DownloadRecord, Integer, DownloadRecord> {

    /**
     * Used below Android N. Sends a GET with 300000 ms (five minute) connect and read timeouts and
     * returns a one-entry map from the URL that answered 200 to its response. On 301 or 302 it
     * recurses with the location header's value, so the key is the URL reached after redirects.
     * Any other status, a missing header, an empty URL or an exception returns null.
     */
    private Map<String, HttpResponse> requestWithHttpClient(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpClient client = null;
        try {
            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 300000);
            HttpConnectionParams.setSoTimeout(httpParameters, 300000);
            client = new DefaultHttpClient(httpParameters);
            HttpGet request = new HttpGet(url);
            HttpResponse httpResponse = client.execute(request);

            if (null != httpResponse && null != httpResponse.getStatusLine() && httpResponse.getStatusLine().getStatusCode() == 200) {
                Logger2.debug("DownloadTask", " reHttpClient 200 url : " + url);
                Map<String, HttpResponse> response = new HashMap<String, HttpResponse>();
                response.put(url, httpResponse);
                return response;
            }
            if (null != httpResponse && null != httpResponse.getStatusLine()
                    && (httpResponse.getStatusLine().getStatusCode() == 302 || httpResponse.getStatusLine().getStatusCode() == 301)) {
                Logger2.debug("DownloadTask", " reHttpClient 301|302 url : " + url);
                Header header = httpResponse.getFirstHeader("location");
                if (header != null) {
                    url = header.getValue();
                    return requestWithHttpClient(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                // Runs on every outcome, and each recursion level shuts down its own client, so
                // the caller reads only the entity's reported content length from the returned
                // response, not its body.
                client.getConnectionManager().shutdown();
            }
        }
        return null;
    }

    /**
     * Used on Android N and later, with the same contract as requestWithHttpClient: the map is
     * keyed by the URL that answered 200. The 200 connection is left open for the caller, which
     * disconnects it after reading the length. A redirecting connection is disconnected before
     * recursing on its Location header. Only the connect timeout is set here.
     */
    private Map<String, HttpURLConnection> requestWithHttpUrlConnection(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            URL Url = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) Url.openConnection();

            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setConnectTimeout(300000);
            conn.connect();
            if (conn.getResponseCode() == 200) {
                Logger2.debug("DownloadTask", " reconnection 200 url : " + url);
                Map<String, HttpURLConnection> connection = new HashMap<String, HttpURLConnection>();
                connection.put(url, conn);
                return connection;
            } else if (conn.getResponseCode() == 302 || conn.getResponseCode() == 301) {
                Logger2.debug("DownloadTask", " reconnection 301|302 url : " + url);
                String connUrl = conn.getHeaderField("Location");
                conn.disconnect();
                return requestWithHttpUrlConnection(connUrl);
            }
        } catch (Exception e) {
            Logger2.error("DownloadTask", " reconnection exception url : " + url);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected DownloadRecord doInBackground(DownloadRecord... params) {
        // Only the first record is handled; any further parameters are ignored.
        DownloadRecord record = params[0];

        try {

            Map<String, String> data = probeFileLength(record.getDownloadUrl());
            // An empty map means no URL answered 200, or the probe threw, and either one fails the
            // whole task.
            if (CollectionUtils.isEmpty(data)) {
                throw new IOException("file length request failed");
            }
            // The length stays 0 when the probe returns no value or one that does not parse.
            // The file is then truncated to 0 and no blocks are scheduled later.
            long fileLength = 0;
            String requestUrl = data.get("redirectUrl");
            if (!TextUtils.isEmpty(data.get("fileLength"))) {
                try {
                    fileLength = Long.parseLong(data.get("fileLength"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Mode rwd writes content changes synchronously. setLength extends or truncates the
            // target to the probed size before any block writes into it, and the finally closes
            // the handle even when setLength throws.
            RandomAccessFile randomAccessFile = new RandomAccessFile(record.getFilePath(), "rwd");
            try {
                randomAccessFile.setLength(fileLength);
            } finally {
                randomAccessFile.close();
            }
            record.setFileLength(fileLength);
            // Stores the URL that finally answered 200; it differs from getDownloadUrl when
            // redirects were followed.
            record.setRequestRedirectUrl(requestUrl);

            if (record.getExpansionRequestList() != null && record.getExpansionRequestList().size() > 0) {
                // Each expansion file is probed and sized the same way. One failed probe throws
                // and fails the whole record, while files sized earlier in the loop keep their new
                // lengths.
                for (ExpansionRequest item : record.getExpansionRequestList()) {
                    Map<String, String> itemData = probeFileLength(item.getDownloadUrl());
                    if (CollectionUtils.isEmpty(itemData)) {
                        throw new IOException("file length request failed");
                    }
                    long itemFileLength = 0;
                    String itemRequestUrl = itemData.get("redirectUrl");
                    if (!TextUtils.isEmpty(itemData.get("fileLength"))) {
                        try {
                            itemFileLength = Long.parseLong(itemData.get("fileLength"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    item.setRequestRedirectUrl(itemRequestUrl);
                    RandomAccessFile expansionFile = new RandomAccessFile(item.getFilePath(), "rwd");
                    try {
                        expansionFile.setLength(itemFileLength);
                    } finally {
                        expansionFile.close();
                    }
                    record.setExpansionFileLength(item, itemFileLength);
                }
            }

            // Reached only after the main file and every expansion file have been sized.
            DownloadManager2.getInstance().sendFileLengthSet(record);
        } catch (Exception e) {
            // Returning null makes onPostExecute skip scheduling, so no sub task starts for a
            // failed record.
            DownloadManager2.getInstance().fail(record, "Get filelength failed!", "get file length exception: " + e.getClass().getName(), e.getMessage(), true);
            e.printStackTrace();
            return null;
        }
        return record;
    }


    /**
     * Chooses the HTTP stack by SDK level, since HttpURLConnection.getContentLengthLong exists
     * only from API 24 (N). Returns redirectUrl set to the URL that answered 200 and fileLength
     * set to the reported content length as text. The map is empty when no request succeeded; on
     * the older path fileLength is absent when the response has no entity.
     */
    private Map<String, String> probeFileLength(String url) {
        Map<String, String> map = new HashMap<String, String>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Map<String, HttpURLConnection> response = requestWithHttpUrlConnection(url);
                if (!CollectionUtils.isEmpty(response)) {
                    Set<Map.Entry<String, HttpURLConnection>> entries = response.entrySet();
                    Iterator iterator = entries.iterator();
                    if (iterator.hasNext()) {
                        Map.Entry<String, HttpURLConnection> item = (Map.Entry<String, HttpURLConnection>) iterator.next();
                        String requestUrl = item.getKey();
                        HttpURLConnection httpResponse = item.getValue();
                        map.put("redirectUrl", requestUrl);
                        if (null != httpResponse) {
                            map.put("fileLength", String.valueOf(httpResponse.getContentLengthLong()));
                            httpResponse.disconnect();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Map<String, HttpResponse> response = requestWithHttpClient(url);
                if (!CollectionUtils.isEmpty(response)) {
                    Set<Map.Entry<String, HttpResponse>> entries = response.entrySet();
                    Iterator iterator = entries.iterator();
                    if (iterator.hasNext()) {
                        Map.Entry<String, HttpResponse> item = (Map.Entry<String, HttpResponse>) iterator.next();
                        String requestUrl = item.getKey();
                        HttpResponse httpResponse = item.getValue();
                        map.put("redirectUrl", requestUrl);
                        if (null != httpResponse && httpResponse.getEntity() != null) {
                            map.put("fileLength", String.valueOf(httpResponse.getEntity().getContentLength()));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    // Each file is split into blocks of 20971520 bytes (20 MB), one sub task per block.
    @Override
    protected void onPostExecute(DownloadRecord downloadRecord) {
        // A null record means doInBackground already reported the failure.
        if (downloadRecord == null) {
            return;
        }
        if (downloadRecord.getExpansionRequestList() != null && downloadRecord.getExpansionRequestList().size() > 0) {
            long length = downloadRecord.getFileLength();
            // Ceiling division: for 45000000 bytes, 45000000 / 20971520 is 2 with 3056960 left
            // over, so there are 3 blocks; a length of 0 gives no blocks.
            int threadCount = (int) (length / 20971520L);
            if (length % 20971520L != 0) {
                threadCount++;
            }
            for (int position = 0; position < threadCount; position++) {
                long startPosition = position * 20971520L;
                long endPosition = (position + 1) * 20971520L - 1;

                // In that example blocks 0 and 1 cover 0..20971519 and 20971520..41943039, while
                // the last block's end is set to the length itself, giving 41943040..45000000.
                if (position == threadCount - 1) {
                    endPosition = length;
                }
                // Each task is added to the record's sub task list before it is handed to the
                // shared executor.
                DownloadSubTask task = new DownloadSubTask(downloadRecord, startPosition, endPosition);
                downloadRecord.getSubTaskList().add(task);
                DownloadManager2.executor.execute(task);
            }

            int equSize = downloadRecord.getExpansionRequestList().size();
            // Each expansion file gets its own block series, starting at offset 0 of that file,
            // with the same ceiling count and the same last-block end rule; null entries are
            // skipped.
            for (int equPos = 0; equPos < equSize; equPos++) {
                ExpansionRequest item = downloadRecord.getExpansionRequestList().get(equPos);
                if (item != null) {
                    long ei = downloadRecord.getExpansionFileLength(item);
                    int etc = (int) (ei / 20971520L);
                    if (ei % 20971520L != 0) {
                        etc++;
                    }
                    for (int p = 0; p < etc; p++) {
                        long epoint2 = (p + 1) == etc ? ei : (p + 1) * 20971520L - 1;

                        // This constructor ties the block to the expansion item, while the
                        // three-argument form targets the main file.
                        DownloadSubTask task = new DownloadSubTask(downloadRecord, item, p * 20971520L, epoint2);
                        downloadRecord.getSubTaskList().add(task);
                        DownloadManager2.executor.execute(task);
                    }
                }
            }
        } else {
            // Without expansion requests only the main file is split, exactly as in the first
            // branch.
            long length = downloadRecord.getFileLength();
            int threadCount = (int) (length / 20971520L);
            if (length % 20971520L != 0) {
                threadCount++;
            }
            for (int position = 0; position < threadCount; position++) {
                long startPosition = position * 20971520L;
                long endPosition = (position + 1) * 20971520L - 1;

                if (position == threadCount - 1) {
                    endPosition = length;
                }
                DownloadSubTask task = new DownloadSubTask(downloadRecord, startPosition, endPosition);
                downloadRecord.getSubTaskList().add(task);
                DownloadManager2.executor.execute(task);
            }
        }
        // Runs after every sub task has been added to the record's list and queued.
        DownloadManager2.getInstance().saveRecord(downloadRecord);
    }
}
