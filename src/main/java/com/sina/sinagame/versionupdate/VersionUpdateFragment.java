/*
 * Shows the version update passed in the hosting activity's intent as a single text view, with the
 * name above the info. A click on it opens the version's url with any app that can view it.
 */
package com.sina.sinagame.versionupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.engine.model.VersionUpdate;
import com.sina.sinagame.fragment.BaseFragment;

/**
 * The new version named by the "versionupdate" extra: its name and what it brings. A click opens
 * its download address.
 */
public class VersionUpdateFragment extends BaseFragment implements View.OnClickListener {
	VersionUpdate version;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// If the base class already holds a built view, it is returned as is and the intent is not
		// read again.
		if (!isViewNull()) {
			return mView;
		}
		TextView textView = new TextView(getActivity());
		// This is null when the activity was started without the extra; the text then stays empty
		// and clicks do nothing.
		version = (VersionUpdate) getActivity().getIntent().getSerializableExtra("versionupdate");
		if (version != null) {
			textView.setText(version.getVersion_name() + "\n" + version.getVersion_info());
		}
		textView.setOnClickListener(this);
		mView = textView;
		return mView;
	}

	@Override
	public void onClick(View v) {
		// With no url there is nothing to open, so the click is ignored.
		if (version != null && version.getUrl() != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
		}
	}
}
