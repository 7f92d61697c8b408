package com.sina.sina973.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.bussiness.share.ShareDialog;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.ExchangeReturnModel;
import com.sina.sinagame.activity.BaseFragmentActivity;
import com.sina.sina973.R;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

import java.util.ArrayList;
import java.util.List;

import common.feature.app.api.exchange.ExchangeCodeDialog;
import common.feature.app.api.exchange.ExchangeRequester;

/**
 * Exchanges one item for M coins over the screen that opened it: a confirm dialog submits the
 * exchange (ExchangeConfirmClickListener), a success asks for a share (ConfirmClickListener,
 * ShareResultListener) and the code is then fetched and shown in the code dialog with a copy
 * button (ExchangeRequestCallback, CopyClickListener). Cancel or a failure ends the flow.
 */
public class ExchangeLogicActivity extends BaseFragmentActivity {
    private static final String EXTRA_ITEM = "exchangeItem";

    ExchangeReturnModel exchangeItem;
    ToastHelper toastHelper;
    LoadingDialog loadingDialog;
    ExchangeCodeDialog codeDialog;
    ShareDialog shareDialog;
    /** Platform the item was shared to, set by ShareResultListener. */
    String sharePlatform;

    public static void start(Activity activity, ExchangeReturnModel item) {
        Intent intent = new Intent(activity, ExchangeLogicActivity.class);
        intent.putExtra(EXTRA_ITEM, item);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exchangeItem = (ExchangeReturnModel) getIntent().getSerializableExtra(EXTRA_ITEM);
        toastHelper = new ToastHelper(this);
        loadingDialog = new LoadingDialog(this);
        if (exchangeItem == null) {
            finish();
            return;
        }
        showConfirm();
    }

    private void showConfirm() {
        new CustomAlertDialog.Builder(this)
                .setTitle("兑换")
                .setMessage("确定兑换" + exchangeItem.getAbstitle() + "？")
                .setPositiveButton("确定", new ExchangeConfirmClickListener(this))
                .setNegativeButton("取消", new CancelClickListener(this))
                .create().show();
    }

    /** The exchange went through: ask for the share that unlocks the code. */
    void onExchangeSucceeded() {
        codeDialog = new ExchangeCodeDialog(this);
        codeDialog.setShareListener(new ConfirmClickListener(this));
        codeDialog.setShareDoneListener(new ShareDoneClickListener(this));
        codeDialog.setCopyListener(new CopyClickListener(this));
        codeDialog.setCloseListener(new DismissClickListener(this));
        codeDialog.setCopyEnabled(false);
        codeDialog.showDialog();
    }

    /** Opens the share dialog; ShareResultListener reports a finished share. */
    void showShare() {
        if (shareDialog == null) {
            // The platforms ShareResultListener tells apart, each sharing the exchanged item.
            String content = exchangeItem.getAbstitle();
            List<ShareSelectModel> platforms = new ArrayList<ShareSelectModel>();
            platforms.add(new ShareSelectModel(ShareMethod.SinaWeibo, getString(R.string.share_label_weibo), content, null, R.drawable.share_select_icon_weibo));
            platforms.add(new ShareSelectModel(ShareMethod.Wechat, getString(R.string.share_label_wx), content, null, R.drawable.share_select_icon_wx));
            platforms.add(new ShareSelectModel(ShareMethod.WechatMoment, getString(R.string.share_label_wx_moment), content, null, R.drawable.share_select_icon_pengyouquan));
            platforms.add(new ShareSelectModel(ShareMethod.QQ, getString(R.string.share_label_qq), content, null, R.drawable.share_select_icon_qq));
            shareDialog = new ShareDialog(this, platforms);
        }
        ShareCallbackHolder.getInstance().setListener(new ShareResultListener(this));
        shareDialog.show();
    }

    /** After the share the code of the exchanged item is fetched. */
    void onShareSucceeded() {
        loadingDialog.setMessage("请稍等...");
        loadingDialog.showLoading();
        ExchangeRequester.requestCode(exchangeItem.getAbsId(), sharePlatform,
                new ExchangeRequestCallback(this));
    }

    /** Ends this exchange attempt; the item can be exchanged again from its list. */
    void resetExchange() {
        sharePlatform = null;
        finish();
    }

    void handleCancel() {
        finish();
    }
}
