/*
 * Holds the app's single remote configuration model, filling it lazily from the stored copy and
 * refreshing it from the network. initialize opens the request gate, fills the model, starts a
 * request and notifies OnConfigurationInitializedListener managers. Account-added and connection
 * events start further requests, which are dropped until initialize has run. A good response is
 * saved, compared with the held model and, when it or its task list differs, replaces it and is
 * announced to change listeners. A failed one is retried every two seconds once connected, up to
 * fifty times until a success resets the count, and the accessors read from the held model.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.manager.ConnectionManager;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.StringUtils;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.util.AppUtils;
import com.sina.sina973.request.process.ConfigProcess;
import com.sina.sinagame.returnmodel.ChannelListModel;
import com.sina.sinagame.returnmodel.ConfigModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * Task for request user configuration
 *
 */
public class ConfigurationManager 
implements OnInitializedListener, OnLoadListener, OnConnectedListener, UserAddedListener, Serializable
{
	/**
	 * Created eagerly as a singleton; the static block registers it among RunningEnvironment's
	 * managers, the same registry the dispatch methods below search for listeners.
	 */
	protected static ConfigurationManager instance = new ConfigurationManager();
	static{
		RunningEnvironment.getInstance().addManager(instance);
	}
	
	/**
	 * Last accepted configuration; null until initialize, getCurrentConfig or a good response
	 * fills it, and replaced by a fresh copy rather than changed in place when a response differs.
	 */
	protected ConfigModel savedConfig;
	/**
	 * Gate for requestConfigurations; only initialize sets it, so requests from connection or
	 * account events before then are dropped.
	 */
	protected boolean initialized = false;
	/**
	 * These five fields start null and are filled with a fixed default by their getters on first
	 * read; code in this package can assign them beforehand to override that default.
	 */
	String cid = null;
	String td_appid = null;
	String is_debug = null;
	String partner_id = null;
	String swichChannels = null;
	/**
	 * Count of retries scheduled since the last success; onRequestSuccess resets it to 0 and
	 * onRequestFailure stops scheduling at 50.
	 */
	int retry=0;

	protected ConfigurationManager(){
	}

	public static ConfigurationManager getInstance() {
		return instance;
	}
	
	public String getCid(){
		if(cid == null){
			cid = "11601";
		}
		return cid;
	}
	
	public String getTdAppId(){
		if(td_appid == null){
			td_appid = "YOUR_TALKINGDATA_APP_ID";
		}
		return td_appid;
	}
	
	/**
	 * Only the text "true", in any letter case, yields true; the null default becomes "false".
	 */
	public boolean isDebug(){
		if(is_debug == null){
			is_debug = "false";
		}
		
		return (is_debug!=null && is_debug.equalsIgnoreCase("true") );
	}
	
	public String getPartnerId(){
		if(partner_id == null){
			partner_id = "10001";
		}
		return partner_id;
	}
	
	public String getSwichChannels(){
		if(swichChannels == null){
			// Returned as one comma-separated string; nothing here splits it into ids.
			swichChannels = "10201,10202,10901,10401,10801,11501,11601";
		}
		return swichChannels;
	}

	@Override
	public void onLoad() {
		LogUtils.d("CONFIGTASK", "onLoad");
		
	}

	@Override
	public void onInitialized() {
		LogUtils.d("CONFIGTASK", "onInitialized");
	}

	/**
	 * Must run before any request can go out: it opens the gate first, then fills savedConfig from
	 * the stored copy if it is empty so readers have data while the request is pending, and
	 * notifies initialization listeners right after starting the request rather than after its
	 * reply.
	 */
	public void initialize(){
		LogUtils.d("CONFIGTASK", "initialize");
		
		initialized = true;
		
		if( !initialized) {
			LogUtils.d("CONFIGTASK", "onInitialized:initialized=false, no requestConfigurations");
		}else{
			LogUtils.d("CONFIGTASK", "onInitialized:initialized=true, call requestConfigurations");
		}
		
		if(savedConfig == null) {
			savedConfig = new ConfigModel();
			savedConfig.objectUpdate(ConfigProcess.getConfig());
		}
		
		requestConfigurations();

		dispatchOnConfigurationInitialized();
	}

	@Override
	public void onUserAdded(String userId, PlatformType platform, UserItem user) {
		LogUtils.d("CONFIGTASK", "onAccountAdded");
		if( !initialized) {
			LogUtils.d("CONFIGTASK", "onAccountAdded:initialized=false, no requestConfigurations");
		}else{
			LogUtils.d("CONFIGTASK", "onAccountAdded:initialized=true, call requestConfigurations");
		}
		requestConfigurations();
	}

	@Override
	public void onConnected(ConnectionType type) {
		LogUtils.d("CONFIGTASK", "onConnected:type=" + type.name());
		if(initialized){
			LogUtils.d("CONFIGTASK", "onConnected:initialized=false, no requestConfigurations");
		}else{
			LogUtils.d("CONFIGTASK", "onConnected:initialized=true, call requestConfigurations");
		}
		requestConfigurations();
	}
	
	/**
	 * The reply arrives in RequestConfigurationListener.resultCallBack, which routes it to
	 * onRequestSuccess or onRequestFailure.
	 */
	public void requestConfigurations(){
		if(!initialized) {
			return;
		}
		LogUtils.d("CONFIGTASK", "requestConfigurations");
		
		LogUtils.d("SinaGameConfig", "ConfigurationManager －－－> requestConfigurations");
		ConfigProcess.requestConfig(new RequestConfigurationListener());
	}
	
	/**
	 * Scans savedConfig without filling it, so it returns null before any config is loaded. Ids
	 * match case-insensitively and the first match wins, e.g. "Share" finds a task with id
	 * "SHARE"; the result is a new Task filled by objectUpdate, not the held list element.
	 */
	public Task getTaskInfo(String taskId){
		ConfigModel config = savedConfig;
		if(config!=null){
			List<Task> taskList = config.getTask_list();
			if(taskList!=null){
				for(Task task: taskList){
					if(task!=null && task.getTask_id() != null && taskId.equalsIgnoreCase(task.getTask_id()) ){
						Task rv = new Task();
						rv.objectUpdate(task);
						return rv;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Unlike getCurrentConfig this does not fill savedConfig, so it can return null.
	 */
	public ConfigModel getConfig(){
		return savedConfig;
	}
	
	/**
	 * Never returns null: when savedConfig is empty it creates one and fills it from
	 * ConfigProcess.getConfig().
	 */
	public ConfigModel getCurrentConfig(){
		if(savedConfig == null) {
			savedConfig = new ConfigModel();
			savedConfig.objectUpdate(ConfigProcess.getConfig());
		}
		return savedConfig;
	}
	
	/**
	 * Returns a new empty list when there are no tasks, so callers never get null; otherwise it
	 * returns the model's own list.
	 */
	public List<Task> getConfigTasks(){
		ConfigModel currentConfig = getCurrentConfig(); 
		if(currentConfig == null || currentConfig.getTask_list() == null || currentConfig.getTask_list().size()<=0){
			return new ArrayList<Task>();
		}
		return currentConfig.getTask_list();
	}
	
	/**
	 * Each URL accessor returns the configured value only when StringUtils.isWebUrl accepts it,
	 * else null, so an empty or malformed entry reads the same as a missing one.
	 */
	public String getOfficalPcRecodeUrl(){
		ConfigModel currentConfig = getCurrentConfig();
		if(currentConfig != null && StringUtils.isWebUrl(currentConfig.getPc_recodeUrl()) ) return currentConfig.getPc_recodeUrl();
		return null;
	}
	
	public String getOfficalRecodeUrl(){
		ConfigModel currentConfig = getCurrentConfig();
		if(currentConfig != null && StringUtils.isWebUrl(currentConfig.getRecodeUrl()) ) return currentConfig.getRecodeUrl();
		return null;
	}
	
	public String getOfficalGameBetaUrl() {
		ConfigModel currentConfig = getCurrentConfig();
		if (currentConfig != null
				&& StringUtils.isWebUrl(currentConfig.getGameBetaUrl()))
			return currentConfig.getGameBetaUrl();
		return null;
	}
	
	public String getOfficalCodeImage(){
		ConfigModel currentConfig = getCurrentConfig();
		if(currentConfig != null && StringUtils.isWebUrl(currentConfig.getCodeImage()) ) return currentConfig.getCodeImage();
		return null;
	}
	
	public String getOfficalPromotionUrl(){
		ConfigModel currentConfig = getCurrentConfig();
		if(currentConfig != null && StringUtils.isWebUrl(currentConfig.getPromotionUrl()) ) return currentConfig.getPromotionUrl();
		return null;
	}
	
	public String getIntegralInQueryUrl(){
		ConfigModel currentConfig = getCurrentConfig();
		if(currentConfig != null && StringUtils.isWebUrl(currentConfig.getIntegralInquiryUrl()) ) return currentConfig.getIntegralInquiryUrl();
		return null;
	}
	
	/**
	 * Listeners are the RunningEnvironment managers implementing the interface, so a listener must
	 * be registered there to hear the event; all three dispatchers call them in turn on the
	 * caller's thread.
	 */
	protected void dispatchOnConfigurationInitialized(){
		LogUtils.d("CONFIGTASK", "dispatchOnConfigurationInitialized");
        for (Object listener : RunningEnvironment.getInstance().getManagers(OnConfigurationInitializedListener.class)) {
        	OnConfigurationInitializedListener l = (OnConfigurationInitializedListener) listener;
        	l.onConfigurationInitialized();
        }
	}
	
	protected void dispatchConfigurationChanged(ConfigModel newConfig){
		LogUtils.d("CONFIGTASK", "dispatchConfigurationChanged");
        for (Object listener : RunningEnvironment.getInstance().getManagers(OnConfigurationChangeListener.class)) {
        	OnConfigurationChangeListener l = (OnConfigurationChangeListener) listener;
        	l.onConfigurationChanged(newConfig);
        }
	}
	
	protected void dispatchConfigurationTasksChanged(ConfigModel newConfig, List<Task> taskList){
		LogUtils.d("CONFIGTASK", "dispatchConfigurationTasksChanged");
        for (Object listener : RunningEnvironment.getInstance().getManagers(OnConfigTaskChangeListener.class)) {
        	OnConfigTaskChangeListener l = (OnConfigTaskChangeListener) listener;
        	l.onConfigTaskChanged(newConfig, taskList);
        }
	}
	
	/**
	 * Waits 2000 ms on the UI thread, then hands the retry to ConnectionManager so it runs once
	 * connected; the counter rises with each scheduled retry, and at 50 further failures schedule
	 * nothing until a success resets it.
	 */
	protected void onRequestFailure(final String errorDescription){
		// retry & check again
		RunningEnvironment.getInstance().runOnUiThreadDelay(new Runnable() {
			
			@Override
			public void run() {
				if(retry<50){//最多尝试50次
					ConnectionManager.getInstance().executeWhenConnected(
							new RequestConfigurationsRunnable(errorDescription));
					retry++;
				}
			}
		}, 2000);
	}

	/**
	 * Order matters: the reset ends the retry streak, the model is replaced before any listener
	 * runs so getConfig already returns the new values inside callbacks, and configuration
	 * listeners hear before task listeners. Listeners receive newConfig itself, not the held copy.
	 */
	protected void onRequestSuccess(ConfigModel newConfig){
		retry = 0;
		if(savedConfig!=null)
			LogUtils.d("CONFIGTASK", "resultCallBack [8]savedModel.Tasks<"
				+ AppUtils.describeList(savedConfig.getTask_list()) + ">");

		LogUtils.d("CONFIGTASK", "resultCallBack [8]newConfig.Tasks<"
				+ AppUtils.describeList(newConfig.getTask_list()) + ">");
		
		// The two comparisons are independent: if AppUtils.isSame finds the models equal but the
		// task lists different, only OnConfigTaskChangeListener managers are notified; if neither
		// differs, the held model is kept.
		boolean modelChanged = !AppUtils.isSame(newConfig,
				savedConfig, ConfigModel.class);
		boolean taskChanged = false;
		if(modelChanged) {
			LogUtils.d("CONFIGTASK", "model changed");
		}else{
			LogUtils.d("CONFIGTASK", "model no change, ignore it.");
		}

		// check tasks
		if (!AppUtils.isSame(newConfig.getTask_list(),
				savedConfig.getTask_list(),
				Task.class)) {
			LogUtils.d("CONFIGTASK", "tasks changed");
			taskChanged = true;
		}else{
			LogUtils.d("CONFIGTASK", "tasks no change, ignore it.");
			taskChanged = false;
		}
		
		
		if(modelChanged || taskChanged) {
			savedConfig = new ConfigModel();
			savedConfig.objectUpdate(newConfig);
		}
		
		if(modelChanged) {
			dispatchConfigurationChanged(newConfig);
		}
		if(taskChanged) {
			dispatchConfigurationTasksChanged(newConfig,
					newConfig.getTask_list());
		}
	}

	class RequestConfigurationListener   implements RequestCallback{
		public RequestConfigurationListener() {
		}

		/**
		 * Success requires a return model, task type getNet, a cast to ConfigModel that does not
		 * throw and a result code of "200" in any case; anything else goes to onRequestFailure
		 * with the task message, or a fixed fallback text when that message is null or empty.
		 */
		@Override
		public void resultCallBack(TaskModel task) {
			LogUtils.d("CONFIGTASK", "resultCallBack["
					+ task.getResult() + "][" + task.getMessage() + "]");
			ConfigModel result = null;
			boolean resultOk = false;
			if(task.getReturnModel()!=null) {
	    		if(TaskTypeEnum.getNet == task.getReturnInfo().getTaskType()) {
	    			try {
	    				result = (ConfigModel)task.getReturnModel();
	    				if(result!=null && String.valueOf(200).equalsIgnoreCase(task.getResult()) ){
	    					resultOk = true;
	    				}
					} catch (Exception e) {
						result = null;
					}
	    		}
    		}
			
			if( !resultOk ) {
				String msg = task.getMessage();
				if(msg == null || msg.length() == 0) {
					msg = "请求失败(未知原因)";
				}
				onRequestFailure(msg);
				return;
			}

			// Saved through ConfigProcess before the in-memory comparison, so it is stored even
			// when nothing changed.
			ConfigProcess.saveConfig(result);
			
			onRequestSuccess(result);
		}
	}
	
	/**
	 * The reason is used only in the log line; running it re-enters requestConfigurations on the
	 * outer instance, which can fail again and schedule the next retry.
	 */
	class RequestConfigurationsRunnable implements Runnable{
		String reason;
		public RequestConfigurationsRunnable(String reason) {
			this.reason = reason;
		}
		
		@Override
		public void run() {
			LogUtils.d("CONFIGTASK", "Run RequestConfigurationsRunnable for(" + reason + ")");
			ConfigurationManager.this.requestConfigurations();
		}
	}
	
	
	/**
	 * Each channel accessor goes through getCurrentConfig, so the first call may fill the model
	 * from storage; the list itself can still be null when the config lacks it.
	 */
	public List<ChannelListModel> getNewsChannelList(){
		return getCurrentConfig() == null? null : getCurrentConfig().getNewsChannelList();
	}
	
	public List<ChannelListModel> getGiftChannelList(){
		return getCurrentConfig() == null? null : getCurrentConfig().getGiftsChannelList();
	}
	
	public List<ChannelListModel> getImageChannelList(){
		return getCurrentConfig() == null? null : getCurrentConfig().getImageChannelList();
	}
	
	public List<ChannelListModel> getRanksChannelList(){
		return getCurrentConfig() == null? null : getCurrentConfig().getRanksChannelList();
	}
	
	public List<ChannelListModel> getVideoChannelList(){
		return getCurrentConfig() == null? null : getCurrentConfig().getVideoChannelList();
	}
	
	public List<ChannelListModel> getDiscoverChannelList(){
		return getCurrentConfig() == null? null : getCurrentConfig().getDiscoversChannelList();
	}
	
	public List<ChannelListModel> getLivetvsChannelList(){
		return getCurrentConfig() == null? null : getCurrentConfig().getLivetvsChannelList();
	}
	
	public List<ChannelListModel> getForumsChannelList(){
		return getCurrentConfig() == null? null : getCurrentConfig().getForumsChannelList();
	}
	
	public List<String> getReportList(){
		return getCurrentConfig() == null? null : getCurrentConfig().getReportList();
	}
}
