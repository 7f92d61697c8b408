/*
 * Forwards every checked-state change of a compound button directly to the fragment's
 * onCheckedChanged, passing the same button and the new state unchanged.
 */
package com.sina.sina973.fragment;

import android.widget.CompoundButton;

class CustomizeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kept alongside the fragment; onCheckedChanged reads only the fragment.
     */
    final CustomizeUserInfoFragment_ViewBinding binding;
    final CustomizeUserInfoFragment fragment;

    CustomizeCheckedListener(CustomizeUserInfoFragment_ViewBinding paramCustomizeUserInfoFragment_ViewBinding, CustomizeUserInfoFragment paramCustomizeUserInfoFragment) {
        binding = paramCustomizeUserInfoFragment_ViewBinding;
        fragment = paramCustomizeUserInfoFragment;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        fragment.onCheckedChanged(paramCompoundButton, paramBoolean);
    }
}
