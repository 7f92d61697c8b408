/*
 * Adds nothing to BaseModel beyond fixing its serialVersionUID.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.model.BaseModel;

public class WeMediaNewListModel extends BaseModel {

    private static final long serialVersionUID = 1L;
}
