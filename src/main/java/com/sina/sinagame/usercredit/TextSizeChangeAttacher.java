/*
 * Shows a popup for picking the text size and preselects the stored choice. findViewByContentView
 * wires the cancel button to closePop, reads the int preference "textSizeSetting" and checks the
 * matching one of four segment buttons. It then forwards later selections to onTextSizeChanged,
 * which does nothing here and is left for subclasses, so this class itself never writes the
 * preference.
 */
package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.sina.custom.view.SegmentedRadioGroup;
import com.sina.engine.preferences.PreferenceStore;
import com.sina.sinagame.R;
import com.sina.sinagame.constants.AppConstants;
import com.sina.sinagame.windowattacher.PopupWindowAttacher;

public class TextSizeChangeAttacher extends PopupWindowAttacher {
	
	public TextSizeChangeAttacher(final Activity activity){
		
		// Uses the default popup layout and its container id.
		this(activity, R.layout.textsize_popsetting, R.id.textsize_pop_an_layout);
	}
	
	public TextSizeChangeAttacher(final Activity activity,int layoutId,int containerId){
		
		super(activity,layoutId,containerId);	
	}
	
	@Override
	public void findViewByContentView(View contentView) {
		
		Button cancleButton = (Button) contentView
				.findViewById(R.id.btn_textsize_canncl);
		cancleButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closePop();
			}
		});

		SegmentedRadioGroup segmentImgText = (SegmentedRadioGroup) contentView.findViewById(R.id.segment_img);

		int textSizeSetting = PreferenceStore.getInt(
				getActivity(), "textSizeSetting", AppConstants.PREFERENCE_NAME,
				AppConstants.PREFERENCE_MODE);

		// Any stored value outside 0 to 3 falls through the switch and leaves the medium button
		// selected; a stored 2, for example, selects button_font_high.
		int buttonId = R.id.button_font_medium;

		switch (textSizeSetting) {
		case 0:
			buttonId = R.id.button_font_low;
			break;
		case 1:
			buttonId = R.id.button_font_medium;
			break;
		case 2:
			buttonId = R.id.button_font_high;
			break;
		case 3:
			buttonId = R.id.button_font_exhigh;
			break;
		}
		
		// The initial check runs before the listener is attached, so preselecting the stored size
		// does not call onTextSizeChanged.
		segmentImgText.check(buttonId);

		segmentImgText
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						
						onTextSizeChanged(group,checkedId);
					}
				});
		
	}
	
	protected void onTextSizeChanged(RadioGroup group, int checkedId){
		
	}
	
	@Override
	public void adjustContentView(View contentView) {
		
		super.adjustContentView(contentView);
	}
	
	
}
