/*
 * Dialog button handler that retries a failed album image upload. It restarts the loading state on
 * the shared AlbumSubmitManager and runs uploadAlbumImages again with the arguments captured when
 * the partial-failure dialog was built.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sina973.activity.LoadingDialog;

import java.util.List;

class AlbumEditClickListener
    implements android.content.DialogInterface.OnClickListener
{

	final AlbumSubmitManager manager;
	final String mode;
	final Activity activity;
	final String title;
	final String albumId;
	final List medias;
	final List imageList;
	final String cover;
	final String source;
	final boolean gameCollection;

	AlbumEditClickListener(AlbumSubmitManager manager, String mode, Activity activity, String title, String albumId, List medias, List imageList,
            String cover, String source, boolean gameCollection) {
		this.manager = manager;
		this.mode = mode;
        this.activity = activity;
        this.title = title;
        this.albumId = albumId;
        this.medias = medias;
        this.imageList = imageList;
        this.cover = cover;
        this.source = source;
        this.gameCollection = gameCollection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
         // With no network, checkNetwork has already shown a toast, so the retry stops here and
         // the dialog stays dismissed.
         if (!manager.checkNetwork()) {
             return;
         }
         LoadingDialog progressDialog = manager.progressDialog;
         if (progressDialog != null) {
             // Dismissed first and shown again below so the dialog reappears with the message for
             // the current mode.
             progressDialog.dismissLoading();
         }

         // "edit" maps to mode 1 and anything else to 0, the same mapping submitAlbum uses; mode
         // must be non-null.
         if (mode.equals("edit")) {
             manager.mode = 1;
             manager.progressDialog.setMessage("正在修改合集");
         }else {
        	 manager.mode = 0;
             manager.progressDialog.setMessage("正在创建合集");
         }
         manager.progressDialog.showLoading();
         manager.uploadAlbumImages(activity, mode, title, albumId, medias, imageList, cover, source, gameCollection);
	}

}
