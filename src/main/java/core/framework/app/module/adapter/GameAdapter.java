/*
 * Reuses GameListAdapter unchanged, so all row binding and data handling happen there.
 */
package core.framework.app.module.adapter;

import android.content.Context;
import core.game.module.app.adapter.GameListAdapter;

/**
 * The games of a list.
 */
public class GameAdapter extends GameListAdapter {

    /**
     * Pass an Activity, because the superclass casts the context to one.
     */
    public GameAdapter(Context context) {
        super(context);
    }
}
