/*
 * Holds six text fields for one assistant entry: image address, title, purchase address,
 * description, package name and summary, each read and replaced directly with no validation or
 * trimming.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class AssistantModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absImage;
    private String abstitle;
    /**
     * Kept as a plain string; nothing here checks that it is a well-formed address.
     */
    private String buyAddress;
    private String description;
    /**
     * A plain string with no enforced format, so an empty or null value is stored as given.
     */
    private String pkg;
    private String summary;

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
