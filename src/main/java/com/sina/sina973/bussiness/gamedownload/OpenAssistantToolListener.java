/*
 * View click handler that opens AssistantToolActivity with an explicit Intent built from the
 * button's context. Nothing from the game detail is put into the Intent.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.AssistantToolActivity;

class OpenAssistantToolListener implements View.OnClickListener {
    final DisplayLogic2 displayLogic;

    OpenAssistantToolListener(DisplayLogic2 view) {
        super();
        this.displayLogic = view;
    }

    @Override
    public void onClick(View view) {
        this.displayLogic.button.context.startActivity(new Intent(this.displayLogic.button.context, AssistantToolActivity.class));
    }
}
