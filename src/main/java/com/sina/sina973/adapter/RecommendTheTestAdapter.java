/*
 * Binds game cards for a list of games about to open for testing, drawing the cover and the title
 * and leaving taps to the adapter's item child click listener.
 */
package com.sina.sina973.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

/**
 * Cards of games about to open for testing: icon and title; a tap on the card is reported as an
 * item child click of recommend_gameItem_linearLayout.
 */
public class RecommendTheTestAdapter extends BaseQuickAdapter<MaoZhuaGameDetailModel, BaseViewHolder> {

    public RecommendTheTestAdapter(int layoutResId, List<MaoZhuaGameDetailModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaoZhuaGameDetailModel item) {
        // This is registered on every bind, so the host's child click listener gets the taps on
        // each card that is shown.
        helper.addOnClickListener(R.id.recommend_gameItem_linearLayout);
        View icon = helper.getView(R.id.recommend_item_cover);
        // When the image address is empty, the cover is left as it was.
        if (icon instanceof ColorSimpleDraweeView && !TextUtils.isEmpty(item.getAbsImage())) {
            ((ColorSimpleDraweeView) icon).setImageURI(Uri.parse(item.getAbsImage()));
        }
        View title = helper.getView(R.id.recommend_popular_title);
        // The title is written only when the layout holds that view.
        if (title != null) {
            helper.setText(R.id.recommend_popular_title, item.getAbstitle());
        }
    }
}
