/*
 * Copies the reserved and purchased flags from an order check result onto game objects the owner
 * already holds, then tells the owner's adapter to redraw. Each constructor sets one of the three
 * owner fields and leaves the other two null. onTaskFinished picks the redraw target by testing
 * those fields in the same order.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

/**
 * Marks each game of a list as reserved or bought from the order check, matching by abs id, then
 * redraws the list that shows them.
 */
class GameOrderCheckCallback implements TaskCallback {
    final FindGameListFragment fragment;
    final TaskExperGameFragment experFragment;
    final SearchResultFragment searchFragment;
    /**
     * The games are changed in place, so the owner sees the new flags through the same objects
     * without being handed a new list.
     */
    final List<MaoZhuaGameDetailModel> games;

    GameOrderCheckCallback(FindGameListFragment fragment, List<MaoZhuaGameDetailModel> games) {
        this.fragment = fragment;
        this.experFragment = null;
        this.searchFragment = null;
        this.games = games;
    }

    GameOrderCheckCallback(TaskExperGameFragment fragment, List<MaoZhuaGameDetailModel> games) {
        this.fragment = null;
        this.experFragment = fragment;
        this.searchFragment = null;
        this.games = games;
    }

    GameOrderCheckCallback(SearchResultFragment fragment, List<MaoZhuaGameDetailModel> games) {
        this.fragment = null;
        this.experFragment = null;
        this.searchFragment = fragment;
        this.games = games;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // If the return model is missing or of another type, or the state list is null, the method
        // ends here and no game changes.
        if (!(taskModel.getReturnModel() instanceof CheckOrderGameReturnModel)) {
            return;
        }
        List<CheckOrderGameDetailModel> states = ((CheckOrderGameReturnModel) taskModel.getReturnModel()).getList();
        if (states == null) {
            return;
        }
        // Every state is tested against every game. A game listed twice gets both copies updated,
        // a state whose abs id matches no game is ignored, and games with a null abs id are never
        // touched.
        for (CheckOrderGameDetailModel state : states) {
            for (MaoZhuaGameDetailModel game : games) {
                if (game.getAbsId() != null && game.getAbsId().equals(state.getAbsId())) {
                    game.setOrdered(state.isReserved());
                    game.setBuy(state.isPurchased());
                }
            }
        }
        if (fragment != null) {
            // A detached owner keeps the updated flags but skips the redraw.
            if (fragment.getActivity() != null && fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        } else if (experFragment != null) {
            if (experFragment.getActivity() != null && experFragment.taskAdapter != null) {
                experFragment.taskAdapter.notifyDataSetChanged();
            }
        } else if (searchFragment.getActivity() != null && searchFragment.gameAdapter != null) {
            searchFragment.gameAdapter.notifyDataSetChanged();
        }
    }
}
