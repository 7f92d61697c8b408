package com.sina.custom.pulltorefres;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holder of a refreshable view (getRefreshableView) that asks its listener for fresh data
 * (pull down) or for the next page (pull up). Mode 0 does neither, 1 both, 2 only pull down,
 * 3 only pull up.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public static final int MODE_DISABLED = 0;
    public static final int MODE_BOTH = 1;
    public static final int MODE_PULL_DOWN = 2;
    public static final int MODE_PULL_UP = 3;

    /** Asked for fresh data or for the next page. */
    public interface OnRefreshListener2 {
        void onPullDownToRefresh();

        void onPullUpToLoadMore();
    }

    protected T refreshableView;
    protected OnRefreshListener2 refreshListener;
    protected int mode = MODE_BOTH;
    protected boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        refreshListener = listener;
    }

    /** Asks for fresh data, when the mode allows pulling down. */
    public void pullDown() {
        if (refreshing || refreshListener == null || (mode != MODE_BOTH && mode != MODE_PULL_DOWN)) {
            return;
        }
        refreshing = true;
        refreshListener.onPullDownToRefresh();
    }

    /** Asks for the next page, when the mode allows pulling up. */
    public void pullUp() {
        if (refreshing || refreshListener == null || (mode != MODE_BOTH && mode != MODE_PULL_UP)) {
            return;
        }
        refreshing = true;
        refreshListener.onPullUpToLoadMore();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh, so the next pull asks again. */
    public void onRefreshComplete() {
        refreshing = false;
    }
}
