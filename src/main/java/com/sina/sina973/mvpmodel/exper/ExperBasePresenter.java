/*
 * Combines DataSource and ListLoader into one abstract base that adds no members.
 */
package com.sina.sina973.mvpmodel.exper;

import com.sina.sina973.mvpmodel.DataSource;
import com.sina.sina973.mvpmodel.ListLoader;

public abstract class ExperBasePresenter implements DataSource, ListLoader {

}
