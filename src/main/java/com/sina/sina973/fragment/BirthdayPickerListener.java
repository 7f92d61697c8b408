package com.sina.sina973.fragment;

import com.weigan.loopview.a_2;

class BirthdayPickerListener implements a_2 {
  final CustomizeUserInfoFragment fragment;

  BirthdayPickerListener(CustomizeUserInfoFragment customizeUserInfoFragment) {
    this.fragment = customizeUserInfoFragment;
  }

  @Override
  public void a(String str) {
    // Shows and stores the picked birthday, then reports the change with false.
    this.fragment.tvBirthday.setText(str);
    this.fragment.birthday = str;
    this.fragment.onUserInfoChanged(false);
  }
}
