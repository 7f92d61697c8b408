/*
 * Fills the fragment's view fields from the root view by id and sets the click listener on the
 * title's left area. unbind() clears every field and that listener so the fragment no longer
 * reaches the old views.
 */
package com.sina.sina973.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.sina973.R;

/**
 * Binds the fragment's view fields by id and hooks title_left_layout clicks; unbind() undoes both.
 */
public class OnBoardFragment_ViewBinding implements Unbinder {
    private OnBoardFragment target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View titleLeftView;

    @UiThread
    public OnBoardFragment_ViewBinding(final OnBoardFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.frame_loading = Utils.findRequiredViewAsType(source, R.id.frame_loading, "field 'frame_loading'", FrameLayout.class);
        target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.title_content = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title_content'", TextView.class);
        View view;
        // The same view is looked up twice: once as a plain View to take the listener, and once
        // typed as a ViewGroup for the field.
        view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'title_left_layout' and method 'onClick'");
        target.title_left_layout = Utils.findRequiredViewAsType(view, R.id.title_left_layout, "field 'title_left_layout'", ViewGroup.class);
        titleLeftView = view;
        view.setOnClickListener(new OnBoardClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        OnBoardFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frame_loading = null;
        target.smart_refresh = null;
        target.recycler_view = null;
        target.title_content = null;
        target.title_left_layout = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
