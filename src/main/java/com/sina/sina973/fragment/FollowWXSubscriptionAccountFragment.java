package com.sina.sina973.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.R;
import com.sina.sina973.request.process.WeiChatBindingRequester;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Binds the signed-in user to the WeChat subscription account. The bind button asks the server
 * whether the user is bound (BindStateQuery); an unbound user is sent to WeChat to follow the
 * account, and coming back from WeChat asks again, so the button shows the new state.
 */
public class FollowWXSubscriptionAccountFragment extends BaseFragment2 {
    TextView mBTextView;
    boolean isBound;
    IWXAPI wxApi;

    /**
     * Set once WeChat was opened for binding; the next onResume then refreshes the bind state.
     */
    boolean wxAppOpened;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformInfo info = PlatformManager.getInstance().getPlatformInfo(PlatformType.Wechat);
        if (info != null) {
            wxApi = WXAPIFactory.createWXAPI(getActivity(), info.getAppKey(), false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return mView;
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setGravity(Gravity.CENTER);
        mBTextView = new TextView(getActivity());
        mBTextView.setGravity(Gravity.CENTER);
        mBTextView.setText("绑定");
        mBTextView.setBackgroundResource(R.mipmap.gz_bind_btn_btn_normal);
        mBTextView.setOnClickListener(new BindStateQuery(this));
        root.addView(mBTextView);
        mView = root;
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wxAppOpened && UserManager.getInstance().isLogin()) {
            wxAppOpened = false;
            WeiChatBindingRequester.checkWeiChatBinding(UserManager.getInstance().getCurrentGuid(),
                    UserManager.getInstance().getCurrentGtoken(), UserManager.getInstance().getCurrentDeadLine(),
                    new WxSubscriptionBindCallback(this));
        }
    }

    /**
     * Opens WeChat, where following the subscription account binds the user.
     */
    final void startBinding() {
        RunningEnvironment.getInstance().runOnUiThreadDelay(new FollowWxOpenTask(this), 500);
    }
}
