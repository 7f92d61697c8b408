/*
 * Builds the user-center screen: a profile header filled from UserManager when someone is logged
 * in, or a login prompt with a zero income when no one is, plus two album lists, one for albums
 * the user created and one for albums they collected. onCreateView inflates the layout, wires its
 * entries to the single onClick dispatcher, and registers the account listeners and the EventBus
 * subscriber; onDestroy removes them again. onResume, onHiddenChanged and the account callbacks
 * re-run updateUserInfo and refetch the lists. Each album request clears its full list and its
 * display list before handing callback objects to AlbumRequests, and refreshCreatedList and
 * refreshCollectedList then render whatever count and display list they find: two rows when
 * collapsed, all rows when expanded. A separate chain turns a camera or gallery result into a
 * cropped 250x250 bitmap, saves it to a file and passes that file to an upload runnable, while
 * db4o helpers save, load and clear per-user album caches.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.framework.app.config.AppConfigReader;
import core.frame.base.event.album.AlbumCreatedEvent;
import core.frame.base.event.album.CreateAlbumRefreshEvent;
import core.frame.base.event.album.StoreAlbumRefreshEvent;
import common.framework.app.stat.LogReporter;
import common.framework.app.core.popup.PopupManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.context.AppContextHolder;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.AssistantToolActivity;
import com.sina.sina973.activity.CreateAlbumActivity;
import com.sina.sina973.activity.EditMyInfoActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.activity.MyAttenedUsersListActivity;
import com.sina.sina973.activity.MyCommentActivity;
import com.sina.sina973.activity.MyFansListActivity;
import com.sina.sina973.activity.MyForumActivity;
import com.sina.sina973.activity.MyGameActivity;
import com.sina.sina973.activity.MyMessageActivity;
import com.sina.sina973.activity.MyRedeemCodeListActivity;
import com.sina.sina973.activity.PromoteGameListActivity;
import com.sina.sina973.activity.SettingActivity;
import com.sina.sina973.activity.TaskActivity;
import com.sina.sina973.activity.WalletActivity;
import com.sina.sina973.bussiness.album.ActivityTracker;
import com.sina.sina973.bussiness.update.UpdateGameRequestManager;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.constant.PageSourceKeys;
import com.sina.sina973.constant.SyncKeys;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.statusbar.StatusBarCompat;
import com.sina.sina973.custom.statusbaroptimized.StatusBarHelper;
import com.sina.sina973.custom.view.ScrollViewCustom;
import com.sina.sina973.custom.view.SwipeListView;
import com.sina.sina973.request.process.AlbumRequests;
import com.sina.sina973.request.process.DbSessionManager;
import com.sina.sina973.request.process.ReminderStore;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.CustomTaskRequestModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;
import com.sina.sina973.returnmodel.CustomTasks;
import com.sina.sina973.returnmodel.MyMessageReturnModel;
import com.sina.sina973.returnmodel.ReminderModel;
import com.sina.sina973.returnmodel.SinaRecommendAppsModel;
import com.sina.sina973.returnmodel.SwitchConfigModel;
import com.sina.sina973.sharesdk.AccountInfo;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.DonateInfoListener;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.upush.PushManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.usercredit.CreditDialog;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.FileUtils;
import com.sina.sina973.utils.NumberFormatUtils;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.listener.ShareAccountListener;
import com.sina.sinagame.share.platforms.PlatformType;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as a click listener for its own views and as a receiver of several account callbacks; the
 * UI listeners are added through RunningEnvironment in registerListeners and removed in onDestroy,
 * and the fragment is also an EventBus subscriber for album and message events.
 */
public class MoreFragment extends BaseFragment2 implements View.OnClickListener, ShareAccountListener, UserAddedListener, UserListener, UserInfoChangedListener,
        DonateInfoListener {

    private static final String TAG = MoreFragment.class.getSimpleName();
    /**
     * The four request codes have distinct values so that onActivityResult can tell the login,
     * camera, gallery and crop flows apart; cropImage starts the crop screen with the crop code.
     */
    private static final int REQUEST_CODE_USER_LOGIN = 10001;
    private static final int REQUEST_CODE_IMAGE_CAMERA = 10018;
    private static final int REQUEST_CODE_IMAGE_LOCAL = 10019;
    private static final int REQUEST_CODE_IMAGE_CUT_IMAGE = 10020;

    /**
     * Name of the file inside tempPhotoFile that a camera result is read from.
     */
    private String headImageName = "headImg";
    private String avatarPath;
    private String avatarFileName;
    private int screenWidth;
    /**
     * When non-null, the camera branch of onActivityResult reads the photo from this directory
     * plus headImageName instead of from the returned intent.
     */
    private File tempPhotoFile;

    private SimpleDraweeView avatarImage;
    private View feedbackButton;
    private ImageView settingIcon;
    private TextView messageBadge;
    private LinearLayout loginButton;
    LinearLayout guestHint;
    private RelativeLayout titleBar;
    private SimpleDraweeView bgImage;
    private LinearLayout userInfoLayout;
    private TextView nicknameText;
    private TextView introductionText;
    private SimpleDraweeView avatarView;
    private AppCompatTextView incomeText;
    private TextView pointsText;
    private TextView createAlbumText;
    private AppCompatTextView attentionCountText;
    private AppCompatTextView fansCountText;
    private ColorSimpleDraweeView authIcon;
    private TextView authName;

    private ImageView editInfoIcon;
    private TextView editInfoText;
    private SwipeListView createdAlbumList;
    private SwipeListView collectedAlbumList;
    private AlbumAdapter createdAdapter;
    private AlbumAdapter collectedAdapter;
    private RelativeLayout createdMoreLayout;
    private RelativeLayout collectedMoreLayout;
    private TextView createdMoreText;
    private TextView collectedMoreText;
    private TextView createdTitle;
    private TextView collectedTitle;
    private ImageView createdArrow;
    private ImageView collectedArrow;
    private LinearLayout authLayout;
    private LinearLayout examLayout;
    View scrollAnchor;
    private ViewGroup mallLayout;
    private ViewGroup walletLayout;
    private ViewGroup exchangeLayout;
    private SimpleDraweeView avatarSmall;
    private TextView nicknameSmall;
    /**
     * Album paging parameters passed to every album request: page 1 with the largest int as the
     * page size, and an empty keyword.
     */
    private List<SinaRecommendAppsModel> recommendApps = new ArrayList<>();
    private int page = 1;
    private int pageSize = Integer.MAX_VALUE;
    private String keyword = "";
    /**
     * Full album lists as last requested; both request methods clear them first, and the
     * expand/collapse toggle copies from them into the display lists.
     */
    List<AlbumListItemModel> createdAlbums = new ArrayList<>();
    List<AlbumListItemModel> collectedAlbums = new ArrayList<>();
    /**
     * Album totals shown in the list titles; zero swaps in the empty placeholder adapter and a
     * value above 2 shows the more/collapse row.
     */
    int createdCount = 0;
    int collectedCount = 0;

    /**
     * Set true once onCreateView has inflated and wired the views.
     */
    boolean viewCreated = false;
    private LinearLayout createAlbumLayout;
    private TextView defaultIncomeText;

    private ViewGroup loginPrompt;
    private ViewGroup loggedInContent;

    /**
     * Attached to the scroll anchor's view tree observer in initViews.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ScrollPositionListener2(this);

    boolean titleShown = false;
    int titleBarHeight;
    int anchorOffset;
    SimpleDraweeView tvPromoteGameIcon;
    int lastScrollY = 0;

    /**
     * False means the list is collapsed to its first two albums; onClick flips it and
     * onUserRemoved resets both flags to collapsed.
     */
    boolean createdExpanded = false;
    boolean collectedExpanded = false;
    private ViewGroup wbgameLayout;
    private TextView wbgameTitle;
    private TextView wbgameSubtitle;
    private View wbgameDivider;
    /**
     * Remembers the last non-empty background URL seen by updateUserInfo, so a repeated value is
     * not reassigned.
     */
    private String currentBgUrl = null;
    /**
     * Copied into the reminder record by saveReminder.
     */
    int rewardNewCount;
    private ImageView backButton;
    private View taskDot;
    private ViewGroup attentionLayout;
    private ViewGroup fansLayout;
    LoadingDialog loadingDialog;
    private View updateDot;

    /**
     * db4o file path for cached collected albums; save, load and clear select it when their mode
     * or type is anything other than 0.
     */
    private String getCollectAlbumDbPath() {
        return DBConstant.USER_COLLECT_ALBUM_LIST_NAME.getPath();
    }


    /**
     * db4o file path for cached created albums; selected by mode or type 0.
     */
    private String getCreateAlbumDbPath() {
        return DBConstant.USER_CREATE_ALBUM_LIST_NAME.getPath();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the superclass call so the value is already in place when the base
        // class's onCreate runs.
        lazyLoad = false;
        super.onCreate(savedInstanceState);
        screenWidth = UiUtils.getScreenWidth(getActivity());
        // Logged-in users get both album lists requested before any view exists; the results land
        // in the shared lists that initViews later binds.
        if (UserManager.getInstance().isLogin()) {
            requestCreatedAlbums(false);
            requestCollectedAlbums(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call runs first, and when shouldCreateView declines, the existing view is
        // reused as is, skipping inflation and registerListeners, so the listeners are not added a
        // second time.
        super.onCreateView(inflater, container, savedInstanceState);
        if (!shouldCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_more, container, false);
        initViews(mView);
        // Runs after initViews because it needs messageBadge to have been looked up.
        updateMessageBadge();
        viewCreated = true;
        registerListeners();
        return mView;
    }

    @Override
    protected void initStatusBar() {

        // The container's height is set to the status bar height, reserving that space under the
        // translucent status bar enabled below.
        View mCnContentView = mView.findViewById(R.id.more_content_container);
        ViewGroup.LayoutParams layoutParam = mCnContentView.getLayoutParams();
        layoutParam.height = UiUtils.getStatusBarHeight(getActivity());

        // Translucent status bar with light mode, so the status bar icons are drawn dark over the
        // light header.
        StatusBarCompat.setTranslucent(getActivity());
        StatusBarHelper.setStatusBarLightMode(getActivity().getWindow(), true);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the profile, update dot and task dot are refreshed from
        // current state.
        refreshOnResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onAccountChanged(String name) {
        // The account name is only logged; the refresh reads everything from UserManager.
        LogUtils.d("ACCOUNT", "MoreFragment:onAccountChanged(" + name + ")");
        updateUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes the same four UI listener registrations that registerListeners added; the
        // listeners stay attached across onDestroyView and are only dropped here.
        RunningEnvironment.getInstance().removeUIListener(ShareAccountListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserInfoChangedListener.class, this);
        // EventBus registration only happens when the view was inflated, so the subscriber is
        // checked before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Called once per inflated view from onCreateView; registering the same subscriber with
     * EventBus twice would throw, which the early return in onCreateView avoids.
     */
    private void registerListeners() {
        EventBus.getDefault().register(this);
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(ShareAccountListener.class, this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible matters: the parent tab overlay is shown, account info
        // for all reasons is requested, both album lists are refetched, and a popup already
        // showing is re-shown on this activity.
        if (!hidden) {
            if (getParentFragment() instanceof HomeTabFragment) {
                ((HomeTabFragment) getParentFragment()).setOverlayVisible(true);
            }
            AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
            refreshData();
            if (PopupManager.getInstance().isShowing()) {
                PopupManager.getInstance().show(getActivity());
            }

        }


    }

    /**
     * Refetches both album lists from the first page; each request clears its lists before the new
     * data arrives.
     */
    private void refreshData() {
        requestCreatedAlbums(false);
        requestCollectedAlbums(false);
    }

    /**
     * Public so the host can force a refresh; it redraws the profile, asks for fresh account info,
     * and sets the two dots.
     */
    public void refreshOnResume() {
        updateUserInfo();
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
        // The update dot follows a stored boolean, false when the preference has never been
        // written.
        if (PreferenceUtils.getBoolean(getActivity(), "update_dot_show", "update_dot_show", false)) {
            updateDot.setVisibility(View.VISIBLE);
        } else {
            updateDot.setVisibility(View.INVISIBLE);
        }
        // Guarded because the task dot may be missing from the layout; it hides once at least
        // three tasks are finished, so 2 finished shows the dot and 3 hides it.
        if (taskDot != null) {
            int finishedTasks = UsrTaskManager.getInstance().countFinishedTasks();
            if (finishedTasks >= 3) {
                taskDot.setVisibility(View.GONE);
            } else {
                taskDot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For a logged-in user a zero count hides the badge and any other count shows it formatted by
     * NumberFormatUtils; logged-out users get a hidden badge.
     */
    public void updateMessageBadge() {
        if (UserManager.getInstance().isLogin()) {
            // Covers a call arriving before initViews has looked the badge up.
            if (messageBadge == null) {
                return;
            }
            int msgCount = UserManager.getInstance().getMessageCount();
            if (msgCount == 0) {
                messageBadge.setVisibility(View.INVISIBLE);
            } else {
                messageBadge.setVisibility(View.VISIBLE);
                messageBadge.setText(NumberFormatUtils.formatCount(msgCount));
            }
        } else {
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Logged-in users get every header field filled from UserManager and the logged-in panel
     * shown; otherwise the login prompt replaces the panel and a zero income is shown.
     */
    private void updateUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            updateMessageBadge();
            // The authentication badge is shown only for a non-null, non-empty icon URL, and then
            // shows that icon and the auth name; initViews applies the same rule on first
            // inflation.
            if (UserManager.getInstance().getAuthIcon() != null) {
                if (!TextUtils.isEmpty(UserManager.getInstance().getAuthIcon())) {
                    authLayout.setVisibility(View.VISIBLE);
                    authIcon.loadImage(UserManager.getInstance().getAuthIcon(), authIcon, false);
                    authName.setText(UserManager.getInstance().getAuthName());
                } else {
                    authLayout.setVisibility(View.GONE);
                }
            } else {
                authLayout.setVisibility(View.GONE);
            }
            // The exam row is shown only when UserManager reports the exam finished.
            if (UserManager.getInstance().isFinishExam()) {
                examLayout.setVisibility(View.VISIBLE);
            } else {
                examLayout.setVisibility(View.GONE);
            }
            if (userInfoLayout != null) {
                userInfoLayout.setVisibility(View.VISIBLE);
            }
            loginPrompt.setVisibility(View.GONE);
            loggedInContent.setVisibility(View.VISIBLE);
            // An empty head URL leaves both avatars showing their previous image.
            if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentHeadUrl())) {
                avatarView.setImageURI(Uri.parse(UserManager.getInstance().getCurrentHeadUrl()));
                avatarSmall.setImageURI(Uri.parse(UserManager.getInstance().getCurrentHeadUrl()));

            }
            // An empty nickname clears the large nickname but leaves the small title-bar nickname
            // with its previous text.
            if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentNickName())) {
                nicknameText.setText(UserManager.getInstance().getCurrentNickName());
                nicknameSmall.setText(UserManager.getInstance().getCurrentNickName());

            } else {
                nicknameText.setText("");
            }
            bgImage.setVisibility(View.VISIBLE);
            // The background view is shown only when a background URL exists.
            String bgImg = UserManager.getInstance().getCurrentBgImg();
            if (TextUtils.isEmpty(bgImg) == false) {
                bgImage.setVisibility(View.VISIBLE);
                if (currentBgUrl == null || !currentBgUrl.equals(bgImg)) {
                    currentBgUrl = bgImg;
                }
            } else {
                bgImage.setVisibility(View.GONE);
            }
            String totalIncome = UserManager.getInstance().getUserTotalIncome();
            // The currency suffix is appended and shrunk to 10dp: for totalIncome "12.50" (length
            // 5) the span covers [5, 6), which is exactly the suffix character.
            SpannableString spannableStr = new SpannableString(totalIncome + "元");
            spannableStr.setSpan(new AbsoluteSizeSpan(10, true), totalIncome.length(), totalIncome.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            incomeText.setText(spannableStr);
            // The points balance is formatted by NumberFormatUtils before display.
            long mPoint = UserManager.getInstance().getMPointOverCount();
            String mPointStr = NumberFormatUtils.formatNumber(mPoint);
            pointsText.setText(mPointStr);
            attentionCountText.setText(UserManager.getInstance().getAttentionUserCount());
            fansCountText.setText(UserManager.getInstance().getFansCount());
            // An empty introduction shows the fixed greeting instead.
            if (TextUtils.isEmpty(UserManager.getInstance().getIntroduction())) {

                introductionText.setText("Hello Gamer!");
            } else {
                introductionText.setText(UserManager.getInstance().getIntroduction());
            }
        } else {
            // Logged-out state: the avatar gets the default head drawable as its background and
            // the background image is hidden.
            guestHint.setVisibility(View.INVISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            avatarView.setBackgroundResource(R.drawable.ic_mala_default_head);
            bgImage.setVisibility(View.GONE);
            loginPrompt.setVisibility(View.VISIBLE);
            loggedInContent.setVisibility(View.GONE);
            // Fixed zero income; "0.00元" has length 5, so the span [4, 5) shrinks just the suffix
            // to 10dp.
            SpannableString spannableStr = new SpannableString("0.00元");
            spannableStr.setSpan(new AbsoluteSizeSpan(10, true), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            defaultIncomeText.setText(spannableStr);
        }
    }

    /**
     * Lazily loaded by saveReminder and reused after that.
     */
    private ReminderModel reminderModel;

    /**
     * Finds the current user's reminder record in ReminderStore on first use, creating an empty
     * one if none exists, then stamps it with the current guid and rewardNewCount and saves it as
     * a one-element list. Later calls reuse the cached object and only overwrite those two fields.
     */
    private void saveReminder() {
        if (reminderModel == null) {
            reminderModel = ReminderStore.findReminder(UserManager.getInstance().getCurrentGuid());
            if (reminderModel == null) {
                reminderModel = new ReminderModel();
            }
        }
        reminderModel.setAbsId(UserManager.getInstance().getCurrentGuid());
        reminderModel.setRewardNewCount(rewardNewCount);
        List<ReminderModel> models = new ArrayList<>();
        models.add(reminderModel);
        ReminderStore.saveReminders(models);
    }

    /**
     * Any result other than RESULT_OK is dropped before the request code is examined. The crop
     * branch expects the bitmap in the "data" extra, which cropImage asks for with return-data.
     * The camera and gallery branches rebuild a fresh intent holding only the data Uri and extras
     * before passing it to handleImageResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "requestCode: " + requestCode + " resultCode: " + resultCode);
        Activity activity = getActivity();
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_IMAGE_CUT_IMAGE) {
            if (data != null) {
                Bitmap photo = data.getParcelableExtra("data");
                if (photo == null) {
                    return;
                }
                // The image directory is prepared before saving; the bitmap is written under a new
                // timestamped name and the resulting path is kept in avatarPath.
                FileUtils.prepareImageDir(getActivity());
                String avatarName = newAvatarFileName();
                avatarPath = FileUtils.saveBitmap(getActivity(), avatarName, photo);
                // The bitmap is recycled once written, since only the saved file is uploaded.
                if (!photo.isRecycled())
                    photo.recycle();
                uploadAvatar(avatarPath);

            }

        } else if (requestCode == REQUEST_CODE_IMAGE_CAMERA) {
            Intent intent = new Intent();
            // With a temp directory set, the camera photo is taken from that file; otherwise
            // whatever the camera returned in extras and data is copied over.
            if (tempPhotoFile != null) {
                intent.setData(Uri.fromFile(new File(tempPhotoFile, headImageName)));
            } else {
                if (data.getExtras() != null) {
                    intent.putExtras(data.getExtras());
                }
                if (data.getData() != null) {
                    intent.setData(data.getData());
                }
            }
            handleImageResult(intent);
        } else if (requestCode == REQUEST_CODE_IMAGE_LOCAL) {
            Intent intent = new Intent();
            if (data.getExtras() != null) {
                intent.putExtras(data.getExtras());
            }
            if (data.getData() != null) {
                intent.setData(data.getData());
            }
            handleImageResult(intent);
        } else if (requestCode == REQUEST_CODE_USER_LOGIN) {
            String nickName = data.getStringExtra("nickname");

        }

    }

    /**
     * Builds a name from the current millisecond time plus "Avatar.jpg", so a value of 1234 gives
     * "1234Avatar.jpg", and remembers it in avatarFileName.
     */
    private String newAvatarFileName() {
        avatarFileName = System.currentTimeMillis() + "Avatar.jpg";
        return avatarFileName;
    }

    /**
     * A result with a Uri goes straight to cropping. Without a Uri, a bitmap in the "data" extra
     * is inserted into MediaStore to obtain a content Uri to crop, and is recycled afterwards. A
     * null intent, or one with neither a Uri nor a bitmap, does nothing.
     */
    private void handleImageResult(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                cropImage(uri);
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap photo = bundle.getParcelable("data");
                    if (photo != null) {
                        String pathStr = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), photo, null, null);
                        Uri photoUri = Uri.parse(pathStr);
                        cropImage(photoUri);
                        // Recycling after insertImage is possible because MediaStore holds its own
                        // copy by then.
                        photo.recycle();
                    }
                }
            }
        }
    }

    /**
     * Shows the newly uploaded avatar in both avatar views; an empty URL keeps the old image.
     */
    final void updateAvatar(String headUrl) {
        if (!TextUtils.isEmpty(headUrl)) {
            avatarView.setImageURI(Uri.parse(headUrl));
            avatarSmall.setImageURI(Uri.parse(headUrl));
        }
    }

    /**
     * The upload runs inside AvatarUploadRunnable, which is given to a CreditDialog together with
     * this fragment and the saved file path.
     */
    private void uploadAvatar(String avatarPath) {
        new CreditDialog(getActivity(),
                new AvatarUploadRunnable(this, avatarPath));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Runs on the main thread; a refresh request for created albums refetches that list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateAlbumRefresh(CreateAlbumRefreshEvent event) {
        requestCreatedAlbums(false);
    }

    /**
     * Same method name as above, overloaded on the event type; a newly created album also
     * refetches the created list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateAlbumRefresh(AlbumCreatedEvent event) {
        requestCreatedAlbums(false);
    }

    /**
     * Main-thread handler that refetches only the collected list when collected albums change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreAlbumRefresh(StoreAlbumRefreshEvent event) {
        requestCollectedAlbums(false);
    }

    /**
     * Every clickable entry wired in initViews and initTopBar lands here, switched on view id.
     * Entries that need an account check isLogin and otherwise call doLogin, some passing a
     * runnable object built around this fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download_manage:
                DownloadManageFragment.open(getActivity());
                break;

            case R.id.btn_setting:
                startActivityOf(SettingActivity.class);
                break;
            case R.id.btn_get_redeem_code:
                if (UserManager.getInstance().isLogin()) {
                    startActivityOf(MyRedeemCodeListActivity.class);
                } else {
                    // Logged-out users get doLogin with a runnable built around this fragment
                    // instead of the redeem code screen.
                    UserManager.getInstance().doLogin(getActivity(), new OpenRedeemListRunnable(this));

                }

                break;
            case R.id.tool_float_windows_view:
                Intent intent = new Intent(getActivity(), AssistantToolActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.feedback:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.head_logo_layout:
                UserManager.getInstance().doLogin(getActivity());
                break;
            case R.id.to_edit_user_info:
                startActivityOf(EditMyInfoActivity.class);

                break;
            case R.id.message_btn:
                if (UserManager.getInstance().isLogin()) {
                    Intent messageIntent = new Intent(getActivity(), MyMessageActivity.class);
                    startActivity(messageIntent);
                } else {
                    UserManager.getInstance().doLogin(getActivity(), new OpenMessageRunnable(this));
                }
                break;
            case R.id.create_album:
            case R.id.tv_create_album:
                if (UserManager.getInstance().isLogin()) {
                    // The current activity is recorded with ActivityTracker before the
                    // create-album screen starts.
                    ActivityTracker.getInstance().setCurrentActivity(getActivity());
                    Intent createAlbumIntent = new Intent(getActivity(), CreateAlbumActivity.class);
                    startActivity(createAlbumIntent);
                } else {
                    UserManager.getInstance().doLogin(getActivity(), new CreateAlbumRunnable(this));
                }


                break;
            case R.id.wallet:
                // A banned wallet posts the ban notice and returns, so neither the wallet screen
                // nor saveReminder runs.
                if (UserManager.getInstance().isWalletBanned()) {
                    UserManager.getInstance().manualPostUserBanned();
                    return;
                }
                Intent walletIntent = new Intent(getActivity(), WalletActivity.class);
                getActivity().startActivity(walletIntent);
                // The reminder record is saved each time the wallet is opened.
                saveReminder();
                break;
            case R.id.back_ll:
                finishWithTransition();
                break;
            case R.id.back_btn:
                finishWithTransition();
                break;
            case R.id.fans:
                startActivityOf(MyFansListActivity.class);
                break;
            case R.id.attention:
                startActivityOf(MyAttenedUsersListActivity.class);
                break;
            case R.id.login_prompt:
                // The prompt only reacts for logged-out users; for a logged-in user the click
                // falls through to break.
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().doLogin(getActivity());
                    return;
                }
                break;
            case R.id.task_center:
                if (UserManager.getInstance().isLogin()) {
                    LogReporter.logPageView(getContext(), PageSourceKeys.taskReadKey, PageSourceKeys.fromUserCenterKey, null);
                    Intent taskIntent = new Intent(getActivity(), TaskActivity.class);
                    getActivity().startActivity(taskIntent);
                } else {
                    UserManager.getInstance().doLogin(getActivity());
                }
                break;
            case R.id.tv_manage_game:

                if (UserManager.getInstance().isLogin()) {
                    startActivityOf(MyGameActivity.class);
                } else {
                    UserManager.getInstance().doLogin(getActivity(), new OpenMyGameRunnable(this));
                }


                break;
            case R.id.btn_my_comment:

                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MyCommentActivity.class));
                } else {
                    UserManager.getInstance().doLogin(getActivity(), new OpenCommentPageRunnable(this));
                }
                break;

            case R.id.btn_my_discuss:

                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MyForumActivity.class));
                } else {
                    UserManager.getInstance().doLogin(getActivity(), new OpenMyForumTask(this));
                }
                break;
            case R.id.rl_private_recommend:
                // The exchange URL comes from the current configuration; an empty URL makes the
                // click do nothing.
                String url = ConfigurationManager.getInstance().getCurrentConfig().getMPointExchangeDetailUrl();
                if (!TextUtils.isEmpty(url)) {
                    Intent webIntent = new Intent(getActivity(), CommonWebActivity.class);
                    webIntent.putExtra("url", url);
                    getActivity().startActivity(webIntent);
                }
                break;
            case R.id.more_more_myalbum_list_btn:
            case R.id.tv_create_more:
                // Expanding copies every created album into the display list; collapsing replaces
                // it with the first two. With 5 albums, collapsed shows 2 and expanded shows 5.
                // When fewer than 2 albums exist, collapsing leaves the display list unchanged.
                // Either way refreshCreatedList rebinds the adapter.
                if (createdExpanded == false) {
                    createdMoreText.setText("点击收起");
                    createdArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.old_more_more_myalbum_list_arrow_upper));
                    createdExpanded = true;
                    createdDisplayList.clear();
                    createdDisplayList.addAll(createdAlbums);
                } else {
                    createdMoreText.setText("加载更多");
                    createdArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.old_more_more_myalbum_list_arrow_default));
                    createdExpanded = false;
                    if (createdAlbums != null) {
                        if (createdAlbums.size() >= 2) {
                            createdDisplayList.clear();
                            // addAll copies the two elements, so the display list does not share
                            // storage with the subList view.
                            createdDisplayList.addAll(createdAlbums.subList(0, 2));
                        }
                    }
                }
                refreshCreatedList();
                break;
            case R.id.more_more_myalbum_list_btn2:
            case R.id.tv_collect_more:
                // Same toggle for the collected list, refreshed through refreshCollectedList.
                if (collectedExpanded == false) {
                    collectedMoreText.setText("点击收起");
                    collectedArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.old_more_more_myalbum_list_arrow_upper));
                    collectedExpanded = true;
                    collectedDisplayList.clear();
                    collectedDisplayList.addAll(collectedAlbums);
                } else {
                    collectedMoreText.setText("加载更多");
                    collectedArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.old_more_more_myalbum_list_arrow_default));
                    collectedExpanded = false;
                    if (collectedAlbums != null) {
                        if (collectedAlbums.size() >= 2) {

                            collectedDisplayList.clear();
                            collectedDisplayList.addAll(collectedAlbums.subList(0, 2));
                        }
                    }
                }
                refreshCollectedList();
                break;
            case R.id.btn_credit_exam:
                // Opens the topic whose id the current configuration gives as the certification
                // intro.
                TopicDetailFragment.openTopicDetail(getActivity(),ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
                break;
            case R.id.tv_promote_game_click:
                startActivityOf(PromoteGameListActivity.class);
                break;
            default:
                break;
        }
    }

    private void showBgImage(String bigUrl) {
        bgImage.setVisibility(View.VISIBLE);

    }

    /**
     * overridePendingTransition is called right after finish so the exit uses the given slide
     * animations.
     */
    private void finishWithTransition() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.pull_out_from_left, R.anim.push_out_to_right);
    }


    /**
     * Looks up the title bar and its small avatar and nickname, hides the guest hint, wires the
     * settings icon, and installs a touch listener built around this fragment.
     */
    private void initTopBar(View rootView) {

        titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);
        // The alpha is set on the layout's original background before it is replaced below.
        titleBar.getBackground().setAlpha(0);

        guestHint = (LinearLayout) rootView.findViewById(R.id.guest_hint);
        guestHint.setVisibility(View.INVISIBLE);

        avatarSmall = (SimpleDraweeView) rootView.findViewById(R.id.avatar_small);
        nicknameSmall = (TextView) rootView.findViewById(R.id.nick_name_small);


        settingIcon = (ImageView) rootView.findViewById(R.id.btn_setting);
        settingIcon.setOnClickListener(this);

        // The drawable is kept in the titleBarDrawable field, not a local, so code outside this
        // method can reach it.
        titleBarDrawable = getActivity().getResources().getDrawable(R.drawable.more_title_bg);
        titleBar.setBackgroundDrawable(titleBarDrawable);

        titleBar.setOnTouchListener(new ConsumeTouchListener(this));
    }

    Drawable titleBarDrawable;

    /**
     * Looks up and wires the whole layout, builds the two album adapters over the display lists,
     * attaches the layout and scroll listeners, and then applies the download switch from the app
     * config. initTopBar runs partway through, so the title-bar views exist before the method
     * returns.
     */
    private void initViews(View rootView) {

        RelativeLayout toolFloatWindowsView = (RelativeLayout) rootView.findViewById(R.id.tool_float_windows_view);
        toolFloatWindowsView.setOnClickListener(this);
        avatarImage = (SimpleDraweeView) rootView.findViewById(R.id.message_btn);
        avatarImage.setOnClickListener(this);
        RelativeLayout myGameAlbumList = (RelativeLayout) rootView.findViewById(R.id.btn_download_manage);
        myGameAlbumList.setOnClickListener(this);
        updateDot = rootView.findViewById(R.id.update_dot);

        authLayout = (LinearLayout) rootView.findViewById(R.id.btn_credit_exam);
        authLayout.setOnClickListener(this);
        authIcon = (ColorSimpleDraweeView) rootView.findViewById(R.id.auth_icon);
        authName = (TextView) rootView.findViewById(R.id.auth_name);
        // Shows the authentication badge at inflation time, under the same rule updateUserInfo
        // uses.
        if (UserManager.getInstance().getAuthIcon() != null) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getAuthIcon())) {
                authLayout.setVisibility(View.VISIBLE);
                authIcon.loadImage(UserManager.getInstance().getAuthIcon(), authIcon, false);
                authName.setText(UserManager.getInstance().getAuthName());
            } else {
                authLayout.setVisibility(View.GONE);
            }
        } else {
            authLayout.setVisibility(View.GONE);
        }
        examLayout = (LinearLayout) rootView.findViewById(R.id.btn_credit_exam_exam);
        if (UserManager.getInstance().isFinishExam()) {
            examLayout.setVisibility(View.VISIBLE);
        } else {
            examLayout.setVisibility(View.GONE);
        }

        initTopBar(rootView);
        RelativeLayout btnMyDiscuss = (RelativeLayout) rootView.findViewById(R.id.btn_my_discuss);
        btnMyDiscuss.setOnClickListener(this);
        RelativeLayout taskCenter = (RelativeLayout) rootView.findViewById(R.id.task_center);
        taskCenter.setOnClickListener(this);
        taskDot = rootView.findViewById(R.id.task_dot);

        backButton = (ImageView) rootView.findViewById(R.id.back_ll);
        backButton.setOnClickListener(this);

        messageBadge = (TextView) rootView.findViewById(R.id.message_badge);
        createAlbumLayout = (LinearLayout) rootView.findViewById(R.id.create_album);
        createAlbumLayout.setOnClickListener(this);
        View btnManageGame2 = rootView.findViewById(R.id.tv_manage_game);
        btnManageGame2.setOnClickListener(this);
        View btnGetRedeemCode = rootView.findViewById(R.id.btn_get_redeem_code);
        btnGetRedeemCode.setOnClickListener(this);

        View tvPromoteGameClick = rootView.findViewById(R.id.tv_promote_game_click);
        tvPromoteGameClick.setOnClickListener(this);

        tvPromoteGameIcon = (SimpleDraweeView) rootView.findViewById(R.id.tv_promote_game_click_icon);

        feedbackButton = rootView.findViewById(R.id.feedback);
        feedbackButton.setOnClickListener(this);

        loginPrompt = (ViewGroup) rootView.findViewById(R.id.login_prompt);
        defaultIncomeText = (TextView) rootView.findViewById(R.id.default_income);
        walletLayout = (ViewGroup) rootView.findViewById(R.id.wallet);
        loggedInContent = (ViewGroup) rootView.findViewById(R.id.user_info_panel);
        mallLayout = (ViewGroup) rootView.findViewById(R.id.mall);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.big_avatar);
        avatarView.setOnClickListener(this);

        nicknameText = (TextView) rootView.findViewById(R.id.nickname);
        incomeText = (AppCompatTextView) rootView.findViewById(R.id.total_income);

        bgImage = (SimpleDraweeView) rootView.findViewById(R.id.more_blur_bg);
        editInfoIcon = (ImageView) rootView.findViewById(R.id.to_edit_user_info);
        editInfoText = (TextView) rootView.findViewById(R.id.tv_to_edit_user_info);
        exchangeLayout = (ViewGroup) rootView.findViewById(R.id.rl_private_recommend);
        pointsText = (TextView) rootView.findViewById(R.id.points);
        attentionLayout = (ViewGroup) rootView.findViewById(R.id.attention);
        attentionCountText = (AppCompatTextView) rootView.findViewById(R.id.attention_count);
        fansLayout = (ViewGroup) rootView.findViewById(R.id.fans);
        fansCountText = (AppCompatTextView) rootView.findViewById(R.id.fans_count);

        introductionText = (TextView) rootView.findViewById(R.id.introduction);
        loginButton = (LinearLayout) rootView.findViewById(R.id.head_logo_layout);
        loginButton.setOnClickListener(this);

        editInfoIcon.setOnClickListener(this);


        loginPrompt.setOnClickListener(this);

        walletLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);

        attentionLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        // Created up front with the host activity.
        loadingDialog = new LoadingDialog(getActivity());
        userInfoLayout = (LinearLayout) rootView.findViewById(R.id.user_info_layout);

        RelativeLayout more_comment = (RelativeLayout) rootView.findViewById(R.id.btn_my_comment);
        more_comment.setOnClickListener(this);

        createdMoreLayout = (RelativeLayout) rootView.findViewById(R.id.more_more_myalbum_list_btn);

        collectedMoreLayout = (RelativeLayout) rootView.findViewById(R.id.more_more_myalbum_list_btn2);
        // Both more/collapse rows start hidden; the refresh methods show one when its count
        // exceeds 2.
        collectedMoreLayout.setVisibility(View.GONE);
        createdMoreLayout.setVisibility(View.GONE);
        createdMoreLayout.setOnClickListener(this);
        collectedMoreLayout.setOnClickListener(this);

        createdAlbumList = (SwipeListView) rootView.findViewById(R.id.my_create_album_list);
        collectedAlbumList = (SwipeListView) rootView.findViewById(R.id.my_collect_album_list);

        createdMoreText = (TextView) rootView.findViewById(R.id.tv_create_more);
        collectedMoreText = (TextView) rootView.findViewById(R.id.tv_collect_more);
        createdMoreText.setOnClickListener(this);
        collectedMoreText.setOnClickListener(this);
        createAlbumText = (TextView) rootView.findViewById(R.id.tv_create_album);
        createAlbumText.setOnClickListener(this);
        // Mode 0 labels the row button for deleting a created album and mode 1 for un-collecting;
        // the row width comes from each SwipeListView.
        createdAdapter = new AlbumAdapter(0, getActivity(), createdAlbumList.getItemWidth(), new AlbumItemClickListener(this));
        collectedAdapter = new AlbumAdapter(1, getActivity(), collectedAlbumList.getItemWidth(), new AlbumItemClickListener2(this));
        // setItems copies the lists, so later changes to the display lists reach the adapter only
        // through another setItems call, which the refresh methods make.
        createdAdapter.setItems(createdDisplayList);
        collectedAdapter.setItems(collectedDisplayList);
        createdAlbumList.setAdapter(createdAdapter);
        collectedAlbumList.setAdapter(collectedAdapter);
        // The list heights are recomputed from their rows here and again after every refresh.
        CommonUtils.setListViewHeightBasedOnChildren(createdAlbumList);
        CommonUtils.setListViewHeightBasedOnChildren(collectedAlbumList);
        createdTitle = (TextView) rootView.findViewById(R.id.tv_create_title);
        collectedTitle = (TextView) rootView.findViewById(R.id.tv_collect_title);
        collectedAlbumList.setFocusable(false);
        createdAlbumList.setFocusable(false);

        collectedArrow = (ImageView) rootView.findViewById(R.id.iv_collect_more_arrow);
        createdArrow = (ImageView) rootView.findViewById(R.id.iv_create_more_arrow);
        createdAlbumList.setOnItemClickListener(new CreatedItemClickListener(this));
        collectedAlbumList.setOnItemClickListener(new CollectedItemClickListener(this));
        scrollAnchor = rootView.findViewById(R.id.scroll_anchor);
        // Layout changes of the scroll anchor are reported to globalLayoutListener.
        scrollAnchor.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);


        ScrollViewCustom scrollView = (ScrollViewCustom) rootView.findViewById(R.id.scroll_view);
        // Scroll changes go to a listener built around this fragment.
        scrollView.setOnScrollChangedListener(new ScrollAlphaListener(this));


        // The switch config is read through the application context.
        SwitchConfigModel configuration = AppConfigReader.getSwitchConfig(AppContextHolder.getInstance().getContext());

        // With the download switch off, the game and reward entries are hidden
        if (configuration.getDownload_button() == 0) {
            if (taskCenter != null) {
                taskCenter.setVisibility(View.GONE);
            }
            if (more_comment != null) {
                more_comment.setVisibility(View.GONE);
            }
            ViewGroup commentDivider = (ViewGroup) rootView.findViewById(R.id.comment_divider);
            if (commentDivider != null) {
                commentDivider.setVisibility(View.GONE);
            }
            if (btnManageGame2 != null) {
                btnManageGame2.setVisibility(View.GONE);
            }
            ViewGroup manageGameDivider = (ViewGroup) rootView.findViewById(R.id.manage_game_divider);
            if (manageGameDivider != null) {
                manageGameDivider.setVisibility(View.GONE);
            }
            if (toolFloatWindowsView != null) {
                toolFloatWindowsView.setVisibility(View.GONE);
            }
            ViewGroup toolDivider = (ViewGroup) rootView.findViewById(R.id.tool_divider);
            if (toolDivider != null) {
                toolDivider.setVisibility(View.GONE);
            }
            if (myGameAlbumList != null) {
                myGameAlbumList.setVisibility(View.GONE);
            }
            ViewGroup downloadManageDivider = (ViewGroup) rootView.findViewById(R.id.download_manage_divider);
            if (downloadManageDivider != null) {
                downloadManageDivider.setVisibility(View.GONE);
            }
            if (tvPromoteGameClick != null) {
                tvPromoteGameClick.setVisibility(View.GONE);
            }
            ViewGroup promoteGameDivider = (ViewGroup) rootView.findViewById(R.id.promote_game_divider);
            if (promoteGameDivider != null) {
                promoteGameDivider.setVisibility(View.GONE);
            }
            if (btnGetRedeemCode != null) {
                btnGetRedeemCode.setVisibility(View.GONE);
            }
            ViewGroup redeemCodeDivider = (ViewGroup) rootView.findViewById(R.id.redeem_code_divider);
            if (redeemCodeDivider != null) {
                redeemCodeDivider.setVisibility(View.GONE);
            }
            ViewGroup walletDivider = (ViewGroup) rootView.findViewById(R.id.wallet_divider);
            if (walletDivider != null) {
                walletDivider.setVisibility(View.GONE);
            }
            ViewGroup wallet = (ViewGroup) rootView.findViewById(R.id.wallet);
            if (wallet != null) {
                wallet.setVisibility(View.GONE);
            }
            ViewGroup coins = (ViewGroup) rootView.findViewById(R.id.coins);
            if (coins != null) {
                coins.setVisibility(View.GONE);
            }
            ViewGroup mPointExchange = (ViewGroup) rootView.findViewById(R.id.mpoint_exchange);
            if (mPointExchange != null) {
                mPointExchange.setVisibility(View.GONE);
            }
            // With the download switch off, the create-album entry is also relabelled.
            if (createAlbumText != null) {
                createAlbumText.setText("创建合集");
            }
        }

        // The mini-game row's views are looked up only when the switch is on. When it is off these
        // fields stay null, and loadWbgameTask returns before its callback can touch them.
        if (configuration.getDownload_button() != 0) {
            wbgameLayout = (ViewGroup) rootView.findViewById(R.id.wbgame_layout);
            wbgameDivider = rootView.findViewById(R.id.wbgame_divider);
            wbgameTitle = (TextView) rootView.findViewById(R.id.wbgame_title);
            wbgameSubtitle = (TextView) rootView.findViewById(R.id.wbgame_abs);
            loadWbgameTask();
        }


    }

    /**
     * Sends a GET request for the custom task, with caching and retry on, a 60-second timeout,
     * gzip off, and the body parsed as one CustomTasks object. The callback ignores results once
     * the fragment is detached or its activity is finishing. A "200" result whose mini game has a
     * web URL shows the row with its title and subtitle; any other outcome hides the row and its
     * divider.
     */
    public void loadWbgameTask() {
        // Checked again because the method is public and may be called without initViews having
        // run.
        if (AppConfigReader.getSwitchConfig(AppContextHolder.getInstance().getContext()).getDownload_button() == 0) {
            return;
        }
        final CustomTaskRequestModel requestModel = new CustomTaskRequestModel(ApiConstants.maozhuarV3ApiUrl, "app/event/customTask");
        // The current session's deadline, token and guid go with the request.
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(true);
        config.setRetryEnabled(true);
        config.setTimeoutSeconds(60);
        config.setGzipEnabled(false);
        config.setReturnDataType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(CustomTasks.class);
        RequestDispatcher.dispatchRequest(false, requestModel, config, new TaskCallback() {
            @Override
            public void onRequestExecuted(TaskModel taskModel) {
                if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The result code is compared to "200" without regard to case, and the model must
                // be a CustomTasks.
                if (taskModel.getResult().equalsIgnoreCase("200") && taskModel.getReturnModel() != null && taskModel.getReturnModel() instanceof CustomTasks) {

                    final CustomTasks wbgame = (CustomTasks) taskModel.getReturnModel();
                    if (wbgame == null || wbgame.getWbgame() == null || TextUtils.isEmpty(wbgame.getWbgame().getWebUrl())) {
                        wbgameLayout.setVisibility(View.GONE);
                        wbgameDivider.setVisibility(View.GONE);
                    } else {
                        wbgameLayout.setVisibility(View.VISIBLE);
                        wbgameDivider.setVisibility(View.VISIBLE);
                        wbgameTitle.setText(wbgame.getWbgame().getAbstitle());
                        wbgameSubtitle.setText(wbgame.getWbgame().getSubtitle());
                        // The click handler uses the captured final model; logged-in users get the
                        // click logged and the web game opened, others are sent to login.
                        wbgameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserManager.getInstance().isLogin()) {
                                    LogReporter.logClick(getActivity(), PageSourceKeys.wbkyClickKey, PageSourceKeys.fromUserCenterAltKey, null);
                                    WbGameWebFragment.openWebGame(getActivity(), wbgame.getWbgame().getWebUrl());
                                } else {
                                    UserManager.getInstance().doLogin(getActivity());
                                }
                            }
                        });

                    }
                } else {
                    wbgameLayout.setVisibility(View.GONE);
                    wbgameDivider.setVisibility(View.GONE);
                }
            }
        }, null);
    }

    /**
     * Static helper: a null date is ignored; otherwise the date is formatted as "yyyy-MM-dd
     * HH:mm:ss" and stored under the last-sync key in the sync preference file.
     */
    public static void saveLastSyncTime(Date date) {
        if (date == null) {
            return;
        }
        String time = null;
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The zone is set explicitly to the device's default zone from Calendar.
            format.setTimeZone(Calendar.getInstance().getTimeZone());
            time = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only a successfully formatted time is stored
            if (!TextUtils.isEmpty(time)) {
                PreferenceUtils.putString(AppContextHolder.getInstance().getContext(), SyncKeys.lastSyncTimeFile,
                        SyncKeys.lastSyncTimeKey, time);
            }
        }
    }

    /**
     * Starts the system crop action asking for a 1:1 crop scaled to 250x250 JPEG, with face
     * detection off and the result returned inline as the "data" extra, which the crop branch of
     * onActivityResult reads. The request is started from the host activity with the crop request
     * code.
     */
    private void cropImage(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);

        // From KitKat on, the Uri is resolved to a file path and passed as a file Uri; older
        // versions pass the Uri unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String realPath = FileUtils.getPathFromUri(getActivity(), uri);
            intent.setDataAndType(Uri.fromFile(new File(realPath)), "image/*");
        } else {
            String realPath = FileUtils.getPathFromUri(getActivity(), uri);
            intent.setDataAndType(uri, "image/*");
        }
        getActivity().startActivityForResult(intent, REQUEST_CODE_IMAGE_CUT_IMAGE);
    }

    /**
     * Starts the given activity class from the host activity with a plain intent carrying no
     * extras.
     */
    void startActivityOf(Class<? extends Activity> clazz) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        getActivity().startActivity(intent);
    }

    /**
     * Clears both collected lists first, so the UI shows nothing stale until results arrive, then
     * requests the current user's collected albums with the fixed paging fields and both
     * callbacks. Every caller in this class passes false for loadNextPage.
     */
    final void requestCollectedAlbums(boolean loadNextPage) {
        collectedAlbums.clear();
        collectedDisplayList.clear();
        AlbumRequests.loadCollectedAlbumList(UserManager.getInstance().getCurrentGuid(), loadNextPage, page, pageSize, keyword, collectedCallback, collectedRefreshCallback, true);
    }

    /**
     * Same as requestCollectedAlbums, but for the created lists and with the created callbacks.
     */
    final void requestCreatedAlbums(boolean loadNextPage) {
        createdAlbums.clear();
        createdDisplayList.clear();
        AlbumRequests.loadOwnAlbumList(UserManager.getInstance().getCurrentGuid(), loadNextPage, page, pageSize, keyword, createdCallback, createdRefreshCallback, true);
    }

    /**
     * These field initializers run when the fragment is constructed, before onCreate, so the
     * callbacks are non-null even for the requests made in onCreate, even though the declarations
     * appear after the methods that use them.
     */
    RequestCallback createdCallback = new CreatedAlbumCallback(this);
    RequestCallback collectedCallback = new AlbumListTaskCallback(this);
    List<AlbumListItemModel> createdDisplayList = new ArrayList<>();
    List<AlbumListItemModel> collectedDisplayList = new ArrayList<>();

    TaskCallback createdRefreshCallback = new AlbumListTaskListener(this);


    /**
     * Handler built around this fragment at construction.
     */
    Handler redDotHandler = new ControlMessageHandler(this);

    TaskCallback collectedRefreshCallback = new CollectedAlbumListTaskListener(this);

    /**
     * Returns the anchor's top edge in window coordinates, or -1 while the anchor has not been
     * looked up yet.
     */
    final int getScrollAnchorY() {
        if (scrollAnchor != null) {
            int[] location = new int[2];
            scrollAnchor.getLocationInWindow(location);
            int height = scrollAnchor.getHeight();

            return location[1];
        } else {
            return -1;
        }
    }

    /**
     * A count of 0 swaps in a single-row placeholder adapter with no animation; otherwise the real
     * adapter comes back with a 300 ms animation. The more row appears only for counts above 2 (3
     * shows it, 2 hides it). The title shows createdCount while the rows come from
     * createdDisplayList, so a collapsed list of 5 shows "(5)" over 2 rows.
     */
    final void refreshCreatedList() {

        if (createdCount == 0) {
            createdAlbumList.setAdapter(new AlbumEmptyAdapter(0));
            createdAlbumList.setAnimationDuration(0);
        } else {
            createdAlbumList.setAnimationDuration(300);
            createdAlbumList.setAdapter(createdAdapter);
        }

        if (createdCount > 2) {
            this.createdMoreLayout.setVisibility(View.VISIBLE);
        } else {
            this.createdMoreLayout.setVisibility(View.GONE);
        }
        this.createdTitle.setText("我创建的合集(" + createdCount + ")");
        createdAdapter.setItems(createdDisplayList);
        createdAdapter.notifyDataSetChanged();
        CommonUtils.setListViewHeightBasedOnChildren(createdAlbumList);
    }

    /**
     * Mirror of refreshCreatedList for the collected list, using collectedCount,
     * collectedDisplayList and the mode-1 placeholder.
     */
    final void refreshCollectedList() {
        if (collectedCount == 0) {
            collectedAlbumList.setAdapter(new AlbumEmptyAdapter(1));
            collectedAlbumList.setAnimationDuration(0);
        } else {
            collectedAlbumList.setAnimationDuration(300);
            collectedAlbumList.setAdapter(collectedAdapter);
        }

        if (collectedCount > 2) {
            this.collectedMoreLayout.setVisibility(View.VISIBLE);
        } else {
            this.collectedMoreLayout.setVisibility(View.GONE);
        }
        this.collectedTitle.setText("我收藏的合集(" + collectedCount + ")");
        collectedAdapter.setItems(collectedDisplayList);
        collectedAdapter.notifyDataSetChanged();
        CommonUtils.setListViewHeightBasedOnChildren(collectedAlbumList);

    }

    /**
     * Any donate-info callback just redraws the profile header.
     */
    @Override
    public void OnUserDonateInfoReceived(String userId, String donateType, String donateItem, String donateTitle, AccountInfo info) {
        updateUserInfo();
    }

    /**
     * updateUserInfo already refreshes the badge for a logged-in user, so the second call only
     * matters when nobody is logged in.
     */
    @Override
    public void onUserInfoChanged(String prevUserId) {
        LogUtils.d("LOG_TEST", "MoreFragment" + "  onUserInfoChanged()" + " ");
        updateUserInfo();
        updateMessageBadge();
    }

    /**
     * A new account refreshes the push alias, refetches both album lists for the new guid and
     * redraws the header.
     */
    @Override
    public void onUserAdded(String preUerId, PlatformType platformType, UserItem userItem) {
        PushManager.getInstance().updateAlias(RunningEnvironment.getInstance().getApplicationContext());
        requestCreatedAlbums(false);
        requestCollectedAlbums(false);
        LogUtils.d("LOG_TEST", "MoreFragment" + "  onUserAdded()" + " ");
        updateUserInfo();
        updateMessageBadge();
    }

    /**
     * Any posted MyMessageReturnModel hides the badge, whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearRedDot(MyMessageReturnModel readMsg) {
        messageBadge.setVisibility(View.INVISIBLE);
    }

    /**
     * Logging out deletes the reminder database, empties all four album lists, returns both lists
     * to the collapsed state with default labels and arrows, rerenders them, and hides the message
     * badge.
     */
    @Override
    public void onUserRemoved(UserItem user) {
        PushManager.getInstance().updateAlias(RunningEnvironment.getInstance().getApplicationContext());
        LogUtils.d("LOG_TEST", "MoreFragment" + "  onUserRemoved()" + " ");
        updateUserInfo();
        ReminderStore.deleteDatabase();
        createdAlbums.clear();
        collectedAlbums.clear();
        createdDisplayList.clear();
        collectedDisplayList.clear();
        createdMoreText.setText("加载更多");
        createdArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.old_more_more_myalbum_list_arrow_default));
        createdExpanded = false;
        collectedMoreText.setText("加载更多");
        collectedArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.old_more_more_myalbum_list_arrow_default));
        collectedExpanded = false;
        refreshCollectedList();
        refreshCreatedList();
        messageBadge.setVisibility(View.INVISIBLE);
    }

    /**
     * A null status is ignored; otherwise the update dot follows isShow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTipView(UpdateGameRequestManager.UpdateAppMode updateStatus) {
        if (updateStatus != null) {
            if (updateStatus.isShow()) {
                updateDot.setVisibility(View.VISIBLE);
            } else {
                updateDot.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * List adapter for one album list, where mode 0 is the created list and mode 1 the collected
     * list. Rows read from its own copy of the items set through setItems. Row clicks go to an
     * AlbumCellClickListener, and the action button goes to itemListener with the row position.
     */
    class AlbumAdapter extends BaseAdapter {
        private int mode = 0;
        private List<AlbumListItemModel> items = new ArrayList<AlbumListItemModel>();
        private Context context = null;
        private int itemWidth = 0;
        OnItemActionListener itemListener = null;

        public AlbumAdapter(int mode, Context context, int itemWidth, OnItemActionListener itemListener) {
            this.context = context;
            this.itemWidth = itemWidth;
            this.itemListener = itemListener;
            this.mode = mode;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call inflates a fresh row and ignores convertView, so the holder is only attached
         * as a tag and never read back.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AlbumListItemModel model = items.get(position);
            CollectionViewHolder holder = null;
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_collect_header_list_item, null);
            holder = new CollectionViewHolder();
            convertView.setTag(holder);
            holder.root = convertView.findViewById(R.id.dynamic_item_root_layout);
            holder.clickTarget = convertView.findViewById(R.id.dynamic_item_background);
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.collect_game_icon);
            holder.tipView = convertView.findViewById(R.id.tip_view);
            holder.anchorAvatar = (SimpleDraweeView) convertView.findViewById(R.id.anchor_avatar);

            holder.albumTitle = (TextView) convertView.findViewById(R.id.collection_title);
            holder.favoriteCount = (TextView) convertView.findViewById(R.id.favorite_count);
            holder.anchorName = (TextView) convertView.findViewById(R.id.anchor_name);
            holder.extraText = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.actionButton = (TextView) convertView.findViewById(R.id.right_button);
            // Mode 0 rows get a delete button label; any other mode gets the un-collect label.
            if (mode == 0) {
                holder.actionButton.setText("删除");
            } else {
                holder.actionButton.setText("取消收藏");
            }

            // The row root fills its parent while the clickable part is fixed to itemWidth, the
            // width that SwipeListView reported.
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.root.setLayoutParams(rootParams);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.clickTarget.setLayoutParams(params);

            // Game collections show the tip marker only when they have an image, and otherwise
            // fall back to the default search drawable. Other albums hide the marker and set an
            // image only when one exists.
            if (model.isGameCollection()) {
                if (!TextUtils.isEmpty(model.getAbsImage())) {
                    holder.tipView.setVisibility(View.VISIBLE);
                    holder.cover.setImageURI(Uri.parse(model.getAbsImage()));
                } else {
                    holder.cover.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.search_default));
                    holder.tipView.setVisibility(View.GONE);
                }
            } else {
                holder.tipView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.getAbsImage())) {
                    holder.cover.setImageURI(Uri.parse(model.getAbsImage()));
                }
            }
            // The anchor avatar is set only when an anchor exists with a non-empty image.
            if (model.getAnchor() != null && model.getAnchor().getAbsImage() != null) {
                if (!TextUtils.isEmpty(model.getAnchor().getAbsImage())) {
                    holder.anchorAvatar.setImageURI(Uri.parse(model.getAnchor().getAbsImage()));
                }
            }
            if (!TextUtils.isEmpty(model.getAbstitle())) {
                holder.albumTitle.setText(model.getAbstitle());
            } else {
                holder.albumTitle.setText("");
            }
            if (model.getAnchor() != null) {
                if (!TextUtils.isEmpty(model.getAnchor().getAbstitle())) {
                    holder.anchorName.setText(model.getAnchor().getAbstitle());
                } else {
                    holder.anchorName.setText("");
                }
            } else {
                holder.anchorName.setText("");
            }

            // A new listener carrying the position is created for every row.
            holder.clickTarget.setOnClickListener(new AlbumCellClickListener(this, position));
            // the row's button (删除 / 取消收藏) goes to the adapter's item listener
            final int row = position;
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemAction(v, row);
                }
            });

            // Both branches produce decimal text; a zero count is written as the literal "0".
            if (model.getFavoriteCount() != 0) {
                holder.favoriteCount.setText("" + model.getFavoriteCount());
            } else {
                holder.favoriteCount.setText("0");
            }


            return convertView;

        }

        class CollectionViewHolder {
            View root;
            View clickTarget;
            SimpleDraweeView cover;
            SimpleDraweeView anchorAvatar;
            TextView albumTitle;
            TextView favoriteCount;
            TextView anchorName;
            TextView actionButton;
            TextView extraText;
            View tipView;


        }

        /**
         * Copies newItems into this adapter's list after clearing it; a null internal list is
         * replaced first.
         */
        public void setItems(List<AlbumListItemModel> newItems) {
            if (items != null) {
                items.clear();
            } else {
                items = new ArrayList<AlbumListItemModel>();
            }
            items.addAll(newItems);

        }

    }

    /**
     * Opens the created-album cache for mode 0 and the collected-album cache otherwise, stamps
     * each item with the current guid, and saves it with a predicate that identifies a stored item
     * by album id and user id. Exceptions are printed and swallowed. The finally block releases
     * the session and closes the database only when no other holder of that path remains.
     */
    final void saveAlbumsToDb(final List<AlbumListItemModel> newItems, final int mode) {
        Db4oDatabase database;
        if (mode == 0) {
            database = DbSessionManager.getInstance().openDatabase(getCreateAlbumDbPath());
        } else {
            database = DbSessionManager.getInstance().openDatabase(getCollectAlbumDbPath());
        }
        try {
            database.open();
            for (final AlbumListItemModel data : newItems) {
                data.setUserId(UserManager.getInstance().getCurrentGuid());
                database.save(data, new Predicate<AlbumListItemModel>() {
                    @Override
                    public boolean match(AlbumListItemModel obj) {
                        // Both the album id and the owning user must match.
                        return obj.getAbsId().equals(data.getAbsId()) && data.getUserId().equals(obj.getUserId());
                    }
                }, AlbumListItemModel.class.getName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mode == 0) {
                DbSessionManager.getInstance().release(getCreateAlbumDbPath());
                if (!DbSessionManager.getInstance().isInUse(getCreateAlbumDbPath())) {
                    database.close();
                }
            } else {
                DbSessionManager.getInstance().release(getCollectAlbumDbPath());
                if (!DbSessionManager.getInstance().isInUse(getCollectAlbumDbPath())) {
                    database.close();
                }
            }
        }

    }

    /**
     * Returns the cached albums of the current guid from the created cache (mode 0) or the
     * collected cache. If the query throws, the empty list created at the start is returned.
     * Session release and closing follow the same rule as saveAlbumsToDb.
     */
    List<AlbumListItemModel> loadAlbumsFromDb(final int mode) {
        List<AlbumListItemModel> albumList = new ArrayList<AlbumListItemModel>();
        Db4oDatabase db;
        if (mode == 0) {
            db = DbSessionManager.getInstance().openDatabase(getCreateAlbumDbPath());
        } else {
            db = DbSessionManager.getInstance().openDatabase(getCollectAlbumDbPath());
        }
        try {
            db.open();
            albumList = db.query(new Predicate<AlbumListItemModel>() {
                @Override
                public boolean match(AlbumListItemModel obj) {
                    if (obj.getUserId().equals(UserManager.getInstance().getCurrentGuid())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mode == 0) {
                DbSessionManager.getInstance().release(getCreateAlbumDbPath());
                if (!DbSessionManager.getInstance().isInUse(getCreateAlbumDbPath())) {
                    db.close();
                }
            } else {
                DbSessionManager.getInstance().release(getCollectAlbumDbPath());
                if (!DbSessionManager.getInstance().isInUse(getCollectAlbumDbPath())) {
                    db.close();
                }
            }
        }
        return albumList;
    }

    /**
     * Placeholder adapter reporting one row. The row view is inflated once in the constructor and
     * returned for every position, and its click and touch listeners are reattached on each
     * getView call.
     */
    class AlbumEmptyAdapter extends BaseAdapter {
        private int type;
        private final View emptyView;

        @Override
        public Object getItem(int position) {
            return emptyView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public AlbumEmptyAdapter(int type) {
            this.type = type;
            emptyView = View.inflate(getActivity(), R.layout.froyo_others_empty_view_create, null);
            TextView tip = (TextView) emptyView.findViewById(R.id.collection_title);
            // Type 0 shows the no-created-albums message and any other type the
            // no-collected-albums one.
            if (type == 0) {
                tip.setText("暂无创建合集");
            } else {
                tip.setText("暂无收藏合集");
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            emptyView.setOnClickListener(new EmptyClickListener2(this));
            emptyView.setOnTouchListener(new EmptyTouchListener(this));
            return emptyView;
        }

        @Override
        public int getCount() {
            return 1;
        }

    }

    /**
     * Clears the whole cache file for the given type: 0 selects the created cache, anything else
     * the collected cache. There is no catch, so a failure in clear reaches the caller after the
     * session has been released and, if unused, closed.
     */
    void clearDbCache(int type) {
        String path = type == 0 ? getCreateAlbumDbPath() : getCollectAlbumDbPath();
        Db4oDatabase database = DbSessionManager.getInstance().openDatabase(path);
        try {
            database.clear();
        } finally {
            DbSessionManager.getInstance().release(path);
            if (!DbSessionManager.getInstance().isInUse(path)) {
                database.close();
            }
        }

    }

    /**
     * Called by AlbumAdapter's row button with the clicked view and the row position within the
     * adapter's items.
     */
    interface OnItemActionListener {
        void onItemAction(View view, int position);
    }
}
