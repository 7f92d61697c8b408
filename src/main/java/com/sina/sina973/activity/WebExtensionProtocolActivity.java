/*
 * Activity that shows a promotion agreement page in a WebView with a button for agreeing to it.
 * The agreed state is read from UserManager at start and re-read on every user added, removed or
 * changed event, each time refreshing the button. Tapping the button first requires authorization,
 * then shows a loading dialog and sends the agree request with an AgreeAgentCallback for this
 * activity. The three user listeners are registered in onCreate and removed in onDestroy.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.just.agentweb.R;
import com.sina.sina973.custom.statusbar.StatusBarHelper;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.AgreeAgentRequester;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeManager;

public class WebExtensionProtocolActivity extends BaseFragmentActivity implements
        View.OnClickListener, UserAddedListener, UserListener, UserInfoChangedListener {
    /**
     * Package-visible cache of UserManager's agreed flag; updatePromotButton reads only this
     * field, so it must be refreshed before that call.
     */
    boolean isAgreed = false;
    private String url;
    private WebView webView;
    private TextView promotButton;
    private View headerView;
    /**
     * Package-visible and never assigned in this class.
     */
    ToastHelper toastHelper;
    /**
     * Created lazily on the first agree tap and reused afterwards; package-visible so the request
     * callback can reach it.
     */
    LoadingDialog loadingDialog;

    /**
     * Must run before initViews, which reads both url and isAgreed.
     */
    private void loadIntentData() {
        this.isAgreed = UserManager.getInstance().isAgreePromot();
        Intent intent = getIntent();
        this.url = intent.getStringExtra("url");
    }

    private void initViews() {
        this.headerView = findViewById(R.id.title_bar_0520);
        ViewHelper2.setHeaderViewWithoutMenu(this, this.headerView, R.layout.set_header_view_without_menu);
        ViewHelper2.setBackgroundResource2(this.headerView, R.color.theme_red);
        ViewHelper2.setIconResource(this.headerView, R.drawable.header_back_icon);
        ViewHelper2.setTitleColor(this.headerView, this.getResources().getColor(R.color.white));
        ViewHelper2.setTitleText(this.headerView, "推广协议");
        this.promotButton = (TextView)this.findViewById(R.id.promot_button);
        this.promotButton.setOnClickListener(this);
        // Called after promotButton is found, since updatePromotButton dereferences it.
        updatePromotButton();
        ViewHelper2.setIconClickListener(this.headerView, this);
        this.webView = (WebView)findViewById(R.id.web_view);
        // A missing or empty url extra leaves the WebView blank.
        if (!TextUtils.isEmpty(this.url)) {
            this.webView.loadUrl(this.url);
        }
    }

    final void updatePromotButton() {
        if (this.isAgreed) {
            this.promotButton.setText("已同意");
            // Once agreed, the button is made unclickable, so onClick is not reached for it again
            // until the flag turns false.
            this.promotButton.setClickable(false);
        } else {
            this.promotButton.setText("同意");
            this.promotButton.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back is the header icon; it plays the exit transition and finishes.
        if (R.id.ibFirstIcon == id) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
            finish();
        } else if (R.id.promot_button == id) {
            // An unauthorized user gets the authorize flow and no request is sent; the user has to
            // tap again after signing in.
            if (!AuthorizeManager.getInstance().isAuthorized()) {
                AuthorizeManager.getInstance().doAuthorize(this);
                return;
            }
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this);
            }
            // The message is set before every show, so a reused dialog always reads the same text.
            this.loadingDialog.setMessage("加载中...");
            loadingDialog.showLoading();
            AgreeAgentRequester.agreeAgent(new AgreeAgentCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_extension_protocol);
        loadIntentData();
        initViews();
        StatusBarHelper.setColor(this, getResources().getColor(R.color.theme_red));
        // Registered after initViews, so callbacks always find promotButton set.
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each listener added in onCreate is removed here with the same class key, so the
        // environment no longer calls back into the finished activity.
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserInfoChangedListener.class, this);
    }

    @Override
    public void onUserAdded(String id, PlatformType platformType, UserItem user) {
        this.isAgreed = UserManager.getInstance().isAgreePromot();
        updatePromotButton();
    }

    @Override
    public void onUserInfoChanged(String userId) {
        this.isAgreed = UserManager.getInstance().isAgreePromot();
        updatePromotButton();
    }

    @Override
    public void onUserRemoved(UserItem user) {
        // A removed user also re-reads the flag, which may turn the button back to clickable.
        this.isAgreed = UserManager.getInstance().isAgreePromot();
        updatePromotButton();
    }
}
