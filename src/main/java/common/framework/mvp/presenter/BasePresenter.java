package common.framework.mvp.presenter;

/**
 * Presenter of a screen: loads its data and hands the results to the attached view.
 */
public abstract class BasePresenter<V> {

    protected V view;

    /**
     * Gives the presenter its view; results are handed to it until detachView.
     */
    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
