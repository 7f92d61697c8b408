/*
 * Wires the video list and its refresh layout into the fragment. The constructor looks up each
 * view in the given root by id, casts it to the field's type and stores it on the fragment.
 * unbind() undoes this and can succeed only once.
 */
package com.sina.sina973.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.sina973.R;

/**
 * Binds the fragment's @BindView fields (the video list and its refresh layout); unbind() clears them.
 */
public class VideoStreamFragment_ViewBinding implements Unbinder {
    private VideoStreamFragment target;

    @UiThread
    public VideoStreamFragment_ViewBinding(VideoStreamFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name goes into that error.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'recycler'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoStreamFragment target = this.target;
        // Because target is cleared on the first call, any second unbind fails here rather than
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.smartRefresh = null;
    }
}
