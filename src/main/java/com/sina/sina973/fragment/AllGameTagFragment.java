/*
 * Shows game tags in a narrow left column and, three times as wide on the right, a pull-up list of
 * games for the selected tag. onCreate reads the extras and starts the tag request. When the tags
 * arrive, the one whose id matches tagId is selected, and onTagSelected resets paging and loads
 * its games. Each games request sends page and maxId, which a non-empty answer advances, so
 * pulling from the end appends the next page. The adapters share the tags and games lists, so the
 * lists are changed in place and then the adapters are notified.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.adapter.GameTagListAdapter;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.TabGameListRequestModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.GameTag;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every game tag in a column, and the games of the selected tag beside it. The "tagId" extra
 * picks the tag selected first (else the first tag), and "type" the badge list the games come
 * from (empty: the tag's own list).
 */
public class AllGameTagFragment extends BaseFragment2 {
    /**
     * Id of the tag whose games are shown; it starts from the "tagId" extra and is otherwise
     * empty.
     */
    private String tagId = "";
    /**
     * Badge type; when it is non-empty, games come from the badge list endpoint and this type is
     * sent with each request.
     */
    private String type = "";
    private List<GameTag> tags = new ArrayList<GameTag>();
    private GameTagListAdapter tagAdapter;
    private List<MaoZhuaGameDetailModel> games = new ArrayList<MaoZhuaGameDetailModel>();
    private GameListAdapter gameAdapter;
    private PullToRefreshListView gameListView;
    /**
     * Page number for the next games request; it starts at 1 and is reset when another tag is
     * chosen.
     */
    private int page = 1;
    /**
     * absId of the last game received, sent as max_id so the next page follows it; it is empty for
     * the first page.
     */
    private String maxId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity().getIntent().getStringExtra("tagId") != null) {
            tagId = getActivity().getIntent().getStringExtra("tagId");
        }
        if (getActivity().getIntent().getStringExtra("type") != null) {
            type = getActivity().getIntent().getStringExtra("type");
        }
        // Tags are requested before any view exists, so the answer may arrive while tagAdapter is
        // still null.
        requestTags();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldCreateView()) {
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.HORIZONTAL);
            RecyclerView tagListView = new RecyclerView(getActivity());
            tagListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            tagAdapter = new GameTagListAdapter(tags);
            tagAdapter.setFragment(this);
            tagListView.setAdapter(tagAdapter);
            // Weights of 1 and 3 give the tags one quarter of the width and the games three
            // quarters.
            root.addView(tagListView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            gameListView = new PullToRefreshListView(getActivity());
            // Only a pull from the end triggers a request, and that request loads the next page
            // instead of reloading.
            gameListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            gameListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    requestGames();
                }
            });
            gameAdapter = new GameListAdapter(getActivity());
            gameAdapter.setData(games);
            gameListView.getRefreshableView().setAdapter(gameAdapter);
            root.addView(gameListView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
            mView = root;
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gameAdapter != null) {
            gameAdapter.release();
        }
    }

    /**
     * True once results can no longer be shown; every request callback checks it before touching
     * views or lists.
     */
    private boolean isGone() {
        return isDetached() || getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Loads every tag; the selected one's games follow.
     */
    private void requestTags() {
        RequestModel requestModel = new RequestModel(ApiConstants.maozhuarV3ApiUrl, "app/game/tagsList");
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(GameTag.class);
        RequestDispatcher.dispatchRequest(true, requestModel, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                // An answer that is not a list leaves the current tags unchanged.
                if (isGone() || !(taskModel.getReturnModel() instanceof List)) {
                    return;
                }
                tags.clear();
                tags.addAll((List<GameTag>) taskModel.getReturnModel());
                // Selection defaults to the first tag, and when several ids match, the last match
                // wins: with tags A, B, C and tagId "B", selected becomes 1.
                int selected = 0;
                for (int i = 0; i < tags.size(); i++) {
                    if (TextUtils.equals(tags.get(i).getId(), tagId)) {
                        selected = i;
                    }
                }
                if (tagAdapter != null) {
                    tagAdapter.setSelectedPosition(selected);
                    tagAdapter.notifyDataSetChanged();
                }
                // When there are no tags, no games are requested.
                if (tags.size() > 0) {
                    onTagSelected(tags.get(selected));
                }
            }
        }, null);
    }

    /**
     * Called by the tag list when another tag is picked: its games replace the shown ones.
     */
    public void onTagSelected(GameTag tag) {
        // Paging is reset and the list cleared before the request, so games of the old tag never
        // mix with those of the new one.
        tagId = tag.getId();
        page = 1;
        maxId = "";
        games.clear();
        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged();
        }
        requestGames();
    }

    private void requestGames() {
        // An empty type selects the tag game list; any other type selects the badge game list.
        TabGameListRequestModel request = new TabGameListRequestModel(ApiConstants.maozhuarV3ApiUrl,
                TextUtils.isEmpty(type) ? "app/game/tagsGameList" : "app/game/badgeGameList");
        request.setTag_id(tagId);
        request.setCount(ApiConstants.pageSize);
        request.setMax_id(maxId);
        request.setPage(page);
        if (!TextUtils.isEmpty(type)) {
            request.setBadgeType(type);
        }
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(ClassfiyModel.class);
        // The tag at the time of the request, compared with tagId when the answer arrives.
        final String requestedTag = tagId;
        RequestDispatcher.dispatchRequest(true, page, request, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                // A late answer for a tag no longer selected is dropped.
                if (isGone() || !TextUtils.equals(requestedTag, tagId)) {
                    return;
                }
                if (gameListView != null) {
                    gameListView.onRefreshComplete();
                }
                List<MaoZhuaGameDetailModel> list = taskModel.getReturnModel() instanceof ClassfiyModel
                        ? ((ClassfiyModel) taskModel.getReturnModel()).getList() : null;
                if (list != null && list.size() > 0) {
                    games.addAll(list);
                    // For example, after a first page whose last game has absId "g20", the next
                    // request sends max_id "g20" and page 2.
                    maxId = list.get(list.size() - 1).getAbsId();
                    page++;
                    if (gameAdapter != null) {
                        gameAdapter.notifyDataSetChanged();
                    }
                } else if (page != 1) {
                    // Reached only when a page after the first comes back empty, meaning there are
                    // no more games; an empty first page just shows an empty list without a toast.
                    ToastHelper toastHelper = new ToastHelper(getActivity());
                    toastHelper.setText3("没有更多数据了");
                    toastHelper.show();
                }
            }
        }, null);
    }
}
