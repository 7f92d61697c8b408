package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sina.sinagame.R;
import com.sina.sinagame.video.CenterWindowAttacher;
import com.sina.sinagame.windowattacher.PopupStateListener;

import java.util.List;

/**
 * Centered popup announcing points granted for a task; closing it clears the account's unread
 * invited friends.
 */
public class CreditGrantedPopupAttacher extends CenterWindowAttacher {
	protected String account;
	protected String taskId;
	protected String totalScore;
	protected String increaseScore;
	
	protected String taskName;
	
	public CreditGrantedPopupAttacher(Activity activity) {
		this(activity, R.layout.credit_grant_dialog);
	}
	
	public CreditGrantedPopupAttacher(Activity activity, int contentLayOutRes) {
		super(activity, R.layout.credit_grant_dialog);
		setStateListener(new CreditGrantPopupStateListener());
	}
	
	
	/**
	 * Must be set before findViewByContentView runs, which reads account and increaseScore.
	 */
	public void setData(String account, String taskId, String totalScore, String increaseScore){
		this.account = account;
		this.taskId = taskId;
		this.totalScore = totalScore;
		this.increaseScore = increaseScore;
		
		this.taskName = CreditManager.getInstance().getTaskName(taskId);
	}
	
	
	@Override
	public void findViewByContentView(View contentView) {
		TextView textView = (TextView) contentView.findViewById(R.id.text);
		String textInfo = null;
		List<InviteFriend> invitedFriends = InviteManager.getInstance().getUnreadInviteFriends(account);
		// No unread invitees gives fixed text; one uses post0 with that name; two or more use
		// post1 with the first name and the count, e.g. "3".
		if(invitedFriends == null || invitedFriends.size() <= 0 ) {
			textInfo = "您的好友接受了";
		}else{
			int count = invitedFriends.size();
			String userName = invitedFriends.get(0).getNickName();
			if( 1 == count) {
				textInfo = String.format(getAttachedActivity().getString(R.string.personal_credit_post0), userName);
			} else {
				textInfo = String.format(getAttachedActivity().getString(R.string.personal_credit_post1), userName, String.valueOf(count));
			}
		}
		textView.setText(textInfo);
		
		TextView scoreView = (TextView) contentView.findViewById(R.id.score);
		scoreView.setText("+"+increaseScore);
		
		contentView.findViewById(R.id.close_icon).setOnClickListener(new CloseButtonListener());
	}
	
	@Override
	public void adjustContentView(View view) {
		super.adjustContentView(view);
	}
	
	@Override
	public boolean holdGoBack() {
		return false;
	}
	
	class CloseButtonListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			closePop();
		}
		
	}
	
	class CreditGrantPopupStateListener implements PopupStateListener {

		@Override
		public void onStateChanged(boolean open) {
			if(!open){
				// Cleared on close, not open, so the unread list is still there when the text is
				// built.
				InviteManager.getInstance().manualClearInviteFriends(account, InviteFriendType.UNREAD);
			}
		}
		
	}
}
