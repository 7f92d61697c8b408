/*
 * Scroll listener for the search screen that closes the soft keyboard when a touch scroll begins.
 * It needs the activity's focused view, whose window token names the input window to close.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener {
  final SearchBaseFragment fragment;

  /**
   * Scroll positions are not needed, only the change of scroll state.
   */
  @Override
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  HideKeyboardOnScrollListener(SearchBaseFragment searchBaseFragment) {
    this.fragment = searchBaseFragment;
  }

  /**
   * Nothing happens when no view has focus; HIDE_NOT_ALWAYS leaves a keyboard up if it was shown
   * with SHOW_FORCED.
   */
  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    // The keyboard hides once the user starts dragging.
    if (scrollState == SCROLL_STATE_TOUCH_SCROLL && this.fragment.getActivity().getCurrentFocus() != null) {
      ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }
}
