package com.sina.sina973.custom.view.album;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.returnmodel.AlbumItemModel;

/**
 * Video item of an album or post: the video's thumbnail with a play mark. A tap on the play mark
 * asks the VideoListener to play it in this view; in VIEW_VIDEO_PLAY the mark is hidden, and
 * going back to VIEW_VIDEO_VIEW tells the BackListener to take the playing container back.
 */
public class AlbumVideoView extends FrameLayout {

    /** Asked to play the item's video inside parent. */
    public interface VideoListener {
        void onPlay(AlbumItemModel item, ViewGroup parent);
    }

    /** Told that playback inside parent ended, so its container can be taken out. */
    public interface BackListener {
        void onBack(Object media, ViewGroup parent);
    }

    private final ColorSimpleDraweeView thumbView;
    private final ImageView playView;
    private AlbumItemModel itemModel;
    private AlbumItemCallback itemListener;
    private VideoListener videoListener;
    private BackListener backListener;
    private ViewState state = ViewState.VIEW_VIDEO_VIEW;
    private boolean editable;

    public AlbumVideoView(Context context) {
        this(context, null);
    }

    public AlbumVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbView = new ColorSimpleDraweeView(context);
        addView(thumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onPlay(itemModel, AlbumVideoView.this);
                }
            }
        });
    }

    public void setItemListener(AlbumItemCallback listener) {
        itemListener = listener;
    }

    public void setActionListener(AlbumItemCallback listener) {
        itemListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setContent(AlbumItemModel model) {
        itemModel = model;
        String thumb = model == null || model.getVideo() == null || model.getVideo().getThumbnail() == null
                ? null : model.getVideo().getThumbnail().getUrl();
        thumbView.setImageURI(TextUtils.isEmpty(thumb) ? (Uri) null : Uri.parse(thumb));
    }

    public void setData(AlbumItemModel model) {
        setContent(model);
    }

    public AlbumItemModel getContent() {
        return itemModel;
    }

    /** VIEW_VIDEO_PLAY hides the thumbnail's play mark; leaving it hands the container back. */
    public void setPlayState(ViewState newState) {
        boolean wasPlaying = state == ViewState.VIEW_VIDEO_PLAY;
        state = newState;
        playView.setVisibility(newState == ViewState.VIEW_VIDEO_PLAY ? GONE : VISIBLE);
        if (wasPlaying && newState != ViewState.VIEW_VIDEO_PLAY && backListener != null) {
            backListener.onBack(itemModel == null ? null : itemModel.getVideo(), this);
        }
    }

    public void setVideoState(ViewState newState) {
        setPlayState(newState);
    }

    public void setViewState(ViewState newState) {
        setPlayState(newState);
    }

    public void showViewState(ViewState newState) {
        setPlayState(newState);
    }

    public void updateViewState(ViewState newState) {
        setPlayState(newState);
    }

    /** Selects the video for editing. */
    public void showFocus() {
        requestFocus();
    }

    public void handleClick() {
        showFocus();
    }
}
