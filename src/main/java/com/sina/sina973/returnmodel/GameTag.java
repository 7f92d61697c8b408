/*
 * Holds a tag as three strings: id, tags_name and value.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class GameTag extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The underscore name gives the accessors getTags_name and setTags_name, and the name and
     * value are not checked against each other.
     */
    private String tags_name;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTags_name() {
        return tags_name;
    }

    public void setTags_name(String tags_name) {
        this.tags_name = tags_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
