/*
 * Click handler in the fans list adapter that opens a topic detail page. The topic id is read from
 * the current configuration at click time, so a newer config applies without rebinding.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationIntroClickListener6 implements View.OnClickListener {
  final FansListFragment.FansAdapter adapter;

  CertificationIntroClickListener6(FansListFragment.FansAdapter fansAdapter) {
    this.adapter = fansAdapter;
  }

  @Override
  public void onClick(View v) {
    TopicDetailFragment.openTopicDetail(this.adapter.fragment.getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
  }
}
