package com.sina.sinagame.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Picking a photo: the gallery opens at once, and the photo picked goes back to the screen that
 * asked, as this screen's result.
 */
public class SelectPhotoFragment extends BaseFragment {
	static final int REQUEST_PICK_PHOTO = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		mView = new FrameLayout(getActivity());
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
		return mView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_PHOTO && getActivity() != null) {
			if (resultCode == Activity.RESULT_OK) {
				getActivity().setResult(Activity.RESULT_OK, data);
			}
			getActivity().finish();
		}
	}

	/** There is no page inside to go back to. */
	public boolean canGoBack() {
		return false;
	}

	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}
}
