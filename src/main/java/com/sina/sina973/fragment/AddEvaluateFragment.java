/*
 * Lets the user give a game a star rating and a text review, or edit an existing one, then sends
 * it and returns the outcome to the calling activity. launch or launchWithTitle put the game
 * model, an optional existing evaluation and an optional title into the AddEvaluateActivity
 * intent. onCreate reads these through initData before onCreateView binds the views, so the stars,
 * text and header can be filled from them. A submit click checks the length, passes through a
 * CreditDialog and sends an add or an edit request. A CommentSendEvent on the bus then triggers
 * close.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import common.framework.app.event.model.CommentSendEvent;

import com.sina.sina973.R;
import com.sina.sina973.activity.AddEvaluateActivity;
import com.sina.sina973.bussiness.promotion.ForumPromptDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.ClickLinearLayout;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.CreditDialog;
import com.sina.sina973.utils.CommonUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddEvaluateFragment extends BaseFragment2 implements View.OnClickListener {

    private ImageView backButton;
    private TextView toolbarTitle;

    class EmptyHolder {

    }

    /**
     * Posted on the default bus once the result of sending an evaluation is known.
     */
    class CommentResultEvent {
    }

    private ClickLinearLayout ratingContainer;
    private ColorSimpleDraweeView avatarView;
    private TextView gameNameView;
    private RatingBar ratingBar;
    private TextView scoreLabel;
    EditText commentInput;
    TextView submitButton;

    /**
     * Id sent with the request and returned to the caller. When editing it is the evaluation's own
     * id, and when adding it is the game's id.
     */
    private String absId = "";
    /**
     * Score on the server scale, which is twice the star count. It is set only from an existing
     * evaluation and stays 0 for a new one.
     */
    private int score = 0;
    private EvaluateItemModel evaluateItem;
    MaoZhuaGameDetailModel gameModel;

    private String gameImage;
    private String gameTitle;
    private String evaluateContent;

    /**
     * Star count shown by the rating bar, from 0 to 5. Every request and every result multiplies
     * it by 2 to get the score.
     */
    float rating = 0F;

    private int mode = 1;
    private String extraText = "";
    private int maxLength = ApiConstants.pageSize;

    /**
     * True when an existing evaluation was passed in. It picks request type 1 instead of 0 and is
     * sent back in the result.
     */
    private boolean isEdit = false;

    private String title = "";

    /**
     * Starts the editor for a result with request code 11201. Pass null as evaluateItem to add a
     * new evaluation, or an existing one to edit it.
     */
    public static void launch(Activity activity, EvaluateItemModel evaluateItem, MaoZhuaGameDetailModel model) {
        Intent intent = new Intent(activity, AddEvaluateActivity.class);
        intent.putExtra("evaluateModel", evaluateItem);
        intent.putExtra("maozhuaModel", model);
        activity.startActivityForResult(intent, 11201);
    }

    /**
     * Same as launch, plus a header title. A null or empty title falls back to the default set in
     * onCreate.
     */
    public static void launchWithTitle(Activity activity, EvaluateItemModel evaluateItem, MaoZhuaGameDetailModel model, String title) {
        Intent intent = new Intent(activity, AddEvaluateActivity.class);
        intent.putExtra("evaluateModel", evaluateItem);
        intent.putExtra("maozhuaModel", model);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 11201);
    }


    /**
     * Finishes the host activity with the same slide-to-top animation that the back button uses.
     */
    final void closeWithTransition() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_top);
    }


    private void initData() {
        if (getActivity().getIntent() != null) {
            evaluateItem = (EvaluateItemModel) getActivity().getIntent().getSerializableExtra("evaluateModel");
            gameModel = (MaoZhuaGameDetailModel) getActivity().getIntent().getSerializableExtra("maozhuaModel");
            // gameModel is read without a null check here, so every caller must supply the
            // maozhuaModel extra.
            gameImage = gameModel.getAbsImage();
            gameTitle = gameModel.getAbstitle();
        }


        // An edit takes its id, text and score from the evaluation. A new one needs only the game
        // id, and score keeps its default of 0.
        if (evaluateItem != null) {
            isEdit = true;
            absId = evaluateItem.getAbsId();
            evaluateContent = evaluateItem.getAbstitle();
            score = evaluateItem.getScore();
        } else {
            isEdit = false;
            absId = gameModel.getAbsId();
        }
        // score is an int, so halving it drops any remainder before it becomes a float: 8 gives
        // 4.0 stars and 7 gives 3.0.
        rating = score / 2;
    }


    /**
     * Hides the keyboard, then hands the result to the caller and finishes. It runs when a
     * CommentSendEvent arrives.
     */
    public void close() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                .getWindowToken(), 0);
        Intent intent = new Intent();
        intent.putExtra("send_comment_edit", isEdit);
        intent.putExtra("send_comment_content", commentInput.getText().toString());
        // Sent as a float extra, so 4 stars come back as 8.0.
        intent.putExtra("send_comment_score", rating * 2);
        intent.putExtra("send_comment_absid", absId);
        // Result code 11202 answers request code 11201, which launch uses.
        getActivity().setResult(11202, intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back leaves without setting a result. It hides the keyboard and finishes with the
            // slide-to-top animation.
            case R.id.back_button:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), 0);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_top);
                break;
            case R.id.tv_add_comment:
                // The length is checked after trimming, so spaces do not count toward the
                // ten-character minimum. Shorter text shows a toast and sends nothing.
                final String content = commentInput.getText().toString().trim();
                if (content.length() < 10) {
                    ToastHelper toastHelper = new ToastHelper(getActivity());
                    toastHelper.setText("至少10个字哦");
                    toastHelper.show();
                    return;
                }
                // The request is sent only from the dialog's onExec callback. content is final so
                // that the callback can capture it.
                new CreditDialog(getActivity(), new CreditDialog.Callback() {
                    @Override
                    public void onExec() {
                        if (!isEdit) {
                            // Type 0 adds a new evaluation. The score is the star count doubled,
                            // so 3 stars send 6.
                            CommentRequestProcess.submitEvaluate(0, content, (int) (rating * 2),
                                    CommonUtils2.getDeviceModel(), absId, "", getActivity(),
                                    new AddEvaluateCallback(AddEvaluateFragment.this, content));
                        } else {
                            // Type 1 edits the existing evaluation and takes the same arguments as
                            // the add request.
                            CommentRequestProcess.submitEvaluate(1, content, (int) (rating * 2),
                                    CommonUtils2.getDeviceModel(), absId, "", getActivity(),
                                    new EditEvaluateCallback(AddEvaluateFragment.this));
                        }
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Delivered on the main thread, so close can work with the views and the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSendSuccess(CommentSendEvent commentSendEvent) {
        close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment receives CommentSendEvent
        // for its whole life.
        EventBus.getDefault().register(this);
        // The title is read before the views are created, because bindViews writes it into the
        // header.
        title = getActivity().getIntent().getStringExtra("title");
        if (title == null || title.equals(""))
            title = "添加评价";
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When needCreateView() is false, the view already held in mView is returned as it is,
        // without inflating or binding again.
        if (!needCreateView())
            return mView;
        mView = inflater.inflate(R.layout.fragment_add_evaluate, container,
                false);
        initViews(mView);
        return mView;
    }

    private void initViews(View mView) {
        bindViews(mView);
        initRatingViews(mView);
    }

    private void bindViews(View mView) {
        backButton = (ImageView) mView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        submitButton = (TextView) mView.findViewById(R.id.tv_add_comment);
        submitButton.setOnClickListener(this);
        toolbarTitle = (TextView) mView.findViewById(R.id.header_title);
        toolbarTitle.setText(title);
    }

    private void initRatingViews(View mView) {
        ratingContainer = (ClickLinearLayout) mView.findViewById(R.id.ll_evaluate_container);
        avatarView = (ColorSimpleDraweeView) mView.findViewById(R.id.item_img_id);
        gameNameView = (TextView) mView.findViewById(R.id.item_name_id);
        ratingBar = (RatingBar) mView.findViewById(R.id.rb_rating_bar_star);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

                // A user who has not finished the exam cannot rate. Any nonzero rating is reset to
                // 0 and a ForumPromptDialog is shown instead.
                if ((!UserManager.getInstance().isFinishExam()) && (v != 0)) {
                    ratingBar.setRating(0);
                    new ForumPromptDialog(getActivity()).show();
                    return;
                }
                scoreLabel.setText(scoreToText(v));
                // The value is cut down to a whole star, so 3.5 is stored as 3.
                rating = (int) v;
            }
        });

        // Sizes the bar to the height of the detail_star5 drawable. A failure is only printed, and
        // the height stays as it was.
        try {
            Bitmap bitmap =
                    BitmapFactory.decodeResource(
                            getActivity().getResources(), R.drawable.detail_star5);
            int height = bitmap.getHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
            params.height = height;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Bound before the initial rating is applied below, because the matching label is written
        // into it then.
        scoreLabel = (TextView) mView.findViewById(R.id.tv_rating_bar_value);
        commentInput = (EditText) mView.findViewById(R.id.et_gdfp_comment);

        commentInput.addTextChangedListener(new CommentTextWatcher(this));

        if (!TextUtils.isEmpty(gameImage)) {
            avatarView.loadImage(gameImage, avatarView, false);
        }
        if (!TextUtils.isEmpty(gameTitle)) {
            gameNameView.setText(gameTitle);
        }
        // When editing, the old text is put back and the cursor is placed at its end.
        if (!TextUtils.isEmpty(evaluateContent)) {
            commentInput.setText(evaluateContent);
            commentInput.setSelection(evaluateContent.length());
        }
        // Applies the initial rating from initData, which is 0 stars for a new evaluation.
        ratingBar.setRating(rating);
        scoreLabel.setText(scoreToText(rating));
    }

    /**
     * Only the whole values 1 to 5 have a label. 0, fractions and any other value leave the label
     * blank.
     */
    private String scoreToText(float v) {
        String scoreText = "";
        if (v == 1) {
            scoreText = "讨厌";
        } else if (v == 2) {
            scoreText = "不喜欢";
        } else if (v == 3) {
            scoreText = "还可以";
        } else if (v == 4) {
            scoreText = "很不错";
        } else if (v == 5) {
            scoreText = "棒极了";
        }
        return scoreText;
    }


}
