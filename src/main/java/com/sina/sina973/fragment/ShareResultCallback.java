/*
 * Handles a successful share from RedPacketListFragment: it shows a success toast, dismisses the
 * host's share dialog and logs a share-result analytics event keyed by platform, tagged with the
 * task id when one was given.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

import java.util.HashMap;
import java.util.Map;

class ShareResultCallback extends ShareCallback {
    final RedPacketListFragment host;
    final String taskId;

    ShareResultCallback(RedPacketListFragment host, String taskId) {
        super();
        this.host = host;
        this.taskId = taskId;
    }

    @Override
    public void onShareSuccess(PlatformType type) {
        super.onShareSuccess(type);

        String shareTypeKey = "";
        // Maps by enum ordinal, so reordering PlatformType changes the key; ordinal 1 and any
        // ordinal above 4 log an empty key.
        switch (type.ordinal()) {
            case 0:
                shareTypeKey = AnalyticsEventKeys.shareQqKey;
                break;
            case 2:
                shareTypeKey = AnalyticsEventKeys.shareWeixinKey;
                break;
            case 3:
                shareTypeKey = AnalyticsEventKeys.shareWeiboKey;
                break;
            case 4:
                shareTypeKey = AnalyticsEventKeys.shareWeixinTimelineKey;
                break;
        }
        Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        host.shareDialog.dismiss();

        Map<String, String> fields = null;
        // An empty or null taskId sends null fields, so no taskid entry is logged.
        if (!TextUtils.isEmpty(taskId)){
            fields = new HashMap<>();
            fields.put("taskid", taskId);
        }
        LogReporter.logEvent(host.getActivity(), AnalyticsEventKeys.shareResultKey, shareTypeKey, fields);
    }
}
