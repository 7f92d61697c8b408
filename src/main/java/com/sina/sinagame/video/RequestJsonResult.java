/*
 * Acts as a generic JSON response callback: the reply is bound to a model class with fastjson,
 * optionally prepared, then routed by the model's own legality flags and status to exactly one
 * listener callback on the UI thread. When a request fails or the reply is unusable and fallback
 * is enabled, it serves a model cached in GenericStorage, a static per-class map whose entries
 * expire after a lifetime. Subclasses can hook page counting, the prepared id and a database load,
 * all of which do nothing in the base class.
 */
package com.sina.sinagame.video;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.AjaxCallBack;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class RequestJsonResult<T> extends AjaxCallBack<JSONObject>{

    OnGenericResponseListener<T> listener=null;
	boolean append,loadStoredWhenFail;
    Class<T> classOfT = null;
	
	/**
	 * Milliseconds a stored model stays valid; the default of 0 means an entry expires as soon as
	 * the clock moves past the millisecond it was stored.
	 */
	private long cacheLifeTime = 0;
    
	public RequestJsonResult(OnGenericResponseListener<T> listener, boolean useCacheOrStoreWhenFail, boolean isAppendData, Class<T> classOfT) {
        this.loadStoredWhenFail=useCacheOrStoreWhenFail;
        this.append=isAppendData;
        this.listener=listener;
        this.classOfT = classOfT;
    }

    @Override
    public void onSuccess(JSONObject data) {
    	Log.d("GENERIC", "onSuccess");
    	 
    	 T model = null;
		String status = null;

		// These stay null for models that are not legalable, so such models never reach the "200"
		// branches below and fall through to stored data or an error.
		Boolean isLegal = null, hasMore = null, noMore = null, isEmpty = null;
        if(data != null){
        	try {
				// Any exception from parsing, prepare() or the flag calls sets model to null,
				// which is reported as a JSON error.
				model = JSON.parseObject(data.toString(), classOfT);
				if(model instanceof preparable){
            		((preparable) model).prepare();
            		getPrepare(((preparable) model).getPrepared());
            	}
				if(model instanceof legalable){
					isLegal = ((legalable) model).isLegal();
					hasMore = ((legalable) model).hasMore();
					noMore = ((legalable) model).isNoMore();
					isEmpty = ((legalable) model).isEmpty();
					status =  ((legalable) model).httpStatus();
				}
				
				
			} catch (Exception e) {
				model = null;
			}
        }
        // Branches are tried in order: fresh page, appended page, exhausted append, empty first
        // page, stored fallback, error. For example, with append false, isLegal true and status
        // "200", the model is cached (when fallback is on) and delivered.
        if (model == null) {
			onJsonError(listener, append);
		} 
        else if (!append && model != null && isLegal != null && isLegal && String.valueOf(200).equalsIgnoreCase(status)) {
			Log.d("GENERIC", "requestGenericData["+classOfT+"]["+status+"]");
			if (loadStoredWhenFail && model instanceof storable) {
				prepareStore(model, classOfT, false);
				((storable) model).store(false);
			}

			onPageAdd();
			onJsonReceived(listener, model, false);
		} else if (append && model != null && hasMore != null && hasMore && String.valueOf(200).equalsIgnoreCase(status)) {
			Log.d("GENERIC", "appendGenericData["+classOfT+"]["+status+"]");
			if (loadStoredWhenFail && model instanceof storable) {
				prepareStore(model, classOfT, true);
				((storable) model).store(true);
			}
			onPageAdd();
			onJsonReceived(listener, model, true);
		} else if (append && model != null && noMore != null && noMore && String.valueOf(200).equalsIgnoreCase(status)) {
			Log.d("GENERIC", "exhaustGenericData["+classOfT+"]["+status+"]");
			onJsonDriedUp(listener, append);

		} else if (!append && model != null && isEmpty != null && isEmpty && String.valueOf(200).equalsIgnoreCase(status)) {
			Log.d("GENERIC", "noGenericData["+classOfT+"]["+status+"]");
			onJsonNoData(listener);
			
		} else if (loadStoredWhenFail) {
			Log.d("GENERIC", "loadStoredGenericData["+classOfT+"]["+status+"]");
			// Returns null whenever append is true, so appends always go to the background
			// database load.
			T stored = onJsonLoadStored(classOfT, listener, append);
			if (stored == null) {
				RunningEnvironment.getInstance().runInBackground(new Runnable() {
							@Override
							public void run() {
								final T t = asyncLoadDatabase(classOfT);
								if (t != null) {
									onPageAdd();
								}
								// Runs even when nothing was loaded, so the listener can receive a
								// null model.
								onJsonReceived(listener, t, append);

							}
						});

			} else {
				onPageAdd();
				// A stored model is delivered as a fresh page regardless of the append flag.
				onJsonReceived(listener, stored, false);
			}

		} else {
			Log.d("GENERIC", "errorGenericData["+classOfT+"]["+status+"]");
			onJsonError(listener, append);
		}
    }

    /**
     * Hook called just before a model is delivered; subclasses can use it to advance a page
     * counter.
     */
    protected void onPageAdd() {
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		Log.d("GENERIC", "onFailure["+strMsg+"]");
		if (loadStoredWhenFail) {
			Log.d("GENERIC", "loadStoredGenericData["+classOfT+"]");
			T stored = onJsonLoadStored(classOfT, listener, append);
			if (stored == null) {
				
				RunningEnvironment.getInstance().runInBackground(new Runnable() {
							@Override
							public void run() {
								final T t = asyncLoadDatabase(classOfT);
								if (t != null) {
									onPageAdd();
								}
								onJsonReceived(listener, t, append);
								
							}
						});

			} else {
				onPageAdd();
				onJsonReceived(listener, stored, false);
			}

		}else {
			// A timeout is recognised only by the failure message containing "timed out"; other
			// failures become errors.
			if(strMsg!=null&&strMsg.contains("timed out")){
				Log.d("GENERIC", "timeoutGenericData["+classOfT+"]");
				onJsonTimeout(listener, append);
			}else{
				Log.d("GENERIC", "errorGenericData["+classOfT+"]");
				onJsonError(listener, append);
			}
		}

	}

    public static interface OnGenericResponseListener<T> {
        public abstract void onReceived(T model, boolean isAppendData);
        public void onTimeout(boolean isAppendData);
        public void onError(boolean isAppendData);
        public void onLoading(long loaded, long total);
        public void onDriedUp(boolean isAppendData);
       public void onNoData();
    }
    //implement if the model is able to prepare some params after JSON assignment
    public static interface preparable {
    	public void prepare();
    	public String getPrepared();
    }
    /**
     * implement if the model can tell whether its data is legal
     */
    public static interface legalable {
        public boolean isLegal();
        public boolean hasMore();
        public boolean isNoMore();
        public boolean isEmpty();
        public String httpStatus();
    }
    /**
     * implement if the model is able to store itself
     */
    public static interface storable {
        public void store(boolean isAppendData);
    }


    public void setCacheLifeTime(long lifeTime) {
        cacheLifeTime = lifeTime;
    }

    protected long getCacheLifeTime() {
        return cacheLifeTime;
    }
    /**
     * Receives getPrepared() from a preparable model; the base class ignores it.
     */
    protected void getPrepare(String preparedId){
    	
    }
    
    protected void prepareStore(T model,Class<T> classB,boolean isAppendData) {
        Log.d("GENERIC", "prepareStore: " + classB.toString());
        // Only non-append results are cached, so the map always holds the first page for a class.
        if (model != null && !isAppendData) {
            GenericStorage.storeModel(classB, model,getCacheLifeTime());

        }
    }

    /**
     * Base version loads nothing; the fallback then reports a null model.
     */
    protected T asyncLoadDatabase(Class<T> classB) {

    	return null;

    }

    protected T onJsonLoadStored(Class<T> classB,OnGenericResponseListener<T> listener,boolean isAppendData) {
        Log.d("GENERIC", "onJsonLoadStored: " + classB.toString());
        T t = null;
        // Appended pages never read the map, matching prepareStore, which never writes them.
        if(classB != null && !isAppendData){
        	t = GenericStorage.getStoredModel(classB);
        }
		return t;

    }

    protected void onJsonReceived(final OnGenericResponseListener<T> listener,
								  final T t, final boolean isAppendData)
    {
		// Each listener notification is posted to the UI thread and skipped if the listener is
		// null.
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(listener != null){
					listener.onReceived(t, isAppendData);
				}
			}
		});
    	
    }

	protected void onJsonTimeout(final OnGenericResponseListener<T> listener,
			final boolean isAppendData) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(listener != null){
					listener.onTimeout(isAppendData);
				}
			}
		});

	}

	protected void onJsonError(final OnGenericResponseListener<T> listener,
			final boolean isAppendData) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(listener != null){
					listener.onError(isAppendData);
				}
			}
		});

	}

    protected void onJsonDriedUp(final OnGenericResponseListener<T> listener,final boolean isAppendData) {
    	RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(listener != null){
					listener.onDriedUp(isAppendData);
				}
			}
		});
		
    }
    
    protected void onJsonNoData(final OnGenericResponseListener<T> listener) {
    	RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(listener != null){
					listener.onNoData();
				}
			}
		});
		
    }

	public static class GenericStorage {

		/**
		 * Holds one entry per model class; a new store replaces the previous model of that class.
		 */
		static ConcurrentHashMap<Class<?>, GenericHolder<?>> stores = new ConcurrentHashMap<Class<?>, GenericHolder<?>>();

		// 存放Generic对象
		public static final <T> void storeModel(Class<T> t, T model,
				long cacheLifeTime) {

			// Every store and lookup first purges all expired entries of every class, so stale
			// models do not pile up.
			long current = new Date().getTime();

			Iterator<Map.Entry<Class<?>, GenericHolder<?>>> iterator = stores
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Class<?>, GenericHolder<?>> next = iterator.next();
				GenericHolder<?> value = next.getValue();
				if (value.isExpired(current)) {
					Log.d("GENERIC", "expired:" + next.getKey().toString());
					iterator.remove();
				}
			}

			stores.put(t, new GenericHolder<T>(model, cacheLifeTime));
		}

		// 获取一个可用的Generic对象
		public static final <T> T getStoredModel(Class<T> t) {
			long current = new Date().getTime();

			Iterator<Map.Entry<Class<?>, GenericHolder<?>>> iterator = stores
					.entrySet().iterator();

			while (iterator.hasNext()) {

				Map.Entry<Class<?>, GenericHolder<?>> next = iterator.next();
				GenericHolder<?> value = next.getValue();
				if (value.isExpired(current)) {
					Log.d("GENERIC", "expired:" + next.getKey().toString());
					iterator.remove();
				}
			}

			// Unchecked cast: it holds only because storeModel puts values under their own class
			// key.
			GenericHolder<T> holder = (GenericHolder<T>) stores.get(t);
			T model = null;
			try {
				model = null != holder ? holder.getGeneric() : null;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (model == null) {
				Log.d("GENERIC", "NoneInMap: " + t.toString());
			} else {
				Log.d("GENERIC", "findStoredInMap: " + model);
			}
			return model;

		}
	}

	public static class GenericHolder<T> {

		private T t;

		private final long timeout;

		/**
		 * Used only by the one-argument constructor: 30000 ms, i.e. 30 seconds.
		 */
		private static long DefaultCacheLifeTime = 30000;

		public GenericHolder(T model) {
			t = model;
			timeout = new Date().getTime() + DefaultCacheLifeTime;
		}

		public GenericHolder(T model, long cacheLifeTime) {

			t = model;
			// A negative lifetime is clamped to 0. For example, stored at 1000 ms with lifetime
			// 500, the timeout is 1500.
			timeout = new Date().getTime()
					+ (cacheLifeTime < 0 ? 0 : cacheLifeTime);

		}

		public boolean isExpired(long current) {
			// Strictly greater, so the entry is still valid at the timeout millisecond itself
			// (1500 in the example above) and expired from 1501.
			return current > timeout;

		}

		public T getGeneric() {
			return t;
		}
	}

}
