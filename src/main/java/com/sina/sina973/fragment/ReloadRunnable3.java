/*
 * Runnable that, when run, asks the FindFragment reached through its ListLoadCallback to request
 * user states again.
 */
package com.sina.sina973.fragment;

class ReloadRunnable3 implements Runnable {
  final FindFragment.ListLoadCallback owner;

  @Override
  public void run() {
    owner.findFragment.requestUserStates();
  }

  ReloadRunnable3(FindFragment.ListLoadCallback findfragment_listloadcallback) {
    owner = findfragment_listloadcallback;
  }
}
