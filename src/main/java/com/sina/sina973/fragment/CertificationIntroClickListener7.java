/*
 * Click handler for a comment list entry that opens the topic detail page in the adapter owner's
 * activity, using the certification intro id from the current configuration.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationIntroClickListener7 implements View.OnClickListener {
	final GameDetailFragment.CommentListAdapter holder;

	CertificationIntroClickListener7(GameDetailFragment.CommentListAdapter holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		TopicDetailFragment.openTopicDetail(this.holder.owner.getActivity(),ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
	}
}
