package app.client.core.ui.widget.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * Share button of the topic header: opens the fragment's share dialog.
 */
class HeaderShareClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final ImageView shareView;

    HeaderShareClickListener(ForumDetailAdapter adapter, ImageView shareView) {
        this.adapter = adapter;
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showShareDialog();
    }
}
