/*
 * Holds a list of OtherPostModel entries; setList and objectUpdate assign the reference, so after
 * an update both models share the same list, which may be null.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人帖子列表接口
 */
public class OtherPostListModel extends BaseModel implements Updatable<OtherPostListModel> {
	
	private List<OtherPostModel> list = new ArrayList<OtherPostModel>();

	public List<OtherPostModel> getList() {
		return list;
	}

	public void setList(List<OtherPostModel> list) {
		this.list = list;
	}

	@Override
	public void objectUpdate(OtherPostListModel model) {
		if (model != null) {
			setList(model.getList());
		}
	}	
}
