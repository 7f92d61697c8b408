/*
 * Touch listener on topic detail that counts slow, repeated scroll moves toward an in-app activity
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

class ForumTouchListener implements View.OnTouchListener {
    final TopicDetailFragment owner;

    ForumTouchListener(TopicDetailFragment topicDetailFragment) {
        this.owner = topicDetailFragment;
    }

    // Counts move gestures at most once per 5 seconds; the fifth one triggers the "active_in_app" task once.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // needRefresh is the enable flag here; once it is cleared below, later touches do nothing.
        if (!this.owner.needRefresh) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            long currentTimestamp = System.currentTimeMillis();
            // lastSelectedId holds a time in ms, and -1 means no move has been counted yet.
            // Example: moves at 0 s, 3 s and 6 s count only at 0 s and 6 s, because 3000 ms is not
            // over 5000.
            if (this.owner.lastSelectedId == -1L || currentTimestamp - this.owner.lastSelectedId > 5000L) {
                this.owner.lastCount++;
                this.owner.lastSelectedId = currentTimestamp;
                if (this.owner.lastCount >= 5) {
                    // Cleared before any task call, so this work runs once per fragment.
                    this.owner.needRefresh = false;
                    if (UserManager.getInstance().isLogin()) {
                        // A logged-in user runs the pending task tagged with the topic id; a guest
                        // instead gets the TiroTaskManager tip when "bforum" is available for this
                        // topic.
                        if (UsrTaskManager.getInstance().isTaskPending("active_in_app", new String[0])) {
                            UsrTaskAdditionObj pendingObj = new UsrTaskAdditionObj();
                            pendingObj.setTopicid(this.owner.topicDetail.getAbsId());
                            UsrTaskManager.getInstance().doTask("active_in_app", pendingObj, 1, false, new PayTaskCallbackAdapter(this));
                        }
                    } else if (TiroTaskManager.getInstance().isTaskAvailable(this.owner.topicDetail.getAbsId(), "bforum")) {
                        TiroTaskManager.getInstance().showTaskTip(this.owner.getActivity(), this.owner.topicDetail.getAbsId(), "bforum");
                    }
                }
            }
        }
        // Returning false leaves the event to the view, so scrolling is not blocked.
        return false;
    }
}
