/*
 * Carries one string, dir, in a BaseModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class ImageFolderModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as given, with no path check.
     */
    private String dir;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
