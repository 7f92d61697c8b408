// Stand-in for Android-PullToRefresh's PullToRefreshListView (com.handmark.pulltorefresh, as
// customised by the app's maker): a ListView that refreshes when pulled, with a footer line for
// loading more on its own when the last item shows (loading, failed - tap to retry, no more data),
// a switch that hides the pull-up footer, and an empty space that may end the list.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    static final int FOOTER_IDLE = 0;
    static final int FOOTER_LOADING = 1;
    static final int FOOTER_FAIL = 2;
    static final int FOOTER_NO_DATA = 3;

    private boolean hideFooterView;
    private boolean supportAutoLoading;
    private boolean autoLoadingUsed;
    private boolean autoRequestingData;
    private int footerState = FOOTER_IDLE;
    private boolean showNoDataHint = true;
    private TextView autoLoadingFooter;
    private View emptySpace;
    private int emptySpaceSize;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /** Hides the pull-up footer (no more pages): pulling from the end is then off. */
    public void setHideFooterView(boolean hide) {
        hideFooterView = hide;
        footerLayout.setVisibility(hide || !getMode().showFooterLoadingLayout() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    boolean permitsPullFromEnd() {
        return !hideFooterView;
    }

    @Override
    void updateUIForMode() {
        super.updateUIForMode();
        if (hideFooterView) {
            footerLayout.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isSupportAutoLoading() {
        return supportAutoLoading;
    }

    /** Turns loading more on its own on or off; the footer line joins the list when on. */
    public void setSupportAutoLoading(boolean support) {
        supportAutoLoading = support;
        if (support) {
            autoLoadingUsed = true;
            ensureAutoLoadingFooter();
            if (footerState == FOOTER_NO_DATA) {
                footerState = FOOTER_IDLE;
            }
        }
        updateAutoLoadingFooter();
    }

    public boolean isAutoRequestingData() {
        return autoRequestingData;
    }

    /** Marks a load of more items as under way (the footer shows loading) or over. */
    public void setAutoRequestingData(boolean requesting) {
        autoRequestingData = requesting;
        if (requesting) {
            setAutoLoadingExcuteLoading();
        }
    }

    /** Where loading on its own is in use, the last item counts only while it is on. */
    @Override
    boolean permitsLastItemVisible() {
        return !autoLoadingUsed || supportAutoLoading;
    }

    /** A load of more items starts: the footer shows loading. */
    public void setAutoLoadingExcuteLoading() {
        if (footerState != FOOTER_NO_DATA) {
            footerState = FOOTER_LOADING;
        }
        updateAutoLoadingFooter();
    }

    /** A load of more items ended: the loading line goes away. */
    public void setAutoLoadingComplete() {
        if (footerState == FOOTER_LOADING) {
            footerState = FOOTER_IDLE;
        }
        updateAutoLoadingFooter();
    }

    /** A load of more items failed: loading on its own stops; tapping the footer tries again. */
    public void setAutoLoadingFail() {
        supportAutoLoading = false;
        footerState = FOOTER_FAIL;
        updateAutoLoadingFooter();
    }

    public void setAutoLoadingNoData() {
        setAutoLoadingNoData(true);
    }

    /** No more items: loading on its own stops; showHint says whether the footer tells so. */
    public void setAutoLoadingNoData(boolean showHint) {
        supportAutoLoading = false;
        footerState = FOOTER_NO_DATA;
        showNoDataHint = showHint;
        updateAutoLoadingFooter();
    }

    private void ensureAutoLoadingFooter() {
        if (autoLoadingFooter != null) {
            return;
        }
        autoLoadingFooter = new TextView(getContext());
        autoLoadingFooter.setGravity(Gravity.CENTER);
        int pad = footerLayout.dp(12);
        autoLoadingFooter.setPadding(0, pad, 0, pad);
        autoLoadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a failed load is tried again by tapping the footer
                if (footerState == FOOTER_FAIL) {
                    footerState = FOOTER_IDLE;
                    supportAutoLoading = true;
                    updateAutoLoadingFooter();
                    if (onLastItemVisibleListener != null) {
                        onLastItemVisibleListener.onLastItemVisible();
                    }
                }
            }
        });
        refreshableView.addFooterView(autoLoadingFooter, null, false);
    }

    private void updateAutoLoadingFooter() {
        if (autoLoadingFooter == null) {
            return;
        }
        switch (footerState) {
            case FOOTER_LOADING:
                autoLoadingFooter.setText("正在加载...");
                break;
            case FOOTER_FAIL:
                autoLoadingFooter.setText("加载失败，点击重试");
                break;
            case FOOTER_NO_DATA:
                autoLoadingFooter.setText(showNoDataHint ? "没有更多了" : "");
                break;
            default:
                autoLoadingFooter.setText("");
                break;
        }
        boolean shown = footerState != FOOTER_IDLE && (footerState != FOOTER_NO_DATA || showNoDataHint);
        autoLoadingFooter.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Height given to the empty space added by addEmptySpace. */
    public void setEmptySpaceSize(int size) {
        emptySpaceSize = size;
        if (emptySpace != null) {
            applyEmptySpaceSize(emptySpace);
        }
    }

    /** Ends the list with the given (blank) view, sized by setEmptySpaceSize. */
    public void addEmptySpace(View space) {
        removeEmptySpace();
        if (space == null) {
            return;
        }
        emptySpace = space;
        applyEmptySpaceSize(space);
        refreshableView.addFooterView(space, null, false);
    }

    public void removeEmptySpace() {
        if (emptySpace != null) {
            refreshableView.removeFooterView(emptySpace);
            emptySpace = null;
        }
    }

    private void applyEmptySpaceSize(View space) {
        if (emptySpaceSize > 0) {
            ViewGroup.LayoutParams lp = space.getLayoutParams();
            if (lp == null) {
                lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptySpaceSize);
            } else {
                lp.height = emptySpaceSize;
            }
            space.setLayoutParams(lp);
        }
    }
}
