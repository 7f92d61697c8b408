package com.sina.sinagame.share.panel;

import android.app.Activity;
import android.view.View;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

/**
 * A share panel: a row of share targets and actions over a page.
 */
public interface OneKeySharePanel {

	/** What a tap on the item of this method does instead of sharing. */
	void setMethodListener(ShareMethod method, View.OnClickListener listener);

	/** What is shared: title, text, image and page url. */
	void setShareModel(ShareSelectModel model);

	/** Shows the panel over the activity; tag names the page that opened it. */
	void show(Activity activity, String tag);

	boolean isShowing();

	void close();
}
