/*
 * Receives the evaluations response for the video stream fragment. It stops when the fragment is
 * detached, its activity is gone or finishing, or no return model came back. A non-empty normal
 * list becomes the current item's comments and is passed with that item to the fragment's refresh;
 * an empty or missing list changes nothing. Debug lines are logged only when the fragment's debug
 * flag is on.
 */
package com.sina.sina973.fragment;

import android.util.Log;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.EvaluateModel;

import java.util.List;

class VideoEvaluateTaskCallback
        implements TaskCallback {
    final VideoStreamFragment fragment;

    VideoEvaluateTaskCallback(VideoStreamFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onTaskFinished(TaskModel model) {
        if ((this.fragment.isDetached()) || (this.fragment.getActivity() == null) || (this.fragment.getActivity().isFinishing()) ||
                (model == null) || (model.getReturnModel() == null))
            return;
        if (this.fragment.debugLogging) {
            Log.e(this.fragment.logTag, "requestEvaluations result back");
        }
        EvaluateModel evaluateModel = (EvaluateModel) model.getReturnModel();
        if (evaluateModel.getNormal() != null) {
            List<EvaluateItemModel> normal = evaluateModel.getNormal();
            if (normal != null && normal.size() > 0) {
                if (this.fragment.debugLogging) {
                    Log.e(this.fragment.logTag, "requestEvaluations result back comment size >0");
                }
                // The comments are stored on the item before the refresh, so the item holds the
                // same list the refresh draws.
                this.fragment.currentItem.setComment(normal);
                this.fragment.refreshEvaluations(this.fragment.currentItem, normal);
            }
        }
    }
}
