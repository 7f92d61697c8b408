/*
 * Holds the daily recommendation list and refreshes it from another instance by copying that
 * instance's elements.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日守候推荐
 */
public class GameTopListModel extends BaseModel implements Updatable<GameTopListModel> {
	private static final long serialVersionUID = 1L;
	
	private List<GameTopModel> list = new ArrayList<GameTopModel>();

	public List<GameTopModel> getList() {
		return list;
	}

	/**
	 * Empties the owned list and copies the given elements into it, so the field never aliases the
	 * caller's list; a null argument throws NullPointerException after the list is already
	 * cleared.
	 */
	public void setList(List<GameTopModel> list) {
		this.list.clear();
		this.list.addAll(list);
	}

	@Override
	public void objectUpdate(GameTopListModel model) {
		if (model != null) {
			setList(model.getList());
		}		
	}	
}
