package com.sina.sina973.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.SpellBean;

import java.util.List;

/**
 * Rows of the user's group-buy orders; the share button of a row is reported as an item child
 * click.
 */
public class MySpellListAdapter extends BaseQuickAdapter<SpellBean, BaseViewHolder> {

    public MySpellListAdapter(int layoutResId, List<SpellBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpellBean item) {
        helper.addOnClickListener(R.id.txt_share);
    }
}
