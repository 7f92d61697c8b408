/*
 * Hosts the home screen: a ViewPager with four tabs (find, pre-order, trial play and ranking)
 * under an underline indicator, plus message and search buttons in the header. onCreate creates
 * the tab fragments into the shared fragments list, which the pager adapter, refresh,
 * getVideoFragment and handleJumpAction all read. The message badge is redrawn from UserManager
 * when a user is added, removed or changed, and hidden when EventBus posts a MyMessageReturnModel.
 * These listeners are registered in onCreateView and removed in onDestroy. handleJumpAction reads
 * a pending task key and switches tabs after 300 ms, or defers the switch to bindViews when the
 * pager is not built yet.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.framework.app.core.popup.PopupManager;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.log.Logger2;
import com.sina.sina973.R;
import com.sina.sina973.activity.MyMessageActivity;
import com.sina.sina973.activity.SearchActivity;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.custom.statusbar.StatusBarCompat;
import com.sina.sina973.custom.statusbaroptimized.StatusBarHelper;
import com.sina.sina973.custom.viewpagerindicator.TabUnderlinePageIndicator;
import com.sina.sina973.returnmodel.MyMessageReturnModel;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页的主Fragment
 */
public class HomeFragment extends BaseFragment2 implements UserInfoChangedListener, View.OnClickListener, UserAddedListener, UserListener {
    /**
     * Returns the first FindFragment in the tab list, or null when the list is empty or holds
     * none; onHiddenChanged uses it to start or stop the banner scrolling.
     */
    private FindFragment getVideoFragment() {
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FindFragment) {
                    return (FindFragment) fragment;
                }
            }
        }
        return null;
    }

    /**
     * viewpager的下面滑动的indicator
     */
    private TabUnderlinePageIndicator tabIndicator;

    /**
     * tab标题
     */
    private List<String> tabTitles = Arrays.asList("发现", "预约", "试玩", "排行");

    /**
     * Adds one fragment per tab in the same order as tabTitles, so index 0 to 3 matches the
     * titles; getItem recreates only a slot that holds null.
     */
    private void initFragments() {
        if(tabTitles != null && tabTitles.size() > 0) {
            fragments.add(new FindFragment());
            fragments.add(new SaleSortFragment());
            fragments.add(new ClassifyFragment());
            fragments.add(new RankFragment());
        }
    }

	/**
	 * 首页的消息按钮
	 */
	private ImageView messageButton;

	/**
	 * 首页的搜索按钮
	 */
	private ImageView searchButton;

	/**
	 * viewPager
	 */
	ViewPager viewPager;

    /**
     * 消息上面的角标
     */
    private TextView messageBadge;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.debug(HomeFragment.class.getSimpleName(), "requestCode: " + requestCode + " resultCode: " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		Fragment fragment = null;
		// Forwards the result to the fragment the pager last made primary through setPrimaryItem;
		// before the pager has set one, nothing is forwarded.
		if (pagerAdapter != null && (fragment = pagerAdapter.getCurrentFragment()) != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

    /**
     * Runs on the main thread for every posted MyMessageReturnModel and hides the badge whatever
     * the model holds. Registration happens in onCreateView after bindViews, so messageBadge is
     * set by the time this can run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearRedDot(MyMessageReturnModel model) {//清除红点
        messageBadge.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_find_news:
                // A logged-in user opens the message list directly; anyone else goes through login
                // with a MessageLoginCallback that holds this fragment.
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                } else {
                    UserManager.getInstance().doLogin(getActivity(), new MessageLoginCallback(this));
                }
                break;
            case R.id.iv_find_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }

    }

    /**
     * 需要从不同的页面，跳转到当前的fragment
     */
    private boolean needsRedirect = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a cached view is returned here, inflation is skipped along with the EventBus and UI
        // listener registration below, so registration happens only for a newly created view.
        boolean shouldCreate = this.shouldCreateView();
        if (!shouldCreate) {
            return this.mView;
        }
        this.mView = inflater.inflate(R.layout.fragment_home, container, false);
        bindViews(this.mView);
        refreshMessageBadge();
        EventBus.getDefault().register(this);
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);

        RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
        return this.mView;
    }

    @Override
     public void onDestroy() {
        // Listeners are removed in onDestroy rather than when the view goes away, so they stay
        // registered for the whole life of the fragment.
        RunningEnvironment.getInstance().removeUIListener(UserInfoChangedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);

     	EventBus.getDefault().unregister(this);
     	super.onDestroy();
     }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the home fragment restarts the find tab's banner auto-scroll and shows any popup
        // PopupManager is holding; hiding it stops the scroll.
        FindFragment videoStreamFragment = getVideoFragment();
        if (!hidden) {
            if (videoStreamFragment != null) {
                videoStreamFragment.startBannerAutoScroll();
            }
            if (PopupManager.getInstance().hasPendingPopup()) {
                PopupManager.getInstance().showPendingPopup(getActivity());
            }
        } else {
            if (videoStreamFragment != null) {
                videoStreamFragment.stopBannerAutoScroll();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

	/**
	 * 绑定视图
	 * 
	 */
	private void bindViews(View v) {
        tabIndicator = (TabUnderlinePageIndicator)v.findViewById(R.id.tab_tabs);
        viewPager = (ViewPager) v.findViewById(R.id.vp_home);
        // The adapter gets getFragmentManager(), so the tab fragments are managed by the
        // activity's manager rather than this fragment's child manager.
        pagerAdapter = new HomePagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);;
        messageBadge = (TextView) v.findViewById(R.id.tv_sign_count_new);
		searchButton = (ImageView) v.findViewById(R.id.iv_find_search);
		messageButton = (ImageView) v.findViewById(R.id.iv_find_news);
		messageButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
        // Replays a jump that handleJumpAction could not perform before the pager existed; the
        // flag is cleared before the call.
        if(needsRedirect) {
            needsRedirect = false;
            handleJumpAction();
        }
    }

    private HomePagerAdapter pagerAdapter;

    @Override
    public void onUserAdded(String guid, PlatformType type, UserItem userItem) {
        refreshMessageBadge();
    }

    @Override
    public void onUserInfoChanged(String guid) {
        refreshMessageBadge();
    }

    @Override
    public void onUserRemoved(UserItem userItem) {
        refreshMessageBadge();
    }

    /**
     * Tab fragments in tab order. They are filled in onCreate and shared with the pager adapter,
     * and getItem may replace a slot that is null.
     */
    List<BaseFragment2> fragments = new ArrayList<BaseFragment2>();

    /**
     * Called when the find tab is chosen again with a reload: the message badge is redrawn and
     * each find page loads its list again from the first page.
     */
    public void refresh() {
        refreshMessageBadge();
        for (BaseFragment2 fragment : fragments) {
            // Only find pages whose view already exists are reset and reloaded.
            if (fragment instanceof FindFragment && fragment.getView() != null) {
                ((FindFragment) fragment).resetPaging();
                ((FindFragment) fragment).loadEditorList(true);
            }
        }
    }

    /**
     * 重新设置带有消息数的消息按钮
     */
    private void refreshMessageBadge() {
        // messageBadge stays null until bindViews runs, so a call before then does nothing.
        if (messageBadge == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            int count = UserManager.getInstance().getMessageCount();
            // A count of 0 hides the badge; any other count, for example 5, is shown as the text
            // "5".
            if (count == 0) {
                messageBadge.setVisibility(View.INVISIBLE);
            } else {
                messageBadge.setVisibility(View.VISIBLE);
                messageBadge.setText("" + count);
            }
        } else {
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
	protected void onLazyInit() {
        // Sizes the status bar placeholder to the device's status bar height and makes the real
        // bar transparent with dark icons, so the header draws beneath it.
        View statuBarView = mView.findViewById(R.id.status_bar);
        statuBarView.getLayoutParams().height = UiUtils.getStatusBarHeight((Context) getActivity());
        StatusBarCompat.setTransparent(getActivity());
        StatusBarHelper.setStatusBarDarkFont(getActivity().getWindow(), true);
    }

    /**
     * Pager adapter over the shared fragments list; it remembers the fragment last made primary so
     * that activity results can be forwarded to it.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {
        private Fragment currentFragment;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // The count follows tabTitles (4), so the fragments list must hold at least that many
            // entries or fragments.get(position) in getItem throws.
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            if(fragments == null) {
                return null;
            }
            // Recreates a missing fragment for its slot by position; a null slot above position 3
            // is returned as it is.
            if(fragments.get(position) == null) {
                switch (position) {
                    case 0:
                        fragments.set(0, new FindFragment());
                        break;
                    case 1:
                        fragments.set(1, new SaleSortFragment());
                        break;
                    case 2:
                        fragments.set(2, new ClassifyFragment());
                        break;
                    case 3:
                        fragments.set(3, new RankFragment());
                        break;
                }
            }

            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles == null ? "" : tabTitles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the page the pager currently shows so onActivityResult can forward results
            // to it.
            currentFragment = (Fragment) object;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * 首页整体跳转
     */
    public void handleJumpAction() {
        // The polled key picks the target: "test_play_game" and "intent_order_game_container" each
        // schedule their own tab runnable, and any other key, including null, goes to the find
        // tab.
        String key = UsrTaskManager.getInstance().pollPendingTaskKey();
        if ("test_play_game".equals(key)) {
            // When the tabs and pager exist, the switch is posted after 300 ms; otherwise the key
            // is written back and needsRedirect makes bindViews call this method again.
            if(fragments != null&&fragments.size()>0&&viewPager!=null){
                RunningEnvironment.getInstance().runOnUiThreadDelay(new TestPlayTabRunnable(this), 300);
            }else{
                needsRedirect = true;
                UsrTaskManager.getInstance().setPendingTaskKey(key);
            }
        } else if ("intent_order_game_container".equals(key)) {
            if(fragments != null&&fragments.size()>0&&viewPager!=null){
                RunningEnvironment.getInstance().runOnUiThreadDelay(new SwitchTabRunnable(this), 300);
                // After a successful order-tab jump the pending key is set to an empty string,
                // while the test-play branch writes nothing back after polling.
                UsrTaskManager.getInstance().setPendingTaskKey("");
            }else{
                needsRedirect = true;
                UsrTaskManager.getInstance().setPendingTaskKey(key);
            }
        } else {
            // 跳转到发现页面
            UsrTaskManager.getInstance().setPendingTaskKey(key);
            // The key has just been written back, so it stays pending for a later poll; the loop
            // below finds the first FindFragment slot and schedules a switch to it after 300 ms.
            if(fragments==null||fragments.size()<0)return;
                 int index = -1;
                 for(int i=0;i<fragments.size();i++){
                     if(fragments.get(i)!=null&&fragments.get(i) instanceof FindFragment){
                         index = i;
                         break;
                     }
                 }

                // When the list holds no FindFragment, index stays -1 and no switch is scheduled.
                if(index!=-1){
                RunningEnvironment.getInstance().runOnUiThreadDelay(new FindTabRunnable(this, index), 300);
                }
        }
    }
}
