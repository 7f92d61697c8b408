/*
 * Report dialog listener for a topic. Cancel only closes the dialog. Report sends the topic's id
 * as a one-element list with the chosen reason, then closes the dialog.
 */
package com.sina.sina973.fragment;

import android.app.Dialog;

import common.framework.core.dialog.report.ReportDialog;
import common.framework.core.dialog.report.ReportRequest;

import java.util.ArrayList;
import java.util.List;

class ReportDialogListener implements ReportDialog.ReportListener {
    final TopicDetailFragment owner;

    ReportDialogListener(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onReport(Dialog dialog, String reason) {
        List<String> targetIds = new ArrayList<>();
        targetIds.add(owner.topicDetail.getAbsId());
        ReportRequest.report(targetIds, reason);
        dialog.dismiss();
    }
}
