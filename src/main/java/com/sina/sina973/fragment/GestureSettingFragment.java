/*
 * Settings screen with a gesture-password item and two rows. The gesture row opens
 * GestureVerifyActivity and the phone row opens PhoneNumberChangeActivity. The ibFirstIcon click
 * and the back key close the activity with a slide animation. onCreateView inflates the layout
 * only when shouldInflateView allows it, and bindViews then routes every row click to the single
 * onClick switch.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sina.sina973.R;
import com.sina.sina973.activity.GestureVerifyActivity;
import com.sina.sina973.activity.PhoneNumberChangeActivity;
import com.sina.sina973.utils.ViewHelper2;

public class GestureSettingFragment extends BaseFragment2 implements View.OnClickListener {
	private RelativeLayout gestureRow;
	private RelativeLayout phoneRow;

	/**
	 * Looks up skin_item_module inside the inflated layout, sets its title and makes this fragment
	 * the icon's click listener.
	 */
	private void setupGestureItem(View gestureItem) {
		this.gestureView = gestureItem.findViewById(R.id.skin_item_module);
		ViewHelper2.setTitleText(this.gestureView, "手势密码");
		ViewHelper2.setIconClickListener(this.gestureView, this);

	}

	private void bindViews(View cv) {

		// The gesture item is set up first; the two rows are found in the same root view
		// afterwards.
		setupGestureItem(cv);
		
		this.gestureRow = (RelativeLayout) cv.findViewById(R.id.gesture_row);
		this.phoneRow = (RelativeLayout) cv.findViewById(R.id.phone_row);
		
		this.gestureRow.setOnClickListener(this);
		this.phoneRow.setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibFirstIcon:
			finishActivity();
			break;
			
		case R.id.gesture_row:
			Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
		    // The value 2004 under "to" is passed for GestureVerifyActivity to read; nothing here
		    // uses it.
		    intent.putExtra("to", 2004);
		    getActivity().startActivity(intent);
		    break;
		    
		case R.id.phone_row:
			Intent phoneIntent = new Intent(getActivity(), PhoneNumberChangeActivity.class);
			getActivity().startActivity(phoneIntent);
			break;

		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private View gestureView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When shouldInflateView is false, the existing mView is returned without running
		// bindViews again, so listeners are not set twice.
		if (!shouldInflateView()) {
			return this.mView;
		}
		this.mView = inflater.inflate(R.layout.fragment_gesture, container, false);
		bindViews(this.mView);
		return this.mView;
	}

	protected void finishActivity() {
		getActivity().finish();
		// overridePendingTransition is called right after finish so the slide animation replaces
		// the default exit.
		getActivity().overridePendingTransition(R.anim.sina_push_in_left, R.anim.sina_push_out_right);
	}

	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// The method returns true for every key, so all keys count as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return true;
	}
}
