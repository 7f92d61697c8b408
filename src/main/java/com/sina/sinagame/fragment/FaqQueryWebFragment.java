package com.sina.sinagame.fragment;

/**
 * The help query page at the "url" extra: shown as the help page is.
 */
public class FaqQueryWebFragment extends FaqWebFragment {
}
