package com.sina.sina973.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.usercredit.ConfigurationManager;

/**
 * Runs after a login started from a "reward_review_success" message: opens the point exchange
 * detail page, as a logged-in tap does. An empty URL opens nothing.
 */
class RewardLoginCallback implements Runnable {
    final MyMessageFragment3.MessageAdapter adapter;

    RewardLoginCallback(MyMessageFragment3.MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        String url = ConfigurationManager.getInstance().getCurrentConfig().getMPointExchangeDetailUrl();
        if (!TextUtils.isEmpty(url) && adapter.fragment.getActivity() != null) {
            Intent intent = new Intent(adapter.fragment.getActivity(), CommonWebActivity.class);
            intent.putExtra("url", url);
            adapter.fragment.getActivity().startActivity(intent);
        }
    }
}
