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
     * Sets the upload service up and tells the listener on the UI thread; the storage is the one
     * CosUploadHelper writes to, which is always at hand.
     */
    public void initialize(final UploadStatusListener listener) {
        initialized = true;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    /**
     * Stores the file at path as name in bucket through CosUploadHelper.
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
