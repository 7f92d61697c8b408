package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.usercredit.InviteManager;

/**
 * The signed-in user's invite code and invite message, as InviteManager keeps them; the status is
 * asked for again when the screen opens.
 */
public class InviteFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		TextView textView = new TextView(getActivity());
		String guid = UserManager.getInstance().getCurrentGuid();
		InviteManager manager = InviteManager.getInstance();
		if (guid != null) {
			textView.setText(manager.getUserInviteCode(guid) + "\n" + manager.getUserInviteMessage(guid));
		}
		manager.refreshCurrentUserInviteStatus();
		mView = textView;
		return mView;
	}
}
