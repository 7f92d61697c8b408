/*
 * Touch listener on album detail that counts slow, repeated scroll moves toward an in-app activity
 * task. Its counter, last-count time and enable flag live on the owner fragment, so they persist
 * across touches. It never consumes an event.
 */
package com.sina.sina973.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.sina.sina973.bussiness.usrTask.TiroTaskManager;
import com.sina.sina973.bussiness.usrTask.UsrTaskAdditionObj;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.sharesdk.UserManager;

class ViewTouchListener implements View.OnTouchListener {
    final AlbumDetailFragment owner;

    ViewTouchListener(AlbumDetailFragment albumDetailFragment) {
        this.owner = albumDetailFragment;
    }

    // Counts move gestures at most once per 5 seconds; the fifth one triggers the "active_in_app" task once.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // playable is the enable flag here; once it is cleared below, later touches do nothing.
        if (!this.owner.playable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            long currentTimestamp = System.currentTimeMillis();
            // lastTimestamp is in ms, and -1 means nothing has been counted yet. Example: moves at
            // 0 s, 4 s and 10 s count only at 0 s and 10 s, because 4000 ms is not over 5000.
            if (this.owner.lastTimestamp == -1L || currentTimestamp - this.owner.lastTimestamp > 5000L) {
                this.owner.unusedCounter++;
                this.owner.lastTimestamp = currentTimestamp;
                if (this.owner.unusedCounter >= 5) {
                    // Cleared before any task call, so this work runs once per fragment.
                    this.owner.playable = false;
                    if (UserManager.getInstance().isLogin()) {
                        // A logged-in user runs the pending task tagged with the album id as
                        // collection id; a guest instead gets the TiroTaskManager tip when
                        // "bablum" is available for this album.
                        if (UsrTaskManager.getInstance().isTaskPending("active_in_app", new String[0])) {
                            UsrTaskAdditionObj pendingObj = new UsrTaskAdditionObj();
                            pendingObj.setCollectionid(this.owner.albumDetail.getAbsId());
                            UsrTaskManager.getInstance().doTask("active_in_app", pendingObj, 1, false, new EmptyTaskListener(this));
                        }
                    } else if (TiroTaskManager.getInstance().isTaskAvailable(this.owner.albumDetail.getAbsId(), "bablum")) {
                        TiroTaskManager.getInstance().showTaskTip(this.owner.getActivity(), this.owner.albumDetail.getAbsId(), "bablum");
                    }
                }
            }
        }
        // Returning false leaves the event to the view, so scrolling is not blocked.
        return false;
    }
}
