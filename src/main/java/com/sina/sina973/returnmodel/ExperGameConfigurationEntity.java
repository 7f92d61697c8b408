/*
 * Pairs a title string, abstitle, with a type string in a BaseModel, both kept exactly as set.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class ExperGameConfigurationEntity extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String abstitle;
    /**
     * Free text, with no set of allowed values checked here.
     */
    private String type;

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
