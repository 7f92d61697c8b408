/*
 * Shows a list of game tasks with rewards, fetched by TaskExperGamePresenter, plus a header image
 * and a bottom ad slot. onViewCreated wires the title bar, loading view, header and RecyclerView
 * in that order, then starts the task, ad and launch-record loads. onDataLoaded flattens the
 * result into baseModels, the same list the RewardTaskAdapter renders, and then checks order state
 * for the listed games. Child-view clicks lead to claiming tasks, opening links, tutorials and
 * sample screenshots, or uploading proof screenshots. An upload goes through startUpload (storage
 * permission), the photo picker result in onActivityResult, and compression on a worker thread;
 * FragmentHandler can then pass a child to the presenter's uploadTask on the main thread.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import c.f.a.a.order.GameOrderApi;
import com.sina.sina973.R;
import common.framework.mvp.presenter.BasePresenter;
import core.framework.app.presenter.impl.TaskExperGamePresenter;
import app.ui.popup.PopupLocator;
import core.framework.app.view.DataView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.engine.base.core.util.CloneUtils;
import com.sina.sina973.activity.ImageBrowseActivity;
import com.sina.sina973.activity.SelectPhotoActivity;
import com.sina.sina973.adapter.RewardTaskAdapter;
import com.sina.sina973.bussiness.ad.AdActionRouter;
import com.sina.sina973.bussiness.ad.AdFlushEvent;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdManager;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.bussiness.ad.MaozhuaAdView;
import com.sina.sina973.bussiness.usrTask.DownloadLaunchManager;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.MaozhuaImgView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.intentmodel.ImagesBrowseModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.ExperGameDataEntity;
import com.sina.sina973.returnmodel.ExperGameItemEntity;
import com.sina.sina973.returnmodel.ImageModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.RewardTaskChild;
import com.sina.sina973.returnmodel.TencentAdConfig;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.BitmapLoader;
import com.sina.sina973.utils.FileUtils;
import com.sina.sina973.utils.UiUtils;
import com.yanzhenjie.permission.SettingService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's DataView, so the load and action callbacks below are driven by
 * TaskExperGamePresenter; it also takes adapter child clicks and header image clicks.
 */
public class TaskExperGameFragment extends MvpFragment implements DataView, BaseQuickAdapter.OnItemChildClickListener, MaozhuaImgView.ImageClickCallback {

  private LinearLayout headerLayout;
  MaozhuaImgView headerImgView;
  RecyclerView recycler_view;
  SmartRefreshLayout smart_refresh;
  FrameLayout frame_loading;
  MaozhuaAdView img_ad;
  View vg_ad;
  TextView title_content;
  ViewGroup title_left_layout,bannerContainer;
  BannerView bannerView;
  Unbinder unbinder;
  RewardTaskAdapter taskAdapter;
  /**
   * Read once when the fragment is constructed, so a later configuration change is not seen by
   * this instance; null or blank ids make loadBottomAd do nothing.
   */
  TencentAdConfig tencentAdConfig = ConfigurationManager.getInstance().getCurrentConfig().getTencentAdConfig();
  private LoadingStateView loadingView;
  /**
   * Keeps the raw items from the latest successful load; it is cleared and refilled only when the
   * response has at least one item.
   */
  private List<ExperGameItemEntity> expGameItems = new ArrayList<>();
  /**
   * The same list instance is handed to the adapter in initRecyclerView, so filling it through
   * convertToModels and then calling notifyDataSetChanged is enough to update the list.
   */
  private List<BaseModel> baseModels = new ArrayList<>();
  private View headerView;
  /**
   * Created in onCreate; its messages are dropped once the fragment is collected or its activity
   * is finishing.
   */
  FragmentHandler handler;

  /**
   * Stays null when the external cache directory is missing, and then both the GIF copy and the
   * compressed-file save skip their output.
   */
  private String uploadDir;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Subscribes to AdFlushEvent and AdInfo events, which decide which bottom ad is shown.
    EventBus.getDefault().register(this);
    handler = new FragmentHandler(this);
    if (getActivity() != null && getActivity().getExternalCacheDir() != null) {
      this.uploadDir = getActivity().getExternalCacheDir().getAbsolutePath() + File.separator + "upload";
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // When the base class reports that the view should not be recreated, the existing mView is
    // returned without binding views again.
    if (!shouldCreateView()) {
      return mView;
    }
    mView = inflater.inflate(R.layout.fragment_task_exper_game, container, false);
    // Fills the ButterKnife-bound fields used by every init* method, so this has to run before
    // onViewCreated.
    unbinder = ButterKnife.bind(this, mView);
    return mView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
    // The Tencent banner is released here; createBannerAd creates a new one the next time it is
    // needed.
    if (bannerView != null) {
      bannerView.destroy();
      bannerView = null;
    }
  }

  private void initTitleBar() {
    title_left_layout.setPadding(UiUtils.dp2px(getActivity().getApplicationContext(),10.0F),0,0,0);
    title_content.setText("做游戏任务领报酬");
  }

  private void loadBottomAd() {
    // Both the media id and the bottom slot id must be non-empty; otherwise neither ad view is
    // changed.
    if(tencentAdConfig!=null && !TextUtils.isEmpty(tencentAdConfig.getExperGameAdBottomId()) && !TextUtils.isEmpty(tencentAdConfig.getAppMediaId())) {
      // createBannerAd returns the existing banner if there is one, so repeated calls reload the
      // same view rather than adding another to bannerContainer.
      createBannerAd(tencentAdConfig.getAppMediaId(), tencentAdConfig.getExperGameAdBottomId()).loadAD();
      // Hides the in-house ad view while the Tencent banner takes the slot.
      vg_ad.setVisibility(View.GONE);
    }
  }

  /**
   * Built when storage permission is refused; both buttons get listeners that hold this fragment
   * and the SettingService for the app settings screen.
   */
  final void showPermissionDialog(){
    SettingService setting = com.yanzhenjie.permission.AndPermission.defineSettingDialog(getActivity(),0);
    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
    builder.setMessage("需要获取手机的存储权限,你需要在设置中进行设置");
    builder.setTitle("没有相关权限");
    builder.setPositiveButton("去设置", new PermissionDialogClickListener(this,setting));
    builder.setNegativeButton("不了", new PermissionDialogCancelListener(this,setting));
    builder.create().show();
  }

  public static TaskExperGameFragment newInstance() {
    return new TaskExperGameFragment();
  }

  /**
   * Collects each non-null game from the adapter's ExperGameItemEntity rows and sends their ids in
   * a single order check; the callback gets the same game list, in the same order as the ids.
   */
  private void loadGameInfo(){
    if(taskAdapter==null||taskAdapter.getData()==null) return;
    List<BaseModel> list = taskAdapter.getData();
    List<MaoZhuaGameDetailModel> mzGames = new ArrayList<>();
    for(BaseModel baseModel : list){
      if(baseModel instanceof  ExperGameItemEntity){
        if(((ExperGameItemEntity) baseModel).getGame()!=null){
          mzGames.add(((ExperGameItemEntity) baseModel).getGame());
        }
      }
    }
    // With no games, no request is sent.
    if(mzGames.isEmpty()) return;
    List<String> ids = new ArrayList<>();
    for(int i=0 ; i<mzGames.size() ; i++){
      ids.add(mzGames.get(i).getAbsId());
    }
    GameOrderApi.sendCheckOrder(ids,new GameOrderCheckCallback(this,mzGames),true);
  }

  private void initHeaderView() {
    // Inflated without a parent, so the adapter owns its layout once it is added as a header.
    this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_task_exper_game_header_view, null);
    headerLayout = ButterKnife.findById(headerView,R.id.view_04a1);
    headerImgView = ButterKnife.findById(headerView,R.id.view_03c6);
    headerImgView.setImageClickCallback(this);
    // This layout listener is the only place in this file that watches the header image's size
    // after layout.
    headerImgView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderGlobalLayoutListener(this));
  }

  private void initLoadingView() {
    loadingView = new LoadingStateView(getActivity());
    // refreshData runs right away, so smart_refresh must already be bound at this point.
    loadingView.attachTo(frame_loading,new LoadingRetryListener(this));
    refreshData();
  }

  private void initRecyclerView() {
    smart_refresh.setOnRefreshListener(new TaskExperGameRefreshListener(this));
    // The list only supports pull-to-refresh; load-more stays off.
    smart_refresh.setEnableLoadMore(false);
    smart_refresh.setEnableAutoLoadMore(true);
    smart_refresh.setReboundInterpolator(new AccelerateDecelerateInterpolator());
    smart_refresh.setEnableLoadMoreWhenContentNotFull(false);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    layoutManager.setRecycleChildrenOnDetach(true);
    recycler_view.setLayoutManager(layoutManager);
    taskAdapter = new RewardTaskAdapter(baseModels);
    // The header must be inflated first, which is why initHeaderView runs before this method in
    // onViewCreated.
    taskAdapter.addHeaderView(headerView);
    recycler_view.setAdapter(taskAdapter);
    taskAdapter.setOnItemChildClickListener(this);
  }

  @Override
  protected BasePresenter createPresenter() {
    return new TaskExperGamePresenter();
  }

  public void back() {
    getActivity().finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void flushTencentAd(AdFlushEvent adFlushEvent){
    // Only flush events for the bottom slot of this screen reload the Tencent banner.
    if(adFlushEvent != null && AdSlot.experGameBottom.equals(adFlushEvent.getSlot())) {
      loadBottomAd();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshAd(AdInfo adInfo) {
    if(adInfo==null || !(AdSlot.experGameBottom.equals(adInfo.getBlockId()))){
      return;
    }
    // Without an ad model and image URL there is nothing to draw in-house, so the Tencent banner
    // is used instead.
    if(adInfo.getAdModel()==null || adInfo.getAdImage() ==null|| adInfo.getAdImage().getUrl()==null){
      // no own ad image, fall back to the Tencent banner
      loadBottomAd();
    }else {
      vg_ad.setVisibility(View.VISIBLE);
      // Destroying the banner here means a later fallback through loadBottomAd builds and adds a
      // fresh one.
      bannerContainer.setVisibility(View.GONE);
      if(bannerView!=null) {
        bannerView.destroy();
        bannerView=null;
      }
      img_ad.setCornerRadius(UiUtils.dp2px(getActivity(),4.0F));
      img_ad.bindAd(adInfo);
      img_ad.setTagType("tag_type_round_corner");
      img_ad.setOnAdClickListener(new AdImageClickListener(this,adInfo));
      // A show stat is sent every time an in-house ad is bound, so repeated AdInfo events each
      // count as a show.
      AdStatReporter.reportStat(adInfo.getAdModel().getStatId(),AdSlot.experGameBottom,AdSlot.show,null);
    }
  }

  /**
   * Called when claiming a task succeeds; the full reload brings the new task status into the
   * list.
   */
  @Override
  public void onReceiveSuccess(Object data) {
    ToastHelper helper = new ToastHelper(getActivity().getApplicationContext());
    helper.setText3("任务领取成功");
    helper.show();
    ((TaskExperGamePresenter) this.presenter).loadData(true);
  }

  @Override
  public void onActionFailed(Object data) {
    if (data instanceof String) {
      ToastHelper helper = new ToastHelper(getActivity().getApplicationContext());
      helper.setText3(data.toString());
      helper.show();
    }
  }

  /**
   * Closes any running pull-to-refresh and puts the loading view into its state 0; the other load
   * callbacks use states 1, 2 and 3 in the same way.
   */
  public void refreshData(){
    smart_refresh.finishRefresh();
    loadingView.setState(0);
  }

  @Override
  public void onLoadError() {
    smart_refresh.finishRefresh();
    loadingView.setState(1);
  }

  @Override
  public void onLoadComplete() {
    smart_refresh.finishRefresh();
    loadingView.setState(3);
  }

  @Override
  public void onNetworkError() {
    smart_refresh.finishRefresh();
    loadingView.setState(2);
  }

  @Override
  public void onDataLoaded(Object data, boolean hasmore) {
    if(data instanceof ExperGameDataEntity) {
      // A new AdInfo is built from the response's banner image on every load, replacing the
      // previous header data.
      adData = new AdInfo();
      adData.setAdImage(((ExperGameDataEntity) data).getBannerImg());
      // The header is resized now only if adReady is already true; either way adData keeps the
      // latest banner.
      if(adReady) {
        resizeHeaderImage(headerImgView,adData,imageWidth,imageOffset);
      }
      // headerLayout is visible only when the response has no items, which gives an empty-list
      // view inside the header.
      headerLayout.setVisibility(View.GONE);
      if(((ExperGameDataEntity) data).getDataList()!=null && ((ExperGameDataEntity) data).getDataList().size()>0) {
        expGameItems.clear();
        expGameItems.addAll(((ExperGameDataEntity) data).getDataList());
        // Items are copied into expGameItems first, and RewardTaskAdapter then writes the
        // flattened rows into baseModels.
        RewardTaskAdapter.convertToModels(expGameItems,baseModels);
      }else{
        headerLayout.setVisibility(View.VISIBLE);
      }
      if (taskAdapter != null) {
        taskAdapter.notifyDataSetChanged();
      }
      // Runs after the adapter update, because loadGameInfo reads the games from the adapter's
      // data.
      loadGameInfo();//刷新游戏基本信息
    }
  }

  @Override
  public void onImageClick(MaozhuaImgView view,AdInfo adInfo) {

  }

  @Override
  public void onLoadFailed(Object data) {
    // Only String payloads are shown as a toast; other failure payloads are ignored.
    if(!(data instanceof String)){
      return;
    }
    ToastHelper helper = new ToastHelper(getActivity().getApplicationContext());
    helper.setText3(data.toString());
    helper.show();
  }

  @Override
  public void onActionSuccess(Object data) {
    if (data instanceof String){
      // Only the "uploadImg" action is handled here: after all screenshots are uploaded, the list
      // is reloaded to show the review state.
      if(data.toString().equals("uploadImg")){
        ToastHelper helper = new ToastHelper(getActivity().getApplicationContext());
        helper.setText3("截图已全部上传成功，任务审核中");
        helper.show();
        ((TaskExperGamePresenter) this.presenter).loadData(true);
      }
    }
  }

  /**
   * imageWidth and imageOffset are the target width and extra height passed to resizeHeaderImage;
   * a width of 0 makes that method do nothing.
   */
  int imageWidth;
  int imageOffset;
  /**
   * adData holds the banner from the latest load, and adReady decides whether onDataLoaded applies
   * it at once.
   */
  AdInfo adData;
  boolean adReady;
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initTitleBar();
    initLoadingView();
    initHeaderView();
    initRecyclerView();
    ((TaskExperGamePresenter) this.presenter).loadData(true);
    AdManager.getInstance().requestAds(AdSlot.experGameBottom);
    DownloadLaunchManager.getInstance().loadData();
  }


  /**
   * Scales the header to the banner's aspect ratio at the given width and adds offSet to the
   * height. Example: width 1080 with a 750x300 image gives 1080*300/750 = 432, then 432+20 = 452
   * for an offset of 20. Multiplying before dividing keeps integer precision.
   */
  final void resizeHeaderImage(MaozhuaImgView imgView,AdInfo adInfo,int imageWidth,int offSet){
    if(imageWidth==0) return;
    if(imgView==null||adInfo==null||adInfo.getAdImage()==null||TextUtils.isEmpty(adInfo.getAdImage().getUrl())) return;
    int width,height = 0;
    // The image width and height are strings; a non-numeric value or a zero dimension leaves the
    // layout unchanged, which also avoids dividing by zero.
    try {
      width = Integer.valueOf(adInfo.getAdImage().getWidth());
      height = Integer.valueOf(adInfo.getAdImage().getHeight());
      if(width==0 || height == 0) return;
    }catch (Exception e){
      return;
    }
    height = imageWidth*height/width;
    // Casting to LinearLayout.LayoutParams requires the image view's parent in the header layout
    // to be a LinearLayout.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();
    params.height= height+offSet;
    imgView.setLayoutParams(params);
    imgView.bindAd(adInfo);
  }

  /**
   * A count of zero or less opens nothing; the picker is asked for images of type 1 with a fixed
   * count of maxImgNum.
   */
  final void openPhotoSelect(int maxImgNum){
    if (maxImgNum > 0){
      Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
      intent.putExtra("photo_selected_image_type", 1);
      intent.putExtra("maxImgNum", maxImgNum);
      intent.putExtra("fixed_img_num", true);
      // Launched through the host activity with REQUEST_PHOTO_CODE, the code that onActivityResult
      // checks for.
      getActivity().startActivityForResult(intent, REQUEST_PHOTO_CODE);

    }
  }

  /**
   * Set by startUpload and read when the picked photos come back; cancelling resets them to null
   * and -1.
   */
  int selectedPosition;
  RewardTaskChild selectedChild;

  private void startUpload(RewardTaskChild child,int position){
    selectedChild = child;
    selectedPosition = position;
    // Storage access is requested before any photo is picked or file written;
    // TaskExperPermissionListener handles the result with this fragment.
    final com.yanzhenjie.permission.Request permission = com.yanzhenjie.permission.AndPermission.with(getActivity());
    permission.permission(com.yanzhenjie.permission.Permission.STORAGE);
    permission.callback(new TaskExperPermissionListener(this));
    permission.start();
  }

  private static final int REQUEST_PHOTO_CODE = 1105;
  /**
   * Passed to BitmapLoader.decodeSampledBitmap for every non-GIF image.
   */
  final static long MILLS = 4000000L;
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_PHOTO_CODE){
      if (resultCode == Activity.RESULT_OK){
        // An OK result with no images returns early and keeps the current selection, unlike a
        // cancel.
        final List<ImageModel> imageModelList = data.getParcelableArrayListExtra("photo_select_model");
        if (imageModelList == null || imageModelList.size() == 0)
          return;
        uploadCompressedImages(imageModelList);
      }else if (resultCode == Activity.RESULT_CANCELED){
        selectedChild = null;
        selectedPosition = -1;
      }
    }
  }

  private void uploadCompressedImages(List<ImageModel> imageModels){
    try {
      // The selected child is deep-cloned so the background thread works on its own copy with the
      // photos and list position; if cloning or any step fails, the error is printed and nothing
      // is uploaded.
      RewardTaskChild childBackup = CloneUtils.deepClone(selectedChild);
      childBackup.setCompressList(imageModels);
      childBackup.setPosition(selectedPosition);
      new Thread(new TaskExperCompressRunnable(this, childBackup)).start();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * A static entry point that lets helper classes holding the fragment run the private
   * compression.
   */
  static List<ImageModel> compressImagesFor(TaskExperGameFragment fragment, List<ImageModel> imageModels) {
    return fragment.compressImages(imageModels);
  }

  /**压缩
   * 在图片信息中添加里同名的  新压缩的路径
   * */
  private List<ImageModel> compressImages(List<ImageModel> imageModels) {
    List<ImageModel> newImageModels = new ArrayList<>();
    // Each input model is changed in place to point at its new file, and only models whose copy or
    // compression succeeded go into the result, so it can be shorter than the input.
    for(int i =0;i<imageModels.size();i++) {
      Log.e("img number:", ""+i);
      String imgPath = imageModels.get(i).getBigImage().replace("file://", "");
      File file = new File(imgPath);
      String orignalImgName = file.getName();
      Log.d("FPF","compress2   orignalImgName: " +orignalImgName);
      // The suffix is the text after the last dot and is compared with its case unchanged: "a.GIF"
      // gives "GIF", which is compressed like a photo, and a name with no dot uses the whole name
      // as the suffix.
      String suffix = orignalImgName.substring(orignalImgName.lastIndexOf(".") + 1);
      if(suffix.equals("gif")){
        //gif不压缩直接使用
        String targetDir = this.uploadDir;
        if (targetDir != null) {
          File dir = new File(targetDir);
          if (!dir.exists()) {
            dir.mkdir();
          }
          //GIF不管是否要压缩直接放入新的输出路径
          try {
            // The loop index is added to the timestamp so GIFs copied in the same millisecond get
            // different names.
            String originImgPath = this.uploadDir + File.separator + System.currentTimeMillis() + "_" + i + "." + suffix;
            FileUtils.copyFile(file, originImgPath);
            imageModels.get(i).setBigImage("file://" + originImgPath);
            newImageModels.add(imageModels.get(i));
          }catch (Exception e){
            e.printStackTrace();
          }

        }
      }else {
        // A null decode means the image is skipped and left out of the returned list.
        Bitmap bt = BitmapLoader.decodeSampledBitmap(imgPath, MILLS);
        if (bt != null) {
          String compressOutAbsPath = saveBitmapToFile(bt, orignalImgName, suffix);

          if (compressOutAbsPath != null) {
            //如果存储成功将图片输出路径添加到列表
            imageModels.get(i).setBigImage("file://" + compressOutAbsPath);
            newImageModels.add(imageModels.get(i));
          }
          // The bitmap is recycled once it has been written, before the next image is decoded, to
          // keep only one decoded bitmap in memory at a time.
          bt.recycle();
        }
      }
    }
    return newImageModels;
  }

  private String saveBitmapToFile(Bitmap bitmap,String orignalImgName,String suffix) {
    String path = null;
    // Returns null when external storage is not mounted, when uploadDir is null, or when encoding
    // or writing fails.
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      String targetDir = this.uploadDir;
      if(targetDir!=null) {
        File dir = new File(targetDir);
        if (!dir.exists()) {
          dir.mkdir();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String filePath = null;
        try {
          if(!TextUtils.isEmpty(suffix)) {
            // The file name is the current time plus the original suffix, or ".jpg" when the
            // suffix is empty; the bytes are always JPEG.
            filePath = this.uploadDir + File.separator + System.currentTimeMillis() + "." + suffix;
          }else{
            filePath = this.uploadDir + File.separator + System.currentTimeMillis() + ".jpg";
          }
          File file = new File(filePath);
          int quality = 100;
          bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
          // lower the quality step by step until the image fits the upload size
          while (baos.toByteArray().length > 200000) {
            baos.reset();
            baos.flush();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
          }

          // The stream is closed in the inner finally even if the write throws; the outer catch
          // then turns the failure into a null return.
          FileOutputStream fos = new FileOutputStream(file);
          try {
            fos.write(baos.toByteArray());
          } finally {
            fos.close();
          }
          Log.e("upload size:", "" + file.length());
          return filePath;
        } catch (Exception e) {
          e.printStackTrace();
        }finally {
          try {
            baos.flush();
            baos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return path;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Each case checks the row type first, because header-adjacent rows can be either game items
    // or task children.
    BaseModel model = (BaseModel) adapter.getItem(position);
    if(model == null){
      return;
    }
    switch (view.getId()){
      // Opens the game's web page with ACTION_VIEW, but only after the adapter confirms the task
      // was claimed; a URL no app can handle shows an invalid-link toast.
      case R.id.view_0434:
        if(model instanceof ExperGameItemEntity){
          ExperGameItemEntity gameItem = (ExperGameItemEntity) model;
          if(taskAdapter == null){
            return;
          }
          if(!taskAdapter.isTaskReceived(gameItem)){
            ToastHelper helper = new ToastHelper(getActivity());
            helper.setText3("请先领取任务");
            helper.show();
            return;
          }
          if(!TextUtils.isEmpty(gameItem.getWebUrl())){
            try{
              Uri uri = Uri.parse(gameItem.getWebUrl());
              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
              getActivity().startActivity(intent);
            }catch (Exception e){
              Toast.makeText(getActivity(), "跳转url无效~", Toast.LENGTH_SHORT).show();
            }
          }
        }
        break;
      // Handles the screenshot upload button on a task child. Status 0 and 2 are refused with
      // toasts, web tasks upload directly, and app tasks need the package installed and launched
      // through this app.
      case R.id.view_09f1:
        if(model instanceof RewardTaskChild){
          RewardTaskChild taskChild = (RewardTaskChild) model;

          if(taskChild.getStatus() == 0){
            //未领取，不能点
            ToastHelper helper = new ToastHelper(getActivity().getApplicationContext());
            helper.setText3("请先领取任务");
            helper.show();
            return;
          }
          if(taskChild.getStatus() == 2){
            ToastHelper helper = new ToastHelper(getActivity().getApplicationContext());
            helper.setText3("奖励已发放，不可再传");
            helper.show();
            return;
          }
          if(taskAdapter == null){
            return;
          }
          ExperGameItemEntity game = taskAdapter.findGameItem(taskChild);
          if(game == null){
            return;
          }
          if(!TextUtils.isEmpty(game.getWebUrl())){
            //网址类型任务
            startUpload(taskChild,position);
          }else{
            PackageInfo packageInfo = null ;
            // The game's identifier is used as the package name; a missing package leaves
            // packageInfo null and takes the not-installed branch.
            if(taskChild.getStatus() != 2
                && taskChild.getGame() != null){
              try{
                packageInfo = getActivity().getPackageManager().getPackageInfo(taskChild.getGame().getIdentifier(), 0);
              }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
              }
              if(packageInfo != null){
                // Only a result of 1 allows the upload and 0 shows the launch-in-app hint; any
                // other value ends the click silently.
                int launched = DownloadLaunchManager.getInstance().hasLaunchedSinceUpdate(taskChild.getGame().getIdentifier());
                if(launched == 1){
                  //启动了游戏
                  startUpload(taskChild,position);
                }else if(launched == 0){
                  //未检测到启动游戏，提示用户必须在APP里点击打开游戏
                  ToastHelper toastHelper = new ToastHelper(getActivity().getApplicationContext());
                  toastHelper.setText3("请在猫爪APP内启动游戏获得上传权限");
                  toastHelper.show();
                }
                return;
              }else if(taskChild.getStatus() == 3
                  || taskChild.getStatus() == 4){
                //本地未安装游戏
                view.setClickable(false);
                startUpload(taskChild,position);
                return;
              }
              // Reached when the game is not installed and the status is neither 3 nor 4.
              ToastHelper helper = new ToastHelper(getActivity().getApplicationContext());
              helper.setText3("请先下载安装");
              helper.show();
            }
          }
        }
        break;
      case R.id.view_0a1c:
        if(model instanceof  ExperGameItemEntity){
          ExperGameItemEntity item = (ExperGameItemEntity) model;
          if(!TextUtils.isEmpty(item.getTutorialId())) {
            // Only items with a tutorial id open anything; the id is routed as a "topic" target.
            AdActionRouter.openAdTarget("topic",item.getTutorialId(),getActivity());
          }
        }
        break;
      case R.id.view_0965:
        if(model instanceof RewardTaskChild) {
          RewardTaskChild child = (RewardTaskChild) model;
          // The image browser always opens at the first sample screenshot.
          if(child.getImageList()!=null && child.getImageList().size()>0) {
            ArrayList<String> imgUrls = new ArrayList<>();
            imgUrls.addAll(child.getImageList());
            Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
            ImagesBrowseModel imagesBrowseModel = new ImagesBrowseModel();
            imagesBrowseModel.setCurPos(0);
            imagesBrowseModel.setImageUrlArray(imgUrls);
            intent.putExtra("image_browse_object", imagesBrowseModel);
            getActivity().startActivity(intent);
          }else{
            ToastHelper toastHelper = new ToastHelper(getActivity().getApplicationContext());
            toastHelper.setText3("暂无截图示例...");
            toastHelper.show();
          }
        }
        break;
      // Claims an unclaimed task or, at status 4, explains a rejection in a popup anchored to the
      // tapped view.
      case R.id.view_09ee:
        if(model instanceof RewardTaskChild) {
          RewardTaskChild child = (RewardTaskChild) model;
          if(child.getStatus() == 0){
            int remainCount;
            // A remaining count that cannot be read is treated as 0, so the user sees the "all
            // claimed" toast instead of a request being sent.
            try {
              remainCount = child.getRemainCount();
            } catch (Exception e) {
              remainCount = 0;
            }
            if(remainCount == 0){
              ToastHelper helper = new ToastHelper(getActivity().getApplicationContext());
              helper.setText3("任务已被领取完啦");
              helper.show();
            }else if(child.getStatus() == 0){
              // A negative count sends no claim request and shows no message.
              if(remainCount > 0)
                ((TaskExperGamePresenter) presenter).receiveTask(child.getAbsId(),true);
            }
          }else if(child.getStatus() == 4){
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_task_exper_game_021e,null);
            TextView tv = (AppCompatTextView) contentView.findViewById(R.id.tv);

            String alertMsg = child.getAlertMsg();
            // An empty reason from the server is replaced by a default "review not passed"
            // message.
            if(TextUtils.isEmpty(alertMsg)){
              alertMsg = "对不起，审核未通过~";
            }
            PopupWindow pop = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT,false);
            PopupWindow focus = new PopupWindow(contentView,UiUtils.dp2px(getActivity(),150.0F)
                ,UiUtils.dp2px(getActivity(),100.0F),false);
            // The popup is not focusable; outside touches are enabled and a transparent background
            // drawable is set with them.
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new ColorDrawable(0));
            new PopupLocator(288).locate(view,focus);
            tv.setText(alertMsg);
            pop.showAsDropDown(view);
          }
        }
        break;
    }
  }

  private void submitTask(RewardTaskChild child){
    ((TaskExperGamePresenter) presenter).uploadTask(getActivity(),child);
  }

  /**
   * Static, with a weak reference, so queued messages do not keep the fragment alive.
   */
  static class FragmentHandler extends Handler {
    private WeakReference<TaskExperGameFragment> fragmentRef;
    FragmentHandler(TaskExperGameFragment fragment){
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      TaskExperGameFragment fragment = fragmentRef.get();
      // Messages that arrive after the fragment is gone or its activity is finishing are dropped
      // without any action.
      if(fragment == null
          || fragment.getActivity() == null
          || fragment.getActivity().isFinishing()){
        return;
      }
      switch (msg.what){
        // The message object must be a RewardTaskChild, which is handed to submitTask for upload.
        case 1106:
          fragment.submitTask((RewardTaskChild)msg.obj);
          break;
      }
    }
  }



  private BannerView createBannerAd(String appId, String posId) {
    // At most one banner exists at a time, and it is added to bannerContainer only when it is
    // created.
    if (bannerView != null) {
      return bannerView;
    }
    bannerView = new BannerView(getActivity(), ADSize.BANNER, appId, posId);
    bannerView.setADListener(new BannerAdListener(this));
    bannerContainer.addView(bannerView);
    return bannerView;
  }


}
