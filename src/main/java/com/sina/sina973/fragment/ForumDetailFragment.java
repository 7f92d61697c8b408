/*
 * Shows one forum reply with its author header, media album, agree and disagree counts and a paged
 * list of comments under it, and lets the user sort, vote, reply, edit, delete or report. onCreate
 * reads the reply id and calls requestDetail. DetailCallback stores forumDetail, binds the header,
 * then calls requestComments. CommentListCallback merges each page into the shared comments list,
 * which CommentAdapter2 renders by reference. EventBus subscribers patch that list in place or
 * fetch the detail again, and registration lasts from onCreate to onDestroy.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import common.framework.app.config.AppConfigReader;
import common.framework.app.event.model.AlbumEditEvent;
import common.framework.app.event.model.CommentDeleteEvent;
import common.framework.app.event.model.CommentSendEvent;
import common.framework.app.event.model.OfflineEvent;
import common.framework.app.event.model.ReplyChangeEvent;
import common.framework.app.event.model.ReviewEvent;
import common.framework.app.event.model.TopicChangeEvent;
import common.framework.app.ui.dialog.ReplyDialog;

import com.android.overlay.RunningEnvironment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.db4o.DbContextHolder;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.activity.MaoZhuaForumDetailActivity;
import com.sina.sina973.activity.ReplyCommentActivity;
import com.sina.sina973.bussiness.Evaluate.EvaluateUtils;
import com.sina.sina973.bussiness.adapter.AlbumAdapter;
import com.sina.sina973.bussiness.forum.topic.TopicSectionUtils;
import com.sina.sina973.bussiness.promotion.ForumPromptDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.custom.popup.commentinput.InputBottomView;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.EntireSpaceListView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.shimmer.ShimmerFrameLayout;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.DelForumCommentRequestModel;
import com.sina.sina973.requestmodel.EvaluateListRequestModel;
import com.sina.sina973.requestmodel.ReplyTopicDetailRequestModel;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MaozhuaForumDetailModel;
import com.sina.sina973.returnmodel.SendCommentModel;
import com.sina.sina973.returnmodel.SwitchConfigModel;
import com.sina.sina973.returnmodel.TopicAnchorModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.DeviceUtils;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the header, footer, state view and title bar all send taps to
 * onClick, which branches on the view id. Implements UserAddedListener so the vote state can be
 * reloaded after a login.
 */
public class ForumDetailFragment extends BaseFragment2 implements View.OnClickListener, UserAddedListener {


    /**
     * Value of the "commentid" intent extra. It is the absId for the detail, comment list,
     * attitude query and vote requests.
     */
    String commentId;
    /**
     * Stays null until DetailCallback stores a parsed model. bindDetail, the vote branches of
     * onClick, buildShareModel and CommentAdapter2.getView all dereference it.
     */
    MaozhuaForumDetailModel forumDetail;
    /**
     * Read by showReplyInput when replyMode is 1, 2 or 3, and by buildLocalComment; it must be
     * non-null in those reply modes.
     */
    EvaluateItemModel parentComment;
    private TextView positiveSortButton;
    private TextView manageButton;
    private TextView floorLabel;
    private TextView floorCountView;
    private TextView topicTitleView;
    private TextView closeTipView;
    private SwitchConfigModel switchConfig;
    PullToRefreshListView refreshListView;
    private EntireSpaceListView mediaListView;

    /**
     * Pixel amounts that updateFooterState subtracts from the screen height so the empty footer
     * fills only the space left over.
     */
    int offsetTop;
    int offsetBottom;
    /**
     * Picks the hint or prefilled text in showReplyInput. It is compared with the three mode
     * constants below and with the literal 3.
     */
    int replyMode;
    private CommentAdapter2 commentAdapter;
    private LoadingStateView pageStateView;
    private AlbumAdapter mediaAdapter;
    View headerView;
    private View retryView;
    private ColorSimpleDraweeView authIconView;
    private TextView authNameView;
    private TextView replyButton;
    private ViewGroup contentContainer;
    private View topicContainer;
    InputBottomView inputBar;
    CommentInputDialog inputDialog;
    private TextView reverseSortButton;
    private TextView editButton;
    private TextView deleteButton;
    private View commentBarView;
    private TextView commentCountView;
    private TextView timeLabel;
    private View headerActionView;


    private View placeholderView;
    private TextView shareButton;
    TextView agreeButton;
    TextView caiButton;
    private View emptyFooterView;
    private PullEventProxy<ListView> scrollListener;


    /**
     * Next comment page to request. resetPaging sets it to 1, and a non-empty page sets it to that
     * page plus one. requestDetail also passes it to the dispatcher as the page argument.
     */
    private int pageIndex = 1;
    /**
     * Id of the last comment of the most recent non-empty page, sent as max_id so the server can
     * continue after it. It is empty after resetPaging.
     */
    private String lastCommentId = "";
    private int pageSize = 10;
    private View emptyView;
    /**
     * Starts at 1 so initFloorView can format a label before the detail arrives; bindDetail
     * overwrites it with the server floor.
     */
    private int floorNumber = 1;
    /**
     * Its name() is sent as the sort parameter. onCommentSendSuccess uses it to decide whether a
     * new comment goes at the end or at the top.
     */
    private EvaluateUtils.Sort sortOrder = EvaluateUtils.Sort.time_positive;
    private ListView listView;
    /**
     * The same list instance is handed to CommentAdapter2 by setItems, so clearing or adding here
     * changes the rows once notifyDataSetChanged runs.
     */
    private List<EvaluateItemModel> comments = new ArrayList<>();
    ShimmerFrameLayout shimmerView;
    /**
     * Reset to comments.size() after each page and moved by one on a local delete or send. It
     * counts loaded rows, not a server total.
     */
    private int totalCount = 0;

    /**
     * Reply modes for showReplyInput: a new comment, a reply to a comment with a "回复" hint, and a
     * reply to a reply whose text is prefilled.
     */
    private final int modeComment = 0;
    private final int modeReplyToComment = 1;
    private final int modeReplyToReply = 2;
    private ColorSimpleDraweeView authorAvatarView;
    private TextView authorNameView;


    /**
     * Copies forumDetail into the header views. It expects forumDetail and its anchor to be
     * non-null; DetailCallback guarantees the anchor by filling in a blank one before calling
     * this.
     */
    private void bindDetail() {

        // The certification badge and its name are shown only when the anchor has a non-empty auth
        // icon; otherwise both are hidden together.
        if (forumDetail.getAnchor().getAuthIcon() != null && !TextUtils.isEmpty(forumDetail.getAnchor().getAuthIcon())) {
            authIconView.loadImage(forumDetail.getAnchor().getAuthIcon(), authIconView, false);
            authNameView.setText(forumDetail.getAnchor().getAuthName());
            authIconView.setVisibility(View.VISIBLE);
            authNameView.setVisibility(View.VISIBLE);
        } else {
            authIconView.setVisibility(View.GONE);
            authNameView.setVisibility(View.GONE);
        }

        authorAvatarView.loadImage(forumDetail.getAnchor().getAbsImage(), authorAvatarView, false);
        authorNameView.setText(forumDetail.getAnchor().getAbstitle());


        // When the author is the current user, the manage, delete and edit buttons are shown and
        // the more_operate (report) button is hidden; for anyone else it is the other way round.
        if (UserManager.getInstance().isMe(forumDetail.getAnchor().getAbsId())) {
            manageButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
        } else {
            manageButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        }

        // Floor label example: floor 1 gives "沙发", floor 2 gives "板凳", and floor 7 gives "7楼". The
        // title bar text is formatted from the reply_floor resource with the same number.
        floorNumber = forumDetail.getFloor();
        String floorText = floorNumber == 1 ? "沙发" : (floorNumber == 2 ? "板凳" : (floorNumber + "楼"));
        floorLabel.setText(floorText);
        floorCountView.setText(String.format(getResources().getString(R.string.reply_floor), floorNumber));
        timeLabel.setText(DateTimeUtils.formatDateTimeCompact(forumDetail.getUpdateTime()));

        // The counts are written as plain integers because VoteCallback later parses these same
        // texts with Integer.parseInt to add or subtract one.
        agreeButton.setText(forumDetail.getStat().getAgreeCount() + "");
        caiButton.setText(forumDetail.getStat().getCaiCount() + "");

        // A new AlbumAdapter is built on every bind, so a fetched-again detail, for example after
        // an album edit, fully replaces the media rows.
        mediaAdapter = new AlbumAdapter();
        mediaAdapter.setItems(forumDetail.getMedias());
        mediaAdapter.setContext(getActivity());

        mediaListView.setAdapter(mediaAdapter);


        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));

        // At first bind totalCount is still 0, because comments are requested only after this
        // method returns; CommentListCallback updates this label later.
        commentCountView.setText(String.format(getResources().getString(R.string.msg_counts_format), totalCount));


        if (forumDetail.getTopic() != null) {
            topicContainer.setVisibility(View.VISIBLE);
            topicTitleView.setText(forumDetail.getTopic().getAbstitle());
        } else {
            topicContainer.setVisibility(View.GONE);
        }

        // The same canReply check on the section info also decides whether each comment row shows
        // its more button in CommentAdapter2.
        if (TopicSectionUtils.canReply(forumDetail.getSectionInfo())) {

            replyButton.setVisibility(View.VISIBLE);
        } else {
            replyButton.setVisibility(View.GONE);
        }

    }
    


    /**
     * 刷新评论列表
     */
    private void refreshCommentList() {
        // Passes the shared list reference, not a copy, then redraws. Every mutation of comments
        // needs this call or a notifyDataSetChanged to become visible.
        commentAdapter.setItems(comments);
        commentAdapter.notifyDataSetChanged();
    }


    private void loadUserStatus() {
        // Asks for the user's attitude on this reply with type "forum"; CheckStateCallback
        // receives the answer. It runs after the detail loads for a logged-in user and again after
        // a login.
        CommentRequest.queryAttitude(commentId, "forum", new CheckStateCallback(this));

    }


    private void readIntentExtras() {
        // The id comes from the host activity's intent under the same "commentid" key that
        // startReplyActivity writes. With no intent, commentId stays null.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            commentId = intent.getStringExtra("commentid");
        }
    }


    private void initHeaderView() {
        // Inflated without a parent because it is added to the list as a header view later. It
        // must exist before initRefreshList calls addHeaderView.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.maozhua_forum_detail_header, null);
        authorAvatarView = headerView.findViewById(R.id.user_icon);
        authorNameView = headerView.findViewById(R.id.user_name);
        shareButton = headerView.findViewById(R.id.more_operate);
        shareButton.setOnClickListener(this);

        floorLabel = headerView.findViewById(R.id.floor_label);
        placeholderView = headerView.findViewById(R.id.place_holder);
        editButton = headerView.findViewById(R.id.edit_btn);
        editButton.setOnClickListener(this);
        deleteButton = headerView.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        manageButton = headerView.findViewById(R.id.manage_btn);
        manageButton.setOnClickListener(this);
        timeLabel = headerView.findViewById(R.id.reply_time);


        // The vote labels, sort buttons and comment bar all send this fragment's onClick, which
        // branches on their ids.
        headerActionView = headerView.findViewById(R.id.card_menu_item_container);
        headerActionView.setOnClickListener(this);
        agreeButton = (TextView) headerView.findViewById(R.id.card_menu_upvote_label);
        agreeButton.setOnClickListener(this);
        caiButton = (TextView) headerView.findViewById(R.id.card_menu_downvote_label);
        caiButton.setOnClickListener(this);
        commentCountView = headerView.findViewById(R.id.comment_count);
        reverseSortButton = headerView.findViewById(R.id.reversed_sort);
        reverseSortButton.setOnClickListener(this);
        positiveSortButton = headerView.findViewById(R.id.positive_sort);
        positiveSortButton.setOnClickListener(this);
        commentBarView = headerView.findViewById(R.id.capture_holder);
        commentBarView.setOnClickListener(this);

        mediaListView = headerView.findViewById(R.id.media_list);
        closeTipView = headerView.findViewById(R.id.close_tip);
        closeTipView.setOnClickListener(this);
        authIconView = headerView.findViewById(R.id.auth_icon);
        authNameView = headerView.findViewById(R.id.auth_name);
        replyButton = headerView.findViewById(R.id.more_btn);
        authIconView.setOnClickListener(this);
        authNameView.setOnClickListener(this);

        topicContainer = headerView.findViewById(R.id.topic_container);
        // Opens the topic's detail screen only when the reply belongs to a topic with a non-empty
        // id; otherwise the tap does nothing.
        topicContainer.setOnClickListener(view -> {
            if (forumDetail.getTopic() != null && !TextUtils.isEmpty(forumDetail.getTopic().getAbsId())) {
                Intent intent = new Intent(getActivity(), MaoZhuaForumDetailActivity.class);
                intent.putExtra("topicId", forumDetail.getTopic().getAbsId());
                getActivity().startActivity(intent);
            }
        });
        topicTitleView = headerView.findViewById(R.id.topic_title);

        // Opens a ReplyDialog titled "回复" whose choice is handled by ReplyDialogCallback.
        replyButton.setOnClickListener(view -> {
            new ReplyDialog(getActivity(), new ReplyDialogCallback(this), "回复").show();
        });
    }


    /**
     * The order matters: the header and footer must exist before initRefreshList adds the header
     * and sets the adapter. The state view is attached first so it covers the content while
     * loading.
     */
    private void initViews(View rootView) {
        initStateView(rootView);
        initFloorView(rootView);
        initHeaderView();
        initFooterView();
        initRefreshList(rootView);
        initInputBar(rootView);
    }


    @Override
    public void onUserAdded(String uid, PlatformType platform, UserItem userItem) {
        // After a login, the attitude is queried again so the vote buttons reflect the newly
        // logged-in user.
        loadUserStatus();
    }


    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The title bar back button closes the page with the slide-out animation.
        if (id == R.id.iv_title_left) {
            closePage();
        } else if (id == R.id.more_operate) {
            // Reports this reply: buildShareModel condenses its text media into one comment model,
            // which is sent with the "bbs" type.
            ComplainFragment.startComplain(getActivity(), "bbs", buildShareModel());
        } else if (id == R.id.reversed_sort) {
            // Switching the sort highlights the chosen button, empties the list and fetches page 1
            // again with the new sort name.
            sortOrder = EvaluateUtils.Sort.time_reverse;
            reverseSortButton.setTextColor(Color.parseColor("#FE6651"));
            positiveSortButton.setTextColor(Color.parseColor("#343434"));
            resetPaging();
            requestComments();
        } else if (id == R.id.positive_sort) {// 正序
            sortOrder = EvaluateUtils.Sort.time_positive;
            reverseSortButton.setTextColor(Color.parseColor("#343434"));
            positiveSortButton.setTextColor(Color.parseColor("#FE6651"));
            resetPaging();
            requestComments();
        } else if (id == R.id.close_tip) {
            closeTipView.setVisibility(View.GONE);
        } else if (id == R.id.retry_view) {
            resetPaging();
            requestComments();
        } else if (id == R.id.auth_icon || id == R.id.auth_name) {
            TopicDetailFragment.openTopicDetail(getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
        } else if (id == R.id.error) {
            if (comments.size() <= 0) {
                pageStateView.setState(0);
                reloadDetail();
            }
        } else if (id == R.id.card_menu_upvote_label) {
            // Voting needs a login; otherwise the login flow starts and nothing is sent.
            if (UserManager.getInstance().isLogin() == false) {
                UserManager.getInstance().doLogin(getActivity());
                return;
            }
            // A request goes out only when the user has neither agreed nor disagreed. In that
            // state the upvote sends action "1".
            if (!forumDetail.isAgree() && !forumDetail.isCai()) {
                if (!forumDetail.isAgree()) {
                    CommentRequest.sendAttitude(commentId, "forum", "1",
                            new VoteCallback("1", forumDetail, agreeButton, caiButton));
                } else {
                    CommentRequest.sendAttitude(commentId, "forum", "2",
                            new VoteCallback("2", forumDetail, agreeButton, caiButton));
                }
            }
        } else if (id == R.id.card_menu_downvote_label) {
            if (UserManager.getInstance().isLogin() == false) {
                UserManager.getInstance().doLogin(getActivity());
                return;
            }
            // Under the same condition, the downvote sends action "5"; VoteCallback updates both
            // counters once the server accepts.
            if (!forumDetail.isAgree() && !forumDetail.isCai()) {
                if (!forumDetail.isCai()) {
                    CommentRequest.sendAttitude(commentId, "forum", "5",
                            new VoteCallback("5", forumDetail, agreeButton, caiButton));
                } else {
                    CommentRequest.sendAttitude(commentId, "forum", "2",
                            new VoteCallback("2", forumDetail, agreeButton, caiButton));
                }
            }
        } else if (id == R.id.delete_btn) {
            // Deletion waits for confirmation. ExchangeConfirmListener handles the positive button
            // and DialogDismissClickListener the negative one.
            CustomAlertDialog.Builder dlg = new CustomAlertDialog.Builder(getActivity());
            dlg.setTitle("提示");
            dlg.setMessage("确认删除吗？");
            dlg.setPositiveButton("确定", new ExchangeConfirmListener(this));
            dlg.setNegativeButton("取消", new DialogDismissClickListener(this));
            dlg.create().show();
        } else if (id == R.id.edit_btn) {
            // The editor receives a new model carrying only the id, stats, update time and media
            // list of this reply, not the whole forumDetail.
            MaozhuaForumDetailModel forumDetailModel = new MaozhuaForumDetailModel();
            forumDetailModel.setAbsId(commentId);
            forumDetailModel.setStat(forumDetail.getStat());
            forumDetailModel.setUpdateTime(forumDetail.getUpdateTime());
            forumDetailModel.setMedias(forumDetail.getMedias());
            PostEditFragment.startEditReply(getActivity(), forumDetailModel, "");
        }


    }


    /**
     * Drops a deleted comment from the local list by absId. An id that is not among the loaded
     * rows is ignored, and the count is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDeleteSuccess(CommentDeleteEvent event) {
        String commentId = event.getCommentId();

        EvaluateItemModel target = null;
        for (EvaluateItemModel comment : comments) {
            if (comment.getAbsId().equals(commentId)) {
                target = comment;
                break;
            }
        }
        if (target == null) {
            return;
        }
        comments.remove(target);
        totalCount--;
        commentCountView.setText(String.format(getResources().getString(R.string.msg_counts_format), totalCount));
        // When the last loaded row goes away, the empty footer is added and switched to its empty
        // state (1) so the list area is not left blank.
        if (comments.size() <= 0) {
            listView.addFooterView(emptyFooterView);
            updateFooterState(1);
        }
        refreshCommentList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSendSuccess(CommentSendEvent event) {
        SendCommentModel sendComment = event.getSendComment();
        if (comments.size() <= 0) {
            listView.removeFooterView(emptyFooterView);
        }
        int replyType = event.getSendType();
        // Send type 1 is an edit: every loaded row with the sent id gets the new text, and the
        // count stays the same.
        if (replyType == 1) {
            for (EvaluateItemModel comment : comments) {
                if (comment.getAbsId().equals(sendComment.getAbsId())) {
                    comment.setAbstitle(sendComment.getContent());
                }
            }
            commentAdapter.notifyDataSetChanged();
        } else if (replyType == 0) {
            totalCount++;
            commentCountView.setText(String.format(getResources().getString(R.string.msg_counts_format), totalCount));
            if (sortOrder.name().equals(EvaluateUtils.Sort.time_positive.name())) {
                comments.add(buildLocalComment(sendComment));
            } else if (sortOrder.name().equals(EvaluateUtils.Sort.time_reverse.name())) {
                comments.add(0, buildLocalComment(sendComment));
            }
            refreshCommentList();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicChange(TopicChangeEvent event) {
        requestDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflie(OfflineEvent event) {
        // "topic" is ignored, "reply" clears paging and reloads everything from page 1, and
        // "review" closes the activity. Any other type does nothing.
        String eventType = event.getType();
        switch (eventType) {
            case "topic": {
                break;
            }
            case "reply": {
                resetPaging();
                reloadDetail();
                break;
            }
            case "review": {
                getActivity().finish();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyChange(ReplyChangeEvent event) {
        requestDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAlbumSuccess(AlbumEditEvent event) {
        requestDetail();
    }


    /**
     * PULL_FROM_END allows only pull-up loading at the bottom, handled by RefreshCallback. The
     * header is added before setAdapter, which ListView requires on older Android versions.
     */
    private void initRefreshList(View rootView) {
        refreshListView = rootView.findViewById(R.id.refresh_list);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.setOnRefreshListener(new RefreshCallback(this));
        // CommentListCallback resets this proxy when a network result for page 1 arrives.
        scrollListener = new PullEventProxy<>(refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(scrollListener);
        listView = refreshListView.getRefreshableView();
        commentAdapter = new CommentAdapter2(getActivity());
        listView.addHeaderView(headerView);
        listView.setAdapter(commentAdapter);
    }

    private void initInputBar(View rootView) {
        // The bottom bar takes text only, with emoji and image hidden. Taps go to
        // InputBarCallback, and its layout changes are reported to InputBarLayoutListener.
        inputBar = rootView.findViewById(R.id.new_repy_bottombar);
        inputBar.setInputClickListener(new InputBarCallback(this));
        inputBar.setEmojiVisible(false);
        inputBar.setImageVisible(false);
        inputBar.setHint("输入回复内容");
        inputBar.getViewTreeObserver().addOnGlobalLayoutListener(new InputBarLayoutListener(this));
    }


    private void initStateView(View rootView) {
        contentContainer = rootView.findViewById(R.id.content_container);
        // The loading overlay is attached over the content container with this fragment as its
        // listener. It starts in state 0 because the list is still empty when the view is first
        // built.
        pageStateView = new LoadingStateView(getActivity());
        pageStateView.attachTo(contentContainer, this);
        pageStateView.setTitle(R.string.msg_labels_loading);
        if (comments.size() <= 0) {
            pageStateView.setState(0);
        }
    }

    private void initFloorView(View rootView) {
        // The back button and the floor label live in the title bar, outside the list header. The
        // label shows the default floor until bindDetail runs.
        ImageView backButton = rootView.findViewById(R.id.iv_title_left);
        backButton.setOnClickListener(this);
        floorCountView = rootView.findViewById(R.id.show_floor);
        floorCountView.setText(String.format(getResources().getString(R.string.reply_floor), floorNumber));
    }


    /**
     * GET with cache enabled, no loading UI and no retry, parsed into one MaozhuaForumDetailModel;
     * DetailCallback handles the result.
     */
    final void requestDetail() {
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setShowLoading(false);
        httpRequestConfig.setRetryEnabled(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnDataClass(MaozhuaForumDetailModel.class);
        ReplyTopicDetailRequestModel requestModel = new ReplyTopicDetailRequestModel(ApiConstants.HOST, ApiConstants.REPLY_TOPIC_DETAIL);
        requestModel.setAbsId(commentId);
        RequestDispatcher.dispatchRequest(true, pageIndex, requestModel, httpRequestConfig, new DetailCallback(), null);
    }

    /**
     * Requests one page as a list of EvaluateItemModel. The page size sent is
     * ApiConstants.PAGE_COUNT, and max_id is the last loaded id, or empty for a fresh start.
     * CommentListCallback treats task page 1 as a replacement of the list.
     */
    final void requestComments() {
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setShowLoading(false);
        httpRequestConfig.setRetryEnabled(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        httpRequestConfig.setReturnDataClass(EvaluateItemModel.class);
        EvaluateListRequestModel requestModel = new EvaluateListRequestModel(ApiConstants.HOST, ApiConstants.EVALUATE_LIST);
        requestModel.setAbsId(commentId);
        requestModel.setSort(sortOrder.name());
        requestModel.setPage(pageIndex);
        requestModel.setCount(ApiConstants.PAGE_COUNT);
        requestModel.setMax_id(lastCommentId);
        RequestDispatcher.dispatchRequest(true, pageIndex, requestModel, httpRequestConfig, new CommentListCallback(), null);
    }


    /**
     * Clears the shared list in place, so the adapter shows no rows at its next redraw. Callers
     * follow it with a request.
     */
    final void resetPaging() {
        pageIndex = 1;
        lastCommentId = "";
        comments.clear();
    }


    /**
     * Launches the host activity with the "commentid" extra that readIntentExtras reads back.
     */
    public static void startReplyActivity(Activity activity, String commentId) {
        Intent intent = new Intent(activity, ReplyCommentActivity.class);
        intent.putExtra("commentid", commentId);
        activity.startActivity(intent);
    }


    final void closePage() {
        // overridePendingTransition must come right after finish for the slide animation to apply
        // to this exit.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left1, R.anim.slide_out_right1);
    }

    /**
     * Creates the input dialog once, bound to the bottom bar, and reuses it afterwards. The hint
     * or prefilled text is changed only while the dialog is hidden, so an open dialog keeps what
     * the user typed.
     */
    final void showReplyInput() {
        if (inputDialog == null) {
            inputDialog = CommentInputDialog.newInstance();
            inputDialog.bindInputView(inputBar);
            inputDialog.setCallback(new CommentInputCallback2(this));
        }
        if (inputDialog.isVisible() == false) {
            if (replyMode == modeComment) {
                inputDialog.setHint("请输入回复内容");
            } else if (replyMode == modeReplyToComment) {
                // Mode 1 addresses the parent comment's author by name; modes 2 and 3 instead
                // prefill the parent comment's own text.
                inputDialog.setHint("回复 " + parentComment.getAnchor().getAbstitle() + ":");
            } else if (replyMode == modeReplyToReply) {
                inputDialog.setContent(parentComment.getAbstitle());
            } else if (replyMode == 3) {
                inputDialog.setContent(parentComment.getAbstitle());
            }
        }
        // The dialog opens directly once the exam is finished, by the user flag or by the
        // preference that onCreate resets to false; otherwise ForumPromptDialog is shown and
        // receives the dialog and fragment manager.
        if (UserManager.getInstance().isFinishExam() || PreferenceUtils.getBoolean(getActivity(), "isFinishExam", "isFinishExam", false)) {
            inputDialog.show(getFragmentManager(), "input");

        } else {
            ForumPromptDialog forumPromptDialog = new ForumPromptDialog(getActivity(), inputDialog, getFragmentManager());
            forumPromptDialog.show();
        }
    }

    /**
     * The loading dialog is shown before the login check. A logged-out user has it dismissed and
     * gets a login prompt, built on DbContextHolder.context, instead of a request.
     */
    public void deleteComment(String replyId) {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        ToastHelper toastHelper = new ToastHelper(getActivity());
        loadingDialog.setMessage(getString(R.string.msg_deleting));
        loadingDialog.show();
        if (!UserManager.getInstance().isLogin()) {
            loadingDialog.dismissLoading();
            CustomAlertDialog.Builder dlg = new CustomAlertDialog.Builder(DbContextHolder.context);
            dlg.setTitle("提示");
            dlg.setMessage("请登录您的账号");
            dlg.setPositiveButton("确定", new LoginConfirmListener(this));
            dlg.setNegativeButton("取消", new LoginCancelListener(this));
            dlg.create().show();
            return;
        }
        // The delete call sends the current gtoken, deadline and guid with the reply id, and
        // always uses page 2 for the dispatcher. TaskResultCallback receives the loading dialog
        // and toast helper.
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        DelForumCommentRequestModel requestModel = new DelForumCommentRequestModel(ApiConstants.HOST, ApiConstants.DEL_FORUM_COMMENT);
        requestModel.setAbsId(replyId);
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        RequestDispatcher.dispatchRequest(true, 2, requestModel, httpRequestConfig,
                new TaskResultCallback(this, loadingDialog, toastHelper), null);
    }


    /**
     * Merges one page of comments. A result that arrives after the fragment is detached or its
     * activity is finishing is dropped before any view is touched.
     */
    class CommentListCallback implements TaskCallback {
        final ForumDetailFragment fragment = ForumDetailFragment.this;

        @Override
        public void onTaskFinished(TaskModel task) {
            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            TaskTypeEnum taskType = task.getReturnInfo().getTaskType();
            boolean isTaskRun = task.isTaskRun();
            try {
                // The empty footer is removed first on every result, so the finally block can add
                // it again without it appearing twice.
                listView.removeFooterView(emptyFooterView);
                List<EvaluateItemModel> newComments = (List<EvaluateItemModel>) task.getReturnModel();
                if (newComments != null && newComments.size() > 0) {
                    // Page 1 replaces the list instead of appending. The pull proxy is reset only
                    // for a network result, not a cached one.
                    if (task.getPage() == 1) {
                        comments.clear();
                        if (taskType == TaskTypeEnum.getNet) {
                            scrollListener.reset();
                        }
                    }
                    comments.addAll(newComments);
                    refreshCommentList();
                    // Example: page 1 returns 10 comments, so pageIndex becomes 2 and
                    // lastCommentId becomes the tenth comment's id for the next max_id.
                    pageIndex = task.getPage() + 1;
                    lastCommentId = newComments.get(newComments.size() - 1).getAbsId();
                    refreshListView.setHideFooterView(false);
                    pageStateView.setState(2);
                } else {
                    // An empty page after the first one means the end was reached, and a toast
                    // says so. An empty first page just redraws, possibly with a cleared list.
                    if (pageIndex > 1) {
                        ToastHelper toastHelper = new ToastHelper(getActivity());
                        toastHelper.setText3("没有更多数据了");
                        toastHelper.show();
                    } else {
                        refreshCommentList();
                    }
                    refreshListView.setHideFooterView(true);
                }
                // The count label shows how many rows are loaded, so after two full pages of 10 it
                // reads 20.
                totalCount = comments.size();
                commentCountView.setText(String.format(getResources().getString(R.string.msg_counts_format), totalCount));
            } finally {
                refreshListView.onRefreshComplete();
                // When the task did not run, an auto-refresh result schedules RefreshRunnable5.
                // Otherwise an empty list gets the footer: empty state 1 for a "200" result, retry
                // state 2 for anything else.
                if (!isTaskRun) {
                    if (task.getIsAuToRefresh()) {
                        new Handler().post(new RefreshRunnable5(this));
                    } else if (comments.size() <= 0) {
                        shimmerView.setVisibility(View.GONE);
                        listView.addFooterView(emptyFooterView);
                        if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                            updateFooterState(1);
                        } else {
                            updateFooterState(2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the detail response into the header and then starts the comment load. The same
     * detached or finishing guard as the comment callback applies.
     */
    private class DetailCallback implements TaskCallback {
        @Override
        public void onTaskFinished(TaskModel task) {
            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A 1003 result shows the "deleted" dialog, which closes the activity on confirm or
            // cancel, and posts a ReviewEvent of type "review"; nothing is bound.
            if (String.valueOf(1003).equalsIgnoreCase(task.getResult())) {
                pageStateView.setState(1);
                CustomAlertDialog.Builder dlg = new CustomAlertDialog.Builder(getActivity());
                dlg.setTitle("提示");
                dlg.setMessage("该帖子已被删除了！");
                dlg.setPositiveButton("确定", (dialog, which) -> {
                    getActivity().finish();
                    dialog.dismiss();
                });
                dlg.setOnCancelListener((dialog) -> {
                    getActivity().finish();
                });
                dlg.create().show();
                ReviewEvent reviewEvent = new ReviewEvent();
                reviewEvent.setType("review");
                EventBus.getDefault().post(reviewEvent);
                return;
            }
            boolean result = task.getReturnModel() != null && task.getReturnModel() instanceof MaozhuaForumDetailModel;
            if (result) {
                forumDetail = (MaozhuaForumDetailModel) task.getReturnModel();
                // A missing anchor is replaced by one with empty strings, so bindDetail and
                // buildShareModel can read its fields without null checks.
                if (forumDetail.getAnchor() == null) {
                    TopicAnchorModel anchorModel = new TopicAnchorModel();
                    anchorModel.setAbsId("");
                    anchorModel.setAbstitle("");
                    anchorModel.setAbsImage("");
                    anchorModel.setAttend(false);
                    anchorModel.setAuthIcon("");
                    anchorModel.setAuthName("");
                    forumDetail.setAnchor(anchorModel);
                }
                /**
                 * 处理下载按钮显示
                 */
                if (switchConfig.getDownload_button() == 0) {  // 下载按钮隐藏
                    if (forumDetail.getMedias() != null && forumDetail.getMedias().size() > 0) {
                        List<AlbumItemModel> medias = new ArrayList<>();
                        for (AlbumItemModel it : forumDetail.getMedias()) {
                            if (!it.getType().equalsIgnoreCase("game")) {
                                medias.add(it);
                            }
                        }
                        forumDetail.setMedias(medias);
                    }
                }
                // The steps run in this order: bind the header, query the vote state only when
                // logged in, and then request comments. Comment rows read forumDetail, so it must
                // be set first.
                bindDetail();

                if (UserManager.getInstance().isLogin()) {
                    loadUserStatus();
                }
                requestComments();

                pageStateView.setState(2);
            } else {
                pageStateView.setState(1);
            }
        }

    }

    /**
     * Updates the vote labels after the server accepts an attitude. It holds the model and the two
     * labels passed in by onClick and parses their current text as the base count.
     */
    private class VoteCallback implements TaskCallback {
        TextView caiView;
        String action;
        TextView agreeView;
        MaozhuaForumDetailModel detail;

        public VoteCallback(String action, MaozhuaForumDetailModel forumDetail, TextView agreeView,
                            TextView caiView) {
            this.action = action;
            this.agreeView = agreeView;
            this.caiView = caiView;
            this.detail = forumDetail;
        }

        @Override
        public void onTaskFinished(TaskModel task) {
            // Nothing changes unless the result is "200", so a failed request leaves both labels
            // and flags as they were.
            if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                // Action "1" selects agree and adds one; if disagree was set, it is cleared and
                // lowered by one, clamped at 0.
                if (action == "1") {
                    agreeView.setSelected(true);
                    agreeView.setText((Integer.parseInt(agreeView.getText().toString()) + 1) + "");
                    detail.setIsAgree(true);
                    if (caiView != null && detail.isCai()) {//如果点赞同时，存在点踩同时也要取消
                        caiView.setSelected(false);
                        int totalDisagree = Integer.parseInt(caiView.getText().toString()) - 1;
                        if (totalDisagree <= 0)
                            totalDisagree = 0;
                        caiView.setText(totalDisagree + "");
                        detail.setIsCai(false);
                    }
                } else if (action == "2") {
                    agreeView.setSelected(false);
                    int totalDisagree1 = Integer.parseInt(agreeView.getText().toString());
                    totalDisagree1--;
                    if (totalDisagree1 <= 0)
                        totalDisagree1 = 0;
                    agreeView.setText(totalDisagree1 + "");
                    detail.setIsAgree(false);
                } else if (action == "5") {
                    if (caiView != null) {
                        caiView.setSelected(true);
                        caiView.setText((Integer.parseInt(caiView.getText().toString()) + 1) + "");
                        detail.setIsCai(true);
                    }
                    if (detail.isAgree()) {//如果点踩同时，存在点赞同时也要取消
                        agreeView.setSelected(false);
                        int totalDisagree = Integer.parseInt(agreeView.getText().toString()) - 1;
                        if (totalDisagree <= 0)
                            totalDisagree = 0;
                        agreeView.setText(totalDisagree + "");
                        detail.setIsAgree(false);
                    }
                } else if (action == "2") {
                    if (caiView != null) {
                        caiView.setSelected(false);
                        int totalDisagree1 = Integer.parseInt(caiView.getText().toString());
                        totalDisagree1--;
                        if (totalDisagree1 <= 0)
                            totalDisagree1 = 0;
                        caiView.setText(totalDisagree1 + "");
                        detail.setIsCai(false);
                    }
                }
            }

        }
    }

    /**
     * Renders comment rows from the list given to setItems. getItem returns null for an empty
     * list, and getView then leaves the recycled row's content as it was.
     */
    public class CommentAdapter2 extends BaseAdapter {
        final ForumDetailFragment fragment = ForumDetailFragment.this;
        Activity activity;
        List<EvaluateItemModel> items = new ArrayList<>();


        public CommentAdapter2(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if (items.size() > 0) {
                return items.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern, inflating once per recycled view and caching child lookups
         * in the tag. Because rows are reused, each visibility is set on every branch before
         * content is bound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EvaluateItemModel model = (EvaluateItemModel) getItem(position);
            CommentViewHolder holder = null;
            if (convertView == null) {
                holder = new CommentViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.maozhua_forum_reply_item, null);
                holder.contentLayout = convertView.findViewById(R.id.comment_container);
                holder.fakeLayout = convertView.findViewById(R.id.emptyView);
                holder.avatarView = convertView.findViewById(R.id.comment_user_icon);
                holder.nickNameView = convertView.findViewById(R.id.comment_user_name);
                holder.parentTagView = convertView.findViewById(R.id.reply_label);
                holder.parentNameView = convertView.findViewById(R.id.user_parent_name);
                holder.editView = convertView.findViewById(R.id.content_menu_transform);
                holder.deleteView = convertView.findViewById(R.id.comment_delete_btn);
                holder.parentClickView = convertView.findViewById(R.id.rl_reply_to_comment);
                holder.likeView = convertView.findViewById(R.id.comment_like);
                holder.contentTextView = convertView.findViewById(R.id.content);
                holder.replyView = convertView.findViewById(R.id.comment_repay);
                holder.timeView = convertView.findViewById(R.id.comment_time);
                holder.authIconView = convertView.findViewById(R.id.auth_icon);
                holder.parentAvatarView = convertView.findViewById(R.id.parent_icon);
                holder.authNameView = convertView.findViewById(R.id.auth_name);
                holder.moreView = convertView.findViewById(R.id.more_btn);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }

            if (model != null) {
                // The auth name text is set here, but whether it shows is decided later by the
                // parent-reply check.
                if (model.getAnchor().getAuthName() != null && !TextUtils.isEmpty(model.getAnchor().getAuthName())) {
                    holder.authNameView.setText(model.getAnchor().getAuthName());
                }
                // Fake items show only the placeholder layout and skip all content binding.
                if (model.isFake()) {
                    holder.fakeLayout.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.GONE);
                } else {
                    holder.fakeLayout.setVisibility(View.GONE);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    final EvaluateItemAnchorModel anchor = model.getAnchor();
                    String avatarUrl = anchor.getAbsImage();
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        holder.avatarView.loadImage(avatarUrl, holder.avatarView, false);
                    }
                    // Only the current user's own comments show edit and delete. Other users'
                    // comments get an avatar click handler with their anchor.
                    if (!UserManager.getInstance().isMe(anchor.getAbsId())) {
                        holder.editView.setVisibility(View.GONE);
                        holder.deleteView.setVisibility(View.GONE);
                        holder.avatarView.setOnClickListener(new AvatarClickListener(this, anchor));
                    } else {
                        holder.editView.setVisibility(View.VISIBLE);
                        holder.editView.setOnClickListener(new EditClickListener(this, model));
                        holder.deleteView.setVisibility(View.VISIBLE);
                        holder.deleteView.setOnClickListener(new DeleteClickListener(this, model));
                    }
                    holder.nickNameView.setText(anchor.getAbstitle());
                    holder.nickNameView.setOnClickListener(new NameClickListener(this, anchor));
                    holder.parentTagView.setVisibility(View.GONE);
                    if (model.getAnchor().getAuthIcon() != null && !TextUtils.isEmpty(model.getAnchor().getAuthIcon())) {
                        holder.authIconView.setVisibility(View.VISIBLE);
                        holder.authIconView.loadImage(model.getAnchor().getAuthIcon(), holder.authIconView, false);
                    } else {
                        holder.authIconView.setVisibility(View.GONE);
                    }
                    holder.parentNameView.setVisibility(View.GONE);
                    holder.parentClickView.setVisibility(View.GONE);
                    holder.parentAvatarView.setVisibility(View.GONE);
                    final EvaluateItemAnchorModel parentAnchor = model.getParent();
                    // The "reply to" line appears only when the parent has a non-empty name that
                    // differs from the author's name. It then shows the parent's name, its
                    // optional icon and the jump area, and hides the auth name.
                    if (parentAnchor != null && !TextUtils.isEmpty(parentAnchor.getAbstitle()) &&
                            !parentAnchor.getAbstitle().equals(anchor.getAbstitle())) {
                        holder.parentTagView.setVisibility(View.VISIBLE);
                        if (parentAnchor.getAuthIcon() != null && !TextUtils.isEmpty(parentAnchor.getAuthIcon())) {
                            holder.parentAvatarView.setVisibility(View.VISIBLE);
                            holder.parentAvatarView.loadImage(parentAnchor.getAuthIcon(), holder.parentAvatarView, false);

                        }
                        holder.parentNameView.setVisibility(View.VISIBLE);
                        holder.parentNameView.setOnClickListener(new EvaluateAnchorClickListener(this, parentAnchor));
                        holder.parentNameView.setText(parentAnchor.getAbstitle());
                        holder.parentClickView.setVisibility(View.VISIBLE);
                        holder.parentClickView.setOnClickListener(new ParentReplyListener(this, anchor, parentAnchor));
                        holder.authNameView.setVisibility(View.GONE);
                    } else {
                        holder.parentAvatarView.setVisibility(View.GONE);
                        if (model.getAnchor().getAuthName() != null && !TextUtils.isEmpty(model.getAnchor().getAuthName())) {
                            holder.authNameView.setVisibility(View.VISIBLE);
                        } else {
                            holder.authNameView.setVisibility(View.GONE);
                        }
                    }
                    holder.contentTextView.setText(model.getAbstitle());
                    holder.timeView.setText(DateTimeUtils.formatDateTimeCompact(model.getUpdateTime()));
                    // The current user cannot like or reply to their own comment, so both views
                    // are hidden and their listeners are not set.
                    if (UserManager.getInstance().isMe(model.getAnchor().getAbsId())) {
                        holder.likeView.setVisibility(View.GONE);
                        holder.replyView.setVisibility(View.GONE);
                    } else {
                        holder.likeView.setVisibility(View.VISIBLE);
                        holder.replyView.setVisibility(View.VISIBLE);
                        holder.likeView.setOnClickListener(new LikeClickListener(this, anchor, model));
                        holder.contentTextView.setOnClickListener(new ContentClickListener(this, anchor, model));
                        holder.replyView.setOnClickListener(new CaiClickListener(this, model));
                    }
                    holder.authIconView.setOnClickListener(new CertificationIntroClickListener9(this));
                    holder.parentAvatarView.setOnClickListener(new ParentAvatarClickListener(this));
                }
            }

            // The more button follows the section's reply permission from forumDetail, so rows
            // need the detail loaded before they render.
            if (TopicSectionUtils.canReply(forumDetail.getSectionInfo())) {
                holder.moreView.setVisibility(View.VISIBLE);
            } else {
                holder.moreView.setVisibility(View.GONE);
            }

            // The listener is set even when the button is hidden. The dialog is titled "评论" and
            // ReplyClickListener gets this row's model.
            holder.moreView.setOnClickListener(view -> {
                new ReplyDialog(getActivity(), new ReplyClickListener(this, model), "评论").show();
            });
            return convertView;
        }

        /**
         * Stores the reference, not a copy; the fragment passes its comments list, so both share
         * later changes.
         */
        public void setItems(List<EvaluateItemModel> models) {
            this.items = models;
        }

        class CommentViewHolder {
            ColorSimpleDraweeView authIconView;
            ColorSimpleDraweeView avatarView;
            TextView nickNameView;
            TextView parentTagView;
            TextView parentNameView;
            TextView editView;
            TextView deleteView;
            TextView contentTextView;
            TextView likeView;
            TextView replyView;
            TextView timeView;
            TextView parentClickView;
            ColorSimpleDraweeView parentAvatarView;
            TextView authNameView;
            TextView moreView;
            View contentLayout;
            View fakeLayout;
        }
    }

    /**
     * The footer is inflated once and added to or removed from the list as the comment count
     * changes. It holds the shimmer, empty and retry children that updateFooterState switches
     * between.
     */
    private void initFooterView() {
        emptyFooterView = getActivity().getLayoutInflater().inflate(R.layout.list_footer_forum, null);
        emptyView = emptyFooterView.findViewById(R.id.emptyView);
        retryView = emptyFooterView.findViewById(R.id.retry_view);
        retryView.setOnClickListener(this);
        shimmerView = emptyFooterView.findViewById(R.id.shimmer_view_container);
    }


    /**
     * Sizes the footer to fill what is left below the header, then shows one child. State 0 is the
     * shimmer, 1 the empty view, 2 the retry button; any other value only resizes.
     */
    private void updateFooterState(int state) {
        try {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams
                    .FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            // Example: a 1920 px screen at density 3 loses 150 px for 50 dp. With offsets of 400
            // and 150 the footer is 1920 - 150 - 400 - 150 = 1220 px tall.
            int height = DeviceUtils.getScreenSize((Context) getActivity())[1];
            height = height - UiUtils.dp2px(getActivity(), 50);
            height = height - offsetTop - offsetBottom;
            params.height = height;
            emptyFooterView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (state) {
            case 0:
                shimmerView.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case 1:
                shimmerView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            case 2:
                shimmerView.setVisibility(View.GONE);
                retryView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Joins the text media of the reply in order, one per line, and skips null and non-text
     * entries. For example, text "a", an image and text "b" give "a\nb". The author's id, name and
     * image go into the anchor.
     */
    private EvaluateItemModel buildShareModel() {
        StringBuilder contentBuffer = new StringBuilder();
        for (AlbumItemModel media : forumDetail.getMedias()) {
            if (media == null) {
                continue;
            }
            if (media.getType().equals("text")) {
                if (contentBuffer.length() > 0) {
                    contentBuffer.append("\n");
                }
                contentBuffer.append(media.getText());
            }
        }
        EvaluateItemModel targetModel = new EvaluateItemModel();
        targetModel.setAbsId(forumDetail.getAbsId());
        targetModel.setAbstitle(contentBuffer.toString());
        EvaluateItemAnchorModel anchorModel = new EvaluateItemAnchorModel();
        anchorModel.setAbsId(forumDetail.getAnchor().getAbsId());
        anchorModel.setAbstitle(forumDetail.getAnchor().getAbstitle());
        anchorModel.setAbsImage(forumDetail.getAnchor().getAbsImage());
        targetModel.setAnchor(anchorModel);
        return targetModel;
    }



    /**
     * Builds a row for a just-sent comment without fetching again. The current user is the author
     * and the current time is the timestamp, and the parent is copied from parentComment's parent
     * when both exist.
     */
    private EvaluateItemModel buildLocalComment(SendCommentModel sendComment) {
        EvaluateItemModel targetModel = new EvaluateItemModel();
        targetModel.setAbsId(sendComment.getAbsId());
        targetModel.setAbstitle(sendComment.getContent());
        targetModel.setUpdateTime(DateTimeUtils.getCurrentDateTime());
        targetModel.setMPointCount(sendComment.getMPointCount());
        EvaluateItemAnchorModel anchorModel = new EvaluateItemAnchorModel();
        anchorModel.setAbsId(UserManager.getInstance().getCurrentGuid());
        anchorModel.setAbstitle(UserManager.getInstance().getCurrentNickName());
        anchorModel.setAbsImage(UserManager.getInstance().getCurrentHeadUrl());
        targetModel.setAnchor(anchorModel);
        if (parentComment != null && parentComment.getParent() != null) {
            EvaluateItemAnchorModel parentAnchor = new EvaluateItemAnchorModel();
            parentAnchor.setAbstitle(parentComment.getParent().getAbstitle());
            parentAnchor.setAbsId(parentComment.getParent().getAbsId());
            targetModel.setParent(parentAnchor);
        }
        return targetModel;
    }


    /**
     * Detail loading always goes through requestDetail; DetailCallback then loads the comments.
     */
    private void reloadDetail() {
        requestDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the stored exam flag on each creation, so showReplyInput relies on UserManager
        // until something sets the preference again.
        PreferenceUtils.putBoolean(getActivity(), "isFinishExam", "isFinishExam", false);
        EventBus.getDefault().register(this);
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        // The switch config is read before reloadDetail because DetailCallback reads it to filter
        // game media. The intent extras are read first because the request needs commentId.
        switchConfig = AppConfigReader.readSwitchConfig(AppContextHolder.getInstance().getContext());
        readIntentExtras();
        reloadDetail();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // When needCreateView() is false the existing mView is returned, so initViews runs only
        // for a freshly inflated view.
        if (!needCreateView())
            return mView;
        mView = inflater.inflate(R.layout.remember_famous_detail_activitys, container, false);
        initViews(mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        // Removes the login listener and the EventBus registration that onCreate added, so no
        // event or login callback reaches a destroyed fragment.
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
