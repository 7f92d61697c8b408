package com.sina.sina973.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.returnmodel.AnliModel;

import java.util.List;

/**
 * Cards of the recommended-board ("安利") block of the home list.
 */
public class RecommendOnBoardAdapter extends BaseQuickAdapter<AnliModel, BaseViewHolder> {
    private Activity activity;

    public RecommendOnBoardAdapter(int layoutResId, List<AnliModel> data) {
        super(layoutResId, data);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnliModel item) {
    }
}
