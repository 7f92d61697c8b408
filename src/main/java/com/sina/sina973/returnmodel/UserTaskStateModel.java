/*
 * Has the same layout as UserTaskListModel but with TaskStateModel entries: three lists and one
 * signIn entry, plus a toString that prints all four.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class UserTaskStateModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, as do specialList and tiroList.
     */
    private List<TaskStateModel> daily = new ArrayList<TaskStateModel>();
    /**
     * Null until set; toString then prints it as the text null.
     */
    private TaskStateModel signIn;
    private List<TaskStateModel> specialList = new ArrayList<TaskStateModel>();
    private List<TaskStateModel> tiroList = new ArrayList<TaskStateModel>();

    public List<TaskStateModel> getDaily() {
        return daily;
    }

    public void setDaily(List<TaskStateModel> daily) {
        this.daily = daily;
    }

    public TaskStateModel getSignIn() {
        return signIn;
    }

    public void setSignIn(TaskStateModel signIn) {
        this.signIn = signIn;
    }

    public List<TaskStateModel> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<TaskStateModel> specialList) {
        this.specialList = specialList;
    }

    public List<TaskStateModel> getTiroList() {
        return tiroList;
    }

    public void setTiroList(List<TaskStateModel> tiroList) {
        this.tiroList = tiroList;
    }

    /**
     * Lists every field, so two states print alike only when they hold the same values.
     */
    @Override
    public String toString() {
        // Concatenation turns each field into text with String.valueOf, and each list prints
        // through its own toString, so a fresh instance gives UserTaskStateModel{daily=[],
        // signIn=null, specialList=[], tiroList=[]}.
        return "UserTaskStateModel{"
                + "daily=" + daily
                + ", signIn=" + signIn
                + ", specialList=" + specialList
                + ", tiroList=" + tiroList
                + "}";
    }
}
