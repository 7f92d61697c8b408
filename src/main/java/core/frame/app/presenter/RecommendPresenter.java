package core.frame.app.presenter;

import android.app.Activity;
import android.content.Intent;
import com.sina.sina973.activity.MyMessageActivity;
import com.sina.sina973.activity.SearchActivity;
import com.sina.sina973.activity.TaskActivity;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.mvpmodel.AdLoadCallback;
import com.sina.sina973.mvpmodel.ListView2;
import com.sina.sina973.mvpmodel.RecommendListPresenter;
import com.sina.sina973.returnmodel.RecommendListModel;
import com.sina.sina973.sharesdk.UserManager;
import java.util.List;
import java.util.Map;

/**
 * Loads the home recommendation list page by page, with its ads, for MvpRecommendListFragment.
 */
public class RecommendPresenter extends core.feature.app.presenter.RecommendListPresenter {

    private final RecommendListPresenter source = new RecommendListPresenter();

    private final ListView2 listView = new ListView2() {
        @Override
        public void showData(Object data, boolean loadByNet) {
            if (view != null) {
                view.setData(data, true);
                view.showContent();
            }
        }

        @Override
        public void appendData(Object data) {
            if (view != null) {
                view.updateData(data);
                view.showContent();
            }
        }

        @Override
        public void showError() {
            if (view != null) {
                view.showErrorState();
            }
        }

        @Override
        public void showEmptyState() {
            if (view != null) {
                view.showEmptyState();
            }
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public boolean isActive() {
            return view != null;
        }
    };

    /**
     * Shows the cached first page, if any.
     */
    public void loadFirstPage() {
        Object cached = source.loadCachedList();
        if (view != null && cached instanceof List && !((List<?>) cached).isEmpty()) {
            view.setData(cached, false);
        }
    }

    /**
     * Loads the list again from its first page.
     */
    public void refreshData(boolean force) {
        source.loadPage(true, listView);
    }

    public void loadNextPage() {
        source.loadPage(false, listView);
    }

    /**
     * Rows from first to last whose trailer repeats another row's, by position.
     */
    public Map<Integer, RecommendListModel> getVideoItems(int first, int last) {
        return source.findDuplicateTrailers(first, last);
    }

    /**
     * Loads the ads of the list; a loaded ad redraws it.
     */
    public void loadExtraData() {
        source.loadAds(new AdLoadCallback() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                if (view != null) {
                    view.updateData(null);
                }
            }

            @Override
            public void onAdEmpty() {
            }
        });
    }

    public void openSearch(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, SearchActivity.class));
        }
    }

    /**
     * The message center, after a login if needed.
     */
    public void openMessages(Activity activity) {
        openAfterLogin(activity, MyMessageActivity.class);
    }

    /**
     * The points (task) page, after a login if needed.
     */
    public void openPoints(Activity activity) {
        openAfterLogin(activity, TaskActivity.class);
    }

    private void openAfterLogin(Activity activity, Class<? extends Activity> page) {
        if (activity == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, page));
        } else {
            UserManager.getInstance().doLogin(activity, null);
        }
    }

    /**
     * The logo has no page of its own.
     */
    public void openLogoPage(Activity activity) {
    }
}
