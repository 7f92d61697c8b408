package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumCommentModel;

/**
 * Matches every object it is offered, null included, so a query with it returns all stored
 * ForumCommentModel objects.
 */
class MyForumRemindListFragment$3$2 extends Predicate<ForumCommentModel> {
    private static final long serialVersionUID = 1L;

    final MyForumRemindListFragment$3 outer;

    MyForumRemindListFragment$3$2(MyForumRemindListFragment$3 myForumRemindListFragment$3) {
        this.outer = myForumRemindListFragment$3;
    }

    @Override
    public boolean match(ForumCommentModel forumCommentModel) {
        return true;
    }
}
