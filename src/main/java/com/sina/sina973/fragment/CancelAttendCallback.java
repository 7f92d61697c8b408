/*
 * Handles the reply to an unfollow request started from a list row. When the result string equals
 * "200" (case ignored), it shows a toast, clears that row's attend flag and redraws the adapter.
 * Any other result is ignored.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;

class CancelAttendCallback
  implements TaskCallback
{
  final UnfollowClickListener holder;

  CancelAttendCallback(UnfollowClickListener holder)
  {
    this.holder = holder;
  }

  @Override
  public void onTaskResult(TaskModel taskModel)
  {
    ToastHelper toastHelper;
    if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult()))
    {
      toastHelper = new ToastHelper(this.holder.adapter.fragment.getActivity());
      toastHelper.setText3("取消关注成功");
      toastHelper.show();
      this.holder.anchor.setAttend(false);
      this.holder.adapter.notifyDataSetChanged();
    }
  }
}
