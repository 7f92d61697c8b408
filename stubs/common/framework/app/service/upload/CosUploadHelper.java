// Stand-in for the cloud storage (COS) the app uploads images and videos to: that service can't be
// reached here, so a file is stored in the app's own storage instead (files/upload/BUCKET/NAME),
// and its accessUrl names that place under the server setting's address, without the scheme, as
// the cloud's answer does (the callers put "http://" in front).
package common.framework.app.service.upload;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uploads files (images, videos) to the cloud storage.
 */
public class CosUploadHelper {

    /**
     * Told the result of an upload; null when the file was not stored.
     */
    public interface UploadListener {
        void onUploadResult(UploadResult result);
    }

    /**
     * Told whether the upload service could be prepared.
     */
    public interface PrepareListener {
        void onSuccess();

        void onFailure();
    }

    private static final CosUploadHelper instance = new CosUploadHelper();

    public static CosUploadHelper getInstance() {
        return instance;
    }

    /**
     * Stores the file at path as name in bucket and tells the listener on the UI thread where it
     * can be read, or null when it could not be stored.
     */
    public void upload(final String path, final String name, final Activity activity, final String bucket,
            final UploadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UploadResult result = store(activity, path, name, bucket);
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUploadResult(result);
                        }
                    });
                }
            }
        }).start();
    }

    static UploadResult store(Context context, String path, String name, String bucket) {
        if (context == null || path == null || name == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "upload" + File.separator + bucket);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(new File(dir, name))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        String server = System.getProperty("sina973.server", "http://127.0.0.1:8973/");
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        return new UploadResult(server.replaceFirst("^https?://", "") + "upload/" + bucket + "/" + name);
    }
}
