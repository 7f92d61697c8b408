/*
 * ButterKnife view binding for TestActivity, created when the activity calls ButterKnife.bind. The
 * constructor fills the activity's two TextView fields from the source view and sets a click
 * listener on each. unbind reverses this and can run only once.
 */
package com.sina.sina973.activity;


import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.sina973.R;

public class TestActivity_ViewBinding implements Unbinder {
    @UiThread
    public TestActivity_ViewBinding(final TestActivity fragment, View source) {
        this.payView = fragment;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
        fragment.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        this.videoView = view;
        view.setOnClickListener(new PayClickListener(this, fragment));

        view = Utils.findRequiredView(source, R.id.tv_test_video, "field 'tvTestVideo' and method 'onClick'");
        fragment.tvTestVideo = Utils.castView(view, R.id.tv_test_video, "field 'tvTestVideo'", TextView.class);
        this.videoTestView = view;
        view.setOnClickListener(new VideoClickListener(this, fragment));
    }

    @CallSuper
    @Override
    public void unbind() {
        TestActivity fragment = this.payView;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.payView = null;

        fragment.tvPay = null;
        fragment.tvTestVideo = null;
        videoView.setOnClickListener(null);
        videoView = null;
        videoTestView.setOnClickListener(null);
        videoTestView = null;
    }

    /**
     * Holds the bound activity until unbind clears it.
     */
    private TestActivity payView;


    private View videoView;

    private View videoTestView;
}
