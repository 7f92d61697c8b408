package com.sina.sinagame.fragment;

/**
 * The forum: its stored posts. Back closes the screen.
 */
public class ForumFragment extends ForumListFragmentNew {

	public void handleBack() {
		getActivity().finish();
	}
}
