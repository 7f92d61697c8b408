/*
 * Connects a list-loading source to the attached LoadStateCallback. loadData asks the source for a
 * page and passes listView as its callback. listView forwards each result to the view only while
 * one is attached, so results that arrive after detachView are dropped.
 */
package common.framework.mvp.presenter.impl;

import com.sina.sina973.mvpmodel.ListView2;
import common.framework.mvp.presenter.BasePresenter;
import common.framework.mvp.view.LoadStateCallback;

/**
 * Loads the share-buy orders of the user for MySpellListFragment.
 */
public class SpellListPresenter extends BasePresenter<LoadStateCallback> {

    private final com.sina.sina973.mvpmodel.spell.SpellListPresenter source =
            new com.sina.sina973.mvpmodel.spell.SpellListPresenter();

    /**
     * Adapts ListView2 to LoadStateCallback. Every callback reads the inherited view field when it
     * runs, so attaching or detaching between a request and its response decides whether anything
     * is shown.
     */
    private final ListView2 listView = new ListView2() {
        @Override
        public void showData(Object data, boolean loadByNet) {
            // showContent runs before onDataLoaded, so the view leaves its loading or error state
            // before it gets the first page.
            if (view != null) {
                view.showContent();
                view.onDataLoaded(data, loadByNet);
            }
        }

        @Override
        public void appendData(Object data) {
            if (view != null) {
                view.onMoreDataLoaded(data);
            }
        }

        @Override
        public void showError() {
            if (view != null) {
                view.showError();
            }
        }

        @Override
        public void showEmptyState() {
            if (view != null) {
                view.showEmpty();
            }
        }

        @Override
        public void hideLoading() {
        }

        // True exactly while a view is attached, matching isViewAttached.
        @Override
        public boolean isActive() {
            return view != null;
        }
    };

    /**
     * Loads the first page when refresh, else the next one.
     */
    public void loadData(boolean refresh) {
        source.loadSpellList(refresh, listView);
    }
}
