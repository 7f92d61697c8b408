/*
 * Shows or hides the bar while the paged list scrolls, by posting events on the default EventBus.
 * The idle and plain scroll callbacks do nothing.
 */
package com.sina.sina973.fragment;

import android.util.Log;
import android.widget.AbsListView;

import common.framework.core.ui.list.ListScrollHelper;
import common.framework.core.event.model.HideBarEvent;
import common.framework.core.event.model.ShowBarEvent;

import com.sina.sina973.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

class ListScrollListener implements ListScrollHelper.ScrollCallback {
    final PagedListFragment owner;

    ListScrollListener(PagedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollIdle() {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollDirection(boolean toBottom, int offset) {
        // Only a move of more than 50 dp toward the bottom hides the bar. Any upward move, and any
        // move of 50 dp or less in either direction, shows it, so small jitters keep the bar
        // visible. The threshold is converted to pixels against the activity on every call.
        if (offset > UiUtils.dp2px(owner.getActivity(), 50.0F)) {
            if (toBottom) {
                Log.e("scroll", "hide");
                EventBus.getDefault().post(new HideBarEvent());

            } else {
                Log.e("scroll", "show");
                EventBus.getDefault().post(new ShowBarEvent());
            }
        } else {
            Log.e("scroll", "show");
            EventBus.getDefault().post(new ShowBarEvent());
        }
    }
}
