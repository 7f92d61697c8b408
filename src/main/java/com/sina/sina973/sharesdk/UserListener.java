/*
 * Adds a callback for a removed user to the overlay base manager and UI listener interfaces.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface UserListener extends BaseManagerInterface, BaseUIListener {

	void onUserRemoved(UserItem user);
	
	
}
