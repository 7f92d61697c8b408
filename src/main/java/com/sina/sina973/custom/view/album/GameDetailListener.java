/*
 * Callback that delivers a loaded game detail model to its implementer.
 */
package com.sina.sina973.custom.view.album;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

public interface GameDetailListener {
	public void onGameDetailLoaded(MaoZhuaGameDetailModel detailModel);

}
