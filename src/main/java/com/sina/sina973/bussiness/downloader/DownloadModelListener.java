/*
 * Accepts game detail models to be added to the download queue.
 */
package com.sina.sina973.bussiness.downloader;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

public interface DownloadModelListener {

    void addDownloadModel(MaoZhuaGameDetailModel model);

}
