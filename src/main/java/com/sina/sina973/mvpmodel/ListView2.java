package com.sina.sina973.mvpmodel;

/**
 * 1.此级别接口被作为回调方法
 * 2.parameter '<T>' is only assigned to the method.
 */
public interface ListView2<T> {
    //显示最初的数据
    void showData(T data, boolean loadByNet);
    //加载更多
    void appendData(T data);

    //显示错误
    void showError();
    //显示空页面
    void showEmptyState();

    /**
     * Called after every finished load while the view is still active.
     */
    void hideLoading();

    /**
     * @return current View State
     */
    boolean isActive();
}
