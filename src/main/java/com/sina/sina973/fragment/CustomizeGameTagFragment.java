/*
 * Builds a three-column grid of game tags and a save button in code, loads the tag list from
 * "app/game/tagsList", and checks the tags already in the current profile. Save is enabled only
 * while at least one tag is chosen. This is worked out again after loading and on each
 * "choose_type_game_tag" EventBus event. Registration happens with the view and is undone in
 * onDestroy.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.event.model.EventBusModel;

import common.framework.base.data.profile.ProfileManager;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.adapter.GameTagCustomizeAdapter;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.returnmodel.GameTag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Customizing page of the game tags the user likes: every tag, those of the profile already
 * chosen; saving (TagSaveClickListener) keeps the chosen ones in the profile.
 */
public class CustomizeGameTagFragment extends BaseFragment2 implements TaskCallback {
    /**
     * Package-visible list of the chosen tags, replaced by adapter.getSelectedTags() in each
     * onChoose that passes its checks.
     */
    List<GameTag> selectedTags = new ArrayList<GameTag>();
    private RecyclerView tagListView;
    private GameTagCustomizeAdapter adapter;
    private TextView saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldCreateView() refuses, the earlier mView is returned and nothing is requested
        // again.
        if (shouldCreateView()) {
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            tagListView = new RecyclerView(getActivity());
            tagListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // A height of 0 with weight 1 gives the grid all the height the save button leaves.
            root.addView(tagListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            saveButton = new TextView(getActivity());
            saveButton.setText("保存");
            saveButton.setEnabled(false);
            saveButton.setOnClickListener(new TagSaveClickListener(this));
            root.addView(saveButton);
            mView = root;
            // Registered only when the view is built, so onDestroy checks isRegistered before
            // unregistering.
            EventBus.getDefault().register(this);
            requestTags();
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void requestTags() {
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // A list return type with GameTag as its class makes the return model a List, which
        // onTaskFinished checks for.
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(GameTag.class);
        // A plain RequestModel with no tag or paging fields is sent; the reply comes back to this
        // fragment's onTaskFinished.
        RequestDispatcher.dispatchRequest(true, new RequestModel(ApiConstants.maozhuarV3ApiUrl, "app/game/tagsList"),
                config, this, null);
    }

    /**
     * The tag list arrived: the adapter is made for it (its check states follow the first data),
     * with the profile's tags checked.
     */
    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Results after detaching, without an activity, or with a return model that is not a List
        // are dropped.
        if (isDetached() || getActivity() == null || !(taskModel.getReturnModel() instanceof List)) {
            return;
        }
        adapter = new GameTagCustomizeAdapter((List<GameTag>) taskModel.getReturnModel());
        List<?> profileTags = ProfileManager.getInstance().getCurrentProfile().getTags();
        List<GameTag> chosen = new ArrayList<GameTag>();
        if (profileTags != null) {
            for (Object tag : profileTags) {
                // Only GameTag entries of the profile are marked as chosen; anything else in its
                // tag list is skipped.
                if (tag instanceof GameTag) {
                    chosen.add((GameTag) tag);
                }
            }
        }
        adapter.setSelectedTags(chosen);
        tagListView.setAdapter(adapter);
        // A null event bypasses the type check, so the save button reflects the profile's tags as
        // soon as the list shows.
        onChoose(null);
    }

    /**
     * A tag was checked or unchecked: saving is possible once one is chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoose(EventBusModel event) {
        // Because && binds tighter than ||, this returns on a foreign event type or when the
        // adapter is not built yet.
        if (event != null && !"choose_type_game_tag".equals(event.getEventType()) || adapter == null) {
            return;
        }
        selectedTags = adapter.getSelectedTags();
        saveButton.setEnabled(selectedTags.size() > 0);
    }
}
