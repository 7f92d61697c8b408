package com.sina.sinagame.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.UserZanModel;

/**
 * Writes one like to the likes database, replacing the stored like of the same comment and user.
 */
class DbQueryTask implements Runnable {

	final UserZanModel model;

	DbQueryTask(UserZanModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		Db4oDatabase db = new Db4oDatabase(DBConstant.USER_ZAN_DB_NAME.getPath()).open();
		try {
			db.saveOrUpdate(model, new UserZanMatcher(this, model.getCommentId(), model.getUid()),
					UserZanModel.class.getName());
		} finally {
			db.close();
		}
	}
}
