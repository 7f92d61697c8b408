package com.sina.sina973.fragment;

/**
 * Run once the user has logged in from the follow button of a user page: the follow is then
 * toggled as the tap asked.
 */
class LoginAttendCallback implements Runnable {
    final OtherUserDetailFragment fragment;

    LoginAttendCallback(OtherUserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.switchAttention();
        }
    }
}
