package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.MyPostModel;

/**
 * Posts are compared by absId, so every stored post with the same absId as deleteModel matches,
 * not only the same instance.
 */
class MyPostFragment$7$1 extends Predicate<MyPostModel> {

    final MyPostFragment$7 outer;
    final MyPostModel deleteModel;

    MyPostFragment$7$1(MyPostFragment$7 myPostFragment$7, MyPostModel myPostModel) {
        this.outer = myPostFragment$7;
        this.deleteModel = myPostModel;
    }

    @Override
    public boolean match(MyPostModel model) {
        return model.getAbsId().equals(this.deleteModel.getAbsId());
    }
}
