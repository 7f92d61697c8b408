package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumCommentModel;

/**
 * Matches stored comments whose getCommend_id equals id. Null entries never match.
 */
class MyForumRemindListFragment$3$1 extends Predicate<ForumCommentModel> {
    private static final long serialVersionUID = 1L;

    final MyForumRemindListFragment$3 outer;
    final String id;

    MyForumRemindListFragment$3$1(MyForumRemindListFragment$3 myForumRemindListFragment$3, String str) {
        this.outer = myForumRemindListFragment$3;
        this.id = str;
    }

    @Override
    public boolean match(ForumCommentModel forumCommentModel) {
        return forumCommentModel != null && forumCommentModel.getCommend_id().equals(this.id);
    }
}
