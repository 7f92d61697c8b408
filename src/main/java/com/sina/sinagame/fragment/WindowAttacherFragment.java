package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A popup window shown as the page of its own WindowAttacherActivity: the activity finds the
 * fragment by the name it was registered under, the fragment inflates layoutId, fills it through
 * findViewByContentView and adjustContentView, and closePop ends the page.
 */
public abstract class WindowAttacherFragment extends Fragment {

	private static final Map<String, WindowAttacherFragment> fragments = new ConcurrentHashMap<String, WindowAttacherFragment>();

	/**
	 * Registers the fragment the WindowAttacherActivity started with this name shows.
	 */
	public static void putWindowAttacherFragment(String name, WindowAttacherFragment fragment) {
		if (name != null && fragment != null) {
			fragments.put(name, fragment);
		}
	}

	/**
	 * The fragment registered under the name, or null.
	 */
	public static WindowAttacherFragment getWindowAttacherFragment(String name) {
		return name != null ? fragments.get(name) : null;
	}

	protected int layoutId;

	protected View contentView;

	/**
	 * Shows this window; subclasses start its page.
	 */
	public abstract void show();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(layoutId, container, false);
		findViewByContentView(contentView);
		adjustContentView(contentView);
		return contentView;
	}

	public void findViewByContentView(View contentView) {
	}

	public void adjustContentView(View contentView) {
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * True when the window takes the back key itself, through onKeyDown.
	 */
	public boolean holdGoBack() {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Back without holdGoBack closes the window.
	 */
	public void leaveCurrentPage() {
		closePop();
	}

	/**
	 * Ends the page showing this window and drops its registration.
	 */
	public void closePop() {
		fragments.remove(getClass().getName());
		FragmentActivity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
