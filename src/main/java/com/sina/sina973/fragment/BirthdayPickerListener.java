/*
 * Picker callback that writes the chosen birthday text to both the label and the fragment's
 * birthday field, then reports the change.
 */
package com.sina.sina973.fragment;

import com.weigan.loopview.OnTextPickedListener;

class BirthdayPickerListener implements OnTextPickedListener {
  final CustomizeUserInfoFragment fragment;

  BirthdayPickerListener(CustomizeUserInfoFragment customizeUserInfoFragment) {
    this.fragment = customizeUserInfoFragment;
  }

  @Override
  public void onTextPicked(String str) {
    this.fragment.tvBirthday.setText(str);
    this.fragment.birthday = str;
    // Called after both fields are set, so the change handler sees the new value.
    this.fragment.onUserInfoChanged(false);
  }
}
