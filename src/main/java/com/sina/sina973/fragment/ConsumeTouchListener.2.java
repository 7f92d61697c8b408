package com.sina.sina973.fragment;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
  final MoreFragment fragment;

  ConsumeTouchListener(MoreFragment moreFragment) {
    this.fragment = moreFragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Returning true consumes every touch, so it goes no further.
    return true;
  }
}
