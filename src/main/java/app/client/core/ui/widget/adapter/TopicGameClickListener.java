/*
 * Click listener for the game shown in a hot reply: a tap opens the game detail page for that
 * game's absId.
 */
package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.fragment.GameDetailFragment;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * Opens the detail of the game shown in a hot reply.
 */
class TopicGameClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final MaoZhuaGameDetailModel game;

    TopicGameClickListener(ForumDetailAdapter adapter, MaoZhuaGameDetailModel game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // The game is fixed when the listener is built, so a rebound row needs a new listener.
        GameDetailFragment.start(adapter.activity, game.getAbsId());
    }
}
