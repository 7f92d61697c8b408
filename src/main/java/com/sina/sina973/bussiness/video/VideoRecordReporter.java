/*
 * Queues playback-progress records in memory and uploads them in batches to the play-statistics
 * endpoint. recordProgress appends to a synchronized list. reportRecords snapshots that list,
 * serializes it to JSON and posts it with the current user's credentials. On a 200 reply, only the
 * record objects in that snapshot are removed, so records added during the request wait for the
 * next report. On any other outcome nothing is removed, and the same records are sent again on the
 * next call.
 */
package com.sina.sina973.bussiness.video;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.ReportVideoRecordRequestModel;
import com.sina.sina973.returnmodel.VideoRecommendItemModel;
import com.sina.sina973.returnmodel.VideoRecommendModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class VideoRecordReporter {

    private String tag = "VideoRecordManager";
    private boolean debugEnabled = false;
    /**
     * Shared by callers of recordProgress and by the request callback, hence the synchronized
     * wrapper. It is never null after construction.
     */
    private List<VideoRecord> records;
    private static VideoRecordReporter instance;

    private VideoRecordReporter() {
        records = Collections.synchronizedList(new ArrayList<VideoRecord>());
    }

    /**
     * Creates the instance lazily and takes the class lock only while instance is still null.
     */
    public static VideoRecordReporter getInstance() {
        if(instance == null) {
            synchronized (VideoRecordReporter.class) {
                if(instance == null) {
                    instance = new VideoRecordReporter();
                }
            }
        }
        return instance;
    }

    public void reportRecords() {
        // Nothing is sent when no records are queued.
        if(records==null || records.size() == 0) return;

        try {
            String url = ApiConstants.maozhuarV3ApiUrl;
            // A snapshot of the whole list is serialized into one JSON string and sent as the records field.
            final List<VideoRecord> sent = new ArrayList<VideoRecord>(records);
            String data = JSON.toJSONString(sent);
            if(debugEnabled) Log.e(tag, "reportRecord2Server: Data is ->"+data);

            ReportVideoRecordRequestModel model = new ReportVideoRecordRequestModel(url, "app/recVideo/playStat");
            // Deadline, guid and gtoken are read when the report is sent, not when each record was
            // made.
            model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
            model.setGuid(UserManager.getInstance().getCurrentGuid());
            model.setGtoken(UserManager.getInstance().getCurrentGtoken());
            model.setRecords(data);

            HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
            httpRequestConfig.setHttpType(HttpTypeEnum.post);
            httpRequestConfig.setNeedsAuth(true);
            httpRequestConfig.setNeedsSign(true);
            httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
            httpRequestConfig.setReturnModelClass(VideoRecommendModel.class);

            // the reported records are dropped once the server accepted them
            RequestDispatcher.dispatchRequest(true, model, httpRequestConfig, new TaskCallback() {
                @Override
                public void onTaskFinished(TaskModel taskModel) {
                if (taskModel != null && "200".equals(taskModel.getResult())) {
                    // The identity-based set removes exactly the objects that were sent, whatever
                    // VideoRecord.equals does. Records queued while the request was in flight
                    // therefore stay.
                    Set<VideoRecord> done = Collections.newSetFromMap(new IdentityHashMap<VideoRecord, Boolean>());
                    done.addAll(sent);
                    records.removeAll(done);
                }
            }}, null);
        } catch (Exception e) {
            // Any exception while building or dispatching the request is printed and swallowed,
            // and the records stay queued.
            e.printStackTrace();
        }
    }

    /**
     * Each call adds a separate record, even for the same video, rather than updating an earlier
     * one. model must be non-null, since its fields are read directly.
     */
    public void recordProgress(VideoRecommendItemModel model, float percentage) {
        if(debugEnabled) Log.e(tag, "recordData: percentage->"+percentage);

        if(records != null) {
            VideoRecord record = new VideoRecord();
            record.setAbsId(model.getAbsId());
            record.setVideo_url(model.getVideo_url());
            record.setProgress(percentage);
            records.add(record);
        }
    }
}
