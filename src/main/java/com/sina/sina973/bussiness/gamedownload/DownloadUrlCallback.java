/*
 * Turns the download-address response into a DownloadInfo for the main apk plus a list of
 * ExpansionRequests, and hands both, with the game model, to
 * DownloadManager2.createTaskWithExpansions. Entries typed "apk" build the main info, "main" and
 * "patch" entries become expansion files in the same directory, and any other type is ignored.
 * When there is no apk entry, or no entry list at all, the main info is built from top-level
 * response fields. On failure it falls back to the game model stored in the request and creates a
 * task without expansions.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.Context;
import android.util.Log;

import com.sina.engine.base.download.DownloadFileUtils;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sina973.bussiness.downloader.DownloadInfo;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.bussiness.downloader.ExpansionRequest;
import com.sina.sina973.bussiness.promotion.PromoteHelper;
import com.sina.sina973.requestmodel.GameDownloadAddressRequestModel;
import com.sina.sina973.returnmodel.GameDownloadObject;
import com.sina.sina973.returnmodel.GameDownloadResponse;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

final class DownloadUrlCallback implements PromoteHelper.DownloadAddressCallback {
    final Context context;
    final MaoZhuaGameDetailModel gameModel;

    DownloadUrlCallback(Context context, MaoZhuaGameDetailModel gameModel) {
        super();
        this.context = context;
        this.gameModel = gameModel;
    }

    @Override
    public void onSuccess(GameDownloadResponse response, RequestModel requestModel) {
        Log.e("download", "onGetRealUrl success");
        // A null response is dropped silently: no task is created and nothing else is reported.
        if (response != null) {
            DownloadInfo info = null;
            // Starts empty, so a response with no main or patch entries passes an empty list
            // rather than null.
            List<ExpansionRequest> extensionRequests = new ArrayList<>();
            List<GameDownloadObject> info1 = response.getDownloadInfo();
            if (info1 != null && info1.size() > 0) {
                for (GameDownloadObject obj : info1) {
                    // An entry whose type is null throws a NullPointerException at this equals
                    // call.
                    if (obj.getType().equals("apk")) {
                        // If several entries are typed apk, each one overwrites info, so the last
                        // one wins.
                        DownloadInfo.DownloadInfoBuilder builder = DownloadInfo.newBuilder();
                        builder.setUrl(obj.getBuyAddress());
                        builder.setTimestamp(response.getAbstitle() + ".apk");
                        builder.setFileName(response.getBuyAddress());
                        builder.setTaskId(response.getIdentifier());
                        builder.setDirectory(DownloadFileUtils.getDownloadDir(this.context, "/DownLoadFile/Apk").getPath());
                        builder.setChecksum(response.getTrackKey());
                        builder.setReferer(response.getAbsId());
                        builder.setChecksumSource(UserManager.getInstance().getCurrentGuid());
                        info = builder.build();
                    } else {
                        if (obj.getType().equals("main")) {
                            String absId = response.getIdentifier();
                            // The file name comes from ExpansionRequest.mainFileName with the
                            // entry's version code and the response identifier; the patch branch
                            // uses patchFileName the same way.
                            String s = ExpansionRequest.mainFileName(obj.getVersionCode(), absId);
                            ExpansionRequest.Builder expansionBuilder = ExpansionRequest.newBuilder();
                            expansionBuilder.setUrl(obj.getBuyAddress());
                            expansionBuilder.setFileName(s);
                            expansionBuilder.setDirectory(DownloadFileUtils.getDownloadDir(this.context, "/DownLoadFile/Apk").getPath());
                            extensionRequests.add(expansionBuilder.build());
                            // continue skips the patch test, which a main entry could not pass
                            // anyway.
                            continue;
                        }
                        if (obj.getType().equals("patch")) {
                            String absId = response.getIdentifier();
                            String s = ExpansionRequest.patchFileName(obj.getVersionCode(), absId);
                            ExpansionRequest.Builder expansionBuilder = ExpansionRequest.newBuilder();
                            expansionBuilder.setUrl(obj.getBuyAddress());
                            expansionBuilder.setFileName(s);
                            expansionBuilder.setDirectory(DownloadFileUtils.getDownloadDir(this.context, "/DownLoadFile/Apk").getPath());
                            extensionRequests.add(expansionBuilder.build());
                        }
                    }
                }
                // Entries existed but none was an apk, so the main info falls back to top-level
                // response fields. Any expansions collected above are still passed on.
                if (info == null) {
                    DownloadInfo.DownloadInfoBuilder builder = DownloadInfo.newBuilder();
                    builder.setUrl(response.getBuyAddress());
                    builder.setTimestamp(response.getAbstitle() + ".apk");
                    builder.setFileName(response.getBuyAddress());
                    builder.setTaskId(response.getIdentifier());
                    builder.setChecksum(response.getTrackKey());
                    builder.setReferer(response.getAbsId());
                    builder.setChecksumSource(UserManager.getInstance().getCurrentGuid());
                    builder.setDirectory(DownloadFileUtils.getDownloadDir(this.context, "/DownLoadFile/Apk").getPath());
                    info = builder.build();
                }
            } else {
                // The entry list is null or empty: the main info uses the same top-level fields,
                // and the expansion list stays empty.
                DownloadInfo.DownloadInfoBuilder builder = DownloadInfo.newBuilder();
                builder.setUrl(response.getBuyAddress());
                builder.setTimestamp(response.getAbstitle() + ".apk");
                builder.setTaskId(response.getIdentifier());
                builder.setFileName(response.getBuyAddress());
                builder.setChecksum(response.getTrackKey());
                builder.setReferer(response.getAbsId());
                builder.setChecksumSource(UserManager.getInstance().getCurrentGuid());
                builder.setDirectory(DownloadFileUtils.getDownloadDir(this.context, "/DownLoadFile/Apk").getPath());
                info = builder.build();
            }
            // info is never null here, since every branch above builds one.
            DownloadManager2.getInstance().createTaskWithExpansions(info, extensionRequests, this.gameModel);
        }
    }

    @Override
    public void onFailure(String ignored, RequestModel requestModel) {
        MaoZhuaGameDetailModel model = null;
        Log.e("download", "onGetRealUrl fail");
        // Only a GameDownloadAddressRequestModel carries the game model used for the fallback; any
        // other request model, or null, ends the method with no task.
        if (requestModel != null && requestModel instanceof GameDownloadAddressRequestModel) {
            model = ((GameDownloadAddressRequestModel) requestModel).getGameModel();
        }
        if (model != null) {
            // The fallback info sets only the url, timestamp, task id, file name and directory,
            // without the checksum, referer and checksum source that the success path adds.
            DownloadInfo.DownloadInfoBuilder builder = DownloadInfo.newBuilder();
            builder.setUrl(model.getBuyAddress());
            builder.setTimestamp(model.getAbstitle() + ".apk");
            builder.setTaskId(model.getIdentifier());
            builder.setFileName(model.getBuyAddress());
            builder.setDirectory(DownloadFileUtils.getDownloadDir(this.context, "/DownLoadFile/Apk").getPath());
            DownloadInfo downloadInfo = builder.build();
            // Passes null for the expansions, where the success path always passes a list.
            DownloadManager2.getInstance().createTaskWithExpansions(downloadInfo, null, this.gameModel);
        }
    }
}
