/*
 * Holds a list of MyPostModel entries; setList and objectUpdate replace the reference outright, so
 * after an update this model and the source share one list, which may be null.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子列表接口
 */
public class MyPostListModel extends BaseModel implements Updatable<MyPostListModel> {
	
	private List<MyPostModel> list = new ArrayList<MyPostModel>();

	public List<MyPostModel> getList() {
		return list;
	}

	public void setList(List<MyPostModel> list) {
		this.list = list;
	}

	@Override
	public void objectUpdate(MyPostListModel model) {
		if (model != null) {
			setList(model.getList());
		}
	}	
}
