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
 * Agree button of the topic header. Guests are sent to login. A topic the user has neither agreed
 * nor cai'd is agreed ("1"): the icon and count change at once, the point icon plays the agree
 * animation and the vote is sent; the answer's m-point change is added to the shown points.
 */
class HeaderAgreeClickListener implements View.OnClickListener, TaskCallback {
    final ForumDetailAdapter adapter;
    final MaozhuaForumDetailModel detail;
    final ImageView ivGood;
    final TextView txtGood;
    final ImageView ivPoint;
    final ImageView ivCai;
    final TextView txtCai;
    final TextView txtPoint;

    HeaderAgreeClickListener(ForumDetailAdapter adapter, MaozhuaForumDetailModel detail, ImageView ivGood, TextView txtGood,
                             ImageView ivPoint, ImageView ivCai, TextView txtCai, TextView txtPoint) {
        this.adapter = adapter;
        this.detail = detail;
        this.ivGood = ivGood;
        this.txtGood = txtGood;
        this.ivPoint = ivPoint;
        this.ivCai = ivCai;
        this.txtCai = txtCai;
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
        detail.setAgree(true);
        ivGood.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.forum_agree_pressed));
        if (detail.getStat() != null) {
            detail.getStat().setAgreeCount(detail.getStat().getAgreeCount() + 1);
            txtGood.setText("" + detail.getStat().getAgreeCount());
        }
        adapter.playAgreeAnimation(ivPoint);
        CommentRequest.sendAttitude(detail.getAbsId(), "topic", "1", this);
    }

    /**
     * On "200" the shown points become shown points + the answer's m-point change, floored at 0.
     */
    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (taskModel != null && "200".equals(taskModel.getResult()) && taskModel.getReturnModel() instanceof FollowResponseModel) {
            HeaderCaiClickListener.addPoints(txtPoint, ((FollowResponseModel) taskModel.getReturnModel()).getMPointCount());
        }
    }
}
