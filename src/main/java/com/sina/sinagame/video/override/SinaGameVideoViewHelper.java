/*
 * Builds the player helper from an SDK video view and a controller inflated from the override
 * layout, then installs CompletionListener as the completion callback. playNextVideo(boolean)
 * separates auto-advance from manual calls. Only auto calls report the upcoming index to
 * OnAutoPlayNextListener before delegating to the base playNextVideo.
 */
package com.sina.sinagame.video.override;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sina.player_sdk.SinaVideoViewHelper;
import com.sina.player_sdk.widget.MediaController;
import com.sina.sinagame.video.R;
import com.sina.sinavideo.coreplayer.ISinaVideoView;
import com.sina.sinavideo.coreplayer.SinaVideoFactory;

public class SinaGameVideoViewHelper extends SinaVideoViewHelper {

    OnAutoPlayNextListener mAutoPlayNextListener;

    private SinaGameVideoViewHelper(Context context, ViewGroup videoViewRoot, ISinaVideoView videoView, MediaController mediaController) {
        super(context, videoViewRoot, videoView, mediaController);
        // Runs after the base constructor has finished, once mSinaVideoView is available.
        appendInit();
    }

    public SinaGameVideoViewHelper(Context context) {
        this(context,
                null,
                SinaVideoFactory.getInstance().createSinaVideoView(context),
                (SinaGameMediaController) LayoutInflater.from(context).inflate(R.layout.layout_media_controller_override, null));
    }

    @Override
    public SinaGameMediaController getMediaController() {
        return (SinaGameMediaController) super.getMediaController();
    }

    protected void appendInit() {
        mCompletionListener = new CompletionListener(this);
        mSinaVideoView.setOnCompletionListener(mCompletionListener);
    }

    public void setAutoPlayNextListener(OnAutoPlayNextListener autoPlayNextListener) {
        this.mAutoPlayNextListener = autoPlayNextListener;
    }

    public boolean playNextVideo(boolean auto) {
        if (auto && mAutoPlayNextListener != null) {
            // From index 2 this reports 3, before the base call and whatever it returns.
            this.mAutoPlayNextListener.onPlayNextRecord(this.mCurIndex + 1);
        }
        return super.playNextVideo();
    }

    @Override
    public boolean playNextVideo() {
        // Manual calls pass false, so only CompletionListener's call with true reaches the
        // auto-play listener.
        return playNextVideo(false);
    }

    public interface OnAutoPlayNextListener {
        public void onPlayNextRecord(int index);
    }
}
