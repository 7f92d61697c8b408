package com.sina.sinagame.request.process;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.returnmodel.UserZanModel;

/**
 * Keeps the user's likes of comments, so a liked comment shows as liked.
 */
public class ZanProcess {

	/** Stores the like in the background; null does nothing. */
	public static void process(UserZanModel model) {
		if (model == null) {
			return;
		}
		RunningEnvironment.getInstance().runInBackground(new DbQueryTask(model));
	}
}
