/*
 * Resolves Html image sources for the comment adapter. Each src is parsed with Integer.parseInt
 * and loaded from the fragment's resources, with bounds set to its intrinsic size. A non-numeric
 * src throws NumberFormatException.
 */
package com.sina.sina973.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter
        implements Html.ImageGetter {
    final CommentListFragment.CommentAdapter2 owner;

    ResourceImageGetter(CommentListFragment.CommentAdapter2 owner) {
            this.owner = owner;
        }

        // the image source is a drawable resource id
        @Override
        public Drawable getDrawable(String s) {
        int i = Integer.parseInt(s);
        Drawable drawable = owner.fragment.getResources().getDrawable(i);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
