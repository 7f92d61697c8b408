package app.client.core.ui.widget.adapter;

import android.view.View;

/**
 * Tap on the time label of an evaluation. Setting it makes the view clickable, so the tap is consumed
 * without action.
 */
class EvaluateTimeClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;

    EvaluateTimeClickListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
