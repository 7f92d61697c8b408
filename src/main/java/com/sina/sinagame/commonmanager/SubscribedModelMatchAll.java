/*
 * A db4o query predicate whose match accepts each SubscribedModel, so a query run with it returns
 * all stored SubscribedModel objects.
 */
package com.sina.sinagame.commonmanager;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SubscribedModel;

/**
 * Returns every object in the database.
 */
class SubscribedModelMatchAll extends Predicate<SubscribedModel> {
	
	final DataManager dataManager;

	SubscribedModelMatchAll(DataManager dataManager) {
		this.dataManager = dataManager;
	}
	
	@Override
	public boolean match(SubscribedModel item) {
		return true;
	}

}
