/*
 * Builds a sign-out confirmation dialog for an Activity's managed dialogs. Confirming calls
 * AuthorizeManager.unauthorize for PlatformType.SinaWeibo with the given adapter; cancelling
 * reports onUnauthorizeCanceled to the adapter when one was given. create attaches this builder as
 * the dismiss listener, which removes the dialog by its id so the Activity builds a fresh one next
 * time.
 */
package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sina.sinagame.R;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.sharesdk.AuthorizeManager;

@Deprecated
public class AccountLogoutDialogBuilder extends AlertDialog.Builder implements
		DialogInterface.OnDismissListener {

	public static int ACCOUNT_LOGOUT_DIALOG_DEFAULT_ID = -405786305;

	protected final Activity activity;

	protected final int dialogId;

	protected AuthorizeAdapter adapter;

	public AccountLogoutDialogBuilder(Activity activity) {
		this(activity, ACCOUNT_LOGOUT_DIALOG_DEFAULT_ID, null);
	}

	public AccountLogoutDialogBuilder(Activity activity,
			AuthorizeAdapter adapter) {
		this(activity, ACCOUNT_LOGOUT_DIALOG_DEFAULT_ID, adapter);
	}

	/**
	 * The click listeners capture the adapter parameter, not the field, so assigning the field
	 * later does not change what the buttons report to.
	 */
	public AccountLogoutDialogBuilder(Activity activity, int dialogId,
			final AuthorizeAdapter adapter) {
		super(activity);
		this.activity = activity;
		this.dialogId = dialogId;
		this.adapter = adapter;

		setTitle(R.string.setting_logout_comfirm);
		setIcon(android.R.drawable.ic_dialog_info);
		setPositiveButton(R.string.push_tip_sure_button,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AuthorizeManager.getInstance().unauthorize(
								getActivity(), PlatformType.SinaWeibo,
								adapter);
					}
				});
		setNegativeButton(R.string.push_tip_cancel_button,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (adapter != null) {
							adapter.onUnauthorizeCanceled(PlatformType.SinaWeibo);
						}
					}
				});
	}

	@Override
	public AlertDialog create() {
		final AlertDialog dialog = super.create();
		dialog.setOnDismissListener(this);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs after either button and also after any other dismissal, e.g. Back, in which case
		// the adapter hears nothing.
		activity.removeDialog(dialogId);
	}

	public int getDialogId() {
		return dialogId;
	}

	protected Activity getActivity() {
		return activity;
	}

}
