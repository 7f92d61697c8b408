package com.sina.sina973.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sina.sina973.activity.RFGamePlayActivity;
import com.sina.sina973.bussiness.testplay.TestGameListManager;

/**
 * Action of the "test_play_game" task: plays the next test game when there is one, otherwise
 * opens the "find" tab with the task pending.
 */
class TestPlayClick extends TaskTabClick {

    TestPlayClick(TaskListAdapter adapter) {
        super(adapter, "test_play_game", "find");
    }

    @Override
    public void onClick(View v) {
        String id = TestGameListManager.getInstance().nextAbsId();
        if (TextUtils.isEmpty(id)) {
            super.onClick(v);
            return;
        }
        Intent intent = new Intent(adapter.activity, RFGamePlayActivity.class);
        intent.putExtra("gamedetailid", id);
        intent.putExtra("postEventWithadRFGame", true);
        adapter.activity.startActivity(intent);
    }
}
