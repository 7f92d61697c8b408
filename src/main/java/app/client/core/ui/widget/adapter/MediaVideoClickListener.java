/*
 * Forwards each tap on the view it is set on to handleClick of the video view kept in the given
 * media row holder.
 */
package app.client.core.ui.widget.adapter;

import android.view.View;

class MediaVideoClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final ForumDetailAdapter.MediaHolder holder;

    MediaVideoClickListener(ForumDetailAdapter adapter, ForumDetailAdapter.MediaHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The video view is read from the holder at each tap rather than fixed when the listener
        // is built.
        holder.videoView.handleClick();
    }
}
