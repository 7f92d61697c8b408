/*
 * Builds a logout confirmation dialog on top of AccountLogoutDialogBuilder whose confirm button
 * revokes authorization for PlatformType.TencentWeibo. The shorter constructors feed the
 * three-argument one, filling in the default request code and, in the one-argument form, a null
 * adapter. The confirm button does not call unauthorize directly: it wraps the call in a Runnable
 * handed to CheckStateButtonAgent, and the adapter given to the constructor reaches unauthorize
 * unchanged.
 */
package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sinagame.R;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeManager;

@Deprecated
public class TengxunLogoutDialogBuilder extends AccountLogoutDialogBuilder{
	
	public static int TENGXUN_LOGOUT_DIALOG_DEFAULT_ID = -405786304;
	
	public TengxunLogoutDialogBuilder(final Activity activity) {
		this(activity, TENGXUN_LOGOUT_DIALOG_DEFAULT_ID, null);
	}
	
	public TengxunLogoutDialogBuilder(final Activity activity, final AuthorizeAdapter adapter) {
		this(activity, TENGXUN_LOGOUT_DIALOG_DEFAULT_ID,adapter);		
	}
	
	public TengxunLogoutDialogBuilder(final Activity activity, final int requestCode, final AuthorizeAdapter adapter) {
		super(activity, requestCode,adapter);
	
		this.setPositiveButton(R.string.push_tip_sure_button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new CheckStateButtonAgent(getActivity(), new Runnable() {
					public void run() {
						//注销账号
						AuthorizeManager.getInstance().unauthorize(getActivity(), PlatformType.TencentWeibo, adapter);
					}
				});
			}
		});
	}
	
}
