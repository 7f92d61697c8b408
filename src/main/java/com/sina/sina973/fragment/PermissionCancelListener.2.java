package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.j;

class PermissionCancelListener
  implements DialogInterface.OnClickListener
{
  final PermissionRequestFragment fragment;
  final j request;

  PermissionCancelListener(PermissionRequestFragment fragment, j request)
  {
    this.fragment = fragment;
    this.request = request;
  }
  
  /**
   * Cancels the pending permission request, then dismisses the dialog.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.request.cancel();
    dialog.dismiss();
  }
}
