package app.client.core.ui.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.FollowResponseModel;
import com.sina.sina973.returnmodel.MaozhuaForumDetailModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Cai button of the topic header. Guests are sent to login. A topic the user has neither agreed
 * nor cai'd is cai'd ("5"): the icon and count change at once, the icon plays the cai animation
 * and the vote is sent; the answer's m-point change is added to the shown points.
 */
class HeaderCaiClickListener implements View.OnClickListener, TaskCallback {
    final ForumDetailAdapter adapter;
    final MaozhuaForumDetailModel detail;
    final ImageView ivCai;
    final TextView txtCai;
    final ImageView ivGood;
    final TextView txtGood;
    final TextView txtPoint;

    HeaderCaiClickListener(ForumDetailAdapter adapter, MaozhuaForumDetailModel detail, ImageView ivCai, TextView txtCai,
                           ImageView ivGood, TextView txtGood, TextView txtPoint) {
        this.adapter = adapter;
        this.detail = detail;
        this.ivCai = ivCai;
        this.txtCai = txtCai;
        this.ivGood = ivGood;
        this.txtGood = txtGood;
        this.txtPoint = txtPoint;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(adapter.activity);
            return;
        }
        if (detail.isAgree() || detail.isCai()) {
            return;
        }
        detail.setCai(true);
        ivCai.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.forum_cai_pressed));
        if (detail.getStat() != null) {
            detail.getStat().setCaiCount(detail.getStat().getCaiCount() + 1);
            txtCai.setText("" + detail.getStat().getCaiCount());
        }
        adapter.playCaiAnimation(ivCai, ivCai);
        CommentRequest.sendAttitude(detail.getAbsId(), "topic", "5", this);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (taskModel != null && "200".equals(taskModel.getResult()) && taskModel.getReturnModel() instanceof FollowResponseModel) {
            addPoints(txtPoint, ((FollowResponseModel) taskModel.getReturnModel()).getMPointCount());
        }
    }

    /**
     * Shows the shown points plus change, floored at 0: "3" with -1 gives 2, "0" with -1 stays 0.
     * Text that is not a number counts as 0.
     */
    static void addPoints(TextView txtPoint, int change) {
        int points;
        try {
            points = Integer.parseInt(txtPoint.getText().toString().trim());
        } catch (NumberFormatException e) {
            points = 0;
        }
        txtPoint.setText(String.valueOf(Math.max(0, points + change)));
    }
}
