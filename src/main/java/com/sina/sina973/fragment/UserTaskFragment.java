package com.sina.sina973.fragment;

/**
 * A page that runs a user task and hears its result through UserTaskListenerAdapter.
 */
abstract class UserTaskFragment extends BaseFragment2 {
}
