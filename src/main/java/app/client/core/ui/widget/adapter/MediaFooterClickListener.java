package app.client.core.ui.widget.adapter;

import android.view.View;

/**
 * Tap on the footer of the topic's last media item. Setting it makes the view clickable, so the tap is consumed
 * without action.
 */
class MediaFooterClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;

    MediaFooterClickListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
