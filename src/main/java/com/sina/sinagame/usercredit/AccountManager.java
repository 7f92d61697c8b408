package com.sina.sinagame.usercredit;

import android.content.Intent;

import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.listener.ShareAccountListener;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in accounts by id. The account with priority 1 is the current one. Managers and
 * screens hear of added, changed and removed accounts through the OnAccount* listeners. The app's
 * subclass keeps the accounts in its database and replaces the shared instance.
 */
public class AccountManager implements OnLoadListener {

	protected static AccountManager instance;

	static {
		instance = new AccountManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static AccountManager getInstance() {
		return instance;
	}

	protected final Map<String, AccountItem> accountItems = new ConcurrentHashMap<String, AccountItem>();

	@Override
	public void onLoad() {
		final Map<String, AccountItem> accounts = new HashMap<String, AccountItem>();
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onLoaded(accounts);
			}
		});
	}

	/**
	 * Takes the loaded accounts and tells OnAccountsLoadCompleteListener managers.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void onLoaded(Map accounts) {
		if (accounts != null) {
			for (Object entry : accounts.entrySet()) {
				Map.Entry e = (Map.Entry) entry;
				if (e.getKey() != null && e.getValue() != null) {
					accountItems.put((String) e.getKey(), (AccountItem) e.getValue());
				}
			}
		}
		for (OnAccountsLoadCompleteListener listener : RunningEnvironment.getInstance()
				.<OnAccountsLoadCompleteListener>getManagers(OnAccountsLoadCompleteListener.class)) {
			listener.onAccountsLoadComplete();
		}
	}

	public AccountItem getAccount(String account) {
		return account == null ? null : accountItems.get(account);
	}

	/**
	 * The account with priority 1, or null when nobody is signed in.
	 */
	public AccountItem getCurrentAccountItem() {
		for (AccountItem item : accountItems.values()) {
			if (item != null && item.getPriority() == 1) {
				return item;
			}
		}
		return null;
	}

	public String getCurrentAccount() {
		AccountItem item = getCurrentAccountItem();
		return item == null ? null : item.getAccount();
	}

	public String getCurrentAccountResource() {
		AccountItem item = getCurrentAccountItem();
		return item == null ? null : item.getResource();
	}

	public String getCurrentAccountAvatar() {
		AccountItem item = getCurrentAccountItem();
		return item == null ? null : item.getAvatar();
	}

	public String getCurrentAccountNickName() {
		AccountItem item = getCurrentAccountItem();
		return item == null ? null : item.getNickName();
	}

	/**
	 * The id of the account signed in through the platform (protocol = the type's name, any case),
	 * or null.
	 */
	public String getPlatformAccount(PlatformType type) {
		if (type == null) {
			return null;
		}
		for (AccountItem item : accountItems.values()) {
			if (item != null && type.name().equalsIgnoreCase(item.getProtocol())) {
				return item.getAccount();
			}
		}
		return null;
	}

	/**
	 * Adds the account, or takes the values into the stored one; a new current account (priority
	 * 1) makes the others 0. Stores it and tells the listeners.
	 */
	public AccountItem addAccount(String account, String nickName, String avatar, String gender, String protocol,
			String unionName, String resource, String password, int priority, Date lastSync, Date expiresin,
			String introduction, boolean vip) {
		AccountItem item = accountItems.get(account);
		boolean exist = item != null;
		if (exist) {
			item.update(account, nickName, avatar, gender, password, resource, priority, protocol, lastSync,
					expiresin);
			item.setUnionName(unionName);
			item.setIntroduction(introduction);
			item.setVip(vip);
		} else {
			item = new AccountItem(account, nickName, avatar, gender, protocol, unionName, resource, password,
					priority, lastSync, expiresin, introduction, vip);
		}
		if (1 == item.getPriority()) {
			for (AccountItem other : accountItems.values()) {
				if (other != item && other.getAccount() != null && !other.getAccount().equals(account)
						&& 1 == other.getPriority()) {
					other.setPriority(0);
					requestToWriteAccount(other);
				}
			}
		}
		accountItems.put(item.getAccount(), item);
		requestToWriteAccount(item);
		if (!exist) {
			addAccount(item);
			onAccountChanged(item.getAccount());
			onAccountStateAdded(item.getAccount(), accountItems.size());
		} else {
			onAccountChanged(item.getAccount());
		}
		return item;
	}

	/**
	 * Tells OnAccountAddedListener managers of a new account.
	 */
	protected void addAccount(AccountItem item) {
		for (OnAccountAddedListener listener : RunningEnvironment.getInstance()
				.<OnAccountAddedListener>getManagers(OnAccountAddedListener.class)) {
			listener.onAccountAdded(item);
		}
	}

	/**
	 * Removes the account and tells the screens of its former position.
	 */
	public void removeAccount(String account) {
		AccountItem item = getAccount(account);
		if (item == null) {
			return;
		}
		int pos = 0;
		for (Iterator<String> it = accountItems.keySet().iterator(); it.hasNext(); pos++) {
			if (it.next().equals(account)) {
				break;
			}
		}
		removeAccountWithoutCallback(account);
		onAccountStateRemoved(account, pos);
	}

	protected void removeAccountWithoutCallback(String account) {
		AccountItem item = accountItems.remove(account);
		if (item != null) {
			for (OnAccountRemovedListener listener : RunningEnvironment.getInstance()
					.<OnAccountRemovedListener>getManagers(OnAccountRemovedListener.class)) {
				listener.onAccountRemoved(item);
			}
		}
	}

	/**
	 * Stores the account; this base keeps accounts in memory only.
	 */
	protected void requestToWriteAccount(AccountItem item) {
	}

	protected void onAccountChanged(String account) {
		for (OnAccountChangedListener listener : RunningEnvironment.getInstance()
				.getUIListeners(OnAccountChangedListener.class)) {
			listener.onAccountChanged(account);
		}
		for (OnAccountChangedListener listener : RunningEnvironment.getInstance()
				.<OnAccountChangedListener>getManagers(OnAccountChangedListener.class)) {
			listener.onAccountChanged(account);
		}
		for (ShareAccountListener listener : RunningEnvironment.getInstance()
				.getUIListeners(ShareAccountListener.class)) {
			listener.onAccountChanged(account);
		}
	}

	protected void onAccountStateAdded(String account, int pos) {
		for (OnAccountStateChangedListener listener : RunningEnvironment.getInstance()
				.getUIListeners(OnAccountStateChangedListener.class)) {
			listener.onAccountAdded(account, pos);
		}
	}

	protected void onAccountStateRemoved(String account, int pos) {
		for (OnAccountStateChangedListener listener : RunningEnvironment.getInstance()
				.getUIListeners(OnAccountStateChangedListener.class)) {
			listener.onAccountRemoved(account, pos);
		}
	}

	/**
	 * The result of a platform's sign-in page. The platforms' sign-in stand-ins never sign in, so
	 * there is nothing to take from it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
