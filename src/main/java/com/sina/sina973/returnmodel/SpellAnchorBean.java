/*
 * Holds an abstitle and a participationType string, both null until set, with no checks on the
 * values stored.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class SpellAnchorBean extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String abstitle;
    /**
     * Kept as free text rather than an enum, so any string is accepted, including an empty one.
     */
    private String participationType;

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getParticipationType() {
        return participationType;
    }

    public void setParticipationType(String participationType) {
        this.participationType = participationType;
    }
}
