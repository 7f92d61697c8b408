package com.sina.sinagame.fragment;

/**
 * Writing a forum comment, as any comment is written.
 */
public class SendBBSCommentFragment extends SendCommentFragment {
}
