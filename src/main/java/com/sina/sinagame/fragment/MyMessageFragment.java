package com.sina.sinagame.fragment;

/**
 * The user's messages: the stored replies to the user.
 */
public class MyMessageFragment extends MyForumRemindListFragment {
}
