/*
 * Overlays a loading, error or empty state on a content area. createView() or attachTo() inflates
 * view_loading_state and caches its child views in package-private fields, which StateHandler
 * reads when a state message arrives. Callers pass state codes 0 to 4 to setState, setStatus or
 * showState. These map each code to a message code and post it, so the visibility change happens
 * later on the handler's thread, not inside the call. A view must be created before any state is
 * set, since the handler uses the cached fields.
 */
package com.sina.sina973.custom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.shimmer.ShimmerFrameLayout;

/**
 * 带缓冲、错误状态的加载
 */

public class LoadingStateView {
    private LayoutInflater inflater;
    private Context context;
    private View rootView;

    /**
     * Package-private so StateHandler can toggle them; they are null until createView().
     */
    View errorView;
    View loadingContainer;
    ShimmerFrameLayout shimmerView;
    View emptyView;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates this object, and state changes run there.
     */
    private Handler stateHandler = new StateHandler(this);

    public LoadingStateView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public View createView() {
        rootView = inflater.inflate(R.layout.view_loading_state, null);
        // A listener that does nothing still makes the overlay clickable, so taps on it are
        // consumed instead of reaching the views behind.
        rootView.setOnClickListener(new NoOpClickListener(this));

        errorView = rootView.findViewById(R.id.error);
        loadingContainer = rootView.findViewById(R.id.loading_container);
        shimmerView = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view);
        emptyView = rootView.findViewById(R.id.error_empty);
        return rootView;
    }

    public void setTitle(int ResId) {
        // Ignored before the view exists or for ids of 0 or below.
        if(rootView==null ||ResId<=0){
            return;
        }
         ((TextView) rootView.findViewById(R.id.error_title)).setText(ResId);
    }

    public void setIconResource(int resId) {
        if(rootView==null ||resId<=0){
            return;
        }
        ((ImageView) rootView.findViewById(R.id.error_icon)).setImageResource(resId);
    }

    /**
     * Each call builds a fresh Message and queues it, so several states set in a row apply in
     * order.
     */
    public  void sendState(int state){
        Message msg = new Message();
        msg.what  = state;
        stateHandler.sendMessage(msg);
    }

    /**
     * Inflates a new overlay on each call, replacing the cached views, and adds it over the
     * container at full size. clickListener fires on taps on the error view.
     */
    public View attachTo(ViewGroup container,View.OnClickListener clickListener) {
        rootView = createView();
        errorView.setOnClickListener(clickListener);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        container.addView(rootView, lp);
        return rootView;
    }

    public void setTitle(String title) {
        if(title==null){
            return;
        }
        ((TextView) rootView.findViewById(R.id.error_title)).setText(title);
    }

    public void setStatus(int state) {
        setState(state);
    }

    public void showState(int state) {
        setState(state);
    }

    /**
     * Maps 0 to loading, 1 to error, 2 to success, 3 to empty and 4 to hide; any other value is
     * ignored.
     */
    public void setState(int state) {
        switch(state){
            case 1:
                this.sendState(123455);
                break;
            case 2:
                this.sendState(123456);
                break;
            case 0:
                this.sendState(123457);
                break;
            case 3:
                this.sendState(123458);
                break;
            case 4:
                this.sendState(123459);
                break;
        }

    }

}
