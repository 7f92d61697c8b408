package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.R;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Cai button of an evaluation. Guests are sent to login. An evaluation the user has neither
 * agreed nor cai'd is cai'd ("5"): the icon and count change at once and the vote is sent.
 */
class EvaluateCaiClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final EvaluateItemModel model;
    final ForumDetailAdapter.EvaluateHolder holder;

    EvaluateCaiClickListener(ForumDetailAdapter adapter, EvaluateItemModel model, ForumDetailAdapter.EvaluateHolder holder) {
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
        model.setCai(true);
        model.setCaiCount(model.getCaiCount() + 1);
        holder.ivCai.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_cai_pressed));
        holder.txtCaiCount.setText("" + model.getCaiCount());
        adapter.playCaiAnimation(holder.ivCai, holder.ivCai);
        CommentRequest.sendAttitude(model.getAbsId(), "comment", "5", null);
    }
}
