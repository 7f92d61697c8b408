/*
 * db4o query predicate keeping UserZanModel objects whose comment id and uid are both non-null.
 */
package com.sina.sinagame.request.process;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.UserZanModel;

final class UserZanNonNullPredicate extends Predicate<UserZanModel> {

    @Override
    public boolean match(UserZanModel candidate) {
        return null != candidate.getCommentId() && null != candidate.getUid();
    }

}
