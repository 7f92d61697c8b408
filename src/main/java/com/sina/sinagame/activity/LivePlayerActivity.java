/*
 * Hosts a LivePlayerFragment in a single content frame and forwards to it new intents, activity
 * results, the back key and network changes. Back is resolved in three steps: a full-screen
 * fragment handles the key itself, a fragment with a playing video is told to exit full screen,
 * and otherwise the fragment finishes the player. mFragment is set in initFragment during
 * onCreate. The back-key and connection handlers check it for null, while onNewIntent and
 * onActivityResult call it directly.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.android.overlay.ApplicationUncaughtHandler;
import com.android.overlay.connection.ConnectionType;
import com.sina.sinagame.R;
import com.sina.sinagame.fragment.LivePlayerFragment;
import com.sina.sinagame.video.StateChangeDialogBuilder;

public class LivePlayerActivity extends BaseFragmentActivity {

    /**
     * Assigned once in initFragment; null before onCreate has run.
     */
    public LivePlayerFragment mFragment;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the default handler for every thread in the process, not only for this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(
                this));
        setContentView(R.layout.content_frame);
        initFragment();
    }

    public void initFragment() {
        this.mFragment = new LivePlayerFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content_frame, this.mFragment);
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is handed straight to the fragment, which must already exist because
        // onCreate has run.
        mFragment.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Full screen wins: the fragment's own handler decides the result, and it may
                // return false, leaving the key unconsumed.
                if (mFragment != null && mFragment.isFullScreen()) {
                    result = mFragment.handleKeyEvent(keyCode, event);
                } else if (mFragment != null && mFragment.getPlayingVideo() != null) {
                    mFragment.exitFullScreen();
                    result = true;
                } else {
                    // No video: the fragment finishes the player. The key is consumed even when
                    // mFragment is null, so back never reaches the default handler from this
                    // branch.
                    if (mFragment != null)
                        mFragment.finishPlayer();

                    result = true;
                }

                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onConnectionChanged(ConnectionType networkState) {
        // This acts only when the connection turns mobile and the fragment reports it is
        // playing. It then pauses playback and shows a dialog whose choice is handled by
        // LivePlayerNetworkChangeListener.
        if (ConnectionType.MOBILE == networkState && mFragment != null && mFragment.isPlaying()) {
            mFragment.pausePlayback();
            new StateChangeDialogBuilder(this, new LivePlayerNetworkChangeListener(this)).create()
                    .show();
        }
    }

    @Override
    public void onConnectionClosed() {
        // A closed connection gets only the base behaviour, and playback is not paused as it is in
        // onConnectionChanged.
        super.onConnectionClosed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // The fragment sees the result before the base class does, with no null check on
        // mFragment.
        mFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
