package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.R;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Agree button of an evaluation. Guests are sent to login. An evaluation the user has neither
 * agreed nor cai'd is agreed ("1"): the icon and count change at once and the vote is sent.
 */
class EvaluateAgreeClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final EvaluateItemModel model;
    final ForumDetailAdapter.EvaluateHolder holder;

    EvaluateAgreeClickListener(ForumDetailAdapter adapter, EvaluateItemModel model, ForumDetailAdapter.EvaluateHolder holder) {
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
        if (model.isAgree() || model.isCai()) {
            return;
        }
        model.setAgree(true);
        model.setAgreeCount(model.getAgreeCount() + 1);
        holder.ivAgree.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_agree_pressed));
        holder.txtAgreeCount.setText("" + model.getAgreeCount());
        adapter.playAgreeAnimation(holder.ivAgree);
        CommentRequest.sendAttitude(model.getAbsId(), "comment", "1", null);
    }
}
