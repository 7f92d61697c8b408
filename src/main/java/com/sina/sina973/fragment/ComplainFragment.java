/*
 * Shows a complaint screen for either a game or an evaluation-style item, lets the user pick one
 * preset reason, and posts the complaint to the server. The intent extras "model" and "type" are
 * read in initArguments, and initContent then fills either the game header or the evaluation
 * header from that model and builds the reason rows. Tapping submit requires a logged-in user; the
 * request is built in submitComplaint from the id, type, reason and addMsg fields.
 * ComplainSubmitCallback dismisses the shared loading dialog and either closes the screen on
 * success or shows a failure toast.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.ComplainActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.ComplainRequestModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.CreditDialog;
import com.sina.sina973.usercredit.UserCreditCallback;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * Acts as the click listener for the back and submit views, and registers as a user-added listener
 * whose callback does nothing.
 */
public class ComplainFragment extends BaseFragment2 implements View.OnClickListener, UserAddedListener {

    private ImageView backButton;

    private View evaluateLayout;
    private SimpleDraweeView avatarImage;
    private TextView anchorName;
    private TextView titleText;
    private View gameLayout;
    ColorSimpleDraweeView gameImage;
    private TextView gameTitle;
    private LinearLayout reasonContainer;
    EditText contentInput;

    private View submitView;

    //传入的Model，要么是EvaluateItemModel， 要么是MaoZhuaGameDetailModel
    private Object model;
    /**
     * Set in initContent from the model's getAbsId and sent as the complaint target id.
     */
    private String id;
    /**
     * Starts as "app", but initArguments replaces it with the "type" extra, which may be null; any
     * value other than "app" selects the evaluation layout.
     */
    private String type = "app";

    /**
     * Reason texts offered when the type is not "app"; the first entry is the default reason.
     */
    private String[] evaluateReasons = new String[]{
            "辱骂、歧视、挑衅等不友善的内容",
            "广告或垃圾信息",
            "暴力、色情、政治敏感等违反法律法规的内容"};

    /**
     * Reason texts offered for a game ("app" type); the first entry is the default reason.
     */
    private String[] gameReasons = new String[]{
            "有恶意软件或非法窃取隐私",
            "有导致不适宜的画面",
            "有侵权嫌疑",
            "无法进行游戏",
            "需要更新版本"};

    /**
     * Currently chosen reason text, sent as-is in the request; initContent sets it to the first
     * reason of the active list.
     */
    String reason;
    String addMsg;

    public ComplainFragment() {
    }

    /**
     * Finishes the host activity and plays the slide-out animation; the back button repeats the
     * same two steps inline.
     */
    private void close() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.scale_stay, R.anim.content_view_slide_out);
    }

    /**
     * Marks row index as selected by making child 1 of each reason row visible only for that
     * index. It relies on every row being a RelativeLayout whose second child is the check tip, as
     * built in initContent.
     */
    final void selectReason(int index) {

        for (int i = 0; i < reasonContainer.getChildCount(); i++) {
            RelativeLayout tempLayout = (RelativeLayout) reasonContainer.getChildAt(i);
            View tempImg = tempLayout.getChildAt(1);
            if (index == i) {
                tempImg.setVisibility(View.VISIBLE);
            } else {
                tempImg.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Reads the model and type from the activity's intent and creates the toast helper and loading
     * dialog used by the submit callback.
     */
    private void initArguments() {
        Intent intent;
        if (getActivity().getIntent() != null) {
            intent = getActivity().getIntent();
            model = intent.getSerializableExtra("model");
            type = intent.getStringExtra("type");
        } else {
            close();
        }

        tipDialog = new ToastHelper(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setProgress(R.string.dialog_loading_upload_evaluate);
    }

    /**
     * Posts a complaint using the current id, type, reason and addMsg, plus the logged-in user's
     * guid, gtoken and deadline from UserManager. Cache reading and writing are off, so each call
     * goes to the network, and the result is handled by a new ComplainSubmitCallback.
     */
    final void submitComplaint() {
        HttpRequestConfig requestConfig = new HttpRequestConfig();

        requestConfig.setHttpType(HttpTypeEnum.post);
        requestConfig.setParseResult(true);
        requestConfig.setWriteCache(false);
        requestConfig.setReadCache(false);
        requestConfig.setReturnDataType(ReturnDataClassTypeEnum.object);

        String url = ApiConstants.maozhuarV3ApiUrl;
        String apiName = ApiConstants.complainCreatePath;

        ComplainRequestModel requestModel = new ComplainRequestModel(url, apiName);
        requestModel.setId(id);
        requestModel.setObj(type);
        requestModel.setReason(reason);
        requestModel.setAddMsg(addMsg);

        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());

        boolean strListener = true;
        int done = 1;
        RequestDispatcher.dispatchRequest(strListener, done, requestModel, requestConfig, new ComplainFragment.ComplainSubmitCallback(), null);
    }

    /**
     * Back finishes the screen with the slide-out animation; submit either starts login or
     * continues through a credit dialog.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_button:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.scale_stay, R.anim.content_view_slide_out);
                break;

            case R.id.complain_submit_view:
                // A user who is not logged in is sent to login, and nothing is submitted on this
                // tap.
                if(!UserManager.getInstance().isLogin()){
                    UserManager.getInstance().doLogin(getActivity());
                }else {
                    // The dialog is given a ContentLengthCheckRunnable bound to this fragment.
                    new CreditDialog(getActivity(), new ContentLengthCheckRunnable(this));
                }

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading arguments here comes before onCreateView, so initContent finds model and type
        // already set.
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When needCreateView is false, the view inflated earlier is returned as-is and initViews
        // does not run again.
        if (!needCreateView()) {
            return mView;
        }

        mView = inflater.inflate(R.layout.fragment_complain, container, false);

        initViews(mView);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reads the intent extras again and creates a new toast helper and loading
        // dialog, replacing the earlier ones.
        initArguments();
    }

    private void initViews(View view) {
        initBackButton(view);
        initContent(view);
    }

    private void initBackButton(View view) {
        backButton = (ImageView) view.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
    }

    /**
     * If no user is logged in, login starts with a ComplainLoginCallback holding the same
     * activity, model and type, and no screen opens yet. Otherwise ComplainActivity starts at once
     * with the model and type as extras.
     */
    public static void startComplain(Activity activity, String type, BaseModel model) {

        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(activity, new ComplainLoginCallback(activity, model, type));
            return;
        }
        Intent intent = new Intent(activity, ComplainActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("type", type);
        activity.startActivity(intent);

    }

    private void initContent(View view) {

        submitView = view.findViewById(R.id.complain_submit_view);
        try {
            ViewGroup.LayoutParams shareBtnParams = submitView.getLayoutParams();
            // The button size comes from UiUtils.computeViewSize; if any step throws, the stack
            // trace is printed and the button keeps its inflated size.
            int[] shareBtnSize = UiUtils.computeViewSize(getActivity(), 691, 95, 1, 0, 15, 15);
            shareBtnParams.width = shareBtnSize[0];
            shareBtnParams.height = shareBtnSize[1];
            submitView.setLayoutParams(shareBtnParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        submitView.setOnClickListener(this);


        evaluateLayout = view.findViewById(R.id.complain_evaluate_layout);
        gameLayout = view.findViewById(R.id.complain_game_layout);
        reasonContainer = (LinearLayout) view.findViewById(R.id.complain_reason_container);
        contentInput = (EditText) view.findViewById(R.id.complain_content_input);
        // The touch listener on the input is bound to this fragment.
        contentInput.setOnTouchListener(new ContentTouchListener(this));

        // Clearing the container first means each call rebuilds the reason list from scratch.
        reasonContainer.removeAllViews();
        // Only the exact string "app" picks the game layout; a null or other type falls to the
        // evaluation branch.
        if ("app".equals(type)) {

            evaluateLayout.setVisibility(View.GONE);
            gameLayout.setVisibility(View.VISIBLE);
            // The cast requires the "model" extra to be a MaoZhuaGameDetailModel whenever the type
            // is "app".
            MaoZhuaGameDetailModel model = (MaoZhuaGameDetailModel) this.model;
            id = model.getAbsId();
            gameImage = (ColorSimpleDraweeView) view.findViewById(R.id.complain_game_img);
            gameImage.loadImage(model.getAbsImage(), gameImage, false);

            gameTitle = (TextView) view.findViewById(R.id.complain_game_title);
            gameTitle.setText(model.getAbstitle());
            // The first row starts selected, so a complaint sent without tapping a row uses the
            // first reason.
            reason = gameReasons[0];

            for (int index = 0; index < gameReasons.length; index++) {

                // Each row is inflated with no parent and added to the container by hand.
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.complain_item_layout, null);
                TextView tempReason = (TextView) layout.getChildAt(0);
                tempReason.setText(gameReasons[index]);
                reasonContainer.addView(layout);

                View tip = layout.getChildAt(1);
                if (index == 0) {
                    tip.setVisibility(View.VISIBLE);
                } else {
                    tip.setVisibility(View.INVISIBLE);
                }
                // The row's index is stored as its tag, and the row gets a TagClickListener bound
                // to this fragment and the row.
                layout.setTag(index);
                layout.setOnClickListener(new TagClickListener(this, layout));
            }
        } else {
            evaluateLayout.setVisibility(View.VISIBLE);
            gameLayout.setVisibility(View.GONE);
            // A topic or a topic's reply is read by the same field names as an evaluation.
            EvaluateItemModel model = this.model instanceof EvaluateItemModel ? (EvaluateItemModel) this.model
                    : JSON.parseObject(JSON.toJSONString(this.model), EvaluateItemModel.class);
            id = model.getAbsId();
            avatarImage = (SimpleDraweeView) view.findViewById(R.id.complain_evaluate_author_img);
            // The avatar and author name both come from the model's anchor, so the anchor must be
            // present.
            avatarImage.setImageURI(Uri.parse(model.getAnchor().getAbsImage()));
            anchorName = (TextView) view.findViewById(R.id.complain_evaluate_author_txt);
            anchorName.setText(model.getAnchor().getAbstitle());

            titleText = (TextView) view.findViewById(R.id.complain_evaluate_title_txt);
            titleText.setText(model.getAbstitle());
            reason = this.evaluateReasons[0];

            for (int index = 0; index < evaluateReasons.length; index++) {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.complain_item_layout, null);
                reasonContainer.addView(layout);
                TextView tempReason = (TextView) layout.getChildAt(0);
                tempReason.setText(evaluateReasons[index]);

                View tip = layout.getChildAt(1);
                if (index == 0) {
                    tip.setVisibility(View.VISIBLE);
                } else {
                    tip.setVisibility(View.INVISIBLE);
                }

                layout.setTag(index);
                // Evaluation rows get an ItemClickListener, while game rows get a
                // TagClickListener; both store the index tag the same way.
                layout.setOnClickListener(new ItemClickListener(this, layout));
            }
        }
    }

    /**
     * Created in initArguments and dismissed by ComplainSubmitCallback when the request finishes.
     */
    protected LoadingDialog loadingDialog;
    ToastHelper tipDialog;

    @Override
    public void onUserAdded(String userId, PlatformType type, UserItem user) {

    }

    /**
     * Handles the result of the complaint request after the base credit callback has run.
     */
    class ComplainSubmitCallback extends UserCreditCallback {

        @Override
        public void onTaskFinished(TaskModel task) {
            super.onTaskFinished(task);
            ComplainFragment.this.loadingDialog.dismissLoading();
            // Success means the task result equals the string "200"; any other value, including
            // null, takes the failure path.
            if (String.valueOf(200).equals(task.getResult())) {
                tipDialog.setText3("投诉成功");
                tipDialog.show();
                // The success toast is shown before close finishes the activity.
                close();


            } else {
                // Hides the soft keyboard from the focused view, if there is one, before the
                // failure toast appears.
                View focusView = getActivity().getCurrentFocus();
                if (focusView != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
                ToastHelper failDialog = new ToastHelper(getActivity());
                failDialog.setText3("投诉失败");
                failDialog.show();


            }
        }
    }
}
