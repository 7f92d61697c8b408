package com.sina.sinagame.usercredit;

import com.sina.engine.base.db4o.a;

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
		a db4o = new a(manager.getDbName()).a();
		try {
			db4o.a(model, new SinaGameAccountManager$2$1(this),
					AccountModel.class.getName());
		} finally {
			db4o.b();
		}
	}
}
