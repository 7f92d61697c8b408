/*
 * Shows the first stored activity notification not yet clicked, as title and content on two lines.
 * The notification is fetched once, when the view is made, and kept in a field that onClick reads
 * to mark it clicked.
 */
package com.sina.sinagame.actNotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sinagame.fragment.BaseFragment;
import com.sina.sinagame.returnmodel.HomeNotifListModel;

/**
 * Shows the next activity notification not clicked yet, title over content. A click marks it
 * clicked and closes the screen through the listener.
 */
public class NotificationFragment extends BaseFragment implements View.OnClickListener {
	NotificationListener listener;
	HomeNotifListModel notification;

	public static NotificationFragment getInstance() {
		return new NotificationFragment();
	}

	public void setListener(NotificationListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// When isViewNull is false, mView is returned unchanged, without fetching a notification
		// again.
		if (!isViewNull()) {
			return mView;
		}
		TextView textView = new TextView(getActivity());
		notification = ActivityNotificationManager.getInstance().getNextNotification();
		// With no unclicked notification the view stays empty but still takes clicks, and a click
		// then only tells the listener.
		if (notification != null) {
			textView.setText(notification.getTitle() + "\n" + notification.getContent());
		}
		textView.setOnClickListener(this);
		mView = textView;
		return mView;
	}

	@Override
	public void onClick(View v) {
		if (notification != null) {
			ActivityNotificationManager.getInstance().setClicked(notification.getAbsId());
		}
		if (listener != null) {
			listener.onNotificationClosed();
		}
	}
}
