package com.sina.sina973.bussiness.video;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.VideoRecommendItemModel;

import java.util.List;

/**
 * Pages of the full-screen video feed: cover, title, first evaluation, follow button, comment and
 * share counts, and a play icon. The player itself is moved into ll_item_player_container by the
 * fragment. Updates rewrite the shown page's views in place, so the player in it is not lost to a
 * rebind.
 */
public class FullScreenVideoAdapter extends BaseQuickAdapter<VideoRecommendItemModel, BaseViewHolder> {
    private FragmentManager fragmentManager;
    private VideoItemListener videoItemListener;
    private FollowClickListener followClickListener;
    private TaskCallback taskCallback;
    private Activity activity;
    private PlayToggleListener playToggleListener;
    /**
     * The item the player's state belongs to; every other item shows as idle.
     */
    private VideoRecommendItemModel playingItem;
    // same values as the fragment's: 0 idle, 1 playing, 2 paused, 3 completed, 4 preparing
    private int playState = 0;

    public FullScreenVideoAdapter(List<VideoRecommendItemModel> data) {
        super(R.layout.item_full_screen_video, data);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setVideoItemListener(VideoItemListener listener) {
        this.videoItemListener = listener;
    }

    public void setFollowClickListener(FollowClickListener listener) {
        this.followClickListener = listener;
    }

    public void setTaskCallback(TaskCallback taskCallback) {
        this.taskCallback = taskCallback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPlayToggleListener(PlayToggleListener listener) {
        this.playToggleListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoRecommendItemModel item) {
        View itemView = helper.getConvertView();
        // A tap on the page pauses or resumes it; follow and share go to their own listeners.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playToggleListener != null) {
                    playToggleListener.togglePlayback();
                }
            }
        });
        helper.getView(R.id.tv_video_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followClickListener != null) {
                    followClickListener.onFollowClick(item);
                }
            }
        });
        helper.getView(R.id.tv_video_share_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoItemListener != null) {
                    videoItemListener.onItemChosen(item);
                }
            }
        });
        SimpleDraweeView cover = helper.getView(R.id.iv_video_cover);
        if (item.getThumbnail() != null && !TextUtils.isEmpty(item.getThumbnail().getUrl())) {
            cover.setImageURI(Uri.parse(item.getThumbnail().getUrl()));
        } else {
            cover.setImageURI((Uri) null);
        }
        bindItem(itemView, item);
    }

    /**
     * Writes the item's texts and play state into its page view.
     */
    private void bindItem(View itemView, VideoRecommendItemModel item) {
        TextView title = (TextView) itemView.findViewById(R.id.tv_video_title);
        title.setText(item.getLabel() == null ? "" : item.getLabel());
        bindFollowState(itemView, item);
        bindCommentCount(itemView, item);
        bindEvaluations(itemView, item);
        ((TextView) itemView.findViewById(R.id.tv_video_share_count)).setText("分享 " + item.getShare_count());
        bindPlayState(itemView, item);
    }

    private void bindFollowState(View itemView, VideoRecommendItemModel item) {
        TextView follow = (TextView) itemView.findViewById(R.id.tv_video_follow);
        // Nobody to follow without an anchor.
        follow.setVisibility(item.getAnchor() != null ? View.VISIBLE : View.GONE);
        follow.setText(item.isFollowed() ? "已关注" : "关注");
    }

    private void bindCommentCount(View itemView, VideoRecommendItemModel item) {
        ((TextView) itemView.findViewById(R.id.tv_video_comment_count)).setText("评论 " + item.getComment_count());
    }

    /**
     * Shows the first evaluation of the item's game, or nothing while it has none.
     */
    private void bindEvaluations(View itemView, VideoRecommendItemModel item) {
        TextView evaluation = (TextView) itemView.findViewById(R.id.tv_video_evaluation);
        List<EvaluateItemModel> comments = item.getComment();
        if (comments != null && comments.size() > 0 && comments.get(0) != null) {
            evaluation.setText(comments.get(0).getAbstitle());
            evaluation.setVisibility(View.VISIBLE);
        } else {
            evaluation.setVisibility(View.GONE);
        }
    }

    /**
     * The cover hides once the player shows a frame (playing, paused, completed); the play icon
     * shows whenever the video is not playing or preparing.
     */
    private void bindPlayState(View itemView, VideoRecommendItemModel item) {
        int state = item == this.playingItem ? this.playState : 0;
        itemView.findViewById(R.id.iv_video_cover).setVisibility(state == 1 || state == 2 || state == 3 ? View.GONE : View.VISIBLE);
        itemView.findViewById(R.id.iv_play_toggle).setVisibility(state == 1 || state == 4 ? View.GONE : View.VISIBLE);
    }

    /**
     * The laid-out page view of the item, or null when the item is not in the list or its page is
     * not laid out.
     */
    public View findItemView(VideoRecommendItemModel item) {
        RecyclerView recyclerView = getRecyclerView();
        int position = item == null ? -1 : mData.indexOf(item);
        if (recyclerView == null || recyclerView.getLayoutManager() == null || position < 0) {
            return null;
        }
        return recyclerView.getLayoutManager().findViewByPosition(position + getHeaderLayoutCount());
    }

    public void updatePlayState(VideoRecommendItemModel item, int state) {
        VideoRecommendItemModel previous = this.playingItem;
        this.playingItem = item;
        this.playState = state;
        // A page left by the player goes back to idle.
        if (previous != null && previous != item) {
            View previousView = findItemView(previous);
            if (previousView != null) {
                bindPlayState(previousView, previous);
            }
        }
        View itemView = findItemView(item);
        if (itemView != null) {
            bindPlayState(itemView, item);
        }
    }

    public void updateFollowState(VideoRecommendItemModel item) {
        View itemView = findItemView(item);
        if (itemView != null) {
            bindFollowState(itemView, item);
        }
    }

    public void updateCommentCount(VideoRecommendItemModel item) {
        View itemView = findItemView(item);
        if (itemView != null) {
            bindCommentCount(itemView, item);
        }
    }

    public void notifyCommentChanged(VideoRecommendItemModel item) {
        updateCommentCount(item);
    }

    public void updateEvaluations(VideoRecommendItemModel item) {
        View itemView = findItemView(item);
        if (itemView != null) {
            bindEvaluations(itemView, item);
        }
    }

    public void updateItem(VideoRecommendItemModel item) {
        refreshItem(item);
    }

    public void refreshItem(VideoRecommendItemModel item) {
        View itemView = findItemView(item);
        if (itemView != null) {
            bindItem(itemView, item);
        }
    }
}
