/*
 * Callback contract for authorization and share outcomes, registrable as both UI listener and
 * manager; AuthorizeNotifyRunnable calls onAuthorizeResult.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sinagame.share.platforms.PlatformType;

public interface AuthorizeResultListener extends BaseUIListener, BaseManagerInterface {
    public void onAuthorizeResult(AuthorizeRequestModel requestModel, UserItem userItem, PlatformType platformType,
                                  String result, String resultDesc);

    /**
     * Share outcomes arrive as plain strings plus the platform type.
     */
    public void onShareResult(String result, PlatformType platformType, String shareType, String desc);
}
