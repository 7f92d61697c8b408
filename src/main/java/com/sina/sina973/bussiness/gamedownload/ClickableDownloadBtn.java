package com.sina.sina973.bussiness.gamedownload;

import android.view.View;

/**
 * A download button view with its own action area that takes a click listener.
 */
public interface ClickableDownloadBtn {
    void setOnActionClickListener(View.OnClickListener listener);
}
