package com.sina.sina973.fragment;

import android.widget.AbsListView;

import common.framework.core.event.model.HideBarEvent;
import common.framework.core.event.model.ShowBarEvent;
import common.framework.core.ui.list.ListScrollHelper;

import com.sina.sina973.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows or hides the bar as the hot topic list scrolls, by posting ShowBarEvent or HideBarEvent on
 * the default event bus.
 */
class ScrollStateListener implements ListScrollHelper.ScrollCallback {
    final HotTopicFragment owner;

    ScrollStateListener(HotTopicFragment hotTopicFragment) {
        this.owner = hotTopicFragment;
    }

    @Override // common.framework.core.ui.list.ListScrollHelper.ScrollCallback
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // common.framework.core.ui.list.ListScrollHelper.ScrollCallback
    public void onScrollChanged(boolean toTop, int offset) {
        // While ignoreScroll is set, no event is posted and the bar stays as it is. The 50dp
        // threshold is converted to pixels, so at a density of 3 it is 150px.
        if (!this.owner.ignoreScroll) {
            // Only past 50dp does toTop decide: true shows the bar and false hides it. At or
            // below 50dp the bar is always hidden.
            if (offset > UiUtils.dp2px(this.owner.getActivity(), 50.0f)) {
                if (toTop) {
                    EventBus.getDefault().post(new ShowBarEvent());
                    return;
                } else {
                    EventBus.getDefault().post(new HideBarEvent());
                    return;
                }
            }
            EventBus.getDefault().post(new HideBarEvent());
        }
    }

    @Override // common.framework.core.ui.list.ListScrollHelper.ScrollCallback
    public void onScrollFinished() {
    }
}
