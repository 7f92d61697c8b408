/*
 * Holds a db4o query predicate over stored album list items whose match rejects every item, so any
 * query run with it returns nothing.
 */
package com.sina.sina973.request.process;

import com.db4o.query.Predicate;
import com.sina.sina973.returnmodel.AlbumListItemModel;

public class UserAlbumRequestManager {

    static final class NoAlbumPredicate extends Predicate<AlbumListItemModel> {
        NoAlbumPredicate() {
        }

        @Override // com.db4o.query.Predicate
        public boolean match(AlbumListItemModel albumListItem) {
            return false;
        }
    }
}
