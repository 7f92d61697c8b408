/*
 * A GameListAdapter with no behavior of its own, built from a Context.
 */
package core.framework.app.game.adapter;

import android.content.Context;
import core.game.module.app.adapter.GameListAdapter;

/**
 * The games of a list.
 */
public class GameItemAdapter extends GameListAdapter {

    public GameItemAdapter(Context context) {
        super(context);
    }
}
