package com.sina.sina973.fragment;

import android.view.LayoutInflater;
import android.widget.ListAdapter;

import com.sina.custom.view.SectionListAdapter;

/**
 * Pinned-section wrapper of the comment list: a header row starts each group of comments with
 * the same section, such as the newest comments.
 */
class CommentSectionAdapter extends SectionListAdapter {
    final CommentListFragment fragment;

    CommentSectionAdapter(CommentListFragment fragment, LayoutInflater inflater, ListAdapter linkedAdapter) {
        super(inflater, linkedAdapter);
        this.fragment = fragment;
    }
}
