/*
 * A single search history entry that holds only the searched text; it keeps a fixed serialization
 * version id.
 */
package com.sina.sina973.dbmodel;

import java.io.Serializable;

/**
 * 搜索历史记录，存入数据库
 */
public class SearchRecordModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String recordName;

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }
}
