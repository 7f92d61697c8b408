/*
 * Comment request callback for the add-evaluation screen: every result posts a CommentResultEvent
 * on the default EventBus, and only a true result closes the screen. onError does nothing, so an
 * error posts no event and leaves the screen open.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.request.process.CommentRequestProcess;

import org.greenrobot.eventbus.EventBus;

class ResultCallback implements CommentRequestProcess.Callback {
    final AddEvaluateFragment fragment;

    ResultCallback(AddEvaluateFragment addEvaluateFragment) {
        fragment = addEvaluateFragment;
    }

    @Override
    public void onResult(boolean result) {
        EventBus.getDefault().post(fragment.new CommentResultEvent());
        if (result) {
            fragment.closeWithTransition();
        }
    }

    @Override
    public void onError(String msg, int errorCode) {

    }
}
