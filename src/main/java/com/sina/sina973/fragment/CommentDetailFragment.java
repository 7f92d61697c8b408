/*
 * Shows one game evaluation, passed in the launching Intent, as the header of a pull-to-refresh
 * list and pages that evaluation's replies below it. onCreate reads the Intent extras and requests
 * page 1. onCreateView then builds the status view, top bar, header, footer, list and input bar in
 * that order. CommentListTaskCallback fills the shared comments and commentIds lists; once a user
 * is logged in, loadCommentStats asks for per-item states for every collected id. Votes update the
 * header views in place through VoteTaskCallback, and newly sent replies arrive through an
 * EventBus CommentSendEvent. finishWithResult reports an edit or delete back to the caller before
 * the activity finishes.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.context.AppContextHolder;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.R;
import com.sina.sina973.activity.CommentDetailActivity;
import com.sina.sina973.activity.CommentShareImgActivity;
import com.sina.sina973.bussiness.Evaluate.EvaluateUtils;
import com.sina.sina973.bussiness.gamedetail.ExpandCloseTextLayout;
import com.sina.sina973.bussiness.promotion.ForumPromptDialog;
import com.sina.sina973.bussiness.usrTask.UsrTaskAdditionObj;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.custom.popup.commentinput.InputBottomView;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.shimmer.ShimmerFrameLayout;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.requestmodel.CountRequestModel;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.EvaluateModel;
import com.sina.sina973.returnmodel.FollowResponseModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.SendCommentModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.CommonUtils2;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.DeviceUtils;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import common.framework.app.config.AppConfigReader;
import common.framework.app.event.model.CommentSendEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailFragment extends BaseFragment2 implements View.OnClickListener, UserAddedListener {
    /**
     * Name shown in the input bar when replying from the header's reply area; it is set from the
     * evaluation author's title.
     */
    String replyTargetName;
    InputBottomView inputBottomView;
    /**
     * Created lazily by showInputDialog and then reused, so its send callback stays bound to the
     * data from the first call.
     */
    CommentInputDialog inputDialog;
    /**
     * The evaluation shown in the header, read from the "data" extra; most click handlers
     * dereference it without a null check.
     */
    EvaluateItemModel evaluateItem;
    /**
     * Game shown in the header's app section; readIntentData fills a new instance from the
     * evaluation's app when no "game" extra is passed.
     */
    MaoZhuaGameDetailModel gameDetail;

    private CommentAdapter commentAdapter;
    PullToRefreshListView refreshListView;
    private ListView listView;
    private View footerView;
    /**
     * Used in showState's footer-height sum; nothing in this class assigns it, so it counts only
     * if set elsewhere.
     */
    int footerHeight;
    /**
     * Kept current by a global-layout listener in bindHeaderView and read by showState to size the
     * footer.
     */
    int headerHeight;
    private TextView editButton, deleteButton, manageButton;
    private ExpandCloseTextLayout contentExpandLayout;
    private TextView agreeView, caiView, replyCountView;
    private RelativeLayout statusContainer;
    private LoadingStateView statusView;
    private View emptyView;
    private View errorView;
    View commentBarView;
    private View appInfoLayout;
    private View ownerLayout;
    private View replyLayout;
    View headerView;
    private ColorSimpleDraweeView appIconView;
    private ColorSimpleDraweeView authIconView;
    private TextView authNameView;
    ShimmerFrameLayout loadingAnimationView;
    SimpleDraweeView anchorAvatarView;
    private ImageView backButton;
    private TextView appTitleView;
    private TextView deviceView;
    private RatingBar ratingBar;
    private TextView refreshHeaderInfo;
    private TextView appEvaluationButton;
    private TextView commentCountView;
    private TextView pointCountView;
    private TextView sortPositiveView;
    private TextView sortReverseView;
    protected PullEventProxy<ListView> footerLoader;
    private View anchorLayoutView;
    private TextView anchorNameView;

    private View appLayout;

    /**
     * Values accepted by showState only; they are separate from the numbers passed to
     * statusView.setState.
     */
    private final int stateLoading = 0;
    private final int stateEmpty = 1;
    private final int stateError = 2;

    /**
     * Reply rows backing CommentAdapter, in the order of the current sortKey; it is cleared on a
     * page-1 response or by resetPaging.
     */
    List<EvaluateItemModel> comments = new ArrayList<EvaluateItemModel>();
    /**
     * Ids sent to loadCommentStats; the header evaluation's id is always put first so its agree
     * and cai state is refreshed along with the replies.
     */
    private List<String> commentIds = new ArrayList<String>();
    /**
     * Next page to fetch; it starts at 1 and is raised only after a page that returned items, so
     * an empty response leaves it unchanged.
     */
    private int pageIndex = 1;
    /**
     * Id of the last reply on the most recent non-empty page; requestComments does not pass it
     * along.
     */
    private String lastCommentId = "";
    private int pageSize = ApiConstants.pageSize;
    /**
     * Either time_positive, where new replies go at the end, or time_reverse, where they go at the
     * front; the sort buttons switch it and onCommentSendSuccess reads it.
     */
    private String sortKey = EvaluateUtils.Sort.time_positive.name();
    /**
     * Set only from an edit result in onActivityResult; back navigation passes it to
     * finishWithResult, so the caller learns of the edit.
     */
    private boolean commentEdited = false;
    /**
     * Seeded from the evaluation in bindHeaderView and raised by one for each sent reply;
     * updateCounts shows it in two places.
     */
    private int replyCount;

    /**
     * Inflates the header and fills it from evaluateItem and gameDetail. It must run after
     * initStatusView, because a null evaluation sets statusView's state, and before initListView,
     * which adds headerView to the list.
     */
    private void bindHeaderView() {
        headerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_comment_detail_header_view, null);
        authIconView = (ColorSimpleDraweeView) headerView.findViewById(R.id.auth_icon_view);
        authNameView = (TextView) headerView.findViewById(R.id.auth_name_view);

        authIconView.setOnClickListener(this);
        authNameView.setOnClickListener(this);

        appLayout = headerView.findViewById(R.id.app_layout_06ec);
        appLayout.setOnClickListener(this);
        appTitleView = (TextView) headerView.findViewById(R.id.app_title_view);
        appIconView = (ColorSimpleDraweeView) headerView.findViewById(R.id.app_icon_view);
        appInfoLayout = headerView.findViewById(R.id.app_info_layout);
        anchorAvatarView = (SimpleDraweeView) headerView.findViewById(R.id.anchor_avatar_view);
        anchorNameView = (TextView) headerView.findViewById(R.id.anchor_name_view_08cd);
        ratingBar = (RatingBar) headerView.findViewById(R.id.rating_bar_0679);
        appEvaluationButton = (TextView) headerView.findViewById(R.id.txt_report);
        appEvaluationButton.setOnClickListener(this);
        ownerLayout = headerView.findViewById(R.id.delete_layout);
        editButton = (TextView) headerView.findViewById(R.id.txt_reply_08f8);
        editButton.setOnClickListener(this);
        deleteButton = (TextView) headerView.findViewById(R.id.txt_more);
        deleteButton.setOnClickListener(this);
        manageButton = (TextView) headerView.findViewById(R.id.manage_button);
        manageButton.setOnClickListener(this);
        refreshHeaderInfo = (TextView) headerView.findViewById(R.id.refresh_header_info);
        contentExpandLayout = (ExpandCloseTextLayout) headerView.findViewById(R.id.content_expand_layout);
        replyLayout = headerView.findViewById(R.id.reply_layout_04e7);
        replyLayout.setOnClickListener(this);
        deviceView = (TextView) headerView.findViewById(R.id.txt_device);
        commentBarView = headerView.findViewById(R.id.iv_point);
        pointCountView = (TextView) headerView.findViewById(R.id.point_count_view);
        commentBarView.setOnClickListener(this);
        pointCountView.setOnClickListener(this);
        agreeView = (TextView) headerView.findViewById(R.id.txt_agree_count);
        agreeView.setOnClickListener(this);
        caiView = (TextView) headerView.findViewById(R.id.txt_cai_count);
        caiView.setOnClickListener(this);
        replyCountView = (TextView) headerView.findViewById(R.id.reply_count_view_08c9);
        commentCountView = (TextView) headerView.findViewById(R.id.comment_count_view);
        sortReverseView = (TextView) headerView.findViewById(R.id.sort_reverse_view);
        sortReverseView.setOnClickListener(this);
        sortPositiveView = (TextView) headerView.findViewById(R.id.sort_positive_view);
        sortPositiveView.setOnClickListener(this);
        if (evaluateItem != null) {
            // The verification badge and name appear only when the author carries a non-empty auth
            // icon.
            if (evaluateItem.getAnchor() != null && (evaluateItem.getAnchor().getAuthIcon() != null) && !TextUtils.isEmpty(evaluateItem.getAnchor().getAuthIcon())) {
                authIconView.setVisibility(View.VISIBLE);
                authNameView.setVisibility(View.VISIBLE);
                authIconView.loadImage(evaluateItem.getAnchor().getAuthIcon(), authIconView, false);
                authNameView.setText(evaluateItem.getAnchor().getAuthName());
            } else {
                authIconView.setVisibility(View.GONE);
                authNameView.setVisibility(View.GONE);
            }
            // App section source order: the evaluation's own app, then gameDetail if it has an id,
            // else the section is hidden. The middle branch leaves appInfoLayout's visibility as
            // the layout sets it.
            if (evaluateItem.getApp() != null) {
                appLayout.setVisibility(View.VISIBLE);
                appInfoLayout.setVisibility(View.VISIBLE);
                appIconView.loadImage(evaluateItem.getApp().getAbsImage(), appIconView, false);
                appTitleView.setText(evaluateItem.getApp().getAbstitle());
            } else if (gameDetail != null && !TextUtils.isEmpty(gameDetail.getAbsId())) {
                appLayout.setVisibility(View.VISIBLE);
                appIconView.loadImage(gameDetail.getAbsImage(), appIconView, false);
                appTitleView.setText(gameDetail.getAbstitle());
            } else {
                appLayout.setVisibility(View.GONE);
                appInfoLayout.setVisibility(View.GONE);
            }
            // The author sees the manage and edit/delete controls; anyone else sees the report
            // button instead.
            if ((evaluateItem.getAnchor() != null) && UserManager.getInstance().isMe(evaluateItem.getAnchor().getAbsId())) {
                manageButton.setVisibility(View.VISIBLE);
                ownerLayout.setVisibility(View.VISIBLE);
                appEvaluationButton.setVisibility(View.GONE);
            } else {
                manageButton.setVisibility(View.GONE);
                ownerLayout.setVisibility(View.GONE);
                appEvaluationButton.setVisibility(View.VISIBLE);
            }
            deviceView.setText(evaluateItem.getDevice());
            if ((evaluateItem.getAnchor() != null) && (evaluateItem.getAnchor().getAbsImage() != null)) {
                anchorAvatarView.setImageURI(Uri.parse(evaluateItem.getAnchor().getAbsImage()));
                anchorNameView.setText(evaluateItem.getAnchor().getAbstitle());
            }
            anchorAvatarView.setOnClickListener(this);
            anchorLayoutView = headerView.findViewById(R.id.anchor_layout_view);
            anchorLayoutView.setOnClickListener(this);
            // Scores arrive on a doubled scale, so a score of 7 shows as 3.5 stars; a score of
            // zero or less hides the bar entirely.
            if (evaluateItem.getScore() <= 0) {
                ratingBar.setVisibility(View.GONE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(evaluateItem.getScore() / 2f);
            }
            refreshHeaderInfo.setText(DateTimeUtils.formatDateTimeCompact(evaluateItem.getUpdateTime()));
            contentExpandLayout.setContent(evaluateItem.getAbstitle());
            deviceView.setText(evaluateItem.getDevice());
            pointCountView.setText(String.valueOf(evaluateItem.getMPointCount()));
            agreeView.setText(evaluateItem.getAgreeCount() + "");
            caiView.setText(evaluateItem.getCaiCount() + "");
            replyCount = evaluateItem.getReplyCount();
            replyCountView.setText(replyCount + "");
            // set state
            if (evaluateItem.isAgree()) {
                agreeView.setSelected(true);
            } else {
                agreeView.setSelected(false);
            }
            if (evaluateItem.isCai()) {
                caiView.setSelected(true);
            } else {
                caiView.setSelected(false);
            }
            commentCountView.setText(String.format(getResources().getString(R.string.comment_reply_count), replyCount));
            replyCountView.setText(replyCount + "");
        } else {
            statusView.setState(3);
        }
        // The listener is never removed, so headerHeight is refreshed on every layout pass, for
        // example when the content expands.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight = headerView.getHeight();
            }
        });
        // This replaces the fragment listener set on commentBarView above, so a tap opens the
        // input dialog for a logged-in user or starts login otherwise.
        commentBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    showInputDialog(evaluateItem, false);
                } else {
                    UserManager.getInstance().doLogin(getActivity());
                }
            }
        });
    }

    /**
     * Fetches only when no replies are held yet, so calling it again with data loaded sends no
     * request.
     */
    private void requestIfEmpty() {
        if (evaluateItem != null) {
            if ((comments == null) || (comments.size() <= 0)) {
                requestComments();
            }
        }
    }

    /**
     * Requests the page at pageIndex with the current sortKey; the result goes to a new
     * CommentListTaskCallback. Nothing is fetched when there is no evaluation.
     */
    final void requestComments() {
        if (evaluateItem != null) {
            Log.d("CDF", " requestData ******* page: " + pageIndex);
            EvaluateUtils.fetchEvaluateList(evaluateItem.getAbsId(), EvaluateUtils.Type.comment.name(), sortKey, CommonUtils2.getDeviceModel(), null, pageIndex, null, new CommentListTaskCallback());
        }
    }

    /**
     * Does not clear commentIds or notify the adapter; both happen when the page-1 response
     * arrives, so the old rows stay on screen until then.
     */
    final void resetPaging() {
        pageIndex = 1;
        lastCommentId = "";
        comments.clear();
    }

    /**
     * Rewrites the reply-count texts and the agree and cai selection from evaluateItem; the agree
     * and cai count texts are left untouched.
     */
    private void updateCounts() {
        commentCountView.setText(String.format(getResources().getString(R.string.comment_reply_count), replyCount));
        replyCountView.setText(replyCount + "");
        if (evaluateItem.isAgree()) {
            agreeView.setSelected(true);
        } else {
            agreeView.setSelected(false);
        }
        if (evaluateItem.isCai()) {
            caiView.setSelected(true);
        } else {
            caiView.setSelected(false);
        }
    }

    private void notifyAdapter() {
        commentAdapter.notifyDataSetChanged();
    }

    final void refreshCountsAndList() {
        updateCounts();
        notifyAdapter();
    }

    /**
     * Called after an edit returns. The time shown becomes the current time rather than the stored
     * update time, and the bar's visibility is not changed, so a bar hidden for a zero score stays
     * hidden.
     */
    private void refreshHeaderRating() {
        ratingBar.setRating(evaluateItem.getScore() / 2f);
        refreshHeaderInfo.setText(DateTimeUtils.formatDateTimeCompact(DateTimeUtils.getCurrentDateTime()));
        contentExpandLayout.setContent(evaluateItem.getAbstitle());
    }

    /**
     * Joins the ids with commas, so ["a","b","c"] becomes "a,b,c", and requests their comment-type
     * states in one call.
     */
    private void loadCommentStats() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : commentIds) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(id);
        }
        CommentRequest.requestStates(stringBuilder.toString(), EvaluateUtils.Type.comment.name(),
                new EvaluateCheckCallback(this));
    }


    /**
     * Depends on the host activity's Intent. The evaluation's id is queued first in commentIds so
     * stats requests include the header item.
     */
    private void readIntentData() {
        if (getActivity().getIntent() != null) {
            evaluateItem = (EvaluateItemModel) getActivity().getIntent().getSerializableExtra("data");
            gameDetail = (MaoZhuaGameDetailModel) getActivity().getIntent().getSerializableExtra("game");
            if (evaluateItem != null) {
                commentIds.add(evaluateItem.getAbsId());
            }
            // When the evaluation has no app either, gameDetail stays empty with no id; the header
            // then hides the app section and app_layout clicks do nothing.
            if (gameDetail == null) {
                gameDetail = new MaoZhuaGameDetailModel();
                if (evaluateItem.getApp() != null) {
                    gameDetail.setAbsId(evaluateItem.getApp().getAbsId());
                    gameDetail.setAbstitle(evaluateItem.getApp().getAbstitle());
                    gameDetail.setAbsImage(evaluateItem.getApp().getAbsImage());
                    gameDetail.setBanner(evaluateItem.getApp().getBanner());
                    gameDetail.setTrailer(evaluateItem.getApp().getTrailer());
                }
            }
        }
    }

    /**
     * The footer is not attached here; the list callback adds it only when the list ends up empty,
     * and removes it on the next response or on a sent reply.
     */
    private void initFooterView() {
        footerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_comment_detail_footer_view, null);
        emptyView = footerView.findViewById(R.id.empty_view);
        errorView = footerView.findViewById(R.id.error_view);
        errorView.setOnClickListener(this);
        loadingAnimationView = (ShimmerFrameLayout) footerView.findViewById(R.id.loading_animation_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request/result pair used by startCommentDetail and finishWithResult's edit
        // branch is handled; the score falls back to 2 when absent.
        if ((requestCode == 11201) && (resultCode == 11202)) {
            String content = data.getStringExtra("send_comment_content");
            int score = data.getIntExtra("send_comment_score", 2);
            // The returned id is read and discarded; the header is assumed to be the edited item.
            data.getStringExtra("send_comment_absid");
            commentEdited = data.getBooleanExtra("send_comment_edit", false);
            // The header is updated only when the result says an edit happened; the flag is kept
            // for the result sent back on exit.
            if (commentEdited) {
                evaluateItem.setAbstitle(content);
                evaluateItem.setScore(score);
                refreshHeaderRating();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_03e3: {
                Intent intent = new Intent(getActivity(), CommentShareImgActivity.class);
                intent.putExtra("model", gameDetail);
                intent.putExtra("evaluate", evaluateItem);
                intent.putExtra("id", evaluateItem.getAbsId());
                // The share screen gets the star value on the same halved scale as the rating bar,
                // for example 7 becomes 3.5.
                intent.putExtra("star", (double) evaluateItem.getScore() / 2);
                intent.putExtra("mpoint", evaluateItem.getMPointCount());
                startActivity(intent);
                break;
            }
            case R.id.back_button_06bd:
                finishWithResult(commentEdited, false);
                break;
            case R.id.app_layout_06ec:
                // Opening the game page needs both a game id and the app config's download-button
                // flag equal to 1.
                if (gameDetail != null && !TextUtils.isEmpty(gameDetail.getAbsId())
                        && AppConfigReader.read(AppContextHolder.getInstance().getContext()).getDownload_button() == 1) {
                    GameDetailFragment.launchGameDetail(getActivity(), gameDetail.getAbsId());
                }
                break;
            case R.id.txt_report:
                ComplainFragment.startComplain(getActivity(), "app_evaluation", evaluateItem);
                break;
            case R.id.reply_layout_04e7:
                replyTargetName = evaluateItem.getAnchor().getAbstitle();
                inputBottomView.setReplyName(replyTargetName);
                inputBottomView.setScoreVisible(false);
                showInputDialog(evaluateItem, true);
                break;
            case R.id.txt_agree_count:
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().doLogin(getActivity());
                } else {
                    // A vote is sent only when the evaluation carries neither an agree nor a cai
                    // yet; otherwise the tap is ignored.
                    if (evaluateItem.isAgree() || evaluateItem.isCai()) {
                        return;
                    }
                    if (!evaluateItem.isAgree()) {
                        //agree code=1
                        CommentRequest.requestCount(evaluateItem.getAbsId(), EvaluateUtils.Type.comment.name(), "1",
                                new VoteTaskCallback("1", false, evaluateItem, agreeView, caiView, pointCountView));

                    } else {
                        //agreed code=2
                        CommentRequest.requestCount(evaluateItem.getAbsId(), EvaluateUtils.Type.comment.name(), "2",
                                new VoteTaskCallback("2", false, evaluateItem, agreeView, caiView, pointCountView));
                    }
                }
                break;

            case R.id.txt_cai_count:
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().doLogin(getActivity());
                } else {
                    if (evaluateItem.isAgree() || evaluateItem.isCai()) {
                        return;
                    }
                    if (!evaluateItem.isCai()) {
                        //cai code=5
                        CommentRequest.requestCount(evaluateItem.getAbsId(), EvaluateUtils.Type.comment.name(), "5",
                                new VoteTaskCallback("5", false, evaluateItem, agreeView, caiView, pointCountView));
                    } else {
                        //cai reverse code=6
                        CommentRequest.requestCount(evaluateItem.getAbsId(), EvaluateUtils.Type.comment.name(), "6",
                                new VoteTaskCallback("6", false, evaluateItem, agreeView, caiView, pointCountView));
                    }
                }
                break;

            case R.id.txt_more: {
                // With points at stake the dialog warns that task and like rewards will be
                // deducted; otherwise it asks a plain confirmation. Both confirm listeners get
                // this fragment.
                int points = evaluateItem.getMPointCount();
                CustomAlertDialog.Builder builder;

                if (points > 0) {
                    builder = new CustomAlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("删除评价后，该条评价的任务奖励和点赞奖励都将扣除");
                    builder.setPositiveButton("确定", new PointsDeleteConfirmListener(this, points));
                    builder.setNegativeButton("取消", new DismissDialogListener7(this));
                } else {
                    builder = new CustomAlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("确定删除？");
                    builder.setPositiveButton("确定", new DeleteConfirmListener(this));
                    builder.setNegativeButton("取消", new DismissDialogListener5(this));
                }
                builder.create().show();
                break;
            }
            case R.id.txt_reply_08f8:
                AddEvaluateFragment.launchWithTitle(getActivity(), evaluateItem, gameDetail, "修改评价");
                break;
            case R.id.view_016f:
            // Retry applies only while no replies are loaded; a tap with rows present does
            // nothing.
            case R.id.error_view:
                if (comments.size() <= 0) {
                    statusView.setState(0);
                    requestComments();
                }
                break;
            case R.id.anchor_avatar_view:
            case R.id.anchor_layout_view:
                if (evaluateItem.getAnchor() != null) {
                    OtherUserDetailFragment.start(getActivity(), evaluateItem.getAnchor().getAbsId());
                }
                break;
            // Switching sort highlights the active button in the darker grey, then drops all rows
            // and refetches page 1 with the new key.
            case R.id.sort_positive_view:
                sortKey = EvaluateUtils.Sort.time_positive.name();
                sortReverseView.setTextColor(Color.parseColor("#a6a6a6"));
                sortPositiveView.setTextColor(Color.parseColor("#474747"));
                resetPaging();
                requestComments();
                break;
            case R.id.sort_reverse_view:
                sortKey = EvaluateUtils.Sort.time_reverse.name();
                sortReverseView.setTextColor(Color.parseColor("#474747"));
                sortPositiveView.setTextColor(Color.parseColor("#a6a6a6"));
                resetPaging();
                requestComments();
                break;
            case R.id.auth_icon_view:
            case R.id.auth_name_view:
                TopicDetailFragment.openTopicDetail(getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
                break;
            default:
                break;
        }
    }

    class CommentRefreshEvent {
    }

    /**
     * Runs on the main thread for each sent reply. When the list was empty, the empty or error
     * footer is removed first so the new row is not pushed below it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSendSuccess(CommentSendEvent event) {
        SendCommentModel model = event.getModel();
        if (comments.size() <= 0) {
            listView.removeFooterView(footerView);
        }
        replyCount++;
        updateCounts();
        // Ascending order appends the new row and reverse order inserts it at the top; the count
        // is raised either way.
        if (sortKey.equals(EvaluateUtils.Sort.time_positive.name())) {
            comments.add(buildCommentModel(model));
        } else if (sortKey.equals(EvaluateUtils.Sort.time_reverse.name())) {
            comments.add(0, buildCommentModel(model));
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the stored exam flag on every creation, so until something sets it again
        // showInputDialog relies on UserManager's exam state alone.
        PreferenceUtils.putValue(getActivity(), "isFinishExam", "isFinishExam", false);
        // Both registrations are undone in onDestroy; readIntentData must precede requestIfEmpty,
        // which needs evaluateItem.
        EventBus.getDefault().register(this);
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        readIntentData();
        requestIfEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the base class says not to rebuild, the earlier view is returned and initViews is
        // not rerun.
        if (!shouldCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_comment_detail_0066, container, false);
        initViews(mView);
        return mView;
    }


    @Override
    public void onDestroy() {
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * After a login, item states are fetched again so agree markers reflect the new user.
     */
    @Override
    public void onUserAdded(String instanceName, PlatformType platformType, UserItem userItem) {
        loadCommentStats();
    }

    /**
     * Order matters: bindHeaderView uses statusView, and initListView attaches headerView and uses
     * footerView only afterwards.
     */
    private void initViews(View mView) {
        initStatusView(mView);
        initTopBar(mView);
        bindHeaderView();
        initFooterView();
        initListView(mView);
        initInputView(mView);
    }

    // footer fills the space below the header; state picks loading, empty or error view
    private void showState(int state) {
        try {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            // Example: screen height 1920 px, 50 dp at density 3 equals 150 px, header 900 px and
            // footerHeight 120 px give a footer of 750 px. A failure to read sizes is only logged,
            // and the visibility switch below still runs.
            int listSubViewH = DeviceUtils.getScreenSize((Context) getActivity())[1] - UiUtils.dipToPx(getActivity(), 50f) - headerHeight - footerHeight;
            lp.height = listSubViewH;
            footerView.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any value other than the three constants leaves the views' visibility unchanged.
        switch (state) {
            case stateLoading:
                loadingAnimationView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case stateEmpty:
                loadingAnimationView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            case stateError:
                loadingAnimationView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
        }
    }


    private void initStatusView(View mView) {
        statusView = new LoadingStateView(getActivity());
        statusContainer = (RelativeLayout) mView.findViewById(R.id.status_container_051f);
        statusView.attachTo(statusContainer, this);

        // Shows the initial state only when no replies were loaded before the view was built.
        if (comments.size() <= 0) {
            statusView.setState(0);
        }
    }

    private void initTopBar(View mView) {
        backButton = (ImageView) mView.findViewById(R.id.back_button_06bd);
        backButton.setOnClickListener(this);
        ((ImageView) mView.findViewById(R.id.view_03e3)).setOnClickListener(this);
    }

    /**
     * The header is added before setAdapter, so it occupies list position 0 and adapter rows start
     * at list position 1.
     */
    private void initListView(View mView) {
        refreshListView = (PullToRefreshListView) mView.findViewById(R.id.refresh_list_view);
        refreshListView.setOnRefreshListener(new CommentRefreshListener(this));
        footerLoader = new PullEventProxy<>(refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(footerLoader);
        listView = refreshListView.getRefreshableView();
        commentAdapter = new CommentAdapter();
        listView.addHeaderView(headerView);
        listView.setAdapter(commentAdapter);
        listView.setOnScrollListener(new ListScrollListener2(this));
    }

    /**
     * Binds comments to recycled rows; the click listeners are rebuilt on every bind so each
     * captures the row's current item.
     */
    class CommentAdapter extends BaseAdapter {
        final CommentDetailFragment fragment = CommentDetailFragment.this;

        private CommentAdapter() {
        }

        @Override
        public int getCount() {
            // An empty or null list yields zero rows; getItem then returns null and getView leaves
            // the recycled row unbound.
            if ((comments != null) && (comments.size() > 0)) {
                return comments.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if ((comments != null) && (comments.size() > 0)) {
                return comments.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentViewHolder commentHolder = null;
            final EvaluateItemModel item = (EvaluateItemModel) getItem(position);
            if (convertView == null) {
                commentHolder = new CommentViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_comment, null);
                commentHolder.contentLayout = convertView.findViewById(R.id.content_layout_0141);
                commentHolder.fakeView = convertView.findViewById(R.id.empty_view);
                commentHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.avatar_view_014c);
                commentHolder.nameView = (TextView) convertView.findViewById(R.id.name_view);
                commentHolder.replyLabelView = (TextView) convertView.findViewById(R.id.reply_label_view);
                commentHolder.replyNameView = (TextView) convertView.findViewById(R.id.reply_name_view);
                commentHolder.contentView = (TextView) convertView.findViewById(R.id.content_view_0137);
                commentHolder.replyButton = (TextView) convertView.findViewById(R.id.reply_button_014a);
                commentHolder.timeView = (TextView) convertView.findViewById(R.id.time_view_0148);
                commentHolder.agreeView = (TextView) convertView.findViewById(R.id.txt_agree_count);
                commentHolder.authIconView = (ColorSimpleDraweeView) convertView.findViewById(R.id.auth_icon_view);
                commentHolder.replyAuthIconView = (ColorSimpleDraweeView) convertView.findViewById(R.id.reply_auth_icon_view);
                commentHolder.authNameView = (TextView) convertView.findViewById(R.id.txt_auth_name);
                convertView.setTag(commentHolder);
            } else {
                commentHolder = (CommentViewHolder) convertView.getTag();
            }
            if (item != null) {
                // Fake items show only the placeholder view and skip all other binding.
                if (item.isFake()) {
                    commentHolder.fakeView.setVisibility(View.VISIBLE);
                    commentHolder.contentLayout.setVisibility(View.GONE);
                } else {

                    if ((item.getAnchor().getAuthIcon() != null) && !TextUtils.isEmpty(item.getAnchor().getAuthIcon())) {
                        commentHolder.authIconView.setVisibility(View.VISIBLE);
                        commentHolder.authIconView.loadImage(item.getAnchor().getAuthIcon(), commentHolder.authIconView, false);
                    } else {
                        commentHolder.authIconView.setVisibility(View.GONE);
                    }

                    commentHolder.fakeView.setVisibility(View.GONE);
                    commentHolder.contentLayout.setVisibility(View.VISIBLE);
                    EvaluateItemAnchorModel anchor = item.getAnchor();
                    if (anchor != null) {
                        String img = anchor.getAbsImage();
                        if (!TextUtils.isEmpty(img)) {
                            commentHolder.avatarView.setImageURI(Uri.parse(img));
                        }
                        commentHolder.nameView.setText(anchor.getAbstitle());
                    }
                    // The avatar click is bound only for other users' comments. Own comments have
                    // the listener cleared, since the view may be recycled.
                    if (!anchor.getAbsId().equals(UserManager.getInstance().getCurrentGuid())) {
                        commentHolder.avatarView.setOnClickListener(new AvatarClickListener(this, anchor));
                    } else {
                        commentHolder.avatarView.setOnClickListener(null);
                    }
                    EvaluateItemModel reply = item.getReply();
                    // The "reply to" label appears only when the target has a non-empty name that
                    // differs from the header author's name. A reply to the author shows like a
                    // top-level reply with the replier's own auth name; a reply to another user
                    // shows the target's name and badge instead.
                    if ((reply == null) || (reply.getAnchor() == null) || TextUtils.isEmpty(reply.getAnchor().getAbstitle()) || reply.getAnchor().getAbstitle().equals(evaluateItem.getAnchor().getAbstitle())) {
                        commentHolder.replyLabelView.setVisibility(View.GONE);
                        commentHolder.replyNameView.setVisibility(View.GONE);
                        commentHolder.replyAuthIconView.setVisibility(View.GONE);
                        if ((item.getAnchor().getAuthName() != null) && !TextUtils.isEmpty(item.getAnchor().getAuthName())) {
                            commentHolder.authNameView.setVisibility(View.VISIBLE);
                            commentHolder.authNameView.setText(item.getAnchor().getAuthName());
                        } else {
                            commentHolder.authNameView.setVisibility(View.GONE);
                        }
                    } else {
                        commentHolder.replyLabelView.setVisibility(View.VISIBLE);
                        commentHolder.replyNameView.setVisibility(View.VISIBLE);
                        commentHolder.replyNameView.setText(reply.getAnchor().getAbstitle());
                        if ((reply.getAnchor().getAuthIcon() != null) && !TextUtils.isEmpty(reply.getAnchor().getAuthIcon())) {
                            commentHolder.replyAuthIconView.setVisibility(View.VISIBLE);
                            commentHolder.replyAuthIconView.loadImage(reply.getAnchor().getAuthIcon(), commentHolder.replyAuthIconView, false);
                        } else {
                            commentHolder.replyAuthIconView.setVisibility(View.GONE);
                        }
                        commentHolder.authNameView.setVisibility(View.GONE);
                    }
                    commentHolder.contentView.setText(item.getAbstitle());
                    commentHolder.timeView.setText(DateTimeUtils.formatDateTimeCompact(item.getUpdateTime()));
                    if (item.isAgree()) {
                        commentHolder.agreeView.setSelected(true);
                    } else {
                        commentHolder.agreeView.setSelected(false);
                    }
                    commentHolder.agreeView.setText(item.getAgreeCount() + "");
                    commentHolder.agreeView.setOnClickListener(new AgreeClickListener(this, item));
                    commentHolder.replyButton.setOnClickListener(new EvaluateReplyClickListener(this, item));
                    // Tapping the row body passes both the author and the item to
                    // ItemClickListener, which is given this adapter.
                    commentHolder.contentLayout.setOnClickListener(new ItemClickListener(this, anchor, item));
                }
            }
            return convertView;
        }

        /**
         * Cached per row view through setTag, so findViewById runs only when a row is first
         * inflated.
         */
        class CommentViewHolder {
            SimpleDraweeView avatarView;
            TextView nameView;
            TextView replyLabelView;
            TextView replyNameView;
            TextView contentView;
            TextView replyButton;
            TextView timeView;
            TextView agreeView;
            TextView authNameView;
            View contentLayout;
            View fakeView;
            ColorSimpleDraweeView authIconView;
            ColorSimpleDraweeView replyAuthIconView;
        }
    }

    /**
     * The input bar starts collapsed with scoring hidden, as reply input; login taps and a layout
     * listener are given this fragment.
     */
    private void initInputView(View mView) {
        inputBottomView = (InputBottomView) mView.findViewById(R.id.input_bottom_view);
        inputBottomView.setOnLoginClickListener(new LoginClickListener3(this));
        inputBottomView.setExpandable(false);
        inputBottomView.setScoreVisible(false);
        inputBottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewHeightCaptureListener(this));
    }

    /**
     * Always returns true, so every key passed in counts as handled. Back closes a visible input
     * dialog first and leaves the screen only when none is shown.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inputDialog != null && inputDialog.isVisible()) {
                inputDialog.dismissDialog(true);
            } else {
                finishWithResult(commentEdited, false);
            }
        }
        return true;
    }

    /**
     * The request code here is what onActivityResult checks for edit results on the caller's side.
     */
    public static void startCommentDetail(Activity activity, EvaluateItemModel evaluateItem, MaoZhuaGameDetailModel gameDetail) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra("data", evaluateItem);
        intent.putExtra("game", gameDetail);
        activity.startActivityForResult(intent, 11201);
    }

    /**
     * Without a game extra, readIntentData builds the game from the evaluation's app.
     */
    public static void startCommentDetail(Activity activity, EvaluateItemModel evaluateItem) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra("data", evaluateItem);
        activity.startActivityForResult(intent, 11201);
    }

    /**
     * Handles each page response. It touches listView, refreshListView and statusView, so it
     * depends on the views having been built by the time it runs.
     */
    class CommentListTaskCallback implements TaskCallback {
        final CommentDetailFragment fragment = CommentDetailFragment.this;

        private CommentListTaskCallback() {
        }

        @Override
        public void onTaskFinished(TaskModel taskModel) {
            // Responses arriving after the fragment is detached or the activity is finishing are
            // dropped without touching views.
            if ((isDetached()) || (getActivity() == null) || getActivity().isFinishing()) {
                return;
            }
            TaskTypeEnum dataSrc = taskModel.getReturnInfo().getTaskType();
            boolean isRun = taskModel.isTaskRun();
            try {
                // The footer is taken off before deciding, and the finally block adds it back only
                // if the list is still empty.
                listView.removeFooterView(footerView);
                EvaluateModel evaluateModel = (EvaluateModel) taskModel.getReturnModel();
                // An empty page shows the "no more data" toast only past page 1; the first empty
                // page is handled by the empty-state footer.
                if ((evaluateModel == null) || (evaluateModel.getNormal() == null) || (evaluateModel.getNormal().size() <= 0)) {
                    if (pageIndex > 1) {
                        ToastHelper toastHelper = new ToastHelper(getActivity());
                        toastHelper.setMessage("没有更多数据了");
                        toastHelper.show();
                    }
                    refreshListView.setHideFooterView(true);
                } else {
                    // Page 1 replaces all rows and ids, and re-queues the header's id first; only
                    // a network-sourced page marks the pull loader as refreshed.
                    if (taskModel.getPage() == 1) {
                        comments.clear();
                        commentIds.clear();
                        if (dataSrc == TaskTypeEnum.getNet) {
                            footerLoader.markRefreshed();
                        }
                        if (evaluateItem != null) {
                            updateCounts();
                            commentIds.add(evaluateItem.getAbsId());
                        }
                    }
                    List<EvaluateItemModel> data = evaluateModel.getNormal();
                    comments.addAll(evaluateModel.getNormal());
                    for (EvaluateItemModel item :
                            data) {
                        commentIds.add(item.getAbsId());
                    }
                    // Logged-out users see rows at once. Logged-in users get a state request
                    // instead of a direct adapter refresh here.
                    if (!UserManager.getInstance().isLogin()) {
                        notifyAdapter();
                    } else {
                        loadCommentStats();
                    }
                    // Advances only on a non-empty page. Example: after pages 1 and 2 return
                    // items, pageIndex is 3.
                    pageIndex++;
                    lastCommentId = evaluateModel.getNormal().get(evaluateModel.getNormal().size() - 1).getAbsId();
                    refreshListView.setHideFooterView(false);
                }
                statusView.setState(2);
            } finally {
                // onRefreshComplete runs even when parsing throws, so the pull indicator always
                // stops.
                refreshListView.onRefreshComplete();
                // When the task reports it did not run and is an auto refresh, a reload is posted
                // to run after this callback returns.
                if (!isRun) {
                    if (taskModel.getIsAuToRefresh()) {
                        new Handler().post(new ReloadRunnable(this));
                    } else {
                        if (comments.size() <= 0) {
                            loadingAnimationView.setVisibility(View.GONE);
                            listView.addFooterView(footerView);
                            // With no rows, result "200" means the server had none, so the empty
                            // view shows; any other result, such as "500", shows the error view,
                            // whose tap retries.
                            if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                                showState(stateEmpty);
                            } else {
                                showState(stateError);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a vote result to the given count views and to the model, then may report a user
     * task. It handles actions "1" agree, "2" undo agree, "5" cai and "6" undo cai.
     */
    class VoteTaskCallback implements TaskCallback {
        String actionCode;
        TextView agreeView, caiView, pointCountView;
        EvaluateItemModel evaluateItem;
        boolean silent;

        public VoteTaskCallback(String action_code, boolean is_silent, EvaluateItemModel evaluate_item, TextView agread_view, TextView cai_view, TextView point_count_view) {
            silent = is_silent;
            pointCountView = point_count_view;
            actionCode = action_code;
            agreeView = agread_view;
            caiView = cai_view;
            evaluateItem = evaluate_item;
        }

        /**
         * Leaves pointCountView null, so the point text is not updated on success.
         */
        public VoteTaskCallback(String action, boolean is_silent, EvaluateItemModel evaluate_item, TextView agread_view, TextView cai_view) {
            silent = is_silent;
            actionCode = action;
            agreeView = agread_view;
            caiView = cai_view;
            evaluateItem = evaluate_item;
        }

        @Override
        public void onTaskFinished(TaskModel taskModel) {
            int points = 0;
            // Nothing changes unless the result is "200"; a failed vote leaves the views and model
            // as they were.
            if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                if ((taskModel.getReturnModel() != null) && (taskModel.getReturnModel() instanceof FollowResponseModel)) {
                    points = ((FollowResponseModel) taskModel.getReturnModel()).getMPointCount();
                }
                if (evaluateItem != null) {
                    evaluateItem.setMPointCount(evaluateItem.getMPointCount() + points);
                }
                if (pointCountView != null) {
                    // Counts are parsed from the shown text and floored at zero. Example: "3"
                    // shown and a change of -5 gives -2, shown as 0.
                    int n = Integer.valueOf(pointCountView.getText().toString()) + points;
                    if (n < 0) {
                        n = 0;
                    }
                    pointCountView.setText(String.valueOf(n));
                }
                EventBus.getDefault().post(new CommentRefreshEvent());
                // Agree also clears an existing cai, decrementing its count no lower than zero, so
                // the item never shows both.
                if (actionCode == "1") {
                    agreeView.setSelected(true);
                    agreeView.setText((Integer.parseInt(agreeView.getText().toString()) + 1) + "");
                    evaluateItem.setIsAgree(true);
                    if ((caiView != null) && evaluateItem.isCai()) {
                        caiView.setSelected(false);
                        int caiCount = Integer.parseInt(caiView.getText().toString()) - 1;
                        if (caiCount <= 0) {
                            caiCount = 0;
                        }
                        caiView.setText(caiCount + "");
                        evaluateItem.setIsCai(false);
                    }
                } else if (actionCode == "2") {
                    agreeView.setSelected(false);
                    int agreeCount = Integer.parseInt(agreeView.getText().toString()) - 1;
                    if (agreeCount <= 0) {
                        agreeCount = 0;
                    }
                    agreeView.setText(agreeCount + "");
                    evaluateItem.setIsAgree(false);
                } else if (actionCode == "5") {
                    if (caiView != null) {
                        caiView.setSelected(true);
                        caiView.setText((Integer.parseInt(caiView.getText().toString()) + 1) + "");
                        evaluateItem.setIsCai(true);
                    }
                    if (evaluateItem.isAgree()) {
                        agreeView.setSelected(false);
                        int agreeCount = Integer.parseInt(agreeView.getText().toString()) - 1;
                        if (agreeCount <= 0) {
                            agreeCount = 0;
                        }
                        agreeView.setText(agreeCount + "");
                        evaluateItem.setIsAgree(false);
                    }
                } else if (actionCode == "6") {
                    if (caiView != null) {
                        caiView.setSelected(false);
                        int caiCount = Integer.parseInt(caiView.getText().toString()) - 1;
                        if (caiCount <= 0) {
                            caiCount = 0;
                        }
                        caiView.setText(caiCount + "");
                        evaluateItem.setIsCai(false);
                    }
                }
                // The task report uses the request's mark and id. Marks "1" or "2" report praise
                // and "5" reports cai; any other mark still calls doTask with an empty addition
                // object.
                CountRequestModel model = (CountRequestModel) taskModel.getRequestModel();
                if (!silent && !TextUtils.isEmpty(model.getAbsId())) {
                    if (UsrTaskManager.getInstance().isTaskPending("declare_game_comment", new String[0])) {
                        UsrTaskAdditionObj taskAdditionObj = new UsrTaskAdditionObj();
                        if ((model.getMark() == "1") || (model.getMark() == "2")) {
                            taskAdditionObj.setGame_commentid(model.getAbsId());
                            taskAdditionObj.setAction("praise");
                        } else if ((model.getMark() == "5") || (model.getMark() == "2")) {
                            taskAdditionObj.setGame_commentid(model.getAbsId());
                            taskAdditionObj.setAction("cai");
                        }
                        UsrTaskManager.getInstance().doTask("declare_game_comment", taskAdditionObj, new UsrTaskReportCallback(this));
                    }
                }
            }
        }
    }


    /**
     * Builds a local row for a reply just sent, so it can be shown without refetching. The author
     * is the current user, the counts are zero, and the time is now.
     */
    private EvaluateItemModel buildCommentModel(SendCommentModel sendCommentModel) {
        EvaluateItemModel evaluateItemModel = new EvaluateItemModel();
        evaluateItemModel.setAbsId(sendCommentModel.getAbsId());
        evaluateItemModel.setAbstitle(sendCommentModel.getContent());
        evaluateItemModel.setUpdateTime(DateTimeUtils.getCurrentDateTime());
        evaluateItemModel.setDevice(CommonUtils2.getDeviceModel());
        evaluateItemModel.setAgreeCount(0);
        evaluateItemModel.setCaiCount(0);
        evaluateItemModel.setReplyCount(0);
        evaluateItemModel.setMPointCount(sendCommentModel.getMPointCount());
        EvaluateItemAnchorModel anchor = new EvaluateItemAnchorModel();
        anchor.setAbsId(UserManager.getInstance().getCurrentGuid());
        anchor.setAbstitle(UserManager.getInstance().getCurrentNickName());
        anchor.setAbsImage(UserManager.getInstance().getCurrentHeadUrl());
        evaluateItemModel.setAnchor(anchor);
        // The reply target carries only Pname; if that equals the header author's name, getView
        // shows no reply label.
        EvaluateItemModel replyModel = new EvaluateItemModel();
        EvaluateItemAnchorModel replyAnchor = new EvaluateItemAnchorModel();
        replyAnchor.setAbstitle(sendCommentModel.getPname());
        replyModel.setAnchor(replyAnchor);
        evaluateItemModel.setReply(replyModel);
        return evaluateItemModel;
    }

    /**
     * Shows the input dialog with a hint: "isReply" gives the generic reply prompt, and otherwise
     * the hint names data's author. The send callback is bound only when the dialog is first
     * created.
     */
    void showInputDialog(EvaluateItemModel data, boolean isReply) {
        if (inputDialog == null) {
            inputDialog = CommentInputDialog.newInstance();
            if (isReply) {
                inputDialog.setHint("输入回复内容");
            } else {
                inputDialog.setHint("回复" + data.getAnchor().getAbstitle());
            }
            inputDialog.bindBottomView(inputBottomView);
            inputDialog.setOnSendListener(new CommentSendCallback(this, data));
        }
        // The hint is refreshed only while the dialog is hidden, so the text does not change under
        // a visible dialog.
        if (!inputDialog.isVisible()) {
            if (isReply) {
                inputDialog.setHint("输入回复内容");
            } else {
                inputDialog.setHint("回复" + data.getAnchor().getAbstitle());
            }
        }
        // 检测是否考试未通过
        if (!UserManager.getInstance().isFinishExam() && !PreferenceUtils.getBoolean(getActivity(), "isFinishExam", "isFinishExam", false)) {
            // 展示commentDialog前。展示考试不合格提示
            ForumPromptDialog examFailPromptDialog = new ForumPromptDialog(getActivity(), inputDialog, getFragmentManager());
            examFailPromptDialog.show();
        } else {
            inputDialog.show(getFragmentManager(), "input");
        }

    }


    /**
     * An edit takes precedence over a delete; with neither, no result is set. The activity
     * finishes in every case.
     */
    void finishWithResult(boolean edited, boolean deleted) {
        if (edited) {
            Intent data = new Intent();
            data.putExtra("send_comment_absid", evaluateItem.getAbsId());
            data.putExtra("send_comment_edit", edited);
            data.putExtra("send_comment_content", evaluateItem.getAbstitle());
            data.putExtra("send_comment_score", evaluateItem.getScore());
            getActivity().setResult(11202, data);
        } else if (deleted) {
            Intent data = new Intent();
            data.putExtra("send_comment_absid", evaluateItem.getAbsId());
            // The delete result reuses the edit key for its flag; callers tell the two apart by
            // the result code.
            data.putExtra("send_comment_edit", deleted);
            getActivity().setResult(11203, data);
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);

    }


}
