package app.client.core.ui.widget.adapter;

import android.view.View;

/**
 * Tap on the m-point count of an evaluation. Setting it makes the view clickable, so the tap is consumed
 * without action.
 */
class EvaluatePointTextClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;

    EvaluatePointTextClickListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
