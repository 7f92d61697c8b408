/*
 * Backs a list of album items, each shown as one of four child views (text, image, game, video)
 * inside a shared row layout. setItems stores the list after taking out video entries. getView
 * inflates or reuses a row with its AlbumViewHolder and maps the item's type string to an
 * ItemState. bindViewVisibility then shows the matching child and attaches its click listener, and
 * bindItemData fills it. setContext must be called before the first row is inflated, because
 * inflation uses mActivity.
 */
package com.sina.sina973.bussiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.album.AlbumImageView;
import com.sina.sina973.custom.view.album.AlbumTextView;
import com.sina.sina973.custom.view.album.AlbumVideoView;
import com.sina.sina973.custom.view.album.ForumGameView;
import com.sina.sina973.custom.view.album.ItemState;
import com.sina.sina973.custom.view.album.ViewState;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
	
	/**
	 * Context used here only to get the LayoutInflater; it is set through setContext.
	 */
	Context mActivity;
	/**
	 * Current rows; while this is null, getCount reports zero rows, so getView is not asked for
	 * any.
	 */
	List<AlbumItemModel> items;

	public void setContext(Context activity) {
		mActivity = activity;
	}

	@Override
	public int getCount() {
		if (items != null) {			
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (items != null) {			
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Relies on getCount having bounded position, so items is non-null here.
		AlbumItemModel itemData = items.get(position);
		AlbumViewHolder holder;
		// Rows are recycled: a new row is inflated and its child views are looked up once. The
		// holder stored as the row's tag lets later binds skip findViewById.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			convertView = inflater.inflate(R.layout.fragment_item_topic_layout, null);

			holder = new AlbumViewHolder();
			holder.textView = (AlbumTextView) convertView.findViewById(R.id.v_album_textview);
			holder.gameView = (ForumGameView) convertView.findViewById(R.id.v_album_game_view);
			holder.imageView = (AlbumImageView) convertView.findViewById(R.id.v_album_image_view);
			holder.videoView = (AlbumVideoView) convertView.findViewById(R.id.v_album_video_view);
			holder.container = (ViewGroup) convertView.findViewById(R.id.container_rl);

			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		holder.textView.setDisplayMode(true);
		// Unknown type strings fall back to VIEW_TXT, so a type of "audio" is drawn as text. A
		// null type throws on equals.
		ItemState itemStatus = ItemState.VIEW_TXT;
		if (itemData.getType().equals("text")) {
			itemStatus = ItemState.VIEW_TXT;
		} else if (itemData.getType().equals("image")) {
			itemStatus = ItemState.VIEW_IMG;
		} else if (itemData.getType().equals("game")) {
			itemStatus = ItemState.VIEW_GAME;
		} else if (itemData.getType().equals("video")) {
			itemStatus = ItemState.VIEW_VIDEO;
		}
		getCount();
		bindViewVisibility(itemStatus, holder);
		bindItemData(itemData, holder, itemStatus);
		return convertView;
	}

	/**
	 * Entries whose type is "video" are removed from the passed list itself, so the caller's list
	 * changes too. They are collected first and removed afterwards, because removing inside the
	 * for-each loop would throw ConcurrentModificationException. Null or empty lists are stored
	 * unchanged.
	 */
	public void setItems(List<AlbumItemModel> items) {
		if (!CollectionUtils.isEmpty(items)) {
			//去掉video类型的条目
			List<AlbumItemModel> videoRemove=new ArrayList<>();
			for (AlbumItemModel albumItemModel : items) {
				if(albumItemModel.getType().equals("video")){
					videoRemove.add(albumItemModel);
				}
			}
			items.removeAll(videoRemove);
		}
		this.items = items;
	}

	/**
	 * Caches the four content views and the container of one inflated row; it is created once per
	 * row and kept as the row's tag.
	 */
	class AlbumViewHolder {
		AlbumTextView textView;
		ForumGameView gameView;
		AlbumImageView imageView;
		AlbumVideoView videoView;
		ViewGroup container;
	}

	/**
	 * For each state exactly one of the four child views is made visible, so a recycled row never
	 * keeps the previous item's view showing. The listener is set again on every bind and captures
	 * this holder, so a click reaches the view bound to the row.
	 */
	private void bindViewVisibility(ItemState itemStatus, AlbumViewHolder holder) {
		if (itemStatus == ItemState.VIEW_TXT) {
			holder.imageView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.VISIBLE);
			holder.gameView.setVisibility(View.GONE);
			holder.videoView.setVisibility(View.GONE);

			holder.textView.setViewState(ViewState.VIEW_TEXT_VIEW);
			holder.textView.setOnClickListener(new EmptyClickListener(this));
		} else if (itemStatus == ItemState.VIEW_IMG) {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.GONE);
			holder.gameView.setVisibility(View.GONE);
			holder.videoView.setVisibility(View.GONE);

			holder.imageView.setViewState(ViewState.VIEW_IMG_VIEW);
			holder.imageView.setOnClickListener(new ImageClickListener(this, holder));
		} else if (itemStatus == ItemState.VIEW_GAME) {
			holder.imageView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.GONE);
			holder.gameView.setVisibility(View.VISIBLE);
			holder.videoView.setVisibility(View.GONE);

			holder.gameView.setViewState(ViewState.VIEW_GAME_VIEW);
			holder.gameView.setOnClickListener(new GameClickListener(this, holder));
		} else if (itemStatus == ItemState.VIEW_VIDEO) {
			holder.imageView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.GONE);
			holder.gameView.setVisibility(View.GONE);
			holder.videoView.setVisibility(View.VISIBLE);

			holder.videoView.setViewState(ViewState.VIEW_VIDEO_VIEW);
			holder.videoView.setOnClickListener(new VideoClickListener(this, holder));
		}
	}

	/**
	 * Only the visible child is filled. For video rows the play state comes from the item's own
	 * video, so a recycled row shows as playing only when that video reports isPlaying. A missing
	 * video counts as not playing.
	 */
	public void bindItemData(AlbumItemModel itemData, AlbumViewHolder holder, ItemState itemStatus) {
		if (itemStatus == ItemState.VIEW_IMG) {
			holder.imageView.setContent(itemData, true);
		} else if (itemStatus == ItemState.VIEW_GAME) {
			holder.gameView.setContent(itemData);
		} else if (itemStatus == ItemState.VIEW_TXT) {
			holder.textView.setMaxLines(itemData.getMaxLine());
			holder.textView.setContent(itemData);
		}else if (itemStatus == ItemState.VIEW_VIDEO) {
			holder.videoView.setContent(itemData);
			
			if(itemData.getVideo() != null && itemData.getVideo().isPlaying()){
				holder.videoView.setPlayState(ViewState.VIEW_VIDEO_PLAY);
			}else{
				holder.videoView.setPlayState(ViewState.VIEW_VIDEO_VIEW);			
			}

		}
	}
}
