/*
 * Dialog button handler that dismisses the dialog, clears cached data through ClearCacheManager,
 * and opens CommonWebActivity on the income detail page for tab 0. The page's URL is taken from
 * the current configuration.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.request.process.ClearCacheManager;
import com.sina.sina973.usercredit.ConfigurationManager;

class IncomeDetailClickListener implements DialogInterface.OnClickListener {

    final RedPacketTaskListener owner;

    IncomeDetailClickListener(RedPacketTaskListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ClearCacheManager.clearCache(true);
        String url = ConfigurationManager.getInstance().getCurrentConfig().getIncomeDetailUrlWithTabIndex(0);
        // The web screen is started from the activity of the fragment reached through owner.outer.
        Intent intent = new Intent(owner.outer.getActivity(), CommonWebActivity.class);
        // The web activity receives the address under the "url" extra key.
        intent.putExtra("url", url);
        owner.outer.getActivity().startActivity(intent);
    }
}
