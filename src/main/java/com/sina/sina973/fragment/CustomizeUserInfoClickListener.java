/*
 * Passes each click to CustomizeUserInfoFragment.onClick. Butter Knife's DebouncingOnClickListener
 * drops a further click that arrives before the previous one has been released, so rapid double
 * taps reach the fragment once.
 */
package com.sina.sina973.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomizeUserInfoClickListener extends DebouncingOnClickListener {
    final CustomizeUserInfoFragment_ViewBinding binding;
    final CustomizeUserInfoFragment fragment;

    CustomizeUserInfoClickListener(CustomizeUserInfoFragment_ViewBinding customizeUserInfoFragment_ViewBinding, CustomizeUserInfoFragment customizeUserInfoFragment) {
        this.binding = customizeUserInfoFragment_ViewBinding;
        this.fragment = customizeUserInfoFragment;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
