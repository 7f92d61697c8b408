/*
 * Gives empty defaults for every ListView2 callback and the task-specific hooks, so subclasses
 * override only what they show. isActive returns false here, so every callback does nothing unless
 * a subclass overrides it.
 */
package com.sina.sina973.mvpmodel.exper;

import com.sina.sina973.mvpmodel.ListView2;

public abstract class ExperViewBase implements ListView2 {

	@Override
	public void showError() {
	}

	@Override
	public void appendData(Object data) {
	}

	@Override
	public void showData(Object data, boolean isFresh) {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showEmptyState() {
	}

	public void onReceiveSuccess(Object result) {
	}

	public void showReceiveError(Object message) {
	}

	public void onExecuteSuccess(Object step) {
	}

	public void showExecuteError(Object errorMessage) {
	}

	@Override
	public boolean isActive() {
		return false;
	}

	public void showError(Object message) {
	}

}
