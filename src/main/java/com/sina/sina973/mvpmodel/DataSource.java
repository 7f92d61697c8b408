/*
 * A type-parameterized interface with no methods, implemented by ListPresenter.
 */
package com.sina.sina973.mvpmodel;

public interface DataSource<T> {
}
