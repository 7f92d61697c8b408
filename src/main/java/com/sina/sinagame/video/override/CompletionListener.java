/*
 * Handles the end of playback for a SinaGameVideoViewHelper by reading and changing its
 * package-visible fields. It first notifies the helper's own completion listener, stops the
 * controller's progress updates and drops pending play messages 1 and 2. Then it branches on the
 * live flag. An on-demand video either logs the play end and auto-advances to the next list entry,
 * or at the last entry tells the ad-play-completion listener. A live stream is marked as errored,
 * shows loading and queues message 3 on timeOutHandler 30 seconds later.
 */
package com.sina.sinagame.video.override;

import android.util.Log;

import com.sina.sinavideo.coreplayer.ISinaMediaPlayer;
import com.sina.video.statistic.LogStatistic;

class CompletionListener implements ISinaMediaPlayer.OnCompletionListener {
    final SinaGameVideoViewHelper helper;

    CompletionListener(SinaGameVideoViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCompletion() {
        Log.i("demo", "onCompletion ------> ");
        if (this.helper.mOnCompletionListener != null) {
            this.helper.mOnCompletionListener.onCompletion();
        }
        if (this.helper.mVideoInfo.isLive) {
            if (this.helper.mMediaController != null) {
                this.helper.mMediaController.setHasError(true);
            }
        }
        if (this.helper.mMediaController != null) {
            this.helper.mMediaController.stopUpdateMessage();
        }
        this.helper.playHandler.removeMessages(2);
        this.helper.playHandler.removeMessages(1);
        // The play-complete state is set only for non-ad, non-live playback, so ads and streams
        // never show it.
        if ((!this.helper.mVideoInfo.isAd)) {
            if ((this.helper.mMediaController != null) &&
                    (!this.helper.mVideoInfo.isLive)) {
                this.helper.mMediaController.setPlayComplete(true);
            }
        }
        if (!this.helper.mVideoInfo.isLive) {
            // With three videos, indexes 0 and 1 advance with auto set to true; index 2 is the
            // last one, so the completion listener is told instead.
            if (this.helper.mCurIndex < -1 + this.helper.mVideoList.size()) {
                LogStatistic.log_SVPLOGPlayEnd(this.helper.mContext,
                        this.helper.mVideoInfo.getVideoUrl(
                                this.helper.mMediaController == null ? 0 : this.helper.mMediaController.getResolution()));
                this.helper.playNextVideo(true);
            } else if (this.helper.mOnAdPlayComplettionListener != null) {
                this.helper.mOnAdPlayComplettionListener.onVideoPlayComplete();
            }
            if (this.helper.mMediaController != null)
                this.helper.mMediaController.hideRestTime();
        } else {
            if (this.helper.mMediaController != null) {
                this.helper.mMediaController.showLoading();
            }
            // A live stream that ends is not advanced; the delayed message lets the helper react
            // if playback does not resume.
            this.helper.timeOutHandler.sendEmptyMessageDelayed(3, 30000L);
        }
    }
}
