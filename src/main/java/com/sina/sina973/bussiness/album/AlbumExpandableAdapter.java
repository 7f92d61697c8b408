/*
 * Drives an ExpandableListView for an album page. Group 0 is cast to AlbumDetailModel, and its
 * media list becomes text, image, game and video rows. Later groups are cast to CommentGroupModel
 * and list comment rows. A DefaultAlbumModel group yields one placeholder row. getChildType picks
 * the row kind (0 and 1 for comments, 2 for media, 3 for the placeholder), and getChildView
 * inflates or reuses a matching holder. Tapping a type 0 comment sends an agree request, and
 * tapping a type 1 comment opens its detail screen. A successful agree updates every matching
 * comment and refreshes the list.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import common.framework.app.event.video.VideoBackEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.UserCommentDetailActivity;
import com.sina.sina973.custom.view.album.AlbumGameView;
import com.sina.sina973.custom.view.album.AlbumImageView;
import com.sina.sina973.custom.view.album.AlbumTextView;
import com.sina.sina973.custom.view.album.AlbumVideoView;
import com.sina.sina973.custom.view.album.ItemState;
import com.sina.sina973.custom.view.album.ViewState;
import com.sina.sina973.fragment.AlbumDetailFragment;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.AlbumDetailModel;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.CommenItemtModel;
import com.sina.sina973.returnmodel.CommentGroupModel;
import com.sina.sina973.returnmodel.DefaultAlbumModel;
import com.sina.sina973.utils.DateTimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Positions decide the casts: index 0 is read as album detail and every later index as a comment
 * group, unless the item is a DefaultAlbumModel.
 */
public class AlbumExpandableAdapter<T extends BaseModel> extends BaseExpandableListAdapter {

    /**
     * Set by reference through setItems. getGroupCount reports zero while it is null, and the
     * other lookups index it without a null check.
     */
    private List<T> items;
    private List<CommenItemtModel> comments = new ArrayList<CommenItemtModel>();

    private boolean editing = false;

    private Activity context;
    private String commentType;


    /**
     * View id looked up inside each AlbumVideoView in bindMedia to find the container that the
     * back listener detaches. It stays 0 until setVideoViewId is called.
     */
    private int videoViewId;

    /**
     * When non-null, this is handed to every game row's AlbumGameView in getChildView.
     */
    com.sina.sina973.custom.view.album.GameDetailListener albumView;
    Animation animation;
    AlbumDetailFragment fragment;

    public AlbumExpandableAdapter(final Activity context, String commentType,AlbumDetailFragment fragment) {
        this.context = context;
        this.commentType = commentType;

        animation = AnimationUtils
                .loadAnimation(context, R.anim.rotating);
        this.fragment = fragment;

    }

    /**
     * Returns the media item for group 0 and the comment for later groups. It returns null for a
     * placeholder group or a missing list. An out-of-range childPosition throws from List.get.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (items.get(groupPosition) instanceof DefaultAlbumModel) {
            return null;
        }
        if (groupPosition == 0) {
            AlbumDetailModel detailmodel=(AlbumDetailModel) items
                    .get(groupPosition);
            if(detailmodel!=null&&detailmodel.getMedias()!=null){
                return detailmodel.getMedias().get(childPosition);
            }

        } else {
            CommentGroupModel commentGroupModel = (CommentGroupModel) items
                    .get(groupPosition);
            if (commentGroupModel != null && commentGroupModel.getList() != null) {
                return commentGroupModel.getList().get(childPosition);
            }
        }
        return null;
    }

    /**
     * Ids are just positions, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The placeholder check comes first, so a DefaultAlbumModel at index 0 gives 3 instead of
     * failing the AlbumDetailModel cast. Comment rows take their type from the model. For example,
     * a comment with getType() == 1 in group 1 yields 1 and gets the mixed layout. Types outside 0
     * to 3 would not fit getChildTypeCount.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int type = 1;
        if (items.get(groupPosition) instanceof DefaultAlbumModel) {
            return 3;
        }
        if (groupPosition == 0) {
            type = 2;
        } else {
            CommentGroupModel commentGroupModel = (CommentGroupModel) items
                    .get(groupPosition);
            CommenItemtModel commenItemtModel = commentGroupModel.getList().get(childPosition);
            type = commenItemtModel.getType();
        }
        return type;
    }

    /**
     * 0 : 回复为空的点赞评论 1 : 有回复和配图的评论
     */
    @Override
    public int getChildTypeCount() {
        // Covers types 0 to 3 from getChildType. The list only offers a convertView from a row of
        // the same type, which is what makes the holder casts in getChildView hold.
        return 4;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        View view = convertView;
        CommentViewHolder holder = null;
        if (type == 0 || type == 1) {
            final CommenItemtModel commenItemtModel = ((CommentGroupModel) items
                    .get(groupPosition)).getList().get(childPosition);

            // The previous comment in the same group decides whether this row opens a new section.
            // For example, types [0, 0, 1] show the divider and title at positions 0 and 2 only.
            CommenItemtModel preCommenItemtModel = null;
            if (childPosition > 0) {
                preCommenItemtModel = ((CommentGroupModel) items
                        .get(groupPosition)).getList().get(childPosition - 1);
            }
            // The two comment layouts fill different holder fields. A type 0 holder leaves
            // replyArea, moreArea, timeView, imageView and replyCountView null, so code using
            // those runs only for type 1.
            if (type == 0) {
                if (convertView != null) {
                    view = convertView;
                    holder = (CommentViewHolder) view.getTag();
                } else {
                    holder = new CommentViewHolder();
                    view = LayoutInflater.from(context).inflate(
                                    R.layout.lay_item_comment_commend, null);
                    holder.dividerView = view.findViewById(R.id.divider_view);
                    holder.titleView = (TextView) view
                            .findViewById(R.id.title_view);
                    holder.contentView = (TextView) view
                            .findViewById(R.id.content_view);
                    holder.avatarView = (SimpleDraweeView) view
                            .findViewById(R.id.user_avatar_img_view);

                    holder.zanCountView = (TextView) view
                            .findViewById(R.id.item_zan_count_view);
                    holder.zanIconView = (ImageView) view
                            .findViewById(R.id.item_zan_icon_view);
                    holder.zanButton = view.findViewById(R.id.item_zan_btn_view);

                    view.setTag(holder);
                }
            } else if (type == 1) {
                if (convertView != null) {
                    view = convertView;
                    holder = (CommentViewHolder) view.getTag();
                } else {
                    holder = new CommentViewHolder();
                    view = LayoutInflater.from(context).inflate(
                                    R.layout.lay_item_comment_mixed, null);

                    holder.dividerView = view.findViewById(R.id.divider_view);
                    holder.titleView = (TextView) view
                            .findViewById(R.id.title_view);
                    holder.contentView = (TextView) view
                            .findViewById(R.id.content_view);
                    holder.anchorTitleView = (TextView) view.findViewById(R.id.anchor_title_view);
                    holder.timeView = (TextView) view.findViewById(R.id.time_view);
                    holder.imageView = (SimpleDraweeView) view
                            .findViewById(R.id.anchor_image_view);
                    holder.zanCountView = (TextView) view
                            .findViewById(R.id.item_zan_count_view);
                    holder.zanIconView = (ImageView) view
                            .findViewById(R.id.item_zan_icon_view);
                    holder.zanButton = view.findViewById(R.id.item_zan_btn_view);
                    holder.replyCountView = (TextView) view.findViewById(R.id.reply_count_view);
                    holder.replyArea = view.findViewById(R.id.reply_area);
                    holder.moreArea = view.findViewById(R.id.more_area);
                    view.setTag(holder);
                }
            }

            if (commenItemtModel != null) {
                // A no-data type 1 row only shows its section header and the reply area, with the
                // more area hidden. No content or click listener is bound for it.
                if (commenItemtModel.isNoData()) {
                    if (commenItemtModel.getType() == 1) {
                        holder.dividerView.setVisibility(View.VISIBLE);
                        holder.titleView.setVisibility(View.VISIBLE);
                        holder.titleView.setText(commenItemtModel
                                .getPinnedSectionName());
                        holder.replyArea.setVisibility(View.VISIBLE);
                        holder.moreArea.setVisibility(View.GONE);

                    }
                } else {
                    if (commenItemtModel.getType() == 1) {
                        // This is the reverse of the no-data case, so a recycled view that showed
                        // a no-data row switches back.
                        holder.replyArea.setVisibility(View.GONE);
                        holder.moreArea.setVisibility(View.VISIBLE);

                    }

                    // Runs of equal type share one header: a row whose predecessor has the same
                    // type hides its divider and title.
                    if (preCommenItemtModel != null
                            && preCommenItemtModel.getType() == commenItemtModel
                            .getType()) {
                        holder.dividerView.setVisibility(View.GONE);
                        holder.titleView.setVisibility(View.GONE);
                    } else {
                        holder.dividerView.setVisibility(View.VISIBLE);
                        holder.titleView.setVisibility(View.VISIBLE);
                        holder.titleView.setText(commenItemtModel
                                .getPinnedSectionName());
                    }

                    holder.zanCountView.setText(commenItemtModel.getAgreeCount() + "");
                    commenItemtModel.getEmoj();
                    int typeTxt = commenItemtModel.getType();

                    String abstitle = null;
                    if (typeTxt == 0) {
                        abstitle = commenItemtModel.getAbstitle();
                        holder.contentView.setText(abstitle);

                    } else if (typeTxt == 1) {
                        // Image and anchor title are set only when present. Otherwise they are
                        // cleared so a recycled row does not show the previous item's values.
                        if (commenItemtModel.getAnchor() != null && commenItemtModel.getAnchor().getAbsImage() != null)
                            holder.imageView.setImageURI(Uri.parse(commenItemtModel.getAnchor().getAbsImage()));
                        else
                            holder.imageView.setImageURI((Uri) null);

                        if (commenItemtModel.getAnchor() != null && commenItemtModel.getAnchor().getAbstitle() != null)
                            holder.anchorTitleView.setText(commenItemtModel.getAnchor().getAbstitle());
                        else
                            holder.anchorTitleView.setText("");

                        // Only type 1 rows reach this, because these holder fields exist only in
                        // the mixed layout. A reply count of 3 reads as "3条回复 >".
                        holder.timeView.setText(DateTimeUtils.formatDateTimeCompact(commenItemtModel.getUpdateTime()));
                        holder.replyCountView.setText(commenItemtModel.getReplyCount() + "条回复 >");

                        abstitle = commenItemtModel.getAbstitle();
                        holder.contentView.setText(abstitle);
                    }
                    // Each holder keeps one CommentClickListener, which is rebound here to the
                    // comment now shown, so taps on a recycled row act on the current item.
                    holder.clickListener.bindHolder(holder, commenItemtModel);
                    view.setOnClickListener(holder.clickListener);
                }

                // A new ZanClickListener is made on every bind, carrying the comment this row now
                // shows.
                holder.zanButton.setTag(holder);
                holder.zanButton
                        .setOnClickListener(new ZanClickListener(this,
                                commenItemtModel));
                // An agreed comment gets the highlighted count and icon, and its button is
                // disabled. A type 0 row is disabled as a whole, because its row tap would send
                // another agree. A type 1 row stays enabled because its tap opens the detail
                // screen.
                if (commenItemtModel.isHasZan()) {
                    holder.zanCountView.setTextColor(context.getResources()
                            .getColor(R.color.game_main_color));
                    holder.zanIconView.setImageResource(R.drawable.item_zaned_icon);
                    holder.zanButton.setEnabled(false);
                    if (commenItemtModel.getType() == 0) {
                        view.setEnabled(false);
                    } else if (commenItemtModel.getType() == 1) {
                        view.setEnabled(true);
                    }

                } else {
                    // Resets colour, icon and enabled state, so a recycled view does not keep the
                    // agreed look of an earlier item.
                    holder.zanCountView.setTextColor(context.getResources()
                            .getColor(R.color.c_71));
                    holder.zanIconView.setImageResource(R.drawable.ic_zan_gray_icon);
                    holder.zanButton.setEnabled(true);
                    view.setEnabled(true);
                }

            }

        } else if (type == 2) {
            // Media rows come only from group 0, which getChildType maps to type 2.
            AlbumItemModel albumItemModel = ((AlbumDetailModel) items
                    .get(groupPosition)).getMedias().get(childPosition);
            AlbumViewHolder ablumHolder;
            if (convertView != null) {
                view = convertView;
                ablumHolder = (AlbumViewHolder) view.getTag();
            } else {
                ablumHolder = new AlbumViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_album_media, null);
                ablumHolder.textView = (AlbumTextView) view.findViewById(R.id.txt_item);
                ablumHolder.gameView = (AlbumGameView) view.findViewById(R.id.game_item);
                ablumHolder.imageView = (AlbumImageView) view.findViewById(R.id.img_item);
                ablumHolder.videoView = (AlbumVideoView) view.findViewById(R.id.video_item);
                ablumHolder.videoContainer = (ViewGroup) view.findViewById(R.id.fl_album_item_video_contianer);
                view.setTag(ablumHolder);
            }

            // Any type string other than the four listed falls back to the text view.
            ItemState itemState = ItemState.VIEW_TXT;
            if (albumItemModel.getType().equals("text")) {
                itemState = ItemState.VIEW_TXT;
            } else if (albumItemModel.getType().equals("image")) {
                itemState = ItemState.VIEW_IMG;
            } else if (albumItemModel.getType().equals("game")) {
                itemState = ItemState.VIEW_GAME;
            } else if (albumItemModel.getType().equals("video")) {
                itemState = ItemState.VIEW_VIDEO;
            }

            // Only the last media row shows the container; every other row hides it.
            if (isLastChild) {
                ablumHolder.videoContainer.setVisibility(View.VISIBLE);
            } else {
                ablumHolder.videoContainer.setVisibility(View.GONE);
            }
            ablumHolder.videoContainer.setOnClickListener(new CloseClickListener(this));

            // Visibility and the view state are applied before the data is bound.
            applyViewState(itemState, ablumHolder);
            bindMedia(albumItemModel, ablumHolder, itemState);
            if (albumView != null) {
                ablumHolder.gameView.setGameDetailListener(albumView);
            }

        } else if (type == 3) {
            // The placeholder is inflated anew on every call, and any convertView is ignored.
            view = LayoutInflater.from(context).inflate(R.layout.lay_item_album_nomedia, null);
        }
        return view;
    }

    /**
     * Attached as a row's click listener only after bindHolder has run, so onClick always has a
     * model. The holder field is stored but not read here.
     */
    class CommentClickListener implements View.OnClickListener {

        CommenItemtModel commenItemtModel;
        CommentViewHolder holder;

        public void bindHolder(CommentViewHolder holder, CommenItemtModel commenItemtModel) {
            this.holder = holder;
            this.commenItemtModel = commenItemtModel;
        }

        @Override
        public void onClick(final View v) {
            if (commenItemtModel.getType() == 0) {
                // Sends an agree request for this comment's absId; the reply is handled by
                // ZanCallback.
                CommentRequest.requestAgree(commenItemtModel.getAbsId(),
                        "comment", "1", new ZanCallback(commenItemtModel));
            } else if (commenItemtModel.getType() == 1) {
                // Type 1 opens the detail screen, passing the comment model and this adapter's
                // commentType as extras.
                Intent intent = new Intent(context, UserCommentDetailActivity.class);
                intent.putExtra("commentModel", commenItemtModel);
                intent.putExtra("commentType", commentType);
                context.startActivity(intent);
            }

        }
    }

    /**
     * Runs when an agree request finishes. Any result other than "200" leaves the models and the
     * list unchanged.
     */
    class ZanCallback implements TaskCallback{

        CommenItemtModel commenItemtModel;

        public ZanCallback(CommenItemtModel commenItemtModel) {
            this.commenItemtModel = commenItemtModel;
        }

        @Override
        public void onTaskFinished(TaskModel model) {
            if (String.valueOf(200).equalsIgnoreCase(
                    model.getResult())) {
                // Every entry in the comment groups with the same absId is marked as agreed and
                // its count goes up by one. With no match, nothing changes except the refresh.
                for (int i = 1; items != null && i < items.size(); i++) {
                    // Placeholder groups and groups without a list are skipped, so the walk does
                    // not fail on them.
                    if (!(items.get(i) instanceof CommentGroupModel)
                            || ((CommentGroupModel) items.get(i)).getList() == null) {
                        continue;
                    }
                    Iterator<CommenItemtModel> iterator = ((CommentGroupModel) items.get(i))
                            .getList().iterator();
                    while (iterator.hasNext()) {
                        CommenItemtModel cmi = iterator.next();
                        if (cmi.getAbsId().equals(
                                commenItemtModel.getAbsId())) {
                            cmi.setHasZan(true);
                            cmi.setAgreeCount(cmi.getAgreeCount() + 1);
                        }
                    }
                }
                // Redraws so that the raised counts and the agreed icons appear.
                AlbumExpandableAdapter.this.notifyDataSetChanged();

            }
        }
    }


    /**
     * Counts must match what getChild and getChildType accept. A placeholder gives 1, which is the
     * single type 3 row. Group 0 gives its media count, so 4 medias give 4 rows. Comment groups
     * give their list size, and a missing model or list gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (items.get(groupPosition) instanceof DefaultAlbumModel) {
            return 1;
        }
        int count = 0;
        if (groupPosition == 0) {
            AlbumDetailModel detailModel=(AlbumDetailModel)items.get(groupPosition);
            if(detailModel==null||detailModel.getMedias()==null){
                return 0;
            }

            count = detailModel.getMedias().size();
        } else {
            CommentGroupModel commentGroupModel = (CommentGroupModel) items
                    .get(groupPosition);
            if (commentGroupModel == null
                    || commentGroupModel.getList() == null) {
                return 0;
            }
            count = commentGroupModel.getList().size();
        }
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public int getGroupCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    /**
     * Group 0 is type 0 and every later group is type 1, which matches getGroupTypeCount of 2.
     */
    @Override
    public int getGroupType(int groupPosition) {
        int type = 0;
        if (groupPosition == 0) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Both branches inflate the same header layout and ignore convertView, so a new view is made
     * on every call.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final int type = getGroupType(groupPosition);
        View view = null;
        if (type == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.lay_item_album_group_head, null);
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.lay_item_album_group_head, null);
        }
        return view;
    }

    /**
     * Every row is selectable, including the placeholder.
     */
    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    public void setAlbumView(com.sina.sina973.custom.view.album.GameDetailListener albumView) {
        this.albumView = albumView;
    }

    /**
     * Only swaps the reference. The list is not refreshed until notifyDataSetChanged is called.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setVideoViewId(int videoViewId) {
        this.videoViewId = videoViewId;
    }

    /**
     * Replaces the list of group 1 only, cast as a CommentGroupModel. With fewer than two groups
     * nothing happens, and no refresh is triggered.
     */
    public void setComments(List<CommenItemtModel> comments) {
        if (items != null && items.size() > 1) {
            CommentGroupModel commentGroupModel = (CommentGroupModel) items
                    .get(1);

            commentGroupModel.setList(comments);
        }
    }

    /**
     * Inserts into group 1's list, which must be non-null, at an index from 0 to its size. For
     * example, index 0 puts the new comment first. With fewer than two groups it does nothing, and
     * it does not refresh.
     */
    public void addComment(int index, CommenItemtModel comment) {
        if (items != null && items.size() > 1) {
            CommentGroupModel commentGroupModel = (CommentGroupModel) items
                    .get(1);
            commentGroupModel.getList().add(index, comment);
        }
    }

    /**
     * One holder per inflated comment row. Which fields are filled depends on the layout chosen in
     * getChildView.
     */
    class CommentViewHolder {
        View dividerView;
        TextView titleView;
        SimpleDraweeView avatarView;
        SimpleDraweeView imageView;
        TextView anchorTitleView;
        TextView timeView;
        TextView contentView;
        ImageView zanIconView;
        TextView zanCountView;
        View zanButton;
        TextView replyCountView;
        View replyArea;
        View moreArea;
        CommentClickListener clickListener = new CommentClickListener();
    }

    /**
     * One holder per media row, holding all four media views so one recycled view can show any
     * media type.
     */
    static class AlbumViewHolder {
        AlbumTextView textView;
        AlbumGameView gameView;
        AlbumImageView imageView;
        AlbumVideoView videoView;
        ViewGroup videoContainer;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Fills the view that applyViewState made visible. Modes other than the four listed bind
     * nothing.
     */
    public void bindMedia(AlbumItemModel albumItemModel, AlbumViewHolder holder, ItemState mode) {

        if (mode == ItemState.VIEW_IMG) {


            holder.imageView.setData(albumItemModel, true);


        } else if (mode == ItemState.VIEW_GAME) {

            // A game item takes the anchor's absId as its uid and the album's absId as its album
            // id, copied from group 0 before the item is handed to the game view.
            AlbumDetailModel albumDetailModels = (AlbumDetailModel) items.get(0);

            if (albumDetailModels != null && albumDetailModels.getAnchor() != null) {
                albumItemModel.setUid(albumDetailModels.getAnchor().getAbsId());
            }
            if (albumDetailModels != null && albumDetailModels.getAbsId() != null) {
                albumItemModel.setAlbumId(albumDetailModels.getAbsId());
            }
            holder.gameView.setData(albumItemModel);


        } else if (mode == ItemState.VIEW_TXT) {

            holder.textView.setMaxLine(albumItemModel.getMaxLine());
            holder.textView.setData(albumItemModel);

        } else if (mode == ItemState.VIEW_VIDEO) {
            // Looked up once per bind and captured by the listener. If no view has videoViewId,
            // back presses do nothing here.
            final ViewGroup mVideoContainer = (ViewGroup) holder.videoView.findViewById(videoViewId);
            // On back press, detach the playing video container and hand it over via an event
            holder.videoView.setBackListener((media, v) -> {

                if (mVideoContainer != null) {
                    // The container is detached only while its parent is the view given to the
                    // listener. A VideoBackEvent is then posted with the media and that former
                    // parent.
                    if (v != null && mVideoContainer.getParent() == v) {
                        v.removeView(mVideoContainer);
                        VideoBackEvent videoEvent = new VideoBackEvent();
                        videoEvent.setMedia(media);
                        videoEvent.setContainer(v);
                        EventBus.getDefault().post(videoEvent);
                    }
                }

            });
            holder.videoView.setData(albumItemModel);

            // The play state comes from the model's video, so a recycled row shows the playback
            // state of the item it now displays.
            if (albumItemModel.getVideo() != null && albumItemModel.getVideo().isPlaying()) {
                holder.videoView.setVideoState(ViewState.VIEW_VIDEO_PLAY);
            } else {
                holder.videoView.setVideoState(ViewState.VIEW_VIDEO_VIEW);
            }

        }
    }

    /**
     * Shows exactly one of the four media views for the given mode, sets its view state and
     * attaches that mode's click listener. Any other mode leaves the views unchanged.
     */
    private void applyViewState(ItemState modes, final AlbumViewHolder holder) {

        if (modes == ItemState.VIEW_TXT) {

            holder.imageView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.gameView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);

            holder.textView.setViewState(ViewState.VIEW_TEXT_VIEW);
            holder.textView.setOnClickListener(new NoOpClickListener(this));

        } else if (modes == ItemState.VIEW_IMG) {

            holder.imageView.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
            holder.gameView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);

            holder.imageView.setViewState(ViewState.VIEW_IMG_VIEW);
            holder.imageView.setOnClickListener(new PrimaryActionListener(this,holder));

        } else if (modes == ItemState.VIEW_GAME) {

            holder.imageView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.GONE);
            holder.gameView.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);

            holder.gameView.setViewState(ViewState.VIEW_GAME_VIEW);

            holder.gameView.setOnClickListener(new SecondaryActionListener(this, holder));

        } else if (modes == ItemState.VIEW_VIDEO) {

            holder.imageView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.GONE);
            holder.gameView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.VISIBLE);

            holder.videoView.setViewState(ViewState.VIEW_VIDEO_VIEW);
            holder.videoView.setOnClickListener(new TertiaryActionListener(this,holder));
        }
    }



}
