/*
 * Queues game downloads from download-address replies and fans out to related games. A top-level
 * instance holds the host fragment and the related list. For each related game it opens a promote
 * page and starts a new address fetch. That fetch's callback is a child built from the parent: it
 * shares the host but has no related list, so it queues only its own game and goes no deeper.
 * Success and failure both create tasks through the DownloadManager2 singleton and run the same
 * fan-out.
 */
package com.sina.sina973.fragment;

import com.android.overlay.RunningEnvironment;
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
import com.sina.sina973.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the download-address reply for one game: it queues the game's download task, then opens
 * the promote page and fetches addresses for each related game. Turns a download-address response
 * into one download task plus its expansion files. onDownloadError falls back to the game model
 * carried by the request.
 */
class GameDownloadCallback implements PromoteHelper.DownloadAddressCallback {
    /**
     * Fragment that opens promote pages. Children copy it from their parent.
     */
    final GameUpdateFragment host;
    /**
     * Parent callback for a child instance; null for a top-level one.
     */
    final GameDownloadCallback owner;
    /**
     * Passed as the third argument of every createTaskWithExpansions call, whatever the reply
     * contains.
     */
    final MaoZhuaGameDetailModel gameModel;
    /**
     * Raw list whose elements are cast to MaoZhuaGameDetailModel. When it is null or empty, no
     * fan-out happens.
     */
    final List relatedGames;

    /**
     * Top-level constructor. There is no parent, and the related list drives the fan-out after
     * this game is queued.
     */
    GameDownloadCallback(GameUpdateFragment host, MaoZhuaGameDetailModel model, List relatedGames) {
        this.host = host;
        this.owner = null;
        this.gameModel = model;
        this.relatedGames = relatedGames;
    }

    /**
     * The callback of one related game, started by owner: it queues that game's task only.
     */
    GameDownloadCallback(GameDownloadCallback owner, MaoZhuaGameDetailModel model) {
        this.host = owner.host;
        this.owner = owner;
        this.gameModel = model;
        this.relatedGames = null;
    }

    @Override
    public void onSuccess(GameDownloadResponse response, RequestModel request) {
        // A null response does nothing: no task and no fan-out. onFailure, by contrast, still fans
        // out.
        if (response != null) {
            List<ExpansionRequest> expansionRequestList = new ArrayList<>();
            List<GameDownloadObject> downloadInfo = response.getDownloadInfo();
            DownloadInfo apkModel = null;
            if (downloadInfo != null && downloadInfo.size() > 0) {
                // Each entry is sorted by its type string. "apk" builds the main task info, while
                // "main" and "patch" each add one expansion request; other types are dropped. When
                // several "apk" entries appear, the last one wins.
                for (GameDownloadObject modelDownloadInfo : downloadInfo) {
                    if (modelDownloadInfo.getType().equals("apk")) {
                        DownloadInfo.DownloadInfoBuilder builder = DownloadInfo.newBuilder();
                        builder.setUrl(modelDownloadInfo.getBuyAddress());
                        builder.setTimestamp(response.getAbstitle() + ".apk");
                        builder.setFileName(response.getBuyAddress());
                        builder.setTaskId(response.getIdentifier());
                        builder.setChecksum(response.getTrackKey());
                        // The task and every expansion file go to the same /DownLoadFile/Apk
                        // storage directory.
                        builder.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
                        builder.setReferer(response.getAbsId());
                        builder.setChecksumSource(UserManager.getInstance().getCurrentGuid());
                        apkModel = builder.build();
                    } else if (modelDownloadInfo.getType().equals("main")) {
                        // The store name is built from the entry's version code and the response
                        // identifier.
                        String storeName = ExpansionRequest.getMainStoreName(modelDownloadInfo.getVersionCode(), response.getIdentifier());
                        ExpansionRequest.Builder builder = ExpansionRequest.newBuilder();
                        builder.setUrl(modelDownloadInfo.getBuyAddress());
                        builder.setStoreName(storeName);
                        builder.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
                        expansionRequestList.add(builder.build());
                    } else if (modelDownloadInfo.getType().equals("patch")) {
                        String storeName = ExpansionRequest.getPatchStoreName(modelDownloadInfo.getVersionCode(), response.getIdentifier());
                        ExpansionRequest.Builder builder = ExpansionRequest.newBuilder();
                        builder.setUrl(modelDownloadInfo.getBuyAddress());
                        builder.setStoreName(storeName);
                        builder.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
                        expansionRequestList.add(builder.build());
                    }
                }
                // With no "apk" entry, the task falls back to the response's top-level buy
                // address. A reply that lists only "main" or "patch" entries therefore still
                // queues one task with those expansions attached.
                if (apkModel == null) {
                    DownloadInfo.DownloadInfoBuilder builder = DownloadInfo.newBuilder();
                    builder.setUrl(response.getBuyAddress());
                    builder.setTimestamp(response.getAbstitle() + ".apk");
                    builder.setFileName(response.getBuyAddress());
                    builder.setTaskId(response.getIdentifier());
                    builder.setChecksum(response.getTrackKey());
                    builder.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
                    builder.setReferer(response.getAbsId());
                    builder.setChecksumSource(UserManager.getInstance().getCurrentGuid());
                    apkModel = builder.build();
                }
            } else {
                // A missing or empty list gives the same top-level task with no expansions. The
                // expansion list is still passed, empty rather than null.
                DownloadInfo.DownloadInfoBuilder builder = DownloadInfo.newBuilder();
                builder.setUrl(response.getBuyAddress());
                builder.setTimestamp(response.getAbstitle() + ".apk");
                builder.setFileName(response.getBuyAddress());
                builder.setTaskId(response.getIdentifier());
                builder.setChecksum(response.getTrackKey());
                builder.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
                builder.setReferer(response.getAbsId());
                builder.setChecksumSource(UserManager.getInstance().getCurrentGuid());
                apkModel = builder.build();
            }
            // One task is created per non-null reply, before any related game is touched.
            DownloadManager2.getInstance().createTaskWithExpansions(apkModel, expansionRequestList, gameModel);
            // Only a top-level instance has related games. Each gets a promote page and its own
            // address fetch, and that fetch's child callback has a null list, so it stops here.
            if (!CollectionUtils.isEmpty(relatedGames)) {
                for (int i = 0; i < relatedGames.size(); i++) {
                    MaoZhuaGameDetailModel gameDetailModel = (MaoZhuaGameDetailModel) relatedGames.get(i);
                    host.openPromotePage(gameDetailModel.getBuyAddress(), gameDetailModel.getAbsId());
                    PromoteHelper.fetchDownloadAddress(null, gameDetailModel, new GameDownloadCallback(this, gameDetailModel));
                }
            }
        }
    }

    @Override
    public void onFailure(String result, RequestModel request) {
        DownloadInfo apkModel = null;
        MaoZhuaGameDetailModel detailModel = null;
        // The fallback model comes only from a GameDownloadAddressRequestModel request. Any other
        // request, or null, means no task is created.
        if (request != null && request instanceof GameDownloadAddressRequestModel) {
            detailModel = ((GameDownloadAddressRequestModel) request).getGameModel();
        }
        if (detailModel != null) {
            // Unlike the success path, no checksum is set and expansions are passed as null, so
            // the task fetches only the model's own buy address.
            DownloadInfo.DownloadInfoBuilder builder = DownloadInfo.newBuilder();
            builder.setUrl(detailModel.getBuyAddress());
            builder.setTimestamp(detailModel.getAbstitle() + ".apk");
            builder.setFileName(detailModel.getBuyAddress());
            builder.setTaskId(detailModel.getIdentifier());
            builder.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
            builder.setReferer(detailModel.getAbsId());
            builder.setChecksumSource(UserManager.getInstance().getCurrentGuid());
            apkModel = builder.build();
            DownloadManager2.getInstance().createTaskWithExpansions(apkModel, null, gameModel);
        }
        // The fan-out runs even when no task was created above.
        if (!CollectionUtils.isEmpty(relatedGames)) {
            for (int i = 0; i < relatedGames.size(); i++) {
                MaoZhuaGameDetailModel gameDetailModel = (MaoZhuaGameDetailModel) relatedGames.get(i);
                host.openPromotePage(gameDetailModel.getBuyAddress(), gameDetailModel.getAbsId());
                // Same loop as the success path.
                PromoteHelper.fetchDownloadAddress(null, gameDetailModel, new GameDownloadCallback(this, gameDetailModel));
            }
        }
    }
}
