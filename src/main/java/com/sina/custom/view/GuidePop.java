/*
 * Shows one-time guide images in a focusable popup over an Activity. creatPop must run first to
 * inflate the layout and build the PopupWindow; until then, show returns false and
 * setDimissListener does nothing. show picks an image and a screen position by guide type. It
 * reads a per-type flag through PreferenceStore and shows the guide only if the flag is not yet
 * true, then stores true so that guide stays hidden on later calls. close dismisses the popup and
 * recycles the shown bitmap.
 */
package com.sina.custom.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.sina.engine.util.PreferenceStore;
import com.sina.sinagame.R;
import com.sina.sinagame.util.AppConstants;

public class GuidePop {
	public static final int GUIDE_NEWS_FLIP = 1;
	public static final int GUIDE_NEWS_CHANNEL_MANAGER = 2;
	public static final int GUIDE_NEWS_DETAIL_PULL = 3;
	public static final int GUIDE_VIDEO_MORE = 4;
	public static final int GUIDE_KAN_SEARCH = 5;
	public static final int GUIDE_KAN_VIDEOPLAYER = 6;
		
	/**
	 * Every public method checks this for null or finishing before touching any views.
	 */
	private Activity activity;
	private PopupWindow guidePop;
	private ImageView guideImageView;
	
	public GuidePop(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Returns this so calls can chain, as in new GuidePop(a).creatPop().show(view, type).
	 */
	public GuidePop creatPop(){
		// If the activity is null or finishing, nothing is built and guidePop stays null.
		if(activity != null && !activity.isFinishing()){
			// Inflated without a parent, so the popup size comes from the WRAP_CONTENT arguments
			// below.
			View guidePopup = LayoutInflater.from(activity).inflate(R.layout.guide_pop, null);
			guideImageView = (ImageView) guidePopup.findViewById(R.id.guide_pop_image);
			guidePop = new PopupWindow(guidePopup, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// Focus plus a non-null background lets an outside touch or the back key dismiss the
			// popup.
			guidePop.setFocusable(true);
		    guidePop.setBackgroundDrawable(new BitmapDrawable());
		    guidePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		return this;
	}
	
	public void setDimissListener(OnDismissListener listener){
		// A null listener, or a call made before creatPop built the popup, is ignored.
		if(listener!=null && guidePop!=null){
			guidePop.setOnDismissListener(listener);
		}
	}
	
	/**
	 * Returns false when the popup cannot be shown or this guide has already been shown once.
	 */
	public boolean show(View parentView, int guideType){
		boolean isExcute = false;
		if(activity != null && !activity.isFinishing()){
			// Skipping while a guide is already showing keeps a second guide from stacking on top
			// of it.
			if(parentView!= null && guidePop!=null && !guidePop.isShowing()){
		    	if(guideType == GUIDE_NEWS_FLIP ){//新闻左右切换
		    		// The flag is read before anything is shown. If true, the method returns false
		    		// and leaves the popup untouched.
		    		boolean isShow = PreferenceStore.readBoolean(activity, AppConstants.GUIDE_PREFS, AppConstants.GUIDE_NEWS_FLIP_KEY, false);
		    		if(isShow){
		    			return isExcute;
		    		}
		    		//获取parentView在窗口中的位置
                    int location[] = new int[2];
                    parentView.getLocationOnScreen(location);	                    
                    guideImageView.setImageResource(R.drawable.guidance_news_flip);
                    // Centred in the window of parentView, whatever the view's own position.
                    guidePop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                    
                    // Saved right after showing, so the guide counts as seen even if the user
                    // dismisses it at once.
                    PreferenceStore.saveValue(activity,AppConstants.GUIDE_PREFS, AppConstants.GUIDE_NEWS_FLIP_KEY, true);
		    	}
		    	else if(guideType == GUIDE_NEWS_CHANNEL_MANAGER){//频道管理
		    		boolean isShow = PreferenceStore.readBoolean(activity, AppConstants.GUIDE_PREFS, AppConstants.GUIDE_NEWS_CHANNEL_KEY, false);
		    		if(isShow){
		    			return isExcute;
		    		}
	    			//获取parentView在窗口中的位置
                    int location[] = new int[2];
                    parentView.getLocationOnScreen(location);
                    
                    guideImageView.setImageResource(R.drawable.guidance_news_sub);	                    
                    // NO_GRAVITY makes the offsets absolute screen coordinates. A view at (40,
                    // 100) with width 80 places the popup's top-left at (120, 100), just right of
                    // the view and level with its top.
                    guidePop.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0]+parentView.getWidth(), location[1]);
	                PreferenceStore.saveValue(activity,AppConstants.GUIDE_PREFS, AppConstants.GUIDE_NEWS_CHANNEL_KEY, true);
	        	}
		    	else if(guideType == GUIDE_NEWS_DETAIL_PULL){//上拉看评论
		    		boolean isShow = PreferenceStore.readBoolean(activity, AppConstants.GUIDE_PREFS, AppConstants.GUIDE_NEWS_DETAIL_KEY, false);
		    		if(isShow){
		    			return isExcute;
		    		}
	    			//获取parentView在窗口中的位置
                    int location[] = new int[2];
                    parentView.getLocationOnScreen(location);	                    
                    guideImageView.setImageResource(R.drawable.guidance_news_detail);
                    // Anchored to the bottom edge and centred horizontally, with no offset.
                    guidePop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);

                    PreferenceStore.saveValue(activity,AppConstants.GUIDE_PREFS, AppConstants.GUIDE_NEWS_DETAIL_KEY, true);
		    	}
		    	else if(guideType == GUIDE_VIDEO_MORE){//视频右侧推荐列表
		    		boolean isShow = PreferenceStore.readBoolean(activity, AppConstants.GUIDE_PREFS, AppConstants.GUIDE_VIDEO_MORE_KEY, false);
		    		if(isShow){
		    			return isExcute;
		    		}
	    			//获取parentView在窗口中的位置
                    int location[] = new int[2];
                    parentView.getLocationOnScreen(location);
                    guideImageView.setImageResource(R.drawable.guidance_video_more);
                    // Same placement as the channel guide but 20 px higher. A view at (0, 300)
                    // with width 100 gives (100, 280).
                    guidePop.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0]+parentView.getWidth(), location[1]-20);
                    PreferenceStore.saveValue(activity,AppConstants.GUIDE_PREFS, AppConstants.GUIDE_VIDEO_MORE_KEY, true);
		    	}
		    	else if(guideType == GUIDE_KAN_SEARCH){//直播搜索图标
		    		// Any exception from the read, the show or the save is caught and ignored, so
		    		// the flag may stay unsaved and the guide can appear on a later call.
		    		try {
			    		boolean isShow = PreferenceStore.readBoolean(activity, AppConstants.GUIDE_PREFS, AppConstants.GUIDE_KAN_SEARCH_KEY, false);
			    		if(isShow){
			    			return isExcute;
			    		}
		    			//获取parentView在窗口中的位置
	                    int location[] = new int[2];
	                    parentView.getLocationOnScreen(location);
	                    
	                    guideImageView.setImageResource(R.drawable.guidance_kan_search);	                    
	                    // Left edge of the screen, at the view's top y coordinate.
	                    guidePop.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, location[1]);
		                PreferenceStore.saveValue(activity,AppConstants.GUIDE_PREFS, AppConstants.GUIDE_KAN_SEARCH_KEY, true);
		    		} catch (Exception e) {
					}
				} else if(GUIDE_KAN_VIDEOPLAYER == guideType){//视频播放器
					try {
			    		boolean isShow = PreferenceStore.readBoolean(activity, AppConstants.GUIDE_PREFS, AppConstants.GUIDE_KAN_VIDEOPLAYER_KEY, false);
			    		if(isShow){
			    			return isExcute;
			    		}
		    			//获取parentView在窗口中的位置
	                    int location[] = new int[2];
	                    parentView.getLocationOnScreen(location);
	                    
	                    guideImageView.setImageResource(R.drawable.guidance_kan_videoplayer);	                    
	                    // Pinned to the right edge and moved down by the view's on-screen top.
	                    guidePop.showAtLocation(parentView, Gravity.RIGHT, 0, location[1]);
		                PreferenceStore.saveValue(activity,AppConstants.GUIDE_PREFS, AppConstants.GUIDE_KAN_VIDEOPLAYER_KEY, true);
		    		} catch (Exception e) {
					}
				}
		    	// Reached by every branch that did not return early.
		    	isExcute = true;
		    }
		}
		return isExcute;
	}
	
	@SuppressLint("NewApi")
	public void close(){
		// Once the activity is finishing, nothing is dismissed or recycled here.
		if(activity != null && !activity.isFinishing()){
			if(guidePop!=null && guidePop.isShowing()){
				guidePop.dismiss();
				if(guideImageView != null){
					// setImageResource with a bitmap resource gives a BitmapDrawable, which is
					// what makes this cast hold.
					BitmapDrawable bitmapDrawable = (BitmapDrawable) guideImageView.getDrawable();
					if(bitmapDrawable.getBitmap() != null && bitmapDrawable.getBitmap().isRecycled() == false){
						// Frees the pixel memory right after dismissal. The recycled bitmap must
						// not be drawn again.
						bitmapDrawable.getBitmap().recycle();
					}
				}
			}
		}
	}
}
