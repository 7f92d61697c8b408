package com.sina.sinagame.fragment;

/**
 * The home page fragment of the older main screen, added under the tag "mymain": the activity
 * queue only opens a queued screen while it is visible.
 */
public class MyMainFragment extends BaseFragment {
}
