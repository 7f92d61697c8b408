/*
 * Shows a non-negative integer as a horizontal row of image views, one per decimal digit, each
 * backed by a digit drawable. Drawables are loaded on first use and cached by digit string until
 * clearCache drops the map; the next lookup then recreates it empty.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

import tv.miroro.playsdk.R;

public class ComboNumView extends LinearLayout {

	/**
	 * Indexed by digit value, so position 0 must hold the zero image and so on through 9.
	 */
	private int digitIcons[] = {
			R.drawable.cstv_icon_0,
			R.drawable.cstv_icon_1,
			R.drawable.cstv_icon_2,
			R.drawable.cstv_icon_3,
			R.drawable.cstv_icon_4,
			R.drawable.cstv_icon_5,
			R.drawable.cstv_icon_6,
			R.drawable.cstv_icon_7,
			R.drawable.cstv_icon_8,
			R.drawable.cstv_icon_9
			};
	
	private HashMap<String, Drawable> mDrawablesCache;
	
	protected Context context;
	
	public ComboNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ComboNumView(Context context) {
		this(context, null);
		init(context);
	}

	public void clearCache() {
		if (mDrawablesCache != null) {
			mDrawablesCache.clear();
			mDrawablesCache = null;
		}
	}
	
	private void init(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public void setNumber(int combonumber) {
		removeAllViews();
		
        // Zero and negative numbers both show a single zero image, and the whole view is hidden if
        // that image cannot be loaded.
        if (combonumber<=0) {
            ImageView iv0 = new ImageView(context);
            Drawable dr = getDigitDrawable("0");
            if (dr == null) {
            	this.setVisibility(View.GONE);
            } else {
            	iv0.setBackgroundDrawable(dr);
            	addView(iv0);
            	this.setVisibility(View.VISIBLE);
            }
        } else {
        	this.setVisibility(View.VISIBLE);
            // 305 becomes "305" and adds images for "3", "0" and "5"; a digit without a drawable
            // is skipped rather than replaced.
            String numbStr = String.valueOf(combonumber);
            final int len = numbStr.length();
            for (int i=0; i < len; i++) {
            	Drawable dr = getDigitDrawable(numbStr.substring(i,i+1));
            	if (dr != null) {
            		ImageView img = new ImageView(context);
            		img.setBackgroundDrawable(dr);
            		addView(img);
            	}
            }
        }
	}
	
	private Drawable getDigitDrawable(String numbStr) {
		if (mDrawablesCache == null) {
			mDrawablesCache = new HashMap<String, Drawable>();
		}
		
		Drawable dr = null;
		if ( mDrawablesCache.containsKey(numbStr) ) {
			dr = mDrawablesCache.get(numbStr);
		} else {
        	// The key is always one decimal digit, so the index stays within 0 to 9. Only a
        	// positive resource id is loaded and cached; otherwise null is returned and the next
        	// call tries again.
        	int resource_id = digitIcons[Integer.valueOf(numbStr)];
        	if (resource_id > 0) {
        		dr = context.getResources().getDrawable(resource_id);
        		mDrawablesCache.put(numbStr, dr);
        	}
		}
		return dr;
	}
	
}
