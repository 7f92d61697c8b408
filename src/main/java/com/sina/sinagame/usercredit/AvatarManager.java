/*
 * Caches each user's avatar as a bitmap keyed by image hash, and keeps that cache in step with
 * AvatarTable (user to hash) and AvatarStorage (hash to image bytes). onLoad reads every stored
 * mapping, decodes each distinct hash once, then merges the results on the UI thread. When an
 * account is added or changes, saveAvatar queues a download. The bytes are SHA-1 hashed and, only
 * if the hash differs from the user's current one, decoded, cached, written to storage and the
 * table in the background, and announced to OnAvatarChangedListener listeners on the UI thread.
 * The hashes and bitmaps maps are shared state, changed inside methods synchronized on the
 * instance.
 */
package com.sina.sinagame.usercredit;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.manager.ConnectionManager;
import com.android.overlay.utils.StringUtils;
import com.sina.sinagame.R;

import java.io.File;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AvatarManager implements OnInitializedListener, OnLoadListener,
		OnConnectedListener, OnAccountAddedListener, OnAccountChangedListener,
		OnAccountRemovedListener, Serializable {
	private static final String AVATAR = "AVATAR";
	/**
	 * Sentinel for a user without a hash; onLoad and getBitmap recognise it by identity, not by
	 * content.
	 */
	private static final String EMPTY_HASH = "";
	// Placeholder kept for hashes whose image could not be decoded.
	private static final Bitmap EMPTY_BITMAP = Bitmap.createBitmap(
			1, 1, Bitmap.Config.ALPHA_8);

	protected static AvatarManager instance = new AvatarManager();
	static {
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static AvatarManager getInstance() {
		return instance;
	}

	protected Map<String, String> uris = new HashMap<String, String>();
	/**
	 * Maps user to hash, with EMPTY_HASH for users whose stored hash is null.
	 */
	protected Map<String, String> hashes = new HashMap<String, String>();
	/**
	 * Maps hash to decoded bitmap or EMPTY_BITMAP; users with identical image bytes share one
	 * entry.
	 */
	protected Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	@Override
	public void onLoad() {
		// Results go into local maps first and reach the shared maps only through onLoaded on the
		// UI thread.
		final Map<String, String> userHashes = new HashMap<String, String>();
		final Map<String, Bitmap> hashBitmaps = new HashMap<String, Bitmap>();
		String hash;
		Cursor cursor = AvatarTable.getInstance().list();
		try {
			if (cursor.moveToFirst()) {
				do {
					hash = AvatarTable.getHash(cursor);
					String user = AvatarTable.getUser(cursor);
					userHashes.put(user, hash == null ? EMPTY_HASH : hash);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		// Copying the values into a set decodes a hash shared by several users only once;
		// EMPTY_HASH entries are skipped because there is no file to read.
		for (String h : new HashSet<String>(userHashes.values())) {
			if (h != EMPTY_HASH) {
				Bitmap bitmap = makeBitmap(AvatarStorage.getInstance()
						.read(h));
				Log.d(AVATAR, "onLoad:bitmap==" + bitmap);
				// A missing or undecodable file is cached as EMPTY_BITMAP, which getBitmap turns
				// back into null.
				hashBitmaps.put(h, bitmap == null ? EMPTY_BITMAP : bitmap);
			}
		}

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onLoaded(userHashes, hashBitmaps);
			}
		});
	}

	/**
	 * putAll replaces any entry already present for the same user or hash with the loaded value.
	 */
	final synchronized void onLoaded(Map<String, String> userHashes,
			Map<String, Bitmap> hashBitmaps) {
		hashes.putAll(userHashes);
		bitmaps.putAll(hashBitmaps);
	}

	@Override
	public void onInitialized() {
		// This registration as a UI listener for OnAccountChangedListener is what routes
		// onAccountChanged calls here.
		RunningEnvironment.getInstance().addUIListener(
				OnAccountChangedListener.class, this);
	}

	@Override
	public synchronized void onAccountRemoved(AccountItem item) {
		Log.d(AVATAR, "onAccountRemoved");
		if (item != null) {
			// The bitmap and the stored file are dropped only when the user had a hash mapped
			// and no other user still shares it.
			String hash = hashes.remove(item.getAccount());
			if (hash != null) {
				removeUser(item.getAccount());
				if (!hashes.containsValue(hash)) {
					bitmaps.remove(hash);
					AvatarStorage.getInstance().clear(hash);
				}
			}
		}
	}

	@Override
	public void onAccountChanged(String user) {
		Log.d(AVATAR, "onAccountChanged:" + user);
		// An unknown user yields null, and nothing is downloaded.
		AccountItem item = AccountManager.getInstance().getAccount(user);
		if (item != null) {
			saveAvatar(user, item.getAvatar());
		}
	}

	@Override
	public void onAccountAdded(AccountItem item) {
		Log.d(AVATAR, "onAccountAdded");
		saveAvatar(item.getAccount(), item.getAvatar());
	}

	/**
	 * Returns the cached bitmap in a BitmapDrawable, or the default person_head_icon when the user
	 * has no hash, an empty hash or an undecodable image.
	 */
	public Drawable getAccountAvatar(String account) {
		Bitmap bitmap = getBitmap(account);
		Drawable drawable;
		if (bitmap != null) {
			Log.d(AVATAR, "getAccountAvatar:hasBitmap");
			drawable = new BitmapDrawable(bitmap);
		} else {
			Log.d(AVATAR, "getAccountAvatar:noBitmap");
			drawable = RunningEnvironment.getInstance().getResources()
					.getDrawable(R.drawable.person_head_icon);
		}
		return drawable;
	}

	/**
	 * Same lookup and fallback as getAccountAvatar; only the log messages differ.
	 */
	public Drawable getUserAvatar(String user) {
		Bitmap bitmap = getBitmap(user);
		Drawable drawable;
		if (bitmap != null) {
			Log.d(AVATAR, "getUserAvatar:hasBitmap");
			drawable = new BitmapDrawable(bitmap);
		} else {
			Log.d(AVATAR, "getUserAvatar:noBitmap");
			drawable = RunningEnvironment.getInstance().getResources()
					.getDrawable(R.drawable.person_head_icon);
		}
		return drawable;
	}

	/**
	 * Returns the path the stored file would have without checking that it exists; null only when
	 * the user has no mapped hash.
	 */
	public synchronized String getUserAvatarPath(String user) {
		String hash = hashes.get(user);
		String path;
		if (hash == null) {
			path = null;
		} else {
			File file = AvatarStorage.getInstance().getFile(hash);
			path = file == null ? null : file.getAbsolutePath();
		}
		return path;
	}

	public void saveAvatar(final String user, final String url) {
		Log.d(AVATAR, "saveAvatar:" + user + ", " + url);
		// Download, hashing and cache update all happen later in RequestRunnable.run.
		ConnectionManager.getInstance().executeWhenConnected(
				new RequestRunnable(user, url));
	}

	@Override
	public void onConnected(ConnectionType type) {

	}

	protected synchronized void onAvatarReceived(String user, String hash,
			byte[] array) {
		String oldHash = hashes.get(user);
		// A null hash (failed download) or one equal to the current hash, ignoring case, changes
		// nothing, so fetching the same image again does not decode or rewrite it.
		if (hash != null && !hash.equalsIgnoreCase(oldHash)) {
			Log.d(AVATAR, "onAvatarReceived:" + user + ", newhash:" + hash
					+ ", oldhash:" + oldHash);
			// The bitmap is cached before the hash mapping is set, so the getBitmap call below
			// finds it.
			setValue(hash, array);
			setHash(user, hash);
			Bitmap bitmap = getBitmap(user);
			// Listeners are told only when the image decoded; an EMPTY_BITMAP result still updates
			// the hash and storage without notice.
			if (bitmap != null) {
				onAvatarChanged(user);
			}
		}
	}

	/**
	 * Not synchronized itself; onAvatarReceived holds the instance lock while this updates
	 * bitmaps.
	 */
	private void setValue(final String hash, final byte[] array) {
		if (hash != null) {
			Bitmap bitmap = makeBitmap(array);
			if (bitmap == null) {
				Log.d(AVATAR, "makeBitmap:fail");
			} else {
				Log.d(AVATAR, "makeBitmap:success");
			}
			// The memory cache changes at once while the file write runs later; the raw bytes are
			// stored even if decoding failed.
			bitmaps.put(hash, bitmap == null ? EMPTY_BITMAP : bitmap);

			RunningEnvironment.getInstance().runInBackground(new Runnable() {
				@Override
				public void run() {
					AvatarStorage.getInstance().write(hash, array);
				}
			});
		}
	}

	private void setHash(final String user, final String hash) {
		// The map gets EMPTY_HASH for null, but the table receives the raw value, so null is
		// stored as SQL NULL and mapped back to EMPTY_HASH by onLoad.
		hashes.put(user, hash == null ? EMPTY_HASH : hash);
		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				AvatarTable.getInstance().write(user, hash);
			}
		});
	}

	protected void onAvatarChanged(final String user) {
		Log.d(AVATAR, "onAvatarChanged(" + user + ")");
		// Listeners always run on the UI thread, whichever thread received the avatar.
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (OnAvatarChangedListener listener : RunningEnvironment
						.getInstance().getUIListeners(
								OnAvatarChangedListener.class)) {
					listener.onAvatarChanged(user);
				}
			}
		});
	}

	/**
	 * Returns null for null input, when SHA-1 is unavailable, or when hex encoding throws.
	 */
	private synchronized String getAvatarHash(byte[] array) {
		String hash = null;
		if (array != null) {
			MessageDigest md;
			try {
				md = MessageDigest.getInstance("SHA-1");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return hash;
			}
			md.update(array);
			try {
				hash = StringUtils.encodeHex(md.digest());
			} catch (Exception e) {
			}
		}
		return hash;
	}

	private synchronized Bitmap getBitmap(String user) {
		String hash = hashes.get(user);
		Bitmap bitmap;
		// Identity check against the sentinel; this case and an unknown user both give null.
		if (hash == null || hash == EMPTY_HASH) {
			bitmap = null;
		} else {
			bitmap = bitmaps.get(hash);
			if (bitmap == EMPTY_BITMAP) {
				bitmap = null;
			}
		}
		return bitmap;
	}

	/**
	 * Smallest side length, in pixels, that downsampling in makeBitmap keeps.
	 */
	private static final int MAX_SIZE = 180;

	private static Bitmap makeBitmap(byte[] array) {
		Bitmap bitmap;
		if (array != null && array.length != 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass only reads the image dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(array, 0, array.length, options);
			int width = options.outWidth;
			int height = options.outHeight;
			// Example: 800x600 halves once to 400x300; the next halving would give a height of
			// 150, below 180, so sampleSize stays 2 and the decoded bitmap is about 400x300.
			int sampleSize = 1;
			// Downsample while both sides stay at least MAX_SIZE.
			while (width / 2 >= MAX_SIZE && height / 2 >= MAX_SIZE) {
				width /= 2;
				height /= 2;
				sampleSize *= 2;
			}
			// Fresh options, so the second pass really decodes pixels; BitmapFactory returns null
			// if the bytes are not a decodable image.
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeByteArray(array, 0, array.length,
					options);
		} else {
			Log.d(AVATAR, "makeBitmap: input illegal");
			bitmap = null;
		}
		return bitmap;
	}

	protected void removeUser(final String user) {
		Log.d(AVATAR, "removeUser:" + user);
		// Only the table row is deleted here, in the background; onAccountRemoved handles the maps
		// and file.
		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				AvatarTable.getInstance().removeUser(user);
			}
		});
	}

	protected class RequestRunnable implements Runnable {
		String user;
		String url;

		RequestRunnable(String user, String url) {
			this.user = user;
			this.url = url;
		}

		@Override
		public void run() {
			byte[] array;
			try {
				// Any exception is printed and treated as no data, which makes the hash null, so
				// onAvatarReceived ignores the result.
				array = ConnectionManager.getInstance().RequestByteArray(url);
			} catch (Exception e) {
				e.printStackTrace();
				array = null;
			}
			String hash = getAvatarHash(array);
			Log.d(AVATAR, "request new hash:" + hash);
			onAvatarReceived(user, hash, array);
		}
	}
}
