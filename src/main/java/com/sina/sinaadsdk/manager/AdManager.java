/*
 * Manages a launch-screen ad. hasAdData loads the first stored AdModel from a db4o file into the
 * shared mAdModel and sends a network request for a fresh ad. It then reports whether the stored
 * ad is inside its begin/end window, has an existing local image and is switched on.
 * resultCallBack merges a changed ad into mAdModel and starts downloading its image, and
 * downLoadCallBack records the local path, rewrites the database and stores a download time in
 * preferences. startLoadAd places the AdView only once mAdModel has a local path, so hasAdData or
 * a finished download must come first, and destory undoes the listener registration made in the
 * constructor.
 */
package com.sina.sinaadsdk.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.db4o.query.Predicate;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.log.Logger;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.download.DownloadItem;
import com.sina.engine.base.download.DownloadListener;
import com.sina.engine.base.download.DownloadManager;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaadsdk.constant.AdConstant;
import com.sina.sinaadsdk.process.ReuqestDataProcess;
import com.sina.sinaadsdk.requestmodel.AdRequestModel;
import com.sina.sinaadsdk.returnmodel.AdModel;
import com.sina.sinaadsdk.sdk.AdSDK;
import com.sina.sinaadsdk.utils.PreferencesUtils;
import com.sina.sinaadsdk.view.AdView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class AdManager implements DownloadListener, RequestCallback,
        AdView.AdClickListener {

    /**
     * Milliseconds in 24 hours: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long SWITCH_TO_DAYS = 24 * 60 * 60 * 1000;// 24h
    /**
     * Value getAdShowTime returns when the model's show time is missing or is not a plain integer.
     */
    static int DEFAULT_SHOW_TIME = 2;

    private DownloadManager downloadManger;
    private static final String AD_DB_NAME = "ad.db4o";
    private static final String ADLOCALPATH = "adLocalPath";
    private static final String LAST_DOWNLOAD_TIME = "lastdownloadtime";

    private AdView mAdView;
    private Context mContext;
    /**
     * One model instance that database reads, network replies and finished downloads all merge
     * into through objectUpdate or setters, so every method sees the latest ad.
     */
    private AdModel mAdModel = new AdModel();
    /**
     * Set by the first click so the SDK listener hears at most one click per manager; only the
     * constructor resets it.
     */
    private boolean mIsClicked = false;
    private String mDomainName;
    private String mPhpName;
    private String mRequestAction;
    private String mGameId;
    private AdSDK.AdSDKListener mSdkListener;
    private ViewGroup mBottomView;
    private ViewGroup mContentView;
    private static final int MSG_SHOW_OVER = 100101;

    /**
     * Registers this manager on the engine's shared DownloadManager, so destory must be called
     * later to remove it; the domain, php name, action and game id are kept for every ad request.
     */
    public AdManager(Context context, String domainName, String phpName,
            String action, String gameId) {
        this.mContext = context;
        mIsClicked = false;
        mAdView = new AdView(mContext);
        mAdView.setAdClickListener(this);
        downloadManger = EngineConfig.getInstance().getDownloadManager();
        downloadManger.addDownloadListener(this);
        mDomainName = domainName;
        mPhpName = phpName;
        mGameId = gameId;
        mRequestAction = action;
    }

    public void setSDKListener(AdSDK.AdSDKListener sdkListener) {
        this.mSdkListener = sdkListener;
    }

    /**
     * 过滤数据检测数据库中是否有符合要求的数据
     */
    private boolean checkDBHasData() {
        // Holds this manager's lock while reading; getDbList itself opens and closes the db4o file
        // on each call.
        synchronized (this) {
            List<AdModel> list = getDbList();
            if (list != null && list.size() > 0) {

                return true;
            }

            return false;
        }
    }

    /**
     * 加载开屏广告
     */
    public void startLoadAd(ViewGroup parentView,
            ViewGroup contentView,ViewGroup bottomView) {
        // Nothing is shown until mAdModel has a local image path, and the views are stored only in
        // that case, so showAdView never sees a parent view from an earlier failed call.
        if (null != mAdModel && mAdModel.getLocalUrl() != null
                && !TextUtils.isEmpty(mAdModel.getLocalUrl())) {
            mParentView = parentView;
            mContentView = contentView;
            this.mBottomView = bottomView;
            showAdView(mAdModel.getLocalUrl());
        }
    }

    public AdModel getAdMode() {
        return mAdModel;
    }

    /**
     * Set by startLoadAd; showAdView adds the ad view to it or removes it from it.
     */
    private ViewGroup mParentView;

    private void showAdView(String path) {

        DisplayMetrics dm = mContext.getApplicationContext().getResources()
                .getDisplayMetrics();
        int screenWidth = dm.widthPixels; // 屏幕宽度
        int screenHeight = dm.heightPixels; // 屏幕高度

        mAdView.initLaunchAd(path);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Removing first keeps a repeat call from adding the same view to the parent a second
        // time, which Android rejects because a view may have only one parent.
        mParentView.removeView(mAdView);
        // With both content and bottom views, FullScreen "1" hides the bottom bar and covers the
        // whole parent; any other value keeps the bottom bar and places the ad inside the content
        // view.
        if (null != mBottomView&&null!=mContentView) {
            if ("1".equals(mAdModel.getFullScreen())) {
                mBottomView.setVisibility(View.GONE);
                mParentView.addView(mAdView, layoutParams);
            }else {
                mBottomView.setVisibility(View.VISIBLE);
                mContentView.addView(mAdView, layoutParams);
            }
        } else if (mAdModel != null && mAdModel.getLocalUrl() != null
                    && !TextUtils.isEmpty(mAdModel.getLocalUrl())) {
            mParentView.addView(mAdView, layoutParams);
            if (mAdModel.getParam() != null
                    && !TextUtils.isEmpty(mAdModel.getParam())) {
                mAdView.showTipImageView();
            }
            if (null != mContentView) {
                mContentView.setVisibility(View.GONE);
            }
        }else {
            if (null != mContentView) {
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置数字动画资源id
     */
    public void showNumberResId(int resId){
        mAdView.setNumberImage(resId);
    }
    
    /**
     * 获得广告页面的时间
     */
    public int getAdShowTime() {
        // Example: a show time of "5" gives 5; null or "5s" makes parseInt throw, the exception is
        // logged and the default 2 is returned.
        int time = DEFAULT_SHOW_TIME;
        try {
            time = Integer.parseInt(mAdModel.getShowtime());
        } catch (Exception e) {
            Logger.log("ADLOG",
                    "mAdModel.getShowtime():" + mAdModel.getShowtime()+e.getMessage());
        }
        return time;
    }

    /**
     * app启动开屏广告，判断是否有广告数据
     */
    public boolean hasAdData() {
        // The database is read first so the checks below see the stored ad. The request's reply
        // arrives through resultCallBack, which may update mAdModel and start a download whose
        // image is then saved to the database.
        getDataForDB();
        requestData(true);
        // All five must hold; && stops at the first false, so checkDBHasData re-reads the database
        // only when both time checks pass.
        if (checkStartTime() && checkEndTime() && checkDBHasData()
                && hasLocalAdImage() && isOpen()) {

            return true;
        }
        return false;
    }

    /**
     * 检测开始时间和当前时间
     */
    private boolean checkStartTime() {
        if (null != mAdModel) {
            // A missing or unparsable begin time becomes 0 and fails the check, so an ad without a
            // schedule is not shown; a begin time equal to now counts as started.
            long startTime = dateTransTime(mAdModel.getBegintime());
            if (startTime <= 0) {
                return false;
            } else {
                if (System.currentTimeMillis() - startTime >= 0) { // 活动开始
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测结束时间和当前时间
     */
    private boolean checkEndTime() {
        if (null != mAdModel) {
            // An end time equal to now still counts as running; a parse failure gives 0 and fails.
            long endTime = dateTransTime(mAdModel.getEndtime());
            if (endTime <= 0) {
                return false;
            } else {
                if (System.currentTimeMillis() - endTime <= 0) { // 活动没结束
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 把时间字符串转换为毫秒
     */
    public static long dateTransTime(String time) {
        long timeMills = 0;
        // Parsing uses the device's default time zone; text that does not match the pattern, or
        // null, throws inside the try and the method returns 0.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = null;
            date = format.parse(time);
            timeMills = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeMills;
    }

    /**
     * 查看本地是否存在开屏图片
     */
    private boolean hasLocalAdImage() {
         // Checks the file itself and not only the stored path, because the path can stay in the
         // database after the image file is gone.
         if (null != mAdModel && mAdModel.getLocalUrl() != null &&    
                 new File(mAdModel.getLocalUrl()).exists()) {
             return true;
         }
        return false;
    }

    // 检测开关是否打开
    private boolean isOpen() {
        if (null != mAdModel) {
            // The server's on/off switch as merged into the model from the database or from a
            // reply.
            return mAdModel.getOpen();
        }
        return false;
    }

    /**
     * 得到数据库对象
     */
    private void getDataForDB() {
        // Only the first stored model is used; savedb clears the database before each save, so
        // normally at most one model is stored.
        List<AdModel> list = getDbList();
        if (null == list || list.size() == 0) {
            return;
        } else if (list.size() > 0) {
            AdModel temDb = list.get(0);
            if (temDb != null) {
                // Merged into the shared model instead of replacing it, so other holders of
                // mAdModel see the stored values.
                mAdModel.objectUpdate(temDb);
            }
        }
        if (null != mAdModel) {
            Logger.log("ADLOG","FROM DB title:"+mAdModel.getAdtitle()+"getFullScreen:"+mAdModel.getFullScreen()+"ImgUrl"+mAdModel.getImgUrl()+"getShowtime:"+mAdModel.getShowtime());
        } else {
            Logger.log("ADLOG","FROM DB:NULL");
        }
        return;
    }
    /**
     * 请求网络数据
     */
    private void requestData(boolean isCancel) {
        // The request carries the constructor values plus the screen size in pixels; the game id
        // is added only when non-empty.
        AdRequestModel adRequestModel = new AdRequestModel(mDomainName, mPhpName);
        adRequestModel.setAction(mRequestAction);

        DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        adRequestModel.setHeight(String.valueOf(dm.heightPixels));
        adRequestModel.setWidth(String.valueOf(dm.widthPixels));
        if (!TextUtils.isEmpty(mGameId)) {
            adRequestModel.setGameId(mGameId);
        }

        // The reply is parsed as a list of AdModel, cached, and delivered to this manager's
        // resultCallBack.
        ReuqestDataProcess.requestData(isCancel, 1, adRequestModel,
                new RequestBuilder()
                        .setHttpType(HttpTypeEnum.get).setSaveCache(true).setShowLoading(false)
                        .setParseJson(true).setCacheType(AdConstant.MEMORY_DETAIL_EVER)
                        .setReturnDataType(ReturnDataClassTypeEnum.list)
                        .setReturnClass(AdModel.class), this, null);
    }

    /**
     * 得到数据库对象列表
     */
    public List<AdModel> getDbList() {

        // The file is opened on every call and closed in finally even if the query throws; the
        // predicate matches every stored AdModel and the comparator treats all as equal.
        List<AdModel> adModles = new ArrayList<AdModel>();
        Db4oDatabase db4o = new Db4oDatabase(AD_DB_NAME).open();
        try {
            adModles.addAll(db4o.query(new Predicate<AdModel>() {
                private static final long serialVersionUID = 1L;

                public boolean match(AdModel model) {
                    return true;
                }
            }, new Comparator<AdModel>() {
                @Override
                public int compare(AdModel lhs, AdModel rhs) {

                    return 0;
                }
            }));

        } finally {
            db4o.close();
        }
        return adModles;
    }

    /**
     * 保存数据库
     */
    public void savedb(AdModel item) {
        // Every stored model is deleted before saving, so the new one replaces the old; a null
        // item just empties the database.
        deldb();
        if (null != item) {
            Db4oDatabase database = new Db4oDatabase(AD_DB_NAME);
            database = database.open();
            try {

                // The image url is copied into a final local so the anonymous predicate can read
                // it; the predicate selects stored models with the same image url.
                final String imgUrl = item.getImgUrl();
                database.save(item, new Predicate<AdModel>() {
                    private static final long serialVersionUID = 1L;

                    public boolean match(AdModel model) {
                        if (model != null && model.getImgUrl().equals(imgUrl))
                            return true;
                        return false;
                    }
                }, AdModel.class.getName());
            } finally {
                database.close();

            }
        }
    }

    /**
     * 删除数据库
     */
    private void deldb() {
        Db4oDatabase database = new Db4oDatabase(AD_DB_NAME);
        database = database.open();
        try {
            database.delete(new Predicate<AdModel>() {
                private static final long serialVersionUID = 1L;

                public boolean match(AdModel model) {
                    return true;
                }
            }, AdModel.class.getName());
        } finally {
            database.close();
        }
    }

    /**
     * 检测两个对象是否相等的
     */
    private void checkObjectEquals(AdModel model1, AdModel model2) {

        if (model1.getActionUrl().equals(model2.getActionUrl())
                || model1.getAdtitle().equals(model2.getAdtitle())
                || model1.getImgUrl().equals(model2.getImgUrl())
                || model1.getBegintime().equals(model2.getBegintime())
                || model1.getEndtime().equals(model2.getEndtime())
                || model1.getFullScreen().equals(model2.getFullScreen())
                || model1.getOpen() != model2.getOpen()) {

        }
    }

    /**
     * 返回网络请求数据
     */
    @Override
    public void resultCallBack(TaskModel result) {
        // The reply is a list and only its first element is used.
        List<AdModel> list = (List<AdModel>) result.getReturnModel();
        if (list != null && list.size() > 0) {
            AdModel temp = list.get(0);
            if (null != temp && temp.getImgUrl() != null) {
                // A non-empty compare flag equal to the current model's flag means the ad has not
                // changed, so nothing is merged, saved or downloaded.
                if (!TextUtils.isEmpty(temp.getCompareFlag())&&temp.getCompareFlag().equals(mAdModel.getCompareFlag())){
                    //判断是否有效数据，相同就不处理
                    return;
                }
                // When the server turns the ad off, the closed model replaces the stored one
                // without touching mAdModel, so isOpen on the next hasAdData reads false from the
                // database.
                if (!temp.getOpen()) {// 点击了不打开，处理一下本地和数据库
                    savedb(temp);
                    return;
                }
                // Merge first so downLoadCallBack can match the finished download against
                // mAdModel's image url.
                mAdModel.objectUpdate(temp);
                 if(!TextUtils.isEmpty(mAdModel.getImgUrl())){
                     downloadManger.startDownload(mAdModel.getImgUrl());
                 }
            }
            
            if (null != mAdModel) {
                Logger.log("ADLOG","FROM NET title:"+mAdModel.getAdtitle()+"getFullScreen:"+mAdModel.getFullScreen()+"ImgUrl"+mAdModel.getImgUrl()+"getShowtime:"+mAdModel.getShowtime());
            } else {
                Logger.log("ADLOG","FROM NET:NULL");
            }
        }

    }

    /**
     * 下载图片回调
     */
    @Override
    public void downLoadCallBack(DownloadItem item, int result) {
        // The shared download manager reports downloads for other urls too; only the one matching
        // the current image url is handled.
        String remotePath = mAdModel.getImgUrl();
        if (item.getUrl().equals(remotePath)) {
            // Only these two result codes lead to saving the image path; any other result leaves
            // the model and database unchanged.
            if (result == 100003
                    || result == 100001) {
                String localPath = item.getLocalPath();
                // The local path is set before saving, so the next hasAdData finds both the model
                // and its image; the save time goes to preferences under lastdownloadtime.
                mAdModel.setLocalUrl(localPath);
                savedb(mAdModel);
                PreferencesUtils.writeLong(mContext, LAST_DOWNLOAD_TIME,
                        LAST_DOWNLOAD_TIME, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onAdClickListener() {
        // Forwards the ad to the SDK listener on the first click only; later clicks, or clicks
        // with no listener set, are dropped, and the flag stays set either way.
        if (mAdModel != null && !mIsClicked) {
            mIsClicked = true;
            if (mSdkListener != null) {
                mSdkListener.onClickAdAction(mAdModel);
            }
        }
    }

    /**
     * Hears a click on a shown boot ad.
     */
    public interface OnAdClickListener {
        void onAdClick(AdModel adModel);
    }

    /**
     * Gets a boot ad's image path, the click handler and the ad, for a caller that shows it itself.
     */
    public interface OnAdImageListener {
        void onAdImage(String path, View.OnClickListener onClickListener, AdModel adModel);
    }

    /**
     * Releases the ad view and removes the listener added in the constructor, so the shared
     * download manager stops calling this manager.
     */
    public void destory(){
        if(mAdView!=null)
            mAdView.destory();
        if(downloadManger!=null)
            downloadManger.removeDownloadListener(this);
    }
}
