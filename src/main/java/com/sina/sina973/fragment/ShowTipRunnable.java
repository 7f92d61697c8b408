package com.sina.sina973.fragment;

class ShowTipRunnable implements Runnable {
	final SearchEditorActionListener owner;
	final String message;
	ShowTipRunnable(SearchEditorActionListener owner, String tip) {
		this.owner = owner;
		this.message = tip;
	}
	@Override
	public void run() {
		// Shows the tip through the owner's fragment, wherever this runnable is posted.
		owner.fragment.showTipDialog(message);
	}
}
