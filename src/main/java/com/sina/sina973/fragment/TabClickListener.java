/*
 * Applies a sort option picked in BoardDetailFragment's sort dialog. The click closes the dialog,
 * stores the chosen index in the host, calls setSortMode with it and marks only the chosen tab.
 */
package com.sina.sina973.fragment;

import android.view.View;

import java.util.List;

class TabClickListener implements android.view.View.OnClickListener {

    final BoardDetailFragment host;
    final int selectedIndex;
    final List itemViews;

    TabClickListener(BoardDetailFragment genericfragment, int i, List list) {
          host = genericfragment;
          selectedIndex = i;
          itemViews = list;
    }

    @Override
    public void onClick(View v) {
        host.sortDialog.close();
        host.sortIndex = selectedIndex;
        host.setSortMode(host.sortIndex);
        // Hides the marker child on every tab, then shows it again on the selected one; null
        // entries in the list are skipped.
        for(int i = 0; i < itemViews.size(); i++) {
            View tabView = (View)itemViews.get(i);
            if(tabView != null){
                tabView.findViewById(0x7f090325).setVisibility(View.GONE);
                if(i == selectedIndex){
                    tabView.findViewById(0x7f090325).setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
