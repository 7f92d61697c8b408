/*
 * Click handler for the report action of an evaluation; a tap opens the complaint page with the
 * type "app_evaluation" and the evaluation's model.
 */
package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.fragment.ComplainFragment;
import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Opens the complaint page for the evaluation.
 */
class EvaluateReportClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final EvaluateItemModel model;

    EvaluateReportClickListener(ForumDetailAdapter adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The type string differs by item kind: hot replies pass "topic" here instead.
        ComplainFragment.startComplain(adapter.activity, "app_evaluation", model);
    }
}
