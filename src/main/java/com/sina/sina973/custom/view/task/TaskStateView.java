package com.sina.sina973.custom.view.task;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sina.sina973.returnmodel.TaskModel;
import com.sina.sina973.returnmodel.TaskStateModel;

import java.util.Map;

/**
 * Shows the name of a bound task; in header style it uses white text for the task header.
 */
public class TaskStateView extends TextView {
    private Map.Entry<TaskModel, TaskStateModel> task;

    public TaskStateView(Context context) {
        super(context);
    }

    public TaskStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTask(Map.Entry<TaskModel, TaskStateModel> task) {
        this.task = task;
    }

    public void setHeaderStyle(boolean header) {
        setTextColor(header ? Color.WHITE : Color.parseColor("#343434"));
    }

    /** Shows the bound task's name; nothing when no task is bound. */
    public void refreshState() {
        if (task == null || task.getKey() == null) {
            setText("");
            return;
        }
        setText(task.getKey().getName());
    }
}
