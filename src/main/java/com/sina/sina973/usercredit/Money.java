package com.sina.sina973.usercredit;

import java.io.Serializable;

/**
 * 金额，以元为单位的文本，如 "12.34"
 */
public class Money implements Serializable {
    private static final long serialVersionUID = 1L;

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The value as a number; an empty or unparseable value reads as 0.
     */
    public double getDouble() {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
