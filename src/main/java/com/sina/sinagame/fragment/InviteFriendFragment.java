/*
 * Builds the view once as a plain text list of the nicknames of the current user's recent invite
 * friends, one per line; a later call returns that view unchanged. Each build also calls
 * InviteManager's refresh of the current user's invite friends. sendInvite puts the user's invite
 * message into a plain-text send intent shown through a chooser.
 */
package com.sina.sinagame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.usercredit.InviteFriend;
import com.sina.sinagame.usercredit.InviteManager;

import java.util.List;

/**
 * Friends the signed-in user invited lately, one line each by nickname. Sending an invite hands
 * the user's invite message to the apps that share text.
 */
public class InviteFriendFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		TextView textView = new TextView(getActivity());
		List<InviteFriend> friends = InviteManager.getInstance().getRecentInviteFriends(
				UserManager.getInstance().getCurrentGuid());
		StringBuilder text = new StringBuilder();
		// A null list from InviteManager leaves the text empty instead of failing.
		if (friends != null) {
			for (InviteFriend friend : friends) {
				text.append(friend.getNickName()).append('\n');
			}
		}
		textView.setText(text);
		InviteManager.getInstance().refreshCurrentUserInviteFriends();
		mView = textView;
		return mView;
	}

	public void sendInvite() {
		String message = InviteManager.getInstance().getUserInviteMessage(UserManager.getInstance().getCurrentGuid());
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		// A null title lets the chooser show its default title.
		startActivity(Intent.createChooser(intent, null));
	}
}
