/*
 * Contract for a screen that hosts the video player. It combines the SDK's listeners for prepared,
 * completion, insert-ad, playlist, frame-ad and progress events with its own setup methods.
 * initPlayer receives the root view. The set methods supply the play URL, title and thumbnail
 * along with the thumbnail's size, the refresh methods update URL, title, time and thumbnail, and
 * performClick triggers a click.
 */
package com.sina.sinagame.video;

import android.view.View;

import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoViewListeners;

public interface PlayerSupport extends VDVideoExtListeners.OnVDVideoPreparedListener, VDVideoExtListeners.OnVDVideoCompletionListener, VDVideoExtListeners.OnVDVideoInsertADListener,
        VDVideoExtListeners.OnVDVideoPlaylistListener, VDVideoExtListeners.OnVDVideoFrameADListener, VDVideoViewListeners.OnProgressUpdateListener {
    public void initPlayer(View mainView);

    public void setPadding(int size);

    public void initVideoIntent();

    public void setVideoPlayUrl(String videoUrl);

    public void setVideoPlayTitle(String videoLabel);

    public void setVideoThumbUrl(String videoThumbUrl);

    public void refreshVideoPlayUrl(CharSequence videoUrl);

    public void refreshVideoPlayTitle(CharSequence videoLabel);

    public void refreshVideoPlayTime(CharSequence videoLabel);

    public void refreshVideoThumb(String videoThumbUrl);

    public void setVideoThumbWidth(float width);

    public void setVideoThumbHeight(float height);

    public void performClick();
}
