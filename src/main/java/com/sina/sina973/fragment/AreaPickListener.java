package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.sina973.bussiness.promotion.AreaPickerDialog;

/**
 * Told the area picked in the profile's area dialog: the profile row shows province, city and,
 * where there is one, district.
 */
class AreaPickListener implements AreaPickerDialog.OnAreaSelectedListener {
    final ProfileEditFragment fragment;

    AreaPickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAreaSelected(String province, String city, String district) {
        if (fragment.extraView != null) {
            fragment.extraView.setText(province + " " + city + (TextUtils.isEmpty(district) ? "" : " " + district));
        }
    }
}
