package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.R;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.TopicCommentModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Agree button of a hot reply. Guests are sent to login. A reply the user has neither agreed nor
 * cai'd is agreed ("1"): the icon and count change at once and the vote is sent.
 */
class TopicAgreeClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final TopicCommentModel model;
    final ForumDetailAdapter.TopicHolder holder;

    TopicAgreeClickListener(ForumDetailAdapter adapter, TopicCommentModel model, ForumDetailAdapter.TopicHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(adapter.activity);
            return;
        }
        // A reply already agreed or cai'd cannot be voted again.
        if (model.isAgree() || model.isCai()) {
            return;
        }
        model.setAgree(true);
        holder.ivAgree.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_agree_pressed));
        if (model.getStat() != null) {
            model.getStat().setAgreeCount(model.getStat().getAgreeCount() + 1);
            holder.txtAgreeCount.setText("" + model.getStat().getAgreeCount());
        }
        adapter.playAgreeAnimation(holder.ivAgree);
        CommentRequest.sendAttitude(model.getAbsId(), "forum", "1", null);
    }
}
