/*
 * UI callback for a request to follow an anchor, keyed by uid. Success carries the nickname and
 * failure carries an error message.
 */
package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;

public interface OnAttentionAnchorListener extends BaseUIListener {

    public void onAttentionAnchorSuccess(String uid, String nickName);

    public void onAttentionAnchorFailure(String uid, String msg);

}
