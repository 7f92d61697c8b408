package com.sina.sinagame.fragment;

/**
 * The media the user subscribed to: the stored subscriptions.
 */
public class MediaSubscriptionFragment extends SubscribeFragment {
}
