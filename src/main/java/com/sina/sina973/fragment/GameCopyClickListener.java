/*
 * Click handler for a game row in the search results. It copies seven fields of the clicked game
 * into a new MaoZhuaGameDetailModel and posts that copy in an AddGameEvent on the default
 * EventBus. It then closes the search through the adapter's outer fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.app.event.model.AddGameEvent;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结果中游戏条目的点击事件，发送选中的游戏后关闭搜索
 */
class GameCopyClickListener implements View.OnClickListener {
    /**
     * 所属的适配器
     */
    final SearchFragment2.ResultAdapter owner;

    /**
     * 被点击的游戏model
     */
    final MaoZhuaGameDetailModel gameModel;

    GameCopyClickListener(SearchFragment2.ResultAdapter owner, MaoZhuaGameDetailModel gameModel){
        this.owner = owner;
        this.gameModel = gameModel;
    }

    @Override
    public void onClick(View v) {
        AddGameEvent event = new AddGameEvent();
        // Only the fields set below are carried over; every other field of the posted copy keeps
        // whatever value a new model starts with.
        MaoZhuaGameDetailModel detail = new MaoZhuaGameDetailModel();
        detail.setAbsId(gameModel.getAbsId());
        detail.setAbsImage(gameModel.getAbsImage());
        detail.setAbstitle(gameModel.getAbstitle());
        detail.setBuyAddress(gameModel.getBuyAddress());
        detail.setPlatform(gameModel.getPlatform());
        detail.setStat(gameModel.getStat());
        detail.setTags(gameModel.getTags());
        event.setGame(detail);
        EventBus.getDefault().post(event);
        owner.outer.closeSearch();
    }
}
