/*
 * Groups TaskModel entries into three lists, daily, specialList and tiroList, plus one separate
 * signIn entry.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class UserTaskListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * The three lists start empty, so a caller can iterate them without a null check unless a
     * setter is given null.
     */
    private List<TaskModel> daily = new ArrayList<TaskModel>();
    /**
     * A single entry, not a list, and null until setSignIn runs.
     */
    private TaskModel signIn;
    private List<TaskModel> specialList = new ArrayList<TaskModel>();
    private List<TaskModel> tiroList = new ArrayList<TaskModel>();

    public List<TaskModel> getDaily() {
        return daily;
    }

    public void setDaily(List<TaskModel> daily) {
        this.daily = daily;
    }

    public TaskModel getSignIn() {
        return signIn;
    }

    public void setSignIn(TaskModel signIn) {
        this.signIn = signIn;
    }

    public List<TaskModel> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<TaskModel> specialList) {
        this.specialList = specialList;
    }

    public List<TaskModel> getTiroList() {
        return tiroList;
    }

    public void setTiroList(List<TaskModel> tiroList) {
        this.tiroList = tiroList;
    }
}
