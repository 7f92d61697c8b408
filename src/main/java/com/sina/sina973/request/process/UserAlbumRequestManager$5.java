package com.sina.sina973.request.process;

import com.db4o.query.Predicate;
import com.sina.sina973.returnmodel.AlbumListItemModel;

final class UserAlbumRequestManager$5 extends Predicate<AlbumListItemModel> {
    UserAlbumRequestManager$5() {
    }

    @Override // com.db4o.query.Predicate
    public boolean match(AlbumListItemModel albumListItem) {
        // Matches no item, so a query with this predicate returns an empty result.
        return false;
    }
}
