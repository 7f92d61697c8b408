/*
 * Switches between two tabs. On a newly checked id it sets both tab buttons and hides both panels.
 * It then resets paging to page 1 with an empty maxId, records the id, shows the loading state and
 * requests the data again.
 */
package com.sina.sina973.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.sina.sina973.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final TabSwitchFragment fragment;

    TabCheckedListener(TabSwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-selecting the current tab does nothing, so no reload happens.
        if (fragment.currentCheckedId == checkedId) {
            return;
        }
        // The rb_tab_tugemingchen id checks the first button, and any other id checks the second.
        // Both panels are hidden in either case.
        if (checkedId == R.id.rb_tab_tugemingchen) {
            fragment.firstTabButton.setChecked(true);
            fragment.secondTabButton.setChecked(false);
            fragment.firstPanel.setVisibility(View.GONE);
            fragment.secondPanel.setVisibility(View.GONE);
        } else {
            fragment.firstTabButton.setChecked(false);
            fragment.secondTabButton.setChecked(true);
            fragment.firstPanel.setVisibility(View.GONE);
            fragment.secondPanel.setVisibility(View.GONE);
        }
        fragment.page = 1;
        fragment.maxId = "";
        fragment.currentCheckedId = checkedId;
        fragment.statusView.setState(0);
        fragment.requestData(true);
    }
}
