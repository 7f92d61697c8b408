/*
 * Builds the alert that asks the user to log out before sharing. Its positive button logs out of
 * the dialog's platform through LogoutClickListener, and its negative button reports a cancel
 * through ShareCancelClickListener. The platform comes from the caller or, when none is given,
 * from UserManager's current platform, and construction fails if neither supplies one. A dialog
 * built with create() uses this builder as its dismiss listener, so closing it removes the dialog
 * from the activity under dialogId.
 */
package com.sina.sina973.sharesdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sinagame.share.platforms.PlatformType;

public class ShareDialog extends CustomAlertDialog.Builder implements DialogInterface.OnDismissListener {
    /**
     * Both shorter constructors pass this value as the dialogId.
     */
    public static int defaultStyle = -405789633;
    protected final int dialogId;
    protected final Activity activity;
    protected PlatformType platformType;
    protected com.sina.sinagame.sharesdk.LogoutListener listener;

    public ShareDialog(Activity activity, com.sina.sinagame.sharesdk.LogoutListener listener) {
        this(activity, defaultStyle, null, listener);
    }

    @Override
    public CustomAlertDialog create() {
        CustomAlertDialog alertDialog = super.create();

        // When the dialog closes, Activity.removeDialog drops the activity's managed copy stored
        // under dialogId.
        alertDialog.setOnDismissListener(this);
        return alertDialog;
    }

    protected Activity getActivity() {
        return this.activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.removeDialog(this.dialogId);
    }

    public ShareDialog(Activity activity, PlatformType platformType, com.sina.sinagame.sharesdk.LogoutListener listener) {
        this(activity, defaultStyle, platformType, listener);
    }

    public ShareDialog(Activity activity, int dialogId, PlatformType platformType, com.sina.sinagame.sharesdk.LogoutListener listener) {
        super(activity);
        this.activity = activity;
        this.dialogId = dialogId;
        this.platformType = platformType;
        this.listener = listener;
        // The fallback is taken only when the caller passed null, so an explicit platform always
        // wins over the current one.
        if (this.platformType == null) {
            this.platformType = UserManager.getInstance().getCurrentPlatformType();
        }
        if (this.platformType == null) {
            // Both button handlers read platformType, so a dialog without one is never built.
            throw new IllegalStateException("platformType == null");
        }

        setTitle("提示");

        setMessage(R.string.logout_to_share);

        setPositiveButton(R.string.logout_confirm, new LogoutClickListener(this, listener));
        setNegativeButton(R.string.logout_cancel, new ShareCancelClickListener(this, listener));
    }
}
