package com.sina.sinagame.usercredit;

import com.sina.engine.base.db4o.Db4oDatabase;

class SinaGameAccountManager$2 implements Runnable {
	final SinaGameAccountManager manager;
	final AccountModel model;

	SinaGameAccountManager$2(SinaGameAccountManager manager, AccountModel model) {
		super();
		this.manager = manager;
		this.model = model;
	}

	@Override
	public void run() {
		Db4oDatabase db4o = new Db4oDatabase(manager.getDbName()).open();
		try {
			db4o.update(model, new SinaGameAccountManager$2$1(this),
					AccountModel.class.getName());
		} finally {
			db4o.close();
		}
	}
}
