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
     * Connects to the upload service (CosUploadHelper's storage, always at hand) and tells the
     * listener on the UI thread.
     */
    public void connectService(final CosUploadHelper.PrepareListener listener) {
        connected = true;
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

    public void uploadFile(String path, String name, Activity activity, String bucket, CosUploadHelper.UploadListener listener) {
        CosUploadHelper.getInstance().upload(path, name, activity, bucket, listener);
    }
}
