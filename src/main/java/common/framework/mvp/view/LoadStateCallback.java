package common.framework.mvp.view;

/**
 * View of a paged list screen.
 */
public interface LoadStateCallback {

    void showContent();

    void showEmpty();

    void showError();

    /**
     * The first page; isRefresh when it came from the network.
     */
    void onDataLoaded(Object returnModel, boolean isRefresh);

    void onMoreDataLoaded(Object returnModel);
}
