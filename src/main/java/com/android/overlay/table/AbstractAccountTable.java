package com.android.overlay.table;

import android.provider.BaseColumns;

import com.android.overlay.manager.DatabaseManager;

/**
 * A table whose rows belong to an account, held in the column "account".
 */
public abstract class AbstractAccountTable extends AbstractTable {

	public interface Fields extends BaseColumns {
		String ACCOUNT = "account";
	}

	/**
	 * Deletes the rows of the account.
	 */
	public void removeAccount(String account) {
		DatabaseManager.getInstance().getWritableDatabase().delete(getTableName(),
				Fields.ACCOUNT + " = ?", new String[] { account });
	}
}
