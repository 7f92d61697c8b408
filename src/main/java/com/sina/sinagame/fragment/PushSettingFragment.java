/*
 * Builds a column of checkboxes: first the push service switch, then one for each SwitchType
 * value, each tagged with its type. The service switch starts from PushManager's state. News,
 * video and gift start from stored preferences, and the other kinds mirror the service state.
 * Every change goes through onCheckedChanged, which tells the service switch apart by identity and
 * the others by their tag.
 */
package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.sina.engine.preference.PreferenceStore;
import com.sina.sinagame.R;
import com.sina.sinagame.push.PushManager;
import com.sina.sinagame.push.SwitchType;

/**
 * Push settings: one switch for the push service, then one for each kind of push, handed to
 * PushManager as they are turned.
 */
public class PushSettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
	CheckBox serviceSwitch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		// Read once here; kinds without a stored key start from this value too.
		boolean serviceOn = PushManager.getInstance().isPushServiceOn();
		serviceSwitch = new CheckBox(getActivity());
		serviceSwitch.setText(R.string.push_service);
		serviceSwitch.setChecked(serviceOn);
		// The listener is attached only after setChecked, so the initial state is not handed to
		// PushManager as if the user had turned it.
		serviceSwitch.setOnCheckedChangeListener(this);
		layout.addView(serviceSwitch);
		for (SwitchType type : SwitchType.values()) {
			CheckBox typeSwitch = new CheckBox(getActivity());
			typeSwitch.setText(type.name());
			typeSwitch.setTag(type);
			// news, video and gift show their state as the push manager stores it; the other kinds keep none
			String key = type == SwitchType.TYPE_NEWS ? "pushSetting" : type == SwitchType.TYPE_VIDEO ? "pushSettingVideo"
					: type == SwitchType.TYPE_GIFT ? "pushSettingGift" : null;
			// A missing stored value counts as checked, because the default passed is true.
			typeSwitch.setChecked(key == null ? serviceOn : PreferenceStore.getBoolean(getActivity(), key, key, true));
			typeSwitch.setOnCheckedChangeListener(this);
			layout.addView(typeSwitch);
		}
		mView = layout;
		return mView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PushManager manager = PushManager.getInstance();
		if (buttonView == serviceSwitch) {
			if (isChecked) {
				manager.startPushService();
			} else {
				manager.stopPushService();
			}
		} else if (isChecked) {
			// The tag set when the switch was created gives the SwitchType that was turned.
			manager.manualSetPushEnable((SwitchType) buttonView.getTag());
		} else {
			manager.manualSetPushDisable((SwitchType) buttonView.getTag());
		}
	}
}
