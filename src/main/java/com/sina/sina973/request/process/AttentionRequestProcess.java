/*
 * Forwards a request for one page of a user's collected albums to AlbumRequests, unchanged.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.listener.RequestCallback;

/**
 * The albums a user follows (has collected).
 */
public class AttentionRequestProcess {

    public static void requestAttentionList(String userId, boolean refresh, int page, int count, String maxId,
                                            RequestCallback requestCallback, TaskCallback taskCallback, boolean showTip) {
        // No argument is checked or defaulted here, so null callbacks or ids reach AlbumRequests
        // as given.
        AlbumRequests.loadCollectedAlbumList(userId, refresh, page, count, maxId, requestCallback, taskCallback, showTip);
    }
}
