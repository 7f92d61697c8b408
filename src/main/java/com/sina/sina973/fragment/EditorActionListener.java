/*
 * On any editor action it submits the introduction and makes the fragment's intro field
 * unfocusable. Returning false leaves the action unconsumed, so default handling still runs.
 */
package com.sina.sina973.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener
  implements TextView.OnEditorActionListener
{
  final ProfileEditFragment fragment;

  EditorActionListener(ProfileEditFragment paramProfileEditFragment)
  {
    this.fragment = paramProfileEditFragment;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    this.fragment.submitIntroduction();
    this.fragment.introEditText.setFocusable(false);
    return false;
  }
}
