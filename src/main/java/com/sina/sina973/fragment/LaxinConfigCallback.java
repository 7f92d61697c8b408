/*
 * Shows the daily earnings banner on the task list once the config has loaded.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.bussiness.laxin.LaxinConfigManager;
import com.sina.sina973.returnmodel.LaxinConfigReturnModel;
import com.sina.sina973.utils.TextColorUtils;

class LaxinConfigCallback implements LaxinConfigManager.ConfigListener {
    final TaskListFragment owner;

    LaxinConfigCallback(TaskListFragment taskListFragment) {
        this.owner = taskListFragment;
    }

    @Override // com.sina.sina973.bussiness.laxin.LaxinConfigManager.ConfigListener
    public void onSuccess(LaxinConfigReturnModel laxinConfigReturnModel) {
        this.owner.earnLayout.setVisibility(View.VISIBLE);
        // The text gives the maximum daily amount in yuan. The same number is then highlighted in
        // red, so the text and the highlight must use the same value.
        this.owner.earnText.setText("日赚" + LaxinConfigManager.getInstance().getMaxAmountDay() + "元");
        TextColorUtils.highlight(this.owner.earnText, LaxinConfigManager.getInstance().getMaxAmountDay() + "", "#e95a5a");
    }

    @Override // com.sina.sina973.bussiness.laxin.LaxinConfigManager.ConfigListener
    public void onFailure() {
    }
}
