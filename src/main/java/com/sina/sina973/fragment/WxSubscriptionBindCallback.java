/*
 * Updates the binding button on FollowWXSubscriptionAccountFragment when a binding lookup
 * succeeds. If both returned strings are non-empty, the button is disabled and given the bound
 * background and label; otherwise it stays enabled with the unbound ones. The same result is
 * stored in the fragment's isBound field, while a failure changes nothing.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.request.process.WeiChatBindingRequester;

class WxSubscriptionBindCallback implements WeiChatBindingRequester.WeiChatBindingListener {
    final FollowWXSubscriptionAccountFragment fragment;

    WxSubscriptionBindCallback(FollowWXSubscriptionAccountFragment followwxsubscriptionaccountfragment) {
        fragment = followwxsubscriptionaccountfragment;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(String s, String s1) {
        // True only when both strings are non-empty; either one being null or empty counts as
        // unbound.
        boolean flag;
        int i;
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1))
            flag = true;
        else
            flag = false;
        fragment.mBTextView.setEnabled(!flag);
        // setBackground needs Jelly Bean or later, so older versions use setBackgroundDrawable;
        // both branches pick the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            TextView textview = fragment.mBTextView;
            Context context = fragment.getContext();
            if (!flag)
                i = R.drawable.wx_bind_btn_unbound;
            else
                i = R.drawable.wx_bind_btn_bound;
            textview.setBackgroundDrawable(ContextCompat.getDrawable(context, i));
        } else {
            TextView textview1 = fragment.mBTextView;
            Context context1 = fragment.getContext();
            int j;
            if (!flag)
                j = R.drawable.wx_bind_btn_unbound;
            else
                j = R.drawable.wx_bind_btn_bound;
            textview1.setBackground(ContextCompat.getDrawable(context1, j));
        }
        // The label follows the same flag, and isBound keeps the result for the fragment.
        fragment.mBTextView.setText(flag ? "\u5DF2\u7ED1\u5B9A" : "\u7ED1\u5B9A");
        fragment.isBound = flag;
    }
}
