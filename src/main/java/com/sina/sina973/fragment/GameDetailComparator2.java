package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.Comparator;

/**
 * Comparator for game details that reports every pair as equal, so a stable sort such as
 * Collections.sort keeps the list's current order.
 */
class GameDetailComparator2 implements Comparator<MaoZhuaGameDetailModel> {
  final TabGameListFragment fragment;

  GameDetailComparator2(TabGameListFragment tabGameListFragment) {
    this.fragment = tabGameListFragment;
  }

  @Override
  public int compare(MaoZhuaGameDetailModel maoZhuaGameDetailModel, MaoZhuaGameDetailModel maoZhuaGameDetailModel2) {
    return 0;
  }
}
