/*
 * Forwards each checked-state change of a compound button to CustomizeUserInfoFragment's own
 * onCheckedChanged, passing the button and its new state unchanged.
 */
package com.sina.sina973.fragment;

import android.widget.CompoundButton;

class CustomizeCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CustomizeUserInfoFragment_ViewBinding binding;
    final CustomizeUserInfoFragment fragment;

    CustomizeCheckedChangeListener(CustomizeUserInfoFragment_ViewBinding fragment_ViewBinding, CustomizeUserInfoFragment fragment) {
        binding = fragment_ViewBinding;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        fragment.onCheckedChanged(compoundbutton, flag);
    }
}
