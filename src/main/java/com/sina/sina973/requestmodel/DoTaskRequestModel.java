/*
 * Carries the data for performing a task: task_key, a times count, an addition String with its
 * additionType, a displayLimitAlert flag, and the shared deadline, gtoken and guid Strings. The
 * constructor forwards url and method to RequestModel, and every field is a plain property set
 * afterwards.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class DoTaskRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String addition;
    private String additionType;
    private String task_key;
    /**
     * times is an int with no lower bound checked here, and it is 0 when unset.
     */
    private int times;
    private String deadline;
    /**
     * A primitive boolean that stays false until setDisplayLimitAlert(true) is called. Its getter
     * uses the is-prefix, so JavaBeans introspection still sees a property named
     * displayLimitAlert.
     */
    private boolean displayLimitAlert;
    private String gtoken;
    private String guid;

    public DoTaskRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getAdditionType() {
        return additionType;
    }

    public void setAdditionType(String additionType) {
        this.additionType = additionType;
    }

    public String getTask_key() {
        return task_key;
    }

    public void setTask_key(String task_key) {
        this.task_key = task_key;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public boolean isDisplayLimitAlert() {
        return displayLimitAlert;
    }

    public void setDisplayLimitAlert(boolean displayLimitAlert) {
        this.displayLimitAlert = displayLimitAlert;
    }

    public String getGtoken() {
        return gtoken;
    }

    public void setGtoken(String gtoken) {
        this.gtoken = gtoken;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
