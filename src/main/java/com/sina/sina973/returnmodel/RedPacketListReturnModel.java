/*
 * Wraps a list of RedPacketTaskModel entries. The list starts empty, and getList hands back that
 * same list object, so changes made through it stay in the model.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class RedPacketListReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<RedPacketTaskModel> list = new ArrayList<RedPacketTaskModel>();

    public List<RedPacketTaskModel> getList() {
        return list;
    }

    public void setList(List<RedPacketTaskModel> list) {
        this.list = list;
    }
}
