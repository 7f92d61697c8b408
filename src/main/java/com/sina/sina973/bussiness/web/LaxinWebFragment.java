package com.sina.sina973.bussiness.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.bussiness.laxin.LaxinConfigManager;
import com.sina.sina973.bussiness.share.ShareActionDispatcher;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.bussiness.share.ShareView;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.LaxingConfigRequestModel;
import com.sina.sina973.returnmodel.LaxingGetShareImgReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.AppLaunchUtils;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import core.task.treasure.box.timer.TreasureBoxManager;

/**
 * The invite-friends page: the invite page of the new-user event config in a web view, with the
 * treasure box to dig and a share button. Sharing fetches the event's share image, draws the
 * user's QR code on it and offers it to the share platforms; a finished share is reported.
 */
public class LaxinWebFragment extends Fragment implements View.OnClickListener, Handler.Callback {

    /**
     * The share image as the server gave it; QrCodeRenderer reads the QR rect and link from it.
     */
    static LaxingGetShareImgReturnModel shareImageModel;
    static int qrcodeWidth;
    static int qrcodeHeight;
    static int qrcodeCenterX;
    static LoadingDialog loadingDialog;
    /**
     * Gets the downloaded share image file (what=0) and the composed share image (what=1), on the
     * main thread of the page shown last.
     */
    static Handler shareImageHandler;

    /**
     * Asks the treasure box state again when its countdown ends.
     */
    static final int MSG_TREASURE_COUNTDOWN = 2;

    Handler handler = new Handler(this);
    WebView webView;
    LoadingStateView stateView;
    TextView treasureBoxButton;
    TextView shareButton;
    ShareView shareView;
    ToastHelper errorToast;
    long treasureCountdown;
    String shareImageUrl;
    String shareAbsId;
    /**
     * The platform of the last finished share, as the server names it.
     */
    String sharePlatform;
    AppLaunchUtils.AppLifecycleListener lifecycleListener = new TreasureTimerLifecycleListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareImageHandler = handler;
        AppLaunchUtils.addListener(lifecycleListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stateView.setState(2);
            }
        });
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(getActivity());
        treasureBoxButton = new TextView(getActivity());
        treasureBoxButton.setText("开宝箱");
        treasureBoxButton.setPadding(24, 24, 24, 24);
        treasureBoxButton.setOnClickListener(new TreasureClickListener(this));
        buttons.addView(treasureBoxButton);
        shareButton = new TextView(getActivity());
        shareButton.setText("分享");
        shareButton.setPadding(24, 24, 24, 24);
        shareButton.setOnClickListener(this);
        buttons.addView(shareButton);
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        shareView = new ShareView(getActivity());
        shareView.bindModels(createShareModels(), getActivity());
        shareView.setShareAction(new ShareActionDispatcher(getActivity()));
        shareView.setClickCallback(new ShareViewClickListener(this));
        root.addView(shareView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        stateView = new LoadingStateView(getActivity());
        stateView.attachTo(root, this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTreasureState();
        loadPage();
    }

    /**
     * Loads the invite page named by the event config; LaxinConfigCallback shows it or the error.
     */
    void loadPage() {
        stateView.setState(0);
        LaxinConfigManager.getInstance().requestConfig(new LaxinConfigCallback(this));
    }

    List<ShareSelectModel> createShareModels() {
        List<ShareSelectModel> models = new ArrayList<ShareSelectModel>();
        models.add(new ShareSelectModel(ShareMethod.SinaWeibo, getString(R.string.oat_sina), null, null,
                R.drawable.ic_share_weibo));
        models.add(new ShareSelectModel(ShareMethod.Wechat, getString(R.string.oat_friend), null, null,
                R.drawable.ic_share_wechat));
        models.add(new ShareSelectModel(ShareMethod.WechatMoment, getString(R.string.oat_zone), null, null,
                R.drawable.ic_share_wxpyq));
        models.add(new ShareSelectModel(ShareMethod.QQ, getString(R.string.oat_qq), null, null,
                R.drawable.ic_share_qq));
        return models;
    }

    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            requestShareImage();
        } else {
            // The error view of the state view: try the page again.
            loadPage();
        }
    }

    /**
     * Asks the server for the share image of the event; ShareImageTaskCallback downloads it.
     */
    void requestShareImage() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        LaxingConfigRequestModel rm = new LaxingConfigRequestModel(ApiConstants.maozhuarV3ApiUrl,
                ApiConstants.newUserEventImgPath);
        rm.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        rm.setGtoken(UserManager.getInstance().getCurrentGtoken());
        rm.setGuid(UserManager.getInstance().getCurrentGuid());

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setNeedCheck(true);
        config.setReadCache(false);
        config.setSaveCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(LaxingGetShareImgReturnModel.class);
        RequestDispatcher.dispatchRequest(true, 1, rm, config, null, new ShareImageTaskCallback(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            new Thread(new QrCodeRenderer((File) msg.obj)).start();
        } else if (msg.what == 1) {
            if (loadingDialog != null) {
                loadingDialog.hide();
            }
            if (msg.obj != null && isViewAvailable()) {
                showShareImage((Bitmap) msg.obj);
            }
        } else if (msg.what == MSG_TREASURE_COUNTDOWN) {
            updateTreasureState();
        }
        return true;
    }

    /**
     * Offers the composed image to the share platforms; ShareResultCallback hears how they end.
     */
    void showShareImage(Bitmap image) {
        ShareSelectModel model = new ShareSelectModel();
        model.setImage(image);
        shareView.applyModelAttributes(model);
        ShareCallbackHolder.getInstance().setListener(new ShareResultCallback(this));
        shareView.showContent();
    }

    /**
     * A share item was tapped: the share runs on, the share row goes away.
     */
    void handleShareClick() {
        shareView.setVisibility(View.GONE);
    }

    /**
     * Reports the finished share of the image to the server.
     */
    void notifyShareResult(String platform) {
        LaxinConfigManager.getInstance().requestShareTask(true, shareAbsId, platform);
    }

    /**
     * The box can be dug when its countdown is over; while it runs, the state is asked again when
     * it ends. With every box of the day dug the box stays shut.
     */
    void updateTreasureState() {
        treasureCountdown = TreasureBoxManager.getInstance().getCountdown();
        handler.removeMessages(MSG_TREASURE_COUNTDOWN);
        if (treasureBoxButton == null) {
            return;
        }
        setTreasureBoxActive(treasureCountdown == 0L);
        if (treasureCountdown > 0L) {
            handler.sendEmptyMessageDelayed(MSG_TREASURE_COUNTDOWN, treasureCountdown);
        }
    }

    void setTreasureBoxActive(boolean active) {
        treasureBoxButton.setEnabled(active);
        treasureBoxButton.setClickable(active);
    }

    /**
     * True while the fragment is attached and its view exists.
     */
    boolean isViewAvailable() {
        return isAdded() && getActivity() != null && getView() != null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (shareImageHandler == handler) {
            shareImageHandler = new Handler();
        }
        AppLaunchUtils.removeListener(lifecycleListener);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
