/*
 * Negative-button handler for the red-packet login prompt that only closes the dialog, so no login
 * or request starts.
 */
package com.sina.sina973.bussiness.share;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{

	final RedPacketShareHandler owner;
	
	DialogDismissListener(RedPacketShareHandler owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
