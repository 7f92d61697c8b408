/*
 * Sends blocking HTTP requests with 15-second connect and read timeouts and returns the response
 * body as a string, or null when the status is not 200 or the request throws. getHttpClient
 * chooses the client: tasks whose request method is HTTPS share one static
 * ThreadSafeClientConnManager built on first use from the configured certificate, and all other
 * calls get a client with a manager of their own. Each request method hands its client to release
 * in finally, which shuts down only managers that are not shared. Timeouts are reported by setting
 * the timed-out flag on the task's request options.
 */
package com.sina.engine.base.request.client;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.net.ssl.SslSocketFactories;
import com.sina.engine.base.util.FileTypeUtils;
import com.sina.engine.base.enums.HttpMethodEnum;
import com.sina.engine.base.request.model.TaskModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * @功能描述: 从后台服务器获取json字符串的工具
 */

class DefaultJsonFetcher implements JsonFetcher {


    /**
     * 超时时间，单位为毫秒
     */
    private final int TIME_OUT = 15 * 1000;

    /**
     * It is created lazily for the first HTTPS task and reused by every later one across all
     * instances; release() skips it, so its pooled connections outlive each request.
     */
    private static ClientConnectionManager manager;


    /**
     * A null taskModel or any non-HTTPS method gets a client with its own connection manager.
     * HTTPS tasks get a client on the shared manager, and release() then leaves that manager open.
     */
    private HttpClient getHttpClient(TaskModel taskModel, HttpParams httpParams) {
        HttpClient client = null;
        if (taskModel != null && HttpMethodEnum.HTTPS == taskModel.getRequestOptions().getHttpMethod()) {
            // The class lock keeps racing threads from each building a manager; the null check
            // sits inside the lock, so every HTTPS call takes it.
            synchronized (DefaultJsonFetcher.class) {
            if (manager == null) {
                /* 传输协议http https 默认端口 */
                SchemeRegistry registry = new SchemeRegistry();
                // The registry maps http to port 80 and https to port 443; the https socket
                // factory comes from SslSocketFactories, built with the app context and the
                // certificate from the app config.
                registry.register(new Scheme("http", PlainSocketFactory
                        .getSocketFactory(), 80));
                Scheme scheme = new Scheme(
                        "https", SslSocketFactories.create(AppContextHolder.getInstance().getContext(), AppContextHolder.getInstance()
                        .getConfig().getCertificate()), 443);
                registry.register(scheme);
                // The params passed by the first HTTPS caller are the ones this manager keeps.
                manager = new ThreadSafeClientConnManager(httpParams, registry);

            }
            }
            // The client shares the pooled manager but takes this call's params, including its
            // timeouts.
            client = new DefaultHttpClient(manager, httpParams);
        } else {
            client = new DefaultHttpClient(httpParams);
        }

        return client;
    }

    /**
     * Shuts down the client's own connection manager; the shared HTTPS manager stays open for
     * later requests.
     */
    private static void release(HttpClient client) {
        // This compares by reference: only a manager other than the shared one is shut down.
        if (client.getConnectionManager() != manager) {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Returns the body of a 200 response decoded by EntityUtils, which uses the response's charset
     * and falls back to UTF-8 when none is named; otherwise returns null.
     */
    @Override
    public String get(String url, TaskModel taskModel) {

        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT);
        HttpClient httpClient = getHttpClient(taskModel, httpParams);
        HttpGet httpGet = new HttpGet(url);
        String str = null;

        HttpResponse httpResponse;
        try {
            httpResponse = httpClient.execute(httpGet);
            StatusLine statusLine = httpResponse.getStatusLine();
            if (statusLine != null && statusLine.getStatusCode() == HttpStatus.SC_OK) {
                str = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            } else if (httpResponse.getEntity() != null) {
                // Reading the remaining body of a non-200 response frees the connection before
                // release.
                httpResponse.getEntity().consumeContent();
            }

        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            // In get(), a connect or read timeout is the only failure that marks the task's
            // request options as timed out; protocol and IO errors are just logged and null is
            // returned.
            if (taskModel != null) {
                taskModel.getRequestOptions().setTimedOut(true);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (taskModel != null) {
                taskModel.getRequestOptions().setTimedOut(true);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            release(httpClient);
        }
        return str;
    }

    /**
     * Reads the stream to its end in 1 KB chunks, closes it and returns all bytes; an empty stream
     * yields an empty array.
     */
    byte[] getStreamBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = -1;
        while ((len = inputStream.read(buf)) != -1) {
            byteArrayOutputStream.write(buf, 0, len);
        }
        byte[] datas = byteArrayOutputStream.toByteArray();
        inputStream.close();
        byteArrayOutputStream.close();
        return datas;
    }

    /**
     * Sends bPairs as a UTF-8 form body and returns the body for status 200, otherwise null.
     * Timeouts set the timed-out flag; any other exception is only logged.
     */
    @Override
    public String post(String url, List<BasicNameValuePair> bPairs, TaskModel taskModel) {

        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT);
        HttpClient httpClient = getHttpClient(taskModel, httpParams);
        HttpPost httpPost = new HttpPost(url);
        byte[] entityByte = null;
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(bPairs, HTTP.UTF_8));
            HttpResponse httpResponse = httpClient.execute(httpPost);

            // Unlike get(), the body is read as raw bytes and decoded with the platform default
            // charset, ignoring any charset in the response.
            if (httpResponse.getStatusLine() != null && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                entityByte = getStreamBytes(httpResponse.getEntity().getContent());
                // Returning from inside try still runs finally, so the client is released on
                // success too.
                return new String(entityByte);
            }
            if (httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            if (taskModel != null) {
                taskModel.getRequestOptions().setTimedOut(true);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (taskModel != null) {
                taskModel.getRequestOptions().setTimedOut(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(httpClient);
        }

        return null;
    }

    /**
     * Builds a multipart body, then sends it and handles the response the same way as the form
     * post above.
     */
    @Override
    public String post(String url, List<BasicNameValuePair> bPairs, List<BasicNameValuePair> bFiles, TaskModel taskModel) {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT);
        HttpClient client = getHttpClient(taskModel, httpParams);
        MultipartEntity multiEntity = new MultipartEntity();
        // Each bPairs value is read as a file path; an entry is added as a file part only if that
        // file exists, and entries whose files are missing are dropped without notice.
        for (BasicNameValuePair nv : bPairs) {
            File file = new File(nv.getValue());
            if (file.exists()) {
                String type = FileTypeUtils.getFileType(file.getAbsolutePath());
                String mime = null;
                // The MIME type is looked up from the detected file type; with no type or an empty
                // result the part falls back to FileBody's default content type.
                if (type != null) {
                    mime = FileTypeUtils.getMimeType(type);
                }
                if (mime != null && mime.length() > 0) {
                    multiEntity.addPart(nv.getName(), new FileBody(file, mime));
                } else {
                    multiEntity.addPart(nv.getName(), new FileBody(file));
                }
            }
        }
        // Each bFiles entry becomes a UTF-8 text part; if the charset were refused, only that
        // entry would be skipped.
        for (BasicNameValuePair nv : bFiles) {
            try {
                multiEntity.addPart(nv.getName(), new StringBody(nv.getValue(), Charset.forName("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        HttpPost httppost = new HttpPost(url);
        byte[] entityString = null;
        try {
            httppost.setEntity(multiEntity);
            HttpResponse response = client.execute(httppost);
            if (response.getStatusLine() != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                entityString = getStreamBytes(response.getEntity().getContent());
                return new String(entityString);
            }
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            if (taskModel != null) {
                taskModel.getRequestOptions().setTimedOut(true);
            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (taskModel != null) {
                taskModel.getRequestOptions().setTimedOut(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(client);
        }
        return null;
    }
}
