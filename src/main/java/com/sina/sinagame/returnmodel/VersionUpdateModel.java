/*
 * Wraps a single VersionUpdate under the name android, to carry the Android entry of a software
 * version-update response.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.model.BaseModel;
import com.sina.engine.model.VersionUpdate;

/**
 * 软件版本更新Model
 */
public class VersionUpdateModel extends BaseModel {

    private static final long serialVersionUID = 1L;
    
    // 直接用VersionUpdate
    private VersionUpdate android;

    public VersionUpdate getAndroid() {
        return android;
    }

    public void setAndroid(VersionUpdate android) {
        this.android = android;
    }
}
