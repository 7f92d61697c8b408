/*
 * Click handler for the name of an evaluation row, holding that row's model; a tap opens the
 * profile of the model's anchor user.
 */
package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.fragment.OtherUserDetailFragment;
import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Opens the profile of the author of the row.
 */
class EvaluateNameClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final EvaluateItemModel model;

    EvaluateNameClickListener(ForumDetailAdapter adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // With no anchor there is no user id to pass, so the tap is ignored.
        if (model.getAnchor() != null) {
            OtherUserDetailFragment.start(adapter.activity, model.getAnchor().getAbsId());
        }
    }
}
