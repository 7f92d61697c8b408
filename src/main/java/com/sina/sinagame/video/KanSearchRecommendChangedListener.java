/*
 * Callback for UI components told that search recommendations changed. The data arrives as three
 * separate lists, in this order: video, anchor and game results.
 */
package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;
import com.sina.engine.model.KanSearchAnchorModel;
import com.sina.engine.model.KanSearchGameModel;
import com.sina.engine.model.KanSearchVideoModel;

import java.util.List;

public interface KanSearchRecommendChangedListener extends BaseUIListener {

	public abstract void onRecommendChanged(List<KanSearchVideoModel> models,
			List<KanSearchAnchorModel> models2,
			List<KanSearchGameModel> models3);

}
