/*
 * Sort picker callback for a company's game list. It stores the new sort, resets to page 1, sets
 * the status view to state 0 and requests a refreshed list.
 */
package com.sina.sina973.fragment;

import com.weigan.loopview.OnTextPickedListener;

class ListPickerSelectListener implements OnTextPickedListener {
  final CompanyGameListFragment fragment;

  ListPickerSelectListener(CompanyGameListFragment companyGameListFragment) {
    this.fragment = companyGameListFragment;
  }

  @Override
  public void onTextPicked(String sort) {
    this.fragment.sort = sort;
    // Paging restarts because earlier pages were fetched in the old sort order.
    this.fragment.page = 1;
    this.fragment.statusView.setState(0);
    this.fragment.requestGames(true);
  }
}
