/*
 * Image item made of three stacked children: the image, a translucent mask and a delete icon,
 * added in that order so the later ones draw on top. select shows the mask and delete icon and
 * requests focus; onReset hides them again. Delete taps go to ImageClickListener and focus changes
 * to ImageFocusChangeListener, both holding this view. setContent loads the model's image URL and
 * can set the view's aspect ratio from the image size.
 */
package com.sina.sina973.custom.view.album;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.returnmodel.AlbumItemModel;

/**
 * Image item of an album or post. When selected for editing a mask and a delete button cover it;
 * the delete button turns the item back into text (item listener told VIEW_IMG).
 */
public class AlbumImageView extends FrameLayout {
    final ColorSimpleDraweeView imageView;
    final View maskView;
    final ImageView deleteView;
    AlbumItemCallback itemListener;
    private AlbumItemModel itemModel;
    private ViewState viewState = ViewState.VIEW_IMG_VIEW;

    public AlbumImageView(Context context) {
        this(context, null);
    }

    public AlbumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ColorSimpleDraweeView(context);
        // A grey frame marks the picture's place until it is drawn.
        imageView.setBackgroundColor(Color.parseColor("#dddddd"));
        // The image fills the width and wraps its height; its height comes from the aspect ratio
        // set in setContent.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        maskView = new View(context);
        maskView.setBackgroundColor(Color.parseColor("#66000000"));
        maskView.setVisibility(GONE);
        // The mask matches the frame's size, so it covers the whole picture when shown.
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_menu_delete);
        deleteView.setVisibility(GONE);
        deleteView.setOnClickListener(new ImageClickListener(this));
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The frame can take focus in touch mode, so the requestFocus in select can succeed after
        // a tap, and focus changes reach ImageFocusChangeListener.
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(new ImageFocusChangeListener(this));
    }

    public void setItemListener(AlbumItemCallback listener) {
        itemListener = listener;
    }

    public void setActionListener(AlbumItemCallback listener) {
        itemListener = listener;
    }

    /** Shows the item's image; fitWidth keeps the image's own aspect ratio. */
    public void setContent(AlbumItemModel model, boolean fitWidth) {
        itemModel = model;
        // Any missing link from model to URL clears the image, but the model is still stored and
        // returned by getContent.
        if (model == null || model.getImage() == null || model.getImage().getUrl() == null) {
            imageView.setImageURI((Uri) null);
            return;
        }
        // The height check keeps the division from being by zero. An 800x400 image gives a ratio
        // of 2.0 (width over height), so the view is half as tall as it is wide. If fitWidth is
        // false, the ratio set by an earlier call stays.
        if (fitWidth && model.getImage().getHeight() > 0) {
            imageView.setAspectRatio((float) model.getImage().getWidth() / model.getImage().getHeight());
        }
        imageView.setImageURI(Uri.parse(model.getImage().getUrl()));
    }

    public void setData(AlbumItemModel model, boolean fitWidth) {
        setContent(model, fitWidth);
    }

    public AlbumItemModel getContent() {
        return itemModel;
    }

    public void setViewState(ViewState state) {
        viewState = state;
    }

    public void showViewState(ViewState state) {
        setViewState(state);
    }

    /** Selects the image for editing: mask and delete button shown. */
    public void select() {
        maskView.setVisibility(VISIBLE);
        deleteView.setVisibility(VISIBLE);
        // Focus is requested only after the mask and delete icon are shown.
        requestFocus();
    }

    public void handleClick() {
        select();
    }

    public void onAction() {
        select();
    }

    public void onReset() {
        maskView.setVisibility(GONE);
        // Only the mask and delete icon are hidden; the image, the model and focus are left as
        // they are.
        deleteView.setVisibility(GONE);
    }
}
