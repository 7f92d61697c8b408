/*
 * Turns ClassifyFragment's list scrolling into EventBus ScrollHideEvent or ScrollShowEvent posts,
 * so listeners elsewhere can hide or show their views. Only onScrolled acts; idle and raw scroll
 * callbacks do nothing.
 */
package com.sina.sina973.fragment;

import android.util.Log;
import android.widget.AbsListView;

import common.frame.app.event.scroll.ScrollHideEvent;
import common.frame.app.event.scroll.ScrollShowEvent;
import common.framework.core.ui.list.ListScrollHelper;

import com.sina.sina973.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

class ScrollVisibilityListener implements ListScrollHelper.OnScrollStateListener {

    final ClassifyFragment fragment;

    ScrollVisibilityListener(ClassifyFragment classifyfragment) {
          fragment = classifyfragment;
    }

    @Override
    public void onScrolled(boolean flag, int i) {
        if(i > UiUtils.dp2px(fragment.getActivity(), 50F)){
            if(flag) {
                Log.e("scroll", "hide");
                EventBus.getDefault().post(new ScrollHideEvent());
            } else {
                Log.e("scroll", "show");
                EventBus.getDefault().post(new ScrollShowEvent());
            }
        } else {
            Log.e("scroll", "show");
            EventBus.getDefault().post(new ScrollShowEvent());
        }
    }

    @Override
    public void onScrollIdle() {
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
