/*
 * Clickable span on a preview reply's author name; a tap opens that author's user page by the
 * anchor's absId.
 */
package app.client.core.ui.widget.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.sina973.fragment.OtherUserDetailFragment;
import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Opens the profile of the author of a preview reply.
 */
class ReplyAuthorClickSpan extends ClickableSpan {
    final ForumDetailAdapter adapter;
    final EvaluateItemModel reply;

    ReplyAuthorClickSpan(ForumDetailAdapter adapter, EvaluateItemModel reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // A reply without an anchor has no author to open, so the tap has no effect.
        if (reply.getAnchor() != null) {
            OtherUserDetailFragment.start(adapter.activity, reply.getAnchor().getAbsId());
        }
    }
}
