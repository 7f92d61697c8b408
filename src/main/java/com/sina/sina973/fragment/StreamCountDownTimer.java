/*
 * Polling timer for the video stream page. On every tick it refreshes the current item, and when
 * it finishes it starts the fragment's countDownTimer again.
 */
package com.sina.sina973.fragment;

class StreamCountDownTimer extends VideoStreamFragment.PollCountDownTimer {
    final VideoStreamFragment outer;

    StreamCountDownTimer(VideoStreamFragment videoStreamFragment, long millisInFuture, long countDownInterval) {
        // Qualified super call, needed because PollCountDownTimer is an inner class of
        // VideoStreamFragment.
        videoStreamFragment.super(millisInFuture, countDownInterval);
        this.outer = videoStreamFragment;
    }

    @Override
    public void onFinish() {
        // Restarts whatever timer the fragment holds in countDownTimer; when that is this
        // instance, polling repeats.
        this.outer.countDownTimer.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // State 2 is set only when there are video items and an emptyStateView exists.
        // refreshCurrentItem runs on every tick regardless.
        if (!(this.outer.videoItems == null || this.outer.videoItems.size() <= 0 || this.outer.emptyStateView == null)) {
            this.outer.emptyStateView.setState(2);
        }
        this.outer.refreshCurrentItem();
    }

}
