package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.MyPostModel;

/**
 * Matches stored posts whose absId equals id. Null entries never match.
 */
class MyPostFragment$3$1 extends Predicate<MyPostModel> {
    private static final long serialVersionUID = 1L;

    final MyPostFragment$3 outer;
    final String id;

    MyPostFragment$3$1(MyPostFragment$3 myPostFragment$3, String str) {
        this.outer = myPostFragment$3;
        this.id = str;
    }

    @Override
    public boolean match(MyPostModel model) {
        return model != null && model.getAbsId().equals(this.id);
    }
}
