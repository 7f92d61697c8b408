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

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a download-address response into one download task plus its expansion files.
 * onDownloadError falls back to the game model carried by the request.
 */
class GameDownloadCallback
  implements PromoteHelper.DownloadAddressCallback
{
  final GameDownloadCallback2 owner;
  final MaoZhuaGameDetailModel gameModel;

  GameDownloadCallback(GameDownloadCallback2 paramGameDownloadCallback2, MaoZhuaGameDetailModel paramMaoZhuaGameDetailModel)
  {
    this.owner = paramGameDownloadCallback2;
    this.gameModel = paramMaoZhuaGameDetailModel;
  }

  @Override
  public void onDownloadAddress(GameDownloadResponse paramGameDownloadResponse, RequestModel paramRequestModel)
  {
    // A null response creates no task at all.
    if (paramGameDownloadResponse != null)
    {
      List<ExpansionRequest> localArrayList = new ArrayList<>();
      DownloadInfo localDownloadInfo = null;
      List<GameDownloadObject> localList = paramGameDownloadResponse.getDownloadInfo();
      if ((localList != null) && (localList.size() > 0))
      {
        // getType() must not be null here, or equals throws. Types other than apk, main and patch
        // are skipped.
        for (GameDownloadObject localGameDownloadObject : localList)
        {
          // If several "apk" entries appear, the last one builds the task.
          if (localGameDownloadObject.getType().equals("apk"))
          {
            DownloadInfo.DownloadInfoBuilder localDownloadInfoBuilder3 = DownloadInfo.newBuilder();
            localDownloadInfoBuilder3.setUrl(localGameDownloadObject.getBuyAddress());
            localDownloadInfoBuilder3.setTimestamp(paramGameDownloadResponse.getAbstitle() + ".apk");
            localDownloadInfoBuilder3.setFileName(paramGameDownloadResponse.getBuyAddress());
            localDownloadInfoBuilder3.setTaskId(paramGameDownloadResponse.getIdentifier());
            localDownloadInfoBuilder3.setChecksum(paramGameDownloadResponse.getTrackKey());
            localDownloadInfoBuilder3.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
            localDownloadInfoBuilder3.setReferer(paramGameDownloadResponse.getAbsId());
            localDownloadInfoBuilder3.setChecksumSource(UserManager.getInstance().getCurrentGuid());
            localDownloadInfo = localDownloadInfoBuilder3.build();
            continue;
          }
          if (localGameDownloadObject.getType().equals("main"))
          {
            // The main file name comes from the entry's version code and the response identifier.
            String str2 = ExpansionRequest.getMainFileName(localGameDownloadObject.getVersionCode(), paramGameDownloadResponse.getIdentifier());
            ExpansionRequest.Builder localBuilder2 = ExpansionRequest.newBuilder();
            localBuilder2.setUrl(localGameDownloadObject.getBuyAddress());
            localBuilder2.setFileName(str2);
            localBuilder2.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
            localArrayList.add(localBuilder2.build());
            continue;
          }
          if (localGameDownloadObject.getType().equals("patch"))
          {
            String str1 = ExpansionRequest.getPatchFileName(localGameDownloadObject.getVersionCode(), paramGameDownloadResponse.getIdentifier());
            ExpansionRequest.Builder localBuilder1 = ExpansionRequest.newBuilder();
            localBuilder1.setUrl(localGameDownloadObject.getBuyAddress());
            localBuilder1.setFileName(str1);
            localBuilder1.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
            localArrayList.add(localBuilder1.build());
          }
        }
        // If there is no "apk" entry, the task is built from the response's top-level fields,
        // keeping any main/patch expansions found.
        if (localDownloadInfo == null)
        {
          DownloadInfo.DownloadInfoBuilder localDownloadInfoBuilder2 = DownloadInfo.newBuilder();
          localDownloadInfoBuilder2.setUrl(paramGameDownloadResponse.getBuyAddress());
          localDownloadInfoBuilder2.setTimestamp(paramGameDownloadResponse.getAbstitle() + ".apk");
          localDownloadInfoBuilder2.setFileName(paramGameDownloadResponse.getBuyAddress());
          localDownloadInfoBuilder2.setTaskId(paramGameDownloadResponse.getIdentifier());
          localDownloadInfoBuilder2.setChecksum(paramGameDownloadResponse.getTrackKey());
          localDownloadInfoBuilder2.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
          localDownloadInfoBuilder2.setReferer(paramGameDownloadResponse.getAbsId());
          localDownloadInfoBuilder2.setChecksumSource(UserManager.getInstance().getCurrentGuid());
          localDownloadInfo = localDownloadInfoBuilder2.build();
        }
      }
      else
      {
        // A null or empty list gives the same top-level task with an empty expansion list.
        DownloadInfo.DownloadInfoBuilder localDownloadInfoBuilder1 = DownloadInfo.newBuilder();
        localDownloadInfoBuilder1.setUrl(paramGameDownloadResponse.getBuyAddress());
        localDownloadInfoBuilder1.setTimestamp(paramGameDownloadResponse.getAbstitle() + ".apk");
        localDownloadInfoBuilder1.setFileName(paramGameDownloadResponse.getBuyAddress());
        localDownloadInfoBuilder1.setTaskId(paramGameDownloadResponse.getIdentifier());
        localDownloadInfoBuilder1.setChecksum(paramGameDownloadResponse.getTrackKey());
        localDownloadInfoBuilder1.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
        localDownloadInfoBuilder1.setReferer(paramGameDownloadResponse.getAbsId());
        localDownloadInfoBuilder1.setChecksumSource(UserManager.getInstance().getCurrentGuid());
        localDownloadInfo = localDownloadInfoBuilder1.build();
      }
      // The task is always tied to this.gameModel, whichever branch built the info.
      DownloadManager2.getInstance().createTaskWithExpansions(localDownloadInfo, localArrayList, this.gameModel);
    }
  }

  @Override
  public void onDownloadError(String paramString, RequestModel paramRequestModel)
  {
    MaoZhuaGameDetailModel localMaoZhuaGameDetailModel = null;
    // Without a GameDownloadAddressRequestModel carrying a game model, an error creates no task.
    if ((paramRequestModel != null) && ((paramRequestModel instanceof GameDownloadAddressRequestModel)))
      localMaoZhuaGameDetailModel = ((GameDownloadAddressRequestModel)paramRequestModel).getGameModel();
    if (localMaoZhuaGameDetailModel != null)
    {
      DownloadInfo.DownloadInfoBuilder localDownloadInfoBuilder = DownloadInfo.newBuilder();
      localDownloadInfoBuilder.setUrl(localMaoZhuaGameDetailModel.getBuyAddress());
      localDownloadInfoBuilder.setTimestamp(localMaoZhuaGameDetailModel.getAbstitle() + ".apk");
      localDownloadInfoBuilder.setFileName(localMaoZhuaGameDetailModel.getBuyAddress());
      localDownloadInfoBuilder.setTaskId(localMaoZhuaGameDetailModel.getIdentifier());
      localDownloadInfoBuilder.setDirectory(DownloadFileUtils.getStorageDir(RunningEnvironment.getInstance().getApplicationContext(), "/DownLoadFile/Apk").getPath());
      localDownloadInfoBuilder.setReferer(localMaoZhuaGameDetailModel.getAbsId());
      localDownloadInfoBuilder.setChecksumSource(UserManager.getInstance().getCurrentGuid());
      DownloadInfo localDownloadInfo = localDownloadInfoBuilder.build();
      // The fallback task has no expansions, passed as null rather than an empty list.
      DownloadManager2.getInstance().createTaskWithExpansions(localDownloadInfo, null, this.gameModel);
    }
  }
}
