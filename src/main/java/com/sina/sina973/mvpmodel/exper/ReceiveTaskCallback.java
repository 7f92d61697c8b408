/*
 * Handles the reply to a receive-task request. If the view is active, it passes the raw return
 * model to onReceiveSuccess when the result is "200", always hides loading, and shows the message
 * for any other result.
 */
package com.sina.sina973.mvpmodel.exper;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

class ReceiveTaskCallback implements TaskCallback {

	final private ExperTaskPresenter presenter;
	final private ExperViewBase view;
	
	ReceiveTaskCallback(ExperTaskPresenter presenter, ExperViewBase view) {
	     this.presenter = presenter;
	     this.view = view;
	    }

	@Override
	public void onTaskFinished(final TaskModel taskModel) {
		if (view == null || !view.isActive()) {
			return;
		}

        try {
			if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
				view.onReceiveSuccess(taskModel.getReturnModel());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Setting "-1" sends a thrown exception into the error call below, together with its
            // message.
            taskModel.setResult("-1");
            taskModel.setMessage(e.getMessage());
        } finally {

			view.hideLoading();

			if (!String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
				view.showReceiveError(taskModel.getMessage());
            }
		}
	}

}
