/*
 * When run, calls complete on the CreditClickListener host's phoneEdit and makes that host's next
 * button clickable again.
 */
package com.sina.sina973.fragment;

class EnableNextRunnable implements Runnable {
	final CreditClickListener owner;
	
	EnableNextRunnable(CreditClickListener creditClickListener) {
		owner = creditClickListener;
	}
	@Override
	public void run() {
		owner.host.phoneEdit.complete();
		owner.host.setNextEnabled(true);
	}

}
