package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's screens. Keeps the inflated root in mView, so onCreateView of a subclass can
 * hand back the same view when the fragment's view is created again, and sets up the status bar
 * each time the screen comes to the front.
 */
public class BaseFragment2 extends Fragment {

    /**
     * Root view inflated by the subclass. Kept across view recreation.
     */
    protected View mView;

    /**
     * When false, the status bar hooks are not run on resume or when shown again.
     */
    protected boolean useDefaultSetup = true;

    /**
     * When true, onLazyInit waits until the screen is first visible to the user; when false it
     * runs as soon as the view exists.
     */
    protected boolean lazyLoad = true;

    private boolean lazyInitDone;

    /**
     * True when onCreateView must inflate a new root. Otherwise the kept mView is taken out of
     * its old parent so it can be returned again.
     */
    protected boolean needCreateView() {
        if (mView == null) {
            return true;
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return false;
    }

    protected boolean shouldCreateView() {
        return needCreateView();
    }

    protected boolean needInflateView() {
        return needCreateView();
    }

    protected boolean shouldInflateView() {
        return needCreateView();
    }

    /**
     * True while the fragment is attached and its root view exists.
     */
    protected boolean isViewAvailable() {
        return mView != null && isAdded() && getActivity() != null;
    }

    /**
     * True while the screen is resumed, not hidden and visible to the user.
     */
    protected boolean isPageActive() {
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    /**
     * Called by the host activity when it receives a new intent.
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * Called by the host when an intent arrives for this screen.
     */
    public void handleIntent(Intent intent) {
    }

    /**
     * Called by the host activity when the user comes back to the main screen with an intent.
     */
    public void handleBackToMain(Intent intent) {
    }

    /**
     * Loads the screen's data; subclasses that load data override it.
     */
    protected void loadData() {
    }

    /**
     * Runs once, when the view exists and (with lazyLoad) the screen is first visible.
     */
    protected void onLazyInit() {
    }

    /**
     * Status bar hooks, run when the screen comes to the front while useDefaultSetup is true.
     */
    protected void initStatusBar() {
    }

    protected void applyStatusBarStyle() {
    }

    protected void setupStatusBar() {
    }

    private void runStatusBarHooks() {
        if (!useDefaultSetup || mView == null || getActivity() == null) {
            return;
        }
        initStatusBar();
        applyStatusBarStyle();
        setupStatusBar();
    }

    private void tryLazyInit() {
        if (lazyInitDone || mView == null || getActivity() == null) {
            return;
        }
        if (lazyLoad && (!getUserVisibleHint() || isHidden())) {
            return;
        }
        lazyInitDone = true;
        onLazyInit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!lazyLoad) {
            tryLazyInit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            tryLazyInit();
            runStatusBarHooks();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            tryLazyInit();
            runStatusBarHooks();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            tryLazyInit();
            runStatusBarHooks();
        }
    }
}
