package app.client.core.ui.widget.adapter;

import android.view.View;

/**
 * Tap on the time label of a hot reply. Setting it makes the view clickable, so the tap is consumed
 * without action.
 */
class TopicTimeClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;

    TopicTimeClickListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
