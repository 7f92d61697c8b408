/*
 * Binds a forum post page into a two-level expandable list. Group 0 is the post itself, and later
 * groups are hot replies (TopicCommentModel) or game evaluations (EvaluateItemModel). The post's
 * children are its media pieces, and its last piece also carries the stats, ad and share header. A
 * hot reply gets a header row from getGroupView plus one child per visible media piece; the last
 * visible child adds counts and up to two nested replies. An evaluation gets a placeholder group
 * row and a single child that draws everything. getChildrenCount works out a hot reply's visible
 * count from a five-line budget and stores it on the model, and getChildView reads it back to find
 * the last child, so items must be set before the list asks for views.
 */
package app.client.core.ui.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.framework.app.event.video.VideoBackEvent;
import app.client.core.ui.ad.TencentAdLoader;
import app.client.core.ui.widget.CommentDlg;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.config.RequestConfig;
import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.bussiness.ad.MaozhuaAdView;
import com.sina.sina973.bussiness.forum.topic.TopicSectionUtils;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.textview.TextLineCounter;
import com.sina.sina973.custom.view.CustomDialog;
import com.sina.sina973.custom.view.ExpandableTextView;
import com.sina.sina973.custom.view.NoUnderLineSpan;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.album.AlbumImageView;
import com.sina.sina973.custom.view.album.AlbumTextView;
import com.sina.sina973.custom.view.album.AlbumVideoView;
import com.sina.sina973.custom.view.album.ForumGameView;
import com.sina.sina973.custom.view.album.ItemState;
import com.sina.sina973.custom.view.album.ViewState;
import com.sina.sina973.custom.view.autolinefeed.SingelLineLayout;
import com.sina.sina973.fragment.TopicDetailFragment;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.DelForumCommentRequestModel;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.AlbumItemVideoModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.MaozhuaForumDetailModel;
import com.sina.sina973.returnmodel.TencentAdConfig;
import com.sina.sina973.returnmodel.TopicCommentModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.AlbumItemTools;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.DeviceUtils;
import com.sina.sina973.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 论坛详情
 */
public class ForumDetailAdapter<T extends BaseModel> extends BaseExpandableListAdapter {
    /**
     * Ad for the post header's own ad slot, read by bindAd whenever the header binds; when it is
     * null, bindAd uses the fallback loader kept in tencentAd instead.
     */
    AdInfo adData;
    /**
     * 帖子中层的腾讯广告
     */
    private TencentAdLoader tencentAd;
    /**
     * Groups in display order. Index 0 must be a MaozhuaForumDetailModel, because getChild,
     * getChildrenCount and the type-0 child view cast it without checking. Later entries are
     * TopicCommentModel or EvaluateItemModel. A null list gives zero groups.
     */
    List<T> items;
    MaoZhuaGameDetailModel gameDetail;
    /**
     * Receives the post header's views through bindHeaderViews each time bindHeader runs.
     */
    TopicDetailFragment fragment;
    /**
     * Context used to inflate every row, load drawables, build tag text views and open dialogs.
     */
    Activity activity;
    /**
     * 楼主的id
     */
    String landlordId;
    /**
     * Built on the first call to playAgreeAnimation and reused for every later call, with the
     * target view it was first built with.
     */
    private ObjectAnimator agreeAnimator;
    /**
     * Built on the first call to playCaiAnimation and reused afterwards, in the same way as
     * agreeAnimator.
     */
    private ObjectAnimator caiAnimator;


    /**
     * Keeps only the host references. items, ad data, landlord id and container id arrive later
     * through setters, so getGroupCount returns 0 until setItems has run.
     */
    public ForumDetailAdapter(Activity mActivity, TopicDetailFragment topicDFragment) {
        this.activity = mActivity;
        this.fragment = topicDFragment;
    }

    /**
     * 帖子最后一项是否显示底部栏
     */
    private boolean showFooter = false;


    /**
     * Returns a media piece for the post group and for hot-reply groups by indexing getMedias()
     * with childPosition. Evaluation groups, other models and a post with null media give null.
     * The type-1 branch of getChildView casts this result to AlbumItemModel, so each hot reply's
     * media list must cover every child position that getChildrenCount reported.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {


        if (groupPosition == 0) {

            MaozhuaForumDetailModel maoZhuaGameParcelDetailModel = (MaozhuaForumDetailModel) items.get(groupPosition);


            if (maoZhuaGameParcelDetailModel.getMedias() != null) {//0位置显示他的详情
                return maoZhuaGameParcelDetailModel.getMedias().get(childPosition);
            }
        } else {
            if (items.get(groupPosition) instanceof com.sina.sina973.returnmodel.TopicCommentModel) {//热门回复
                return ((TopicCommentModel) items.get(groupPosition)).getMedias().get(childPosition);
            } else if (items.get(groupPosition) instanceof EvaluateItemModel) {//时间排序内容
                EvaluateItemModel evaluateItemModel = (EvaluateItemModel) items.get(groupPosition);
                return null;
            }
        }

        return null;
    }


    /**
     * 0,详情------1,热门回复-------2,评价
     * 设置组件显示的类型
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {

        // Group 0 is always type 0 whatever its model, and other groups are typed by model class.
        // The fallback 1 belongs to models for which getChildrenCount reports no children, so no
        // child row is built for them.
        if (groupPosition == 0) {
            return 0;

        } else {
            if (items.get(groupPosition) instanceof com.sina.sina973.returnmodel.TopicCommentModel) {
                return 1;


            } else if (items.get(groupPosition) instanceof com.sina.sina973.returnmodel.EvaluateItemModel) {

                return 2;
            }
        }


        return 1;
    }


    /**
     * Child ids are just positions, and hasStableIds returns false, so the list does not use these
     * ids to follow items across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 类型总数量
     */
    @Override
    public int getChildTypeCount() {
        // Must equal the number of distinct values that getChildType returns (0, 1 and 2). The
        // list then only hands back a recycled convertView to a row of the same type, which the
        // holder casts in getChildView depend on.
        return 3; //0位置详情--1热门--2评价
    }

    /**
     * Reuses a holder cached in the convertView tag, one holder class per row type, and then
     * binds. Type 1 draws one media piece of a hot reply plus, on its last visible piece, the
     * reply footer. Type 0 draws one media piece of the post. Type 2 draws a whole evaluation.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final TopicHolder topicHolder;

        //评论
        MediaHolder mediaHolder;
        EvaluateHolder evaluateHolder;

        // The holder cast below is correct only because the recycled convertView came from a row
        // of this same type.
        final int type = getChildType(groupPosition, childPosition);

        if (type == 1) {
            final com.sina.sina973.returnmodel.TopicCommentModel model = (com.sina.sina973.returnmodel.TopicCommentModel) items.get(groupPosition);
            // getReply() must be non-null for every hot reply, because its list and count are read
            // here before any check.
            final List<EvaluateItemModel> replies = model.getReply().getList();
            // Total reply count from the server, which can be larger than the loaded list.
            // bindTopicComment uses it to decide whether to show the all-replies link.
            final int topReplyCount = model.getReply().getCount();//列表回复的数量总数
            // The piece's type string picks which content view bindTopicComment shows: text,
            // image, game or video.
            final AlbumItemModel material = (AlbumItemModel) getChild(groupPosition, childPosition);//看这个是文字，图片还是游戏
            if (convertView == null) {
                topicHolder = new TopicHolder();
                // Inflated without a parent, so the layout's root parameters are not applied from
                // a parent here.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_topic_comments_with_cai, null);
                topicHolder.imgPic = (ColorSimpleDraweeView) convertView.findViewById(R.id.img_pic);
                topicHolder.imgGame = (ColorSimpleDraweeView) convertView.findViewById(R.id.img_game);
                topicHolder.imgVideo = (ColorSimpleDraweeView) convertView.findViewById(R.id.img_video);
                topicHolder.videoLayout = convertView.findViewById(R.id.layout_img);
                topicHolder.gameLayout = convertView.findViewById(R.id.layout_special_game);
                topicHolder.txtContent = (TextView) convertView.findViewById(R.id.tv_content);
                topicHolder.txtFirstReply = (TextView) convertView.findViewById(R.id.txt_first_reply);
                topicHolder.txtSecondReply = (TextView) convertView.findViewById(R.id.txt_second_reply);
                topicHolder.txtTime = (TextView) convertView.findViewById(R.id.start_time_view);
                topicHolder.txtAgreeCount = (TextView) convertView.findViewById(R.id.txt_agree_count);
                topicHolder.txtCaiCount = (TextView) convertView.findViewById(R.id.txt_cai_count);
                topicHolder.ivAgree = (ImageView) convertView.findViewById(R.id.iv_agree);
                topicHolder.ivCai = (ImageView) convertView.findViewById(R.id.iv_cai_03a3);
                topicHolder.txtReplyCount = (TextView) convertView.findViewById(R.id.txt_reply_count);
                topicHolder.txtGameName = (TextView) convertView.findViewById(R.id.allReply);
                topicHolder.txtAllReplies = (TextView) convertView.findViewById(R.id.txt_all_replies);
                topicHolder.replyRegion = convertView.findViewById(R.id.reply_region);
                topicHolder.emojiLayout = convertView.findViewById(R.id.emoji_layout);
                topicHolder.collapseView = convertView.findViewById(R.id.rl_collapse);
                topicHolder.replyFoldLayout = (ViewGroup) convertView.findViewById(R.id.reply_fold_layout);
                topicHolder.expandView = convertView.findViewById(R.id.txt_content_expand);
                topicHolder.promotionView = convertView.findViewById(R.id.txt_content_fold);
                topicHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar_0679);
                topicHolder.txtScore = (TextView) convertView.findViewById(R.id.length);
                topicHolder.txtPrice = (TextView) convertView.findViewById(R.id.price);
                topicHolder.tagLayout = (SingelLineLayout) convertView.findViewById(R.id.platformAndTags);
                convertView.setTag(topicHolder);
            } else {
                topicHolder = (TopicHolder) convertView.getTag();
            }


            Log.e("TY", "getView CustomAdapter model type  " + material.getType());
            // getCount() returns what getChildrenCount stored for this group. Only the last
            // visible child passes true and draws the footer. Example: with a visible count of 3,
            // children 0 and 1 pass false and child 2 passes true.
            if (childPosition < model.getCount() - 1) {
                bindTopicComment(topicHolder, material, convertView, replies, topReplyCount, model, false);

            } else {
                bindTopicComment(topicHolder, material, convertView, replies, topReplyCount, model, true);

            }


            // Listeners are created again on every bind because a recycled row may now show a
            // different reply.
            topicHolder.txtAllReplies.setOnClickListener(new TopicSeeAllClickListener(this, model));


            topicHolder.txtReplyCount.setOnClickListener(new TopicReplyClickListener(this, model));

            topicHolder.txtTime.setOnClickListener(new TopicTimeClickListener(this));

            // Both branches set a drawable, so a recycled row never keeps the pressed icon of the
            // reply it showed before.
            if (model.isAgree()) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_agree_pressed);
                topicHolder.ivAgree.setImageDrawable(drawable);
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_agree_normal);
                topicHolder.ivAgree.setImageDrawable(drawable);
            }

            if (model.isCai()) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_cai_pressed);
                topicHolder.ivCai.setImageDrawable(drawable);
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_cai_normal);
                topicHolder.ivCai.setImageDrawable(drawable);
            }


            // The listeners get the holder as well as the model, so they can reach this row's
            // icons and count views directly.
            topicHolder.ivAgree.setOnClickListener(new TopicAgreeClickListener(this, model, topicHolder));
            topicHolder.ivCai.setOnClickListener(new TopicCaiClickListener(this, model, topicHolder));


            topicHolder.emojiLayout.setOnClickListener(new TopicEmojiClickListener(this, model));


        } else if (type == 0) {

                // Post media are read straight from group 0's model with childPosition, which
                // getChildrenCount bounded by the media list size.
                AlbumItemModel mediaet = ((MaozhuaForumDetailModel) (items.get(groupPosition))).getMedias().get(childPosition);
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate
                            (R.layout.fragment_comment_detail, null);
                    mediaHolder = new MediaHolder();
                    mediaHolder.textView = (AlbumTextView) convertView.findViewById(R.id.album_text_view_maoz);
                    mediaHolder.gameView = (ForumGameView) convertView.findViewById(R.id.album_game_view);
                    mediaHolder.imageView = (AlbumImageView) convertView.findViewById(R.id.image_view);
                    mediaHolder.videoView = (AlbumVideoView) convertView.findViewById(R.id.album_video_view);
                    mediaHolder.headerContainer = (ViewGroup) convertView.findViewById(R.id.ad_container);
                    mediaHolder.footerLayout = (ViewGroup) convertView.findViewById(R.id.footer_layout);
                    convertView.setTag(mediaHolder);
                } else {
                    mediaHolder =  (MediaHolder) convertView.getTag();
                }

                mediaHolder.textView.setDetailMode(true);
                ItemState newState = ItemState.VIEW_TXT;
                // Each branch compares with equals on getType(), so every piece needs a non-null
                // type. A type outside the four known ones keeps VIEW_TXT and is drawn as text.
                if (mediaet.getType().equals("text")) {//几行
                    newState = ItemState.VIEW_TXT;

                } else if (mediaet.getType().equals("image")) {
                    newState = ItemState.VIEW_IMG;
                } else if (mediaet.getType().equals("game")) {
                    newState = ItemState.VIEW_GAME;
                } else if (mediaet.getType().equals("video")) {
                    newState = ItemState.VIEW_VIDEO;
                }


                // Only the last media piece of the post shows the header container with stats and
                // the ad. Example: with 4 pieces, child 3 shows and binds it, and children 0 to 2
                // hide it, which also clears it from recycled rows.
                if (childPosition == ((MaozhuaForumDetailModel) items.get(groupPosition)).getMedias().size() - 1) {
                    mediaHolder.headerContainer.setVisibility(View.VISIBLE);

                    bindHeader(mediaHolder.headerContainer, ((MaozhuaForumDetailModel) items.get(groupPosition)), adData);
                } else {
                    mediaHolder.headerContainer.setVisibility(View.GONE);
                }

                // Visibility and click listeners are set first, so that bindMedia only has to fill
                // in the view that is now visible.
                setMediaState(newState, mediaHolder, childPosition, ((MaozhuaForumDetailModel) items.get(groupPosition)).getMedias().size());


                bindMedia(mediaet, mediaHolder, newState);

                // The footer listener is attached on every bind, even when setMediaState has
                // hidden the footer.
                mediaHolder.footerLayout.setOnClickListener(new MediaFooterClickListener(this));


        } else if (type == 2) {

            // The group's own model holds the whole evaluation, so childPosition plays no part in
            // this branch.
            EvaluateItemModel estimate;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate
                        (R.layout.item_comments_detail, null);
                evaluateHolder = new EvaluateHolder();
                evaluateHolder.txtHeaderTitle = (TextView) convertView.findViewById(R.id.txt_header_title);
                evaluateHolder.txtSort = (TextView) convertView.findViewById(R.id.txt_sort);
                evaluateHolder.txtHeaderTip = (TextView) convertView.findViewById(R.id.txt_header_tip);
                evaluateHolder.dividerLayout = (ViewGroup) convertView.findViewById(R.id.divider_layout);
                evaluateHolder.spanLayout = (ViewGroup) convertView.findViewById(R.id.span_layout);
                //回复
                evaluateHolder.txtName = (TextView) convertView.findViewById(R.id.reply_fold_reply);
                evaluateHolder.txtDelete = (TextView) convertView.findViewById(R.id.txt_content_fold_reply);
                evaluateHolder.txtReport = (TextView) convertView.findViewById(R.id.txt_report);
                evaluateHolder.txtTime = (TextView) convertView.findViewById(R.id.tv_time);
                evaluateHolder.txtMore = (TextView) convertView.findViewById(R.id.txt_more);
                evaluateHolder.txtDevice = (TextView) convertView.findViewById(R.id.txt_device);
                evaluateHolder.txtReply = (TextView) convertView.findViewById(R.id.txt_reply_08f8);
                evaluateHolder.txtAgreeCount = (TextView) convertView.findViewById(R.id.txt_agree_count);
                evaluateHolder.txtCaiCount = (TextView) convertView.findViewById(R.id.txt_cai_count);
                evaluateHolder.txtReplyCount = (TextView) convertView.findViewById(R.id.txtReplyOrange);
                evaluateHolder.imgHead = (SimpleDraweeView) convertView.findViewById(R.id.img_fold_reply);
                evaluateHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
                evaluateHolder.deleteLayout = (ViewGroup) convertView.findViewById(R.id.delete_layout);
                evaluateHolder.contentView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view_public_mess_list);
                evaluateHolder.deviceLayout = (ViewGroup) convertView.findViewById(R.id.rl_up_img);
                evaluateHolder.foldReplyLayout = (ViewGroup) convertView.findViewById(R.id.fold_reply_layout);
                evaluateHolder.collapseLayout = (ViewGroup) convertView.findViewById(R.id.rl_collapse_fold_reply);
                evaluateHolder.ivPoint = (ImageView) convertView.findViewById(R.id.iv_point);
                evaluateHolder.txtPointCount = (TextView) convertView.findViewById(R.id.txtGoodNumber);
                evaluateHolder.ivAgree = (ImageView) convertView.findViewById(R.id.iv_agree);
                evaluateHolder.ivCai = (ImageView) convertView.findViewById(R.id.iv_cai_03a3);
                evaluateHolder.foldReplyRegion = (RelativeLayout) convertView.findViewById(R.id.rl_replise_region_fold_reply);
                evaluateHolder.authIcon = (ColorSimpleDraweeView) convertView.findViewById(R.id.userPic);
                evaluateHolder.txtAuthName = (TextView) convertView.findViewById(R.id.auth_name_view);
                evaluateHolder.replyRegion = (RelativeLayout) convertView.findViewById(R.id.reply_region_0701);

                evaluateHolder.txtFirstReply = (TextView) convertView.findViewById(R.id.txt_first_reply);
                evaluateHolder.txtSecondReply = (TextView) convertView.findViewById(R.id.txt_second_reply);
                evaluateHolder.txtThirdReply = (TextView) convertView.findViewById(R.id.txt_third_reply);
                evaluateHolder.txtDuration = (TextView) convertView.findViewById(R.id.text);
                evaluateHolder.txtAllReplies = (TextView) convertView.findViewById(R.id.txt_all_replies);
                evaluateHolder.topLine = convertView.findViewById(R.id.view);
                evaluateHolder.txtItemTitle = (TextView) convertView.findViewById(R.id.tv_item_title);


                convertView.setTag(evaluateHolder);
            } else {
                evaluateHolder = (EvaluateHolder) convertView.getTag();
            }

            estimate = (EvaluateItemModel) items.get(groupPosition);
            // The divider shows only on the first evaluation after a group of another kind.
            // Example: for [post, reply, eval, eval], group 2 gets true and group 3 gets false.
            bindEvaluate(evaluateHolder, estimate, groupPosition - 1 >= 0 && !(items.get(groupPosition - 1) instanceof EvaluateItemModel));
        }

        return convertView;
    }

    /**
     * For the post, the count is its number of media pieces, or 0 when the list is null. For a hot
     * reply it is the line-budgeted count from countVisibleMedia. An evaluation has exactly one
     * child, and any other model has none.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        if (groupPosition == 0) {
            MaozhuaForumDetailModel maoZhuaGameParcelDetailModel = (MaozhuaForumDetailModel) items.get(groupPosition);

            if (maoZhuaGameParcelDetailModel.getMedias() != null) {
                return maoZhuaGameParcelDetailModel.getMedias().size();
            } else {
                return 0;
            }
        } else {
            if (items.get(groupPosition) instanceof com.sina.sina973.returnmodel.TopicCommentModel) {
                // countVisibleMedia can also change the model's extend flag and the pieces' max
                // lines, so calling this method is not free of side effects.
                int count = countVisibleMedia(((TopicCommentModel) items.get(groupPosition)).getMedias(), (TopicCommentModel) items.get(groupPosition));
                ((TopicCommentModel) items.get(groupPosition)).setCount(count);
                return count;
            } else if (items.get(groupPosition) instanceof com.sina.sina973.returnmodel.EvaluateItemModel) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the raw model for the group. Post, hot reply and evaluation all come back as the
        // same list entries.
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Guards the time before setItems is called. An empty list also returns 0 through size().
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    /**
     * 0详情---1,热门回复---2,评价
     */
    @Override
    public int getGroupType(int groupPosition) {
        // Follows the same scheme as getChildType, so a group's header row and its children always
        // agree on what kind of model they show.
        if (groupPosition == 0) {


            return 0;

        } else {
            if (items.get(groupPosition) instanceof com.sina.sina973.returnmodel.TopicCommentModel) {


                return 1;

            } else if (items.get(groupPosition) instanceof com.sina.sina973.returnmodel.EvaluateItemModel) {


                return 2;
            }
        }


        return 1;
    }

    //一种3类型数据
    @Override
    public int getGroupTypeCount() {
        // Matches the three values getGroupType returns, so that recycled group views only come
        // back to groups of the same type.
        return 3;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, in line with hasStableIds returning false.
        return groupPosition;
    }

    /**
     * 回复的界面
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only hot replies get a real header row. Post and evaluation groups get a placeholder
        // inflated anew on every call, and the incoming convertView is ignored. Any exception is
        // printed, and whatever parentView holds at that moment is returned.
        View parentView = convertView;
        try {

            final int type = getGroupType(groupPosition);
            if (type == 1) {
                final TopicCommentModel model = (TopicCommentModel) items.get(groupPosition);//热门回复的时候
                final HeaderHolder headerHolder;

                if (parentView == null) {
                    // The holder is created and tagged only together with a fresh inflate, so a
                    // recycled view always carries a HeaderHolder.
                    headerHolder = new HeaderHolder();
                    parentView = LayoutInflater.from(activity).inflate(
                            R.layout.body_item_topic_header_with_cai_and_floors, parent, false);
                    headerHolder.imgHead = (SimpleDraweeView) parentView
                            .findViewById(R.id.imgViewHead);
                    headerHolder.txtName = (TextView) parentView.findViewById(R.id.auth_name_view);
                    headerHolder.txtTag = (TextView) parentView
                            .findViewById(R.id.txtLiuKe);
                    headerHolder.txtFloor = (TextView) parentView
                            .findViewById(R.id.txtFloor);
                    headerHolder.txtReport = (TextView) parentView
                            .findViewById(R.id.txt_report);
                    headerHolder.txtReply = (TextView) parentView
                            .findViewById(R.id.txt_reply_08f8);
                    headerHolder.txtMore = (TextView) parentView
                            .findViewById(R.id.txt_more);
                    headerHolder.deleteLayout = parentView.findViewById(R.id.delete_layout);
                    headerHolder.authIcon = (ColorSimpleDraweeView) parentView
                            .findViewById(R.id.userPic);

                    headerHolder.txtAuthName = (TextView) parentView.findViewById(R.id.txt_auth_name);
                    headerHolder.divider = parentView
                            .findViewById(R.id.divider_layout);
                    headerHolder.replyButton = parentView.findViewById(R.id.layout_water);
                    parentView.setTag(headerHolder);
                } else {
                    headerHolder = (HeaderHolder) parentView.getTag();
                }


                // isEmptyitem receives the getter path as a string. When it reports empty, an
                // empty URI replaces the image, so a recycled row does not keep the previous
                // author's avatar.
                if (!AlbumItemTools.isEmptyitem(model, "getAnchor().getAbsImage()")) {
                    headerHolder.imgHead.setImageURI(Uri.parse(model.getAnchor().getAbsImage()));
                } else {
                    headerHolder.imgHead.setImageURI(Uri.parse(""));
                }


                // A null title is replaced with an empty string so that the old name is cleared on
                // reuse.
                if (model.getAnchor().getAbstitle() != null) {
                    headerHolder.txtName.setText(model.getAnchor().getAbstitle());
                } else {
                    headerHolder.txtName.setText("");
                }


                // Floors 1 and 2 get the fixed labels 沙发 and 板凳. Any other value n becomes n
                // followed by 楼; for example, 7 gives 7楼.
                int floors = model.getFloor();//楼层
                String floorString;
                if (floors == 1) {
                    floorString = "沙发";
                } else if (floors == 2) {
                    floorString = "板凳";
                } else {
                    floorString = floors + "楼";
                }

                // The author's own reply shows the delete layout in place of report, compared by
                // the current user's guid. getAnchor() and its id must be non-null here.
                if (model.getAnchor().getAbsId().equals(UserManager.getInstance().getCurrentGuid())) {
                    headerHolder.txtReport.setVisibility(View.GONE);
                    headerHolder.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.deleteLayout.setVisibility(View.GONE);
                    headerHolder.txtReport.setVisibility(View.VISIBLE);
                }


                // The badge icon and badge name are shown together and hidden together, depending
                // on whether the author has a non-empty auth icon.
                if (model.getAnchor().getAuthIcon() != null && !TextUtils.isEmpty(model.getAnchor().getAuthIcon())) {
                    headerHolder.authIcon.setVisibility(View.VISIBLE);
                    headerHolder.txtAuthName.setVisibility(View.VISIBLE);
                    headerHolder.authIcon.loadImage(model.getAnchor().getAuthIcon(), headerHolder.authIcon, false);
                    headerHolder.txtAuthName.setText(model.getAnchor().getAuthName());
                } else {
                    headerHolder.authIcon.setVisibility(View.GONE);
                    headerHolder.txtAuthName.setVisibility(View.GONE);
                }

                headerHolder.authIcon.setOnClickListener(new AuthIconClickListener(this));
                headerHolder.txtAuthName.setOnClickListener(new AuthNameClickListener(this));

                headerHolder.txtReply.setOnClickListener(new CommentReplyClickListener(this, model));

                headerHolder.txtMore.setOnClickListener(new CommentMoreClickListener(this, model));

                headerHolder.txtReport.setOnClickListener(new CommentReportClickListener(this, model));

                // 回复最上方的 我/楼主 标签
                if (model.getAnchor() != null) {
                    // The user's own identity wins: if the current user is also the post author,
                    // the tag reads 我 and not 楼主. A null landlordId skips the landlord check, so
                    // no 楼主 tag appears.
                    if (model.getAnchor().getAbsId().equals(UserManager.getInstance().getCurrentGuid())) {
                        headerHolder.txtTag.setVisibility(View.VISIBLE);
                        headerHolder.txtTag.setText("我");
                    } else if (landlordId != null && model.getAnchor().getAbsId().equals(landlordId)) {
                        headerHolder.txtTag.setVisibility(View.VISIBLE);
                        headerHolder.txtTag.setText("楼主");
                    } else {
                        headerHolder.txtTag.setVisibility(View.GONE);
                    }
                } else {
                    headerHolder.txtTag.setVisibility(View.GONE);
                }

                headerHolder.imgHead.setOnClickListener(new CommentAvatarClickListener(this, model));

                headerHolder.txtName.setOnClickListener(new CommentNameClickListener(this, model));

                headerHolder.txtFloor.setText(floorString);

                parentView.setOnClickListener(new CommentItemClickListener(this, model));
                // The separator is hidden between two hot replies in a row and shown when the
                // previous group is the post or an evaluation. The bounds check only guards the
                // index, since group 0 never takes this branch.
                if (groupPosition - 1 >= 0) {
                    Object o = items.get(groupPosition - 1);
                    if (o instanceof TopicCommentModel) {
                        headerHolder.divider.setVisibility(View.GONE);
                    } else {
                        headerHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
                // The section info from the reply model decides whether the reply button is
                // offered at all.
                if (TopicSectionUtils.isReplyEnabled(model.getSectionInfo())) {
                    headerHolder.replyButton.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.replyButton.setVisibility(View.GONE);
                }

                // Each tap builds a new CommentDlg titled 回复, whose listener receives this adapter
                // and the reply model.
                headerHolder.replyButton.setOnClickListener((v) -> {
                    CommentDlg dialog = new CommentDlg(activity, new CommentReplyDialogListener(this, model), "回复");
                    dialog.show();
                });
            } else if (type == 0) {
                // Placeholder group row for the post. Its content is drawn entirely by the group's
                // children.
                parentView = LayoutInflater.from(activity).inflate(R.layout.item_fake, null);

            } else if (type == 2) {
                // Placeholder group row for an evaluation. The single child from bindEvaluate
                // draws the whole entry.
                parentView = LayoutInflater.from(activity).inflate(R.layout.item_fake, null);


            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        return parentView;
    }

    /**
     * Returns the text of the first piece whose type is "text". A null list, or a list with no
     * text piece, returns an empty string.
     */
    private String getFirstText(List<AlbumItemModel> medias) {
        if (medias == null) {
            return "";
        }
        for (AlbumItemModel m : medias) {
            if (m.getType().equals("text")) {
                return m.getText();
            }
        }
        return "";
    }


    /**
     * 展开所有
     */
    void expandComments(TopicCommentModel model) {
        // Clears the line budget so that countVisibleMedia returns every piece, and lifts each
        // piece's max line to Integer.MAX_VALUE. It then notifies the list so getChildrenCount
        // runs again with the full count. The media list must be non-null here.
        List<AlbumItemModel> medias = model.getMedias();
        model.setExtend(true);
        model.setLineLimit(false);
        for (AlbumItemModel item : medias) {
            item.setExtend(true);
            item.setMaxLine(Integer.MAX_VALUE);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever items are inserted or removed.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, which lets the list pass child clicks through.
        return true;
    }

    /**
     * Read by setMediaState. The change shows on the next bind, since nothing is notified here.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setGameDetail(MaoZhuaGameDetailModel gameDetail) {
        this.gameDetail = gameDetail;
    }

    /**
     * Author id matched against each hot reply's anchor to show the 楼主 tag in getGroupView.
     */
    public void setLandlordId(String landlordId) {

        this.landlordId = landlordId;
    }

    /**
     * Replaces the list reference without notifying the list, so callers need to call
     * notifyDataSetChanged afterwards. Position 0 must hold the post detail model.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * Read by bindAd the next time the post header binds. Null switches the header to the fallback
     * ad loader.
     */
    public void setAdData(AdInfo adData) {
        this.adData = adData;
    }

    /**
     * View id of the video playback container that bindMedia looks up inside each AlbumVideoView.
     * It is set through setContainerId before video pieces bind.
     */
    private int containerId;

    /**
     * Chooses one of two badge drawables, depending on whether the icon string contains "1.png".
     * It then scales the chosen badge to 80 by 80 pixels through scaleDrawable.
     */
    private void setParentIcon(String authName, Drawable icon) {
        Drawable iconImg;
        if (authName.contains("1.png")) {
            iconImg = activity.getResources().getDrawable(R.drawable.auth_badge_1);
        } else {
            iconImg = activity.getResources().getDrawable(R.drawable.auth_badge_2);
        }
        Drawable resizeIcon = scaleDrawable(iconImg, 80, 80);
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Same badge choice and 80 by 80 scaling as setParentIcon, used for the reply author's icon in
     * buildChildReplySpan.
     */
    private void setAuthIcon(String authName, Drawable icon) {
        Drawable iconImg;
        if (authName.contains("1.png")) {
            iconImg = activity.getResources().getDrawable(R.drawable.auth_badge_1);
        } else {
            iconImg = activity.getResources().getDrawable(R.drawable.auth_badge_2);
        }
        Drawable resizeIcon = scaleDrawable(iconImg, 80, 80);
    }

    /**
     * Looks up the header views on every call instead of through a holder. It then fills the
     * agree, cai, reply and point counts from detail.getStat(), wires the share, report, agree and
     * cai listeners, binds the ad slot and hands the header to the fragment. detail.getStat() must
     * be non-null.
     */
    public void bindHeader(View header, final MaozhuaForumDetailModel detail, AdInfo adData) {
        TextView txtGood;
        ImageView ivGood;

        ImageView ivPoint;

        TextView txtCai;
        ImageView ivCai;

        TextView txtReply;

        TextView txtPoint;

        ImageView share;

        View layoutAd;
        MaozhuaAdView adView;


        txtGood = (TextView) header.findViewById(R.id.txt_good);
        ivGood = (ImageView) header.findViewById(R.id.iv_good);

        ivPoint = (ImageView) header.findViewById(R.id.header_point_image);

        txtCai = (TextView) header.findViewById(R.id.txt_cai);
        ivCai = (ImageView) header.findViewById(R.id.iv_cai);

        txtReply = (TextView) header.findViewById(R.id.txt_reply);

        txtPoint = (TextView) header.findViewById(R.id.txtPoint);

        share = (ImageView) header.findViewById(R.id.image_share);
        // 中层广告
        layoutAd = header.findViewById(R.id.layout_ad);
        adView = (MaozhuaAdView) header.findViewById(R.id.ad_view);

        ViewGroup reportWrapper = (ViewGroup) header.findViewById(R.id.report_wrapper);
        // The whole report wrapper is clickable, not just its text.
        reportWrapper.setOnClickListener(new HeaderReportClickListener(this));

        final ViewGroup adContainer = (ViewGroup) header.findViewById(R.id.tencentAdContainer);

        share.setOnClickListener(new HeaderShareClickListener(this, share));


        if (detail.isAgree()) {
            ivGood.setImageDrawable(activity.getResources().getDrawable(R.drawable.forum_agree_pressed));
        }
        if (detail.isCai()) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.forum_cai_pressed);
            ivCai.setImageDrawable(drawable);
        }

        // The counts are turned into strings by concatenation, so a value of 0 shows as "0".
        txtGood.setText("" + detail.getStat().getAgreeCount());

        txtCai.setText(detail.getStat().getCaiCount() + "");

        txtReply.setText(detail.getStat().getReplyCount() + "");

        txtPoint.setText(String.valueOf(detail.getStat().getMPointCount()));

        // The agree listener gets both buttons' icons and counts plus the point views, and the cai
        // listener gets its own views plus the agree ones. Each can therefore reach the other
        // button's views.
        ivGood.setOnClickListener(new HeaderAgreeClickListener(this, detail, ivGood, txtGood, ivPoint, ivCai, txtCai, txtPoint));

        ivCai.setOnClickListener(new HeaderCaiClickListener(this, detail, ivCai, txtCai, ivGood, txtGood, txtPoint));

        // The ad slot is resolved on every header bind, so a later setAdData takes effect the next
        // time the last post piece binds.
        bindAd(layoutAd, adView, adContainer);

        // Called last, after counts and listeners are in place, so the fragment receives a header
        // that is already bound.
        fragment.bindHeaderViews(header);
    }

    /**
     * Shows either the header's own ad from adData or, when adData is null, the fallback loader's
     * ad, not both. The branch taken for a non-null adData hides the fallback container and
     * destroys its loader.
     */
    private void bindAd(View layoutAd, MaozhuaAdView adView, ViewGroup adContainer) {
        if (adData == null) {//广告为空时走腾讯广告
            layoutAd.setVisibility(View.GONE);
            // The fallback slot and app ids come from the current configuration each time the
            // header binds.
            TencentAdConfig adConfig = ConfigurationManager.getInstance().getCurrentConfig().getTencentAdConfig();


            // Both the slot id and the app media id must be non-empty. Otherwise nothing is
            // loaded, and the container is left as it was.
            if (adConfig != null && !TextUtils.isEmpty(adConfig.getTopicDetailAdMidId()) && !TextUtils.isEmpty(adConfig.getAppMediaId())) {
                // A new load starts only when there is no loader yet or the container is not
                // visible. Rebinding the header while an ad is on screen therefore does not
                // restart it. Any old loader is destroyed before it is replaced.
                if (tencentAd == null || adContainer.getVisibility() != View.VISIBLE) {//避免重复调用
                    if (tencentAd != null) {
                        tencentAd.destroy();
                    }
                    tencentAd = new TencentAdLoader(activity, adContainer);
                    tencentAd.loadAd(1, adConfig.getAppMediaId(), adConfig.getTopicDetailAdMidId());
                }
            }
        } else {
            layoutAd.setVisibility(View.VISIBLE);
            // Hides the fallback container and drops its loader, so that only the header's own ad
            // is on screen.
            adContainer.setVisibility(View.GONE);
            if (tencentAd != null) {
                tencentAd.destroy();
                tencentAd = null;
            }
            adView.setAdInfo(adData);
            // Image taps on the header's own ad go to MiddleAdListener, which receives this
            // adapter.
            adView.setImageClickCallback(new MiddleAdListener(this));

            // A show event is reported on every header bind that has an ad model, so rebinding the
            // same row reports again.
            if (adData.getAdModel() != null) {
                AdStatReporter.reportStat(adData.getAdModel().getStatId(), AdSlot.topicDetailMiddle, AdSlot.show, null);
            }
        }
    }

    /**
     * 点赞动画
     */
    void playAgreeAnimation(final View targetView) {
        // Animates a float property named "custom" from 0 to 14 over 560 ms, and
        // AgreeAnimatorUpdateListener consumes the value. cancel and removeAllUpdateListeners run
        // first, so a quick second tap restarts from the beginning with only one update listener
        // attached.
        if (agreeAnimator == null) {
            agreeAnimator = ObjectAnimator.ofFloat(targetView, "custom", new float[]{0, 14}).setDuration(560);
        }
        agreeAnimator.cancel();
        agreeAnimator.removeAllUpdateListeners();
        agreeAnimator.start();
        agreeAnimator.addUpdateListener(new AgreeAnimatorUpdateListener(this, targetView));
    }

    void playCaiAnimation(final View targetView, final ImageView targetImage) {
        // Uses the same 0 to 14, 560 ms animation as playAgreeAnimation. This one also carries a
        // lifecycle listener tied to targetImage.
        if (caiAnimator == null) {
            caiAnimator = ObjectAnimator.ofFloat(targetView, "custom", new float[]{0, 14}).setDuration(560);
        }
        caiAnimator.cancel();
        caiAnimator.removeAllUpdateListeners();
        // Removes the lifecycle listener from the previous call too, so listeners from earlier
        // taps do not pile up on the shared animator.
        caiAnimator.removeAllListeners();
        caiAnimator.start();
        caiAnimator.addUpdateListener(new CaiAnimatorUpdateListener(this, targetView, targetImage));
        caiAnimator.addListener(new CaiAnimatorListener(this, targetImage));
    }

    /**
     * Pushes the piece into whichever content view setMediaState made visible for the same state.
     * For a state outside the four branches, nothing is bound.
     */
    public void bindMedia(AlbumItemModel model, MediaHolder holder, ItemState state) {
        if (state == ItemState.VIEW_IMG) {
            holder.imageView.setData(model, true);
        } else if (state == ItemState.VIEW_GAME) {
            holder.gameView.setData(model);
        } else if (state == ItemState.VIEW_TXT) {
            // The max line is applied before the data, so that text cut by a line budget is laid
            // out with its limit.
            holder.textView.setMaxLine(model.getMaxLine());
            holder.textView.setData(model);
        } else if (state == ItemState.VIEW_VIDEO) {
            // Looked up inside this row's video view on each bind. The lambda below captures the
            // result, and the result can be null when the container is not there.
            ViewGroup child = (ViewGroup) holder.videoView.findViewById(containerId);
            // 把播放容器从视频项中移出，并通知其他页面接管
            holder.videoView.setVideoListener((album, parent) -> {
                // Acts only when the container is still a direct child of the given parent. It
                // removes the container and posts a VideoBackEvent with the media and that parent
                // on the default EventBus, so a callback after the container has moved does
                // nothing.
                if (child != null && parent != null && child.getParent() == parent) {
                    parent.removeView(child);
                    VideoBackEvent event = new VideoBackEvent();
                    event.setMedia(album);
                    event.setContainer(parent);
                    EventBus.getDefault().post(event);
                }
            });
            holder.videoView.setData(model);
            // A recycled row takes its play state from the model's isPlaying flag, not from what
            // the view showed before. A piece without video shows the plain view state.
            if ((model.getVideo() != null) && model.getVideo().isPlaying()) {
                holder.videoView.setPlayState(ViewState.VIEW_VIDEO_PLAY);
            } else {
                holder.videoView.setPlayState(ViewState.VIEW_VIDEO_VIEW);
            }
        }
    }


    /**
     * The footer shows only on the last piece, and only when showFooter is set. Example: with size
     * 3 and showFooter true, positions 0 and 1 hide it and position 2 shows it. For each known
     * state exactly one of the four content views is left visible, and it gets a fresh click
     * listener.
     */
    private void setMediaState(ItemState newState, MediaHolder holder, int position, int size) {

        if (showFooter) {
            if (position == size - 1) {
                holder.footerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.footerLayout.setVisibility(View.GONE);
            }
        } else {
            holder.footerLayout.setVisibility(View.GONE);
        }

        if (newState == ItemState.VIEW_TXT) {
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.gameView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);
            holder.textView.setViewState(ViewState.VIEW_TEXT_VIEW);
            holder.textView.setOnClickListener(new MediaTextClickListener(this));
        } else if (newState == ItemState.VIEW_IMG) {

            holder.imageView.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
            holder.gameView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);
            holder.imageView.setViewState(ViewState.VIEW_IMG_VIEW);
            holder.imageView.setOnClickListener(new MediaImageClickListener(this, holder));

        } else if (newState == ItemState.VIEW_GAME) {

            holder.imageView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.GONE);
            holder.gameView.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            holder.gameView.setViewState(ViewState.VIEW_GAME_VIEW);
            holder.gameView.setOnClickListener(new MediaGameClickListener(this, holder));

        } else if (newState == ItemState.VIEW_VIDEO) {
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.GONE);
            holder.gameView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.VISIBLE);
            holder.videoView.setViewState(ViewState.VIEW_VIDEO_VIEW);
            holder.videoView.setOnClickListener(new MediaVideoClickListener(this, holder));
        }
    }

    /**
     * Shows the content view for the piece's type and fills it. When noLinget is true, it also
     * shows the footer with time, counts and up to two nested replies. Otherwise it hides every
     * footer part, so a recycled row that was last before does not keep them.
     */
    private void bindTopicComment(TopicHolder topicHolder, AlbumItemModel m, View convertView, List<EvaluateItemModel> replies, int topReplyCount, TopicCommentModel model, boolean noLinget) {

        if (m.getType().equals("image")) {
            topicHolder.imgPic.setVisibility(View.VISIBLE);
            topicHolder.videoLayout.setVisibility(View.GONE);
            topicHolder.txtContent.setVisibility(View.GONE);
            topicHolder.gameLayout.setVisibility(View.GONE);

            // calcItemSize returns the width at index 0 and the height at index 1. Both are
            // written into the image's existing layout params.
            int width = m.getImage().getWidth();
            int height = m.getImage().getHeight();
            int[] itemHeightAndWidth = UiUtils.calcItemSize(activity, width, height, 1, 0, 47, 15);
            ViewGroup.LayoutParams para = topicHolder.imgPic.getLayoutParams();
            para.height = itemHeightAndWidth[1];
            para.width = itemHeightAndWidth[0];

            topicHolder.imgPic.loadImage(m.getImage().getUrl(), topicHolder.imgPic, false);
        } else if (m.getType().equals("text")) {
            topicHolder.imgPic.setVisibility(View.GONE);
            topicHolder.videoLayout.setVisibility(View.GONE);
            topicHolder.gameLayout.setVisibility(View.GONE);
            topicHolder.txtContent.setVisibility(View.VISIBLE);
            // maxLine comes from countVisibleMedia or expandComments, so a piece that was cut
            // shows no more lines than the budget had left.
            topicHolder.txtContent.setMaxLines(m.getMaxLine());
            topicHolder.txtContent.setText(m.getText());


            // Tapping the text gets the whole reply model, not just this piece.
            topicHolder.txtContent.setOnClickListener(new TopicTextClickListener(this, model));
        } else if (m.getType().equals("game")) {
            topicHolder.gameLayout.setVisibility(View.VISIBLE);
            topicHolder.videoLayout.setVisibility(View.GONE);
            topicHolder.imgPic.setVisibility(View.GONE);
            topicHolder.txtContent.setVisibility(View.GONE);

            MaoZhuaGameDetailModel game = m.getGame();

            if (game != null) {
                // The game layout's listener, image, name, score, tags and price are all updated
                // only when the piece has a game.
                topicHolder.gameLayout.setOnClickListener(new TopicGameClickListener(this, game));

                if (!TextUtils.isEmpty(game.getAbsImage())) {
                    topicHolder.imgGame.loadImage(game.getAbsImage(), topicHolder.imgGame, false);
                }

                topicHolder.txtGameName.setText(game.getAbstitle());//游戏名字

                int platform = game.getPlatform();

                int promot = game.getPromot();

                // The promotion view shows for promot values 1, 2 and 3 only, and is hidden for
                // any other value.
                if (promot == 1 || promot == 2 || promot == 3) {
                    topicHolder.promotionView.setVisibility(View.VISIBLE);
                } else {
                    topicHolder.promotionView.setVisibility(View.GONE);
                }

                // Scores are on a ten-point scale and the bar uses five stars, so 8.6 becomes 4.3
                // stars. When the score is 0 or less, primScore is tried instead. A parse failure
                // in either hides the bar and shows 评分过少.
                if (game.getStat() != null && game.getStat().getScore() != null) {
                    try {
                        float score = Float.parseFloat(CommonUtils.truncateDecimal(game.getStat().getScore()));
                        if (score > 0) {
                            topicHolder.ratingBar.setRating(score / 10f * 5f);
                            topicHolder.txtScore.setText(score + "");
                        } else if (game.getStat().getPrimScore() != null) {
                            String primScore = game.getStat().getPrimScore();
                            try {
                                float psScore = Float.parseFloat(CommonUtils.truncateDecimal(primScore));
                                if (psScore > 0) {
                                    topicHolder.ratingBar.setRating(psScore / 10f * 5f);
                                    topicHolder.txtScore.setText(psScore + "");
                                }
                            } catch (Exception e) {
                                topicHolder.ratingBar.setVisibility(View.GONE);
                                topicHolder.txtScore.setText("评分过少");
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        topicHolder.ratingBar.setVisibility(View.GONE);
                        topicHolder.txtScore.setText("评分过少");
                        e.printStackTrace();
                    }
                }

                // Clears the tag views from the previous bind. Without this, a recycled row would
                // keep adding tags.
                topicHolder.tagLayout.removeAllViews();


                // Platform 1 adds an Android-only tag and platform 2 an iOS-only tag, both with
                // the same look. Any other value adds no platform tag.
                if (game.getPlatform() == 1) {
                    TextView textView = new TextView(activity);
                    textView.setText("仅Android");
                    textView.setPadding(16, 6, 16, 6);
                    textView.setTextColor(Color.parseColor("#919191"));
                    textView.setTextSize(11f);
                    textView.setBackgroundResource(R.drawable.tag_android_only_bg);
                    topicHolder.tagLayout.addView(textView);
                } else if (game.getPlatform() == 2) {
                    TextView textView = new TextView(activity);
                    textView.setText("仅iOS");
                    textView.setPadding(16, 6, 16, 6);
                    textView.setTextColor(Color.parseColor("#919191"));
                    textView.setTextSize(11f);
                    textView.setBackgroundResource(R.drawable.tag_android_only_bg);
                    topicHolder.tagLayout.addView(textView);
                }


                // Adds one view per game tag after any platform tag. The params are read back
                // after addView and cast, so the layout must hand out RelativeLayout.LayoutParams
                // for its children.
                if (game.getTags() != null) {
                    for (int i = 0; i < game.getTags().size(); i++) {
                        TextView textView = new TextView(activity);
                        textView.setText(game.getTags().get(i).getValue());
                        textView.setPadding(16, 6, 16, 6);
                        textView.setTextSize(11f);
                        textView.setTextColor(Color.parseColor("#919191"));
                        textView.setBackgroundResource(R.drawable.tag_android_only_bg);
                        topicHolder.tagLayout.addView(textView);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                        params.leftMargin = 10;
                        textView.setLayoutParams(params);
                    }
                }

                // An empty price clears the text, so a recycled row does not show the previous
                // game's price.
                if (!TextUtils.isEmpty(game.getPrice())) {
                    topicHolder.txtPrice.setText(game.getPrice());
                } else {
                    topicHolder.txtPrice.setText("");
                }
            }
        } else if (m.getType().equals("video")) {
            topicHolder.gameLayout.setVisibility(View.GONE);
            topicHolder.videoLayout.setVisibility(View.VISIBLE);
            topicHolder.imgPic.setVisibility(View.GONE);
            topicHolder.txtContent.setVisibility(View.GONE);
            AlbumItemVideoModel video = m.getVideo();
            // The video frame is resized to the thumbnail's size only when a thumbnail exists.
            // Otherwise the frame keeps whatever size it last had.
            if (video != null && video.getThumbnail() != null) {
                int width = video.getThumbnail().getWidth();
                int height = video.getThumbnail().getHeight();
                ViewGroup.LayoutParams para = topicHolder.videoLayout.getLayoutParams();
                int[] itemHeightAndWidth = UiUtils.calcItemSize(activity, width, height, 1, 0, 47, 15);
                para.width = itemHeightAndWidth[0];
                para.height = itemHeightAndWidth[1];
                topicHolder.videoLayout.setLayoutParams(para);

                String uri = video.getThumbnail().getUrl();
                if (!TextUtils.isEmpty(uri)) {
                    topicHolder.imgVideo.loadImage(uri, topicHolder.imgVideo, false);
                }
            }
        }

        // True only for the last visible piece of the reply, so the time, counts and nested
        // replies appear once per reply, under its final piece.
        if (noLinget) {//代表是不是最后一条
            topicHolder.replyRegion.setVisibility(View.VISIBLE);
            topicHolder.replyFoldLayout.setVisibility(View.VISIBLE);
            topicHolder.expandView.setVisibility(View.VISIBLE);

            topicHolder.txtTime.setText(DateTimeUtils.formatTimeSince(model.getUpdateTime()));
            // getReply() is read inside the getStat() check without its own null test, which
            // relies on getChildView having already read it.
            if (model.getStat() != null) {
                topicHolder.txtAgreeCount.setText("" + model.getStat().getAgreeCount());
                topicHolder.txtCaiCount.setText("" + model.getStat().getCaiCount());
                topicHolder.txtReplyCount.setText("" + model.getReply().getCount());
            }

            // The collapse row shows while the model is not extended, which is the case when
            // countVisibleMedia cut off pieces or lines.
            if (!model.isExtend()) {//这句话是控制 全部几条回复的样式
                topicHolder.collapseView.setVisibility(View.VISIBLE);
            } else {
                topicHolder.collapseView.setVisibility(View.GONE);
            }
            if (replies == null || replies.size() == 0) {//回复列表是空的时候不显示回复区域
                topicHolder.replyRegion.setVisibility(View.GONE);
            } else {
                // With one loaded reply, only the first line is filled. Two or more fill both
                // lines and ignore any further replies.
                if (replies.size() == 1) {
                    topicHolder.txtFirstReply.setVisibility(View.VISIBLE);
                    topicHolder.txtSecondReply.setVisibility(View.GONE);

                    topicHolder.txtFirstReply.setText(buildReplySpan(replies.get(0), model.getAbsId()));
                    // LinkMovementMethod is what lets the clickable spans from buildReplySpan
                    // receive taps inside the text view.
                    topicHolder.txtFirstReply.setMovementMethod(LinkMovementMethod.getInstance());//点击链接 有效
                    topicHolder.txtSecondReply.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (replies.size() >= 2) {
                    topicHolder.txtFirstReply.setVisibility(View.VISIBLE);
                    topicHolder.txtSecondReply.setVisibility(View.VISIBLE);

                    topicHolder.txtFirstReply.setText(buildReplySpan(replies.get(0), model.getAbsId()));
                    topicHolder.txtSecondReply.setText(buildReplySpan(replies.get(1), model.getAbsId()));

                    topicHolder.txtFirstReply.setMovementMethod(LinkMovementMethod.getInstance());
                    topicHolder.txtSecondReply.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Compares against the server's total, not the loaded list. Example: a count of 5
                // with two replies loaded shows the all-replies link, and a count of 2 hides it.
                if (topReplyCount > 2) {
                    topicHolder.txtAllReplies.setVisibility(View.VISIBLE);
                } else {
                    topicHolder.txtAllReplies.setVisibility(View.GONE);
                }
            }
        } else {
            topicHolder.replyRegion.setVisibility(View.GONE);
            topicHolder.collapseView.setVisibility(View.GONE);
            topicHolder.replyFoldLayout.setVisibility(View.GONE);
            topicHolder.expandView.setVisibility(View.GONE);
        }

        // Set on every bind, including rows where the collapse view is hidden.
        topicHolder.collapseView.setOnClickListener(new TopicExpandClickListener(this, model));


    }

    /**
     * Builds "author回复target : title", or "author : title" when there is no target, or just the
     * title when there is no author. It then puts click, bold and color spans on each part.
     * Example: author "abc" and target "de" give "abc回复de : hi"; the target span covers indices 5
     * to 7, and the content span runs from 7 to the end over " : hi".
     */
    private SpannableString buildReplySpan(final EvaluateItemModel evaluateItemModel, final String absId) {
        String authorNameString = evaluateItemModel.getAuthorNameString();
        String replyAuthorNamestring = evaluateItemModel.getReplyAuthorNameString();
        String text;
        // With an empty author there are no spans at all, and the text is the title alone.
        if (!TextUtils.isEmpty(authorNameString)) {
            text = "";
            if (!TextUtils.isEmpty(replyAuthorNamestring)) {
                text = authorNameString + "回复" + replyAuthorNamestring + " : ";
            } else {
                text = authorNameString + " : ";
            }
            text = text + evaluateItemModel.getAbstitle();

        } else {
            text = "" + evaluateItemModel.getAbstitle();
        }

        SpannableString holder = new SpannableString(text);
        if (!TextUtils.isEmpty(authorNameString)) {
            holder.setSpan(new ReplyAuthorClickSpan(this, evaluateItemModel), 0, authorNameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, authorNameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), 0, authorNameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(replyAuthorNamestring)) {
                // Adding 2 skips the two characters of 回复 that sit directly between the two names.
                holder.setSpan(new ReplyTargetClickSpan(this, evaluateItemModel), authorNameString.length() + 2, authorNameString.length() + 2 + replyAuthorNamestring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), (authorNameString.length() + 2), (authorNameString.length() + 2 + replyAuthorNamestring.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), (authorNameString.length() + 2), (authorNameString.length() + 2 + replyAuthorNamestring.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Without a target the content span starts 2 characters past the author. Example: in
            // "abc : hi" it starts at index 5 and covers " hi".
            int replyNameLength = TextUtils.isEmpty(replyAuthorNamestring) ? 0 : replyAuthorNamestring.length();
            holder.setSpan(new ReplyContentClickSpan(this, absId), (authorNameString.length() + 2 + replyNameLength), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), (authorNameString.length() + 2 + replyNameLength), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Covers the whole text, so that none of the clickable parts is drawn underlined.
            holder.setSpan(new NoUnderLineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return holder;
    }

    /**
     * 判断子元素数量，行数受限时最多显示五行
     */
    private int countVisibleMedia(List<AlbumItemModel> sourceList, TopicCommentModel model) {
        // Returns how many pieces fit in a five-line budget when the model is line-limited, and
        // the full size otherwise. A null or empty list returns 0.
        if (sourceList == null || sourceList.size() == 0) {
            return 0;
        }
        //没展开的情况下=======
        if (!model.isLineLimit()) {
            // Once lineLimit is off, for example after expandComments, every piece is shown,
            // whatever its length.
            return sourceList.size();
        }
        // Each non-text piece costs one line, and each text piece costs its measured line count.
        // When a text runs over what is left, it is cut to the remainder and marked not extended,
        // and so is the model. Example: seven images use up the budget after five, so at i=5 the
        // model is marked not extended and 5 is returned.
        int allLine = 5;
        int visibleCount = 0;
        for (int i = 0; i < sourceList.size(); i++) {
            final AlbumItemModel item = sourceList.get(i);
            int itemLine = 1;
            // The budget is spent. The model is marked not extended only if pieces remain after
            // this one, and then the loop stops.
            if (allLine == 0) {
                if (i < sourceList.size() - 1) {
                    model.setExtend(false);
                }
                break;
            }
            if (item.getType().equals("text")) {

                // Lines are measured at 15sp over the screen width minus 75dp. These two values
                // must match the reply text view's real size and width for the budget to line up
                // with what is drawn.
                itemLine = TextLineCounter.countLines(item.getText(), UiUtils.sp2px(activity, 15f), DeviceUtils.getScreenSize((Context) activity)[0] - UiUtils.dp2px(activity, 75f));
                if (itemLine > allLine) {
                    //超出最大行数不显示全文
                    item.setExtend(false);
                    item.setMaxLine(allLine);
                    model.setExtend(false);
                    itemLine = allLine;
                }

            }
            allLine -= itemLine;
            visibleCount++;
        }
        return visibleCount;
    }

    /**
     * Shows a loading dialog at once. If no user is logged in, it hides the dialog and offers a
     * login prompt instead of sending. Otherwise it sends a delete request for the reply's absId,
     * with the user's token, deadline and guid.
     */
    public void deleteComment(TopicCommentModel model) {

        String replyId = model.getAbsId();

        final LoadingDialog loadingdialog = new LoadingDialog(activity);
        ToastHelper toastHelper = new ToastHelper(activity);
        loadingdialog.setMessage("请稍后");
        loadingdialog.show();
        if (!UserManager.getInstance().isLogin()) {
            loadingdialog.hideLoading();
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("请登录您的账号");
            builder.setPositiveButton("确定", new LoginConfirmListener(this));
            builder.setNegativeButton("取消", new LoginCancelListener(this));
            builder.create().show();
            return;
        }

        // The base URL and path come from shared constants and are passed to the request model's
        // constructor.
        String maozhuarV3ApiUrl = ApiConstants.maozhuarV3ApiUrl;
        String bbsCommentDeletePath = ApiConstants.bbsCommentDeletePath;
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.get);
        // The request is marked cacheable and expects a single object back.
        requestConfig.setCacheable(true);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        DelForumCommentRequestModel req = new DelForumCommentRequestModel(
                maozhuarV3ApiUrl, bbsCommentDeletePath);

        req.setAbsId(replyId);
        req.setGtoken(UserManager.getInstance()
                .getCurrentGtoken());
        req.setDeadline(UserManager.getInstance()
                .getCurrentDeadLine());
        req.setGuid(UserManager.getInstance()
                .getCurrentGuid());
        // The callback receives the loading dialog, the reply model and the toast helper, so
        // finishing the request is left entirely to it.
        RequestDispatcher.dispatchRequest(true, 2, req, requestConfig, new DeleteCommentCallback(this, loadingdialog, model, toastHelper), null);


    }

    /**
     * Destroys the fallback ad loader and clears the field, so the next header bind creates a
     * fresh one. A second call does nothing because the field is then null.
     */
    public void releaseAd() {
        if (tencentAd != null) {
            tencentAd.destroy();
            tencentAd = null;
        }
    }

    /**
     * Draws the drawable into a bitmap at its intrinsic size, then scales it by newWidth/width and
     * newHeight/height. Example: a 40 by 40 drawable scaled to 80 by 80 uses a factor of 2.0 on
     * each axis.
     */
    private Drawable scaleDrawable(Drawable v, int newWidth, int newHeight) {
        int width = v.getIntrinsicWidth();
        int height = v.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(v);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        // The bitmap drawable is built with null resources, so no display density is applied from
        // resources.
        return new BitmapDrawable(null, newbmp);
    }

    /**
     * Uses ARGB_8888 for any drawable that is not opaque, so transparency survives, and the
     * smaller RGB_565 when it is opaque. setBounds is needed so that draw fills exactly the new
     * bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(
                width, height, drawable.getOpacity() != PixelFormat.OPAQUE
                        ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 评价下的子回复内容
     */
    private SpannableString buildChildReplySpan(final EvaluateItemModel reply, final EvaluateItemModel evaluate, final String absId) {
        // Builds "author 回复 parent : title" for one nested reply under an evaluation, with click,
        // bold and color spans. The content spans get the evaluation, not the nested reply. A null
        // reply gives an empty string.
        if (reply == null) {
            return new SpannableString("");
        }
        String authorName;
        if (reply.getAnchor() != null && reply.getAnchor().getAbstitle() != null) {
            authorName = reply.getAnchor().getAbstitle();
        } else {
            authorName = "";
        }
        EvaluateItemAnchorModel anchor = reply.getAnchor();
        String parentName = null;
        // Both badge lookups run only when the matching auth icon string is non-empty.
        if (anchor != null && reply.getAnchor().getAuthIcon() != null
                && !TextUtils.isEmpty(reply.getAnchor().getAuthIcon())) {
            setAuthIcon(reply.getAnchor().getAuthIcon(), null);
        }
        if (reply.getParent() != null && reply.getParent().getAuthIcon() != null
                && !TextUtils.isEmpty(reply.getParent().getAuthIcon())) {
            setParentIcon(reply.getParent().getAuthIcon(), null);
        }
        if (reply.getParent() != null) {
            parentName = reply.getParent().getAbstitle();
        }
        String text;
        // With an empty author name the text is the title alone and no spans are set.
        if (!TextUtils.isEmpty(authorName)) {
            if (!TextUtils.isEmpty(parentName)) {
                text = authorName + " 回复 " + parentName + " : ";
            } else {
                text = authorName + " : ";
            }
            text = text + reply.getAbstitle();
        } else {
            text = "" + reply.getAbstitle();
        }

        SpannableString holder = new SpannableString(text);
        if (!TextUtils.isEmpty(authorName)) {
            holder.setSpan(new ChildReplyAuthorClickSpan(this, reply), 0, authorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, authorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), 0, authorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (reply.getParent() != null && parentName != null && !TextUtils.isEmpty(parentName)) {
                // Adding 4 skips " 回复 ", which has a space on each side. Example: author "ab" and
                // parent "cd" give "ab 回复 cd : x". The parent span covers 6 to 8, and the content
                // span starts at 2+4+2+2=10 and covers " x".
                holder.setSpan(new ChildReplyTargetClickSpan(this, reply), authorName.length() + 4, authorName.length() + 4 + parentName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), authorName.length() + 4, authorName.length() + 4 + parentName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), authorName.length() + 4, authorName.length() + 4 + parentName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setSpan(new ChildReplyContentClickSpan(this, evaluate), authorName.length() + 4 + 2 + parentName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), authorName.length() + 4 + 2 + parentName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setSpan(new NoUnderLineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // Without a parent the separator is " : ", so the content starts 3 past the
                // author. In "ab : x" that is index 5, covering "x".
                holder.setSpan(new ChildReplyTextClickSpan(this, evaluate), authorName.length() + 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), authorName.length() + 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setSpan(new NoUnderLineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return holder;
    }

    /**
     * Fills every part of an evaluation row from the model on each bind. It also resets the header
     * parts that this page does not use, so a recycled row comes out the same whatever it showed
     * before.
     */
    private void bindEvaluate(EvaluateHolder holder, EvaluateItemModel model, boolean showDivider) {
        holder.topLine.setVisibility(View.GONE);
        holder.foldReplyLayout.setVisibility(View.VISIBLE);
        holder.collapseLayout.setVisibility(View.GONE);

        // The duration line is shown only when formatDuration returns non-empty text.
        String duration = DateTimeUtils.formatDuration(model.getDuration());
        if (!TextUtils.isEmpty(duration)) {
            holder.txtDuration.setVisibility(View.VISIBLE);
            holder.txtDuration.setText("游戏时长" + duration);
        } else {
            holder.txtDuration.setVisibility(View.GONE);
        }

        // Up to three nested replies are shown. For more than three, the first three are shown
        // along with the all-replies link. Example: 5 loaded replies show three lines and the
        // link, and 2 show two lines and no link.
        if (model.getChildReply() != null && model.getChildReply().getList() != null
                && model.getChildReply().getList().size() != 0) {
            holder.replyRegion.setVisibility(View.VISIBLE);
            holder.txtAllReplies.setVisibility(View.VISIBLE);
            // The link text uses the model's full reply count. The size branches below then decide
            // whether the link stays visible.
            holder.txtAllReplies.setText("全部" + model.getReplyCount() + "条回复");
            if (model.getChildReply() != null && model.getChildReply().getList() != null) {
                int size = model.getChildReply().getList().size();
                if (size == 1) {
                    holder.txtFirstReply.setVisibility(View.VISIBLE);
                    holder.txtSecondReply.setVisibility(View.GONE);
                    holder.txtThirdReply.setVisibility(View.GONE);
                    holder.txtAllReplies.setVisibility(View.GONE);
                    holder.txtFirstReply.setText(buildChildReplySpan(model.getChildReply().getList().get(0), model, model.getAbsId()));
                    holder.txtFirstReply.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (size == 2) {
                    holder.txtFirstReply.setVisibility(View.VISIBLE);
                    holder.txtSecondReply.setVisibility(View.VISIBLE);
                    holder.txtThirdReply.setVisibility(View.GONE);
                    holder.txtAllReplies.setVisibility(View.GONE);
                    holder.txtFirstReply.setText(buildChildReplySpan(model.getChildReply().getList().get(0), model, model.getAbsId()));
                    holder.txtSecondReply.setText(buildChildReplySpan(model.getChildReply().getList().get(1), model, model.getAbsId()));
                    holder.txtFirstReply.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.txtSecondReply.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (size == 3) {
                    holder.txtFirstReply.setVisibility(View.VISIBLE);
                    holder.txtSecondReply.setVisibility(View.VISIBLE);
                    holder.txtThirdReply.setVisibility(View.VISIBLE);
                    holder.txtAllReplies.setVisibility(View.GONE);
                    holder.txtFirstReply.setText(buildChildReplySpan(model.getChildReply().getList().get(0), model, model.getAbsId()));
                    holder.txtSecondReply.setText(buildChildReplySpan(model.getChildReply().getList().get(1), model, model.getAbsId()));
                    holder.txtThirdReply.setText(buildChildReplySpan(model.getChildReply().getList().get(2), model, model.getAbsId()));
                    holder.txtFirstReply.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.txtSecondReply.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.txtThirdReply.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.txtFirstReply.setVisibility(View.VISIBLE);
                    holder.txtSecondReply.setVisibility(View.VISIBLE);
                    holder.txtThirdReply.setVisibility(View.VISIBLE);
                    holder.txtAllReplies.setVisibility(View.VISIBLE);
                    holder.txtFirstReply.setText(buildChildReplySpan(model.getChildReply().getList().get(0), model, model.getAbsId()));
                    holder.txtSecondReply.setText(buildChildReplySpan(model.getChildReply().getList().get(1), model, model.getAbsId()));
                    holder.txtThirdReply.setText(buildChildReplySpan(model.getChildReply().getList().get(2), model, model.getAbsId()));
                    holder.txtFirstReply.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.txtSecondReply.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.txtThirdReply.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        } else {
            holder.replyRegion.setVisibility(View.GONE);
        }
        // Set on every bind, even when the link is hidden.
        holder.txtAllReplies.setOnClickListener(new EvaluateAllRepliesClickListener(this, model));

        // The badge name falls back to an empty string when it is missing, but the badge is shown
        // only when the icon string is non-empty.
        if (model.getAnchor() != null && model.getAnchor().getAuthIcon() != null
                && !TextUtils.isEmpty(model.getAnchor().getAuthIcon())) {
            holder.txtAuthName.setText(!TextUtils.isEmpty(model.getAnchor().getAuthName()) ? model.getAnchor().getAuthName() : "");
            holder.authIcon.loadImage(model.getAnchor().getAuthIcon(), holder.authIcon, false);
            holder.txtAuthName.setVisibility(View.VISIBLE);
            holder.authIcon.setVisibility(View.VISIBLE);
        } else {
            holder.txtAuthName.setVisibility(View.GONE);
            holder.authIcon.setVisibility(View.GONE);
        }

        if (showDivider) {
            holder.dividerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.dividerLayout.setVisibility(View.GONE);
        }
        // Fixed title 游戏评价 for every evaluation row. The header title, header tip, sort label and
        // span layout are all hidden on this page.
        holder.txtItemTitle.setText("游戏评价");
        holder.txtHeaderTitle.setVisibility(View.GONE);
        holder.txtHeaderTip.setVisibility(View.GONE);

        // 自己的评价显示删除
        if (model.getAnchor() != null && UserManager.getInstance().isMe(model.getAnchor().getAbsId())) {
            // The current-user check goes through isMe with the anchor id, and the anchor must be
            // non-null.
            holder.txtDelete.setVisibility(View.VISIBLE);
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.txtReport.setVisibility(View.GONE);
        } else {
            holder.txtDelete.setVisibility(View.GONE);
            holder.deleteLayout.setVisibility(View.GONE);
            holder.txtReport.setVisibility(View.VISIBLE);
        }

        // The device row shows only for a non-empty device string.
        if (TextUtils.isEmpty(model.getDevice())) {
            holder.deviceLayout.setVisibility(View.GONE);
        } else {
            holder.deviceLayout.setVisibility(View.VISIBLE);
            holder.txtDevice.setText(model.getDevice());
        }

        if (model.getAnchor() != null && !TextUtils.isEmpty(model.getAnchor().getAbsImage())) {
            holder.imgHead.setImageURI(Uri.parse(model.getAnchor().getAbsImage()));
        } else {
            holder.imgHead.setImageURI(Uri.parse("res://" + activity.getPackageName() + "/" + R.drawable.default_anchor_avatar));
        }

        if (model.getAnchor() != null && !TextUtils.isEmpty(model.getAnchor().getAbstitle())) {
            holder.txtName.setText(model.getAnchor().getAbstitle());
        } else {
            holder.txtName.setText("");
        }

        // The time is hidden for an empty update time instead of showing a formatted empty value.
        if (TextUtils.isEmpty(model.getUpdateTime())) {
            holder.txtTime.setVisibility(View.GONE);
        } else {
            holder.txtTime.setVisibility(View.VISIBLE);
            holder.txtTime.setText(DateTimeUtils.formatTimeSince(model.getUpdateTime()));
        }
        holder.txtTime.setOnClickListener(new EvaluateTimeClickListener(this));

        holder.ivPoint.setVisibility(View.VISIBLE);
        // The point count is always shown, including a count of 0.
        holder.txtPointCount.setText(String.valueOf(model.getMPointCount()));
        holder.ivPoint.setOnClickListener(new EvaluatePointIconClickListener(this));
        holder.txtPointCount.setOnClickListener(new EvaluatePointTextClickListener(this));

        // Both branches set a drawable for each icon, so a recycled row reflects this model's
        // agree and cai state.
        if (model.isAgree()) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_agree_pressed);
            holder.ivAgree.setImageDrawable(drawable);
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_agree_normal);
            holder.ivAgree.setImageDrawable(drawable);
        }

        if (model.isCai()) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_cai_pressed);
            holder.ivCai.setImageDrawable(drawable);
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_cai_normal);
            holder.ivCai.setImageDrawable(drawable);
        }

        holder.txtCaiCount.setText("" + model.getCaiCount());
        holder.txtAgreeCount.setText("" + model.getAgreeCount());
        holder.txtReplyCount.setText("" + model.getReplyCount());
        holder.txtReplyCount.setOnClickListener(new EvaluateReplyCountClickListener(this, model));

        // The second argument is the inverse of the model's expanded flag. The state is read from
        // the model on each bind, not from the reused view.
        if (model.getAbstitle() != null) {
            if (model.isExpanded()) {
                holder.contentView.setContentText(model.getAbstitle(), false);
            } else {
                holder.contentView.setContentText(model.getAbstitle(), true);
            }
        } else {
            // A null title clears the content through setContent instead of setContentText.
            holder.contentView.setContent("");
        }
        holder.contentView.setOnExpandStateChangeListener(new EvaluateExpandListener(this, model));
        // An inner view of the expandable text gets its own click listener, separate from the one
        // on the whole content view.
        holder.contentView.findViewById(R.id.view_01c4).setOnClickListener(new EvaluateContentTextClickListener(this, model));
        holder.contentView.setOnClickListener(new EvaluateContentClickListener(this, model));

        holder.imgHead.setOnClickListener(new EvaluateAvatarClickListener(this, model));
        holder.txtName.setOnClickListener(new EvaluateNameClickListener(this, model));
        holder.ivAgree.setOnClickListener(new EvaluateAgreeClickListener(this, model, holder));
        holder.ivCai.setOnClickListener(new EvaluateCaiClickListener(this, model, holder));
        holder.txtReport.setOnClickListener(new EvaluateReportClickListener(this, model));
        holder.txtReply.setOnClickListener(new EvaluateReplyClickListener(this, model));
        holder.txtMore.setOnClickListener(new EvaluateMoreClickListener(this, model));

        // 评分为五星制，分数为十分制
        holder.ratingBar.setStepSize(0.1f);
        // Example: a score of 7 gives 3.5 stars at the 0.1 step. A score of 0 or below hides the
        // bar.
        if (model.getScore() <= 0) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(model.getScore() / 2.0f);
        }

        holder.txtSort.setVisibility(View.GONE);
        holder.spanLayout.setVisibility(View.GONE);
        // Replaces the listener set on ivPoint earlier in this method, so a tap on the icon goes
        // to EvaluatePointAnimClickListener with the holder.
        holder.ivPoint.setOnClickListener(new EvaluatePointAnimClickListener(this, holder));
    }

    /**
     * View references for an evaluation row, cached in the convertView tag by getChildView for
     * type 2.
     */
    class EvaluateHolder {
        RelativeLayout foldReplyRegion;
        RelativeLayout replyRegion;
        ImageView ivPoint;
        ImageView ivAgree;
        ImageView ivCai;
        TextView txtPointCount;
        TextView txtHeaderTip;
        TextView txtHeaderTitle;
        TextView txtSort;
        TextView txtAuthName;
        TextView txtFirstReply;
        TextView txtSecondReply;
        TextView txtThirdReply;
        /**
         * 全部n条回复
         */
        TextView txtAllReplies;
        /**
         * 游戏时长
         */
        TextView txtDuration;
        ViewGroup dividerLayout;
        ViewGroup foldReplyLayout;
        /**
         * 折叠
         */
        ViewGroup collapseLayout;
        /**
         * 头像
         */
        SimpleDraweeView imgHead;
        TextView txtName;
        /**
         * 删除
         */
        TextView txtDelete;
        TextView txtReport;
        /**
         * 时间
         */
        TextView txtTime;
        TextView txtReply;
        TextView txtMore;
        TextView txtDevice;
        TextView txtAgreeCount;//赞
        TextView txtCaiCount;//踩
        TextView txtReplyCount;
        RatingBar ratingBar;//评分
        ViewGroup deleteLayout;
        ViewGroup deviceLayout;
        ViewGroup spanLayout;
        ExpandableTextView contentView;//中间内容部分

        ColorSimpleDraweeView authIcon;

        TextView txtItemTitle;//头部title
        View topLine;
    }

    /**
     * View references for one post media piece. Only one of the four content views is visible at a
     * time, as chosen by setMediaState.
     */
    class MediaHolder {
        AlbumTextView textView;
        ForumGameView gameView;
        AlbumImageView imageView;
        AlbumVideoView videoView;
        /**
         * The ad container view from the layout, used as the post header and shown only on the
         * post's last media piece.
         */
        ViewGroup headerContainer;
        /**
         * Shown only on the last piece, and only while showFooter is set.
         */
        ViewGroup footerLayout;
    }

    /**
     * View references for a hot reply's group row, cached in the view tag by getGroupView.
     */
    class HeaderHolder {
        /**
         * 头像
         */
        SimpleDraweeView imgHead;
        /**
         * 用户名称
         */
        TextView txtName;
        /**
         * 我/楼主
         */
        TextView txtTag;
        /**
         * 几层
         */
        TextView txtFloor;


        TextView txtReport;

        TextView txtReply;

        TextView txtMore;

        TextView txtAuthName;

        View deleteLayout;

        /**
         * Hidden when the previous group is also a hot reply.
         */
        View divider;
        /**
         * Shown only when the reply's section info allows replies.
         */
        View replyButton;
        ColorSimpleDraweeView authIcon;
    }

    /**
     * View references for one hot reply media piece and the footer that its last visible piece
     * shows.
     */
    class TopicHolder {
        ColorSimpleDraweeView imgPic;
        /**
         * 游戏图片
         */
        ColorSimpleDraweeView imgGame;

        ColorSimpleDraweeView imgVideo;

        View videoLayout;

        View gameLayout;

        /**
         * 文字
         */
        TextView txtContent;

        //第一条热门回复
        TextView txtFirstReply;

        //第2条热门回复
        TextView txtSecondReply;

        TextView txtAllReplies;

        /**
         * 发贴时间
         */
        TextView txtTime;
        //赞的个数
        TextView txtAgreeCount;
        //踩的个数
        TextView txtCaiCount;

        TextView txtReplyCount;

        /**
         * Holds the game's title when the piece is a game.
         */
        TextView txtGameName;
        //游戏评分
        TextView txtScore;
        //游戏价格
        TextView txtPrice;
        //回复
        View replyRegion;

        /**
         * Gets a listener bound to the reply model on every bind.
         */
        View emojiLayout;//emoji


        /**
         * 折叠
         */
        View collapseView;
        /**
         * 热门回复
         */
        ViewGroup replyFoldLayout;

        /**
         * Shown together with the reply fold layout, only on the last visible piece.
         */
        View expandView;

        /**
         * Visible only for promot values 1 to 3.
         */
        View promotionView;

        RatingBar ratingBar;
        //游戏标签
        SingelLineLayout tagLayout;

        //赞
        ImageView ivAgree;
        //踩
        ImageView ivCai;
    }
}
