/*
 * Keeps user accounts in a db4o file and mirrors them in the in-memory accountItems map keyed by
 * account name. onLoad reads every stored AccountModel into a fresh map and passes it to onLoaded
 * on the UI thread. addAccount creates or updates a map entry, demotes other priority-1 entries,
 * and queues background writes through AccountWriteTask before calling the change and added
 * notifications. removeAccountWithoutCallback drops the entry, queues an AccountRemoveTask and
 * notifies every registered OnAccountRemovedListener manager.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.db4o.Db4oDatabase;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.db4o.query.Predicate;

class SinaGameAccountManager extends AccountManager
{
    /**
     * Runs when the class initializes: the held instance is unregistered from RunningEnvironment,
     * replaced with a new SinaGameAccountManager, and the new one is registered.
     */
    static
    {
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SinaGameAccountManager();
        RunningEnvironment.getInstance().addManager(instance);
    }

    public SinaGameAccountManager()
    {
    }

    /**
     * Every load, write and remove opens its own Db4oDatabase on this file name and closes it when
     * done.
     */
    protected String getDbName()
    {
        return "accounts.db4o";
    }

    @Override
    public void onLoad()
    {
        // Records that share an account name collapse into one entry, the last one iterated; two
        // stored records for "a" give a map of size 1.
        final Map accounts = new HashMap();

        Db4oDatabase db4o = new Db4oDatabase(getDbName());
        try
        {
            // The finally block closes the database even when open or query throws, and then the
            // UI-thread hand-off below is skipped.
            db4o.open();
            List list = db4o.query(AccountModel.class);
            if (list != null)
            {
                for (Iterator iterator = list.iterator(); iterator.hasNext();)
                {
                    Object obj = iterator.next();
                    // Null query results are skipped, so they never reach the map.
                    if (obj != null)
                    {
                        AccountModel account = (AccountModel) obj;
                        accounts.put(account.getAccount(), account);
                    }
                }
            }
        }
        finally
        {
            db4o.close();
        }

        // The loaded map reaches onLoaded on the UI thread, not on the thread that ran the query.
        RunningEnvironment.getInstance().runOnUiThread(new AccountLoadedTask(this, accounts));
    }

    /**
     * Returns the existing item untouched when checkChanged reports no change; otherwise it
     * updates that item in place or creates an AccountModel, stores it in the map, persists it and
     * sends notifications.
     */
    public AccountItem addAccount(String user, String nick, String avatar, String gender, String loginType,
            String portrait_url, String token, int chosen, Date last_login, Date token_exp)
    {
        // The token value is never logged; "***" is printed in its place.
        LogUtils.d("ACCOUNT", new StringBuilder().append("#1 requestAddAccount:").append(user)
                .append(", nickname:").append(nick).append(", avatar:").append(avatar).append(", gender:")
                .append(gender).append(", protocol:").append(loginType).append(", resource:").append(portrait_url)
                .append(", password:").append("***").append(", priority:").append(chosen).append(", lastSync:")
                .append(last_login).append(", expiresin:").append(token_exp).toString());

        AccountItem account = accountItems.get(user);
        boolean b_exist = false;
        if (account != null)
        {
            // last_login is not passed to checkChanged, so a call that differs only in last_login
            // returns here and leaves the stored value as it was.
            if (!account.checkChanged(user, nick, avatar, gender, token, portrait_url, chosen, loginType, token_exp))
            {
                LogUtils.d("ACCOUNT",
                        (new StringBuilder()).append("#2 CheckAccount:").append(user).append(", Check NoChanges.")
                                .toString());
                return account;
            }
            // Unlike checkChanged, update also receives last_login.
            account.update(user, nick, avatar, gender, token, portrait_url, chosen, loginType, last_login, token_exp);
            LogUtils.d("ACCOUNT",
                    (new StringBuilder()).append("#2 CheckAccount:").append(user).append(", Check Changed:")
                            .append(user).append(", nickname:").append(nick).append(", avatar:").append(avatar)
                            .append(", gender:").append(gender).append(", protocol:").append(loginType)
                            .append(", resource:").append(portrait_url).append(", password:").append("***")
                            .append(", priority:").append(chosen).append(", lastSync:").append(last_login)
                            .append(", expiresin:").append(token_exp).toString());
            b_exist = true;
        }
        else
        {
            LogUtils.d("ACCOUNT", (new StringBuilder()).append("#2 CheckAccount:").append(user)
                    .append(", Not Exist, Create.").toString());
            // A new model gets a null union name, and the token goes into the slot that
            // requestToWriteAccount later reads back as getPassword().
            account = new AccountModel(user, nick, avatar, gender, loginType, null, portrait_url, token, chosen,
                    last_login, token_exp);
        }
        // Only one account keeps priority 1; demote every other one.
        if (1 == account.getPriority())
        {
            // Example: if "a" holds priority 1 and "b" is added with chosen 1, "a" is set to 0 and
            // rewritten, and each demoted item gets its own background write.
            String act = account.getAccount();
            // This match is exact, like the lookup by user above.
            for (Iterator iterator = accountItems.values().iterator(); iterator.hasNext();)
            {
                AccountItem item = (AccountItem) iterator.next();
                // Items that are null or have a null account name are skipped instead of throwing.
                if (item != null && item.getAccount() != null && !item.getAccount().equals(act)
                        && 1 == item.getPriority())
                {
                    item.setPriority(0);
                    requestToWriteAccount(item);
                }
            }
        }

        LogUtils.d("ACCOUNT", new StringBuilder().append("#3 WriteAccount:")
                .append(account.getAccount()).append(", write:")
                .append(account.getAccount()).append(", ").append(account.getNickName()).append(", ")
                .append(account.getAvatar()).append(", ").append(account.getGender()).append(", ")
                .append(account.getProtocol()).append(", ").append(account.getResource()).append(", ")
                .append("***").append(", ").append(account.getPriority()).append(", ")
                .append(account.getLastSync()).append(", ").append(account.getExpiresin()).toString());

        // For an update this puts the same object back under its key; for a new account it adds
        // the entry before the writes and notifications that read it.
        accountItems.put(account.getAccount(), account);
        requestToWriteAccount(account);

        // Only new accounts go through addAccount(AccountItem) and onAccountStateAdded, which
        // receives the map size after the put, e.g. 1 for the first account.
        if (!b_exist)
        {
            LogUtils.d("ACCOUNT",
                    (new StringBuilder()).append("#4 PostAccount:").append(account.getAccount())
                            .append(", Post Add & Changed.").toString());
            addAccount(account);
            onAccountChanged(account.getAccount());
            onAccountStateAdded(account.getAccount(), accountItems.size());
        }
        else
        {
            LogUtils.d("ACCOUNT",
                    (new StringBuilder()).append("#4 PostAccount:").append(account.getAccount())
                            .append(", Post Changed.").toString());
            onAccountChanged(account.getAccount());
        }
        return account;
    }

    /**
     * Builds a fresh AccountModel from the item's getters, so the background write works on that
     * object rather than on the item in the map.
     */
    @Override
    protected void requestToWriteAccount(AccountItem item)
    {
        final AccountModel account = new AccountModel(item.getUserName(), item.getNickName(), item.getAvatar(),
                item.getGender(), item.getProtocol(), item.getUnionName(), item.getResource(), item.getPassword(), item.getPriority(),
                item.getLastSync(), item.getExpiresin(), item.getIntroduction(), item.isVip());
        RunningEnvironment.getInstance().runInBackground(new AccountWriteTask(this, account));
    }

    /**
     * Does nothing when the account is unknown; the database delete is only queued, so listeners
     * may see the item before the record is gone.
     */
    protected void removeAccountWithoutCallback(String account)
    {
        AccountItem item = getAccount(account);
        if (item != null)
        {
            RunningEnvironment.getInstance().runInBackground(new AccountRemoveTask(this, item));
            accountItems.remove(account);
            // Each listener receives the removed item after it has already left accountItems.
            for (Iterator iterator = RunningEnvironment.getInstance().getManagers(OnAccountRemovedListener.class).iterator(); iterator
                    .hasNext();)
            {
                OnAccountRemovedListener OnAccountListener = (OnAccountRemovedListener) iterator.next();
                OnAccountListener.onAccountRemoved(item);
            }
        }
    }

	/**
	 * Carries the map built off the UI thread into onLoaded once it runs on the UI thread.
	 */
	static class AccountLoadedTask implements Runnable
	{
	    final SinaGameAccountManager manager;
	    final Map accounts;
    
	    AccountLoadedTask(SinaGameAccountManager manager, Map accounts)
	    {
	        super();
	        this.manager = manager;
	        this.accounts = accounts; 
	    }

	    public void run()
	    {
	        manager.onLoaded(accounts);
	    }
	}

	/**
	 * Chooses which stored records AccountWriteTask passes to db4o.update for the model it writes.
	 */
	static class AccountWriteFilter extends Predicate<AccountModel>
	{
	    final AccountWriteTask outer;
    
	    AccountWriteFilter(AccountWriteTask outer)
	    {
	        super();
	        this.outer = outer;
	    }

	    /**
	     * Picks stored records whose account equals the model's account exactly; null records
	     * never match.
	     */
	    public boolean match(AccountModel act)
	    {
	        if (act != null && act.getAccount().equals(outer.model.getAccount()))
	            return true;
	        return false;
	    }
	}

	/**
	 * Persists one AccountModel snapshot; each run opens its own database connection and closes it
	 * in the finally block even if update throws.
	 */
	static class AccountWriteTask implements Runnable {
		final SinaGameAccountManager manager;
		final AccountModel model;

		AccountWriteTask(SinaGameAccountManager manager, AccountModel model) {
			super();
			this.manager = manager;
			this.model = model;
		}

		@Override
		public void run() {
			Db4oDatabase db4o = new Db4oDatabase(manager.getDbName()).open();
			try {
				db4o.update(model, new AccountWriteFilter(this),
						AccountModel.class.getName());
			} finally {
				db4o.close();
			}
		}
	}

	/**
	 * Chooses the stored records that AccountRemoveTask deletes.
	 */
	static class AccountRemoveFilter extends Predicate<AccountModel>
	{
	    final AccountRemoveTask outer;
    
	    AccountRemoveFilter(AccountRemoveTask outer)
	    {
	        super();
	        this.outer = outer;
	    }

	    // Matches the removed account and any null records.
	    public boolean match(AccountModel act)
	    {
	        // Account names compare exactly, so a stored "Bob" does not match the removal of "bob".
	        if (act == null || act.getAccount().equals(outer.accountItem.getAccount()))
	            return true;
	        return false;
	    }
	}

	/**
	 * Deletes the stored records of one account item that was taken off the map on the caller's
	 * thread.
	 */
	static class AccountRemoveTask implements Runnable
	{
	    final SinaGameAccountManager manager;
	    final AccountItem accountItem;
    
	    AccountRemoveTask(SinaGameAccountManager manager, AccountItem accountItem)
	    {
	        super();
	        this.manager = manager;
	        this.accountItem = accountItem;
	    }

	    /**
	     * Runs in the background after the map entry is already gone. close() in the finally block runs
	     * even if the call throws.
	     */
	    public void run()
	    {
	        Db4oDatabase db4o = new Db4oDatabase(manager.getDbName()).open();
	        try
	        {
	            db4o.delete(new AccountRemoveFilter(this), AccountModel.class.getName());
	        }
	        finally
	        {
	            db4o.close();
	        }
	    }
	}
}
