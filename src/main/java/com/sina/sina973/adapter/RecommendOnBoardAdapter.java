/*
 * Binds each recommendation to a card with the recommender's avatar and name, the recommendation
 * text and the game title, and puts a tap handler on the card's root. The host activity must be
 * passed in through setActivity before a tap can open anything, because the handler reads the
 * field only when the tap happens.
 */
package com.sina.sina973.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.fragment.GameDetailFragment;
import com.sina.sina973.returnmodel.AnliModel;

import java.util.List;

/**
 * Cards of the recommended-board ("安利") block of the home list: who recommends, what they say
 * and the game; a tap on a card opens the game's detail page.
 */
public class RecommendOnBoardAdapter extends BaseQuickAdapter<AnliModel, BaseViewHolder> {
    /**
     * Null until setActivity is called, and taps do nothing while it is null.
     */
    private Activity activity;

    public RecommendOnBoardAdapter(int layoutResId, List<AnliModel> data) {
        super(layoutResId, data);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AnliModel item) {
        ColorSimpleDraweeView head = helper.getView(R.id.img_head);
        if (item.getAnchor() != null && !TextUtils.isEmpty(item.getAnchor().getAbsImage())) {
            head.setImageURI(Uri.parse(item.getAnchor().getAbsImage()));
        } else {
            // Clearing the image keeps a recycled card from showing the previous recommender's
            // avatar.
            head.setImageURI((Uri) null);
        }
        helper.setText(R.id.tv_name, item.getAnchor() == null ? "" : item.getAnchor().getAbstitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_game_name, item.getApp() == null ? "" : item.getApp().getAbstitle());
        // A new listener is set on every bind, so a recycled card opens the game of the item now
        // bound to it, not the one it showed before.
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && item.getApp() != null && !TextUtils.isEmpty(item.getApp().getAbsId())) {
                    GameDetailFragment.start(activity, item.getApp().getAbsId());
                }
            }
        });
    }
}
