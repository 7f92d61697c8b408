package com.sina.engine.download;

import android.content.Context;
import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.download.DownloadFileUtils;
import com.sina.engine.base.download.DownloadItem;

import java.io.File;
import java.util.List;

/**
 * Caches media for offline viewing: each item is recorded in the download database, by channel,
 * news id and id, and its file is fetched by the engine's download manager into "media".
 */
public class DownloadManager {

	/**
	 * Told when the download directory can't be had.
	 */
	public interface DownloadListener {
		void noSpaceOperate();
	}

	static final String DB_NAME = "media_download.db4o";

	static final String CHILD_DIR = "media";

	private final Context context;

	public DownloadManager(Context context) {
		this.context = context;
	}

	/**
	 * Records the item and starts its download. An item already recorded is only started again.
	 */
	public void download(final DownloadItem item, DownloadListener listener) {
		if (item == null || TextUtils.isEmpty(item.getUrl())) {
			return;
		}
		File dir = context == null ? null : DownloadFileUtils.getDownloadDir(context, CHILD_DIR);
		if (dir == null || !dir.exists()) {
			if (listener != null) {
				listener.noSpaceOperate();
			}
			return;
		}
		item.setChildDir(CHILD_DIR);
		if (TextUtils.isEmpty(item.getFileName())) {
			item.setFileName(String.valueOf(item.getUrl().hashCode()));
		}
		Db4oDatabase db = new Db4oDatabase(DB_NAME);
		try {
			db.open();
			final String id = item.getId();
			db.save(item, new Predicate<DownloadItem>() {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean match(DownloadItem candidate) {
					return id != null && id.equals(candidate.getId());
				}
			}, DownloadItem.class.getName());
		} finally {
			db.close();
		}
		EngineConfig.getInstance().getDownloadManager().startDownload(item);
	}

	/**
	 * Whether an item with this id is recorded; channel and newsId are part of every media id
	 * ("media" + tvid + no), so the id alone decides.
	 */
	public boolean exists(String channel, String newsId, final String id) {
		Db4oDatabase db = new Db4oDatabase(DB_NAME);
		try {
			db.open();
			List<DownloadItem> found = db.query(new Predicate<DownloadItem>() {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean match(DownloadItem candidate) {
					return id != null && id.equals(candidate.getId());
				}
			});
			return !found.isEmpty();
		} finally {
			db.close();
		}
	}

	/**
	 * Whether any item of the media with this tvid is recorded.
	 */
	public boolean getDownloadState(String tvid) {
		final String prefix = "media" + tvid;
		Db4oDatabase db = new Db4oDatabase(DB_NAME);
		try {
			db.open();
			List<DownloadItem> found = db.query(new Predicate<DownloadItem>() {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean match(DownloadItem candidate) {
					return candidate.getId() != null && candidate.getId().startsWith(prefix);
				}
			});
			return !found.isEmpty();
		} finally {
			db.close();
		}
	}

	/**
	 * The recorded items, in the order they were recorded.
	 */
	public List<DownloadItem> getDownloads() {
		Db4oDatabase db = new Db4oDatabase(DB_NAME);
		try {
			db.open();
			return db.queryAll(DownloadItem.class);
		} finally {
			db.close();
		}
	}

	/**
	 * A number for one media part, the same for the same channel, news id and id.
	 */
	public int generateDownloadId(String channel, String newsId, String id) {
		return (channel + "/" + newsId + "/" + id).hashCode();
	}

	/**
	 * This manager, for callers that reach it as a database.
	 */
	public DownloadManager getDb() {
		return this;
	}

	public DownloadManager getDownloadManager() {
		return this;
	}
}
