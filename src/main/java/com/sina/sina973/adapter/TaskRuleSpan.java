package com.sina.sina973.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.sina973.custom.view.dialog.HelpDialog;

/**
 * "未获得猫币说明" link in the daily task header: opens the help note, drawn orange without
 * underline.
 */
class TaskRuleSpan extends ClickableSpan {
    final TaskListAdapter adapter;

    TaskRuleSpan(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        new HelpDialog(adapter.activity).show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#ff8a00"));
        ds.setUnderlineText(false);
    }
}
