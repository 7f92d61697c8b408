package com.android.overlay;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Lifecycle hub of the application. It is built with the names of two string arrays
 * ("R.array.managers", "R.array.tables"); onCreate loads every class they name, whose static
 * blocks register their instances through addManager, and then calls the managers' hooks:
 * onStart on the UI thread, onLoad on the background thread, then onInitialized on the UI thread
 * and onTimer once a second. requestToClear calls onClear, onTerminate calls onClose. A manager
 * registered after start gets the hooks already given to the others.
 */
public class RunningEnvironment {

	private static final String LOG_TAG = "ENV";

	/** Interval of the onTimer calls, in milliseconds. */
	private static final long TIMER_INTERVAL = 1000;

	protected static RunningEnvironment instance;

	private final String managersArray;
	private final String tablesArray;

	private Application application;
	private final Handler handler;
	private final ExecutorService backgroundExecutor;

	/** Registered managers, in order of registration. */
	private final List<Object> managers = new CopyOnWriteArrayList<Object>();

	/** UI listeners by the type they were added under. */
	private final Map<Class<?>, List<Object>> uiListeners = new HashMap<Class<?>, List<Object>>();

	private volatile boolean started;
	private volatile boolean initialized;
	private volatile boolean closed;

	private final Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			if (closed) {
				return;
			}
			callHook(OnTimerListener.class);
			handler.postDelayed(this, TIMER_INTERVAL);
		}
	};

	public RunningEnvironment(String managersArray, String tablesArray) {
		this.managersArray = managersArray;
		this.tablesArray = tablesArray;
		this.handler = new Handler(Looper.getMainLooper());
		this.backgroundExecutor = Executors
				.newSingleThreadExecutor(new ThreadFactory() {
					@Override
					public Thread newThread(Runnable runnable) {
						Thread thread = new Thread(runnable, "Background");
						thread.setDaemon(true);
						return thread;
					}
				});
		// Managers register once, when their class loads: a new environment takes them over.
		if (instance != null) {
			managers.addAll(instance.managers);
		}
		instance = this;
	}

	public static RunningEnvironment getInstance() {
		return instance;
	}

	/**
	 * Loads the managers and tables the arrays name, then starts them.
	 */
	public void onCreate(Application application) {
		this.application = application;
		instance = this;
		loadClasses(managersArray);
		loadClasses(tablesArray);
		Log.d(LOG_TAG, "onCreate: " + managers.size() + " managers"); //$NON-NLS-1$
		// Managers added from here on get their hooks from addManager, not from these passes.
		final List<Object> loaded = new ArrayList<Object>(managers);
		started = true;
		callHook(OnStartListener.class);
		runInBackground(new Runnable() {
			@Override
			public void run() {
				callHookOnRegistered(OnLoadListener.class, loaded);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callHookOnRegistered(OnInitializedListener.class, loaded);
						initialized = true;
						handler.postDelayed(timerRunnable, TIMER_INTERVAL);
					}
				});
			}
		});
	}

	/**
	 * Calls the hook of type hookType on every manager implementing it; a manager that throws is
	 * logged and the others are still called.
	 */
	protected void callHook(Class<?> hookType) {
		for (Object manager : getManagers(hookType)) {
			callHook(hookType, manager);
		}
	}

	/**
	 * Calls the hook on each of the given managers that is still registered.
	 */
	private void callHookOnRegistered(Class<?> hookType, List<Object> candidates) {
		for (Object manager : candidates) {
			if (managers.contains(manager)) {
				callHook(hookType, manager);
			}
		}
	}

	protected void callHook(Class<?> hookType, Object manager) {
		if (!hookType.isInstance(manager)) {
			return;
		}
		try {
			if (hookType == OnStartListener.class) {
				((OnStartListener) manager).onStart();
			} else if (hookType == OnLoadListener.class) {
				((OnLoadListener) manager).onLoad();
			} else if (hookType == OnInitializedListener.class) {
				((OnInitializedListener) manager).onInitialized();
			} else if (hookType == OnTimerListener.class) {
				((OnTimerListener) manager).onTimer();
			} else if (hookType == OnClearListener.class) {
				((OnClearListener) manager).onClear();
			} else if (hookType == OnCloseListener.class) {
				((OnCloseListener) manager).onClose();
			}
		} catch (RuntimeException e) {
			Log.e(LOG_TAG, hookType.getSimpleName() + " failed in " + manager, e); //$NON-NLS-1$
		} catch (LinkageError e) {
			Log.e(LOG_TAG, hookType.getSimpleName() + " failed in " + manager, e); //$NON-NLS-1$
		}
	}

	public void onTerminate() {
		closed = true;
		handler.removeCallbacks(timerRunnable);
		callHook(OnCloseListener.class);
		backgroundExecutor.shutdown();
	}

	public void onLowMemory() {
		Log.d(LOG_TAG, "onLowMemory"); //$NON-NLS-1$
	}

	public void onTrimMemory(int level) {
		Log.d(LOG_TAG, "onTrimMemory[" + level + "]"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Loads each class named in the string array called arrayName ("R.array.xxx"); a name that
	 * cannot be loaded is logged and skipped.
	 */
	protected void loadClasses(String arrayName) {
		if (arrayName == null) {
			return;
		}
		int id = getResId(arrayName);
		if (id == 0) {
			Log.w(LOG_TAG, "no array " + arrayName); //$NON-NLS-1$
			return;
		}
		for (String className : application.getResources().getStringArray(id)) {
			try {
				Class.forName(className.trim(), true, getClass().getClassLoader());
			} catch (ClassNotFoundException e) {
				Log.w(LOG_TAG, "no class " + className, e); //$NON-NLS-1$
			} catch (LinkageError e) {
				Log.w(LOG_TAG, "cannot load " + className, e); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Registers a manager once. A manager registered after start gets onStart and, in turn,
	 * onLoad and onInitialized.
	 */
	public void addManager(final Object manager) {
		if (manager == null || managers.contains(manager)) {
			return;
		}
		managers.add(manager);
		if (!started) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callHook(OnStartListener.class, manager);
				runInBackground(new Runnable() {
					@Override
					public void run() {
						callHook(OnLoadListener.class, manager);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callHook(OnInitializedListener.class, manager);
							}
						});
					}
				});
			}
		});
	}

	public void removeManager(Object manager) {
		if (manager != null) {
			managers.remove(manager);
		}
	}

	/**
	 * Registered managers that are instances of cls, in order of registration.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getManagers(Class<? extends T> cls) {
		List<T> result = new ArrayList<T>();
		for (Object manager : managers) {
			if (cls.isInstance(manager)) {
				result.add((T) manager);
			}
		}
		return result;
	}

	public <T> void addUIListener(Class<T> cls, T listener) {
		if (listener == null) {
			return;
		}
		synchronized (uiListeners) {
			List<Object> list = uiListeners.get(cls);
			if (list == null) {
				list = new ArrayList<Object>();
				uiListeners.put(cls, list);
			}
			if (!list.contains(listener)) {
				list.add(listener);
			}
		}
	}

	public <T> void removeUIListener(Class<T> cls, T listener) {
		synchronized (uiListeners) {
			List<Object> list = uiListeners.get(cls);
			if (list != null) {
				list.remove(listener);
			}
		}
	}

	/**
	 * A copy of the listeners added under cls, so a listener may remove itself while called.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getUIListeners(Class<? extends T> cls) {
		synchronized (uiListeners) {
			List<Object> list = uiListeners.get(cls);
			if (list == null) {
				return Collections.emptyList();
			}
			return (List<T>) new ArrayList<Object>(list);
		}
	}

	public Application getApplication() {
		return application;
	}

	public Context getApplicationContext() {
		return application;
	}

	public Resources getResources() {
		return application.getResources();
	}

	/**
	 * Id of a resource named as in code, "R.type.name"; 0 if there is none.
	 */
	public int getResId(String name) {
		return Environment.getResId(application, name);
	}

	public String getString(String name) {
		return application.getString(getResId(name));
	}

	public String getString(int resId) {
		return application.getString(resId);
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}

	public void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

	public void removeCallback(Runnable runnable) {
		handler.removeCallbacks(runnable);
	}

	public void runInBackground(Runnable runnable) {
		backgroundExecutor.execute(runnable);
	}

	/**
	 * Calls onClear of every manager implementing it, on the background thread.
	 */
	public void requestToClear() {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				callHook(OnClearListener.class);
			}
		});
	}
}
