package com.sina.engine.base.db4o;

import android.content.Context;

import com.db4o.query.Predicate;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.log.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's local object store. Each database is one file holding the stored objects in Java
 * serialization; every change writes the whole file again, so what is stored survives close and
 * open. Queries run a Predicate over the stored objects of the class asked for: the class named
 * by the caller, or the class the predicate's match takes.
 * <p>
 * Handles opened on the same file share one store. A call made on a handle that is not open
 * opens it for that call only; the last such call still running closes it.
 */
public class Db4oDatabase {

	private static final String TAG = "Db4oDatabase";

	/** 已打开的库：file path to its store, with the number of handles holding it open */
	private static final Map<String, Store> STORES = new HashMap<String, Store>();

	private final String path;

	private Store store;

	/** Calls running on this handle that opened it for themselves */
	private int calls;

	public Db4oDatabase(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/**
	 * A relative name lies under the app's files directory (its database directory when
	 * EngineConfig.useDbDir is set); an absolute path is used as it is.
	 */
	public File getFile() {
		File file = new File(path);
		if (file.isAbsolute()) {
			return file;
		}
		Context context = AppContextHolder.getInstance().getContext();
		if (context == null) {
			return file;
		}
		if (EngineConfig.useDbDir) {
			return context.getDatabasePath(path);
		}
		return new File(context.getFilesDir(), path);
	}

	public synchronized boolean isOpen() {
		return store != null;
	}

	/**
	 * Opening an open handle does nothing. Returns this handle.
	 */
	public synchronized Db4oDatabase open() {
		if (store != null) {
			return this;
		}
		File file = getFile();
		String key = file.getAbsolutePath();
		synchronized (STORES) {
			Store s = STORES.get(key);
			if (s == null) {
				s = new Store(file);
				s.load();
				STORES.put(key, s);
			}
			s.users++;
			store = s;
		}
		return this;
	}

	/**
	 * The last handle to close a file lets its store go; the next open reads the file again.
	 */
	public synchronized void close() {
		if (store == null) {
			return;
		}
		synchronized (STORES) {
			store.users--;
			if (store.users <= 0) {
				STORES.remove(store.file.getAbsolutePath());
			}
		}
		store = null;
	}

	public void release() {
		close();
	}

	/**
	 * Stores obj in place of every stored object of className that the predicate matches.
	 */
	public <T> void save(T obj, Predicate<T> predicate, String className) {
		write(obj, predicate, className, false);
	}

	public <T> void save(T obj, Predicate<T> predicate) {
		write(obj, predicate, null, false);
	}

	public <T> void replace(T obj, Predicate<T> predicate) {
		write(obj, predicate, null, false);
	}

	public <T> void replace(T obj, Predicate<T> predicate, String className) {
		write(obj, predicate, className, false);
	}

	public <T> void saveOrReplace(T obj, Predicate<T> predicate) {
		write(obj, predicate, null, false);
	}

	public <T> void saveOrReplace(T obj, Predicate<T> predicate, String className) {
		write(obj, predicate, className, false);
	}

	/**
	 * Stored matches that are Updatable take obj's values in place; other matches are replaced by
	 * obj. With no match obj is added.
	 */
	public <T> void saveOrUpdate(T obj, Predicate<T> predicate, String className) {
		write(obj, predicate, className, true);
	}

	public <T> void saveOrUpdate(T obj, Predicate<T> predicate) {
		write(obj, predicate, null, true);
	}

	public <T> void update(T obj, Predicate<T> predicate, String className) {
		write(obj, predicate, className, true);
	}

	public <T> void update(T obj, Predicate<T> predicate) {
		write(obj, predicate, null, true);
	}

	/**
	 * Every stored object of the class.
	 */
	public <T> List<T> query(Class<T> clazz) {
		return select(clazz, null, null);
	}

	public <T> List<T> queryAll(Class<T> clazz) {
		return select(clazz, null, null);
	}

	public <T> List<T> query(Predicate<T> predicate) {
		return select(null, predicate, null);
	}

	public <T> List<T> query(Predicate<T> predicate, Comparator<T> comparator) {
		return select(null, predicate, comparator);
	}

	public <T> List<T> queryList(Predicate<T> predicate) {
		return select(null, predicate, null);
	}

	/**
	 * Page page (from 1) of pageSize matches, in the order they were stored.
	 */
	public <T> List<T> queryPage(int page, int pageSize, Predicate<T> predicate) {
		return page(select(null, predicate, null), page, pageSize);
	}

	public <T> List<T> queryPage(int page, int pageSize, Predicate<T> predicate, Comparator<T> comparator) {
		return page(select(null, predicate, comparator), page, pageSize);
	}

	public <T> List<T> query(int page, int pageSize, Predicate<T> predicate) {
		return queryPage(page, pageSize, predicate);
	}

	public <T> List<T> query(int page, int pageSize, Predicate<T> predicate, Comparator<T> comparator) {
		return queryPage(page, pageSize, predicate, comparator);
	}

	public <T> List<T> queryByPage(int page, int pageSize, Predicate<T> predicate) {
		return queryPage(page, pageSize, predicate);
	}

	public <T> List<T> queryByPage(int page, int pageSize, Predicate<T> predicate, Comparator<T> comparator) {
		return queryPage(page, pageSize, predicate, comparator);
	}

	/**
	 * Removes the stored objects the predicate matches.
	 */
	public <T> void delete(Predicate<T> predicate) {
		delete(predicate, new String[0]);
	}

	/**
	 * Only objects of the named classes are tested; with no class named, those of the class the
	 * predicate takes.
	 */
	public <T> void delete(Predicate<T> predicate, String... classNames) {
		boolean opened = openForCall();
		try {
			List<Class<?>> classes = new ArrayList<Class<?>>();
			if (classNames != null) {
				for (String name : classNames) {
					Class<?> c = classFor(name);
					if (c != null) {
						classes.add(c);
					}
				}
			}
			if (classes.isEmpty()) {
				classes.add(extentOf(predicate));
			}
			synchronized (store) {
				Iterator<Object> it = store.objects.iterator();
				boolean changed = false;
				while (it.hasNext()) {
					Object o = it.next();
					if (matchesAny(o, classes, predicate)) {
						it.remove();
						changed = true;
					}
				}
				if (changed) {
					store.flush();
				}
			}
		} finally {
			closeAfterCall(opened);
		}
	}

	/**
	 * Removes every stored object; the file stays.
	 */
	public void deleteAll() {
		boolean opened = openForCall();
		try {
			synchronized (store) {
				store.objects.clear();
				store.flush();
			}
		} finally {
			closeAfterCall(opened);
		}
	}

	public void clear() {
		deleteAll();
	}

	/**
	 * Removes the database file with all it holds.
	 */
	public void delete() {
		deleteDatabase();
	}

	public void deleteDatabase() {
		File file = getFile();
		synchronized (STORES) {
			Store s = STORES.get(file.getAbsolutePath());
			if (s != null) {
				synchronized (s) {
					s.objects.clear();
				}
			}
		}
		if (file.exists() && !file.delete()) {
			Logger2.error(TAG, "could not delete " + file);
		}
	}

	private <T> void write(T obj, Predicate<T> predicate, String className, boolean update) {
		if (obj == null) {
			return;
		}
		boolean opened = openForCall();
		try {
			Class<?> clazz = className != null ? classFor(className) : null;
			if (clazz == null) {
				clazz = obj.getClass();
			}
			synchronized (store) {
				boolean found = false;
				List<Object> objects = store.objects;
				for (int i = 0; i < objects.size(); i++) {
					Object o = objects.get(i);
					if (!matches(o, clazz, predicate)) {
						continue;
					}
					if (update && o instanceof Updatable && o != obj) {
						updateInPlace(o, obj);
					} else if (!found) {
						objects.set(i, obj);
					} else {
						objects.remove(i--);
						continue;
					}
					found = true;
				}
				if (!found) {
					objects.add(obj);
				}
				store.flush();
			}
		} finally {
			closeAfterCall(opened);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void updateInPlace(Object stored, Object newer) {
		((Updatable) stored).objectUpdate(newer);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> select(Class<?> clazz, Predicate<T> predicate, Comparator<T> comparator) {
		List<T> result = new ArrayList<T>();
		boolean opened = openForCall();
		try {
			if (clazz == null) {
				clazz = extentOf(predicate);
			}
			synchronized (store) {
				for (Object o : store.objects) {
					if (matches(o, clazz, predicate)) {
						result.add((T) o);
					}
				}
			}
		} finally {
			closeAfterCall(opened);
		}
		if (comparator != null) {
			Collections.sort(result, comparator);
		}
		return result;
	}

	private static <T> List<T> page(List<T> all, int page, int pageSize) {
		if (pageSize <= 0) {
			return all;
		}
		int from = (Math.max(page, 1) - 1) * pageSize;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
	}

	private static boolean matchesAny(Object o, List<Class<?>> classes, Predicate<?> predicate) {
		for (Class<?> clazz : classes) {
			if (matches(o, clazz, predicate)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A predicate that throws on an object counts as no match.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static boolean matches(Object o, Class<?> clazz, Predicate predicate) {
		if (o == null || (clazz != null && !clazz.isInstance(o))) {
			return false;
		}
		if (predicate == null) {
			return true;
		}
		try {
			return predicate.match(o);
		} catch (RuntimeException e) {
			Logger2.error(TAG, "predicate failed on " + o.getClass().getName() + ": " + e);
			return false;
		}
	}

	/**
	 * The class the predicate's match takes, or null when it takes Object.
	 */
	static Class<?> extentOf(Predicate<?> predicate) {
		if (predicate == null) {
			return null;
		}
		Class<?> clazz = predicate.extentType();
		return clazz == Object.class ? null : clazz;
	}

	private static Class<?> classFor(String className) {
		if (className == null) {
			return null;
		}
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			Logger2.error(TAG, "unknown class " + className);
			return null;
		}
	}

	private synchronized boolean openForCall() {
		if (store != null && calls == 0) {
			return false;
		}
		open();
		calls++;
		return true;
	}

	private synchronized void closeAfterCall(boolean opened) {
		if (opened && --calls == 0) {
			close();
		}
	}

	/**
	 * The objects of one file, shared by the handles open on it.
	 */
	private static class Store {

		final File file;

		final List<Object> objects = new ArrayList<Object>();

		int users;

		Store(File file) {
			this.file = file;
		}

		@SuppressWarnings("unchecked")
		void load() {
			if (!file.exists() || file.length() == 0) {
				return;
			}
			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
				objects.addAll((List<Object>) in.readObject());
			} catch (Exception e) {
				Logger2.error(TAG, "could not read " + file + ": " + e);
				// set aside as <name>.bad, so the next save starts a new file and does not write over it
				file.renameTo(new File(file.getPath() + ".bad"));
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Writes to a temporary file first and renames it over the database, so a failed write
		 * leaves the last good file.
		 */
		void flush() {
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			File tmp = new File(file.getPath() + ".tmp");
			ObjectOutputStream out = null;
			try {
				out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
				out.writeObject(new ArrayList<Object>(objects));
				out.close();
				out = null;
				if (!tmp.renameTo(file)) {
					file.delete();
					if (!tmp.renameTo(file)) {
						Logger2.error(TAG, "could not write " + file);
					}
				}
			} catch (Exception e) {
				Logger2.error(TAG, "could not write " + file + ": " + e);
				tmp.delete();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
