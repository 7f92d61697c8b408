/*
 * Shows one album: a header card with cover, creator and game count, an expandable list holding
 * the album body and a comment group, a bottom input bar with a collect toggle, inline video
 * playback, sharing, following the creator, and edit or publish actions. onCreate reads the switch
 * config and calls handleIntent, which sets albumId, albumDetail and userRole and, outside
 * preview, requests the details with the response going to detailCallback. onCreateView builds the
 * views and runs bindAlbumDetail, whose output depends on userRole. Comments are fetched page by
 * page through CommentManager, and the results come back in onCommentsLoaded, which keeps
 * pageIndex and lastCommentId as the paging cursor. EventBus events on the main thread update
 * comments, follow state, video playback and edit results.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.framework.app.config.AppConfigReader;
import common.framework.app.event.model.CommentSendEvent;
import common.framework.app.event.model.CommentUpdateEvent;
import common.framework.app.event.model.EditAlbumFailedEvent;
import common.framework.app.event.model.EditAlbumSuccessEvent;
import common.framework.app.event.model.PlayVideoEvent;
import common.framework.app.event.model.StopVideoEvent;
import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.R;
import com.sina.sina973.activity.AlbumDetailActivity;
import com.sina.sina973.activity.CreateAlbumActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.bussiness.album.AddToAlbumFragment;
import com.sina.sina973.bussiness.album.AlbumExpandableAdapter;
import com.sina.sina973.bussiness.comment.CommentListener;
import com.sina.sina973.bussiness.comment.CommentManager;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.bussiness.share.ShareDialog;
import com.sina.sina973.bussiness.video.NetworkPlayGuard;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.custom.popup.commentinput.InputBottomView;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.album.AutoLinearLayout;
import com.sina.sina973.custom.view.album.GameDetailListener;
import com.sina.sina973.custom.view.shadow.ShadowRectangle;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.request.process.AttentionRequestProcess;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.requestmodel.AlbumDetailRequestModel;
import com.sina.sina973.requestmodel.CommentRequestModel;
import com.sina.sina973.returnmodel.AlbumAnchorModel;
import com.sina.sina973.returnmodel.AlbumContentCommitModel;
import com.sina.sina973.returnmodel.AlbumDetailModel;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.AlbumItemVideoModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.CommenItemtModel;
import com.sina.sina973.returnmodel.CommentGroupModel;
import com.sina.sina973.returnmodel.DefaultAlbumModel;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.PersonRankReturnModel;
import com.sina.sina973.returnmodel.SendCommentModel;
import com.sina.sina973.returnmodel.SwitchConfigModel;
import com.sina.sina973.sharesdk.Sina973ShareManager;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.EmptyUtils;
import com.sina.sina973.utils.ImageUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.api.ShareHandler;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.windowattacher.WindowAttacher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * Acts as the click listener for the top bar, header and loading view, as the CommentListener that
 * receives loaded comment pages, and as a UserAddedListener registered in onCreate and removed in
 * onDestroy.
 */
public class AlbumDetailFragment extends BaseFragment2 implements View.OnClickListener, CommentListener, UserAddedListener {
    /**
     * 相关常量信息
     */
    private static final String ALBUM_DETAIL_STATE = "album_detail_state";
    /**
     * The same extra keys are read in handleIntent and onNewIntent and written in openEditPage and
     * startAlbumDetail, so the album model, the album id and the mode flag travel between this
     * page and the create/edit page under fixed names; ALBUM_DETAIL_STATE carries the int role.
     */
    private static final String INTENT_ALBUM_DETAIL = "albumDetailModel";//详情数据
    private static final String INTENT_ALBUM_ID = "albumId";
    private static final String INTENT_FLAG = "flag";

    /**
     * 顶部工具条
     */
    private ImageView backButton;
    private TextView titleText;
    private TextView editButton;
    private TextView publishButton;
    private ImageView shareButton;
    /**
     * Popup 相关
     */
    private RelativeLayout popupLayout;
    /**
     * Moved to state 0 in initPopup and to state 2 after a bind or a finished refresh or
     * load-more.
     */
    LoadingStateView popup;
    /**
     * 用户输入控件
     */
    InputBottomView commentInputView;
    CommentInputDialog inputCallback;
    /**
     * Raised by one for each comment sent from this page and pushed to the input bar as its count.
     */
    int commentCount;
    /**
     * Taken from the intent flag extra, then overwritten in submitAlbum with "edit" or "create"
     * depending on whether the album has an id.
     */
    String editMode;

    /**
     * 顶部（封面、动态信息、关注）
     * 顶部作为ListView HeaderView显示
     */
    private ViewGroup headerView;
    private View cardView;
    private View coverMask;
    private SimpleDraweeView coverImage;
    private SimpleDraweeView anchorAvatar;
    private TextView anchorName;
    private TextView rewardText;
    /**
     * Held weakly; releasePlayer reads it through get() to clear its images.
     */
    private WeakReference<AutoLinearLayout> gameListLayoutRef;
    private TextView titleTextTop;
    private ViewGroup attentionLayout;
    private TextView headerTitle;
    private View bottomDivider;
    ShadowRectangle attentionView;
    private ColorSimpleDraweeView anchorAuthIcon;
    private TextView anchorAuthName;


    /**
     * ListView相关字段
     */
    private PullToRefreshExpandableListView refreshList;
    private ExpandableListView commentListView;
    private AlbumExpandableAdapter adapter;

    /**
     * 当前用户角色：0 他人的专辑，1 自己创建的专辑，2 预览
     */
    int userRole = 1;
    /**
     * ListView分页相关
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String lastCommentId = "";
    private boolean isLoading = false;

    /**
     * ListView模型
     */
    private List<BaseModel> listItems = new ArrayList<>();
    /**
     * commentList is what the adapter shows (hot comments first, then newer ones). hotComments may
     * instead hold the "no comments" placeholder, and newComments collects only the non-hot
     * comments, which are used to find the cursor.
     */
    private List<CommenItemtModel> commentList = new ArrayList<>();
    private List<CommenItemtModel> hotComments = new ArrayList<>();
    private List<CommenItemtModel> newComments = new ArrayList<>();
    /**
     * Index at which a freshly sent comment is inserted, equal to the number of hot comments in
     * the first page, so new comments land just after the hot block.
     */
    private int commentBaseIndex = 0;
    private boolean hasCover = false;
    /**
     * gameCount is increased in bindAlbumDetail for each game item; submitAlbum rejects zero, and
     * it feeds both the header text and the share text.
     */
    private int gameCount = 0;

    /**
     * 启动页面的 Intent Action
     */
    private String intentAction = "";

    /**
     * 专辑相关字段
     */
    String albumId;
    /**
     * Either passed in through the intent (edit or preview) or filled by the details request; most
     * methods read it directly, so they expect it to be set before they run.
     */
    AlbumDetailModel albumDetail;
    SwitchConfigModel switchConfig;
    LoadingDialog bottomSheet;
    AddToAlbumFragment albumHeaderHolder;
    ShareDialog shareDialog;
    /**
     * 提交内容中涉及的图片地址
     */
    List<String> imageUrls = new ArrayList<>();
    private boolean pendingFlag = false;

    /**
     * 视频相关字段
     */
    int unusedCounter = 0;
    GiraffePlayer videoPlayer;
    ViewGroup playerContainer;
    RelativeLayout videoLayout;
    ViewGroup videoParent;
    long lastTimestamp = -1;
    boolean playable = true;

    /**
     * 游戏点击监听器
     */
    GameDetailListener itemClickListener = new AlbumSelectListener(this);
    /**
     * 分享相关
     */
    private ShareHandler shareHelper;
    MaoZhuaGameDetailModel gameDetail = null;

    /**
     * 请求回调
     */
    TaskCallback followCallback = new AlbumListCallback(this);
    private TaskCallback detailCallback = new AlbumDetailTaskCallback(this);
    /**
     * refreshFavorite adds favoriteDelta to favoriteCount on every call and clamps the sum at
     * zero; bindAlbumDetail first resets favoriteCount from the server value.
     */
    private int favoriteCount = 0;
    int favoriteDelta = 0;


    /**
     * Does nothing without album data; otherwise it opens the create page with the current model
     * and the "edit" flag, so the same editor is reused for editing.
     */
    private void openEditPage() {

        if (albumDetail == null) {
            return;
        }


        Intent intent = new Intent(getActivity(), CreateAlbumActivity.class);

        intent.putExtra(INTENT_ALBUM_DETAIL, albumDetail);

        intent.putExtra(INTENT_FLAG, "edit");
        getActivity().startActivity(intent);
    }

    /**
     * Expands one group per entry in listItems (the album group and the comment group), so it must
     * run after the adapter's items change, or new groups would show collapsed.
     */
    private void expandAllGroups() {

        for (int i = 0; i < listItems.size(); i++) {
            refreshList.getRefreshableView().expandGroup(i);
        }

    }

    /**
     * Pushes the current commentList into the adapter, re-expands the groups and redraws; nothing
     * happens before initListView has created the adapter.
     */
    private void refreshComments() {


        if (adapter != null) {
            adapter.setComments(commentList);
            expandAllGroups();
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Turns albumDetail into the upload payload and refills imageUrls on the way, so albumDetail
     * and its media list must be set. Example: a remote cover plus items [text "  ", image, game]
     * gives two payload entries (image, game) and imageUrls holding the cached cover path and the
     * image URL.
     */
    final List<AlbumContentCommitModel> buildContentCommitList() {

        // Cleared first so that repeated builds do not pile up paths from earlier attempts.
        imageUrls.clear();

        if (!TextUtils.isEmpty(albumDetail.getAbsImage())) {

            // A remote cover cannot be uploaded from its URL, so it is copied out of the image
            // cache; if it is not cached, the cover is left out of imageUrls. A value not starting
            // with "http" is treated as a local path and used as is.
            if (albumDetail.getAbsImage().startsWith("http")) {
                String cover = cacheImageToFile(albumDetail.getAbsImage());
                if (cover != null) {
                    imageUrls.add(cover);
                }
            } else {
                imageUrls.add(albumDetail.getAbsImage());
            }
        }

        List<AlbumContentCommitModel> contents = new ArrayList<>();
        //遍历新模型
        for (AlbumItemModel item : albumDetail.getMedias()) {

            AlbumContentCommitModel model = new AlbumContentCommitModel();

            if (item.getType().equals("text")) {

                // Whitespace-only text is dropped; text that is null passes this test and is sent
                // with a null text value.
                if (item.getText() != null && item.getText().trim().length() == 0) {
                    continue;
                }

                model.setType("text");

                model.setText(item.getText());

            } else if (item.getType().equals("image")) {


                model.setType("image");
                // An image item without an image object is still added, carrying only its type.
                if (item.getImage() != null) {
                    model.setImg_id(item.getImage().getUrl());

                    model.setImg_width(item.getImage().getWidth());

                    model.setImg_height(item.getImage().getHeight());

                    imageUrls.add(item.getImage().getUrl());

                }

            } else if (item.getType().equals("game")) {

                model.setType("game");

                model.setGameid(item.getGame().getAbsId());
            }

            // Items of any other type, such as video, are also added, with no type or fields set.
            contents.add(model);

        }


        return contents;

    }


    /**
     * 初始化头部
     */
    private void initHeaderView() {
        // Inflated without a parent because initListView adds it as the list header; initViews
        // therefore calls this before initListView, and switchConfig must already be read in
        // onCreate.
        headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.header_view_create_album, null);
        coverImage = (SimpleDraweeView) headerView.findViewById(R.id.img_cover);

        coverMask = headerView.findViewById(R.id.rl_img_cover);
        cardView = headerView.findViewById(R.id.cv_card);

        LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();

        // UiUtils.calcItemSize gets 686 and 387 as the card's proportions; element 0 of the result
        // is used as the card width and element 1 as its height.
        int[] sizes = UiUtils.calcItemSize(getActivity(), 686, 387, 1, 0, 0, 0);
        cardParams.width = sizes[0];
        cardParams.height = sizes[1];
        cardView.setLayoutParams(cardParams);

        anchorAvatar = (SimpleDraweeView) headerView.findViewById(R.id.icon_concern);
        anchorAvatar.setOnClickListener(this);

        rewardText = (TextView) headerView.findViewById(R.id.album_change_icon);

        // With the download switch off, the reward text is hidden but keeps its space; the same
        // switch also gates opening the creator's profile in onClick.
        if (switchConfig.getDownload_button() == 0) {
            rewardText.setVisibility(View.INVISIBLE);
        }

        anchorName = (TextView) headerView.findViewById(R.id.album_creater);
        AutoLinearLayout albumListLayout = (AutoLinearLayout) headerView.findViewById(R.id.ll_detail_has_done);

        gameListLayoutRef = new WeakReference<>(albumListLayout);

        gameListLayoutRef.get().removeAllViews();

        titleTextTop = (TextView) headerView.findViewById(R.id.gift_num);

        bottomDivider = headerView.findViewById(R.id.line);

        attentionLayout = (ViewGroup) headerView.findViewById(R.id.concern_close);

        attentionLayout.setOnClickListener(this);

        headerTitle = (TextView) headerView.findViewById(R.id.album_top_title);

        attentionView = (ShadowRectangle) headerView.findViewById(R.id.att);

        anchorAuthIcon = (ColorSimpleDraweeView) headerView.findViewById(R.id.icon_auth);

        anchorAuthName = (TextView) headerView.findViewById(R.id.creater_auth);

        // The auth icon and auth name share one click path in onClick, both opening the
        // certification topic.
        anchorAuthIcon.setOnClickListener(this);

        anchorAuthName.setOnClickListener(this);
    }

    /**
     * Stops the pull-to-refresh indicator and moves the loading view to state 2 after a first-page
     * load.
     */
    private void finishRefresh() {
        refreshList.onRefreshComplete();
        popup.setState(2);
    }

    /**
     * 初始化播放器相关配置
     */
    private void initVideoPlayer() {

        // Places a hidden video layout inside the outSize container and binds the player to that
        // container; onPlayVideo later moves the layout into the tapped item. It reads mView, so
        // it can only run after onCreateView inflates it; bindAlbumDetail calls it.
        LayoutInflater mInflater = LayoutInflater.from(getActivity());

        playerContainer = (ViewGroup) mView.findViewById(R.id.outSize);

        videoLayout = (RelativeLayout) mInflater.inflate(R.layout.album_video_layout,
                null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        playerContainer.addView(videoLayout, params);

        videoLayout.setVisibility(View.GONE);

        videoPlayer = new GiraffePlayer(RunningEnvironment.getInstance().getApplication(), getActivity(), playerContainer);

        // Each player hook gets a listener holding this fragment, so completion, info, error and
        // orientation changes are handled outside this class.
        videoPlayer.onComplete(new NoOpRunnable(this));
        videoPlayer.onInfo(new OrientationListener2(this));
        videoPlayer.onError(new VideoPlayErrorListener(this));
        videoPlayer.setOptions(true, false, false);
        videoPlayer.live(false);
        videoPlayer.onOrientationChange(new PlayerStateListener(this));
    }

    /**
     * 是否 包含官方推荐游戏
     */
    private boolean hasPromotedGame() {
        // True when any game item has a promot value of 1 or 2; showShareDialog passes the result
        // to the share model. The loop expects getMedias() to be non-null whenever albumDetail is.
        if (albumDetail != null) {

            for (int i = 0; i < albumDetail.getMedias().size(); i++) {

                if ("game".equals(albumDetail.getMedias().get(i).getType()) && (albumDetail.getMedias().get(i).getGame().getPromot() == 1 || albumDetail.getMedias().get(i).getGame().getPromot() == 2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same steps as finishRefresh, used after pages past the first.
     */
    private void finishLoadMore() {
        refreshList.onRefreshComplete();
        popup.setState(2);
    }

    /**
     * Only clears the images held by the game list layout, which it reaches through the weak
     * reference.
     */
    private void releasePlayer() {

        gameListLayoutRef.get().clearImages();
    }

    /**
     * Requests the comment page at pageIndex for this album, using lastCommentId as the cursor;
     * the result arrives in onCommentsLoaded because this fragment is the listener.
     */
    final void loadComments() {

        CommentManager.getInstance().loadComments(albumId, CommentRequestModel.TYPE_COLLECTION, pageIndex, lastCommentId, this);

    }


    /**
     * 载入关注列表
     */
    final void loadAttentionList() {

        // Asks for page 1 with Integer.MAX_VALUE as the page size, so the current user's whole
        // attention list comes back in one response, delivered to followCallback.
        AttentionRequestProcess.requestAttentionList(UserManager.getInstance().getCurrentGuid(), true, 1, Integer.MAX_VALUE, "", null, followCallback, true);
    }


    /**
     * 绑定回调结果
     */
    final void bindAlbumDetail() {

        // With no album data, everything up to the title updates is skipped and the auth views end
        // up hidden. Otherwise the header, list groups, titles, buttons and collect state are
        // filled from albumDetail, which needs the views built by initViews.
        if (albumDetail != null) {


            // An empty anchor is attached when none came with the album, so later calls such as
            // getAnchor().getAbsId() or getAuthIcon() in this class do not hit null.
            if (albumDetail.getAnchor() == null) {

                AlbumAnchorModel anchorModel = new AlbumAnchorModel();
                anchorModel.setAbsId("");
                anchorModel.setAbstitle("");
                anchorModel.setAbsImage("");
                anchorModel.setAuthIcon("");
                anchorModel.setAuthName("");
                anchorModel.setBgImage("");
                anchorModel.setMedalState("");
                anchorModel.setIntroduction("");
                anchorModel.setULevel("");
                albumDetail.setAnchor(anchorModel);
            }


            if (albumDetail.getAnchor().getAuthIcon() != null && !TextUtils.isEmpty(albumDetail.getAnchor().getAuthIcon())) {

                anchorAuthIcon.setImageUrl(albumDetail.getAnchor().getAuthIcon(), anchorAuthIcon, false);
                anchorAuthIcon.setVisibility(View.VISIBLE);
            } else {
                anchorAuthIcon.setVisibility(View.GONE);
            }


            // The player is created here and not in initViews because its setup belongs with the
            // album content being shown.
            initVideoPlayer();


            // Counts items of type "game"; null items are skipped, and the count feeds the header
            // text, the share text and the check in submitAlbum.
            if (albumDetail.getMedias() != null && albumDetail.getMedias().size() > 0) {

                int len = albumDetail.getMedias().size();

                for (int i = 0; i < len; i++) {

                    AlbumItemModel item = albumDetail.getMedias().get(i);
                    if (item != null && item.getType().equals("game")) {

                        gameCount++;
                    }
                }
            }

            if (albumDetail.isGameCollection() == true) {

                if (!TextUtils.isEmpty(albumDetail.getAbsImage())) {
                    coverMask.setVisibility(View.VISIBLE);
                    coverImage.setImageURI(Uri.parse(albumDetail.getAbsImage()));
                } else {

                    coverImage.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.normal_def_corner));
                    coverMask.setVisibility(View.GONE);
                }
            } else {

                coverMask.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(albumDetail.getAbsImage())) {
                    coverImage.setImageURI(Uri.parse(albumDetail.getAbsImage()));
                }
            }


            // With three game items the header reads "共推荐了3款游戏".
            rewardText.setText("共推荐了" + gameCount + "款游戏");

            if (albumDetail.getAnchor() != null) {

                if (!TextUtils.isEmpty(albumDetail.getAnchor().getAbsImage())) {
                    anchorAvatar.setImageURI(Uri.parse(albumDetail.getAnchor().getAbsImage()));
                }

                anchorName.setText(albumDetail.getAnchor().getAbstitle());
            }

            if (listItems == null) {
                listItems = new ArrayList<>();
            }

            // listItems is rebuilt each time: group 0 is the album body, or a DefaultAlbumModel
            // placeholder for a game collection with no items; group 1 is always the comment
            // group, whose children come from adapter.setComments.
            listItems.clear();


            if (albumDetail.isGameCollection() && (albumDetail.getMedias() == null || albumDetail.getMedias().size() <= 0)) {

                listItems.add(new DefaultAlbumModel());
            } else {
                listItems.add(albumDetail);
            }

            CommentGroupModel commentGroupModel = new CommentGroupModel();

            listItems.add(commentGroupModel);

            adapter.setItems(listItems);

            adapter.notifyDataSetChanged();

            expandAllGroups();


            titleText.setText(albumDetail.getAbstitle());
            titleTextTop.setText(albumDetail.getAbstitle());

            // Button visibility follows userRole as it stands now, so the role must be settled
            // before this bind; favoriteCount is reset from the server value before
            // refreshFavorite adds the pending delta.
            updateActionButtons();
            favoriteCount = albumDetail.getFavoriteCount();
            refreshFavorite();
            popup.setState(2);
        }


        if (albumDetail != null && albumDetail.getAbstitle() != null) {

            headerTitle.setText(albumDetail.getAbstitle());
        }

        // A second pass over the auth views: the name is shown only with an auth icon, and this
        // overrides the icon visibility set earlier. It reads getAnchor(), which the placeholder
        // above keeps non-null.
        if (albumDetail != null && albumDetail.getAnchor().getAuthIcon() != null && !TextUtils.isEmpty(albumDetail.getAnchor().getAuthIcon())) {
            anchorAuthName.setText(albumDetail.getAnchor().getAuthName());
            anchorAuthIcon.setImageUrl(albumDetail.getAnchor().getAuthIcon(), anchorAuthIcon, false);
            anchorAuthName.setVisibility(View.VISIBLE);
            anchorAuthIcon.setVisibility(View.VISIBLE);
        } else {
            anchorAuthName.setVisibility(View.GONE);
            anchorAuthIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 更新用户角色
     */
    final void updateUserRole() {

        // Logged out gives 0 (someone else's album); logged in as the album's creator gives 1; any
        // other creator gives 0. With no album data it gives 0, and with a null anchor the role is
        // left unchanged. The preview role 2 is never set here, only from the intent.
        if (!UserManager.getInstance().isLogin()) {

            userRole = 0;
        } else {

            if (albumDetail != null) {

                if (albumDetail.getAnchor() != null) {
                    if (albumDetail.getAnchor().getAbsId().equals(UserManager.getInstance().getCurrentGuid())) {
                        userRole = 1;
                    } else {
                        userRole = 0;
                    }
                }

            } else {

                userRole = 0;
            }
        }
    }

    /**
     * 提交专辑
     */
    private void submitAlbum() {

        // The mode is "create" when the album has no id yet. Checks run in order (cover, title, at
        // least one game), and each failure shows a toast and closes the page before the
        // confirmation dialog appears.
        editMode = "edit";

        if (albumDetail.getAbsId() == null) {
            editMode = "create";
        }

        hasCover = false;

        // Any non-null cover, even an empty string, counts as a cover; a game collection needs
        // none.
        if (albumDetail.getAbsImage() != null || albumDetail.isGameCollection()) {
            hasCover = true;
        }

        if (hasCover == false) {

            ToastHelper toastHelper = new ToastHelper(getActivity());
            toastHelper.setText3("请选择封面");
            toastHelper.show();
            finishActivity();
            return;
        }


        if (checkTitle() == false) {
            return;
        }


        if (gameCount == 0) {

            ToastHelper toastHelper = new ToastHelper(getActivity());
            toastHelper.setText3("请至少添加一款游戏");
            toastHelper.show();
            finishActivity();
            return;
        }

        String confirmText = "是否确认创建";
        String positiveText = "确认创建";

        if (editMode.equals("edit")) {
            confirmText = "是否确认编辑";
            positiveText = "确认编辑";
        }


        // The dialog text and positive button depend on the mode; the positive action is handled
        // by ShareConfirmListener and cancelling by CancelDialogListener.
        CustomAlertDialog.Builder mBuilder = new CustomAlertDialog.Builder(getActivity());
        mBuilder.setTitle("提示");
        mBuilder.setMessage(confirmText);
        mBuilder.setPositiveButton(positiveText, new ShareConfirmListener(this));
        mBuilder.setNegativeButton("取消", new CancelDialogListener(this));
        mBuilder.create().show();

    }

    private void updateActionButtons() {

        // Role 2 (preview) hides comment input, edit and share, shows publish and titles the page
        // "预览". Role 1 (owner) shows edit and share. Any other role shows share, keeps the publish
        // button invisible and shows the follow button, red when not following and grey when
        // following. The follow area is clickable only in that last case.
        if (userRole == 2) {
            commentInputView.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            publishButton.setVisibility(View.VISIBLE);

            bottomDivider.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("预览");

            attentionLayout.setClickable(false);
            attentionLayout.setVisibility(View.INVISIBLE);
        } else if (userRole == 1) {

            commentInputView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            publishButton.setVisibility(View.GONE);

            bottomDivider.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);

            attentionLayout.setClickable(false);
            attentionLayout.setVisibility(View.INVISIBLE);

        } else {

            commentInputView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            publishButton.setVisibility(View.INVISIBLE);


            bottomDivider.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);

            if (albumDetail.isIsAttention() == false) {
                attentionView.setShapeResource(R.drawable.round_rectangle_red);
                attentionView.invalidate();
            } else {
                attentionView.setShapeResource(R.drawable.round_rectangle_grey);
                attentionView.invalidate();
            }

            attentionLayout.setClickable(true);
            attentionLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 检查标题
     */
    private boolean checkTitle() {

        // An empty title shows a toast and closes the page, returning false so submitAlbum stops.
        if (TextUtils.isEmpty(albumDetail.getAbstitle())) {

            ToastHelper toastHelper = new ToastHelper(getActivity());
            toastHelper.setText3("请填写标题");
            toastHelper.show();
            finishActivity();
            return false;
        }


        return true;
    }

    /**
     * 当评论列表为空是,在评论标题下面的"暂无评论"
     */
    private List<CommenItemtModel> buildEmptyCommentList() {

        // A single placeholder row of type 1, flagged as no-data, under the "玩家评论" section, which
        // the adapter shows when there are no comments.
        List<CommenItemtModel> mdata = new ArrayList<>();

        CommenItemtModel model = new CommenItemtModel();

        model.setPinnedSectionName("玩家评论");

        model.setType(1);

        model.setIsNoData(true);

        mdata.add(model);

        return mdata;

    }

    /**
     * 回复或评论成功的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentReplySuccess(CommentUpdateEvent event) {

        // Finds the first top-level (type 1) comment whose id matches the event's, ignoring case,
        // and copies its reply count; if nothing matches, the list is only redrawn.
        CommenItemtModel model = event.getComment();

        for (int i = 0; i < commentList.size(); i++) {
            CommenItemtModel cmodel = commentList.get(i);

            if (cmodel.getAbsId().equalsIgnoreCase(model.getAbsId()) && cmodel.getType() == 1) {

                cmodel.setReplyCount(model.getReplyCount());

                break;
            }

        }

        refreshComments();
    }

    /**
     * 关注状态变化的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionStateChanged(PersonRankReturnModel eventModel) {

        // Stores the new follow state on the album and recolours the button: grey when following,
        // red when not. albumDetail must already be set.
        albumDetail.setIsAttention(eventModel.isAttention());

        if (albumDetail.isIsAttention() == true) {
            attentionView.setShapeResource(R.drawable.round_rectangle_grey);
            attentionView.invalidate();
        } else {
            attentionView.setShapeResource(R.drawable.round_rectangle_red);
            attentionView.invalidate();
        }

    }


    @Override
    public void onClick(View v) {

        // Following needs a login: a logged-out tap starts the login flow and does nothing else.
        // Edit shows a toast pointing to the PC editor when there is no album data or the album is
        // marked non-editable. The retry and error views reload details; the error view does so
        // only outside preview, since preview data never came from a request.
        switch (v.getId()) {

            case R.id.concern_close:

                if (!UserManager.getInstance().isLogin()) {

                    UserManager.getInstance().doLogin(getActivity());
                    return;
                }

                LogReporter.onEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.albumDetailSubviewClickKey, AnalyticsEventKeys.attentionUserKey, null);
                followAnchor();
                break;

            case R.id.iv_share:

                LogReporter.onEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.albumDetailSubviewClickKey, AnalyticsEventKeys.shareKey, null);

                showShareDialog();

                break;

            case R.id.icon_concern:

                if (switchConfig.getDownload_button() == 1) {
                    OtherUserDetailFragment.start(getActivity(), albumDetail.getAnchor().getAbsId());
                }
                break;

            case R.id.iv_back:
                finishActivity();

                break;

            case R.id.tv_edit:

                // 不可编辑时提示到PC端编辑
                if (albumDetail == null || albumDetail.isNoEdit()) {
                    ToastHelper toastHelper = new ToastHelper(getActivity());
                    toastHelper.setText3("请到PC端编辑");
                    toastHelper.show();
                    break;
                }
                openEditPage();

                break;


            case R.id.tv_publish:

                submitAlbum();

                break;


            case R.id.tv_retry:

                loadAlbumDetail(true);

                break;

            case R.id.error:

                // 非预览状态下重新载入详情
                if (userRole != 2) {
                    loadAlbumDetail(true);
                }

                break;

            case R.id.icon_auth:
            case R.id.creater_auth:


                TopicDetailFragment.openTopicDetail(getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());

                break;

            default:
                break;
        }
    }


    /**
     * 发表评论成功时的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSendSuccess(CommentSendEvent event) {

        // Events for other targets are ignored. On the first page, an empty list or one showing
        // the placeholder (within this fragment, editing is set true only when the placeholder is
        // added) is cleared first, so the new comment replaces it.
        SendCommentModel entity = event.getSendComment();

        if (albumId.equals(event.getTargetId()) == false) {
            return;
        }

        if (pageIndex == 1) {

            if (commentList.size() == 0 || adapter.isEditing()) {

                hotComments.clear();
                commentList.clear();
            }
        }

        commentCount++;

        // Inserted at commentBaseIndex: with 2 hot comments it goes to index 2, ahead of the older
        // non-hot comments.
        adapter.addComment(commentBaseIndex, buildCommentItem(entity));

        adapter.setEditing(false);

        expandAllGroups();

        adapter.notifyDataSetChanged();

        commentInputView.setCommentCount(commentCount);


    }

    /**
     * Passed on to the player so it can adjust to rotation while playing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            videoPlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The switch config is read before onCreateView, since initHeaderView and onClick read it;
     * handleIntent runs last and may already start the details request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        switchConfig = AppConfigReader.readSwitchConfig(AppContextHolder.getInstance().getContext());

        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        handleIntent(getActivity().getIntent());
    }

    /**
     * When needCreateView() returns false, the existing mView is returned without building views
     * or binding again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (needCreateView() == false) {
            return mView;
        }

        mView = inflater.inflate(R.layout.album_detail_fragment, container, false);

        initViews(mView);
        bindAlbumDetail();
        return mView;

    }

    /**
     * Destroys the player, sets NOSENSOR orientation, unregisters from EventBus and the UI
     * listener list, detaches the share handler, and releases the shared share manager and
     * CommentManager. The same release steps also run in onPause when the activity is finishing.
     */
    @Override
    public void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }
        releasePlayer();
        EventBus.getDefault().unregister(this);
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        super.onDestroy();

        if (shareHelper != null && shareHelper instanceof WindowAttacher) {
            ((WindowAttacher) shareHelper).detach();
        }
        ShareManager sm = ShareManager.getInstance();
        if (sm instanceof Sina973ShareManager) {
            ((Sina973ShareManager) sm).release();
        }
        CommentManager.getInstance().release();
        System.gc();
    }

    /**
     * 发布失败的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAlbumFailed(EditAlbumFailedEvent event) {

        AlbumDetailModel model = albumDetail;

        event.getTaskId();

        throw null;
    }


    /**
     * 发布成功的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAlbumSuccess(EditAlbumSuccessEvent event) {

        // Only a success for this album's id closes the page; events with no id or another id are
        // ignored.
        if (event == null || event.getAlbumId() == null) {
            return;
        }

        if (event.getAlbumId().equals(albumId) == false) {
            return;
        }


        finishActivity();
    }

    /**
     * The player is paused on every pause; when the activity is finishing, the same teardown as
     * onDestroy runs here so the player and shared managers are released before the page goes
     * away.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        if (getActivity().isFinishing()) {

            if (videoPlayer != null) {
                videoPlayer.onDestroy();
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                }
            }
            if (shareHelper != null && shareHelper instanceof WindowAttacher) {
                ((WindowAttacher) shareHelper).detach();
            }
            ShareManager sm = ShareManager.getInstance();
            if (sm instanceof Sina973ShareManager) {
                ((Sina973ShareManager) sm).release();
            }

            CommentManager.getInstance().release();
            System.gc();
        }

    }


    /**
     * 视频播放事件挂接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayVideo(PlayVideoEvent event) {

        // Every other video item is marked not playing (compared by identity), any running
        // playback is stopped, and the shared video layout is moved from its old container into
        // the container carried by the event. Playback then starts through VideoPlayListener after
        // NetworkPlayGuard's network check. With no model or an empty URL, only the stop and
        // redraw happen.
        AlbumItemVideoModel model = event.getVideoModel();

        for (AlbumItemModel mmodel : albumDetail.getMedias()) {

            if (mmodel.getType().equals("video")) {
                AlbumItemVideoModel vmodel = mmodel.getVideo();
                if (vmodel != null && vmodel != model) {
                    vmodel.setPlaying(false);
                }
            }
        }



        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.stop();
            }
        }

        RelativeLayout parent = event.getVideoContainer();
        if (model != null) {
            String url = model.getVideo_url();
            if (!TextUtils.isEmpty(url)) {

                if (videoPlayer == null) {
                    return;
                }

                // The layout can have only one parent, so it is removed from the player's current
                // container before being added to the new one.
                if (videoPlayer.getContainer() != null) {
                    videoPlayer.getContainer().removeView(videoLayout);
                }
                videoParent = parent;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                parent.addView(videoLayout, params);

                videoPlayer.setContainer(videoParent);
                videoLayout.setVisibility(View.VISIBLE);

                NetworkPlayGuard.getInstance().playWithNetworkCheck(getActivity(), new VideoPlayListener(this, url));
            }
        }


        // Redraws the list so items pick up the changed playing flags.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the player that onPause paused.
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }


    /**
     * 停止视频的事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVideo(StopVideoEvent event) {


        // Stops playback and takes the video layout out of its container; the redraw lets items
        // drop their playing state.
        if (videoPlayer == null) {
            return;
        }

        videoPlayer.stop();


        if (videoPlayer.getContainer() != null) {
            videoPlayer.getContainer().removeView(videoLayout);
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onUserAdded(String guid, PlatformType platformType, UserItem userItem) {

        // When the newly added user is this album's creator, the details are reloaded, since what
        // the page shows depends on who is logged in.
        if (albumDetail != null) {
            AlbumAnchorModel model = albumDetail.getAnchor();

            if (model != null && model.getAbsId().equals(UserManager.getInstance().getCurrentGuid())) {

                loadAlbumDetail(true);
            }
        }
    }

    private void initPopup(View contentView) {

        // The loading view attaches to album_pop_view with this fragment as listener, so its
        // clicks reach onClick; it starts in state 0 with the no-data icon and text.
        popupLayout = (RelativeLayout) contentView.findViewById(R.id.album_pop_view);
        popup = new LoadingStateView(getActivity());

        popup.attachTo(popupLayout, this);
        popup.setIconResource(R.drawable.normal_no_data_default);
        popup.setTitle(R.string.no_data_tips);
        popup.setState(0);
    }

    /**
     * 初始化返回按钮和浮层按钮
     */
    private void initTopBar(View contentView) {
        // Every top-bar button uses onClick, which tells them apart by view id.
        backButton = (ImageView) contentView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        titleText = (TextView) contentView.findViewById(R.id.action_bar_title_desc);

        editButton = (TextView) contentView.findViewById(R.id.tv_edit);
        editButton.setOnClickListener(this);

        publishButton = (TextView) contentView.findViewById(R.id.tv_publish);
        publishButton.setOnClickListener(this);

        shareButton = (ImageView) contentView.findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
    }

    /**
     * 初使化界面相关控件
     */
    private void initViews(View contentView) {
        // The order matters: the header must exist before initListView adds it, and
        // bindAlbumDetail runs after all of these since it touches every part.
        initTopBar(contentView);
        initHeaderView();
        initListView(contentView);
        initInputView(contentView);
        initPopup(contentView);

    }

    /**
     * 把 Fresco 磁盘缓存中的图片复制到上传目录
     *
     * @param imageUrl 图片URL
     */
    private String cacheImageToFile(String imageUrl) {
        // Looks the URL up in the main disk cache by its encoded cache key and copies the cached
        // file to the upload folder in the external cache dir, named after the cache file plus
        // ".jpg", so one cache entry always maps to one upload path. It returns that path, or null
        // when the image is not cached or a read or write fails; an existing copy is overwritten.
        ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, RunningEnvironment.getInstance()
                .getApplicationContext());
        BinaryResource cacheEntry = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);


        if (cacheEntry != null) {

            // The cast expects the main disk cache to return file-backed resources.
            File file = ((FileBinaryResource) cacheEntry).getFile();

            String cacheDir = getActivity().getExternalCacheDir().getAbsolutePath() + File.separator + "upload";

            File fout = new File(cacheDir);

            if (!fout.exists()) {
                fout.mkdirs();
            }


            File jpgFile = new File(cacheDir, file.getName() + ".jpg");

            if (file == null) {
                return jpgFile.getAbsolutePath();
            }


            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(file);
                fos = new FileOutputStream(jpgFile);

                int len = -1;

                byte[] buffer = new byte[1024];

                while ((len = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                // A read or write error is printed and no path is returned.
                e.printStackTrace();
                return null;
            } finally {


                // Both streams are closed in finally whether or not the copy succeeded; errors
                // while closing are ignored, and the path is still returned.
                try {
                    if (fis != null) {
                        fis.close();
                    }

                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }

            return jpgFile.getAbsolutePath();
        } else {
            return null;
        }


    }

    private void followAnchor() {

        // Needs album data and a creator id. It sends type 1 (follow) when not yet following and
        // type 0 (unfollow) when following, and the result goes to AttentionListener with the
        // creator's id.
        if (albumDetail == null) {
            return;
        }

        AlbumAnchorModel model = albumDetail.getAnchor();

        if (model == null || TextUtils.isEmpty(model.getAbsId())) {
            return;
        }

        int type = 1;

        if (albumDetail.isIsAttention() == true) {

            type = 0;
        }

        String absId = albumDetail.getAnchor().getAbsId();

        UserStateProcess.attendUser(absId, type, new AttentionListener(this, absId));
    }

    /**
     * A tap on the album's content closes the option panel of the bottom comment input.
     */
    public void closePanel() {
        if (commentInputView != null) {
            commentInputView.showPanel(false);
        }
    }

    public void refreshFavorite() {

        // Example: a count of 3 with a delta of -5 gives -2, which is clamped to 0. The count is
        // updated even when there is no album data.
        favoriteCount += favoriteDelta;

        if (favoriteCount < 0) {
            favoriteCount = 0;
        }

        if (albumDetail == null) {
            return;
        }

        // The first argument of setCollectState is the favorited state, and the second is false
        // only for the owner. The click listener is swapped to match: LoginAndSubmitClickListener
        // when favorited, LoginClickListener2 when not.
        if (albumDetail.isFavorited()) {

            if (userRole == 1) {
                commentInputView.setCollectState(true, false);
            } else {
                commentInputView.setCollectState(true, true);
            }


            commentInputView.setCollectClickListener(new LoginAndSubmitClickListener(this));

        } else {


            if (userRole == 1) {
                commentInputView.setCollectState(false, false);
            } else {
                commentInputView.setCollectState(false, true);
            }

            commentInputView.setCollectClickListener(new LoginClickListener2(this));


        }
    }

    /**
     * 关闭当前页面
     */
    public void finishActivity() {

        // The zoom animation is set right after finish so it applies to the closing transition.
        getActivity().finish();

        getActivity().overridePendingTransition(R.anim.activity_zoom_out,
                R.anim.activity_zoom_in);
    }


    /**
     * 分享对话框
     */
    public void showShareDialog() {

        // Offers four social platforms plus copy-link and report. The dialog is created once and
        // reused, so later calls keep the first list. When EmptyUtils reports getMedias() empty,
        // no dialog is shown.
        if (albumDetail == null) {
            return;
        }

        List<ShareSelectModel> shareSelectModels = new ArrayList<>();
        Activity activity = getActivity();

        ShareSelectModel sinaShare = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.weibo_string), null, null, R.drawable.sina_share_item);
        ShareSelectModel wechatShare = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.wechat_string), null, null, R.drawable.wechat_share_item);
        ShareSelectModel wechatCycleShare = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.wechat_cycle), null, null, R.drawable.wechat_cycle_share_item);
        ShareSelectModel qqShare = new ShareSelectModel(ShareMethod.QQ, activity.getResources().getString(R.string.QQ_string), null, null, R.drawable.qq_share_item);

        ShareSelectModel copyUrlShare = new ShareSelectModel(ShareMethod.COPY_URL, activity.getResources().getString(R.string.copy_url), null, null, R.drawable.copy_share_item);
        ShareSelectModel reportShare = new ShareSelectModel(ShareMethod.REPORT, activity.getResources().getString(R.string.report), null, null, R.drawable.report_share_item);

        shareSelectModels.add(sinaShare);
        shareSelectModels.add(wechatShare);
        shareSelectModels.add(wechatCycleShare);
        shareSelectModels.add(qqShare);
        shareSelectModels.add(copyUrlShare);
        shareSelectModels.add(reportShare);

        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(), shareSelectModels);
        }


        String title = albumDetail.getAbstitle();

        if (title == null) {
            title = "";
        }

        if (EmptyUtils.isEmpty(albumDetail, "getMedias()")) {
            return;
        }

        // Share text is the creator's name plus the game count, e.g. a name followed by "
        // 共推荐了2款游戏" for two games.
        String content = albumDetail.getAnchor().getAbstitle() + " 共推荐了" + gameCount + "款游戏";

        Bitmap picIcon = null;
        if (!TextUtils.isEmpty(albumDetail.getAbsImage())) {
            // The thumbnail is taken from the image loader's memory and shrunk with ImageUtils;
            // without a cover no image is attached.
            picIcon = FrescoManager.getInstance().fetchBitmapByUrl(albumDetail.getAbsImage());
            picIcon = ImageUtils.createThumbnail(picIcon);
        }

        String webUrl = albumDetail.getShareUrl();

        // An album without a share URL falls back to a fixed default address.
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = "http://games.example";
        }

        ShareSelectModel model = new ShareSelectModel();
        model.setPromote(hasPromotedGame());
        model.setTitle(title);
        model.setContent(content);
        model.setImgUrl(albumDetail.getAbsImage());
        model.setImage(picIcon);

        model.setComplainType("app");

        model.setWeb_url(webUrl);

        // The shared callback holder is pointed at this fragment on each show, so share results
        // are reported through ShareActionListener.
        ShareCallbackHolder.getInstance().setListener(new ShareActionListener(this));

        shareDialog.applyModelAttributes(model);

        shareDialog.show();
    }


    /**
     * Passes only the album id, so the page starts with no album data, role 0 (no state extra),
     * and loads the details.
     */
    public static void startAlbumDetail(Activity context, String id) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra(INTENT_ALBUM_ID, id);
        context.startActivity(intent);
    }

    /**
     * An "app_link" intent supplies only the id under "absid". Any other intent supplies the
     * model, id, mode flag and role from its extras, with the role defaulting to 0 when absent. A
     * details request follows unless the role is preview (2).
     */
    public void handleIntent(Intent intent) {

        if (intent.getAction() != null && intent.getAction().equals("app_link")) {

            intentAction = intent.getAction();

            if (intent.getStringExtra("absid") != null) {
                albumId = intent.getStringExtra("absid");
            }


        } else {

            if (intent != null && intent.getExtras() != null) {

                albumDetail = (AlbumDetailModel) intent.getExtras().get(INTENT_ALBUM_DETAIL);

                albumId = (String) intent.getExtras().get(INTENT_ALBUM_ID);

                editMode = (String) intent.getExtras().get(INTENT_FLAG);

                userRole = intent.getIntExtra(ALBUM_DETAIL_STATE, 0);
            }
        }

        /**
         * 预览状态不再去请求详情
         */
        if (userRole != 2) {
            loadAlbumDetail(true);
        }

    }

    /**
     * The input bar is shown at first and made non-expandable; its clicks go to
     * InputBottomListener, and updateActionButtons may hide it later.
     */
    private void initInputView(View contentView) {

        commentInputView = (InputBottomView) contentView.findViewById(R.id.input_view);
        commentInputView.setVisibility(View.VISIBLE);

        commentInputView.setInputClickListener(new InputBottomListener(this));

        commentInputView.setExpandable(false);


    }

    /**
     * 载入专辑详情
     */
    private void loadAlbumDetail(boolean showLoading) {

        // A GET that may read from cache but does not save the response, mapped to a single
        // AlbumDetailModel. The current user's guid, token and deadline go with it, and the result
        // goes to detailCallback.
        String baseUrl = ApiConstants.maozhuarV3ApiUrl;
        String apiPath = ApiConstants.appCombineAlbumInfoPath;

        AlbumDetailRequestModel requestModel = new AlbumDetailRequestModel(baseUrl, apiPath);

        HttpRequestConfig httpconfig = new HttpRequestConfig();
        httpconfig.setHttpType(HttpTypeEnum.get);
        httpconfig.setUseCache(true);
        httpconfig.setSaveCache(false);
        httpconfig.setCompress(false);
        httpconfig.setTimeout(ApiConstants.connectTimeoutSeconds);
        httpconfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpconfig.setReturnModelClass(AlbumDetailModel.class);


        requestModel.setAbsId(albumId);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());

        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        RequestDispatcher.dispatchRequest(showLoading, 2, requestModel, httpconfig, detailCallback, null);
    }

    /**
     * An "app_link" intent with a non-empty "absid" switches to that album and reloads it. Other
     * intents are handled only when they carry an album model extra, and then handleIntent
     * overwrites the id, model, mode flag and role.
     */
    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);

        if (data != null) {

            intentAction = data.getAction();

            if (!TextUtils.isEmpty(intentAction) && intentAction.equals("app_link")) {

                String id = data.getStringExtra("absid");

                if (TextUtils.isEmpty(id)) {
                    return;
                }

                albumId = id;

                loadAlbumDetail(true);
            } else {


                if (data.getExtras() == null || data.getExtras().get(INTENT_ALBUM_DETAIL) == null) {

                    return;

                }

                handleIntent(data);

            }
        }

    }


    /**
     * Pulling from the end only, so the gesture loads more comments through RefreshListener. The
     * header is added before setAdapter, which older Android versions require for header views.
     */
    private void initListView(View contentView) {

        refreshList = (PullToRefreshExpandableListView) contentView.findViewById(R.id.listview_comments);

        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        refreshList.setOnRefreshListener(new RefreshListener(this));

        commentListView = refreshList.getRefreshableView();

        commentListView.addHeaderView(headerView);

        adapter = new AlbumExpandableAdapter(getActivity(), "collection", this);
        adapter.setVideoViewId(R.id.player_container);
        adapter.setAlbumView(itemClickListener);


        commentListView.setAdapter(adapter);

        commentListView.setOnTouchListener(new ViewTouchListener(this));
    }

    /**
     * 分享到第三方平台的LOG日志
     */
    protected void reportShare(PlatformType type) {

        // Known platforms map to their analytics keys; any other type is logged with an empty key.
        Map<String, String> map = new HashMap<String, String>();

        String key = "";

        if (PlatformType.SinaWeibo.equals(type)) {

            key = AnalyticsEventKeys.shareWeiboKey;

        } else if (PlatformType.Wechat.equals(type)) {

            key = AnalyticsEventKeys.shareWeixinKey;

        } else if (PlatformType.WechatMoment.equals(type)) {

            key = AnalyticsEventKeys.shareWeixinTimelineKey;

        } else if (PlatformType.QQ.equals(type)) {

            key = AnalyticsEventKeys.shareQqKey;

        }
        map.put("platform", key);

        LogReporter.onEvent(getActivity(), AnalyticsEventKeys.albumShareKey, key, null);

    }

    /**
     * 评论加载成功的回调
     */
    @Override
    public void onCommentsLoaded(List<CommenItemtModel> hotList, List<CommenItemtModel> updateList) {

        // On the first page, all lists are reset, hot comments go first, and commentBaseIndex is
        // set to their count. Each page's other comments are appended, and the last of them
        // becomes the cursor. An empty result adds the no-data placeholder once; if it is already
        // shown, the refresh just stops, and pageIndex stays as it is.
        if (pageIndex == 1) {

            commentList.clear();
            newComments.clear();
            hotComments.clear();

            commentList.addAll(hotList);

            commentBaseIndex = hotList.size();

            adapter.setEditing(false);
        }

        commentList.addAll(updateList);

        newComments.addAll(updateList);
        if (newComments.size() > 0) {
            lastCommentId = newComments.get(newComments.size() - 1).getAbsId();
        }
        if (commentList == null || commentList.size() <= 0) {

            if (adapter.isEditing()) {
                refreshList.onRefreshComplete();
                return;
            }


            adapter.setEditing(true);
            hotComments.addAll(buildEmptyCommentList());
            commentList.addAll(hotComments);
        }

        if (adapter != null) {
            adapter.setComments(commentList);
            expandAllGroups();
            adapter.notifyDataSetChanged();

        }


        if (pageIndex == 1) {

            finishRefresh();

            // After the first page, the total comment count is requested; this needs albumDetail
            // to be set.
            CommentRequestProcess.loadCommentCount("collection", albumDetail.getAbsId(), new CommentCountListener(this));

        } else {
            finishLoadMore();
        }

        // The next page is worked out from the list size, counting hot comments too: 3 hot plus 10
        // newer gives 13/10+1 = 2, and a lone placeholder gives 1/10+1 = 1.
        pageIndex = (commentList.size() / pageSize) + 1;
    }


    private CommenItemtModel buildCommentItem(SendCommentModel entity) {

        // Builds a local row from the send response and the current user's profile, with zero
        // likes and replies and the current time, so it shows at once without a reload. Type 1
        // marks it as a top-level comment, which onAddCommentReplySuccess relies on to match it.
        CommenItemtModel model = new CommenItemtModel();

        model.setAbsId(entity.getAbsId());

        model.setAbstitle(entity.getContent());

        model.setLogo(UserManager.getInstance().getCurrentHeadUrl());

        model.setNickname(UserManager.getInstance().getCurrentNickName());

        model.setUpdateTime(DateTimeUtils.getCurrentDateTime());

        model.setAgreeCount(0);

        model.setReplyCount(0);

        model.setPinnedSectionName("玩家评论");

        model.setType(1);

        model.setIsNoData(false);

        EvaluateItemAnchorModel anchorModel = new EvaluateItemAnchorModel();

        anchorModel.setAbsId(UserManager.getInstance().getCurrentGuid());

        anchorModel.setAbsImage(UserManager.getInstance().getCurrentHeadUrl());

        anchorModel.setAbstitle(UserManager.getInstance().getCurrentNickName());

        model.setAnchor(anchorModel);


        return model;

    }

}
