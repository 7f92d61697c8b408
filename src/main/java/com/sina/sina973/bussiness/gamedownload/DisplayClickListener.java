/*
 * Click listener that answers any click by asking the DisplayLogic2 it holds to pause the
 * download.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.view.View;

/**
 * 下载按钮,点击监听
 */
class DisplayClickListener implements View.OnClickListener {

	final DisplayLogic2 displayLogic;

	DisplayClickListener(DisplayLogic2 displayLogic) {this.displayLogic = displayLogic;}

	@Override
    public void onClick(View v) {
		this.displayLogic.pauseDownload();
	}

}
