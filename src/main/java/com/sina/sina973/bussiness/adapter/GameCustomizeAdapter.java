/*
 * Shows a grid of games from which the user picks several. Each row's selection lives in
 * selectedStates, a Boolean list indexed by position in step with the data. Each row's image gets
 * a SelectGameClickListener and its marker a DeselectGameClickListener. Both listeners change
 * selectedStates and selectedModels directly and post an EventBus event. setSelectedModels
 * restores an earlier selection by matching ids against the current data, and getSelectedModels
 * returns the live list.
 */
package com.sina.sina973.bussiness.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.fresco.FrescoImgUtil;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.ArrayList;
import java.util.List;

public class GameCustomizeAdapter extends BaseQuickAdapter<MaoZhuaGameDetailModel, BaseViewHolder> {

    //已选GAMElIST
    List<MaoZhuaGameDetailModel> selectedModels = new ArrayList<>();

    //初始化adapter时，根据gamelist初始化选中状态，无：false，有：true
    List<Boolean> selectedStates = new ArrayList<>();

    //当前的dataList（model），在setSelectedModels 中被重新赋值
    private List<MaoZhuaGameDetailModel> currentData = new ArrayList<>();



    /**
     * States start all false, one per initial row; with null data both lists stay empty until
     * ensureStates pads them.
     */
    public GameCustomizeAdapter(@Nullable List<MaoZhuaGameDetailModel> data) {

        super(R.layout.game_item_layout2, data);
        selectedStates.clear();
        selectedModels.clear();
        //设置选中状态列表（全部置为false）
        if (data == null) {
            return;
        } else {
            for (int i = 0; i < data.size(); i++) {
                selectedStates.add(false);
            }
        }

    }


    /**
     *
     * @param models 设置已选游戏
     *               根据当前数据中是否存在已选游戏，来修改对应的选中状态
     *
     */

    public void setSelectedModels(List<MaoZhuaGameDetailModel> models) {
        // A null or empty argument returns at once and keeps the existing selection rather than
        // clearing it.
        if(models==null||models.size()==0){
            return;
        }
        if (selectedModels == null) {
            selectedModels = new ArrayList<>();
        } else {
            selectedModels.clear();
        }
        // Rows are matched by getAbsId. The break adds each current row at most once, even if
        // models holds the same id twice. Each row's state is reset before it is matched, so
        // earlier selections are cleared.
        currentData = getData();
        // Pads states so that set(i, ...) below stays in range when rows were added after
        // construction.
        ensureStates();

        if (models != null && models.size() > 0) {
            for (int i = 0; i < currentData.size(); i++) {
                selectedStates.set(i, false);
                for (int k = 0; k < models.size(); k++)
                    if (currentData.get(i).getAbsId().equals(models.get(k).getAbsId())) {
                        // 表示已选中
                        selectedStates.set(i, true);
                        this.selectedModels.add(currentData.get(i));
                        break;
                    }
            }
        }

    }

    /**
     * Returns the adapter's own list, which later select and deselect clicks keep changing.
     */
    public List<MaoZhuaGameDetailModel> getSelectedModels() {
        return selectedModels;
    }

    /**
     * Only grows the list: with 3 states and 5 rows, two false entries are appended. States for
     * removed rows are never trimmed.
     */
    private void ensureStates() {
        while (selectedStates.size() < getData().size()) {
            selectedStates.add(false);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final MaoZhuaGameDetailModel item) {
        ColorSimpleDraweeView draweeView = (ColorSimpleDraweeView) holder.getView(R.id.image);
        // The default icon is set first, so a recycled row does not show the previous game's
        // image.
        FrescoImgUtil.setDefaultIcon(draweeView);
        if (item != null) {
            if (item.getAbstitle() != null) {
                holder.setText(R.id.name, item.getAbstitle());
            }
        }
        final View marker = holder.getView(R.id.settting_select);
        final int position = holder.getPosition();


        if (item != null && !TextUtils.isEmpty(item.getAbsImage())) {
            draweeView.setImageUrl((item.getAbsImage()), draweeView, false);
        } else {
            FrescoImgUtil.setDefaultIcon(draweeView);
        }

        // Padded before get(position), so rows loaded after construction read false instead of
        // going out of range.
        ensureStates();
        draweeView.setOnClickListener(new SelectGameClickListener(this, position, marker, item));
        marker.setOnClickListener(new DeselectGameClickListener(this, position, marker, item));
        // Marker visibility is set on every bind, because a recycled row would otherwise keep the
        // previous row's marker.
        if (selectedStates.get(position)) {
            marker.setVisibility(View.VISIBLE);
        } else {
            marker.setVisibility(View.GONE);
        }

    }




}
