/*
 * Receives the result of a WeChat binding-status request and reflects it on the fragment reached
 * through query.fragment. It sets the bind button's enabled state, label and background, and the
 * fragment's isBound flag. When the account is not bound, or the request fails, it goes on to call
 * startBinding on that fragment; when it is bound, it shows a toast instead. Both callbacks read
 * the fragment's context and button directly, with no detached check.
 */
package com.sina.sina973.fragment;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.WeiChatBindingRequester;

class BindWeixinCallback implements WeiChatBindingRequester.WeiChatBindingListener {

    /**
     * Every write in this class goes through query.fragment: its mBTextView, its isBound flag and
     * its startBinding method.
     */
    final BindStateQuery query;

    BindWeixinCallback(BindStateQuery query) {
        this.query = query;
    }

    @Override
    public void onSuccess(String nickName,String gzName) {
        boolean hasBind=false;
        // The account counts as bound only when both names are non-empty. For example, a nickname
        // with an empty gzName is still unbound and leads to startBinding.
        if (TextUtils.isEmpty(nickName)||TextUtils.isEmpty(gzName)) {
            hasBind=false;
        } else {
            hasBind=true;
        }
        // A bound account disables the button, so the user cannot start another bind from it.
        this.query.fragment.mBTextView.setEnabled(!hasBind);
        this.query.fragment.mBTextView.setText(hasBind?"已绑定":"绑定");
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable. Both branches pick the same drawable for the same hasBind value.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.query.fragment.mBTextView.setBackgroundDrawable(ContextCompat.getDrawable(this.query.fragment.getContext(), hasBind?R.mipmap.gz_bind_btn_btn_login_:R.mipmap.gz_bind_btn_btn_normal));
        } else {
            this.query.fragment.mBTextView.setBackground(ContextCompat.getDrawable(this.query.fragment.getContext(), hasBind?R.mipmap.gz_bind_btn_btn_login_:R.mipmap.gz_bind_btn_btn_normal));
        }
        // isBound is set before the toast or startBinding step, so the flag already matches the
        // button when either runs.
        this.query.fragment.isBound=hasBind;
        if (!hasBind) {
            this.query.fragment.startBinding();
        } else {
            ToastHelper toastHelper = new ToastHelper(this.query.fragment.getContext());
            toastHelper.setText3("已经绑定，前往微信关注公众号");
            toastHelper.show();
        }
    }

    @Override
    public void onFailure() {
        // A failed query is handled like an unbound account: the button is reset to its enabled,
        // normal look and binding starts.
        this.query.fragment.mBTextView.setEnabled(true);
        this.query.fragment.mBTextView.setText("绑定");
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.query.fragment.mBTextView.setBackgroundDrawable(ContextCompat.getDrawable(this.query.fragment.getContext(),R.mipmap.gz_bind_btn_btn_normal));
        } else {
            this.query.fragment.mBTextView.setBackground(ContextCompat.getDrawable(this.query.fragment.getContext(),R.mipmap.gz_bind_btn_btn_normal));
        }
        this.query.fragment.isBound=false;
        this.query.fragment.startBinding();
    }
}
