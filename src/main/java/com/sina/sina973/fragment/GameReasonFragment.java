/*
 * Lets the user write a recommendation reason for a game and post it to the server. onCreate reads
 * the game model from the hosting activity's intent, and bindViews later uses it to fill the cover
 * and title. Submitting rejects text that is blank after trimming, stores the untrimmed text in
 * reason and sends a POST through RequestDispatcher with this fragment as the callback.
 * onTaskFinished shows the server message as a toast and, only for result "200", closes the
 * activity with a fade and slide transition. The close button uses the same exit path.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.shadow.ShadowRectangle;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.MyRecommendGameRequestModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 *
 * 推荐理由
 *
 */
public class GameReasonFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback {
    private ImageView closeButton;
    private ColorSimpleDraweeView coverImage;
    private TextView titleText;
    private EditText reasonInput;
    private RelativeLayout submitButton;
    ShadowRectangle shadowView;

    /**
     * Must arrive in the intent extra "data": bindViews and submitRecommendReason both read it
     * without a null check.
     */
    private MaoZhuaGameDetailModel gameDetail;
    /**
     * Holds the text from the last submit tap; onClick sets it just before submitRecommendReason
     * reads it.
     */
    private String reason;

    private void readIntentData() {
        gameDetail = (MaoZhuaGameDetailModel) getActivity().getIntent().getSerializableExtra("data");
    }

    /**
     * Builds the request from the current user's guid, deadline and token plus the game id and
     * reason. It sends an uncached POST whose result is parsed into a single object, and the
     * response arrives in onTaskFinished.
     */
    private void submitRecommendReason() {
        String baseUrl = ApiConstants.baseUrl;
        String path = ApiConstants.recommendGameToHomePagePath;
        MyRecommendGameRequestModel model = new MyRecommendGameRequestModel(baseUrl, path);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setGameid(gameDetail.getAbsId());
        model.setReason(reason);
        HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.post);
        requestConfig.setParseResult(true);
        requestConfig.setUseCache(false);
        requestConfig.setSaveCache(false);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        RequestDispatcher.dispatchRequest(true, 1, model, requestConfig, this, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finishWithTransition();
                break;
            case R.id.rlSubmit:
                reason = reasonInput.getText().toString();
                // Input such as "   " trims to length 0 and is rejected with a toast; the early
                // return ends the method just as the break would.
                if(reason.trim().length()==0){
                    ToastHelper toastHelper = new ToastHelper(getActivity());
                    toastHelper.setText3("理由不能为空呦~~~");
                    toastHelper.show();
                    return;
                }else{
                    submitRecommendReason();;
                }
                break;
            default:
                break;
        }
    }

    /**
     * finish() comes first and the exit animation is set right after; overridePendingTransition
     * applies to the activity that has just called finish.
     */
    private void finishWithTransition() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.anim_lb_fade_in, R.anim.anim_lb_slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the base class reports an existing view, the cached mView is returned without
        // inflating it again or rebinding the views.
        boolean shouldCreate = shouldCreateView();
        if (!shouldCreate) {
            return this.mView;
        }
        this.mView = inflater.inflate(R.layout.fragment_game_reason, container, false);
        bindViews(this.mView);
        return this.mView;
    }

    private void bindViews(View v){
        closeButton = (ImageView) v.findViewById(R.id.ivClose);
        coverImage = (ColorSimpleDraweeView) v.findViewById(R.id.ivCover);
        titleText = (TextView) v.findViewById(R.id.tvTitle);
        reasonInput = (EditText) v.findViewById(R.id.etReasonInput);
        submitButton = (RelativeLayout) v.findViewById(R.id.rlSubmit);
        shadowView = (ShadowRectangle) v.findViewById(R.id.rlDialog);

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        coverImage.loadImage(gameDetail.getAbsImage(), coverImage, false);
        titleText.setText(gameDetail.getAbstitle());
        reasonInput.addTextChangedListener(new ReasonTextWatcher(this));
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // The server message is shown as a toast for every result; only result "200" also closes
        // the screen.
        ToastHelper toastHelper = new ToastHelper(getActivity());
        toastHelper.setText3(taskModel.getMessage());
        toastHelper.show();
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            finishWithTransition();
        }
    }
}
