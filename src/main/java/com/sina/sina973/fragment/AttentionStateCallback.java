/*
 * Applies follow states fetched for a page of users to one of two lists, chosen by the constructor
 * used. Each user takes the first returned state with its absId, users with no match keep the
 * state they had, and the matching list is redrawn afterwards whether or not the result was 200.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.returnmodel.SearchUserListItemModel;
import com.sina.sina973.returnmodel.UserStateDetailReturnModel;
import com.sina.sina973.returnmodel.UserStateReturnModel;

import java.util.List;

/**
 * Follow states of the listed users: on a "200" result each user takes the state returned for its
 * absId; the list is redrawn either way.
 */
class AttentionStateCallback implements TaskCallback {
    final FansListFragment owner;

    /**
     * Set instead of owner for the users found by a user search; their list is redrawn.
     */
    final SearchUserFragment searchOwner;

    AttentionStateCallback(FansListFragment owner) {
        this.owner = owner;
        this.searchOwner = null;
    }

    AttentionStateCallback(SearchUserFragment searchOwner) {
        this.owner = null;
        this.searchOwner = searchOwner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // The cast runs before the result check, so a return model of another type fails whatever
        // the result, while a null one simply skips the matching.
        UserStateReturnModel returnModel = (UserStateReturnModel) taskModel.getReturnModel();
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult()) && returnModel != null
                && returnModel.getList() != null) {
            List<UserStateDetailReturnModel> states = returnModel.getList();
            if (searchOwner != null) {
                for (SearchUserListItemModel user : searchOwner.items) {
                    for (UserStateDetailReturnModel state : states) {
                        // Matching calls the user's own getAbsId; the break keeps only the first
                        // state for an id, so two states for id 7 apply just the earlier one.
                        if (user.getAbsId().equals(state.getAbsId())) {
                            user.setAttention(state.isAttentioned());
                            break;
                        }
                    }
                }
            } else for (MyFansListModel fan : owner.fansList) {
                for (UserStateDetailReturnModel state : states) {
                    if (fan.getAbsId().equals(state.getAbsId())) {
                        fan.setAttentioned(state.isAttentioned());
                        break;
                    }
                }
            }
        }
        // The redraw runs on failure too, so the list keeps showing the states it already held.
        if (searchOwner != null) {
            if (searchOwner.adapter != null) {
                searchOwner.adapter.notifyDataSetChanged();
            }
            return;
        }
        // For the fans list the redraw is left to updateListFooter.
        owner.updateListFooter();
    }
}
