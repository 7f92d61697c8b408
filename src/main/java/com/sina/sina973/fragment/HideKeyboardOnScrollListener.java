package com.sina.sina973.fragment;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener {
  final SearchBaseFragment fragment;

  @Override
  public void onScroll(AbsListView absListView, int i, int i2, int i3) {
  }

  HideKeyboardOnScrollListener(SearchBaseFragment searchBaseFragment) {
    this.fragment = searchBaseFragment;
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    // 1 is SCROLL_STATE_TOUCH_SCROLL, so the keyboard hides once the user starts dragging; flag 2
    // is HIDE_NOT_ALWAYS.
    if (scrollState == 1 && this.fragment.getActivity().getCurrentFocus() != null) {
      ((InputMethodManager) this.fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.fragment.getActivity().getCurrentFocus().getWindowToken(), 2);
    }
  }
}
