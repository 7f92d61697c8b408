package common.framework.lib.service.upload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import common.framework.app.service.upload.CosUploadHelper;

/**
 * The upload service the album files go through.
 */
public class UploadServiceManager {

    private static final UploadServiceManager instance = new UploadServiceManager();

    public static UploadServiceManager getInstance() {
        return instance;
    }

    private boolean connected;

    public boolean isServiceConnected() {
        return connected;
    }

    /**
     * Connects to the upload service. The cloud storage service is not reached from here, so
     * the listener is told on the UI thread that it failed.
     */
    public void connectService(final CosUploadHelper.PrepareListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }

    public void uploadFile(String path, String name, Activity activity, String bucket, CosUploadHelper.UploadListener listener) {
        CosUploadHelper.getInstance().upload(path, name, activity, bucket, listener);
    }
}
