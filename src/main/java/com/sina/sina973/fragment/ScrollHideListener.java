/*
 * Scroll callback for the rank list that hides or shows the top header by scroll direction and
 * remembers the first visible row for each area and rank. Each header change is posted on the
 * default EventBus and also applied through the shared HideShowAction.
 */
package com.sina.sina973.fragment;

import android.graphics.Color;
import android.widget.AbsListView;

import common.framework.core.ui.list.ListScrollHelper;
import core.framework.app.event.model.HideHeaderEvent;
import core.framework.app.event.model.ShowHeaderEvent;

import com.sina.sina973.bussiness.hideorshow.HideShowAction;
import com.sina.sina973.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

class ScrollHideListener implements ListScrollHelper.ScrollCallback {
    final RankFragment fragment;
    final HideShowAction action;


    ScrollHideListener(RankFragment fragment, HideShowAction action){
        this.fragment = fragment;
        this.action = action;
    }

    /**
     * Idle scrolls change nothing.
     */
    @Override
    public void onScrollIdle() {

    }

    @Override
    public void onScrollDirectionChanged(boolean isDown, int scrollY) {

        // Below 103 dp of scroll, converted to pixels for the screen, the header is always shown,
        // whatever the direction.
        if (scrollY > UiUtils.dp2px(fragment.getActivity(), 103.0F)) {
            // Scrolling down past the threshold hides the header and sets it to white, and
            // scrolling up shows it again on light grey.
            if (isDown) {
                EventBus.getDefault().post(new HideHeaderEvent());
                action.setHeadAnimation(HideShowAction.HeadAnimation.HIDE);
                action.hideHead();
                fragment.headerView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                EventBus.getDefault().post(new ShowHeaderEvent());

                action.setHeadAnimation(HideShowAction.HeadAnimation.SHOW);
                action.showHead();
                fragment.headerView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
        } else {
            // Near the top the header background colour is left as it was.
            EventBus.getDefault().post(new ShowHeaderEvent());
            action.setHeadAnimation(HideShowAction.HeadAnimation.SHOW);
            action.showHead();

        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Keeps one entry per rankType plus subRankType key, overwritten with firstVisibleItem on
        // every scroll.
        fragment.positionCache.remove(fragment.areaName + fragment.rankId);                                                                         //删除当前的分区的的位置，再添加
        fragment.positionCache.put(fragment.areaName + fragment.rankId, firstVisibleItem);
    }
}
