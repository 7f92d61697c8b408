/*
 * Shows a centred custom toast with a title and an optional icon. Each instance inflates its own
 * view and sets it on the shared toast, so the view shown is that of the latest instance.
 * setWaitTitle edits its own instance's view, and showMe shows the shared toast.
 */
package com.sina.custom.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.sinagame.R;

public class NoNetToastDialog {

	private View view;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by all instances. It and its views are made with the application context.
	 */
	private static Toast toast;

	public NoNetToastDialog(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context.getApplicationContext());
		this.view = inflater.inflate(R.layout.toast_dialog, null);
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
		}
		// Gravity and view are reapplied on each construction, replacing the previous instance's
		// view.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
	}

	public NoNetToastDialog setWaitTitle(int resStr, int resDrawable) {
		if (view != null) {
			// A non-positive text id leaves the current title. A non-positive icon id hides the
			// icon, which the one-argument overload relies on by passing -1.
			if (resStr > 0) {
				TextView tv = (TextView) view
						.findViewById(R.id.wait_dialog_toast_title);
				tv.setText(resStr);
			}
			ImageView iv = (ImageView) view
					.findViewById(R.id.wait_dialog_toast_icon);
			if (resDrawable > 0) {
				iv = (ImageView) view.findViewById(R.id.wait_dialog_toast_icon);
				iv.setImageResource(resDrawable);
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.GONE);
			}
		}
		return this;
	}

	public NoNetToastDialog setWaitTitle(int resStr) {
		return setWaitTitle(resStr, -1);
	}

	public NoNetToastDialog setWaitTitle(String str) {
		if (view != null) {
			// Null or empty text leaves the title as it is. This overload always hides the icon.
			if (str != null && str.length() > 0) {
				TextView tv = (TextView) view
						.findViewById(R.id.wait_dialog_toast_title);
				tv.setText(str);
			}
			ImageView iv = (ImageView) view
					.findViewById(R.id.wait_dialog_toast_icon);
			iv.setVisibility(View.GONE);
		}
		return this;
	}
	
	public void showMe(){
		if(toast != null){
			toast.show();
		}
	}
}
