/*
 * Community tab with two pager pages, a hot-topics list and a forum-sections list, under a tab
 * indicator, plus an avatar button, a post button and a message badge. TabPagerAdapter records the
 * page in front through setPrimaryItem, and onActivityResult and refresh act on that page only.
 * The fragment registers as user added, removed and info-changed listener when it builds its view
 * and drops those in onDestroy; each of those events refreshes the badge. When it becomes visible
 * again it syncs account info, runs any pending task action and shows a queued popup, and
 * showGuide displays a one-time tip anchored to a view.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import overlay.text.TextTipDialog;
import common.framework.app.core.popup.PopupManager;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.log.Logger2;
import com.sina.sina973.R;
import com.sina.sina973.activity.MoreActivity;
import com.sina.sina973.activity.MyMessageActivity;
import com.sina.sina973.activity.PostTopicActivity;
import com.sina.sina973.bussiness.promotion.ForumPromptDialog;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.custom.statusbaroptimized.StatusBarHelper;
import com.sina.sina973.custom.viewpagerindicator.TabUnderlinePageIndicator;
import com.sina.sina973.custom.statusbar.StatusBarCompat;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommunityFragment extends BaseFragment2 implements View.OnClickListener, UserAddedListener,
        UserListener, UserInfoChangedListener {
    /**
     * The title count, two, is what getCount returns, so fragments must hold at least that many
     * pages in the same order.
     */
    private String[] tabTitles = { "热门主题", "热门版块" };
    private List<String> tabTitleList = Arrays.asList(tabTitles);
    ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private SimpleDraweeView avatarView;
    private ImageView messageIcon;
    private TextView messageBadge;
    private TabUnderlinePageIndicator tabIndicator;
    /**
     * Pager pages, index-matched to tabTitles; filled by initFragments.
     */
    List<BaseFragment2> fragments = new ArrayList<>();
    View postButton;
    /**
     * Only read and written through isGuideShown and setGuideShown; showGuide decides from a
     * stored preference instead.
     */
    boolean guideShown = false;
    TextTipDialog guideHelper;

    private void initFragments() {
        // The size check keeps a repeated onCreate from adding duplicate pages.
        if (fragments.size() == 0) {
            fragments.add(new HotTopicFragment());
            fragments.add(new ForumSectionFragment());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log(CommunityFragment.class.getSimpleName(), "requestCode: " + requestCode
                + " resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // pagerAdapter is null until the view is built; after that the result goes to the page in
        // front only, and the other page doesn't receive it.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.avatar:
            // Logged-in users open their messages; others are sent to the login flow.
            if (UserManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
            } else {
                UserManager.getInstance().doLogin(getActivity());
            }
            break;
        case R.id.btn_post:
            if (UserManager.getInstance().isLogin()) {
                // Posting needs the exam: either UserManager reports it finished or the stored
                // "isFinishExam" flag is true; otherwise a ForumPromptDialog is shown instead of
                // the post screen.
                if (!UserManager.getInstance().isFinishExam()
                        && !PreferenceUtils.getBoolean(getActivity(), "isFinishExam",
                                "isFinishExam", false)) {
                    ForumPromptDialog dialog = new ForumPromptDialog(getActivity(), 1);
                    dialog.show();

                } else {
                    Intent intent = new Intent(getActivity(), PostTopicActivity.class);
                    intent.putExtra("mode", "post");
                    getActivity().startActivity(intent);
                }

            } else {
                UserManager.getInstance().doLogin(getActivity());
            }
            break;
        case R.id.tab_message:
            startActivity(new Intent(getActivity(), MoreActivity.class));
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
        // Each creation writes false to the "isFinishExam" flag, so until something sets it again
        // the post check rests on UserManager alone.
        PreferenceUtils.putBoolean(getActivity(), "isFinishExam", "isFinishExam", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldCreateView says no, the earlier view is returned and the listeners below are
        // not added again.
        if (!shouldCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_tab_community, container, false);
        initPagerAndTabs(mView);
        refreshMessageBadge();
        // These registrations are undone in onDestroy, not when the view is destroyed.
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserInfoChangedListener.class, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the tab comes back into view: fetch account info for every sync reason,
        // handle a pending task, then show a queued popup if there is one.
        if (!hidden) {
            AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
            handlePendingAction();
            if (PopupManager.getInstance().hasPendingPopup()) {
                PopupManager.getInstance().showPopup(getActivity());
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUserAdded(String addedUser, PlatformType type, final UserItem userItem) {
        refreshMessageBadge();
    }

    @Override
    public void onUserInfoChanged(String userID) {
        refreshMessageBadge();
    }

    @Override
    public void onUserRemoved(UserItem removedUser) {
        refreshMessageBadge();
    }

    @Override
    protected void setupStatusBar() {
        View tabParentView = mView.findViewById(R.id.tab_outter);
        ViewGroup.LayoutParams lp = tabParentView.getLayoutParams();
        // tab_outter is given the status bar's height, so with the bar made transparent it works
        // as a spacer that keeps the tabs below it; light mode asks for dark status bar icons.
        lp.height = UiUtils.getStatusBarHeight((Context) getActivity());
        StatusBarCompat.setTransparent(getActivity());
        StatusBarHelper.setLightMode(getActivity().getWindow(), true);
    }

    public boolean isGuideShown() {
        return guideShown;
    }

    public void refreshMessageBadge() {
        // messageBadge is null before the view is built, and the user listeners can call in before
        // then, so both branches return early in that case. A count of 0 hides the badge with
        // INVISIBLE, keeping its space; a count of 3 shows "3".
        if (UserManager.getInstance().isLogin()) {
            if (messageBadge == null) {
                return;
            }
            int messageCount = UserManager.getInstance().getMessageCount();
            if (messageCount == 0) {
                messageBadge.setVisibility(View.INVISIBLE);
            } else {
                messageBadge.setVisibility(View.VISIBLE);
                messageBadge.setText(messageCount + "");
            }
        } else {
            if (messageBadge == null) {
                return;
            }
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void handlePendingAction() {
        String pendingTaskKey = UsrTaskManager.getInstance().pollPendingTaskKey();
        // A null or empty key does nothing, as does a key matching no case, such as
        // "test_play_game". Post and review actions run after a 300 ms delay, the declare action
        // runs at once on the UI thread.
        if (!TextUtils.isEmpty(pendingTaskKey)) {
            switch (pendingTaskKey) {
            case "post_topic":
                RunningEnvironment.getInstance().runOnUiThreadDelay(new DelayedShowRunnable(this), 300);
                break;
            case "declare_topic":
                RunningEnvironment.getInstance().runOnUiThread(new DeclareTopicRunnable(this));
                break;
            case "review_topic":
                RunningEnvironment.getInstance().runOnUiThreadDelay(new ReviewTopicRunnable(this), 300);
                break;

            default:
                break;
            }
        }
    }

    private void initPagerAndTabs(View mView) {
        initAvatarAndIcons(mView);
        tabIndicator = (TabUnderlinePageIndicator) mView.findViewById(R.id.tab_community);
        viewPager = (ViewPager) mView.findViewById(R.id.pager_community);
        // The child fragment manager makes the pages children of this fragment, so they follow its
        // lifecycle.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        messageBadge = (TextView) mView.findViewById(R.id.tv_badge);
        postButton = mView.findViewById(R.id.btn_post);
    }

    /**
     * Reloads the page being shown; the home tabs call it when the forum tab is selected with a
     * refresh.
     */
    public void refresh() {
        // Does nothing until the pager has reported a primary page.
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() instanceof BaseFragment2) {
            ((BaseFragment2) pagerAdapter.getCurrentFragment()).loadData();
        }
    }

    public void setGuideShown(boolean guideShown) {
        this.guideShown = guideShown;
    }

    private void initAvatarAndIcons(View mView) {
        avatarView = (SimpleDraweeView) mView.findViewById(R.id.avatar);
        // messageIcon is found by R.id.btn_post, the same view as postButton, so its clicks reach
        // the btn_post case in onClick.
        messageIcon = (ImageView) mView.findViewById(R.id.btn_post);
        avatarView.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {
        private Fragment currentFragment;

        /**
         * @return the currentFragment
         */
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitleList.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments == null)
                return null;

            // Throws IndexOutOfBoundsException for a position past the fragments list, for example
            // if tabTitles gets a third title without a third page.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitleList.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this as the shown page settles; currentFragment is what
            // onActivityResult and refresh read. The forum-section page has refreshAdIfHidden run
            // each time it becomes primary.
            currentFragment = (Fragment) object;
            if (currentFragment instanceof ForumSectionFragment) {
                ForumSectionFragment fragment = (ForumSectionFragment) currentFragment;
                fragment.refreshAdIfHidden();
            }
        }
    }

    void showGuide(View anchor) {
        if (anchor == null) {
            return;
        }
        if (guideHelper == null) {
            guideHelper = new TextTipDialog();
        }
        // This local guideShown hides the field of the same name; the decision comes from the
        // "guide_post_topic" preference, and the field is left unchanged.
        boolean guideShown = PreferenceUtils.getBoolean(
                RunningEnvironment.getInstance().getApplicationContext(), "guide",
                "guide_post_topic", false);
        if (guideShown) {
            return;
        }
        guideHelper.setView(anchor);
        // The anchor is already set, but nothing is shown once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        guideHelper.setPrepareCallback(new GuidePrepareCallback(this));
        guideHelper.setShownCallback(new PostTopicGuideCallback(this));
        guideHelper.showForActivity(getFragmentManager(), this, "guide", getActivity());
    }
}
