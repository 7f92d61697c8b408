/*
 * An abstract full-window popup that also handles sharing; subclasses supply its share actions and
 * layout.
 */
package com.sina.sinagame.windowattacher;

import android.app.Activity;

import com.sina.sinagame.share.handler.ShareHandler;

/**
 * A share window over a page.
 */
public abstract class ShareWindowAttacher extends WindowAttacher implements ShareHandler {

	public ShareWindowAttacher(Activity activity, int layoutResId) {
		super(activity, layoutResId);
	}
}
