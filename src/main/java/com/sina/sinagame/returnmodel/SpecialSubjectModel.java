/*
 * Holds a list of subject entries plus a string array describing how they relate, and refreshes
 * both from another instance via objectUpdate. The list field is owned and refilled in place,
 * while the array is shared by reference.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题
 */
public class SpecialSubjectModel extends BaseModel implements Updatable<SpecialSubjectModel> {
	private static final long serialVersionUID = 1L;
	private String[] regularList;//所有专题间的关系
	private List<SpecialSubjectListModel> list = new ArrayList<SpecialSubjectListModel>();

	public String[] getRegularList() {
		return regularList;
	}

	public void setRegularList(String[] regularList) {
		this.regularList = regularList;
	}

	public List<SpecialSubjectListModel> getList() {
		return list;
	}

	/**
	 * Passing this model's own list would empty it, since clear runs before addAll reads the
	 * source.
	 */
	public void setList(List<SpecialSubjectListModel> list) {
		this.list.clear();
		this.list.addAll(list);
	}

	@Override
	public void objectUpdate(SpecialSubjectModel model) {
		if (model != null) {
			setRegularList(model.getRegularList());
			setList(model.getList());
		}		
	}
}
