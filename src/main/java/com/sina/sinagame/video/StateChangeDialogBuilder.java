/*
 * Builds a confirm-or-cancel alert about a network state change. Confirming calls the optional
 * OnConfirmListener. Each dialog it creates asks the host activity to remove the managed dialog
 * with its id when dismissed.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sina.sinagame.R;

/**
 * 系统网络状态改变的处理框给用户提示
 */
public class StateChangeDialogBuilder extends AlertDialog.Builder implements
		DialogInterface.OnDismissListener {

	/**
	 * Used by the shorter constructors. The field is public and not final, so changing it affects
	 * every builder created afterwards.
	 */
	public static int STATE_CHANGE_DIALOG_DEFAULT_ID = -405769578;

	protected final Activity activity;
	protected final int dialogId;
	protected OnConfirmListener mListener = null;

	public StateChangeDialogBuilder(Activity hostActivity) {
		this(hostActivity, STATE_CHANGE_DIALOG_DEFAULT_ID, null);
	}

	public StateChangeDialogBuilder(Activity hostActivity,
			OnConfirmListener listener) {
		this(hostActivity, STATE_CHANGE_DIALOG_DEFAULT_ID, listener);
	}

	public StateChangeDialogBuilder(Activity hostActivity, int id,
			final OnConfirmListener listener) {
		super(hostActivity);

		activity = hostActivity;
		dialogId = id;
		mListener = listener;

		setTitle(R.string.device_network_changed);

		setIcon(android.R.drawable.ic_dialog_info);

		setPositiveButton(R.string.push_tip_sure_button,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener is optional; with none set, confirming only closes the
						// dialog.
						if(mListener != null){
							mListener.onConfirm();
						}
					}
				});
		// Does nothing beyond the dismissal that alert buttons trigger, and that dismissal still
		// reaches onDismiss.
		setNegativeButton(R.string.push_tip_cancel_button,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
	}

	@Override
	public AlertDialog create() {
		// Dismiss handling is attached here, so it applies only to dialogs built through create;
		// Builder.show also goes through create.
		AlertDialog dialog = super.create();
		dialog.setOnDismissListener(this);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Drops the activity's saved dialog for dialogId, so the next showDialog with that id
		// builds the dialog anew.
		activity.removeDialog(dialogId);
	}

	public int getDialogId() {
		return dialogId;
	}

	protected Activity getActivity() {
		return activity;
	}

	/**
	 * 处理确定监听
	 * 
	 */
	public interface OnConfirmListener {
		void onConfirm();
	}
}
