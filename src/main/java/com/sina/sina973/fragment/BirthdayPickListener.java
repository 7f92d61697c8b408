package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.promotion.DatePickerDialog;

/**
 * Told the birthday the date picker has just saved for the user: the profile row shows it.
 */
class BirthdayPickListener implements DatePickerDialog.OnDateSelectedListener {
    final ProfileEditFragment fragment;

    BirthdayPickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(String date) {
        if (fragment.birthdayView != null) {
            fragment.birthdayView.setText(date);
        }
    }
}
