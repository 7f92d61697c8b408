/*
 * Drives an invite-friends screen whose buttons open a contacts invite after a READ_CONTACTS
 * permission request, open a Weibo friends invite, or share an invite link to WeChat or QQ.
 * onCreate reads the invite url, icon url and text from the current configuration, falls back to
 * fixed values, and copies them into shareModel; the WeChat share and the QQ bundle both read
 * these values. onCreateView inflates the layout only when a new view is needed and wires the
 * title bar and buttons. As a TaskCallback it merges each returned page of fans into fansList,
 * updates maxId and page, and redraws the list through refreshFansList.
 */
package com.sina.sina973.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.feature.adapter.list.user.FansListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.InviteContactsActivity;
import com.sina.sina973.activity.MyWeiboFriendsInviteActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.returnmodel.FansListReturnModel;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.ImageUtils;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.core.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeListener;
import com.sina.sinagame.sharesdk.AuthorizeManager;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionResultListener;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.SettingService;

import java.util.ArrayList;
import java.util.List;

public class FriendsInviteFragment extends BaseFragment2 implements View.OnClickListener,
        TaskCallback {

    private LinearLayout contactsButton;
    private LinearLayout friendsInviteButton;
    private LinearLayout wechatShareButton;
    private LinearLayout qqShareButton;
    private View backButton;
    private View titleBar;

    /**
     * Hidden in initTitleBar, so the title bar draws no status-bar gap.
     */
    private ViewGroup placeholderView;

    /**
     * Package-private; the runnable posted from onTaskComplete reaches it through the outer
     * instance.
     */
    PullToRefreshListView pullListView;
    private View dividerTop;
    private View dividerBottom;
    private TextView footerText;
    private TextView emptyHint;
    /**
     * Holds every loaded page in order; a result for page 1 clears it before adding, so a refresh
     * replaces rather than appends.
     */
    private List<MyFansListModel> fansList = new ArrayList<MyFansListModel>();
    private FansListAdapter fansAdapter;
    private PullEventProxy<ListView> loadingHelper;
    /**
     * Next page number, starting at 1; onTaskComplete recomputes it from the size of the latest
     * batch alone.
     */
    private int page = 1;
    /**
     * absId of the last item of the latest non-empty batch; stays empty until one arrives.
     */
    private String maxId = "";
    private int pageSize = ApiConstants.pageSize;
    private String inviteUrl;
    private String inviteIconUrl;
    private String inviteContent;

    /**
     * Starts with the WeChat method and initial title and content; onCreate replaces url, image
     * url, title and content, and the WeChat button shares this object.
     */
    private ShareSelectModel shareModel = new ShareSelectModel(ShareMethod.Wechat, "ceshi",
            "content",
            null, 0);

    /**
     * Title bar first, then the four buttons; both look up views in the freshly inflated layout.
     */
    private void initViews(View view) {
        initTitleBar(view);
        bindClickListeners(view);
    }

    /**
     * overridePendingTransition right after finish applies these two animations to the activity's
     * exit.
     */
    private void exitPage() {
        getActivity().finish();
        getActivity().overridePendingTransition(
                R.anim.in_from_left, R.anim.fade_out);
    }

    /**
     * Pushes fansList into the adapter, then sets all five views to one visibility: gone when the
     * list is empty, visible otherwise.
     */
    private void refreshFansList() {
        fansAdapter.setList(fansList);
        fansAdapter.notifyDataSetChanged();
        if (fansList.size() <= 0) {
            emptyHint.setVisibility(View.GONE);
            pullListView.setVisibility(View.GONE);
            dividerBottom.setVisibility(View.GONE);
            dividerTop.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
        } else {
            emptyHint.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.VISIBLE);
            dividerTop.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.VISIBLE);
        }
        // Footer hides when fewer items are held than page pages hold; with pageSize 20 and page
        // 2, 35 items gives 35 < 40 and hides it, 40 items shows it.
        if (fansList.size() < pageSize * page) {
            pullListView.setHideFooterView(true);
        } else {
            pullListView.setHideFooterView(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                exitPage();
                break;
            case R.id.contactsButton:

                // The callback runs when the request finishes: granted opens
                // InviteContactsActivity, denied shows a toast.
                Request request = AndPermission.with(getActivity());
                request.callback(new PermissionResultListener() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        startActivityOf(InviteContactsActivity.class);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastHelper toast = new ToastHelper(getActivity());
                        toast.setText3("没有相关权限");
                        toast.show();

                        // Only when the library reports quick does the settings dialog follow the
                        // toast.
                        if (quick) {
                            showContactsPermissionDialog();
                        }
                    }
                });
                request.permission(new String[]{Manifest.permission.READ_CONTACTS});
                request.start();
                break;
            case R.id.friendsInviteButton:
                startActivityOf(MyWeiboFriendsInviteActivity.class);
                break;
            case R.id.wechatShareButton:
                // Runs the share directly on this thread; run hands shareContent its own
                // AuthorizeListener whose methods do nothing.
                new ShareRunnable(shareModel, null).run();
                break;
            case R.id.qqShareButton:
                shareToQq();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fansList is a fresh empty list when the fragment is created, so this branch is skipped
        // on a first create.
        if (fansList.size() > 0) {
            pullListView.setRefreshing();
        }
        inviteUrl = ConfigurationManager.getInstance().getCurrentConfig().getInviteUrl();
        inviteIconUrl = ConfigurationManager.getInstance().getCurrentConfig().getInviteIconUrl();
        inviteContent = ConfigurationManager.getInstance().getCurrentConfig().getInviteContent();

        // Each config value that is null gets its own fixed fallback, so shareModel and the QQ
        // bundle never receive a null from these three.
        if (inviteUrl == null) {
            inviteUrl = "http://www.invite.example/";
        }

        if (inviteIconUrl == null) {
            inviteIconUrl = "https://img.invite.example/avatars/icon.png?imageView2/1/w/300/q/80/format/jpg/interlace/1/ignore-error/1";
        }

        if (inviteContent == null) {
            inviteContent = "猫爪推荐好游戏";
        }

        shareModel.setWeb_url(inviteUrl);
        shareModel.setImgUrl(inviteIconUrl);
        // The title is fixed text, not taken from the configuration, while url, icon and content
        // come from it.
        shareModel.setTitle("猫爪推荐好游戏");
        shareModel.setContent(inviteContent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When needCreateView() is false the stored mView is returned as is, so initViews runs
        // only on a newly inflated view.
        if (!needCreateView()) {
            return mView;
        }
        // attachToRoot is false: container supplies layout params only, and the returned view is
        // attached by the fragment host.
        mView = inflater.inflate(R.layout.fragment_friends_invite, container,
                false);
        initViews(mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTitleBar(View view) {
        titleBar = view.findViewById(R.id.layout_title_bar);
        ViewHelper2.setTitleBarBackground(titleBar, R.color.white);
        ViewHelper2.setBackIcon(titleBar, R.drawable.title_bar_back);
        ViewHelper2.setTitleTextColor(titleBar, getResources().getColor(R.color.shadow_color));
        ViewHelper2.setTitleText(titleBar, "邀请好友");

        backButton = view.findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(FriendsInviteFragment.this);
        // Fills the right side of the title bar with the title_bar_add_content_view layout.
        ViewHelper2.setRightLayout(getActivity(), titleBar, R.layout.title_bar_add_content_view);

        placeholderView = (ViewGroup) view.findViewById(R.id.status_bar_placeholder);
        placeholderView.setVisibility(View.GONE);
    }

    private void bindClickListeners(View view) {
        contactsButton = (LinearLayout) view.findViewById(R.id.contactsButton);
        contactsButton.setOnClickListener(this);
        friendsInviteButton = (LinearLayout) view.findViewById(R.id.friendsInviteButton);
        friendsInviteButton.setOnClickListener(this);
        wechatShareButton = (LinearLayout) view.findViewById(R.id.wechatShareButton);
        qqShareButton = (LinearLayout) view.findViewById(R.id.qqShareButton);
        wechatShareButton.setOnClickListener(this);
        qqShareButton.setOnClickListener(this);
    }

    /**
     * Scans the full installed-package list for an exact package-name match; a null list or no
     * match returns false.
     */
    public static boolean isQqInstalled(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                String pn = infoList.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void shareToQq() {
        // When QQ is missing a toast is shown instead and no Tencent instance is created.
        boolean isQqInstalled = isQqInstalled(getActivity());
        if (isQqInstalled) {
            // A new Tencent instance is created on every tap; the bundle reuses the invite values
            // settled in onCreate.
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("targetUrl", inviteUrl);
            params.putString("title", "猫爪推荐好游戏");
            params.putString("imageUrl", inviteIconUrl);
            params.putString("summary", inviteContent);
            params.putString("appName", "猫爪推荐好游戏");

            // The result callbacks take no action, so the screen shows nothing after a share
            // finishes, fails or is cancelled.
            tencent.shareToQQ(getActivity(), params, new IUiListener() {
                @Override
                public void onError(UiError arg0) {

                }

                @Override
                public void onComplete(Object arg0) {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            ToastHelper toast = new ToastHelper(getActivity());
            toast.setText3("没有安装QQ客户端");
            toast.show();
        }


    }

    /**
     * Builds an explicit intent and starts it from the host activity, so the fragment must be
     * attached when this runs.
     */
    private void startActivityOf(Class<? extends Activity> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        getActivity().startActivity(intent);
    }

    /**
     * Shown after a quick denial. The positive button hands control to request.execute() and the
     * negative button only dismisses.
     */
    final void showContactsPermissionDialog() {
        final SettingService request = AndPermission.defineSettingDialog(getActivity(), 0);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setMessage("需要获取手机的联系人权限,你需要在设置中进行设置");
        builder.setTitle("没有相关权限");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.execute();
            }
        });
        builder.setNegativeButton("不了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Merges a fans-list result into fansList and always ends the pull-to-refresh animation.
     */
    @Override
    public void onTaskComplete(TaskModel t) {
        // Results can arrive after the fragment has left its activity; returning early avoids
        // touching views or a missing activity.
        if (!isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TaskTypeEnum taskTypeEnum = t.getReturnInfo().getTaskType();
        boolean isTaskRun = t.isTaskRun();
        // try/finally makes onRefreshComplete and the auto-refresh check run even when reading the
        // return model throws.
        try {
            FansListReturnModel returnModel = (FansListReturnModel) t.getReturnModel();
            List<MyFansListModel> list = returnModel.getList();
            // A null or empty batch leaves fansList, maxId and page unchanged and does not redraw.
            if (list != null && list.size() > 0) {
                if (t.getPage() == 1) {
                    fansList.clear();
                    // The last-refresh time moves only for results from the network task type, not
                    // for other task types.
                    if (taskTypeEnum == TaskTypeEnum.getNet) {
                        loadingHelper.updateRefreshTime();
                    }
                }
                fansList.addAll(list);
                // Redraws before page is recomputed, so the footer test still uses the previous
                // page value.
                refreshFansList();
                if (null != list && list.size() > 0) {
                    maxId = list.get(list.size() - 1).getAbsId();
                    // Uses integer division on this batch only: 20 items with pageSize 20 gives 2,
                    // and 7 items gives 1.
                    page = list.size() / pageSize + 1;
                }
            }
        } finally {
            pullListView.onRefreshComplete();
            // When the task did not run and auto refresh is set, the list refreshes. Posting
            // defers it until this callback has returned.
            if (!isTaskRun && t.getIsAuToRefresh()) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FriendsInviteFragment.this.pullListView.setRefreshing();
                    }
                });
            }
        }
    }

    /**
     * Wraps a share request so it can be run or posted; run passes shareContent a listener of its
     * own.
     */
    class ShareRunnable implements Runnable {

        ShareSelectModel shareModel;
        ShareCallback authCallback;

        public ShareRunnable(ShareSelectModel shareModel, ShareCallback authCallback) {
            this.shareModel = shareModel;
            this.authCallback = authCallback;
        }

        @Override
        public void run() {
            shareContent(shareModel, new AuthorizeListener() {
                @Override
                public void onShareFailed(ShareMethod method, String type, String message) {

                }

                @Override
                public void onShareComplete(SharePlatform platform) {

                }

                @Override
                public void onAuthorizeFailed(ShareMethod method, String type, String message) {

                }
            });
        }
    }

    /**
     * Maps the select model to ShareParams and shares it through the platform picked for its
     * method.
     */
    protected void shareContent(ShareSelectModel selectModel, final AuthorizeListener authCallback) {
        ShareMethod method = selectModel.getMethod();
        PlatformType type = null;
        // The ShareMethod is matched to a PlatformType by name ignoring case; a null method or no
        // match leaves type null.
        if (method != null) {
            for (PlatformType pt : PlatformType.values()) {
                if (pt.name().equalsIgnoreCase(method.name())) {
                    type = pt;
                    break;
                }
            }
        }
        SharePlatform platform = PlatformManager.getInstance().getPlatform(getActivity(), type,
                AuthorizeManager.getInstance().getAuthorizeAdapter(authCallback));
        ShareParams shareParams = new ShareParams();
        shareParams.title = selectModel.getTitle();
        shareParams.text = selectModel.getContent();
        shareParams.web_url = selectModel.getWeb_url();
        shareParams.img = selectModel.getImage();
        shareParams.imgUrl = selectModel.getImgUrl();
        // Image fallback runs only when there is no bitmap but there is an image url: a thumbnail
        // of the Fresco bitmap for that url, then the bundled share_thumb_default; with neither
        // bitmap nor url, img stays null.
        if (shareParams.img == null && shareParams.imgUrl != null) {
            shareParams.img = ImageUtils.createThumbnail(
                    FrescoManager.getInstance().fetchBitmapByUrl(shareParams.imgUrl));

            if (shareParams.img == null) {
                shareParams.img = BitmapFactory.decodeResource(getActivity().getResources(),
                        R.drawable.share_thumb_default);
            }
        }
        shareParams.appname = selectModel.getAppname();
        // A null or empty appname falls back to the app_name string.
        if (shareParams.appname == null || 0 == shareParams.appname.length()) {
            shareParams.appname = getActivity().getString(R.string.app_name);
        }

        // No share happens when no platform is returned.
        if (platform != null) {
            platform.share(shareParams);
        }
    }
}
