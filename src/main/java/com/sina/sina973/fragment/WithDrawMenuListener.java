package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.sina973.activity.WithDrawAccountSettingsActivity;
import com.sina.sina973.activity.WithDrawRecordListActivity;
import com.sina.sina973.custom.view.ActionSheetDialog;

/**
 * Action sheet handler for the withdraw screen's menu, opening account settings or the withdraw
 * record list.
 */
class WithDrawMenuListener implements ActionSheetDialog.ActionSheetListener {
    final WithdrawFragment fragment;

    WithDrawMenuListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ActionSheetDialog dialog, int position) {
        Intent intent;
        // Position 0 opens account settings with request code 10009, so the result returns to the
        // activity's onActivityResult. Any other position opens the record list with no result.
        if (position == 0) {
            intent = new Intent(this.fragment.getActivity(), WithDrawAccountSettingsActivity.class);
            this.fragment.getActivity().startActivityForResult(intent, 10009);
        } else {
            intent = new Intent(this.fragment.getActivity(), WithDrawRecordListActivity.class);
            this.fragment.getActivity().startActivity(intent);
        }

    }

    /**
     * Cancelling the sheet does nothing.
     */
    @Override
    public void onCancel(ActionSheetDialog dialog, boolean cancelled) {
    }
}
