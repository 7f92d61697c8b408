/*
 * Process-wide singleton for the new-user invite reward config. requestConfig sends the config GET
 * through RequestDispatcher with two helpers: ConfigCallback fills the package-private fields and
 * cachedConfig on success, and ConfigTaskListener reads and writes the reply through
 * loadCachedConfig and saveConfig. Those use a db4o file whose path comes from the current user
 * guid. Until a successful reply arrives, the getters return 0 or null. requestShareTask reports a
 * share to another endpoint with caching off.
 */
package com.sina.sina973.bussiness.laxin;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.LaxingConfigRequestModel;
import com.sina.sina973.requestmodel.LaxingDotaskRequestModel;
import com.sina.sina973.returnmodel.LaxinConfigReturnModel;
import com.sina.sina973.returnmodel.LaxingGetShareImgReturnModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 拉新配置 管理类
 */
public class LaxinConfigManager
{

    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance.
     */
    private static final LaxinConfigManager instance = new LaxinConfigManager();

    /**
     * 每天能领取的最大金额
     */
    int maxAmountDay;
    //首页banner图片
    String homeBannerImg;
    //活动中心banner图片
    String activityHeaderBanner;
    //活动中心body图片
    String activityBodyBanner;
    //邀请规则id
    String inviteUserRuleId;
    //活动说明地址
    String inviteUserDetailUrl;


    /**
     * The whole last successful reply, set by ConfigCallback; null before then.
     */
    LaxinConfigReturnModel cachedConfig;

    private LaxinConfigManager(){}

    public String getInviteUserDetailUrl() {
        return inviteUserDetailUrl;
    }

    public static LaxinConfigManager getInstance()
    {
        return instance;
    }

    public interface ConfigListener
    {
        void onSuccess(LaxinConfigReturnModel config);
        void onFailure();
    }

    public int getMaxAmountDay() {
        return maxAmountDay;
    }

    public String getHomeBannerImg() {
        return homeBannerImg;
    }

    public LaxinConfigReturnModel getCachedConfig() {
        return cachedConfig;
    }

    /**
     * Session values come from UserManager at call time. The listener may be null, in which case
     * the reply only updates this manager.
     */
    public void requestConfig( ConfigListener listener )
    {

        String domain = ApiConstants.maozhuarV3ApiUrl;
        String path = ApiConstants.newUserEventConfPath;
        LaxingConfigRequestModel rm = new LaxingConfigRequestModel( domain, path );

        rm.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        rm.setGtoken(UserManager.getInstance().getCurrentGtoken());
        rm.setGuid(UserManager.getInstance().getCurrentGuid());

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setNeedCheck(true);
        // Read and save caching are both on, with a cache time of 10 * 60 = 600; the
        // ConfigTaskListener passed below does the actual load and store.
        config.setReadCache(true);
        config.setCacheTime(10 * 60);
        config.setSaveCache(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(LaxinConfigReturnModel.class);

        // LaxinConfigManager.this and this are the same instance, so both helpers update this
        // singleton.
        RequestDispatcher.dispatchRequest( true, 1, rm, config, new ConfigCallback( LaxinConfigManager.this, listener ), new ConfigTaskListener( this ));

    }

    /**
     * 缓存
     * @param config
     */
    final void saveConfig( final LaxinConfigReturnModel config )
    {

        Db4oDatabase db4oDatabase = null;
        try{
            // The database path depends on the current guid, so each user has a separate store,
            // and a guid change between save and load reads a different file.
            db4oDatabase = new Db4oDatabase(DBConstant.UT_LAXINCONFIG_NAME.getPath( UserManager.getInstance().getCurrentGuid()));
            db4oDatabase.open();
            // The match-all predicate selects every stored LaxinConfigReturnModel for this save
            // call.
            db4oDatabase.save(config, new Predicate< LaxinConfigReturnModel >(){

                @Override
                public boolean match(LaxinConfigReturnModel laxinConfig) {
                    return true;
                }
            }, LaxinConfigReturnModel.class.getName() );
        }catch (Exception e)
        {}finally
        {
            if(db4oDatabase != null)
            {
                db4oDatabase.close();
            }
        }
    }

    final LaxinConfigReturnModel loadCachedConfig()
    {
        Db4oDatabase db4oDatabase = null;
        // Starts as an empty list, so a failure before the query assigns anything still ends in
        // the null return below.
        List<LaxinConfigReturnModel> result = new ArrayList<>();
        try{
            db4oDatabase = new Db4oDatabase(DBConstant.UT_LAXINCONFIG_NAME.getPath( UserManager.getInstance().getCurrentGuid()));
            db4oDatabase.open();
            result = db4oDatabase.query(new Predicate< LaxinConfigReturnModel>(){

                @Override
                public boolean match(LaxinConfigReturnModel laxinConfig) {
                    return true;
                }
            }, (Comparator) null);
        }catch (Exception e)
        {}finally
        {
            if(db4oDatabase != null)
            {
                db4oDatabase.close();
            }
        }

        // The first stored config is returned; an empty or null query result gives null.
        if(result != null && result.size() >0 )
        {
            return result.get(0);
        }

        return null;

    }

    /**
     * 执行任务
     *
     */
    public void requestShareTask( boolean checknum ,String absid , String ways)
    {
        String domain = ApiConstants.maozhuarV3ApiUrl;
        String path = ApiConstants.reportSharePath;
        LaxingDotaskRequestModel rm = new LaxingDotaskRequestModel( domain, path );

        rm.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        rm.setGtoken(UserManager.getInstance().getCurrentGtoken());
        rm.setGuid(UserManager.getInstance().getCurrentGuid());

        rm.setAbsid(absid);
        rm.setSharePlatform(ways);

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setNeedCheck(checknum);
        config.setReadCache(false);
        config.setSaveCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(LaxingGetShareImgReturnModel.class);
        RequestDispatcher.dispatchRequest( true, 1, rm, config, new DotaskCallback( LaxinConfigManager.this ), null );
    }
}
