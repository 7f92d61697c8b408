/*
 * Accepts each SubscribedModel just like SubscribedModelMatchAll, but declares a serialVersionUID
 * of 1 so its serialized form has a fixed version.
 */
package com.sina.sinagame.commonmanager;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SubscribedModel;

/**
 * Returns every object in the database.
 */
class SubscribedModelMatchAllSerial extends Predicate<SubscribedModel> {
	
	private static final long serialVersionUID = 1L;
	final DataManager dataManager;

	SubscribedModelMatchAllSerial(DataManager dataManager) {
		this.dataManager = dataManager;
	}
	
	@Override
	public boolean match(SubscribedModel item) {
		return true;
	}
}
