/*
 * db4o query predicate selecting the UserZanModel whose comment id and uid equal the values given
 * at construction. A null candidate never matches.
 */
package com.sina.sinagame.request.process;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.UserZanModel;

/**
 * Matches specific UserZanModel.
 */
class UserZanMatcher extends Predicate<UserZanModel> {

    final String commentId;
    final String uid;
    final DbQueryTask owner;

    UserZanMatcher(DbQueryTask owner, String commentId, String uid) {
        this.owner = owner;
        this.commentId = commentId;
        this.uid = uid;
    }

    @Override
    public boolean match(UserZanModel candidate) {
        return candidate != null && candidate.getCommentId().equals(commentId)
                && candidate.getUid().equals(uid);
    }

}
