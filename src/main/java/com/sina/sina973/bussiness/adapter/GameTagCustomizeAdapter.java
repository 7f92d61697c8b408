/*
 * Shows a list of game tags that toggle on and off, keeping selectedStates (one Boolean per row)
 * and selectedTags in step. Each click flips the row's state, its selected look and whether its
 * tag is in selectedTags, then posts a "choose_type_game_tag" event. setSelectedTags rebuilds the
 * states from the current data to restore an earlier choice. getSelectedTags returns the live
 * list.
 */
package com.sina.sina973.bussiness.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import app.event.model.EventBusModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.GameTag;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GameTagCustomizeAdapter extends BaseQuickAdapter<GameTag, BaseViewHolder> {

    private List<Boolean> selectedStates = new ArrayList<Boolean>();
    private List<GameTag> selectedTags = new ArrayList<GameTag>();
    //当前的数据源
    private List<GameTag> currentData = new ArrayList<>();




    /**
     * States start false, one per initial row; null data leaves them empty until convert pads
     * them.
     */
    public GameTagCustomizeAdapter(@Nullable List<GameTag> data) {
        super(R.layout.game_tag_list_customize_item, data);
        selectedStates.clear();
        selectedTags.clear();
        if (data == null) {
            return;
        } else {
            selectedStates.clear();
            for (int i = 0; i < data.size(); i++) {
                selectedStates.add(false);
            }
        }
    }

    //设置已选
    public void setSelectedTags(List<GameTag> models) {

        // A null or empty argument returns without touching the current selection.
        if(models==null||models.size()==0){
            return;
        }
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        } else {
            selectedTags.clear();
        }
        // Rows are matched by getId. The break adds each current row at most once, even when ids
        // repeat in models. All states are reset first, then set to true for matching rows.
        currentData = getData();
        selectedStates.clear();
        for (int i = 0; i < currentData.size(); i++) {
            selectedStates.add(false);
        }

        if (models != null && models.size() > 0) {
            for (int i = 0; i < currentData.size(); i++) {
                for (int k = 0; k < models.size(); k++)
                    if (currentData.get(i).getId().equals(models.get(k).getId())) {
                        // 表示已选中
                        selectedStates.set(i, true);
                        this.selectedTags.add(currentData.get(i));
                        break;
                    }
            }
        }

    }

    public List<GameTag> getSelectedTags() {
        return selectedTags;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GameTag item) {
        if (item != null) {
            helper.setText(R.id.name, item.getValue());
        }

        //获取当前角标
        final AppCompatTextView appCompatTextView = (AppCompatTextView) helper.getView(R.id.name);
        // Position captured at bind time; the click lambda uses it to index selectedStates.
        final int adpterPosition = helper.getAdapterPosition();
        // Pads states for rows added after construction, so get(adpterPosition) stays in range.
        while (selectedStates.size() < getData().size()) {
            selectedStates.add(false);
        }

         //标签被点击时修改selectedStates对应position的值，修改选中后的颜色（selected）
         appCompatTextView.setOnClickListener(view -> {
             if (selectedStates.get(adpterPosition)) {
                 selectedStates.set(adpterPosition, false);
                 appCompatTextView.setSelected(false);
                 // Removed by equals. setSelectedTags stores the row objects from the current
                 // data, so turning off a restored tag removes that same object.
                 selectedTags.remove(item);
             } else {
                 selectedStates.set(adpterPosition, true);
                 appCompatTextView.setSelected(true);
                 selectedTags.add(item);
             }
             EventBusModel eventBusModel = new EventBusModel();
             eventBusModel.setEventType("choose_type_game_tag");
             EventBus.getDefault().post(eventBusModel);

         });






        // The selected look is applied again on every bind, because rows are recycled.
        if (selectedStates.get(adpterPosition)) {
            appCompatTextView.setSelected(true);

        } else {
            appCompatTextView.setSelected(false);
        }

    }


}
