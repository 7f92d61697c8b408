package com.sina.engine.base.db4o;

/**
 * Updatable under the name some callers use.
 */
public interface ObjectUpdatable<T> extends Updatable<T> {
}
