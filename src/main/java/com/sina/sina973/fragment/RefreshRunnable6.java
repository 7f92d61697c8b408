/*
 * When run, it puts the fragment's pull list view into its refreshing state.
 */
package com.sina.sina973.fragment;

class RefreshRunnable6
  implements Runnable
{
  final MyMessageFragment3 fragment;

  RefreshRunnable6(MyMessageFragment3 paramMyMessageFragment3)
  {
    this.fragment = paramMyMessageFragment3;
  }

  @Override
  public void run()
  {
    this.fragment.pullListView.setRefreshing();
  }
}
