/*
 * Callback reporting a clicked view and its position.
 */
package com.sina.custom.horizontalrecyclerview;

import android.view.View;

public interface CustomOnItemClickListener {
    void onClick(View v, int position);
}
