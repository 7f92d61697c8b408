/*
 * UI callback for checking whether user uid follows anchorUid. It reports followed or not
 * followed, an error or timeout with a message, or a missing account.
 */
package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;

public interface OnAttentionedAnchorListener extends BaseUIListener {

    public void onAttentionedAnchorError(String uid, String msg);

    public void onAttentionedAnchorTimeout(String uid, String msg);

    public void onAnchorAttentioned(String uid, String anchorUid);

    public void onAnchorUnattentioned(String uid, String anchorUid);

    public void onAccountMissing(String uid);

}
