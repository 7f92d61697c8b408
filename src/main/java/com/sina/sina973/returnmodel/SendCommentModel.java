/*
 * Holds an absId, the content, an int MPointCount and a pname string for a comment. The strings
 * stay null and the count stays 0 until their setters run.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class SendCommentModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String content;
    /**
     * The field keeps its leading capital, and its accessors are getMPointCount and
     * setMPointCount. No range is checked.
     */
    private int MPointCount;
    private String pname;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMPointCount() {
        return MPointCount;
    }

    public void setMPointCount(int MPointCount) {
        this.MPointCount = MPointCount;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
