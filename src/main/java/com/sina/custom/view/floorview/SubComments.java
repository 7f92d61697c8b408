/*
 * Wraps a list of comments. A null list gives size 0 and a null iterator, but get then throws a
 * NullPointerException.
 */
package com.sina.custom.view.floorview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubComments {

    private List<? extends Commentable> list;

    public SubComments(List<? extends Commentable> list) {
        if (list != null) {
            // Copies the list, so later changes to the caller's list do not reach this wrapper.
            this.list = new ArrayList(list);
        } else {
            this.list = null;
        }
    }

    public int size() {
        return list == null ? 0 : list.size();
    }

    public Commentable get(int index) {
        return list.get(index);
    }

    public Iterator<? extends Commentable> iterator() {
        return list == null ? null : list.iterator();
    }
}
