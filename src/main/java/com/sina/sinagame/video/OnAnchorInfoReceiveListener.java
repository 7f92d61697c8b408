/*
 * UI callback for an anchor-info request keyed by uid. It reports either an error message, or the
 * nickname together with its AnchorInfo model.
 */
package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;

public interface OnAnchorInfoReceiveListener extends BaseUIListener {

    public void onAnchorInfoError(String uid, String msg);

    public void onAnchorInfoReceived(String uid, String nickName,
            AnchorInfo model);
}
