/*
 * Click handler whose onClick is empty, so a click on its view has no effect.
 */
package com.sina.sina973.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener

{
    final CommentSendFragment owner;

    EmptyClickListener(CommentSendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
