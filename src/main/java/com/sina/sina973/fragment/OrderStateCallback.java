package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

/**
 * The order check of the games found by a search: the same marking as GameOrderCheckCallback,
 * redrawing the search's game list.
 */
class OrderStateCallback extends GameOrderCheckCallback {

    OrderStateCallback(SearchResultFragment fragment, List<MaoZhuaGameDetailModel> games) {
        super(fragment, games);
    }
}
