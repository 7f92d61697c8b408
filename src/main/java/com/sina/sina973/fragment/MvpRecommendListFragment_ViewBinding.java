/*
 * Connects MvpRecommendListFragment's title bar to its layout. The constructor looks up each
 * required view, stores it in the fragment's field, and keeps the three clickable views so that
 * unbind can detach their listeners. Calling unbind a second time throws.
 */
package com.sina.sina973.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.R;

/**
 * Binds the feed's title bar views by id and sends clicks on the logo, search and message icons
 * to the fragment's onClick; unbind() undoes both.
 */
public class MvpRecommendListFragment_ViewBinding implements Unbinder {
    private MvpRecommendListFragment target;

    /**
     * The clickable views are held here because unbind still has to clear their listeners after
     * the fragment's fields have been nulled.
     */
    private View logoView;
    private View searchView;
    private View messageView;

    @UiThread
    public MvpRecommendListFragment_ViewBinding(final MvpRecommendListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the source
        // layout, so a layout without these views cannot be bound.
        view = Utils.findRequiredView(source, R.id.img_logo, "field 'imgLogo' and method 'onClick'");
        target.imgLogo = Utils.findRequiredViewAsType(view, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        logoView = view;
        view.setOnClickListener(new MvpRecommendClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onClick'");
        target.ivSearch = Utils.findRequiredViewAsType(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new MvpRecommendClickListener(this, target));
        // The message count text is bound as a field only and gets no click listener.
        target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_msg, "field 'imgMsg' and method 'onClick'");
        target.imgMsg = Utils.findRequiredViewAsType(view, R.id.img_msg, "field 'imgMsg'", SimpleDraweeView.class);
        messageView = view;
        view.setOnClickListener(new MvpRecommendClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        MvpRecommendListFragment target = this.target;
        // Clearing target first makes any later unbind call fail instead of touching views that
        // are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLogo = null;
        target.ivSearch = null;
        target.tvMsgNum = null;
        target.imgMsg = null;

        logoView.setOnClickListener(null);
        logoView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
