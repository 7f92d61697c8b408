/*
 * Keeps one current advert in three places: the in-memory map `saved`, the `AdvertTable` rows, and
 * an image file in the app's "adverts" folder named by the image's SHA-1 hash. `onLoad` copies
 * table rows into the map on the UI thread. `refreshRecentAdvert` asks the config API for an
 * advert sized to the screen, and only does so on Wi-Fi. A reply with a web image URL that differs
 * from the saved advert is downloaded twice in the background, and it is accepted only if both
 * downloads hash the same. `onAdvertReceived` then writes the file and replaces the map and the
 * table with that advert, and deletes the previous file; an empty reply clears all three.
 */
package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.overlay.OnClearListener;
import com.android.overlay.OnInitializedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.AjaxParams;
import com.android.overlay.manager.ConnectionManager;
import com.android.overlay.utils.NetUtils;
import com.android.overlay.utils.StringUtils;
import com.sina.engine.http.json.AppApiProtocol;
import com.sina.engine.http.json.RequestConfig;
import com.sina.sinagame.video.RequestJsonResult;
import com.sina.sinavideo.util.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class AdvertManager implements OnClearListener, OnInitializedListener, Serializable {
	/**
	 * Bound used by `makeBitmap`: halving stops once either half-dimension would fall below 1024
	 * pixels.
	 */
	private static final int MAX_SIZE = 1024;
	protected static AdvertManager instance;
	/**
	 * Keyed by advert uid; read and replaced from both UI-thread and background tasks, hence the
	 * concurrent map.
	 */
	ConcurrentHashMap<String, AdvertFullModel> saved;
	/**
	 * Holds image files named by hash; it is created in `onLoad`, not in the constructor.
	 */
	private final File folder;

	public static AdvertManager getInstance() {
		return instance;
	}

	public AdvertManager(Application application) {
		folder = new File(application.getFilesDir(), "adverts");
		saved = new ConcurrentHashMap<String, AdvertFullModel>();
	}

	static {
		// Runs on first use of the class, so `RunningEnvironment` must already hold the
		// application; registration lets it call `onLoad`, `onInitialized` and `onClear` on this
		// instance.
		instance = new AdvertManager(RunningEnvironment.getInstance()
				.getApplication());
		RunningEnvironment.getInstance().addManager(instance);
		// Default endpoint, replaced in `onInitialized` by one built from
		// `RequestConfig.apiBaseUrl`.
		requestUrl = "http://gameapi.example/configApi.php";
	}

	public AdvertFullModel getCurrentAdvert() {
		AdvertFullModel advert = getSavedAdvert();
		if (advert != null) {
			Log.d("ADVERT", "getCurrentAdvert: " + advert.toString());
		}
		return advert;
	}

	/**
	 * Walks every entry and returns the last value visited, or null when the map is empty; with
	 * several entries the result follows hash-map order, not insertion order.
	 */
	final AdvertFullModel getSavedAdvert() {
		if (saved != null) {
			AdvertFullModel advert = null;
			Iterator<Entry<String, AdvertFullModel>> iter = saved.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Entry<String, AdvertFullModel> itemEntry = iter.next();
				if (itemEntry.getValue() != null) {
					advert = itemEntry.getValue();
				}
			}
			return advert;
		}
		return null;
	}

	/**
	 * Rows are collected into a local map first and handed to the UI thread, so `saved` is only
	 * filled there; an empty table leaves `saved` unchanged.
	 */
	public void onLoad() {
		if (!folder.exists()) {
			folder.mkdirs();
		}
		final Map<String, AdvertFullModel> map = new HashMap<String, AdvertFullModel>();
		final Cursor cursor = AdvertTable.getInstance().list();
		try {
			if (cursor.moveToFirst()) {
				do {
					// `open` and fullscreen are stored as SQLite integers and read back as long,
					// hence the int casts to fit the model's constructor.
					AdvertFullModel advert = new AdvertFullModel(
							AdvertTable.getUid(cursor),
							AdvertTable.getAdtitle(cursor),
							(int) AdvertTable.getOpen(cursor),
							AdvertTable.getImgUrl(cursor),
							AdvertTable.getShowtime(cursor),
							AdvertTable.getBtime(cursor),
							AdvertTable.getEtime(cursor),
							(int) AdvertTable.getFullScreen(cursor),
							AdvertTable.getActionUrl(cursor),
							AdvertTable.getHash(cursor),
							AdvertTable.getImgPath(cursor));
					map.put(advert.getUid(), advert);
				} while (cursor.moveToNext());
			}
		} finally {
			// Closing in `finally` releases the cursor even if a column getter throws mid-loop.
			cursor.close();
		}

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onLoaded(map);
			}
		});
	}

	/**
	 * `putAll` merges and never removes entries already in memory.
	 */
	protected void onLoaded(Map<String, AdvertFullModel> map) {
		saved.putAll(map);
	}

	static String requestUrl;

	@Override
	public void onInitialized() {
		requestUrl = RequestConfig.apiBaseUrl + "configApi.php";
	}

	/**
	 * Does nothing when the activity is null or finishing, or when Wi-Fi is unavailable; the reply
	 * is handled only by the result object below, which has no listener.
	 */
	public void refreshRecentAdvert(Activity context) {
		Log.d("ADVERT", "requestUrl[" + requestUrl + "]");
		if (context != null && !context.isFinishing()
				&& NetUtils.isWifiAvailable(context)) {
			int screenWidth = ScreenUtils.getWidth(context);
			int screenHeight = ScreenUtils.getHeight(context);
			Log.d("ADVERT", "Screen[" + screenWidth + "][" + screenHeight + "]");

			// The request carries the shared protocol parameters plus the action name and the
			// screen size in pixels, e.g. width "1080" and height "1920".
			AjaxParams httpParams = new AjaxParams(AppApiProtocol.getCommonParams());
			httpParams.put("action", "getLoginAd");
			httpParams.put("width", String.valueOf(screenWidth));
			httpParams.put("height", String.valueOf(screenHeight));
			ConnectionManager.getInstance().asyncJsonRequest(requestUrl,
					httpParams,
					new RequestGiftJsonResult<AdvertFullModel>(null, true,
							false, AdvertFullModel.class));
		}
	}

	class RequestGiftJsonResult<T> extends RequestJsonResult<T> {

		public RequestGiftJsonResult(OnGenericResponseListener<T> listener,
				boolean onUI, boolean reload, Class<T> classType) {
			super(listener, onUI, reload, classType);
			this.setCacheLifeTime(0);// 这里无需缓存
		}

		@Override
		protected void onJsonReceived(
				OnGenericResponseListener<T> listener,
				T model, boolean isReload) {
			Log.d("ADVERT", "requestSuccess");
			// Anything other than a non-null `AdvertFullModel` is ignored, and the saved advert
			// stays as it was.
			if (model == null || model instanceof AdvertFullModel == false) {
				return;
			}
			AdvertFullModel advert = (AdvertFullModel) model;
			Log.d("ADVERT", "onJsonReceived(" + advert.toString() + ")");
			// Only a web URL can be downloaded; any other image URL leaves memory, table and file
			// untouched.
			if (StringUtils.isWebUrl(advert.getImgUrl())) {
				saveAdvert(advert);
			} else {
				Log.d("ADVERT", advert.getImgUrl() + " "
						+ "is not a web url.");
			}
		}

		@Override
		protected void onJsonError(
				OnGenericResponseListener<T> listener,
				boolean isReload) {
			Log.d("ADVERT", "requestError");
		}

		@Override
		protected void onJsonNoData(
				OnGenericResponseListener<T> listener) {
			Log.d("ADVERT", "requestEmptyData");
			// No data means no advert should be shown; the old advert is read before
			// `saved.clear()` because afterwards its hash, and so its file name, would be lost.
			RunningEnvironment.getInstance().runInBackground(new Runnable() {
				@Override
				public void run() {
					AdvertFullModel oldAd =getSavedAdvert();
					saved.clear();
					AdvertTable.getInstance().clear();
					if(oldAd!=null){
						clearFileByHash(oldAd.getHash());
					}
				}
			});
		}

		/**
		 * Returns null, so the base class gets no locally stored result for this request.
		 */
		@Override
		protected T asyncLoadDatabase(Class<T> clazz) {
			Log.d("GENERIC", "onLoadDatabase");
			return null;
		}

	}

	/**
	 * Downloads the image twice and compares the SHA-1 of both copies, so that a broken or partial
	 * download is not stored.
	 */
	private class RequestRunnable implements Runnable {
		private AdvertFullModel model;

		public RequestRunnable(AdvertFullModel advert) {
			this.model = advert;
		}

		@Override
		public void run() {
			byte[] bytes1 = null; // 广告bitmap数据
			try {
				bytes1 = ConnectionManager.getInstance().RequestByteArray(
						model.getImgUrl());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed download leaves the bytes null, which `getAdvertHash` turns into a null
			// hash.
			final String hash1 = getAdvertHash(bytes1);

			byte[] bytes2 = null; // 广告bitmap数据
			try {
				bytes2 = ConnectionManager.getInstance().RequestByteArray(
						model.getImgUrl());
			} catch (Exception e) {
				e.printStackTrace();
			}
			final String hash2 = getAdvertHash(bytes2);
			// Rejects the advert if either hash is missing or they differ; e.g. a second download
			// that stops halfway hashes differently, so nothing is saved.
			if (hash1 == null || hash1.length() <= 0 || hash2 == null
					|| hash2.length() <= 0 || !hash2.equalsIgnoreCase(hash1)) {
				Log.d("ADVERT", "RequestByteArray: byte[] fail.");
				return;
			}

			// The hash becomes the image file name in `writeFile` and is stored in the table.
			model.setHash(hash2);
			AdvertManager.this.onAdvertReceived(model, bytes2);
		}
	}

	/**
	 * Starts a download only when `equalsModel` finds the new advert different from the saved one.
	 */
	public void saveAdvert(AdvertFullModel model) {
		Log.d("ADVERT",
				"saveAdvert:" + model.getUid() + ", " + model.getImgUrl());
		AdvertFullModel savedModel = getSavedAdvert();
		if (model != null && !model.equalsModel(savedModel)) {
			ConnectionManager.getInstance().doInBackground(
					new RequestRunnable(model));
		} else {
			Log.d("ADVERT",
					"no need to save: " + model.getImgUrl());
		}
	}

	/**
	 * `synchronized` covers only posting the task; the file and table work runs later on a
	 * background thread.
	 */
	protected synchronized void onAdvertReceived(final AdvertFullModel model, final byte[] data) {
		Log.d("ADVERT","onAdvertReceived: id="+model.getUid()+", url="+model.getImgUrl()+", hash:"+model.getHash());
		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				// Checked again inside the task because another download may have stored the same
				// advert after `saveAdvert` ran.
				AdvertFullModel modelCopy = getSavedAdvert();
				if(model!=null&&model.equalsModel(modelCopy)){
					Log.d("ADVERT","has been saved: " + model.getImgUrl());
					return;
				}
				
				// `getInstance()` is the same singleton as `this`, so the file lands in this
				// manager's folder.
				final String path = getInstance().writeFile(model.getUid(), model.getHash(),
								data);
				// A null path means the write failed; the previous advert, table row and file all
				// stay.
				if (path != null && path.length() > 0) {
					Log.d("ADVERT", "writeFile[" + path
							+ "] complete!!!");

					
					// The path is set before the model is stored, so both memory and table carry
					// the local file location.
					model.setImgpath(path);
					
					//save the latest model in memory
					saved.clear();
					saved.put(model.getUid(), model);
					
					//save the latest model in database
					AdvertTable.getInstance().clear();
					Log.d("ADVERT", "requestToWriteData["+model.toString()+"]");
					// The table was emptied just before, so after this insert it holds this single
					// row.
					AdvertTable.getInstance().write(model.getUid(),
							model.getAdtitle(), model.getOpen(),
							model.getImgUrl(), model.getShowtime(),
							model.getBtime(), model.getEtime(),
							model.getFullScreen(), model.getActionUrl(),
							model.getHash(), model.getImgpath());
					
					//clear the old file
					if(modelCopy!=null 
							&& modelCopy.getImgpath()!=null
							&& !modelCopy.getImgpath().equalsIgnoreCase(path)){
						// The old file is deleted only when its path differs; the same hash gives
						// the same file name, and deleting it would remove the file just written.
						clearFileByHash(modelCopy.getHash());
					}
				} else {
					Log.d("ADVERT", "writeFile[" + path
							+ "] failure...");
				}
			}
		});
	}

	/**
	 * Returns the hex-encoded 20-byte SHA-1 digest of the data, or null for null data or any
	 * failure, which callers treat as a failed download.
	 */
	private synchronized String getAdvertHash(byte[] data) {
		String hash = null;
		if (data != null) {
			MessageDigest messagedigest = null;// 信息摘要
			try {
				messagedigest = MessageDigest.getInstance("SHA-1");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return hash;
			}
			messagedigest.update(data);
			try {
				hash = StringUtils.encodeHex(messagedigest.digest()); // SHA-1!!
			} catch (Exception e) {
				hash = null;// 返回null作为错误标识
			}
		}
		return hash;
	}

	/**
	 * Returns a `File` under the folder whether or not it exists; existence is only logged.
	 */
	File getFile(String fileName) {
		File file = new File(folder, fileName);
		if (file != null && file.exists()) {
			Log.d("ADVERT", "Get<" + fileName + "> file: "
					+ file.getAbsolutePath());
		} else {
			Log.d("ADVERT", "Get<" + fileName + "> file not exist");
		}
		return file;
	}

	/**
	 * Gives a path only for an existing, readable, writable regular file; otherwise null.
	 */
	String getAbsolutePath(String fileName) {
		Log.d("ADVERT","getAbsolutePath:"+fileName);
		String absPath = null;
		File file = getFile(fileName);
		if (file != null && file.exists() && file.canRead()
				&& file.canWrite() && file.isFile()) {
			Log.d("ADVERT",
					"getAbsolutePath success:" + file.getAbsolutePath());
			absPath = file.getAbsolutePath();
		}
		return absPath;
	}

	/**
	 * Returns false for a null or empty name and for a missing or non-regular file; otherwise
	 * returns the result of `delete()`.
	 */
	boolean deleteFile(String fileName) {
		Log.d("ADVERT","deleteFile:"+fileName);
		boolean result = false;
		if (fileName != null && fileName.length() != 0) {
			File file = getFile(fileName);
			if (file != null && file.exists() && file.canRead()
					&& file.canWrite() && file.isFile()) {
				Log.d("ADVERT",
						"deleteFile success:" + file.getAbsolutePath());
				result = file.delete();
			}
		}
		return result;
	}

	/**
	 * The buffer is sized from `available()` and filled by one `read` call; any exception, such as
	 * a missing file, yields null.
	 */
	byte[] read(final String fileName) {
		byte[] content = null;
		if (fileName != null && fileName.length() != 0) {
			Log.d("ADVERT", "AdvertStorage:read:" + fileName);
			try {
				FileInputStream fileInput = new FileInputStream(
						getFile(fileName));
				content = new byte[fileInput.available()];
				fileInput.read(content);
				fileInput.close();
				Log.d("ADVERT", "AdvertStorage:read success");
			} 
			catch (Exception e) {
				content = null;
			}
		}
		return content;
	}

	/**
	 * 
	 * 需要阻塞式的存储，建议异步
	 * 
	 * @param uid
	 *            广告uid
	 * @param fileName
	 *            广告bitmap的byte数组SHA-1
	 * @param data
	 *            广告bitmap的byte数组
	 * @return 文件绝对路径，失败时为null
	 */
	String writeFile(String uid, String fileName, byte[] data) {
		Log.d("ADVERT","writeFile: uid="+uid+", hash="+fileName);
		String absPath = null;
		try {
			File file = getFile(fileName);
			// Opening the stream replaces any existing file of that name; if the folder does not
			// exist this throws, and the method returns null.
			FileOutputStream fileOutput = new FileOutputStream(file);
			try {
				fileOutput.write(data);
			} finally {
				fileOutput.close();
			}
			absPath = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return absPath;
	}

	/**
	 * The hash doubles as the file name; deletion is posted to a background thread, so it has not
	 * happened when this returns.
	 */
	public void clearFileByHash(final String hash) {
		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				deleteFile(hash);
			}
		});
	}

	/**
	 * Deletes the image files only; the map and the table keep their entries. `listFiles` returns
	 * null when the folder is missing.
	 */
	@Override
	public void onClear() {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}

	/**
	 * Null when the file cannot be read or the bytes do not decode.
	 */
	public Bitmap getBitmapByHash(String hash) {
		Bitmap bmp = null;
		try {
			byte[] data = read(hash);
			bmp = makeBitmap(data);
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	private static Bitmap makeBitmap(byte[] data) {
		Bitmap bmp = null;
		if (data == null || data.length == 0) {
			Log.d("ADVERT", "makeBitmap: input illegal");
			return null;
		}

		Log.d("ADVERT", "makeBitmap:");

		// 设为true时 decode只读取图片尺寸，不会读取图片本身
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass fills in only `outWidth` and `outHeight`, which set the sampling factor.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		int scale = 1;
		int width = options.outWidth;
		int height = options.outHeight;
		// 收缩图片,防止内存溢出
		while (true) {

			// Example: 4000x3000 halves to 2000x1500 with scale 2, then 1000 < 1024 stops it, so
			// it decodes at scale 2; a 1920x1080 image stops at once (960 < 1024) and keeps scale
			// 1.
			if ((width / 2) < MAX_SIZE || (height / 2) < MAX_SIZE) {
				break;
			}
			width /= 2;
			height /= 2;
			scale *= 2;

		}

		BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inSampleSize = scale;
		// The real decode reduces each dimension by `inSampleSize`, so a large image is not loaded
		// at full size.
		bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options2);
		return bmp;
	}
}
