package com.sina.sina973.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife debounced click on the title bar's back area, forwarded to the fragment's back().
 */
class MySpellListBackClickListener extends DebouncingOnClickListener {
    final MySpellListFragment_ViewBinding binding;
    final MySpellListFragment fragment;

    MySpellListBackClickListener(MySpellListFragment_ViewBinding binding, MySpellListFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.back();
    }
}
