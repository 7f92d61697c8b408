package com.sina.sinagame.fragment;

/**
 * The game top list: the stored game ranks. Leaving closes the screen.
 */
public class GameTopFragment extends RankItemFragment {

	public void exit() {
		getActivity().finish();
	}
}
