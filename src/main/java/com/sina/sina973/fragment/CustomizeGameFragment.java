/*
 * Builds a three-column grid of games and a save button in code, then asks the server for the
 * games that match the tags in the current profile. The games already in the game config start out
 * chosen. The save button stays disabled until at least one game is chosen. onChoose works this
 * out again right after the data arrives and on each "choose_type_game" event posted on EventBus.
 * The fragment registers with EventBus when it builds its view and unregisters in onDestroy.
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

import core.framework.app.logic.data.GameConfigManager;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.adapter.GameCustomizeAdapter;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.TabGameListRequestModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.GameTag;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Customizing page of the games the user plays: the games of the profile's chosen tags, those of
 * the game config already chosen; saving (SaveGamesClickListener) keeps the chosen ones.
 */
public class CustomizeGameFragment extends BaseFragment2 implements TaskCallback {
    /**
     * Package-visible list of the chosen games. It is empty until the first result and is
     * replaced, never appended to, by adapter.getSelectedModels() in onChoose.
     */
    List<MaoZhuaGameDetailModel> selectedGames = new ArrayList<MaoZhuaGameDetailModel>();
    private RecyclerView gameListView;
    private GameCustomizeAdapter adapter;
    private TextView saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only when shouldCreateView() allows it; otherwise the existing mView
        // is returned unchanged.
        if (shouldCreateView()) {
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            gameListView = new RecyclerView(getActivity());
            gameListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // A height of 0 with weight 1 lets the grid take all the height the save button
            // leaves.
            root.addView(gameListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            saveButton = new TextView(getActivity());
            saveButton.setText("保存");
            // Stays disabled until onChoose finds at least one chosen game.
            saveButton.setEnabled(false);
            saveButton.setOnClickListener(new SaveGamesClickListener(this));
            root.addView(saveButton);
            mView = root;
            // Registration happens only on the branch that builds the view, which is why onDestroy
            // checks isRegistered before unregistering.
            EventBus.getDefault().register(this);
            requestGames();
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

    /**
     * Asks for the games of the chosen tags, their ids joined by commas.
     */
    private void requestGames() {
        StringBuilder tagIds = new StringBuilder();
        List<?> tags = ProfileManager.getInstance().getCurrentProfile().getTags();
        if (tags != null) {
            for (Object tag : tags) {
                if (tag instanceof GameTag) {
                    // A comma goes before every id but the first, so tags with ids 3 and 7 give
                    // "3,7". Entries that are not GameTag are skipped, and a profile with no tags
                    // sends "".
                    tagIds.append(tagIds.length() > 0 ? "," : "").append(((GameTag) tag).getId());
                }
            }
        }
        TabGameListRequestModel request = new TabGameListRequestModel(ApiConstants.maozhuarV3ApiUrl, "app/game/tagsGameList");
        request.setTag_id(tagIds.toString());
        // Always asks for page 1 of ApiConstants.pageSize games with an empty max_id; no later
        // page is requested anywhere in this fragment.
        request.setCount(ApiConstants.pageSize);
        request.setMax_id("");
        request.setPage(1);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(ClassfiyModel.class);
        // This fragment is the callback, so the reply arrives in onTaskFinished.
        RequestDispatcher.dispatchRequest(true, 1, request, config, this, null);
    }

    /**
     * The games arrived: the adapter is made for them (its check states follow the first data),
     * with the configured games checked.
     */
    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Ignores results that arrive after the fragment is detached or has lost its activity, and
        // any return model that is not a ClassfiyModel, including null.
        if (isDetached() || getActivity() == null || !(taskModel.getReturnModel() instanceof ClassfiyModel)) {
            return;
        }
        // Each result builds a fresh adapter, so chosen states start again from the config rather
        // than from earlier taps.
        adapter = new GameCustomizeAdapter(((ClassfiyModel) taskModel.getReturnModel()).getList());
        List<?> games = GameConfigManager.getInstance().getConfig().getGames();
        List<MaoZhuaGameDetailModel> chosen = new ArrayList<MaoZhuaGameDetailModel>();
        if (games != null) {
            for (Object game : games) {
                // Config entries that are not MaoZhuaGameDetailModel are dropped before they are
                // marked as chosen.
                if (game instanceof MaoZhuaGameDetailModel) {
                    chosen.add((MaoZhuaGameDetailModel) game);
                }
            }
        }
        adapter.setSelectedModels(chosen);
        gameListView.setAdapter(adapter);
        // Passing null skips the event-type check, so the save button follows the preselected
        // games at once; with two configured games it starts enabled.
        onChoose(null);
    }

    /**
     * A game was checked or unchecked: saving is possible once one is chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoose(EventBusModel event) {
        // && binds tighter than ||, so this returns when an event of another type arrives or when
        // no adapter exists yet. Choice events that come before the data are therefore ignored.
        if (event != null && !"choose_type_game".equals(event.getEventType()) || adapter == null) {
            return;
        }
        selectedGames = adapter.getSelectedModels();
        saveButton.setEnabled(selectedGames.size() > 0);
    }
}
