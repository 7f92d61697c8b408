/*
 * Holds one request's options as plain fields with defaults: a get over http, data parsed into one
 * object and a 15-second time-out, with parsing, network and async on and every other flag off.
 * Most options have a canonical setter that the alias setters call, so an override of that setter
 * covers all its names; setSecure is the exception and writes httpMethod itself. Three aliases
 * invert their argument. The handler, option object and credit callback are transient and read
 * back as null after serialization.
 */
package com.sina.engine.base.net.config;

import com.sina.engine.base.enums.HttpMethodEnum;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;

import java.io.Serializable;

/**
 * Options of one request: how it is sent, what its "data" is parsed into, and where its result is
 * kept. Several setters are other names of the same option, as the callers name them.
 */
public class HttpRequestConfig implements Serializable {

	/**
	 * Pinned so a stored config stays readable across compatible field changes; each alias
	 * subclass pins its own.
	 */
	private static final long serialVersionUID = 1L;

	private HttpTypeEnum httpType = HttpTypeEnum.get;

	private HttpMethodEnum httpMethod = HttpMethodEnum.HTTP;

	private ReturnDataClassTypeEnum returnDataClassType = ReturnDataClassTypeEnum.object;

	/**
	 * Null until set; it names the class that each parsed instance or list element is built as.
	 */
	private Class<?> returnModelClass;

	/** 读本地缓存：a task that reads the database hands the request callback the read */
	private boolean useCache;

	/** 网络结果存数据库：the request callback's write runs after a successful network result */
	private boolean saveToDb;

	/** 网络结果存内存 */
	private boolean saveToMemory;

	/** 超时时间，单位为秒 */
	private long timeOut = 15;

	/**
	 * A flag, unrelated to the timeOut duration despite the near name; only setTimedOut writes it.
	 */
	private boolean timedOut;

	private boolean retry;

	private boolean encrypt;

	private boolean autoRefresh;

	private boolean forceRefresh;

	private boolean needLogin;

	private boolean needSign;

	private boolean showLoading;

	/** When false, the response text is handed over as the return model, unparsed. */
	private boolean parseResult = true;

	private boolean checkResult;

	/**
	 * Default true: a fresh config allows the network until setNetEnabled(false) or
	 * setCacheOnly(true).
	 */
	private boolean netEnabled = true;

	private boolean loadMore;

	private boolean flag;

	private long cacheTime;

	private int invalidValue;

	/**
	 * Default true, so a config left alone reports async even when no caller set it.
	 */
	private boolean async = true;

	private boolean compress;

	/**
	 * Transient, as are requestOption and userCreditCallback: serialization skips them and a
	 * read-back copy holds null.
	 */
	private transient Object responseHandler;

	private transient Object requestOption;

	private boolean showExtension;

	private boolean falseCache;

	private boolean delayed;

	private transient TaskCallback userCreditCallback;

	public HttpTypeEnum getHttpType() {
		return httpType;
	}

	public void setHttpType(HttpTypeEnum httpType) {
		this.httpType = httpType;
	}

	public HttpMethodEnum getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(HttpMethodEnum httpMethod) {
		this.httpMethod = httpMethod;
	}

	/**
	 * true sends the request over https (HttpMethodEnum.HTTPS).
	 */
	public void setSecure(boolean secure) {
		// Writes the field directly, not through setHttpMethod, so an override of that setter
		// misses this path; false always means HTTP, not the earlier value.
		this.httpMethod = secure ? HttpMethodEnum.HTTPS : HttpMethodEnum.HTTP;
	}

	public ReturnDataClassTypeEnum getReturnDataClassType() {
		return returnDataClassType;
	}

	public void setReturnDataClassType(ReturnDataClassTypeEnum returnDataClassType) {
		this.returnDataClassType = returnDataClassType;
	}

	public void setReturnDataType(ReturnDataClassTypeEnum returnDataClassType) {
		// This and setReturnType delegate rather than write the field, so they follow any override
		// of the canonical setter.
		setReturnDataClassType(returnDataClassType);
	}

	public void setReturnType(ReturnDataClassTypeEnum returnDataClassType) {
		setReturnDataClassType(returnDataClassType);
	}

	public Class<?> getReturnModelClass() {
		return returnModelClass;
	}

	public void setReturnModelClass(Class<?> returnModelClass) {
		this.returnModelClass = returnModelClass;
	}

	public void setReturnClass(Class<?> returnModelClass) {
		// Both class aliases go through setReturnModelClass; passing null clears the class.
		setReturnModelClass(returnModelClass);
	}

	public void setReturnDataClass(Class<?> returnModelClass) {
		setReturnModelClass(returnModelClass);
	}

	public boolean isUseCache() {
		return useCache;
	}

	public void setUseCache(boolean useCache) {
		// Ten names end here: this setter and the nine aliases below. The last call wins, so
		// setCacheFirst(true) then setNeedCache(false) leaves the database read off.
		this.useCache = useCache;
	}

	public void setCacheEnabled(boolean useCache) {
		setUseCache(useCache);
	}

	public void setReadCache(boolean useCache) {
		setUseCache(useCache);
	}

	public void setLoadCache(boolean useCache) {
		setUseCache(useCache);
	}

	public void setCacheable(boolean useCache) {
		setUseCache(useCache);
	}

	public void setCacheFirst(boolean useCache) {
		setUseCache(useCache);
	}

	public void setReadCacheFirst(boolean useCache) {
		setUseCache(useCache);
	}

	public void setUseFileCache(boolean useCache) {
		setUseCache(useCache);
	}

	public void setLoadLocalFirst(boolean useCache) {
		setUseCache(useCache);
	}

	public void setNeedCache(boolean useCache) {
		setUseCache(useCache);
	}

	public boolean isSaveToDb() {
		return saveToDb;
	}

	public void setSaveToDb(boolean saveToDb) {
		// The seven aliases below set this flag only; none touches saveToMemory, which has its own
		// pair of setters.
		this.saveToDb = saveToDb;
	}

	public void setSaveCache(boolean saveToDb) {
		setSaveToDb(saveToDb);
	}

	public void setWriteCache(boolean saveToDb) {
		setSaveToDb(saveToDb);
	}

	public void setSaveCacheEnabled(boolean saveToDb) {
		setSaveToDb(saveToDb);
	}

	public void setSaveDb(boolean saveToDb) {
		setSaveToDb(saveToDb);
	}

	public void setCacheResult(boolean saveToDb) {
		setSaveToDb(saveToDb);
	}

	public void setRequestPersistentCache(boolean saveToDb) {
		setSaveToDb(saveToDb);
	}

	public void setSaveResult(boolean saveToDb) {
		setSaveToDb(saveToDb);
	}

	public boolean isSaveToMemory() {
		return saveToMemory;
	}

	public void setSaveToMemory(boolean saveToMemory) {
		this.saveToMemory = saveToMemory;
	}

	/**
	 * Despite its name this only turns on storing into memory; it leaves useCache as it was.
	 */
	public void setUseMemoryCache(boolean saveToMemory) {
		setSaveToMemory(saveToMemory);
	}

	/**
	 * Connect and read time-out, in seconds.
	 */
	public long getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(long timeOut) {
		// Stored as given with no range check, so zero or a negative count is kept unchanged.
		this.timeOut = timeOut;
	}

	public void setTimeout(long timeOut) {
		setTimeOut(timeOut);
	}

	public void setTimeoutSeconds(long timeOut) {
		setTimeOut(timeOut);
	}

	/**
	 * One shared value, so this also changes the read time-out, not just connecting.
	 */
	public void setConnectTimeout(long timeOut) {
		setTimeOut(timeOut);
	}

	public boolean isTimedOut() {
		return timedOut;
	}

	public void setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
	}

	public boolean isRetry() {
		return retry;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	public void setRetryEnabled(boolean retry) {
		setRetry(retry);
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public void setEncryptEnabled(boolean encrypt) {
		setEncrypt(encrypt);
	}

	public void setEncrypted(boolean encrypt) {
		setEncrypt(encrypt);
	}

	/**
	 * Same flag as setEncrypt, with no separate decrypt switch: setDecryptEnabled(false) also
	 * turns encryption off.
	 */
	public void setDecryptEnabled(boolean encrypt) {
		setEncrypt(encrypt);
	}

	public boolean isAutoRefresh() {
		return autoRefresh;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public boolean isForceRefresh() {
		return forceRefresh;
	}

	public void setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
	}

	/**
	 * Both aliases set forceRefresh, which is independent of autoRefresh.
	 */
	public void setRefreshCache(boolean forceRefresh) {
		setForceRefresh(forceRefresh);
	}

	public void setForceNet(boolean forceRefresh) {
		setForceRefresh(forceRefresh);
	}

	public boolean isNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	/**
	 * This and the six aliases below all set needLogin; a later false from any of them undoes an
	 * earlier true.
	 */
	public void setAuthRequired(boolean needLogin) {
		setNeedLogin(needLogin);
	}

	public void setNeedToken(boolean needLogin) {
		setNeedLogin(needLogin);
	}

	public void setCarryUserInfo(boolean needLogin) {
		setNeedLogin(needLogin);
	}

	public void setUserRequest(boolean needLogin) {
		setNeedLogin(needLogin);
	}

	public void setNeedsAuth(boolean needLogin) {
		setNeedLogin(needLogin);
	}

	public void setLoginRequired(boolean needLogin) {
		setNeedLogin(needLogin);
	}

	public void setUseToken(boolean needLogin) {
		setNeedLogin(needLogin);
	}

	public boolean isNeedSign() {
		return needSign;
	}

	public void setNeedSign(boolean needSign) {
		this.needSign = needSign;
	}

	/**
	 * Two aliases, both through setNeedSign.
	 */
	public void setSignRequired(boolean needSign) {
		setNeedSign(needSign);
	}

	public void setNeedsSign(boolean needSign) {
		setNeedSign(needSign);
	}

	public boolean isShowLoading() {
		return showLoading;
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	public void setShowProgress(boolean showLoading) {
		setShowLoading(showLoading);
	}

	/**
	 * The tip and toast names share the one loading flag, so no call can enable one without the
	 * others.
	 */
	public void setShowTip(boolean showLoading) {
		setShowLoading(showLoading);
	}

	public void setShowToast(boolean showLoading) {
		setShowLoading(showLoading);
	}

	public void setNeedToast(boolean showLoading) {
		setShowLoading(showLoading);
	}

	public void setLoadingEnabled(boolean showLoading) {
		setShowLoading(showLoading);
	}

	/**
	 * Inverted: setSilent(true) stores false, and setSilent(false) turns loading on even if
	 * nothing asked for it.
	 */
	public void setSilent(boolean silent) {
		setShowLoading(!silent);
	}

	public boolean isParseResult() {
		return parseResult;
	}

	public void setParseResult(boolean parseResult) {
		this.parseResult = parseResult;
	}

	/**
	 * Four aliases, all through setParseResult, so setParseJson(false) has the same effect as
	 * setParseResult(false).
	 */
	public void setNeedParse(boolean parseResult) {
		setParseResult(parseResult);
	}

	public void setParseEnabled(boolean parseResult) {
		setParseResult(parseResult);
	}

	public void setParseJson(boolean parseResult) {
		setParseResult(parseResult);
	}

	public void setParseResponse(boolean parseResult) {
		setParseResult(parseResult);
	}

	public boolean isCheckResult() {
		return checkResult;
	}

	public void setCheckResult(boolean checkResult) {
		this.checkResult = checkResult;
	}

	public void setNeedCheck(boolean checkResult) {
		setCheckResult(checkResult);
	}

	public boolean isNetEnabled() {
		return netEnabled;
	}

	/**
	 * Canonical setter for the five aliases below and for setCacheOnly, which passes the inverse.
	 */
	public void setNetEnabled(boolean netEnabled) {
		this.netEnabled = netEnabled;
	}

	public void setNetworkEnabled(boolean netEnabled) {
		setNetEnabled(netEnabled);
	}

	public void setLoadFromNet(boolean netEnabled) {
		setNetEnabled(netEnabled);
	}

	public void setUseNetwork(boolean netEnabled) {
		setNetEnabled(netEnabled);
	}

	public void setRequestNeedNet(boolean netEnabled) {
		setNetEnabled(netEnabled);
	}

	public void setCheckNetwork(boolean netEnabled) {
		setNetEnabled(netEnabled);
	}

	public void setCacheOnly(boolean cacheOnly) {
		// Inverted: setCacheOnly(true) stores false, and setCacheOnly(false) turns the network
		// back on, undoing an earlier setNetEnabled(false).
		setNetEnabled(!cacheOnly);
	}

	public boolean isLoadMore() {
		return loadMore;
	}

	public void setLoadMore(boolean loadMore) {
		this.loadMore = loadMore;
	}

	/**
	 * Named with get rather than is, unlike the other boolean getters.
	 */
	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * How long, in seconds, a kept result stays fresh.
	 */
	public long getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(long cacheTime) {
		// Stored as given; the default 0 stands until a caller sets a time.
		this.cacheTime = cacheTime;
	}

	public int getInvalidValue() {
		return invalidValue;
	}

	public void setInvalidValue(int invalidValue) {
		this.invalidValue = invalidValue;
	}

	public TaskCallback getUserCreditCallback() {
		return userCreditCallback;
	}

	/**
	 * Also told of the finished task, after the task's own callback.
	 */
	public void setUserCreditCallback(TaskCallback userCreditCallback) {
		this.userCreditCallback = userCreditCallback;
	}

	/**
	 * The task manager always runs a task on its own threads and tells the callback on the main
	 * thread; these are kept for the callers that set them.
	 */
	public boolean isAsync() {
		return async;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public void setSyncEnabled(boolean sync) {
		// Inverted: setSyncEnabled(true) stores async false.
		setAsync(!sync);
	}

	public void setCallbackOnUiThread(boolean onUiThread) {
		// Not inverted: true stores true, so setCallbackOnUiThread(true) and setSyncEnabled(false)
		// leave the same value.
		setAsync(onUiThread);
	}

	public void setCallbackOnMain(boolean onUiThread) {
		setAsync(onUiThread);
	}

	public boolean isCompress() {
		return compress;
	}

	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	/**
	 * Both aliases go through setCompress.
	 */
	public void setGzipEnabled(boolean compress) {
		setCompress(compress);
	}

	public void setCompressEnabled(boolean compress) {
		setCompress(compress);
	}

	/**
	 * Options some callers set that the task manager does not read.
	 */
	public void setShowExtension(boolean showExtension) {
		this.showExtension = showExtension;
	}

	public void setRequestFalseCache(boolean falseCache) {
		this.falseCache = falseCache;
	}

	public void setDelayed(boolean delayed) {
		this.delayed = delayed;
	}

	public void setRequestOption(Object requestOption) {
		this.requestOption = requestOption;
	}

	public Object getResponseHandler() {
		return responseHandler;
	}

	/**
	 * Kept as Object with no type check, so whoever reads it must cast it.
	 */
	public void setResponseHandler(Object responseHandler) {
		this.responseHandler = responseHandler;
	}
}
