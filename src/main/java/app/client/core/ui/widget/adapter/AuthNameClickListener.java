package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.fragment.TopicDetailFragment;
import com.sina.sina973.usercredit.ConfigurationManager;

/**
 * Tap on the certification name of a hot reply: opens the topic set as the certification
 * intro in the current configuration.
 */
class AuthNameClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;

    AuthNameClickListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TopicDetailFragment.openTopicDetail(adapter.activity, ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
