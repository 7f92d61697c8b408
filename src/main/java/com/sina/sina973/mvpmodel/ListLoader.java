/*
 * Has a single method that loads one page of list data into a ListView2.
 */
package com.sina.sina973.mvpmodel;

public interface ListLoader<T> {

    void loadPage(boolean refresh, ListView2 view);
}
