/*
 * Filters the anchors the parent loads, keeping only non-null ones whose fans flag equals 1; any
 * other value leaves an anchor out.
 */
package com.sina.sinagame.fragment;

import com.sina.engine.model.AnchorListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored anchors the user follows (marked as fan).
 */
public class AttentionAnchorFragment extends KanHomeAnchorFragment {

	@Override
	List<AnchorListModel> loadAnchors() {
		List<AnchorListModel> anchors = new ArrayList<AnchorListModel>();
		for (AnchorListModel anchor : super.loadAnchors()) {
			if (anchor != null && anchor.getIsFans() == 1) {
				anchors.add(anchor);
			}
		}
		return anchors;
	}
}
