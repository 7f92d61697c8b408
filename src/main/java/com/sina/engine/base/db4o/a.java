package com.sina.engine.base.db4o;

import com.db4o.query.Predicate;

import java.util.List;

/**
 * Db4oDatabase under the short names some callers use: a() opens, b() closes, a(Class) queries,
 * a(obj, predicate, className) saves and a(predicate, className) deletes.
 */
public class a extends Db4oDatabase {

	public a(String path) {
		super(path);
	}

	public a a() {
		open();
		return this;
	}

	public void b() {
		close();
	}

	public <T> List<T> a(Class<T> clazz) {
		return query(clazz);
	}

	public <T> void a(T obj, Predicate<T> predicate, String className) {
		save(obj, predicate, className);
	}

	public <T> void a(Predicate<T> predicate, String className) {
		delete(predicate, className);
	}
}
