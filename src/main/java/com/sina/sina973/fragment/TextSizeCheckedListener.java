/*
 * Radio group handler on the web browser screen. It maps each of four text size buttons to a level
 * from 0 to 3, stores the level on the fragment and saves it.
 */
package com.sina.sina973.fragment;

import android.widget.RadioGroup;

import com.sina.sina973.R;
import com.sina.sina973.constant.PreferenceKeys;
import com.sina.sina973.utils.PreferenceUtils;

class TextSizeCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final WebBrowserFragment fragment;

  TextSizeCheckedListener(WebBrowserFragment webBrowserFragment) {
    this.fragment = webBrowserFragment;
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    if (i == R.id.view_00e9) {
      this.fragment.textSizeLevel = 0;
    } else if (i == R.id.view_00ea) {
      this.fragment.textSizeLevel = 1;
    } else if (i == R.id.view_00e8) {
      this.fragment.textSizeLevel = 2;
    } else if (i == R.id.view_00e7) {
      this.fragment.textSizeLevel = 3;
    } else {
      // Any other checked id returns early, leaving both the level and the saved preference
      // unchanged.
      return;
    }
    // Saved in the textSizeSetting preference file, so the choice outlives the screen.
    PreferenceUtils.saveInt(this.fragment.getActivity(), "textSizeSetting", PreferenceKeys.textSizeKey, this.fragment.textSizeLevel);
  }
}
