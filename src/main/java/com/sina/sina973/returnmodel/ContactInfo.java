/*
 * Holds a contact's name, phone and invited flag; prepare() fills a blank name from the phone, so
 * it has to run before the name is shown.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class ContactInfo extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;
    private boolean invited;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    /**
     * A contact saved without a name shows its phone number instead.
     */
    public void prepare() {
        // Null or whitespace only: name "  " with phone "555" becomes "555"; if phone is also
        // null, name stays null, and a second call changes nothing.
        if (name == null || name.trim().length() == 0) {
            name = phone;
        }
    }
}
