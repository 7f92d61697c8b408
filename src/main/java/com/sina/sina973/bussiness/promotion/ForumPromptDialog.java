/*
 * Prompt dialog whose constructor records which pending post action the user was about to take.
 * The cancel button dismisses the prompt and resumes that action: reopening a comment input, a new
 * topic, a post on a theme, an edit of a forum post, or a reply to a target id. The continue
 * button opens the question-and-answer screen instead. Both buttons store isFinishExam = true in
 * preferences. The community link opens the configured community forum and leaves the prompt open.
 */
package com.sina.sina973.bussiness.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.activity.PostTopicActivity;
import com.sina.sina973.activity.QuestionAndAnswerActivity;
import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.fragment.PostEditFragment;
import com.sina.sina973.fragment.TopicDetailFragment;
import com.sina.sina973.returnmodel.MaozhuaForumDetailModel;
import com.sina.sina973.returnmodel.ThemeDetailReturnModel;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.PreferenceUtils;

public class ForumPromptDialog extends Dialog implements View.OnClickListener {

    private TextView communityView;
    private Button firstButton;
    private Button secondButton;
    private Activity activity;
    private String targetId;
    private MaozhuaForumDetailModel forumModel;
    private ThemeDetailReturnModel themeModel;
    /**
     * Only the value 1 starts PostTopicActivity; every constructor but the int one leaves it at 0.
     */
    private int topicMode;
    /**
     * Used only when fragmentManager is also set, as the three-argument constructor does.
     */
    private CommentInputDialog commentInput;
    private FragmentManager fragmentManager;

    public ForumPromptDialog(@NonNull Activity context, int mode) {
        super(context, R.style.DialogAnim);
        activity = context;
        topicMode = mode;
    }

    public ForumPromptDialog(@NonNull Activity context, String target) {
        super(context, R.style.DialogAnim);
        activity = context;
        targetId = target;
    }

    public ForumPromptDialog(@NonNull Activity context, MaozhuaForumDetailModel model) {
        super(context, R.style.DialogAnim);
        activity = context;
        forumModel = model;
    }

    public ForumPromptDialog(@NonNull Activity context, ThemeDetailReturnModel model) {
        super(context, R.style.DialogAnim);
        activity = context;
        themeModel = model;
    }

    public ForumPromptDialog(@NonNull Activity context,CommentInputDialog dialog,FragmentManager manager) {
        super(context, R.style.DialogAnim);
        activity = context;
        commentInput = dialog;
        fragmentManager = manager;
    }


    /**
     * With no context stored, cancel just dismisses the dialog and sets the flag.
     */
    public ForumPromptDialog(@NonNull Activity context) {
        super(context, R.style.DialogAnim);
        activity = context;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The checks below are independent, but each constructor fills only its own field or
            // pair, so at most one follow-up action runs.
            case R.id.cancle_button:
                // 关闭提示，继续原来的发帖或评论操作
                dismiss();
                if(commentInput!=null&&fragmentManager!=null){
                    // The visibility check avoids showing the same fragment a second time while it
                    // is still on screen.
                    if(!commentInput.isVisible()) {
                        commentInput.show(fragmentManager,"input");
                    }
                }
                if(topicMode==1){
                    Intent intent = new Intent(activity, PostTopicActivity.class);
                    intent.putExtra("mode", "post");
                    activity.startActivity(intent);
                }
                if (themeModel != null){
                    PostEditFragment.startPost(activity,themeModel);
                }
                if(forumModel!=null){
                    PostEditFragment.startEditPost(activity,forumModel);
                }
                if (targetId != null) {
                    PostEditFragment.startReply(activity,targetId);
                }
                // Also written on this path, so either button records isFinishExam as true.
                PreferenceUtils.put(activity, "isFinishExam", "isFinishExam", true);
                break;
            case R.id.continue_button:
                // 进入答题页
                activity.startActivity(new Intent(activity, QuestionAndAnswerActivity.class));
                PreferenceUtils.put(activity, "isFinishExam", "isFinishExam", true);
                dismiss();
                break;
            case R.id.community_view:
                // 点击进去社区
                TopicDetailFragment.openTopicDetail(activity,ConfigurationManager.getInstance().getCurrentConfig().getCommunityForumId());
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forum_prompt);

        communityView = (TextView)findViewById(R.id.community_view);
        firstButton = (Button)findViewById(R.id.cancle_button);
        secondButton = (Button)findViewById(R.id.continue_button);

        communityView.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();

        // Same window setup as the other dialogs: centred, full width with decor padding cleared,
        // and height wrapping the content.
        LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

}
