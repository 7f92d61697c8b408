package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.engine.model.BaseModel;
import com.sina.sina973.fragment.ComplainFragment;

/**
 * Opens the complaint page for the topic, which is the adapter's first item.
 */
class HeaderReportClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;

    HeaderReportClickListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.items != null && !adapter.items.isEmpty()) {
            ComplainFragment.startComplain(adapter.activity, "topic", (BaseModel) adapter.items.get(0));
        }
    }
}
