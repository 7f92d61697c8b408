/*
 * Reuses FansListAdapter unchanged for the list of followed users; it only adds a constructor.
 */
package core.frame.app.adapter.user;

import android.content.Context;
import app.feature.adapter.list.user.FansListAdapter;

/**
 * The users the user follows.
 */
public class AttendUserListAdapter extends FansListAdapter {

    public AttendUserListAdapter(Context context) {
        super(context);
    }
}
