/*
 * Receives pay account info for a game ID; registrable as both UI listener and manager.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface PayAccountListener extends BaseManagerInterface, BaseUIListener {
    public void OnUserPayAccountInfoReceived(String gameID,AccountInfo account);
}
