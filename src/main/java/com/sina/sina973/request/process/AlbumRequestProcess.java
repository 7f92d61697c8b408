package com.sina.sina973.request.process;

import android.app.Activity;

import com.sina.sina973.sharesdk.UserManager;

/**
 * Comments on albums.
 */
public class AlbumRequestProcess {

    /**
     * Comments on the album absId as the current user, replying to replyTarget when one is given;
     * kind names what is commented.
     */
    public static void sendComment(String content, String replyTarget, String absId, String kind, Activity activity) {
        CommentRequestProcess.send(0, absId, 0, UserManager.getInstance().getCurrentGuid(), content, kind,
                replyTarget, activity);
    }
}
