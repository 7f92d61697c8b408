/*
 * Describes one task with a title, content, a param string and a type string; all four are free
 * text stored as given, and this class neither parses param nor checks type against any list.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class CustomTask extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String abstitle;
    private String content;
    private String param;
    private String type;

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
