package com.android.overlay;

import android.content.Context;

/**
 * Looks resources up by the name code writes them with, "R.type.name".
 */
public class Environment {

	/**
	 * Id of the named resource in the running application; 0 if there is none.
	 */
	public static int getResId(String name) {
		return getResId(RunningEnvironment.getInstance().getApplicationContext(), name);
	}

	static int getResId(Context context, String name) {
		if (context == null || name == null) {
			return 0;
		}
		String[] parts = name.split("\\.");
		if (parts.length != 3 || !"R".equals(parts[0])) {
			return 0;
		}
		return context.getResources().getIdentifier(parts[2], parts[1],
				context.getPackageName());
	}
}
