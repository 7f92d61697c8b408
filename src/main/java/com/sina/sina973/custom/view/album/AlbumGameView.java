/*
 * Game item that inflates getLayoutId() into itself and finds the icon, title and indicator in it;
 * subclasses can override getLayoutId and initViews to use another layout. setContent takes the
 * game from the item model and fills the icon and title. Taps on the whole view go to
 * GameDownloadClickListener and taps on the indicator to GameViewClickListener, both holding this
 * view. select shows the indicator and onReset hides it.
 */
package com.sina.sina973.custom.view.album;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.autolinefeed.SingelLineLayout;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * Game item of an album or post: the game's icon and title from getLayoutId(). A tap on the view
 * opens the game (gameListener); when selected for editing a tap on its indicator removes it
 * (item listener told VIEW_GAME).
 */
public class AlbumGameView extends LinearLayout {
    protected Context context;
    protected ViewState viewState = ViewState.VIEW_GAME_VIEW;
    protected ColorSimpleDraweeView iconView;
    protected TextView titleView;
    protected RatingBar ratingBar;
    protected TextView priceView;
    protected SingelLineLayout tagLayout;
    protected TextView rateView;
    protected ImageView bookmarkView;
    protected TextView labelView;
    protected TextView sizeView;
    protected ImageView indicatorView;
    protected AlbumItemModel itemModel;
    MaoZhuaGameDetailModel game;
    GameDetailListener gameListener;
    AlbumItemCallback itemListener;

    public AlbumGameView(Context context) {
        super(context);
        // Every constructor goes through init, so the layout and click listeners are set up
        // however the view is created.
        init(context);
    }

    public AlbumGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlbumGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The views must be looked up before the listeners are attached, because the indicator
        // lookup decides whether the indicator gets a click listener.
        initViews(context);
        setOnClickListener(new GameDownloadClickListener(this));
        // A layout without R.id.iv_indicator gives null here, and then no indicator listener is
        // attached.
        if (indicatorView != null) {
            indicatorView.setOnClickListener(new GameViewClickListener(this));
        }
    }

    protected int getLayoutId() {
        return R.layout.posts_banner_item;
    }

    protected void initViews(Context context) {
        this.context = context;
        // attachToRoot is true, so v is this view with the layout's children added, and the
        // lookups below search those children.
        View v = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        iconView = (ColorSimpleDraweeView) v.findViewById(R.id.iv_icon);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        indicatorView = (ImageView) v.findViewById(R.id.iv_indicator);
    }

    public void setItemListener(AlbumItemCallback listener) {
        itemListener = listener;
    }

    /**
     * Sets the same field as setItemListener; the later call wins.
     */
    public void setActionListener(AlbumItemCallback listener) {
        itemListener = listener;
    }

    public void setGameDetailListener(GameDetailListener listener) {
        gameListener = listener;
    }

    public void setContent(AlbumItemModel content) {
        itemModel = content;
        // A null model, or one without a game, returns before touching the views, so the last
        // game's icon and title stay shown while itemModel is replaced.
        game = content == null ? null : content.getGame();
        if (game == null) {
            return;
        }
        // An empty image string leaves the icon as it was.
        if (iconView != null && !TextUtils.isEmpty(game.getAbsImage())) {
            iconView.setImageURI(Uri.parse(game.getAbsImage()));
        }
        if (titleView != null) {
            titleView.setText(game.getAbstitle());
        }
    }

    public void setData(AlbumItemModel content) {
        setContent(content);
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

    /** Selects the game for editing: its indicator (the remove mark) shows. */
    public void select() {
        if (indicatorView != null) {
            indicatorView.setVisibility(VISIBLE);
        }
    }

    /**
     * handleClick and onAction both do only what select does.
     */
    public void handleClick() {
        select();
    }

    public void onAction() {
        select();
    }

    public void onReset() {
        if (indicatorView != null) {
            // GONE rather than INVISIBLE, so the hidden indicator takes no room in the layout.
            indicatorView.setVisibility(GONE);
        }
    }
}
