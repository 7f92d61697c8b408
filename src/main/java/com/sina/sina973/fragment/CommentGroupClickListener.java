package com.sina.sina973.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * The reply groups of a topic detail stay expanded (expandAllGroups), so a tap on a group header
 * is consumed and never collapses it.
 */
class CommentGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final TopicDetailFragment owner;

    CommentGroupClickListener(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
