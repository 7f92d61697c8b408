package com.sina.sina973.fragment;

/**
 * A page that shares through a ShareWrapper, which keeps the page with the share's callback.
 */
abstract class ShareHostFragment extends BaseFragment2 {
}
