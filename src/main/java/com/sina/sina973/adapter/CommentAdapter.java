/*
 * Binds each comment and its reply previews into a list row, and handles taps on that row. It also
 * sends agree and cai votes. convert fills every view from an EvaluateItemModel and wires the
 * click targets to the comment-detail, user, complaint and edit screens. Votes from togglePraise
 * and the cai handler update the row and the model at once, then call CommentRequest.requestCount;
 * its callback adjusts the point count and may report a user task. buildReplyText builds each
 * reply line as styled, clickable text. It uses the anchorIcon and parentIcon fields as scratch
 * state, which loadAnchorIcon and loadParentIcon fill through scaleDrawable and toBitmap.
 */
package com.sina.sina973.adapter;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.usrTask.UsrTaskAdditionObj;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.ExpandableTextView;
import com.sina.sina973.custom.view.NoUnderLineSpan;
import com.sina.sina973.fragment.AddEvaluateFragment;
import com.sina.sina973.fragment.CommentDetailFragment;
import com.sina.sina973.fragment.ComplainFragment;
import com.sina.sina973.fragment.GameDetailFragment;
import com.sina.sina973.fragment.OtherUserDetailFragment;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.requestmodel.CountRequestModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.FollowResponseModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.DateTimeUtils;

import java.util.List;

/**
 * Each row is inflated from R.layout.adapter_comment_015b. The activity and game detail passed in
 * are the only context the adapter keeps for navigation and resources.
 */
public class CommentAdapter extends BaseQuickAdapter<EvaluateItemModel, BaseViewHolder> {


    /**
     * Used for resources and login prompts, and as the context for every screen launch, including
     * those from reply span clicks.
     */
    Activity activity;

    /**
     * Passed on unchanged to CommentDetailFragment and AddEvaluateFragment so those screens know
     * which game the comment belongs to.
     */
    MaoZhuaGameDetailModel gameDetail;
    /**
     * Scratch badge for the author of the reply being built. buildReplyText sets it to null at the
     * start of each call, and only loadAnchorIcon sets it again, so a badge never carries over
     * from one reply to the next.
     */
    private Drawable anchorIcon;
    /**
     * Scratch badge for the person being replied to. It is reset and filled the same way as
     * anchorIcon, but by loadParentIcon.
     */
    private Drawable parentIcon;


    /**
     * The list is handed to BaseQuickAdapter as the data set; the adapter does not copy or filter
     * it here.
     */
    public CommentAdapter(Activity context, List<EvaluateItemModel> list, MaoZhuaGameDetailModel gameDetail) {
        super(R.layout.adapter_comment_015b, list);
        this.activity = context;
        this.gameDetail = gameDetail;
    }

    /**
     * Holders are reused across positions, so each view is set on both branches of every
     * condition; a branch that left a view untouched would show the previous comment's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, final EvaluateItemModel item) {
        final TextView anchor = (TextView) helper.getView(R.id.anchor);
        final TextView deleteBN = (TextView) helper.getView(R.id.delete_bn);
        final TextView reportBN = (TextView) helper.getView(R.id.report_bn);
        final TextView timeTv = (TextView) helper.getView(R.id.time_text);
        final TextView timeDoTv = (TextView) helper.getView(R.id.time_do_text);
        final TextView device = (TextView) helper.getView(R.id.device_text);
        final TextView editBN = (TextView) helper.getView(R.id.edit_bn);
        final TextView countCaiTv = (TextView) helper.getView(R.id.count_cai);
        final TextView countAgreeTv = (TextView) helper.getView(R.id.count_agree);
        final TextView countPlTv = (TextView) helper.getView(R.id.count_pl);
        final SimpleDraweeView anchorImage = (SimpleDraweeView) helper.getView(R.id.anchor_image);
        final RatingBar ratingBar = (RatingBar) helper.getView(R.id.ratng_bar);
        final ViewGroup ownerLayout = (ViewGroup) helper.getView(R.id.owner_layout);
        final ExpandableTextView textLy = (ExpandableTextView) helper.getView(R.id.text_ly);
        final ViewGroup itemLayout = (ViewGroup) helper.getView(R.id.item_layout);
        final ImageView dotIg = (ImageView) helper.getView(R.id.dot_ig);
        final TextView dotTv = (TextView) helper.getView(R.id.dot_tv);
        final ImageView stampIg = (ImageView) helper.getView(R.id.stamp_ig);
        final ImageView shaiIg = (ImageView) helper.getView(R.id.shai_ig);
        final ColorSimpleDraweeView mAuthIcon = (ColorSimpleDraweeView) helper.getView(R.id.official_author_icon);
        final TextView mAuthName = (TextView) helper.getView(R.id.official_desc_tv);

        final RelativeLayout reply_layout = (RelativeLayout) helper.getView(R.id.reply_layout);
        final TextView reply_tv1 = (TextView) helper.getView(R.id.reply_tv_1);
        final TextView reply_tv2 = (TextView) helper.getView(R.id.reply_tv_2);
        final TextView reply_tv3 = (TextView) helper.getView(R.id.reply_tv_3);
        final TextView playDurationTv = (TextView) helper.getView(R.id.play_duration_tv);
        final TextView moreReplyTv = (TextView) helper.getView(R.id.more_tv);

        // A duration that formats to an empty string hides the play-time label, so no "游戏时长"
        // prefix is shown with nothing after it.
        String durationText = DateTimeUtils.formatDuration(item.getDuration());

        if (TextUtils.isEmpty(durationText)) {
            playDurationTv.setVisibility(View.GONE);
        } else {
            playDurationTv.setVisibility(View.VISIBLE);
            playDurationTv.setText("游戏时长" + durationText);
        }


        // The reply block is hidden when the child reply container, its list, or the list's
        // contents are missing. That also rules out size 0 in the branches below.
        if (item.getChildReply() == null || item.getChildReply().getList() == null || item.getChildReply().getList().size() == 0) {
            reply_layout.setVisibility(View.GONE);
        } else {
            reply_layout.setVisibility(View.VISIBLE);
            moreReplyTv.setVisibility(View.VISIBLE);
            // The "more" label is made visible and filled before the size is checked. The branches
            // for one to three replies hide it again, so it only stays for longer lists.
            moreReplyTv.setText("全部" + item.getReplyCount() + "条回复");
            if (item.getChildReply() != null && item.getChildReply().getList() != null) {
                int size = item.getChildReply().getList().size();

                // Example: a list of 2 shows rows one and two and hides row three and "more". A
                // list of 5 shows the first three rows plus "全部N条回复", where N comes from
                // getReplyCount and not from the list size.
                if (size == 1) {
                    reply_tv1.setVisibility(View.VISIBLE);
                    reply_tv2.setVisibility(View.GONE);
                    reply_tv3.setVisibility(View.GONE);
                    moreReplyTv.setVisibility(View.GONE);
                    reply_tv1.setText(buildReplyText(item.getChildReply().getList().get(0), item, item.getAbsId()));
                    // LinkMovementMethod lets the ClickableSpans built by buildReplyText receive
                    // taps; without it the names and body in a reply would not respond.
                    reply_tv1.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (size == 2) {
                    reply_tv1.setVisibility(View.VISIBLE);
                    reply_tv2.setVisibility(View.VISIBLE);
                    reply_tv3.setVisibility(View.GONE);
                    moreReplyTv.setVisibility(View.GONE);
                    reply_tv1.setText(buildReplyText(item.getChildReply().getList().get(0), item, item.getAbsId()));
                    reply_tv2.setText(buildReplyText(item.getChildReply().getList().get(1), item, item.getAbsId()));
                    reply_tv1.setMovementMethod(LinkMovementMethod.getInstance());
                    reply_tv2.setMovementMethod(LinkMovementMethod.getInstance());

                } else if (size == 3) {

                    reply_tv1.setVisibility(View.VISIBLE);
                    reply_tv2.setVisibility(View.VISIBLE);
                    reply_tv3.setVisibility(View.VISIBLE);
                    moreReplyTv.setVisibility(View.GONE);
                    reply_tv1.setText(buildReplyText(item.getChildReply().getList().get(0), item, item.getAbsId()));
                    reply_tv2.setText(buildReplyText(item.getChildReply().getList().get(1), item, item.getAbsId()));
                    reply_tv3.setText(buildReplyText(item.getChildReply().getList().get(2), item, item.getAbsId()));
                    reply_tv1.setMovementMethod(LinkMovementMethod.getInstance());
                    reply_tv2.setMovementMethod(LinkMovementMethod.getInstance());
                    reply_tv3.setMovementMethod(LinkMovementMethod.getInstance());

                } else {
                    // Lists longer than three show only their first three entries; the rest are
                    // reached through the "more" label.
                    reply_tv1.setVisibility(View.VISIBLE);
                    reply_tv2.setVisibility(View.VISIBLE);
                    reply_tv3.setVisibility(View.VISIBLE);
                    moreReplyTv.setVisibility(View.VISIBLE);
                    reply_tv1.setText(buildReplyText(item.getChildReply().getList().get(0), item, item.getAbsId()));
                    reply_tv2.setText(buildReplyText(item.getChildReply().getList().get(1), item, item.getAbsId()));
                    reply_tv3.setText(buildReplyText(item.getChildReply().getList().get(2), item, item.getAbsId()));
                    reply_tv1.setMovementMethod(LinkMovementMethod.getInstance());
                    reply_tv2.setMovementMethod(LinkMovementMethod.getInstance());
                    reply_tv3.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

        }

        // Tapping "more" opens the full comment detail for this comment, with the same game
        // detail.
        moreReplyTv.setOnClickListener(
                v -> CommentDetailFragment.startCommentDetail(activity, item, gameDetail));

        // The official badge and title appear only when the author has a non-empty auth icon URL.
        // A missing auth name then shows as an empty label rather than hiding the row.
        if (item.getAnchor() != null &&
                item.getAnchor().getAuthIcon() != null
                && !TextUtils.isEmpty(item.getAnchor().getAuthIcon())) {

            String authName = TextUtils.isEmpty(item.getAnchor().getAuthName()) ? "" : item.getAnchor().getAuthName();

            mAuthName.setText(authName);
            mAuthIcon.loadImage(item.getAnchor().getAuthIcon(), mAuthIcon, false);
            mAuthName.setVisibility(View.VISIBLE);
            mAuthIcon.setVisibility(View.VISIBLE);
        } else {
            mAuthName.setVisibility(View.GONE);
            mAuthIcon.setVisibility(View.GONE);
        }

        // When UserManager says the author is the current user, delete and the owner layout are
        // shown and report is hidden. Everyone else sees only report.
        if (item.getAnchor() != null && UserManager.getInstance().isMe(item.getAnchor().getAbsId())) {
            deleteBN.setVisibility(View.VISIBLE);
            ownerLayout.setVisibility(View.VISIBLE);
            reportBN.setVisibility(View.GONE);
        } else {
            deleteBN.setVisibility(View.GONE);
            ownerLayout.setVisibility(View.GONE);
            reportBN.setVisibility(View.VISIBLE);
        }


        // The whole item layout is hidden when there is no device string, not just the device
        // label.
        if (TextUtils.isEmpty(item.getDevice())) {
            itemLayout.setVisibility(View.GONE);
        } else {
            itemLayout.setVisibility(View.VISIBLE);
            device.setText(item.getDevice());
        }

        if (item.getAnchor() != null && !TextUtils.isEmpty(item.getAnchor().getAbsImage())) {
            anchorImage.setImageURI(Uri.parse(item.getAnchor().getAbsImage()));
        } else {
            anchorImage.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_anchor_avatar));
        }


        // An absent title is set to an empty string so a recycled row does not keep the previous
        // author's name.
        if (item.getAnchor() != null && !TextUtils.isEmpty(item.getAnchor().getAbstitle())) {
            anchor.setText(item.getAnchor().getAbstitle());
        } else {
            anchor.setText("");
        }

        // The update time is only formatted when present; otherwise the label is hidden.
        if (TextUtils.isEmpty(item.getUpdateTime())) {
            timeTv.setVisibility(View.GONE);
        } else {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(DateTimeUtils.formatTime(item.getUpdateTime()));
        }

        timeTv.setOnClickListener(v -> {

        });


        // The point count is always shown, taken straight from the model.
        dotIg.setVisibility(View.VISIBLE);
        dotTv.setText(String.valueOf(item.getMPointCount()));
        dotTv.setOnClickListener(v -> {
        });

        // The agree and cai icons mirror the model flags, so a vote made earlier survives
        // rebinding.
        if (item.isAgree()) {
            stampIg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_agree_pressed));

        } else {
            stampIg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_agree_normal));

        }

        if (item.isCai()) {
            shaiIg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_cai_pressed));

        } else {
            shaiIg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_cai_normal));

        }


        // Counts are written as plain integers because togglePraise and the cai handler read them
        // back with Integer.parseInt; any other text format would make those parses throw.
        countCaiTv.setText(item.getCaiCount() + "");
        countAgreeTv.setText(item.getAgreeCount() + "");
        // The reply count label also opens the comment detail when tapped.
        countPlTv.setText(item.getReplyCount() + "");
        countPlTv.setOnClickListener(
                v -> CommentDetailFragment.startCommentDetail(activity, item, gameDetail));


        // Expansion is kept on the model, and the flag passed to setContentText is always the
        // inverse of isExpanded. A null body is shown as an empty string.
        if (item.getAbstitle() != null) {
            if (item.isExpanded()) {
                textLy.setContentText(item.getAbstitle(), false);
            } else {
                textLy.setContentText(item.getAbstitle(), true);
            }
        } else {
            textLy.setContentText("");
        }
        // Every expand or collapse flips the model's flag, so scrolling away and back restores the
        // same state.
        textLy.setOnExpandStateChangeListener((textView, isExpanded) -> {
            if (item.isExpanded() == false) {
                item.setExpanded(true);
            } else {
                item.setExpanded(false);
            }
        });
        // The expand/collapse control inside the text view opens the comment detail instead of
        // only toggling the text.
        textLy.findViewById(R.id.expand_collapse)
                .setOnClickListener(v -> CommentDetailFragment.startCommentDetail(activity, item, gameDetail));

        textLy.setOnClickListener(
                v -> CommentDetailFragment.startCommentDetail(activity, item, gameDetail));
        // Shared by the avatar and the name. It does nothing when the comment has no author.
        View.OnClickListener openAnchor = v -> {
            if (item.getAnchor() != null) {
                OtherUserDetailFragment.start(activity, item.getAnchor().getAbsId());
            }
        };
        anchorImage.setOnClickListener(openAnchor);
        anchor.setOnClickListener(openAnchor);


        stampIg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current row's views are passed in so togglePraise can update them at once,
                // before any server reply.
                togglePraise(item, stampIg, countAgreeTv, shaiIg, countCaiTv, dotTv, v);
            }
        });


        shaiIg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Voting needs a login; without one, the login flow starts and nothing else
                // happens.
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().doLogin(activity);
                    return;
                }

                // A comment that already carries an agree or a cai is left unchanged, so each
                // comment takes at most one vote from this row.
                if (item.isAgree() || item.isCai()) {
                    return;
                }

                // Mark "5" is sent for a new cai and "6" when isCai is set. The callback below
                // checks for these same two values.
                String mark;

                if (item.isCai()) {
                    //取消踩
                    mark = "6";

                } else {
                    //添加踩
                    LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.gameDetailSubviewClickKey, AnalyticsEventKeys.commentCaiKey, null);
                    mark = "5";
                }

                // The display and model change before the request is sent. After the guard above,
                // the new-cai path runs: the cai count goes up by one, for example "3" becomes
                // "4", and isCai becomes true.
                if (item.isCai()) {
                    shaiIg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_cai_normal));
                    int cai = Integer.parseInt(countCaiTv.getText().toString());
                    if (cai > 0) {
                        cai--;
                        countCaiTv.setText(cai + "");
                        item.setCaiCount(cai);
                    } else {
                        countCaiTv.setText("0");
                        item.setCaiCount(0);
                    }
                    item.setIsCai(false);
                } else {
                    shaiIg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_cai_pressed));
                    int cai = Integer.parseInt(countCaiTv.getText().toString());
                    cai++;
                    countCaiTv.setText(cai + "");
                    item.setIsCai(true);
                    item.setCaiCount(cai);

                    // Adding a cai always resets the agree icon. The agree count is lowered only
                    // when isAgree is set, and never below 0, and isAgree is cleared afterwards.
                    stampIg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_agree_normal));
                    int agree = Integer.parseInt(countAgreeTv.getText().toString());
                    if (item.isAgree()) {
                        if (agree > 0) {
                            agree--;
                            countAgreeTv.setText(agree + "");
                            item.setAgreeCount(agree);
                        } else {
                            countAgreeTv.setText("0");
                            item.setAgreeCount(0);
                        }
                    }
                    item.setIsAgree(false);
                }


                // The request carries the comment id, the type "comment" and the mark. The UI has
                // already changed, so the callback only adjusts points and tasks.
                CommentRequest.requestCount(item.getAbsId(), "comment", mark,
                        new TaskCallback() {
                            @Override
                            public void onTaskFinished(TaskModel response) {
                            // Only a result equal to "200", compared without case, is handled; any
                            // other result leaves the already-updated counts as they are.
                            if (String.valueOf(200).equalsIgnoreCase(response.getResult())) {
                                if (dotTv != null && response.getReturnModel() != null
                                        && response.getReturnModel() instanceof FollowResponseModel) {
                                    FollowResponseModel model = (FollowResponseModel) response
                                            .getReturnModel();
                                    // The new point total is the number on screen plus the
                                    // server's delta, floored at 0. For example, 5 shown with a
                                    // delta of -8 gives -3, which is shown and stored as 0.
                                    int pointStr = (model != null) ? Integer.valueOf(dotTv.getText()
                                            .toString()) : 0;
                                    pointStr += (model != null) ? model.getMPointCount() : 0;
                                    pointStr = (pointStr < 0) ? 0 : pointStr;
                                    dotTv.setText("" + pointStr);
                                    item.setMPointCount(pointStr);
                                }


                                // The mark is read back from the request model, not from the local
                                // variable, to pick the task action.
                                CountRequestModel countRequestModel = (CountRequestModel) response.getRequestModel();
                                // When the "declare_game_comment" task is pending, it is reported
                                // with this comment id and action "cai" for marks 5 or 6. For any
                                // other mark the extra data is null.
                                if (UsrTaskManager.getInstance().isTaskPending("declare_game_comment", new String[0])) {

                                    UsrTaskAdditionObj additionObj = null;
                                    if ("5".equals(countRequestModel.getMark()) || "6".equals(countRequestModel.getMark())) {
                                        additionObj = new UsrTaskAdditionObj();
                                        additionObj.setGame_commentid(countRequestModel.getAbsId());
                                        additionObj.setAction("cai");
                                    }

                                    UsrTaskManager.getInstance().doTask("declare_game_comment", additionObj,
                                            new CaiTaskCallback(CommentAdapter.this));
                                }

                            }
                        }});


            }
        });

        // Reporting needs a login, like voting. The complaint is filed as "app_evaluation" with
        // the whole comment.
        reportBN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().doLogin(activity);
                    return;
                }
                ComplainFragment.startComplain(activity, "app_evaluation", item);
            }
        });


        editBN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the evaluation editor prefilled with this comment and the game, titled
                // "修改评价".
                AddEvaluateFragment.launchWithTitle(activity, item, gameDetail, "修改评价");
            }
        });


        // Clicks on delete_bn go to the adapter's item-child click listener, not to a handler
        // here.
        helper.addOnClickListener(R.id.delete_bn);

        // The score is halved for the star bar and shown in 0.1 steps; for example, a score of 7
        // shows 3.5 stars. A score of zero or below hides the bar.
        ratingBar.setStepSize(0.1f);
        if (item.getScore() <= 0) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(item.getScore() / 2.0f);
        }
        dotIg.setOnClickListener(new dotListener(dotIg));

    }

    /**
     * The URL is only searched for the substring "1.png" to choose between two bundled badges; the
     * image is never loaded from it. The chosen badge is rescaled to 80 by 80.
     */
    private void loadParentIcon(String url) {
        if (url.contains("1.png")) {
            parentIcon = activity.getResources().getDrawable(R.drawable.auth_badge_1);
        } else {
            parentIcon = activity.getResources().getDrawable(R.drawable.auth_badge_2);
        }

        parentIcon = scaleDrawable(parentIcon, 80, 80);
    }

    /**
     * Agree counterpart of the cai handler. It takes the row's views so it can update them at once
     * and then send the vote.
     */
    public void togglePraise(EvaluateItemModel item, ImageView stampIg, TextView countAgreeTv, ImageView shaiIg, TextView countCaiTv, TextView dotTv, View led) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(activity);
            return;
        }

        // As with cai, a comment that already has either vote is left unchanged.
        if (item.isAgree() || item.isCai()) {
            return;
        }

        // Mark "1" is sent for a new agree and "2" when isAgree is set. The callback checks for
        // these same two values.
        String mark;

        if (item.isAgree()) {
            //取消赞
            mark = "2";

        } else {
            //添加赞
            LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.gameDetailSubviewClickKey, AnalyticsEventKeys.commentAgreeKey, null);
            mark = "1";
        }

        // The display and model change before the request is sent. After the guard above, the
        // new-agree path runs.
        if (item.isAgree()) {
            stampIg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_agree_normal));
            int agree = Integer.parseInt(countAgreeTv.getText().toString());
            if (agree > 0) {
                agree--;
                countAgreeTv.setText(agree + "");
                item.setAgreeCount(agree);
            } else {
                countAgreeTv.setText("0");
                item.setAgreeCount(0);
            }
            item.setIsAgree(false);
        } else {
            Drawable pressedDrawable = activity.getResources().getDrawable(R.drawable.ic_agree_pressed);
            // Example: an agree label of "7" becomes "8", the agree icon turns to pressed, and the
            // cai icon is reset.
            int agree = Integer.parseInt(countAgreeTv.getText().toString());
            agree++;
            countAgreeTv.setText(agree + "");
            stampIg.setImageDrawable(pressedDrawable);
            shaiIg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_cai_normal));
            item.setIsAgree(true);
            item.setAgreeCount(agree);

            // The cai count is lowered only when isCai is set, and never below 0. Either way isCai
            // ends false, so a comment cannot hold both votes.
            int cai = Integer.parseInt(countCaiTv.getText().toString());
            if (item.isCai()) {
                if (cai > 0) {
                    cai--;
                    countCaiTv.setText(cai + "");
                    item.setCaiCount(cai);
                } else {
                    countCaiTv.setText("0");
                    item.setCaiCount(0);
                }
            }

            item.setIsCai(false);
        }


        // Same request and callback shape as the cai handler; only the mark and the task action
        // differ.
        CommentRequest.requestCount(item.getAbsId(), "comment", mark,
                new TaskCallback() {
                    @Override
                    public void onTaskFinished(TaskModel response) {
                    if (String.valueOf(200).equalsIgnoreCase(response.getResult())) {
                        if (dotTv != null && response.getReturnModel() != null
                                && response.getReturnModel() instanceof FollowResponseModel) {
                            FollowResponseModel model = (FollowResponseModel) response
                                    .getReturnModel();
                            int pointStr = (model != null) ? Integer.valueOf(dotTv.getText()
                                    .toString()) : 0;
                            // The server's point delta is added to the number on screen and
                            // floored at 0, then stored on the model.
                            pointStr += (model != null) ? model.getMPointCount() : 0;
                            pointStr = (pointStr < 0) ? 0 : pointStr;
                            dotTv.setText("" + pointStr);
                            item.setMPointCount(pointStr);
                        }


                        CountRequestModel countRequestModel = (CountRequestModel) response.getRequestModel();
                        // When the task is pending, it is reported with action "praise" for marks
                        // 1 or 2; for any other mark the extra data is null.
                        if (UsrTaskManager.getInstance().isTaskPending("declare_game_comment", new String[0])) {

                            UsrTaskAdditionObj additionObj = null;
                            if ("1".equals(countRequestModel.getMark()) || "2".equals(countRequestModel.getMark())) {
                                additionObj = new UsrTaskAdditionObj();
                                additionObj.setGame_commentid(countRequestModel.getAbsId());
                                additionObj.setAction("praise");
                            }

                            // Runs inside an anonymous TaskCallback, so the adapter is
                            // CommentAdapter.this, as in the cai handler.
                            UsrTaskManager.getInstance().doTask("declare_game_comment", additionObj,
                                    new PraiseTaskCallback(CommentAdapter.this));
                        }

                    }
                }});


    }


    class dotListener implements View.OnClickListener {

        private ImageView imageCLick;

        public dotListener(ImageView dotIg) {
            imageCLick = dotIg;
        }

        @Override
        public void onClick(View v) {
        }
    }


    /**
     * Builds a reply preview as "author 回复 parent : body", or "author : body" when there is no
     * parent name, or the bare body when the author has no name. Names become clickable links to
     * user pages, the body opens the parent comment's detail, and badges are drawn over the space
     * after each name.
     */
    private SpannableString buildReplyText(EvaluateItemModel reply, EvaluateItemModel comment, String absId) {

        // A null reply produces an empty string, so its row shows nothing.
        if (reply == null) {
            return new SpannableString("");
        }

        String replyText = "";
        String anchorName = "";
        if (reply.getAnchor() != null && reply.getAnchor().getAbstitle() != null) {
            anchorName = reply.getAnchor().getAbstitle();
        }

        // Both badge fields are cleared first so a badge from the previous reply is never drawn
        // here.
        anchorIcon = null;
        parentIcon = null;
        if (reply.getAnchor() != null && reply.getAnchor().getAuthIcon() != null
                && !TextUtils.isEmpty(reply.getAnchor().getAuthIcon())) {
            loadAnchorIcon(reply.getAnchor().getAuthIcon());
        }
        if (reply.getParent() != null && reply.getParent().getAuthIcon() != null
                && !TextUtils.isEmpty(reply.getParent().getAuthIcon())) {
            loadParentIcon(reply.getParent().getAuthIcon());
        }

        Activity activity = this.activity;

        // The parent name can be null. It is set to "" in the no-parent form so the length
        // arithmetic below never reads a null.
        String parentName = reply.getParent() == null ? null : reply.getParent().getAbstitle();

        // " 回复 " is four characters and " : " is three. Every span offset below depends on those
        // lengths, so changing either separator means changing the offsets too.
        if (!TextUtils.isEmpty(anchorName)) {

            if (!TextUtils.isEmpty(parentName)) {
                replyText = anchorName + " 回复 " + parentName + " : ";
            } else {
                replyText = anchorName + " : ";
                parentName = "";
            }
            replyText = replyText + reply.getAbstitle();
        } else {
            replyText = replyText + reply.getAbstitle();
        }
        SpannableString spannableString = null;

        spannableString = new SpannableString(replyText);


        // Spans are added only when there is an author name; a bare body stays plain, unclickable
        // text.
        if (!TextUtils.isEmpty(anchorName)) {
            // The author's name, from 0 to its length, opens that user's page and is drawn bold in
            // the shared text color.
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    OtherUserDetailFragment.start(activity, reply.getAnchor().getAbsId());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#343434"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(true);
                }
            }, 0, anchorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, anchorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), 0, anchorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // For example, with "Ann : hi", the body span starts at 3 + 3 = 6, the first body
            // character, and runs to the end. Tapping it opens the comment detail.
            if (reply.getParent() == null || parentName == null || TextUtils.isEmpty(parentName)) {
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        CommentDetailFragment.startCommentDetail(activity, comment, gameDetail);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#343434"));
                        ds.setUnderlineText(false);
                    }
                }, anchorName.length() + 3, replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), anchorName.length() + 3, replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This span covers the whole text and is INCLUSIVE at the start, unlike the
                // exclusive spans around it.
                spannableString.setSpan(new NoUnderLineSpan(), 0, replyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            } else {

                // With "Ann 回复 Bo : hi", the parent span runs from 3 + 4 = 7 to 9 and covers "Bo".
                // Tapping it opens the parent user's page.
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        OtherUserDetailFragment.start(activity, reply.getParent().getAbsId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#343434"));
                        ds.setUnderlineText(false);

                    }
                }, anchorName.length() + 4, anchorName.length() + 4 + parentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new StyleSpan(Typeface.BOLD), anchorName.length() + 4, anchorName.length() + 4 + parentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), anchorName.length() + 4, anchorName.length() + 4 + parentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                // The body span starts at 3 + 4 + 2 + 2 = 11, the space after the colon in the
                // example, and runs to the end. Tapping it opens the comment detail.
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        CommentDetailFragment.startCommentDetail(activity, comment, gameDetail);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#343434"));
                        ds.setUnderlineText(false);
                    }
                }, anchorName.length() + 4 + 2 + parentName.length(), replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), anchorName.length() + 4 + 2 + parentName.length(), replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new NoUnderLineSpan(), 0, replyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }


        // The author's badge replaces the look of the single character at anchorName.length(),
        // which is the space right after the name. A ClickableSpan with no action sits on the same
        // character, so tapping the badge does nothing.
        if (anchorIcon != null && !TextUtils.isEmpty(anchorName)) {
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }
            };

            spannableString.setSpan(clickSpan, anchorName.length(), anchorName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The badge is drawn at 30 by 30, whatever size its bitmap has.
            anchorIcon.setBounds(0, 0, 30, 30);

            // IconSpan is an inner class of GameDetailFragment, so each badge span gets a new
            // fragment instance as its outer object.
            spannableString.setSpan(new GameDetailFragment().new IconSpan(anchorIcon), anchorName.length(), anchorName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // A parent badge needs both names, because its position is built from both lengths.
        if (parentIcon != null && !TextUtils.isEmpty(anchorName) && !TextUtils.isEmpty(parentName)) {
            ClickableSpan clickSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }
            };

            // The parent badge sits at anchor length + parent length + 4, which is the space after
            // the parent name. It is drawn only when the text has the "name 回复 parent : body"
            // form.
            spannableString.setSpan(clickSpan1, anchorName.length() + parentName.length() + 4, anchorName.length() + parentName.length() + 4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The parent badge is drawn at the same 30 by 30 size as the author's badge.
            parentIcon.setBounds(0, 0, 30, 30);
            spannableString.setSpan(new GameDetailFragment().new IconSpan(
                            parentIcon), anchorName.length() + parentName.length() + 4, anchorName.length() + parentName.length() + 4 + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The result is set on a reply TextView whose movement method makes these spans tappable.
        return spannableString;
    }


    /**
     * Same choice as loadParentIcon, but it fills anchorIcon: a URL containing "1.png" selects the
     * first bundled badge, and any other URL selects the second.
     */
    private void loadAnchorIcon(String url) {
        if (url.contains("1.png")) {
            anchorIcon = activity.getResources().getDrawable(R.drawable.auth_badge_1);

        } else {
            anchorIcon = activity.getResources().getDrawable(R.drawable.auth_badge_2);

        }


        // The badge becomes an 80 by 80 bitmap, which buildReplyText then draws at 30 by 30
        // bounds.
        anchorIcon = scaleDrawable(anchorIcon, 80, 80);

    }


    //可实现对图片的放大缩小，重新按比例测量bitmap并返回一个bitmapDrawable
    //x:新的宽， y：新的高
    private Drawable scaleDrawable(Drawable drawable, int x, int y) {

        //获取Drawable的宽与高
        int w = drawable.getIntrinsicWidth();
        // Both intrinsic sizes must be positive. Bitmap.createBitmap in toBitmap throws for a
        // width or height of zero or less.
        int h = drawable.getIntrinsicHeight();

        //获取原图片的bitmap
        Bitmap oldbmp = toBitmap(drawable);

        Matrix matrix = new Matrix();

        // The scale factors map the intrinsic size onto the target size. For example, a 40 by 40
        // badge scaled to 80 by 80 gets sx = sy = 2.0.
        float sx = ((float) x / w);
        float sy = ((float) y / h);

        // 实现图片的放大与缩小
        matrix.postScale(sx, sy);

        //生成新的bitmap
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, w, h, matrix, true);

        // The returned drawable wraps only the scaled bitmap, so its intrinsic size comes from
        // that bitmap and not from the source drawable.
        Drawable d = new BitmapDrawable(null, newbmp);
        return d;
    }


    //Drawable转bitmap
    private Bitmap toBitmap(Drawable d) {
        // The drawable is rendered at its intrinsic size. Non-opaque drawables get ARGB_8888 to
        // keep alpha; opaque ones use RGB_565.
        Bitmap bmp = Bitmap.createBitmap(
                d.getIntrinsicWidth(),
                d.getIntrinsicHeight(),
                d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
        );

        Canvas canvas = new Canvas(bmp);
        // draw paints within the drawable's bounds, so the bounds are set to the full bitmap
        // first. This changes the bounds of the drawable passed in.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);

        return bmp;
    }

}
