package com.sina.sina973.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.ExperGameItemEntity;
import com.sina.sina973.returnmodel.RewardTaskChild;

import java.util.List;

/**
 * Rows of the reward tasks of trial games: each game row (ExperGameItemEntity, its game button
 * reported as a child click) is followed by its upload row (RewardTaskChild, its upload button
 * reported as a child click).
 */
public class RewardTaskAdapter extends BaseQuickAdapter<BaseModel, BaseViewHolder> {

    public RewardTaskAdapter(List<BaseModel> data) {
        super(R.layout.item_exper_game_main, data);
    }

    /** Rebuilds rows from the games: each game, then one upload row for it. */
    public static void convertToModels(List<ExperGameItemEntity> items, List<BaseModel> rows) {
        rows.clear();
        for (int i = 0; i < items.size(); i++) {
            ExperGameItemEntity item = items.get(i);
            rows.add(item);
            RewardTaskChild child = new RewardTaskChild();
            child.setPosition(i);
            child.setStatus(item.getStatus());
            child.setGame(item.getGame());
            rows.add(child);
        }
    }

    /** A task counts as received once its status is no longer 0 (not claimed). */
    public boolean isTaskReceived(ExperGameItemEntity item) {
        return item != null && item.getStatus() != 0;
    }

    /** The game row an upload row belongs to (the row before it); null if there is none. */
    public ExperGameItemEntity findGameItem(RewardTaskChild child) {
        int index = getData().indexOf(child);
        for (int i = index - 1; i >= 0; i--) {
            if (getData().get(i) instanceof ExperGameItemEntity) {
                return (ExperGameItemEntity) getData().get(i);
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseModel item) {
        if (item instanceof ExperGameItemEntity) {
            helper.addOnClickListener(2131297332);
        } else if (item instanceof RewardTaskChild) {
            helper.addOnClickListener(2131298801);
        }
    }
}
