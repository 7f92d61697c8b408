package com.sina.sina973.fragment;

import android.os.Bundle;

import common.framework.mvp.presenter.BasePresenter;

/**
 * Base of the screens that load through a presenter: the presenter made by createPresenter is
 * attached to the screen when it is created and detached when it is destroyed.
 */
public abstract class MvpFragment extends BaseFragment2 {

    protected BasePresenter presenter;

    protected abstract BasePresenter createPresenter();

    /**
     * True while the root view is still to be built; once built, onCreateView hands back mView.
     */
    protected boolean isInitialized() {
        return needCreateView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
