/*
 * A web page screen built on BaseWebFragment that adds back and forward arrows, a top bar that an
 * intent extra can hide, a share button, and a share panel whose font and collect actions are
 * handled here. It also offers a full-window text-size popup. initViews wires the views, builds
 * the share panel and, when an account is logged in, asks whether the current url is collected.
 * Page starts and history updates post REFRESH_BUTTON to messageHandler, and updateNavButtons
 * colours and enables the arrows from the WebView history. While the share panel is showing, it
 * takes the back key.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.constant.TextSizeConstant;
import com.sina.sina973.custom.view.SegmentedRadioGroup;
import com.sina.sina973.request.process.CollectStatusRequester;
import com.sina.sina973.request.process.RequestCollect;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.panel.OneKeySharePanel;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.usercredit.AccountManager;

public class WebBrowserFragment extends BaseWebFragment {

    /**
     * The message code posted to messageHandler when a page starts loading and when the visited
     * history changes.
     */
    private static final int REFRESH_BUTTON = 100100;
    private View statusBarView;
    private ImageView shareButton;
    private ViewGroup topBar;
    private boolean topViewVisible = true;

    protected TextView menuButton;
    protected TextView backButton;
    protected TextView forwardButton;

    OneKeySharePanel shareModule;
    protected Animation showAnimation;
    protected Animation hideAnimation;
    protected LinearLayout shareMenuLayout;
    protected PopupWindow sharePopup;

    boolean pageLoaded;

    protected int textSizeLevel;

    /**
     * The handler is built with this fragment, so the messages it handles can call back into it.
     */
    private Handler messageHandler = new ReloadHandler(this);

    /**
     * Read from the arguments in initViews; while it is false, updateStatusBarColor skips the base
     * class behaviour.
     */
    private boolean changeStatusBarColor = false;

    /**
     * The status request is sent only when an account is logged in and a url is known; the answer
     * goes to CollectStatusCallback2.
     */
    private void refreshCollectStatus() {
        String uuid = AccountManager.getInstance()
                .getCurrentAccount();
        if (uuid == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        CollectStatusRequester.requestCollectStatus(url, 1, uuid, new CollectStatusCallback2(this));
    }

    /**
     * Each arrow turns black and enabled when the WebView can move that way, and grey and disabled
     * otherwise. A button that is still null is skipped.
     */
    final void updateNavButtons() {
        if (backButton != null) {
            if (webView.canGoBack()) {
                backButton.setTextColor(getResources().getColor(
                        R.color.black));
            } else {
                backButton.setTextColor(Color.GRAY);
            }
            backButton.setEnabled(webView.canGoBack());
        }

        if (forwardButton != null) {
            if (webView.canGoForward()) {
                forwardButton.setTextColor(getResources().getColor(
                        R.color.black));
            } else {
                forwardButton.setTextColor(Color.GRAY);
            }
            forwardButton.setEnabled(webView.canGoForward());
        }
    }

    /**
     * Does nothing when the popup was never built or is already hidden. Otherwise it plays
     * hideAnimation with AnimationEndListener attached; the popup is not dismissed in this method
     * itself.
     */
    public void hidePopup() {
        if (sharePopup != null) {
            if (sharePopup.isShowing()) {
                hideAnimation
                        .setAnimationListener(new AnimationEndListener(this));
                shareMenuLayout.startAnimation(hideAnimation);
            }
        }
    }

    /**
     * The animations are loaded first because showPopup and hidePopup start them. The shared
     * panel's FONT and COLLECT actions are routed to this fragment's listeners.
     */
    protected void initShareModule() {
        loadPopupAnimations();
        shareModule = ShareManager.getInstance().getWebBrowserPageOneKeyShare(getActivity(), null);

        shareModule.setMethodListener(ShareMethod.FONT, new FontClickListener(this));
        shareModule.setMethodListener(ShareMethod.COLLECT, new WebCollectClickListener(
                this));
    }

    /**
     * Loads each animation lazily; repeated calls keep the first instances.
     */
    protected void loadPopupAnimations() {

        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.share_menu_in);
        }

        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.share_menu_out);
        }
    }

    /**
     * Both title and url must be non-empty; otherwise a tap on share does nothing.
     */
    public void shareIfReady() {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            shareWebPage();
        }
    }

    /**
     * The page title is inserted into web_share_text. The panel title falls back to the app name
     * when the page title is empty, and the page url serves as both image url and link.
     * initShareModule must have run, because shareModule is used without a null check.
     */
    protected void shareWebPage() {
        String shareText = String.format(
                getResources().getString(R.string.web_share_text), title);
        UiUtils.captureScreen(getActivity()); // 捕获当前屏幕
        // 分享资源对象
        ShareSelectModel element = new ShareSelectModel();
        String shareTitle = getActivity().getString(
                R.string.app_name);
        if (title != null
                && title.length() != 0) {
            shareTitle = title;
        }
        element.setTitle(shareTitle);
        element.setContent(shareText);
        element.setImgUrl(url);
        element.setWeb_url(url);
        shareModule.setShareModel(element);
        shareModule.show(getActivity(),
                WebBrowserFragment.class.getName());
    }

    /**
     * Shows the popup over the whole window and slides the menu in. This is a no-op when
     * showTextSizeMenu has not built the popup yet or the popup is already showing.
     */
    public void showPopup() {
        if (sharePopup != null) {
            if (!sharePopup.isShowing()) {
                sharePopup.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                shareMenuLayout.startAnimation(showAnimation);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below are matched one at a time.
        super.onClick(v);
        int id = v.getId();
        if (R.id.title_back_button == id) {
            onTitleBackClick();
        }
        else if (R.id.button_top_share == id) {
            shareIfReady();
        }
        else if (R.id.forward_button == id) {
            // Forward and back check the history first, so a tap at either end of the history does
            // nothing.
            if (webView.canGoForward()) {
                webView.goForward();
            }
        }
        else if (R.id.back_button == id) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
        else if (R.id.menu_button == id) {
            onMenuClick();
        }
    }

    @Override
    protected void updateStatusBarColor() {
        if (changeStatusBarColor) {
            super.updateStatusBarColor();
        }
    }

    @Override
    public boolean hasShowingPanel() {
        // The share panel is checked before asking the base class for its own panels.
        if (shareModule != null && shareModule.isShowing()) {
            return true;
        } else {
            return super.hasShowingPanel();
        }
    }
    @Override
    protected void initViews() {
        super.initViews();
        forwardButton = (TextView) getView().findViewById(
                R.id.forward_button);
        forwardButton.setOnClickListener(this);

        backButton = (TextView) getView().findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        menuButton = (TextView) getView().findViewById(
                R.id.menu_button);
        menuButton.setOnClickListener(this);
        // top_view_visible defaults to true, so the top bar is hidden only when the extra is
        // explicitly false.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            topViewVisible = intent.getBooleanExtra(
                    "top_view_visible", true);
        }

        topBar = (ViewGroup) getView().findViewById(
                R.id.layout_top_bar);
        if (topViewVisible) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }
        this.statusBarView = getView().findViewById(R.id.top_bar);
        this.titleView = (TextView) getView().findViewById(
                R.id.title_text_view);
        ViewHelper2.addContentView(getActivity(), statusBarView, R.layout.add_content_view);
        ViewHelper2.setBackgroundResource2(statusBarView, R.color.theme_red);
        this.shareButton = (ImageView) getView().findViewById(
                R.id.button_top_share);
        this.shareButton.setOnClickListener(this);

        ViewHelper2.setIconClickListener(statusBarView, this);
        getView().findViewById(R.id.title_back_button).setOnClickListener(this);

        // The share panel is built here so that shareIfReady, hasShowingPanel and onKeyDown can
        // use it. refreshCollectStatus returns early if no url is set yet.
        initShareModule();
        title = getTitleFromIntent(getActivity().getIntent());
        titleView.setText(title);
        refreshCollectStatus();

        // The flag is read before updateStatusBarColor is called, so that call honours it; missing
        // arguments leave it false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.changeStatusBarColor = arguments.getBoolean("changeStatusBarColor");
        }
        updateStatusBarColor();
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
    }

    /**
     * Uses the same guards as refreshCollectStatus, so a missing account or url quietly skips the
     * request. collectInfo is sent as is, and the answer goes to CollectRequestCallback.
     */
    void collectPage(boolean isCollect) {
        String uuid = AccountManager.getInstance()
                .getCurrentAccount();
        if (uuid == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        RequestCollect.requestCollect(url, 1, uuid, collectInfo,
                new CollectRequestCallback(this));
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Messages are posted only while the fragment is added, so WebView callbacks after
        // detaching queue no work.
        if (isAdded()) {
            this.messageHandler.sendEmptyMessage(REFRESH_BUTTON);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base class runs first. Then, whenever a panel is showing, a back press is consumed
        // even if the base class declined it, and the share panel is closed if it is the one
        // showing.
        boolean isSuccess = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && this.hasShowingPanel()) {
            if (this.shareModule != null && this.shareModule.isShowing()) {
                this.shareModule.close();
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    protected void onUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.onUpdateVisitedHistory(view, url, isReload);
        if (isAdded()) {
            this.messageHandler.sendEmptyMessage(REFRESH_BUTTON);
        }
    }

    /**
     * Builds a new full-window popup on every call, replacing sharePopup and shareMenuLayout, then
     * shows it. The saved text-size level picks the radio button: levels 0 to 3 map to four ids,
     * and any other value keeps the level-1 choice. Changes go to TextSizeCheckedListener, while
     * the cancel button and taps on the backdrop have their own listeners.
     */
    protected void showTextSizeMenu(View anchor) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.fragment_web_browser, null);
        contentView.setOnClickListener(new ActionClickListener2(this));
        shareMenuLayout = (LinearLayout) contentView
                .findViewById(R.id.share_menu_layout);
        Button cancelButton = (Button) contentView
                .findViewById(R.id.share_cancel_button);
        cancelButton.setOnClickListener(new ForwardClickListener(this));

        RadioGroup radioGroup = (SegmentedRadioGroup) contentView
                .findViewById(R.id.textsize_radiogroup);
        int level = PreferenceUtils.getInt(
                getActivity(), "textSizeSetting",
                TextSizeConstant.TEXT_SIZE_SET_VALUE_KEY,
                TextSizeConstant.TEXT_SIZE_SET_VALUE_DEFAULT);

        int checkId = R.id.view_00ea;
        if (level == 0) {
            checkId = R.id.view_00e9;

        } else if (level == 1) {
            checkId = R.id.view_00ea;

        } else if (level == 2) {
            checkId = R.id.view_00e8;

        } else if (level == 3) {
            checkId = R.id.view_00e7;

        }
        radioGroup.check(checkId);
        radioGroup
                .setOnCheckedChangeListener(new TextSizeCheckedListener(this));
        // The popup fills the window.
        sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());

        showPopup();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_browser_02e1;
    }
}
