/*
 * Forwards each tap on the view it is set on to handleClick of the image view kept in the given
 * media row holder.
 */
package app.client.core.ui.widget.adapter;

import android.view.View;

class MediaImageClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final ForumDetailAdapter.MediaHolder holder;

    MediaImageClickListener(ForumDetailAdapter adapter, ForumDetailAdapter.MediaHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The image view is read from the holder at each tap rather than fixed when the listener
        // is built.
        holder.imageView.handleClick();
    }
}
