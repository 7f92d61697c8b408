/*
 * Callbacks a loader reports to its view: loaded data with a flag for more pages, completion,
 * several failure kinds, and action results.
 */
package core.framework.app.view;

/**
 * View of the trial-game task list.
 */
public interface DataView {

    void onDataLoaded(Object data, boolean hasmore);

    void onLoadComplete();

    void onLoadError();

    void onNetworkError();

    void onLoadFailed(Object data);

    void onReceiveSuccess(Object data);

    void onActionSuccess(Object data);

    void onActionFailed(Object data);
}
