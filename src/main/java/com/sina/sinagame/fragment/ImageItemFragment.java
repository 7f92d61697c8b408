/*
 * Builds one full-size zoomable drawee view. It loads the image's big-picture url into it, or the
 * plain url when the big one is null or empty.
 */
package com.sina.sinagame.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sina973.custom.photoDraweeView.PhotoDraweeView;
import com.sina.sina973.returnmodel.ImageModel;

/**
 * One page of the image browser: shows the image's big picture, or its url when it has none.
 */
public class ImageItemFragment extends BaseFragment {
	private ImageModel image;

	/**
	 * With this constructor image stays null, so the page shows an empty view.
	 */
	public ImageItemFragment() {
	}

	public ImageItemFragment(ImageModel image) {
		this.image = image;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		PhotoDraweeView imageView = new PhotoDraweeView(getActivity());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (image != null) {
			String url = TextUtils.isEmpty(image.getBigImage()) ? image.getUrl() : image.getBigImage();
			// When both urls are empty, nothing is loaded and the view stays blank.
			if (!TextUtils.isEmpty(url)) {
				imageView.setImageURI(Uri.parse(url));
			}
		}
		mView = imageView;
		return mView;
	}
}
