/*
 * Comparator that reports every pair of hot topic details as equal. A stable sort such as
 * Collections.sort therefore keeps their existing order.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.HotTopicDetail;

import java.util.Comparator;

class HotTopicComparator
  implements Comparator<HotTopicDetail>
{
  final HotTopicFragment fragment;

  HotTopicComparator(HotTopicFragment paramHotTopicFragment)
  {
    this.fragment = paramHotTopicFragment;
  }

  @Override
  public int compare(HotTopicDetail first, HotTopicDetail second)
  {
    return 0;
  }
}
