package com.sina.sina973.fragment;

import android.support.v4.app.Fragment;

/**
 * The keyword suggestion list of the search page; a picked keyword goes to the
 * OnSuggestSelectListener.
 */
public class SearchSuggestFragment extends Fragment {

    public interface OnSuggestSelectListener {
        void onSuggestSelected(String keyword);
    }
}
