package core.frame.app.view;

/**
 * View of the recommendation list.
 */
public interface MvpView {

    void showErrorState();

    void showEmptyState();

    void showContent();

    void setUnreadCount(int count);

    void setSpellBannerVisible(boolean visible);

    void onItemInserted(int position);

    /**
     * The whole list; notifyPresenter asks the presenter for the extra data (ads) too.
     */
    void setData(Object data, boolean notifyPresenter);

    /**
     * The list changed in place.
     */
    void updateData(Object data);
}
