package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.engine.model.AnchorListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over the stored anchors: the list keeps the anchors whose nickname holds the typed text.
 * A picked anchor opens as a page over the list, which back closes first.
 */
public class KanSearchPagerFragment extends KanHomeAnchorFragment implements TextWatcher,
		AdapterView.OnItemClickListener {
	FrameLayout root;
	EditText searchEdit;
	/** The anchor page open over the list, or null. */
	View currentPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (root != null && !isViewNull()) {
			return mView;
		}
		searchEdit = new EditText(getActivity());
		searchEdit.addTextChangedListener(this);
		View list = super.onCreateView(inflater, container, savedInstanceState);
		listView.setOnItemClickListener(this);
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(searchEdit);
		content.addView(list);
		root = new FrameLayout(getActivity());
		root.addView(content);
		mView = root;
		return mView;
	}

	@Override
	List<AnchorListModel> loadAnchors() {
		String keyword = searchEdit == null ? "" : searchEdit.getText().toString().trim();
		List<AnchorListModel> anchors = new ArrayList<AnchorListModel>();
		for (AnchorListModel anchor : super.loadAnchors()) {
			if (anchor != null && (keyword.length() == 0
					|| (anchor.getNickname() != null && anchor.getNickname().contains(keyword)))) {
				anchors.add(anchor);
			}
		}
		return anchors;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (adapter != null) {
			showItems(loadAnchors());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AnchorListModel anchor = items.get(position);
		TextView page = new TextView(getActivity());
		page.setText(anchor.getNickname() + "\n" + anchor.getFansCount());
		closeCurrentPage();
		currentPage = page;
		root.addView(page);
	}

	/** Back is left to the activity, which closes the open page first. */
	public boolean interceptsBack() {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public View getCurrentPage() {
		return currentPage;
	}

	public void closeCurrentPage() {
		if (currentPage != null) {
			root.removeView(currentPage);
			currentPage = null;
		}
	}

	public void exit() {
		getActivity().finish();
	}

	/** The search box takes the focus whenever the window gets it. */
	public void onWindowFocused() {
		if (searchEdit != null) {
			searchEdit.requestFocus();
		}
	}
}
