package app.client.core.ui.widget.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.sina973.fragment.ForumDetailFragment;

/**
 * Opens the reply page of the hot reply whose preview reply text was tapped.
 */
class ReplyContentClickSpan extends ClickableSpan {
    final ForumDetailAdapter adapter;
    final String absId;

    ReplyContentClickSpan(ForumDetailAdapter adapter, String absId) {
        this.adapter = adapter;
        this.absId = absId;
    }

    @Override
    public void onClick(View v) {
        ForumDetailFragment.startReplyActivity(adapter.activity, absId);
    }
}
