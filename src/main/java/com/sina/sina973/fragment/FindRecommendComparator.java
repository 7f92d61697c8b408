/*
 * Comparator for find-page recommend items that gives every pair the same rank, so a stable sort
 * such as Collections.sort leaves the list as it was.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.FindRecommendListItemModel;

import java.util.Comparator;

class FindRecommendComparator implements Comparator<FindRecommendListItemModel> {
    final FindFragment owner;

    FindRecommendComparator(final FindFragment owner) {
        this.owner = owner;
    }

    // keeps the original order: all items compare as equal
    @Override
    public int compare(FindRecommendListItemModel sorta, FindRecommendListItemModel sortb)
    {
        return 0;
    }

}
