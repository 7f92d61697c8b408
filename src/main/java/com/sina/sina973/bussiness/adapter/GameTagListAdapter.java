/*
 * Shows a list of game tags with one highlighted, at selectedPosition (the first row by default).
 * A click on another tag tells the fragment, if one is set. It then moves selectedPosition to that
 * row and refreshes the whole list, which clears the old highlight. A click on the tag already
 * highlighted does nothing.
 */
package com.sina.sina973.bussiness.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.fragment.AllGameTagFragment;
import com.sina.sina973.returnmodel.GameTag;

import java.util.List;

public class GameTagListAdapter extends BaseQuickAdapter<GameTag, BaseViewHolder> {
    int selectedPosition = 0;
    AllGameTagFragment fragment;

    public GameTagListAdapter(@Nullable List<GameTag> data) {

        super(R.layout.game_tag_list_item, data);

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setFragment(AllGameTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GameTag item) {

        helper.setText(R.id.name_text, item.getValue());

        //获取当前角标
        final AppCompatTextView appCompatTextView = (AppCompatTextView) helper.getView(R.id.name_text);
        final int adpterPosition = helper.getAdapterPosition();

         //点击未选中的标签时通知fragment，并刷新选中位置
         appCompatTextView.setOnClickListener(view -> {
             if(adpterPosition!=selectedPosition){
                 if(fragment!=null){
                     // The fragment is called before selectedPosition changes, so during
                     // onTagSelected the previous position is still stored.
                     fragment.onTagSelected(item);
                 }
                 selectedPosition = adpterPosition;
                 notifyDataSetChanged();
             }
         });
        // Every row works out its highlight again on each bind, which notifyDataSetChanged relies
        // on to move the highlight.
        if (helper.getAdapterPosition() == selectedPosition) {
            appCompatTextView.setSelected(true);
        } else {
            appCompatTextView.setSelected(false);
        }

    }


}
