package com.sina.sina973.fragment;

import android.widget.RadioGroup;

import com.sina.sina973.constant.PreferenceKeys;
import com.sina.sina973.utils.PreferenceUtils;

class TextSizeCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final WebBrowserFragment fragment;

  TextSizeCheckedListener(WebBrowserFragment webBrowserFragment) {
    this.fragment = webBrowserFragment;
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    // Each radio id maps to a level from 0 to 3. Unknown ids return early, so nothing is saved.
    if (i == 2131296489) {
      this.fragment.textSizeLevel = 0;
    } else if (i == 2131296490) {
      this.fragment.textSizeLevel = 1;
    } else if (i == 2131296488) {
      this.fragment.textSizeLevel = 2;
    } else if (i == 2131296487) {
      this.fragment.textSizeLevel = 3;
    } else {
      return;
    }
    // Saved in the textSizeSetting preferences under the text size key.
    PreferenceUtils.saveInt(this.fragment.getActivity(), "textSizeSetting", PreferenceKeys.textSizeKey, this.fragment.textSizeLevel);
  }
}
