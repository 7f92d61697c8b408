/*
 * Runs a screen for writing a comment or a reply to another comment and posting it to the server.
 * onCreate reads the target ids, comment type, parent comment and draft from the launching
 * intent's extras. initViews binds the input bar. sendComment checks the text, authorization,
 * account expiry and token, then posts through RequestDispatcher with this fragment as the
 * callback. Each exit (a "200" result, back key, touch above the bar) sets result 11202 with the
 * typed text so the caller can keep the draft; "send_comment_state" is true only on the success
 * path.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.AddCommentRequestModel;
import com.sina.sina973.returnmodel.CommentListItemtModel;
import com.sina.sina973.sharesdk.ExpiredAccountDialog;
import com.sina.sinagame.sharesdk.AuthorizeManager;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;

import java.util.Date;

public class CommentSendFragment extends BaseFragment2 implements TaskCallback {
	
    public interface CommentActionListener {  
    
    }  
	
	private String imageId;
	private String imageSid;
	private String absId;
	/**
	 * Read from the intent in onCreate; a value of 3 makes sendComment attach imageId and
	 * imageSid, and 0 is used when the extra is absent.
	 */
	private int commentType;
	/**
	 * Shows the success or save_error message after the request returns.
	 */
	private ToastHelper messageDialog;
	private View placeholderView;
	private View inputBarView;
	EditText contentEdit;
	Button sendButton;
	CheckBox shareCheckBox;
	boolean keepOpen;
	/**
	 * Dismissed on every early return of sendComment and at the start of onTaskResult.
	 */
	protected LoadingDialog progressDialog;
    /**
     * When non-null, the comment is a reply: its nickname goes into the input hint, its id becomes
     * the request's parentId, and it is returned to the caller in the result bundle.
     */
    private CommentListItemtModel parentComment;
	 
	
	/**
	 * Success exit, called from onTaskResult: hides the keyboard, then returns state true, the
	 * typed text and the parent model under result code 11202 before finishing the activity.
	 */
	public void close() {
		//关闭键盘
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
				.getWindowToken(), 0);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("send_comment_state", true);
		bundle.putString("send_comment_content", contentEdit.getText().toString());
		bundle.putSerializable("send_comment_model", parentComment);
		intent.putExtras(bundle);
		getActivity().setResult(11202, intent);
		getActivity().finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each read assumes the launching intent carries an extras bundle; getExtras() returning
		// null here would throw.
		imageId = getActivity().getIntent().getExtras().getString("send_comment_image_id");
		imageSid = getActivity().getIntent().getExtras().getString("send_comment_image_sid");
		absId = getActivity().getIntent().getExtras().getString("send_comment_absid");
		commentType = getActivity().getIntent().getExtras().getInt("send_comment_type",0);
		parentComment = (CommentListItemtModel)getActivity().getIntent().getExtras().getSerializable("send_comment_model");
		messageDialog = new ToastHelper(getActivity());
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setProgress(R.string.request_progress_wait);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When shouldCreateView reports false, the view inflated earlier is returned as is and
		// initViews is not run again.
		if (shouldCreateView()) {
			mView = inflater.inflate(R.layout.fragment_comment_send_view, container, false);
	        initViews(mView);		
	        return mView;			
		}else{			
			return mView;			
		}
	}
	
	/**
	 * 发表评论
	 */
	final void sendComment(boolean shared){
		// Guards run in order (empty text, authorization, account expiry, token), and each
		// dismisses the loading dialog before returning, so it does not stay up when no request is
		// sent.
		String commentMsg = contentEdit.getText().toString();
		if (TextUtils.isEmpty(commentMsg)) {
			progressDialog.dismissLoading();
			return;
		}
		// An unauthorized user is sent to authorize and this send is dropped; the user must tap
		// send again afterwards.
		if(!AuthorizeManager.getInstance().isAuthorized()){
			progressDialog.dismissLoading();
			AuthorizeManager.getInstance().doAuthorize(getActivity());
			return;
		}
		AccountItem currentAccount = AccountManager.getInstance().getCurrentAccountItem();
		// Expired means now is at or past the expiry time, e.g. an expiry of 1000 ms with now at
		// 1000 ms counts as expired; a null account or null expiry skips this check.
		if(currentAccount!=null && currentAccount.getExpiresin()!=null && (new Date().getTime()) >= currentAccount.getExpiresin().getTime()){
			new ExpiredAccountDialog(getActivity()).create().show();
			progressDialog.dismissLoading();
			return;
		}
		String token = AccountManager.getInstance().getCurrentAccountResource();
		if (TextUtils.isEmpty(token) ) {
			progressDialog.dismissLoading();
			return;
		}
		String apiBaseUrl = ApiConstants.API_BASE_URL;
		String apiFile = ApiConstants.NEWS_API_FILE;
		String apiPath = ApiConstants.ADD_COMMENT_PATH;
		HttpRequestConfig config =new HttpRequestConfig();
		config.setHttpType(HttpTypeEnum.post);  
		config.setNeedParse(true);  
		config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		AddCommentRequestModel model = new AddCommentRequestModel(apiBaseUrl, apiFile);
		model.setAction(apiPath);
		model.setAbsId(absId);
		// Type 3 adds the image id and sid; absId is set for every type.
		if (commentType == 3) {
			model.setImageid(imageId);
			model.setSid(imageSid);
		} else {
			model.setAbsId(absId);
		}
		model.setType(commentType);
		model.setUid(AccountManager
				.getInstance().getCurrentAccount());
		model.setToken(token);
		model.setContent(commentMsg);
        // A top-level comment sends an empty parentId rather than null.
        model.setParentId(parentComment != null ?  parentComment.getId():"");
		// The response arrives in onTaskResult because this fragment is passed as the
		// TaskCallback.
		RequestDispatcher.dispatchRequest(shared , 2 , model, config, this, null );
	}
	
	/**
	 * Restores the draft from the "send_comment_content" extra; the send button gets the enabled
	 * color and becomes clickable only when that draft is non-empty.
	 */
	private void initViews(View view) {
		inputBarView = view.findViewById(R.id.input_bar);
		contentEdit = (EditText) view.findViewById(R.id.input_area);
		contentEdit.setOnClickListener(new EmptyClickListener(this));
		sendButton = (Button) view.findViewById(R.id.send_button);
		String commentContent = getActivity().getIntent().getExtras().getString("send_comment_content");
		if(parentComment != null) {
			contentEdit.setHint(" 回复 " + parentComment.getNickname() + ": ");
		}
		if (!TextUtils.isEmpty(commentContent)) {
			contentEdit.setText(commentContent);
			sendButton.setBackgroundColor(this.getResources().getColor(R.color.comment_send_enable));
			sendButton.setClickable(Boolean.TRUE);
		} else {
			sendButton.setBackgroundColor(this.getResources().getColor(R.color.comment_send_unenable));
			sendButton.setClickable(Boolean.FALSE);
		}
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
		sendButton.setOnClickListener(new CreditClickListener(this));
		shareCheckBox = (CheckBox) view.findViewById(R.id.comment_send_share_checkbox);
		shareCheckBox.setOnClickListener(new ShareCheckClickListener(this));
		placeholderView = view.findViewById(R.id.placeholder_view);
		placeholderView.setVisibility(View.GONE);
	}
	/**
	 * Cancel exit for the back key: returns state false and the draft, but unlike close and
	 * handleTouchEvent it does not include the parent model; it returns whether the keyboard was
	 * hidden, and false for any other key.
	 */
	public boolean onBackKey (int keyCode,KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("send_comment_state", false);
			intent.putExtra("send_comment_content", contentEdit.getText().toString());
			getActivity().setResult(11202, intent);
			getActivity().finish();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			boolean isClose = imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			return isClose;
		}
		return false;
	}
	/**
	 * The loading dialog is dismissed before the activity check, so it is cleared even when the
	 * fragment is no longer attached.
	 */
	@Override
	public void onTaskResult(TaskModel task) {
		progressDialog.dismissLoading();
		if (getActivity() == null) {
			return;
		}
		// Only a result string equal to "200" counts as success; any other value, including null,
		// shows save_error and leaves the screen open with the text kept.
		if (String.valueOf(200).equals(task.getResult())) {
			close();
			messageDialog.setContent(R.string.comment_send_success, 0);
			messageDialog.show();
		} else {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), 0);
			messageDialog.setContent(R.string.save_error, 0);
			messageDialog.show();
		}
	}
	/**
	 * A touch whose Y is above the input bar's top cancels like the back key (state false) but
	 * also returns the parent model; false is returned in all cases, so the event is not consumed.
	 */
	public boolean handleTouchEvent(MotionEvent event){
		if (event.getY() < inputBarView.getY()) {// 点击位置在输入栏上方
			// 关闭输入
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("send_comment_state",false);
			bundle.putString("send_comment_content", contentEdit.getText().toString());
			bundle.putSerializable("send_comment_model", parentComment);
			intent.putExtras(bundle);
			getActivity().setResult(11202, intent);
			getActivity().finish();
		}
		return false;
	}
}
