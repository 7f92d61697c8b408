package client.core.base.service.upload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import common.framework.app.service.upload.CosUploadHelper;
import common.framework.app.service.upload.UploadResult;

/**
 * Uploads a user file (avatar) to the cloud storage.
 */
public class UploadManager {

    /**
     * Told whether the upload service could be set up.
     */
    public interface UploadStatusListener {
        void onSuccess();

        void onError();
    }

    /**
     * Told the result of an upload; null when the file was not stored.
     */
    public interface UploadResultListener {
        void onUploadResult(UploadResult result);
    }

    private static final UploadManager instance = new UploadManager();

    public static UploadManager getInstance() {
        return instance;
    }

    private boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets the upload service up. The cloud storage service is not reached from here, so the
     * listener is told on the UI thread that it failed.
     */
    public void initialize(final UploadStatusListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        });
    }

    /**
     * Stores the file at path as name in bucket; nothing is stored, see CosUploadHelper.
     */
    public void upload(String path, String name, Activity activity, String bucket, final UploadResultListener listener,
            boolean overwrite) {
        CosUploadHelper.getInstance().upload(path, name, activity, bucket, new CosUploadHelper.UploadListener() {
            @Override
            public void onUploadResult(UploadResult result) {
                if (listener != null) {
                    listener.onUploadResult(result);
                }
            }
        });
    }
}
