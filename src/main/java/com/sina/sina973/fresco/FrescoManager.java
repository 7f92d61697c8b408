package com.sina.sina973.fresco;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.overlay.RunningEnvironment;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Starts Fresco once and fetches pictures through its pipeline as bitmaps.
 */
public class FrescoManager {

    /**
     * Given the fetched picture, or null when it could not be had.
     */
    public interface BitmapCallback {
        void onBitmapFetched(Bitmap bitmap);
    }

    private static final FrescoManager instance = new FrescoManager();

    private boolean initialized = false;

    public static FrescoManager getInstance() {
        return instance;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Initializes Fresco with the application context; later calls do nothing.
     */
    public synchronized void onStart() {
        if (!initialized) {
            Fresco.initialize(RunningEnvironment.getInstance().getApplicationContext());
            initialized = true;
        }
    }

    public void resume() {
        Fresco.getImagePipeline().resume();
    }

    public void clearDiskCaches() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    public PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return Fresco.newDraweeControllerBuilder();
    }

    /**
     * Waits for the picture and returns a copy of it; null for an empty url or on failure. Must not
     * run on the main thread.
     */
    public Bitmap fetchBitmapByUrl(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = fetch(url);
        CloseableReference<CloseableImage> reference = null;
        try {
            reference = DataSources.waitForFinalResult(dataSource);
            if (reference != null && reference.get() instanceof CloseableBitmap) {
                Bitmap bitmap = ((CloseableBitmap) reference.get()).getUnderlyingBitmap();
                return bitmap.copy(bitmap.getConfig(), false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CloseableReference.closeSafely(reference);
            dataSource.close();
        }
        return null;
    }

    /**
     * Fetches the picture without waiting; the callback, when given, gets a copy of it or null.
     */
    public void asyncFetchBitmapByUrl(String url, final BitmapCallback callback) {
        if (url == null || url.length() == 0) {
            if (callback != null) {
                callback.onBitmapFetched(null);
            }
            return;
        }
        fetch(url).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (callback != null) {
                    callback.onBitmapFetched(bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (callback != null) {
                    callback.onBitmapFetched(null);
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    private DataSource<CloseableReference<CloseableImage>> fetch(String url) {
        onStart();
        return Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
    }
}
