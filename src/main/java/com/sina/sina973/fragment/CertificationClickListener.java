/*
 * Click handler for a topic detail screen. When the owner's switchConfig has its download-button
 * flag at 1, it opens another topic detail using the certification intro id from the current
 * configuration. Any other flag value leaves the tap doing nothing.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class CertificationClickListener implements View.OnClickListener {
    final TopicDetailFragment owner;

    CertificationClickListener(TopicDetailFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.switchConfig.getDownload_button() == 1) {
            String certificationIntroId = ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId();
            TopicDetailFragment.openTopicDetail(this.owner.getActivity(), certificationIntroId);
        }
    }
}
