package app.client.core.ui.widget.adapter;

import android.widget.TextView;

import com.sina.sina973.custom.view.ExpandableTextView;
import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Keeps the expanded state of the evaluation text on the model, so a recycled row restores it.
 */
class EvaluateExpandListener implements ExpandableTextView.OnExpandStateChangeListener {
    final ForumDetailAdapter adapter;
    final EvaluateItemModel model;

    EvaluateExpandListener(ForumDetailAdapter adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
        model.setExpanded(isExpanded);
    }
}
