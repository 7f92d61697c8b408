/*
 * Builds a dialog asking whether to delete a forum post; its confirm and cancel buttons close the
 * dialog and then call onConfirm or onCancle, which are empty here, so subclasses supply the
 * behaviour. Dialogs from create() remove themselves from the activity's managed dialogs under
 * dialogId when dismissed.
 */
package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.custom.view.CommonDialog;
import com.sina.sinagame.R;

public class ForumDeleteDialogBuilder extends CommonDialog.Builder implements DialogInterface.OnDismissListener {
	/**
	 * Id used by the one-argument constructor; it must equal the id given to the activity's
	 * showDialog for the dismiss cleanup to clear the right dialog.
	 */
	public static int FORUM_DELETE_DIALOG_DEFAULT_ID = -405339329;
	protected final Activity activity;
	protected final int dialogId;
	
	public ForumDeleteDialogBuilder(Activity contextActivity) {
		this(contextActivity, FORUM_DELETE_DIALOG_DEFAULT_ID);
	}
	
	public ForumDeleteDialogBuilder(Activity contextActivity, int dialogId) {
		super(contextActivity);
		this.activity = contextActivity;
		this.dialogId = dialogId;
		
		setTitle("提示");
		setMessage("删除这个帖子？");
        setPositiveButton(R.string.push_tip_sure_button,
        		new DialogInterface.OnClickListener() {
			
		    		@Override
		    		public void onClick(DialogInterface dialog, int which) {
		    			dialog.dismiss();
		    			onConfirm();
		    		}
		    	});
        setNegativeButton(R.string.push_tip_cancel_button,
        		new DialogInterface.OnClickListener() {
			
		    		@Override
		    		public void onClick(DialogInterface dialog, int which) {
		    			dialog.dismiss();
		    			onCancle();
		    		}
		    	});
	}
	
	@Override
	public CommonDialog create() {
		CommonDialog dialog = super.create();
		dialog.setOnDismissListener(this);
		return dialog;
	}

	/**
	 * Activity.removeDialog drops the activity's cached dialog for this id, so the next showDialog
	 * with that id builds a fresh one instead of reusing the dismissed instance.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(dialogId);
	}

	public int getDialogId() {
		return dialogId;
	}

	protected Activity getActivity() {
		return activity;
	}

	protected void onConfirm(){};
	protected void onCancle(){};
}
