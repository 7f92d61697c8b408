/*
 * Extends the SDK media controller with a hostess button and two optional callbacks. show lays out
 * buttons and the progress bar by orientation and media config flags, then schedules refresh and
 * fade-out messages. setProgress is the per-tick refresh: it maps player position and buffering
 * onto the bars and text labels. A caller-supplied UpdateVideoDurationListener may override the
 * duration text. The button exists only after initControllerView runs, and initState,
 * setDefaultScreen and show all dereference it.
 */
package com.sina.sinagame.video.override;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.player_sdk.MediaConfig;
import com.sina.player_sdk.widget.MediaController;
import com.sina.sinagame.video.R;
import com.sina.sinavideo.util.StringUtils;

public class SinaGameMediaController extends MediaController {

    protected ImageView mHostessButton;
    /**
     * Package-visible so HostessClickListener can read it. Its presence also decides whether show
     * reveals the hostess button in horizontal mode.
     */
    View.OnClickListener mOnVideoAnchorListener;
    /**
     * When set, its non-empty return value replaces the default duration text in setProgress.
     */
    UpdateVideoDurationListener mUpdateVideoDurationListener;
    private OnFinishInflateListener mOnFinishInflateListener;

    /**
     * Created at construction, so the button's click handler stays fixed while the anchor listener
     * behind it can be swapped.
     */
    private OnClickListener mHostessListener = new HostessClickListener(this);

    public SinaGameMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SinaGameMediaController(Context context) {
        super(context);
    }

    @Override
    protected void initState() {
        super.initState();
        // Runs after the base reset, so the hostess button starts hidden until show decides
        // otherwise.
        mHostessButton.setVisibility(GONE);
    }

    @Override
    protected void initControllerView(View v) {
        super.initControllerView(v);
        mHostessButton = (ImageView) v.findViewById(R.id.btn_hostess);
        mHostessButton.setOnClickListener(mHostessListener);
    }

    public void setVideoAnchorListener(OnClickListener listener) {
        this.mOnVideoAnchorListener = listener;
    }

    @Override
    public void setDefaultScreen(Screen defaultScreen) {
        super.setDefaultScreen(defaultScreen);
        // Before the views exist mHostessButton may still be null, so only the base update is
        // applied.
        if (!hasInitView) {
            return;
        }
        // Horizontal deliberately changes nothing here, because show decides the button's
        // visibility in that orientation.
        switch (defaultcreen) {
            case Horizontal:
                break;
            case Vertical:
                mHostessButton.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void show(int timeout) {
        // Refreshes the cached flag from the real state before logging and branching.
        mShowing = isShowing();
        Log.i("screen_player", "mShowing = " + mShowing + " , isPlayingAd = " + isPlayingAd + " timeout " + timeout);
        // While an ad plays, nothing is shown and no refresh or fade-out message is queued.
        if (isPlayingAd) {
            return;
        }
        // The layout work runs only on a hidden-to-shown change; an already visible controller
        // only gets its play/pause icon and messages refreshed.
        if (!isShowing()) {
            hideSoundBarOnly();
            mShowing = true;
            // The progress bar starts hidden and comes back only when FLAG_PROGRESS_BAR_WINDOW is
            // set, in either orientation.
            mProgress.setVisibility(View.GONE);
            if (defaultcreen == Screen.Horizontal) {
                mFullScreenButton.setVisibility(View.GONE);
                mVolumeButton.setVisibility(View.VISIBLE);
                // The hostess button appears only if an anchor listener is registered, and the
                // inflate callback is given the root and button only in that case.
                if (mOnVideoAnchorListener != null) {
                    mHostessButton.setVisibility(View.VISIBLE);
                    if (mOnFinishInflateListener != null) {
                        mOnFinishInflateListener.onFinishInflate(mRoot, mHostessButton);
                    }
                } else {
                    mHostessButton.setVisibility(View.GONE);
                }
                // 横屏模式下,如果是加播放器在底部,显示进度条
                if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_BAR_WINDOW) == MediaConfig.FLAG_PROGRESS_BAR_WINDOW) {
                    mProgress.setVisibility(View.VISIBLE);
                }
            } else {
                mFullScreenButton.setVisibility(View.VISIBLE);
                mVolumeButton.setVisibility(View.GONE);
                mHostessButton.setVisibility(View.GONE);
                // 竖屏模式下,如果是加播放器在底部,显示进度条
                if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_BAR_WINDOW) == MediaConfig.FLAG_PROGRESS_BAR_WINDOW) {
                    mProgress.setVisibility(View.VISIBLE);
                }
            }
            mVideoDuration.setVisibility(View.VISIBLE);
            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }
            // The helper methods from the base class run after the per-orientation visibilities
            // are set.
            disableUnsupportedButtons();
            setControllVisible();
        }
        updatePausePlay();
        // Removing before sending keeps at most one SHOW_PROGRESS message queued.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        // A timeout of 0 leaves any earlier FADE_OUT message still pending.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT),
                    timeout);
        }
    }

    public void setOnFinishInflateListener(
            OnFinishInflateListener mOnFinishInflateListener) {
        this.mOnFinishInflateListener = mOnFinishInflateListener;
    }

    public ImageButton getBtndownload() {
        return mBtndownload;
    }

    /**
     * Receives the controller root and the hostess button, each time a horizontal show reveals
     * that button.
     */
    public interface OnFinishInflateListener {
        void onFinishInflate(View v, ImageView hostSessButton);
    }

    public void setUpdateVideoDurationListener(UpdateVideoDurationListener mUpdateVideoDurationListener) {
        this.mUpdateVideoDurationListener = mUpdateVideoDurationListener;
    }

    public TextView getVideoDuration() {
        return mVideoDuration;
    }

    /**
     * Returns the text for the duration label; a null or empty return falls back to the built-in
     * text. The boolean tells whether the player is live.
     */
    public interface UpdateVideoDurationListener {
        public String updateVideoDuration(TextView videoDuration, boolean live);
    }

    @Override
    protected long setProgress() {
        long position = 0;
        // With no player, or while the user drags the seek bar, views are left alone and 0 is
        // returned.
        if (mPlayer == null || mDragging) {
            return position;
        }

        position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        mDuration = duration;
        // Position on a 0-1000 scale: 30000 ms into a 120000 ms video gives 1000 * 30000 / 120000
        // = 250. With an unknown or zero duration it is 0, which avoids dividing by zero.
        long pos = duration > 0 ? 1000L * position / duration : 0;
        if (mProgress != null) {
            // A live stream has no meaningful position, so the bars are filled to the maximum. The
            // label shows the listener's text or the live string.
            if (isLive) {
                mProgress.setProgress(mProgress.getMax());
                if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_LINE_INWINDOW) == MediaConfig.FLAG_PROGRESS_LINE_INWINDOW
                        && defaultcreen == Screen.Vertical) {
                    mColorProgressBar.setProgress(mProgress.getMax());
                }
                if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW) == MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW
                        && defaultcreen == Screen.Vertical) {
                    mTextProgress.setText("");
                }
                if (mVideoDuration != null) 
                {
                    if (mUpdateVideoDurationListener != null) 
                    {
                        String liveDuration = mUpdateVideoDurationListener.updateVideoDuration(mVideoDuration, true);
                        if (liveDuration != null && liveDuration.length() > 0) 
                        {
                            mVideoDuration.setText(liveDuration);
                        } 
                        else 
                        {
                            mVideoDuration.setText(R.string.live);
                        }
                    } 
                    else 
                    {
                        mVideoDuration.setText(R.string.live);
                    }
                }
            } 
            else if (duration > 0) 
            {
                // The main bar moves only once more than 80 percent is buffered. The colour bar
                // and text below update regardless.
                if (mPlayer.getBufferPercentage() > 80) 
                {
                    mProgress.setProgress((int) pos);
                }
                if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_LINE_INWINDOW) == MediaConfig.FLAG_PROGRESS_LINE_INWINDOW) {
                    mColorProgressBar.setProgress((int) pos);
                }
                if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW) == MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW) {
                    Log.d("text_progress", "Text progress mDuration " + mDuration + " position " + position);
                    // Remaining time is shown only while position has not passed duration, so the
                    // subtraction is never negative.
                    if (mDuration > 0 && mDuration >= position) {
                        String text = StringUtils.generatePlayTime(mDuration - position);
                        mTextProgress.setText(text);
                    }
                }
                if (mVideoDuration != null) {
                    // Clamping keeps the labels from passing the total. It also caps the value
                    // returned to the caller.
                    position = position > duration ? duration : position;
                    if (mUpdateVideoDurationListener != null) 
                    {
                        String playDuration = mUpdateVideoDurationListener.updateVideoDuration(mVideoDuration, false);
                        if (playDuration != null && playDuration.length() > 0) 
                        {
                            mVideoDuration.setText(playDuration);
                        } 
                        else 
                        {
                            mVideoDuration.setText(StringUtils.generatePlayTime(position) + "/" + StringUtils.generatePlayTime(mDuration));
                        }
                    } 
                    else 
                    {
                        mVideoDuration.setText(StringUtils.generatePlayTime(position) + "/" + StringUtils.generatePlayTime(mDuration));
                    }
                    mVideoDuration2.setText(StringUtils.generatePlayTime(position));
                    mVideoDuration3.setText("/" + StringUtils.generatePlayTime(mDuration));
                }
            }
            int percent = mPlayer.getBufferPercentage();
            // Buffer percent scaled to the same 0-1000 range as pos: 45 percent becomes 450. This
            // runs for live and on-demand alike, even when duration is 0.
            mProgress.setSecondaryProgress(percent * 10);
        }
        return position;
    }
}
