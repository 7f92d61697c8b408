package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.fragment.TopicDetailFragment;
import com.sina.sina973.usercredit.ConfigurationManager;

/**
 * Tap on the certification icon of a hot reply: opens the topic set as the certification
 * intro in the current configuration.
 */
class AuthIconClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;

    AuthIconClickListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TopicDetailFragment.openTopicDetail(adapter.activity, ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
    }
}
