/*
 * Handles the reply to a task-execution request. If the view is still active, it reports success
 * with the step it was built with, always hides loading, and shows the message for any result
 * other than "200".
 */
package com.sina.sina973.mvpmodel.exper;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

class ExecuteTaskCallback implements TaskCallback {

	final private ExperTaskPresenter presenter;
	final private ExperViewBase view;
	final private String step;
	
	ExecuteTaskCallback(ExperTaskPresenter presenter, ExperViewBase view, String step) {
	     this.presenter = presenter;
	     this.view = view;
	     this.step = step;
	    }

	@Override
	public void onTaskFinished(final TaskModel taskModel) {
		if (view == null || !view.isActive()) {
			return;
		}

        try {
			if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
				view.onExecuteSuccess(step);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Setting "-1" makes the finally block treat a thrown exception as a failure and show
            // its message.
            taskModel.setResult("-1");
            taskModel.setMessage(e.getMessage());
        } finally {

			view.hideLoading();

			if (!String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
				view.showExecuteError(taskModel.getMessage());
            }
		}
	}

}
