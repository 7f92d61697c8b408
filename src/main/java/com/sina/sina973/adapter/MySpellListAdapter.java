package com.sina.sina973.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.SpellBean;

import java.util.List;

/**
 * Rows of the user's group-buy orders: the game's icon and name and the order's status; the share
 * button of a row is reported as an item child click (an ongoing order is shared, any other opens
 * the game).
 */
public class MySpellListAdapter extends BaseQuickAdapter<SpellBean, BaseViewHolder> {

    public MySpellListAdapter(int layoutResId, List<SpellBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpellBean item) {
        boolean ongoing = "ongoing".equals(item.getStatus());
        if (item.getApp() != null) {
            helper.setText(R.id.spell_game_name, item.getApp().getAbstitle());
            if (!TextUtils.isEmpty(item.getApp().getAbsImage())) {
                ((SimpleDraweeView) helper.getView(R.id.spell_game_icon)).setImageURI(Uri.parse(item.getApp().getAbsImage()));
            }
        }
        helper.setText(R.id.spell_status, ongoing ? R.string.spell_status_ongoing : R.string.spell_status_ended);
        helper.setText(R.id.txt_share, ongoing ? R.string.spell_share : R.string.spell_open_game);
        helper.addOnClickListener(R.id.txt_share);
    }
}
