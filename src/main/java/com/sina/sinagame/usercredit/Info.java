package com.sina.sinagame.usercredit;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

/**
 * A user's profile as the server gives it: name, head image, sex and birth date, kept per account.
 */
public class Info extends BaseModel implements Updatable<Info> {

	private static final long serialVersionUID = 1L;

	private String account;
	private String name;
	private String head;
	private String sex;
	private String birth;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	/**
	 * Takes every value of the newer copy; null changes nothing.
	 */
	@Override
	public void objectUpdate(Info t) {
		if (t == null) {
			return;
		}
		this.account = t.account;
		this.name = t.name;
		this.head = t.head;
		this.sex = t.sex;
		this.birth = t.birth;
	}
}
