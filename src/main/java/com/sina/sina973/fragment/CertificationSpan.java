/*
 * A clickable text span that, when tapped, opens the topic detail page whose id is the
 * certification intro id of the current configuration, in the comment adapter's outer activity.
 */
package com.sina.sina973.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationSpan extends ClickableSpan {
    final GameDetailFragment.CommentListAdapter owner;

    CertificationSpan(GameDetailFragment.CommentListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View widget) {
        TopicDetailFragment.openTopicDetail(owner.outer.getActivity(),
                ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
