/*
 * Relays the trial-game task source to an attached DataView. loadData, receiveTask and uploadTask
 * call the source with taskView as the callback, and taskView maps each outcome onto a view method
 * while a view is attached. Receive failures and execute failures both end in onActionFailed.
 */
package core.framework.app.presenter.impl;

import android.app.Activity;
import com.sina.sina973.mvpmodel.exper.ExperTaskPresenter;
import com.sina.sina973.mvpmodel.exper.ExperViewBase;
import com.sina.sina973.returnmodel.RewardTaskChild;
import common.framework.mvp.presenter.BasePresenter;
import core.framework.app.view.DataView;

/**
 * Loads the trial-game tasks, claims them and hands them in, for TaskExperGameFragment.
 */
public class TaskExperGamePresenter extends BasePresenter<DataView> {

    private final ExperTaskPresenter source = new ExperTaskPresenter();

    /**
     * Each callback checks view when it runs, so results after detachView are dropped; isActive
     * reports the same condition.
     */
    private final ExperViewBase taskView = new ExperViewBase() {
        @Override
        public void showData(Object data, boolean isFresh) {
            if (view != null) {
                // The list is passed with false as the second argument, whatever isFresh says.
                view.onDataLoaded(data, false);
                // the fragment's onNetworkError shows the loaded list (state 2)
                view.onNetworkError();
            }
        }

        @Override
        public void showEmptyState() {
            if (view != null) {
                // An empty result reaches the view as onLoadComplete, not as a separate empty
                // state.
                view.onLoadComplete();
            }
        }

        @Override
        public void showError() {
            if (view != null) {
                view.onLoadError();
            }
        }

        @Override
        public void showError(Object message) {
            if (view != null) {
                view.onLoadFailed(message);
            }
        }

        @Override
        public void onReceiveSuccess(Object result) {
            if (view != null) {
                view.onReceiveSuccess(result);
            }
        }

        @Override
        public void showReceiveError(Object message) {
            if (view != null) {
                view.onActionFailed(message);
            }
        }

        @Override
        public void onExecuteSuccess(Object step) {
            if (view != null) {
                view.onActionSuccess(step);
            }
        }

        @Override
        public void showExecuteError(Object errorMessage) {
            if (view != null) {
                view.onActionFailed(errorMessage);
            }
        }

        @Override
        public boolean isActive() {
            return view != null;
        }
    };

    public void loadData(boolean isNet) {
        source.loadPage(isNet, taskView);
    }

    public void receiveTask(String absId, boolean isNet) {
        // absId names the task to claim; the outcome returns through onReceiveSuccess or
        // showReceiveError.
        source.receiveTask(absId, isNet, taskView);
    }

    /**
     * Hands in the task's screenshots: the "uploadImg" step of the task.
     */
    public void uploadTask(Activity activity, RewardTaskChild child) {
        // A null child is ignored. Otherwise the step runs with null for both extra arguments and
        // true for the last, and its outcome returns through onExecuteSuccess or showExecuteError.
        if (child == null) {
            return;
        }
        source.executeTask(child.getAbsId(), "uploadImg", null, null, true, taskView);
    }
}
