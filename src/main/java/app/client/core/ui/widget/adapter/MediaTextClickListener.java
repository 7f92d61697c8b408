package app.client.core.ui.widget.adapter;

import android.view.View;

/**
 * Tap on the text media item of the topic. Setting it makes the view clickable, so the tap is consumed
 * without action.
 */
class MediaTextClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;

    MediaTextClickListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
