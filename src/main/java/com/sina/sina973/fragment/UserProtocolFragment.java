package com.sina.sina973.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sina973.R;

/**
 * User protocol page shown by UserProtocalActivity: a back icon that closes the activity and the
 * page title. Its views are built in code.
 */
public class UserProtocolFragment extends BaseFragment2 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCreateView()) {
            mView = initViews(getActivity());
        }
        return mView;
    }

    private View initViews(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ImageView backIcon = new ImageView(context);
        backIcon.setImageResource(R.drawable.grey_back);
        backIcon.setOnClickListener(new CloseActivityClickListener(this));
        root.addView(backIcon);

        TextView titleView = new TextView(context);
        titleView.setText("用户协议");
        root.addView(titleView);
        return root;
    }
}
