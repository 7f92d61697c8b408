package core.feature.app.presenter;

import android.app.Activity;
import android.content.Intent;
import com.sina.sina973.activity.MySpellListActivity;
import com.sina.sina973.sharesdk.UserManager;
import common.framework.mvp.presenter.BasePresenter;
import core.frame.app.view.MvpView;

/**
 * Presenter of the recommendation list header.
 */
public class RecommendListPresenter extends BasePresenter<MvpView> {

    /**
     * The spell banner opens the share-buy orders of the user, after a login if needed.
     */
    public void onRecommendClick(Activity activity) {
        if (activity == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, MySpellListActivity.class));
        } else {
            UserManager.getInstance().doLogin(activity, null);
        }
    }
}
