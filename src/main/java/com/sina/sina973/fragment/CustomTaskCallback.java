/*
 * Handles the custom-task response for TaskListFragment. On result "200" with a CustomTasks model,
 * it inflates one row per non-null task into extraView. It then binds or hides the lottery and
 * wbgame entries depending on whether each has a web URL. Last, it sets the top layout offset and
 * shows the award games when an award list exists.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CustomTask;
import com.sina.sina973.returnmodel.CustomTasks;

class CustomTaskCallback implements TaskCallback {
  final TaskListFragment fragment;

  CustomTaskCallback(TaskListFragment taskListFragment) {
    this.fragment = taskListFragment;
  }

  @Override
  public void onTaskFinished(TaskModel taskModel) {
    // Any other result hides extraView; a "200" result whose model is missing or is not
    // CustomTasks changes nothing.
    if (taskModel.getResult().equalsIgnoreCase("200")) {
      if ((taskModel.getReturnModel() != null) && (taskModel.getReturnModel() instanceof CustomTasks)) {
      CustomTasks tasks = (CustomTasks)taskModel.getReturnModel();
      boolean hadview;

      if ((tasks == null) || (tasks.getList() == null) || (tasks.getList().size() <= 0)) {
        this.fragment.extraView.setVisibility(View.GONE);
      } else {
          // hadview records whether at least one row was added, so extraView stays hidden when
          // every task in the list is null.
          hadview = false;
          for (CustomTask task : tasks.getList()) {
              // Rows are appended to whatever extraView already holds; nothing in this method
              // removes earlier rows.
              View view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.custom_task_callback, this.fragment.extraView, false);
              if ((task != null) && (view != null)) {
                  this.fragment.extraView.addView(view);
                  // A null title or content is shown as an empty string.
                  if (task.getAbstitle() != null)
                      ((TextView) view.findViewById(R.id.title)).setText(task.getAbstitle());
                  else
                      ((TextView) view.findViewById(R.id.title)).setText("");
                  if (task.getContent() != null)
                      ((TextView) view.findViewById(R.id.view_0155)).setText(task.getContent());
                  else
                      ((TextView) view.findViewById(R.id.view_0155)).setText("");
                  final String type = task.getType();
                  if (type != null) {
                      // A row is clickable only when its type is non-null; a click passes the type
                      // and param to openAction.
                      view.setOnClickListener(v -> fragment.openAction(type, task.getParam()));
                  }
                  hadview = true;
              }
          }
          if (hadview) {
            this.fragment.extraView.setVisibility(View.VISIBLE);
        }else {
            this.fragment.extraView.setVisibility(View.GONE);
        }
      }
          // The lottery and wbgame entries are bound only when they have a non-empty web URL;
          // otherwise their views are set to GONE.
          if ((tasks != null) && (tasks.getLottery() != null) && (!TextUtils.isEmpty(tasks.getLottery().getWebUrl())))
            this.fragment.bindLotteryEntry(tasks.getLottery());

        else
            this.fragment.lotteryLayout.setVisibility(View.GONE);

          if ((tasks != null) && (tasks.getWbgame() != null) && (!TextUtils.isEmpty(tasks.getWbgame().getWebUrl())))
            this.fragment.bindWbGameEntry(tasks.getWbgame());
        else
            this.fragment.wbGameEntry.setVisibility(View.GONE);

          // A non-empty award list sets the offset to true, shows the games and returns early;
          // every other case, including an empty award list, sets the offset to false.
          if ((tasks != null) && (tasks.getAwardList() != null) && (tasks.getAwardList().size() != 0)) {
          this.fragment.setTopLayoutOffset(true);

              this.fragment.showExpGames(tasks.getAwardList());
          return;
      }
      this.fragment.setTopLayoutOffset(false);
      }
    }else{
            this.fragment.extraView.setVisibility(View.GONE);
    }

  }

}
