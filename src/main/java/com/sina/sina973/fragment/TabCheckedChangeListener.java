package com.sina.sina973.fragment;

import android.widget.RadioGroup;

/**
 * Records which sort tab of the comment list is checked, so the header restores it when rebuilt.
 */
class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TopicDetailFragment owner;

    TabCheckedChangeListener(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        owner.selectedTab = checkedId;
    }
}
