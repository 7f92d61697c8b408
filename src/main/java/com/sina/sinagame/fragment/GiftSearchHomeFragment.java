/*
 * Builds a single-line search box whose keyboard action key is search. Pressing that key with
 * non-blank text opens the gift search list screen and passes the trimmed name. isSearching guards
 * that launch and also reports whether any text is typed.
 */
package com.sina.sinagame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.sinagame.activity.GiftSearchListActivity;

/**
 * Searching gifts: the name typed is searched, on the keyboard's search key, in the gift search
 * list screen (extra "giftsearchname").
 */
public class GiftSearchHomeFragment extends BaseFragment implements TextView.OnEditorActionListener {
	EditText searchEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		searchEdit = new EditText(getActivity());
		searchEdit.setSingleLine();
		// Makes the keyboard show a search key, whose press reaches onEditorAction as
		// IME_ACTION_SEARCH.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(this);
		mView = searchEdit;
		return mView;
	}

	/** True while a name is typed. */
	public boolean isSearching() {
		// Whitespace-only text counts as empty, so "  " gives false.
		return searchEdit != null && searchEdit.getText().toString().trim().length() > 0;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH && isSearching()) {
			Intent intent = new Intent(getActivity(), GiftSearchListActivity.class);
			intent.putExtra("giftsearchname", searchEdit.getText().toString().trim());
			startActivity(intent);
			// True consumes the action; other actions, or blank text, return false.
			return true;
		}
		return false;
	}
}
