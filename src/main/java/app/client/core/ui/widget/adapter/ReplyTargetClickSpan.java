/*
 * Clickable span on the name of the user a preview reply answers; a tap opens that user's page by
 * the parent's absId.
 */
package app.client.core.ui.widget.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.sina973.fragment.OtherUserDetailFragment;
import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Opens the profile of the replied-to user of a preview reply.
 */
class ReplyTargetClickSpan extends ClickableSpan {
    final ForumDetailAdapter adapter;
    final EvaluateItemModel reply;

    ReplyTargetClickSpan(ForumDetailAdapter adapter, EvaluateItemModel reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // A reply without a parent has no one to open, so the tap does nothing.
        if (reply.getParent() != null) {
            OtherUserDetailFragment.start(adapter.activity, reply.getParent().getAbsId());
        }
    }
}
