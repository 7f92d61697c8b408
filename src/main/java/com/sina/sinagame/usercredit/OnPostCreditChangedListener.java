/*
 * Manager-side callback reporting a credit change tied to one post, with credit and type strings.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnPostCreditChangedListener extends BaseManagerInterface{

	public void onPostCreditChanged(final String account, final String postId, final String credit, final String type);
	
}
