// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh).
// A vertical layout around one content view (from the layout file, or added): pulling the content down past
// its top shows a header and starts a refresh; pulling it up past its end (or, with auto load-more,
// scrolling to its end) shows a footer and loads more. Each lasts until finished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    static final int STATE_NONE = 0;
    static final int STATE_PULL_DOWN = 1;
    static final int STATE_PULL_UP = 2;
    static final int STATE_REFRESHING = 3;
    static final int STATE_LOADING = 4;

    private final TextView header;
    private final TextView footer;
    private final int size;
    private final int touchSlop;
    private View content;
    private int state = STATE_NONE;
    private float downY;
    private boolean dragging;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private Interpolator reboundInterpolator;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private boolean noMoreData;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkAutoLoadMore();
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        size = (int) (60 * getResources().getDisplayMetrics().density);
        header = label(context, "下拉刷新");
        footer = label(context, "上拉加载更多");
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        // header and footer sit just outside the visible area until pulled into it
        setPadding(0, -size, 0, -size);
    }

    /** The content view (from the layout file or added) goes between header and footer. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == header || child == footer) {
            super.addView(child, index, params);
            return;
        }
        content = child;
        super.addView(child, indexOfChild(footer), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || !manualLoadMore;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setReboundInterpolator(Interpolator interpolator) {
        // The interpolator is only stored. Every move in this stub is an instant scrollTo with no
        // animation, unlike SmartRefreshLayout, which animates the header and footer back into
        // place with the rebound interpolator.
        reboundInterpolator = interpolator;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(STATE_REFRESHING);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(STATE_LOADING);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        finish(STATE_REFRESHING);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        finish(STATE_LOADING);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here, so a failed refresh ends just like a successful one.
        // SmartRefreshLayout instead passes the flag on to its header when the refresh finishes.
        finish(STATE_REFRESHING);
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        finish(STATE_LOADING);
        footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disabled) {
        disableContentWhenRefresh = disabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disabled) {
        disableContentWhenLoading = disabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public Interpolator getReboundInterpolator() {
        return reboundInterpolator;
    }

    /** Ends a refresh (or a load of more) when one is under way. */
    private void finish(int which) {
        if (state == which) {
            state = STATE_NONE;
            header.setText("下拉刷新");
            footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            scrollTo(0, 0);
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        noMoreData = false;
        header.setText("正在刷新...");
        scrollTo(0, -size);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        footer.setText("正在加载...");
        scrollTo(0, size);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** With auto load-more, reaching the content's end loads more without a pull. */
    void checkAutoLoadMore() {
        if (content == null || state != STATE_NONE || !enableLoadMore || noMoreData || !enableAutoLoadMore
                || loadMoreListener == null || content.canScrollVertically(1)) {
            return;
        }
        if (enableLoadMoreWhenContentNotFull || content.canScrollVertically(-1)) {
            startLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if ((state == STATE_REFRESHING && disableContentWhenRefresh)
                || (state == STATE_LOADING && disableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (content == null || state >= STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    dragging = true;
                    state = STATE_PULL_DOWN;
                } else if (dy < -touchSlop && enableLoadMore && !noMoreData && !content.canScrollVertically(1)) {
                    dragging = true;
                    state = STATE_PULL_UP;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        int scroll = (int) ((downY - event.getY()) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_PULL_DOWN) {
                    scrollTo(0, Math.max(-2 * size, Math.min(0, scroll)));
                    header.setText(-scroll >= size ? "释放立即刷新" : "下拉刷新");
                } else {
                    scrollTo(0, Math.min(2 * size, Math.max(0, scroll)));
                    footer.setText(scroll >= size ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int pulled = state;
                state = STATE_NONE;
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && pulled == STATE_PULL_DOWN && -scroll >= size) {
                    startRefresh();
                } else if (released && pulled == STATE_PULL_UP && scroll >= size) {
                    startLoadMore();
                } else {
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
