/*
 * Holds a list of subscription entries that a storage layer can refresh in place through
 * objectUpdate. Both the setter and the update copy the entries into the list the object already
 * owns, so callers holding the result of getList see the new contents.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SubscribedModel extends BaseModel implements
        Updatable<SubscribedModel> {

    private static final long serialVersionUID = 1L;
    private List<SubscribeListModel> list = new ArrayList<SubscribeListModel>();

    /**
     * @return the list
     */
    public List<SubscribeListModel> getList() {
        return list;
    }

    /**
     * @param list the list to set
     */
    public void setList(List<SubscribeListModel> list) {
        // Clearing and refilling keeps the same ArrayList instance instead of swapping references;
        // a null argument throws from addAll after the list has already been cleared.
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public void objectUpdate(SubscribedModel source) {
        if (source != null) {
            this.setList(source.getList());
        }
    }

}
