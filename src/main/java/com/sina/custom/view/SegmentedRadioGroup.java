/*
 * Gives the radio buttons inflated into this group segmented-control backgrounds once inflation
 * finishes. The first and last children get end-cap drawables, any between them get a middle
 * drawable, and a lone child gets a standalone drawable.
 */
package com.sina.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.sina.sinagame.R;

public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context)
	{
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs only after inflation, so buttons added later in code keep their own backgrounds.
		changeButtonsImages();
	}

	private void changeButtonsImages() {
		int childCount = super.getChildCount();
		if (childCount > 1) {
			// Change background style for buttons. Note that first and last
			// buttons
			// have different background
			super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_group_left);
			// With three children, for example, only index 1 gets the middle drawable.
			for (int x = 1; x < childCount - 1; x++) 
			{
				super.getChildAt(x).setBackgroundResource(R.drawable.segment_radio_group_middle);
			}
			super.getChildAt(childCount - 1)
					.setBackgroundResource(R.drawable.segment_radio_group_right);

		} else if (childCount == 1) {
			// radio group contains only one radio button
			super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_group_button);
		}
	}
}
