package com.sina.sina973.custom.view;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/**
 * Fragment shown over a screen as a popup, found again by Config.TAG; while it is shown the host
 * hands it the keys, and Back removes it.
 */
public class PopupDialogFragment extends Fragment {

    public static class Config {
        public static final String TAG = "PopupDialogFragment";
    }

    /** Back removes this popup; returns whether the key was used. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return true;
        }
        return false;
    }
}
