package com.sina.sinagame.fragment;

/**
 * A manager whose data is asked again from the server once an account's invite state was sent.
 */
public interface Refreshable extends PostUpdateInviteListener {
}
