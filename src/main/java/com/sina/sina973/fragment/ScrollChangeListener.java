/*
 * Loads the fragment's data on the first scroll change only. The flag is set after the check, so
 * later scrolls skip loadData.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.custom.view.ScrollViewCustom;

class ScrollChangeListener
  implements ScrollViewCustom.OnScrollChangedListener
{
  final ScrollFragment fragment;

  ScrollChangeListener(ScrollFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt)
  {
    if (!this.fragment.hasScrolled)
      this.fragment.loadData();
    this.fragment.hasScrolled = true;
  }
}
