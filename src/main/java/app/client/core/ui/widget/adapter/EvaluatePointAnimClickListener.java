package app.client.core.ui.widget.adapter;

import android.view.View;

/**
 * Tap on the m-point icon of an evaluation: plays the agree animation on it.
 */
class EvaluatePointAnimClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final ForumDetailAdapter.EvaluateHolder holder;

    EvaluatePointAnimClickListener(ForumDetailAdapter adapter, ForumDetailAdapter.EvaluateHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.playAgreeAnimation(holder.ivPoint);
    }
}
