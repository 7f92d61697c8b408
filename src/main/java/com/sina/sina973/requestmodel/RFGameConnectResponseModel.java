/*
 * Unlike the request models beside it, this class extends BaseModel and declares no constructor,
 * so it gets the default no-argument one. It holds nine values: message, resultCode, sessionId,
 * staticId, padId, padList, packageName, an int onLineTime and a boolean adFlag. Setters assign
 * without checks.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.model.BaseModel;

public class RFGameConnectResponseModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String message;
    /**
     * Reads 0 until set; the field carries no unit, and nothing here converts it.
     */
    private int onLineTime;
    private String packageName;
    private String padId;
    /**
     * A single String, so any list it holds keeps the caller's own encoding; nothing splits it
     * here.
     */
    private String padList;
    /**
     * Stored as a String, so comparisons must use equals rather than numeric checks.
     */
    private String resultCode;
    private String sessionId;
    private String staticId;
    /**
     * Primitive boolean, so it reads false until setAdFlag(true) is called, and its getter uses
     * the is prefix.
     */
    private boolean adFlag;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getOnLineTime() {
        return onLineTime;
    }

    public void setOnLineTime(int onLineTime) {
        this.onLineTime = onLineTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPadId() {
        return padId;
    }

    public void setPadId(String padId) {
        this.padId = padId;
    }

    public String getPadList() {
        return padList;
    }

    public void setPadList(String padList) {
        this.padList = padList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStaticId() {
        return staticId;
    }

    public void setStaticId(String staticId) {
        this.staticId = staticId;
    }

    public boolean isAdFlag() {
        return adFlag;
    }

    public void setAdFlag(boolean adFlag) {
        this.adFlag = adFlag;
    }
}
