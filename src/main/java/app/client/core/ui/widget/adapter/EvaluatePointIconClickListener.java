package app.client.core.ui.widget.adapter;

import android.view.View;

/**
 * Tap on the m-point icon of an evaluation. Setting it makes the view clickable, so the tap is consumed
 * without action.
 */
class EvaluatePointIconClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;

    EvaluatePointIconClickListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
