package common.framework.app.service.upload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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
     * Stores the file at path as name in bucket. The cloud storage service is not reached from
     * here, so the listener is told on the UI thread that nothing was stored.
     */
    public void upload(String path, String name, Activity activity, String bucket, final UploadListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadResult(null);
            }
        });
    }
}
