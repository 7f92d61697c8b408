/*
 * Adds no fields or behavior to BaseModel beyond a fixed serialVersionUID.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.model.BaseModel;

public class ForumImageModel extends BaseModel {

    private static final long serialVersionUID = 1L;
}
