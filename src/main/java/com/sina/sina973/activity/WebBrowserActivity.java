/*
 * Swaps the web fragment of WebDetailActivity for a WebBrowserFragment and passes it the intent's
 * changeStatusBarColor flag, false by default, as an argument.
 */
package com.sina.sina973.activity;

import android.os.Bundle;

import com.sina.sina973.fragment.WebBrowserFragment;

public class WebBrowserActivity extends  WebDetailActivity{
          private boolean changeStatusBarColor=false;
@Override
    public void loadFragment() {
    changeStatusBarColor=getIntent().getBooleanExtra("changeStatusBarColor", false);
        webFragment = new WebBrowserFragment();
    Bundle bundle=new Bundle();
    bundle.putBoolean("changeStatusBarColor",changeStatusBarColor);
    webFragment.setArguments(bundle);
    // The field is set first, so the parent's null check keeps this fragment and only adds it.
    super.loadFragment();
}

}
