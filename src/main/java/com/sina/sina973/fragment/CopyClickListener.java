/*
 * Click handler on game detail that writes text to the system clipboard and then shows a toast
 * with a fixed message.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.sina.sina973.custom.view.ToastHelper;

class CopyClickListener implements View.OnClickListener {
    final GameDetailFragment owner;

    CopyClickListener(GameDetailFragment gameDetailFragment) {
        this.owner = gameDetailFragment;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) this.owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
        // The cast works because the clipboard service object extends the legacy text-only
        // android.text.ClipboardManager, which offers setText.
        ToastHelper hint = new ToastHelper(this.owner.getContext());
        hint.setText3("复制成功，可以发给朋友们了。");
        hint.show();
    }
}
