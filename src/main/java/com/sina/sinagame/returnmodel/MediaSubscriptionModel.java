/*
 * Holds a self-media subscription list and refreshes it by copying another instance's elements
 * into its own list.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自媒体订阅list
 */
public class MediaSubscriptionModel extends BaseModel implements
		Updatable<MediaSubscriptionModel> {
	private static final long serialVersionUID = 1L;
	private List<WeMediaCategoryModel> list = new ArrayList<WeMediaCategoryModel>();

	public List<WeMediaCategoryModel> getList() {
		return list;
	}

	/**
	 * Clears then refills the owned list, so the field stays the same ArrayList and never aliases
	 * the argument; null throws NullPointerException after clearing.
	 */
	public void setList(List<WeMediaCategoryModel> list) {
		this.list.clear();
		this.list.addAll(list);
	}

	@Override
	public void objectUpdate(MediaSubscriptionModel model) {
		if (model != null) {
			setList(model.getList());
		}
	}
}
