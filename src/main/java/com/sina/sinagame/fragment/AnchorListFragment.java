package com.sina.sinagame.fragment;

import com.sina.engine.model.AnchorListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored anchors of one kind: the "anchorlisttype" argument names the anchor type shown.
 */
public class AnchorListFragment extends KanHomeAnchorFragment {

	@Override
	List<AnchorListModel> loadAnchors() {
		int listType = getArguments() != null ? getArguments().getInt("anchorlisttype", 0) : 0;
		List<AnchorListModel> anchors = new ArrayList<AnchorListModel>();
		for (AnchorListModel anchor : super.loadAnchors()) {
			if (anchor != null && anchor.getAnchorType() == listType) {
				anchors.add(anchor);
			}
		}
		return anchors;
	}
}
