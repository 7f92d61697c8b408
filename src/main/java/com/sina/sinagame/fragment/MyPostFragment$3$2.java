package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.MyPostModel;

/**
 * Matches every object offered, null included, so the query returns all stored MyPostModel
 * objects.
 */
class MyPostFragment$3$2 extends Predicate<MyPostModel> {
    private static final long serialVersionUID = 1L;

    final MyPostFragment$3 outer;

    MyPostFragment$3$2(MyPostFragment$3 myPostFragment$3) {
        this.outer = myPostFragment$3;
    }

    @Override
    public boolean match(MyPostModel model) {
        return true;
    }
}
