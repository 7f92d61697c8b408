/*
 * Wires TaskExperGameFragment to its layout in the Butter Knife manner: the constructor looks up
 * each view in source and stores it in the target's fields, and unbind reverses this. The binding
 * keeps the target and the title_left_layout view so unbind can clear the fields and detach the
 * click handler. Unbind works once; a second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.ad.MaozhuaAdView;

/**
 * Binds the fragment's view fields by id and hooks title_left_layout clicks to back(); unbind()
 * undoes both.
 */
public class TaskExperGameFragment_ViewBinding implements Unbinder {
    /**
     * This is cleared by unbind and also serves as the flag that the bindings were already
     * cleared.
     */
    private TaskExperGameFragment target;

    /**
     * It is kept only so that unbind can remove the click listener set on it.
     */
    private View titleLeftView;

    @UiThread
    public TaskExperGameFragment_ViewBinding(final TaskExperGameFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
        target.frame_loading = Utils.findRequiredViewAsType(source, R.id.frame_loading, "field 'frame_loading'", FrameLayout.class);
        target.img_ad = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'img_ad'", MaozhuaAdView.class);
        target.vg_ad = Utils.findRequiredView(source, R.id.vg_ad, "field 'vg_ad'");
        target.title_content = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title_content'", TextView.class);
        View view;
        // One view is both stored as a field and given the back() handler, so the description
        // names both the field and the method for the error.
        view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'title_left_layout' and method 'back'");
        target.title_left_layout = Utils.findRequiredViewAsType(view, R.id.title_left_layout, "field 'title_left_layout'", ViewGroup.class);
        titleLeftView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap calls back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskExperGameFragment target = this.target;
        // A repeated unbind fails loudly instead of nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.smart_refresh = null;
        target.frame_loading = null;
        target.img_ad = null;
        target.vg_ad = null;
        target.title_content = null;
        target.title_left_layout = null;
        target.bannerContainer = null;

        // Removing the listener drops the view's hold on the anonymous handler, which itself holds
        // the fragment.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
