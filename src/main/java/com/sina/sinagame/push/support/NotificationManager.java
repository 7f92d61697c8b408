/*
 * Posts Android status-bar notifications for registered providers through one shared instance that
 * registers itself with RunningEnvironment as a manager. Providers are kept in registration order.
 * addNotifications and removeNotifications find the provider's index in that list, then either
 * keep one notification per provider (SINGLE) or post one per item under ids taken from a counter
 * (MULTI). onInitialized posts or cancels a silent ongoing notification depending on a setting,
 * and onClose cancels every notification the app posted. Sound comes from the provider, and lights
 * and vibration come from SettingsManager. Vibration can instead run directly through a
 * main-thread handler rather than the notification defaults.
 */
package com.sina.sinagame.push.support;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.android.overlay.OnCloseListener;
import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.manager.SettingsManager;
import com.sina.sinagame.push.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class NotificationManager implements OnCloseListener, OnInitializedListener, OnLoadListener, Runnable {

	protected static final long VIBRATION_DURATION = 500;

	public static final int PERSISTENT_NOTIFICATION_ID = 1;

	protected static final int CHAT_NOTIFICATION_ID = 2;

	protected static final int BASE_NOTIFICATION_PROVIDER_ID = 233492737;

	protected static final int MAX_NOTIFICATION_TEXT = 80;

	/**
	 * Created when the class loads. The constructor calls getSystemService on RunningEnvironment's
	 * application context, so the environment must already hold a context before this class is
	 * first used.
	 */
	protected static NotificationManager instance = new NotificationManager();

	static {
		// Static initializers run in order, so the instance field is already set when it is
		// registered here.
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static NotificationManager getInstance() {
		return instance;
	}

	/**
	 * SINGLE keeps one notification per provider and MULTI posts one per item. setShowType ignores
	 * null, so this field is never null.
	 */
	protected ShowType mShowType = ShowType.SINGLE;

	/**
	 * Next id handed out in MULTI mode. It starts at the provider base id and grows by one on each
	 * MULTI addNotifications call.
	 */
	protected int mId = BASE_NOTIFICATION_PROVIDER_ID;

	protected final android.app.NotificationManager notificationManager;

	protected final Notification persistentNotification;

	/**
	 * Bound to the main looper so the vibration runnables run on the UI thread, whatever thread
	 * posts a notification.
	 */
	protected final Handler handler = new Handler(Looper.getMainLooper());

	public void setShowType(ShowType showType) {
		if (null != showType) {
			mShowType = showType;
		}
	}

	/**
	 * A provider's index here is its SINGLE-mode id offset and the lookup key for add and remove,
	 * so registration order fixes the ids. indexOf compares with equals.
	 */
	protected final List<NotificationProvider<? extends NotificationItem>> providers = new ArrayList<NotificationProvider<? extends NotificationItem>>();

	protected final long startTime = System.currentTimeMillis();

	protected final PendingIntent clearNotifications;

	protected NotificationManager() {
		final RunningEnvironment environment = RunningEnvironment.getInstance();
		this.notificationManager = (android.app.NotificationManager) environment.getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.persistentNotification = new Notification();

		// Attached as the deleteIntent of every item notification. Request code 0 and flags 0 make
		// all of them share this one PendingIntent, built from createClearNotificationsIntent.
		this.clearNotifications = PendingIntent.getActivity(environment.getApplicationContext(), 0,
				createClearNotificationsIntent(environment.getApplicationContext()), 0);
	}

	/**
	 * Builds an Intent for the activity whose class name RunningEnvironment returns for the
	 * notification_clear key. If no such class exists, it prints the stack trace and returns null.
	 * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from outside any activity
	 * task.
	 */
	public Intent createClearNotificationsIntent(Context context) {
		Intent clearNotificationsIntent = null;
		try {
			clearNotificationsIntent = new Intent(context, Class
					.forName(RunningEnvironment.getInstance().getString("R.string.notification_clear")));
			clearNotificationsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clearNotificationsIntent;
	}

	@Override
	public void onLoad() {
		// do nothing
	}

	@Override
	public void onInitialized() {
		// Posts or cancels the persistent notification once the environment reports
		// initialization.
		runPersistentNotification();
	}

	/**
	 * An equal provider already in the list is not added again, so repeated calls keep one entry
	 * and its first index.
	 */
	public void registerNotificationProvider(final NotificationProvider<? extends NotificationItem> provider) {
		if (this.providers.indexOf(provider) < 0) {
			this.providers.add(provider);
		}
	}

	/**
	 * In SINGLE mode the id is the base plus the provider index; for example, index 2 gives
	 * 233492739. The item shown is notify or, when notify is null, the provider's first item, and
	 * a provider with no items cancels that id. In MULTI mode notify must be non-null and receives
	 * a fresh id from mId. If neither the item nor the provider yields an intent, nothing is
	 * posted.
	 */
	public <T extends NotificationItem> void addNotifications(NotificationProvider<T> provider, T notify) {
		Notification notification = null;
		Intent intent = null;
		Log.d("NOTIFY", "addNotifications:");
		final int id = this.providers.indexOf(provider);
		if (id == -1) {
			Log.d("NOTIFY", "registerNotificationProvider() should be called from onLoaded() method.");
		} else {
			/**
			 * 计算出notifyId来
			 */
			if (ShowType.SINGLE == mShowType) {
				// 1:1 mirror: show only one notification
				final int notifyId = BASE_NOTIFICATION_PROVIDER_ID + id;
				Log.d("NOTIFY", "ShowType=" + mShowType.name() + ", id:" + notifyId);
				final Iterator<T> iterator = provider.getNotifications().iterator();

				if (!iterator.hasNext()) {
					Log.d("NOTIFY", "NotificationManager.cancel:" + notifyId);
					this.notificationManager.cancel(notifyId);
				} else {
					// The ticker stays null when notify is null, which also skips
					// setNotificationDefaults below, so showing the first item this way is silent.
					String ticker = null;
					if (notify == null) {
						notify = iterator.next();
					} else {
						ticker = notify.getTitle();
					}
					intent = notify.getIntent();

					if (null == intent) {
						Log.d("NOTIFY", "NotificationItem.getIntent() == null"
								+ " try get from NotificationProvider!");
						try {
							// Any exception from the provider is swallowed and treated as "no
							// intent".
							intent = provider.getIntent(notify);
						} catch (Exception e) {
						}
					}
					if (null == intent) {
						Log.d("NOTIFY", "NotificationProvider.getIntent() == null" + " exit!");
					} else {
						Log.d("NOTIFY", "ticker:" + ticker);
						// A non-positive provider icon falls back to the bundled default drawable.
						final int icon = provider.getIcon() > 0 ? provider.getIcon() : R.drawable.ic_stat_normal;
						notification = new Notification(icon, ticker, System.currentTimeMillis());
						// For providers that forbid clearing, the notification survives the user's
						// clear-all action.
						if (!provider.canClearNotifications()) {
							notification.flags |= Notification.FLAG_NO_CLEAR;
						}
						// Request code 0 with FLAG_UPDATE_CURRENT means a PendingIntent whose
						// Intent matches an existing one by action, data, type, component and
						// categories is reused, and its extras are replaced.
						setLatestEventInfo(notification, RunningEnvironment.getInstance().getApplicationContext(),
								notify.getTitle(), notify.getText(), PendingIntent.getActivity(RunningEnvironment
										.getInstance().getApplicationContext(), 0, intent,
										PendingIntent.FLAG_UPDATE_CURRENT));
						if (ticker != null) {
							setNotificationDefaults(notification, SettingsManager.eventsVibro(), provider.getSound(),
									provider.getStreamType());
						}
						// Dismissing the notification launches the clear activity built in the
						// constructor.
						notification.deleteIntent = this.clearNotifications;
						Log.d("NOTIFY", "notify:" + notify.getTitle() + ", " + notify.getText());
						notify(notifyId, notification);
					}
				}
			} else if (ShowType.MULTI == mShowType) {
				// non 1:1 mirror: show all notifications
				final int notifyId = mId++;
				Log.d("NOTIFY", "ShowType=" + mShowType.name() + ", id:" + notifyId);
				if (notify == null) {
					Log.d("NOTIFY", "ShowType=" + mShowType + ", but notify == null!!!");
				} else {
					// 绑定每个通知id
					notify.setNotifyId(notifyId);
					// notify now carries its id for removeNotifications. Here the ticker is always
					// the title, so any MULTI item with a title goes through the sound, vibration
					// and light settings.
					final String ticker = notify.getTitle();
					intent = notify.getIntent();
					if (null == intent) {
						Log.d("NOTIFY", "NotificationItem.getIntent() == null"
								+ " try get from NotificationProvider!");
						try {
							intent = provider.getIntent(notify);
						} catch (Exception e) {
						}
					}
					if (null == intent) {
						Log.d("NOTIFY", "NotificationProvider.getIntent() == null" + " exit!");
					} else {
						Log.d("NOTIFY", "ticker:" + ticker);
						final int icon = provider.getIcon() > 0 ? provider.getIcon() : R.drawable.ic_stat_normal;
						notification = new Notification(icon, ticker, System.currentTimeMillis());
						if (!provider.canClearNotifications()) {
							notification.flags |= Notification.FLAG_NO_CLEAR;
						}
						// Using notifyId as the request code gives each MULTI notification its own
						// PendingIntent, so FLAG_UPDATE_CURRENT does not replace another item's
						// extras.
						setLatestEventInfo(notification, RunningEnvironment.getInstance().getApplicationContext(),
								notify.getTitle(), notify.getText(), PendingIntent.getActivity(RunningEnvironment
										.getInstance().getApplicationContext(), notifyId, intent,
										PendingIntent.FLAG_UPDATE_CURRENT));
						if (ticker != null) {
							setNotificationDefaults(notification, SettingsManager.eventsVibro(), provider.getSound(),
									provider.getStreamType());
						}
						notification.deleteIntent = this.clearNotifications;
						Log.d("NOTIFY", "notify:" + notify.getTitle() + ", " + notify.getText());
						notify(notifyId, notification);
					}
				}
			}
		}
	}

	/**
	 * In SINGLE mode the passed item is replaced by the provider's first remaining item. That item
	 * is re-posted under the same id with no ticker and no alerts, and a provider with no items
	 * cancels the id. In MULTI mode the id that addNotifications stored in the item is cancelled.
	 */
	public <T extends NotificationItem> void removeNotifications(NotificationProvider<T> provider, T notify) {
		Notification notification = null;
		Intent intent = null;
		Log.d("NOTIFY", "removeNotifications:");
		final int id = this.providers.indexOf(provider);
		if (id == -1) {
			Log.d("NOTIFY", "registerNotificationProvider() should be called from onLoaded() method.");
		} else {
			if (ShowType.SINGLE == mShowType) {
				// 1:1 mirror: show only one notification
				final int notifyId = BASE_NOTIFICATION_PROVIDER_ID + id;
				Log.d("NOTIFY", "ShowType=" + mShowType.name() + ", id:" + notifyId);
				final Iterator<T> iterator = provider.getNotifications().iterator();
				if (!iterator.hasNext()) {
					Log.d("NOTIFY", "NotificationManager.cancel:" + notifyId);
					this.notificationManager.cancel(notifyId);
				} else {
					// A null ticker keeps this refresh quiet, and setNotificationDefaults is not
					// called on this path.
					final String ticker = null;
					notify = iterator.next();
					intent = notify.getIntent();

					if (null == intent) {
						Log.d("NOTIFY", "NotificationItem.getIntent() == null"
								+ " try get from NotificationProvider!");

						try {
							intent = provider.getIntent(notify);
						} catch (Exception e) {
						}
					}
					if (null == intent) {
						Log.d("NOTIFY", "NotificationProvider.getIntent() == null" + " exit!");
					} else {
						Log.d("NOTIFY", "ticker:" + ticker);
						final int icon = provider.getIcon() > 0 ? provider.getIcon() : R.drawable.ic_stat_normal;
						notification = new Notification(icon, ticker, System.currentTimeMillis());
						if (!provider.canClearNotifications()) {
							notification.flags |= Notification.FLAG_NO_CLEAR;
						}
						setLatestEventInfo(notification, RunningEnvironment.getInstance().getApplicationContext(),
								notify.getTitle(), notify.getText(), PendingIntent.getActivity(RunningEnvironment
										.getInstance().getApplicationContext(), 0, intent,
										PendingIntent.FLAG_UPDATE_CURRENT));
						notification.deleteIntent = this.clearNotifications;
						Log.d("NOTIFY", "notify:" + notify.getTitle() + ", " + notify.getText());
						notify(notifyId, notification);
					}
				}
			} else if (ShowType.MULTI == mShowType) {
				/**
				 * 当是多条通知显示的时候，调用取消单条取消掉单条通知
				 */
				Log.d("NOTIFY", "ShowType=" + mShowType.name() + ", id:" + id);
				if (notify == null) {
					Log.d("NOTIFY", "ShowType=" + mShowType + ", but notify == null!!!");
				} else {
					// This id is only meaningful for items that passed through addNotifications in
					// MULTI mode, which is where it gets set.
					final int notifyId = notify.getNotifyId();
					Log.d("NOTIFY", "NotificationManager.cancel:" + notifyId);
					this.notificationManager.cancel(notifyId);
				}
			}
		}
	}

	/**
	 * Shows each provider's items again, silently.
	 */
	public void notification() {
		// No item is passed, so SINGLE providers re-show their first item silently. In MULTI mode
		// each call only logs, because an item is required there.
		for (NotificationProvider<? extends NotificationItem> provider : providers) {
			addNotifications(provider, null);
		}
	}

	/**
	 * Sets the title, text and click intent of a notification, as the platform's removed
	 * Notification.setLatestEventInfo did.
	 */
	protected static void setLatestEventInfo(Notification notification, Context context, CharSequence title,
			CharSequence text, PendingIntent contentIntent) {
		// Title and text go into the extras keys that the platform renders for the content view.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
		notification.contentIntent = contentIntent;
	}

	public void cancel(int notifyId) {
		try {
			// Any exception from the system service is caught and its stack trace printed.
			this.notificationManager.cancel(notifyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets defaults to 0 first, so only the options enabled in this call apply. With the
	 * ignore-system-vibration setting on, vibration runs through startVibro instead of
	 * DEFAULT_VIBRATE. The lights setting adds both DEFAULT_LIGHTS and FLAG_SHOW_LIGHTS.
	 */
	protected void setNotificationDefaults(final Notification notification, final boolean vibro, final Uri sound,
			int audioStreamType) {

		notification.audioStreamType = audioStreamType;
		notification.defaults = 0;

		// A null Uri here means no sound, because DEFAULT_SOUND is never added.
		notification.sound = sound;

		if (vibro) {
			if (SettingsManager.eventsIgnoreSystemVibro()) {
				// The vibration starts when the main loop runs this runnable, independent of when
				// the notification itself appears.
				this.handler.post(this.startVibro);
			} else {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
		}
		if (SettingsManager.eventsLightning()) {
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		}
	}

	protected void notify(final int id, final Notification notification) {
		try {
			// Failures are swallowed, so callers get no sign that nothing was shown.
			this.notificationManager.notify(id, notification);
		} catch (Exception e) {
		}
	}

	/**
	 * Empties only the providers that allow clearing, so non-clearable items stay. It then calls
	 * clearNotifications on every OnClearNotificationsListener registered with RunningEnvironment.
	 */
	public void onClearNotifications() {
		for (NotificationProvider<?> provider : providers) {
			if (provider.canClearNotifications()) {
				provider.clearNotifications();
			}
		}
		final Collection<OnClearNotificationsListener> onClearNotifications = RunningEnvironment.getInstance().getManagers(
				OnClearNotificationsListener.class);
		for (OnClearNotificationsListener listener : onClearNotifications) {
			listener.clearNotifications();
		}
	}

	/**
	 * Vibrates for VIBRATION_DURATION, which is 500 ms, and schedules stopVibro after the same
	 * delay. A SecurityException, thrown when the app lacks the vibrate permission, is ignored.
	 */
	protected final Runnable startVibro = new Runnable() {

		public void run() {
			try {
				final Vibrator vibrator = (Vibrator) RunningEnvironment.getInstance().getApplicationContext()
						.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(VIBRATION_DURATION);
				NotificationManager.this.handler.postDelayed(NotificationManager.this.stopVibro, VIBRATION_DURATION);
			} catch (final SecurityException e) {
			}
		}
	};

	/**
	 * Cancels the vibration, ignoring SecurityException for the same reason as startVibro.
	 */
	protected final Runnable stopVibro = new Runnable() {

		public void run() {
			try {
				final Vibrator vibrator = (Vibrator) RunningEnvironment.getInstance().getApplicationContext()
						.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.cancel();
			} catch (final SecurityException e) {
			}
		}
	};

	public void run() {
		// Removes any pending posts of this object from the main-thread handler and does nothing
		// else.
		this.handler.removeCallbacks(this);
	}

	public Notification getPersistentNotification() {
		// Returns the shared, mutable object that runPersistentNotification refills each time it
		// runs.
		return persistentNotification;
	}

	public void onClose() {
		if (this.notificationManager != null) {
			// Cancels every notification this app posted, including the persistent one under id 1.
			this.notificationManager.cancelAll();
		}
	}

	/**
	 * Resolves the activity class named for the page_reconnection key, with no extra flags.
	 * Returns null when that class cannot be loaded.
	 */
	public Intent createReconnectionActivityIntent(Context applicationContext) {
		Intent intent = null;
		try {
			intent = new Intent(applicationContext,
					Class.forName(RunningEnvironment.getInstance().getString("R.string.page_reconnection")));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return intent;
	}

	/**
	 * Refills the shared notification on every call. The icon comes from RunningEnvironment's
	 * resource lookup or the bundled default, and the title from the application_name string.
	 * Flags are reset to ongoing and non-clearable, and defaults, sound and ticker are cleared so
	 * it never alerts. It is posted under id 1 only while the persistent setting is on; otherwise
	 * it is cancelled, with failures ignored.
	 */
	protected void runPersistentNotification() {
		final Intent intent = createReconnectionActivityIntent(RunningEnvironment.getInstance()
				.getApplicationContext());
		final int icon = RunningEnvironment.getInstance().getResId("R.drawable.ic_stat_normal");
		persistentNotification.icon = icon > 0 ? icon : R.drawable.ic_stat_normal;
		setLatestEventInfo(persistentNotification, RunningEnvironment.getInstance().getApplicationContext(),
				RunningEnvironment.getInstance().getString("R.string.application_name"), "+++",
				PendingIntent.getActivity(RunningEnvironment.getInstance().getApplicationContext(), 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT));
		persistentNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		persistentNotification.defaults = 0;
		persistentNotification.sound = null;
		persistentNotification.tickerText = null;

		if (SettingsManager.eventsPersistent()) {
			notify(PERSISTENT_NOTIFICATION_ID, persistentNotification);
		} else {
			try {
				notificationManager.cancel(PERSISTENT_NOTIFICATION_ID);
			} catch (Exception e) {
			}
		}

	}
}
