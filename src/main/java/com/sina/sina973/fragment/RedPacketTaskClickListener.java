/*
 * Click handler for a red packet task row; it passes its task to the list fragment's
 * showShareDialog through the adapter's outer reference.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RedPacketTaskModel;

class RedPacketTaskClickListener implements View.OnClickListener
{
  final RedPacketListFragment.RedPacketAdapter owner;

  final RedPacketTaskModel task;

  RedPacketTaskClickListener(RedPacketListFragment.RedPacketAdapter owner, RedPacketTaskModel task)
  {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public void onClick(View v)
  {
    this.owner.outer.showShareDialog(this.task);
  }
}
