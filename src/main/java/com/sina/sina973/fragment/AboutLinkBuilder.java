package com.sina.sina973.fragment;

import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * Makes a text of a fragment's page into the link to the topic about the forum (AboutMForumSpan).
 */
class AboutLinkBuilder {
    final Fragment fragment;

    AboutLinkBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The whole text becomes the link.
     */
    CharSequence build(CharSequence text) {
        SpannableString link = new SpannableString(text);
        link.setSpan(new AboutMForumSpan(this), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }
}
