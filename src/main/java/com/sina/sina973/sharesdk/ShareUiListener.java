/*
 * Declares UI callbacks for a share that ends in success, in failure with a message, or in cancel.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseUIListener;

public abstract interface ShareUiListener extends BaseUIListener {
    void onSuccess();
    void onFailure(String message);
    void onCancel();
}
