package com.sina.sina973.fragment;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.sina.sina973.returnmodel.RecommendListModel;

/**
 * Maps each recommend list item to an adapter view type number.
 */
class RecommendMultiTypeDelegate extends MultiTypeDelegate<RecommendListModel> {

    final MvpRecommendListFragment.RecommendListAdapter adapter;
    final MvpRecommendListFragment fragment;

    RecommendMultiTypeDelegate(MvpRecommendListFragment.RecommendListAdapter adapter, MvpRecommendListFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    protected int getItemType(RecommendListModel data) {


        if(data.getMzDisplayImageModel() != null){
            return 4;
        }

        if(data.isIs_top()){
            return 3;
        }

        if ("topic_block".equals(data.getType())) {
            return 1;
        } else if ("collection_block".equals(data.getType())) {
            return 2;
        } else if ("activity".equals(data.getType())){
            return 5;
        } else if("wait_test_block".equals(data.getType())){
            return 6;
        } else if ("anli_block".equals(data.getType())){
            return 7;
        }
        return 0;
    }

}
