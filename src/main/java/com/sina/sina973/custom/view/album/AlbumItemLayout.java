/*
 * Wraps three child views (text, image and game) that are inflated once and attached to a
 * caller-supplied parent, and shows only the child that matches the current ItemState. Content
 * reads, actions, resets and model updates are all sent to the child that matches itemState, so
 * setItemState must come before these calls for them to reach the intended child. View-state
 * changes go only to the text child.
 */
package com.sina.sina973.custom.view.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sina973.R;
import com.sina.sina973.returnmodel.AlbumItemModel;

/**
 * Layout that contains and manages text, image, and game representations for an album item.
 */
public class AlbumItemLayout extends AbstractAlbumItem implements AlbumMarker {

    /**
     * Starts as VIEW_TXT, so a new item shows its text child and dispatches to it until
     * setItemState changes the state.
     */
    private ItemState itemState = ItemState.VIEW_TXT;
    private AlbumTextView textView;
    private AlbumImageView imageView;
    private AlbumGameView gameView;
    private Context context;

    /**
     * parentLayout must be non-null: initViews, called here, adds the three children to it at
     * once.
     */
    public AlbumItemLayout(ViewGroup parentLayout, Context context) {
        super();
        this.parentView = parentLayout;
        this.context = context;
        initViews();
    }

    /**
     * The same callback is given to all three children, so a state change reported by any of them
     * reaches one listener.
     */
    @Override
    public void setItemListener(AlbumItemCallback listener) {
        textView.setItemListener(listener);
        imageView.setItemListener(listener);
        gameView.setItemListener(listener);
    }

    @Override
    public void setViewState(ViewState state) {
        if (textView != null) {
            textView.applyViewState(state);
        } }
    @Override
   public void setItemState(ItemState s) {
        // The field is stored before visibility changes so that later getContent, onAction and
        // onReset calls go to the newly shown child.
        this.itemState = s;
        applyItemVisibility(itemState);
    }
    /**
     * Has no body; view states reach the text child only through setViewState.
     */
    @Override
    public void onViewStateChanged(ViewState state) {
    }

    /**
     * Example: VIEW_IMG makes the image child VISIBLE and the other two GONE, and GONE means the
     * hidden children take no layout space. A state other than these three leaves visibility as it
     * was.
     */
    public void applyItemVisibility(ItemState type) {
        if (type == ItemState.VIEW_TXT) {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            gameView.setVisibility(View.GONE);
        } else if (type == ItemState.VIEW_IMG) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            gameView.setVisibility(View.GONE);
        } else if (type == ItemState.VIEW_GAME) {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            gameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ItemState getItemState() {
        return itemState;
    }

    /**
     * Initialize the views by inflating their parent layout.
     */
    protected void initViews() {

        // Inflated with a null root, so the XML layout serves only as a container from which the
        // three typed children are pulled.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout
                .layout_foru, null);
        textView = (AlbumTextView) contentView.findViewById(R.id.item_text_layout);
        imageView = (AlbumImageView) contentView.findViewById(R.id.item_img_layout);
        gameView = (AlbumGameView) contentView.findViewById(R.id.item_game_layout);
        // The children must be detached from the inflated container first, because adding a view
        // that still has a parent to parentView throws IllegalStateException.
        contentView.removeAllViews();
        parentView.addView(textView);
        parentView.addView(imageView);
        parentView.addView(gameView);
        // Applies the default VIEW_TXT state, so only the text child is visible right after
        // construction.
        applyItemVisibility(itemState);
    }

    @Override
    public AlbumItemModel getContent() {
        if (itemState == ItemState.VIEW_TXT) {
            return textView.getContent();
        } else if (itemState == ItemState.VIEW_IMG) {
            return imageView.getContent();
        } else if (itemState == ItemState.VIEW_GAME) {
            return gameView.getContent();
        }
        return null;
    }


    @Override
    public void onAction() {
        if (itemState == ItemState.VIEW_TXT) {
            textView.onAction();
        } else if (itemState == ItemState.VIEW_IMG) {
            imageView.onAction();
        } else if (itemState == ItemState.VIEW_GAME) {
            gameView.onAction();
        }
    }

    @Override
    public void onReset() {
        if (itemState == ItemState.VIEW_TXT) {
            textView.onReset();
        } else if (itemState == ItemState.VIEW_IMG) {
            imageView.onReset();
        } else if (itemState == ItemState.VIEW_GAME) {
            gameView.onReset();
        }

    }

    @Override
    public void onModelChanged(AlbumItemModel content) {
        if (itemState == ItemState.VIEW_IMG) {
            imageView.setContent(content, true);
        }else if(itemState == ItemState.VIEW_GAME){
            gameView.setContent(content);
        } else if(itemState==ItemState.VIEW_TXT){
            textView.setContent(content);
        }
    }
}
