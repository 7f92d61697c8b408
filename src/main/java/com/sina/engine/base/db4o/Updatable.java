package com.sina.engine.base.db4o;

/**
 * A stored object that takes the values of a newer copy in place; Db4oDatabase.saveOrUpdate uses
 * it on a stored match instead of replacing the match.
 */
public interface Updatable<T> {

	void objectUpdate(T t);
}
