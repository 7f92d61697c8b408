package com.sina.sina973.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_test_video bound by TestActivity_ViewBinding: passes the view to TestActivity.onClick.
 */
class VideoClickListener extends DebouncingOnClickListener {
    final TestActivity_ViewBinding binding;
    final TestActivity target;

    VideoClickListener(TestActivity_ViewBinding binding, TestActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
