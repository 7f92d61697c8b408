/*
 * Wraps a Toast whose custom view is inflated once in the constructor and centred by default. The
 * setWaitTitle variants and setToastGravity edit that view or the toast's position and return this
 * for chaining, and showMe displays it. setTitleTextSize and setTitleTextMargin act only on
 * titleView, which is assigned only by setWaitTitle(String) with a non-empty title, so they must
 * be called after it.
 */
package com.sina.custom.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.sinagame.R;
import com.sina.sinagame.util.ImageSizeUtils;

public class CustomToastDialog {
	   
    private Context context;
    private LayoutInflater inflater;
    private Toast toast;
    private View view;
    private TextView titleView;
    
    public CustomToastDialog(Context context) {
		super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        view = inflater.inflate(R.layout.toast_dialog, null);
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
	}
    
    public CustomToastDialog setWaitTitle(int stringId, int resId){
    	if (view != null) {
			// Ids of 0 or below leave the current title text unchanged.
			if (stringId > 0) {
				TextView title = (TextView) view.findViewById(R.id.wait_dialog_toast_title);
				title.setText(stringId);
			}
			ImageView icon = (ImageView) view.findViewById(R.id.wait_dialog_toast_icon);
			// A positive resId shows the icon. Otherwise it is hidden, which is always the case
			// for the single-argument overload, since it passes -1.
			if (resId > 0) {
				ImageView iconView = (ImageView) view.findViewById(R.id.wait_dialog_toast_icon);
				iconView.setImageResource(resId);
				iconView.setVisibility(View.VISIBLE);
			} else {
				icon.setVisibility(View.GONE);
			}
		}
    	return this;
	}

	public CustomToastDialog setWaitTitle(int stringId){
		return setWaitTitle(stringId, -1);
	}


	public CustomToastDialog setWaitTitle(String title){
		if (view != null) {
			if (null != title && title.length() > 0) {
				titleView = (TextView) view.findViewById(R.id.wait_dialog_toast_title);
				titleView.setText(title);
			}
			// The string variant always hides the icon, even when the title is empty.
			ImageView icon = (ImageView) view.findViewById(R.id.wait_dialog_toast_icon);
			icon.setVisibility(View.GONE);
		}
    	return this;
	}
	
	public CustomToastDialog setToastGravity(int gravity) {
		if (toast != null) {
			// Only CENTER, TOP and BOTTOM reposition the toast; other values keep its current
			// gravity. TOP shifts by -65 dp and BOTTOM by 65 dp, converted through
			// ImageSizeUtils.dpToPx.
			switch (gravity) {
			case Gravity.CENTER:
				toast.setGravity(gravity, 0, 0);
				break;
			case Gravity.TOP:
				toast.setGravity(gravity, 0, ImageSizeUtils.dpToPx(context, -65.0F));
				break;
			case Gravity.BOTTOM:
				toast.setGravity(gravity, 0, ImageSizeUtils.dpToPx(context, 65.0F));
				break;
			default:
				break;
			}
		}
		return this;
	}
	
	public void setTitleTextSize(int size){
		if (titleView != null) {
			titleView.setTextSize(size);
		}
	}
	
	public void setTitleTextMargin(int left, int top, int right, int bottom){
		if (titleView != null) {
			// The cast requires the title's parent in the layout to be a RelativeLayout; otherwise
			// it throws ClassCastException.
			RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) titleView.getLayoutParams();
			lp.setMargins(left, top, right, bottom);
			titleView.setLayoutParams(lp);
		}
	}
	
	public void showMe(){
		if (toast != null) {
			toast.show();
		}
	}
}
