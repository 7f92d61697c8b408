/*
 * Binds each BusinessRecommendInfo into a recommendation cell showing a cover image and a title.
 * Taps on the cell are routed through BaseQuickAdapter's child-click mechanism rather than a
 * listener set here.
 */
package com.sina.sina973.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.fresco.FrescoImgUtil;
import com.sina.sina973.returnmodel.BusinessRecommendInfo;

import java.util.List;

public class GameDetailRecommendAdapter extends BaseQuickAdapter<BusinessRecommendInfo, BaseViewHolder> {
    public GameDetailRecommendAdapter(int layoutResId, @Nullable List<BusinessRecommendInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessRecommendInfo item) {
        ColorSimpleDraweeView game_detail_recommend_game_img = (ColorSimpleDraweeView) holder.getView(R.id.game_detail_recommend_game_img);
        TextView game_detail_recommend_game_txt = (TextView) holder.getView(R.id.game_detail_recommend_game_txt);

        // A missing image object or an empty URL both fall back to the default image. This keeps a
        // recycled cell from showing the previous item's picture.
        if (item.getAbsImage() == null || TextUtils.isEmpty(item.getAbsImage().getUrl())) {
            FrescoImgUtil.setDefaultImg(game_detail_recommend_game_img);
        } else {
            game_detail_recommend_game_img.setImageUrl(item.getAbsImage().getUrl(), game_detail_recommend_game_img, false);
        }

        game_detail_recommend_game_txt.setText(item.getAbstitle());


        // This registers the cell id for the adapter's item-child click callback, so the code that
        // owns the adapter handles the tap and receives the position.
        holder.addOnClickListener(R.id.game_detail_recommend_game);


    }
}
