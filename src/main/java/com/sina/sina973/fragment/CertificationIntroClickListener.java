/*
 * Opens the topic detail screen for the certification intro id taken from the current
 * configuration when the view is clicked, using the activity of the adapter's fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationIntroClickListener implements View.OnClickListener {
    final DialogListFragment.DialogAdapter adapter;

    CertificationIntroClickListener(DialogListFragment.DialogAdapter dialogadapter) {
        adapter = dialogadapter;
    }

    @Override
    public void onClick(View v) {
        TopicDetailFragment.openTopicDetail(adapter.fragment.getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
