/*
 * Singleton that drives creating or editing an album. submitAlbum sets up the loading dialog and
 * mode, then either uploads a local cover first or goes to submitWithImages. That method uploads
 * the album's local images through UploadServiceManager, connecting the service first when needed,
 * and sendAlbumRequest finally posts the album with its media list as JSON. Callbacks and dialog
 * listeners are built with this instance, so progressDialog, mode, busy, ownerTag and the counters
 * are shared across one submission. After a save, navigateAfterSubmit picks the next screen and
 * posts an AlbumChangedEvent.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.core.config.HttpRequestConfig;
import com.sina.engine.base.core.util.ListUtils;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.R;
import com.sina.sina973.activity.AlbumDetailActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.AlbumEditRequestModel;
import com.sina.sina973.returnmodel.AlbumContentCommitModel;
import com.sina.sina973.returnmodel.AlbumEditModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.NetworkUtils;

import common.framework.lib.event.album.AlbumChangedEvent;
import common.framework.lib.service.upload.UploadServiceManager;
import common.framework.lib.ui.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AlbumSubmitManager {

    private static AlbumSubmitManager mInstance = null;

    /**
     * Created by submitAlbum; sendAlbumRequest and AlbumEditClickListener use it without creating
     * one, so submitAlbum must run first.
     */
    LoadingDialog progressDialog;
    /**
     * Per-batch upload bookkeeping: totalCount is the size of the current image batch, and the two
     * counters are replaced with fresh zeroed AtomicIntegers on each uploadAlbumImages call.
     */
    int totalCount = 0;
    AtomicInteger failedCount;
    AtomicInteger finishedCount;
    /**
     * 1 for editing and 0 for creating, derived from the mode string "edit" versus anything else.
     */
    int mode;
    /**
     * When true, sendAlbumRequest returns without sending; submitAlbum resets it to false for each
     * new submission.
     */
    boolean busy = false;
    /**
     * Set from the source argument of submitAlbum; sendAlbumRequest drops calls whose source
     * differs.
     */
    String ownerTag = "";

    private AlbumSubmitManager() {
    }

    final void uploadAlbumImages(Activity activity, String mode, String title, String albumId, List<AlbumContentCommitModel> medias,
                                   List<AlbumContentCommitModel> imageList, String cover, String source, boolean gameCollection) {
        totalCount = imageList.size();
        finishedCount = new AtomicInteger(0);
        failedCount = new AtomicInteger(0);

        if (UploadServiceManager.getInstance().isServiceConnected()) {
            // When the service is connected, an empty imageList leaves totalCount at 0 and starts
            // no upload.
            for (AlbumContentCommitModel item : imageList) {
                UploadServiceManager.getInstance().uploadFile(item.getImg_id().replace("file://", ""),getFileName(item.getImg_id()),activity,
                        "client-album", new ImageUploadCallback(this,item, activity, mode, title, albumId,
                        medias, cover, source,gameCollection, imageList));

            }
        }
        else {
            UploadServiceManager.getInstance().connectService(new ServiceLauncher(
                    this, imageList, activity, mode,
                    title, albumId, medias, cover, source, gameCollection));
        }

        
    }

    private void postAlbumEvent(String albumId) {
    	AlbumChangedEvent albumEvent = new AlbumChangedEvent();
		albumEvent.setAlbumId(albumId);
        EventBus.getDefault().post(albumEvent);
	}

	final void submitWithImages(Activity activity, String mode, String title, String albumId, List<AlbumContentCommitModel> medias,
                                        List<String> imageList, String cover, String source, boolean gameCollection) {
        if (imageList != null && imageList.size() > 0) {
            List<AlbumContentCommitModel> images = filterImages(medias, imageList);
            images = filterValidImages(images);
            if(images == null || images.size() == 0) {
                sendAlbumRequest(activity, mode, title, albumId, medias, cover, source, gameCollection);
            }
            else {
                uploadAlbumImages(activity, mode, title, albumId, medias, images, cover, source, gameCollection);
            }
        }
        else {
            sendAlbumRequest(activity, mode, title, albumId, medias, cover, source, gameCollection);
        }
    }

    final void uploadCover(Activity activity, String mode, String title, String albumId, List<AlbumContentCommitModel> medias,
                                   List<String> imageList, String cover, String source, boolean gameCollection) {
        if (UploadServiceManager.getInstance().isServiceConnected()) {
            UploadServiceManager.getInstance().uploadFile(cover.replace("file://", ""),getFileName(cover),activity,
                    "client-album", new CosUploadCallback(this, activity, mode, title, albumId,
                    medias, imageList, source,gameCollection, cover));
        } else {
            UploadServiceManager.getInstance().connectService(new UploadFailureListener(
                    this, cover, activity, mode,
                    title, albumId, medias, imageList, source, gameCollection));
        }
    }

    /**
     * Asks the user to resubmit after the cover upload failed: the positive button holds all
     * submit arguments in a ConfirmClickListener, and the negative one a CancelClickListener.
     */
    final void showCoverUploadRetry(Activity activity, String mode, String title, String albumId, List<AlbumContentCommitModel> medias,
                                     List<String> imageList, String cover, String source, boolean gameCollection) {
        CustomAlertDialog.Builder customBuilder = new CustomAlertDialog.Builder(activity);
        customBuilder.setTitle("提示");
        customBuilder.setMessage("封面上传失败,请重新提交");
        customBuilder.setPositiveButton("重新提交", new ConfirmClickListener(
                        this, mode, activity,
                        title,albumId,
                        medias,imageList,
                        cover, source, gameCollection));
        customBuilder.setNegativeButton("取消", new CancelClickListener(this));
        customBuilder.create().show();
    }

    public static AlbumSubmitManager getInstance() {
        if (mInstance == null) {
            synchronized (AlbumSubmitManager.class) {
                if (mInstance == null) {
                    mInstance = new AlbumSubmitManager();
                }
            }
        }
        return mInstance;
    }

    private boolean isLocalPath(String text) {
        if (text != null && (!text.contains("http") && !text.contains("https"))) {
            //local path
            return true;
        }

        return false;
    }

    /**
     * Shows the net_off toast and returns false when no network is available, so callers only need
     * to return.
     */
    final boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            ToastUtil.getInstance(AppContextHolder.getInstance().getContext()).toastShort(AppContextHolder.getInstance().getContext(), R.string.net_off);
            return false;
        }
        return true;
    }

    /**
     * Entry point: it stops when there is no network, starts a new submission by clearing busy and
     * recording source as owner, and shows the loading dialog with the message for the mode. A
     * local cover is uploaded before anything else; a remote or null cover goes straight to
     * submitWithImages.
     */
    public void submitAlbum(Activity activity, String mode, String title, String albumId, List<AlbumContentCommitModel> medias,
			List<String> imageList, String cover, String source, boolean gameCollection) {
    	if (!checkNetwork()) {
            return;
        }
    	busy = false;
    	ownerTag = source;
    	
        progressDialog = new LoadingDialog(activity);
        progressDialog.setOnKeyListener(new BackKeyListener(this));
        if (mode.equals("edit")) {
            this.mode = 1;
            progressDialog.setMessage("正在修改合集");
        }
        else {
        	this.mode = 0;
            progressDialog.setMessage("正在创建合集");
        }
        progressDialog.showLoading();

        List<AlbumContentCommitModel> medieArry = ListUtils.copyList(medias);

        if (isLocalPath(cover)) {
            uploadCover(activity, mode, title, albumId, medieArry, imageList, cover, source, gameCollection);
        } else {
            submitWithImages(activity, mode, title, albumId, medieArry, imageList, cover, source, gameCollection);
        }
    }

    /**
     * Keeps the entries of medias whose type is "image", in their original order.
     */
    private List<AlbumContentCommitModel> filterImages(List<AlbumContentCommitModel> medias, List<String> imageList) {
        List<AlbumContentCommitModel> images = new ArrayList<>();
        for (AlbumContentCommitModel model : medias) {
            if (model.getType().equals("image")) {
                images.add(model);
            }
        }
        return images;
    }

    final String getFileName(String pathandname){
    	
    	String filename = null;
    	if (!TextUtils.isEmpty(pathandname)) {
			filename = new File(pathandname).getName();
		}
    	return filename;

    }
    private List<AlbumContentCommitModel> filterValidImages(List<AlbumContentCommitModel> images) {
        List<AlbumContentCommitModel> validImages = new ArrayList<>();
        for (AlbumContentCommitModel model : images) {
            if (model != null && isImage(model) && !containsText(model.getImg_id(), "http://") && !containsText(model.getImg_id(), "https://")) {
                validImages.add(model);
            }
        }
        return validImages;
    }

    private boolean isImage(AlbumContentCommitModel model) {
        if (model != null && model.getType() != null && model.getType().equals("image")) {
            return true;
        }
        return false;
    }

    private boolean containsText(String src, String subSrc) {
        if (src != null && subSrc != null && src.contains(subSrc)) {
            return true;
        }
        return false;
    }

    /**
     * Shown when some images failed; for example, failed 2 gives "有2张图片上传失败,请重新提交". "重新提交" retries
     * the image upload through AlbumEditClickListener, and "直接发表" gives TaskValidator the
     * arguments without the image list.
     */
    final void showPartialFailureDialog(Activity activity, String mode, String title, String albumId, List<AlbumContentCommitModel> medias,
            List<AlbumContentCommitModel> images, int failed, String cover, String source, boolean gameCollection) {
        CustomAlertDialog.Builder customBuilder = new CustomAlertDialog.Builder(activity);
        customBuilder.setTitle("提示");
        customBuilder.setMessage("有" + failed + "张图片上传失败,请重新提交");
        customBuilder.setPositiveButton("重新提交",
                new AlbumEditClickListener(this, mode, activity, title, albumId, medias, images, cover, source, gameCollection));
        customBuilder.setNegativeButton("直接发表", new TaskValidator(
                        this, activity, mode,
                        title,albumId,
                        medias, cover, source, gameCollection));
        customBuilder.create().show();
    }

    /**
     * Builds an uncached POST to "app/combineAlbum/add" on the API base URL that expects an
     * AlbumEditModel object, and dispatches it with an AlbumEditCallback holding the source,
     * activity and mode string. Create and edit use the same endpoint and are told apart by mark
     * and absid.
     */
    public void sendAlbumRequest(Activity activity, String mode, String title, String albumId, List<AlbumContentCommitModel> medias,
                                 String cover, String source,boolean gameCollection) {
    	if (busy) {
			return;
		}
        // only the owner that started the submit may send it
        if (ownerTag != null && !ownerTag.equals(source)) {
            return;
        }

        String myapiString = ApiConstants.maozhuarV3ApiUrl;
		AlbumEditRequestModel albumEditRequestModel = new AlbumEditRequestModel(
                myapiString, "app/combineAlbum/add");
        HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.post);
        requestConfig.setUseCache(false);
        requestConfig.setSaveCache(false);
        requestConfig.setTimeout(ApiConstants.connectTimeoutSeconds);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        requestConfig.setReturnModelClass(AlbumEditModel.class);

        albumEditRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        albumEditRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        albumEditRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        albumEditRequestModel.setTitle(title);
        albumEditRequestModel.setGameCollection(gameCollection);
        // Edit sends mark 1 with the album id as absid, while create sends mark 0 and no absid;
        // mode must be non-null, and progressDialog must already exist.
        if (mode.equals("edit")) {
        	this.mode = 1;
            albumEditRequestModel.setAbsid(albumId);
            progressDialog.setMessage("正在修改合集");
        }
        else {
        	this.mode = 0;
            progressDialog.setMessage("正在创建合集");
        }
        albumEditRequestModel.setMark(this.mode);
        progressDialog.showLoading();
        albumEditRequestModel.setCover(cover);
        // The media list is serialized with fastjson and sent as a single string field.
        albumEditRequestModel.setMedias(JSON.toJSONString(medias));

        RequestDispatcher.dispatchRequest(true, 1, albumEditRequestModel, requestConfig, new AlbumEditCallback(
                this, source, activity, mode),null);

    }

    /**
     * Picks the screen after a save from the tracker's top activity class. For GameDetailActivity,
     * that screen is restarted with CLEAR_TOP, the tracker's game id and add_Game_Success set to
     * true. With no class, AlbumDetailActivity opens with flag "create" only when mode is exactly
     * "create", and "edit" otherwise. Any other class opens nothing, and the change event is
     * posted in every case.
     */
    final void navigateAfterSubmit(Activity activity, String albumId, String mode) {
        //check top activity name
        Class activityClazz = ActivityTracker.getInstance().getTopActivityClass();
        if (activityClazz != null) {
            //if is game detail, return to the game detail screen
            if (activityClazz.getSimpleName().equals("GameDetailActivity")) {
                Intent intent = new Intent(activity, activityClazz);
                intent.putExtra("gameId", ActivityTracker.getInstance().getGameId());
                intent.putExtra("add_Game_Success", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
        else {
            Intent intent = new Intent(activity, AlbumDetailActivity.class);
            intent.putExtra("albumId", albumId);
            if ("create".equals(mode)) {
                intent.putExtra("flag", "create");
            } else {
                intent.putExtra("flag", "edit");
            }
            activity.startActivity(intent);
        }

        //post event
        postAlbumEvent(albumId);
    }

}
