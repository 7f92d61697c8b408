/*
 * Builds one album entry by inflating an album or forum layout into the given parent and keeping
 * its text, image, game and video sub-views. An ItemState picks which sub-view is shown. Content
 * reads, model updates and actions go to that sub-view, while listener and view-state calls go to
 * fixed sub-views. Construction only inflates and attaches the layout, so setItemState must be
 * called to apply visibility.
 */
package com.sina.sina973.custom.view.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.returnmodel.AlbumItemModel;

public class AlbumItemView extends AbstractAlbumItem {

	public interface ItemClickListener {
		public void onClick();
	}

	ItemClickListener clickListener;
	private AlbumTextView textView;
	private AlbumGameView gameView;
	private AlbumImageView imageView;
	private AlbumVideoView videoView;
	private TextView toggleView;
	/**
	 * Starts as text and changes only through setItemState.
	 */
	private ItemState state = ItemState.VIEW_TXT;

	private boolean toggleVisible = false;

	private Context context;

	public AlbumItemView(ViewGroup parentView, Context context) {
		this(parentView, context, false);
	}

	/**
	 * parentView and context are stored before inflation because both init methods inflate with
	 * context and attach to parentView.
	 */
	public AlbumItemView(ViewGroup parentView, Context context, boolean isForum) {
		this.parentView = parentView;
		this.context = context;
		if (isForum)
			initForumLayout();
		else
			initAlbumLayout();
	}

	/**
	 * Shows the one sub-view that matches state, hides the other three, then tells the shown one
	 * which view state to display; an unmatched state changes nothing.
	 */
	private void updateView() {
		if (state == ItemState.VIEW_TXT) {
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			gameView.setVisibility(View.GONE);
			videoView.setVisibility(View.GONE);
			textView.showViewState(ViewState.VIEW_TEXT_VIEW);
		} else if (state == ItemState.VIEW_IMG) {
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
			gameView.setVisibility(View.GONE);
			videoView.setVisibility(View.GONE);
			imageView.showViewState(ViewState.VIEW_IMG_VIEW);
		} else if (state == ItemState.VIEW_GAME) {
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
			gameView.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			gameView.showViewState(ViewState.VIEW_GAME_VIEW);
		} else if (state == ItemState.VIEW_VIDEO) {
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
			gameView.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			videoView.showViewState(ViewState.VIEW_VIDEO_VIEW);
		}
	}

	

	/**
	 * This listener, like onViewStateChanged, goes to the video sub-view alone, whatever the item
	 * state.
	 */
	@Override
	public void setItemListener(AlbumItemCallback listener) {
		videoView.setItemListener(listener);
	}

	@Override
	public void onViewStateChanged(ViewState viewState) {
		videoView.updateViewState(viewState);
	}

	@Override
	public ItemState getItemState() {
		return state;
	}

	protected void initAlbumLayout() {
		// With a null root, the layout's own root layout attributes are dropped, and addView later
		// gives the group the parent's default params.
		ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.album_item_layout, null);

		textView = (AlbumTextView) group.findViewById(R.id.album_txt);
		imageView = (AlbumImageView) group.findViewById(R.id.album_img_layout);
		gameView = (AlbumGameView) group.findViewById(R.id.album_game_layout);
		videoView = (AlbumVideoView) group.findViewById(R.id.album_video_layout);

		toggleView = (TextView) group.findViewById(R.id.action_btn);

		toggleView.setOnClickListener(new ActionViewClickListener(this));

		parentView.addView(group);

		// Field initializers run before the constructor body, so toggleVisible is still false here
		// and the button starts hidden.
		if (toggleVisible) {
			toggleView.setVisibility(View.VISIBLE);
		} else {
			toggleView.setVisibility(View.GONE);
		}

	}

	protected void initForumLayout() {
		ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.forum_album_item_layout, null);

		textView = (AlbumTextView) group.findViewById(R.id.album_txt);
		imageView = (AlbumImageView) group.findViewById(R.id.album_img_layout);
		// The forum layout supplies a ForumGameView, stored in the AlbumGameView field it can be
		// assigned to.
		gameView = (ForumGameView) group.findViewById(R.id.album_game_layout);
		videoView = (AlbumVideoView) group.findViewById(R.id.album_video_layout);

		toggleView = (TextView) group.findViewById(R.id.action_btn);

		toggleView.setOnClickListener(new ActionViewCallbackClickListener(this));

		parentView.addView(group);

		if (toggleVisible) {
			toggleView.setVisibility(View.VISIBLE);
		} else {
			toggleView.setVisibility(View.GONE);
		}

	}

	@Override
	public AlbumItemModel getContent() {
		// Reads content from the sub-view the state selects; a null or unmatched state returns
		// null.
		if (state == ItemState.VIEW_TXT) {
			return textView.getContent();
		} else if (state == ItemState.VIEW_IMG) {
			return imageView.getContent();
		} else if (state == ItemState.VIEW_GAME) {
			return gameView.getContent();
		} else if (state == ItemState.VIEW_VIDEO) {
			return videoView.getContent();
		}
		return null;
	}

	@Override
	public void setItemState(ItemState itemState) {
		state = itemState;
		updateView();
	}

	@Override
	public void setViewState(ViewState viewState) {
		// View-state updates here reach only the text sub-view.
		textView.updateViewState(viewState);
	}

	@Override
	public void onAction() {
		// Only the game state forwards the action; the text, image and video states do nothing.
		if (state == ItemState.VIEW_TXT) {

		} else if (state == ItemState.VIEW_IMG) {

		} else if (state == ItemState.VIEW_GAME) {
			gameView.onAction();
		}
	}


	@Override
	public void onModelChanged(AlbumItemModel data) {
		// The new model goes only to the sub-view of the current state, so setItemState should
		// come first when switching kinds.
		if (state == ItemState.VIEW_IMG) {

			// The image sub-view alone is given an extra true flag.
			imageView.setContent(data, true);

		} else if (state == ItemState.VIEW_GAME) {

			gameView.setContent(data);

		} else if (state == ItemState.VIEW_TXT) {

			textView.setContent(data);

		} else if (state == ItemState.VIEW_VIDEO) {

			videoView.setContent(data);

		}

	}

	@Override
	public void onReset() {

	}

}
