package com.sina.sina973.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.sina.sina973.custom.view.LoadingStateView;

/**
 * A paged list with two tabs, switched by TabCheckedListener: the checked tab's button, its
 * panel, the paging cursor (page, maxId) and the loading state, and requestData to load the
 * checked tab from its cursor.
 */
abstract class TabSwitchFragment extends BaseFragment2 {
    int currentCheckedId;

    CompoundButton firstTabButton;

    CompoundButton secondTabButton;

    View firstPanel;

    View secondPanel;

    int page = 1;

    String maxId = "";

    LoadingStateView statusView;

    abstract void requestData(boolean refresh);
}
