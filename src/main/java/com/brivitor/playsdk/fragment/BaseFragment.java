package com.brivitor.playsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view comes from inflateView; it keeps that view and says when the fragment
 * is gone or leaving.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    public abstract View inflateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    /**
     * True once the fragment is no longer added, or its activity is finishing.
     */
    public boolean isFinshed() {
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }
}
