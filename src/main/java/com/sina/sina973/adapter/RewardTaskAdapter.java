package com.sina.sina973.adapter;

import android.text.TextUtils;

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
            child.setAbsId(item.getAbsId());
            child.setRemainCount(item.getRemainCount());
            child.setAlertMsg(item.getAlertMsg());
            if (item.getImageList() != null) {
                child.setImageList(item.getImageList());
            }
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

    /**
     * A game row shows the game's title, its tutorial and game buttons; an upload row shows the
     * task's state, its example, claim and upload buttons.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseModel item) {
        boolean gameRow = item instanceof ExperGameItemEntity;
        helper.setGone(R.id.exper_game_part, gameRow);
        helper.setGone(R.id.view_0434, gameRow);
        helper.setGone(R.id.exper_task_part, !gameRow);
        if (gameRow) {
            ExperGameItemEntity game = (ExperGameItemEntity) item;
            helper.setText(R.id.item_task_dynamic_title, game.getGame() == null ? "" : game.getGame().getAbstitle());
            helper.setText(R.id.item_task_dynamic_reward, mContext.getString(
                    isTaskReceived(game) ? R.string.exper_received : R.string.exper_not_received));
            helper.setGone(R.id.view_0a1c, !TextUtils.isEmpty(game.getTutorialId()));
            helper.addOnClickListener(R.id.view_0434);
            helper.addOnClickListener(R.id.view_0a1c);
        } else if (item instanceof RewardTaskChild) {
            RewardTaskChild child = (RewardTaskChild) item;
            helper.setText(R.id.exper_task_status, statusText(child));
            helper.setText(R.id.view_09ee, mContext.getString(child.getStatus() == 0
                    ? R.string.exper_claim : R.string.exper_claimed));
            helper.addOnClickListener(R.id.view_09f1);
            helper.addOnClickListener(R.id.view_09ee);
            helper.addOnClickListener(R.id.view_0965);
        }
    }

    /** 0 not claimed (with the tasks left), 1 claimed, 2 reward paid, 3 in review, 4 refused. */
    private String statusText(RewardTaskChild child) {
        switch (child.getStatus()) {
            case 0:
                return mContext.getString(R.string.exper_remain, child.getRemainCount());
            case 2:
                return mContext.getString(R.string.exper_paid);
            case 3:
                return mContext.getString(R.string.exper_reviewing);
            case 4:
                return mContext.getString(R.string.exper_refused);
            default:
                return mContext.getString(R.string.exper_upload_hint);
        }
    }
}
