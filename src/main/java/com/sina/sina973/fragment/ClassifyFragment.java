/*
 * Shares the paging state page and lastId and the list games between loadData and onTaskFinished.
 * loadData builds a findGameList request and hands it to RequestDispatcher together with
 * ClassifyTaskCallback. onTaskFinished merges each answer into games, moves the paging on and sets
 * the state view. GameListHolder draws games, and the pull listeners and the state-view tap start
 * new loads. The db4o helpers are not called in this class; their caller supplies the key.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import common.framework.core.ui.list.ListScrollHelper;

import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.FindGameListRequestModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.GameTag;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.constant.DBConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's trial-play tab: a paged list of the games that can be played in trial, from the
 * find list's trial-play module ("swmk"). Pages are kept in a local db4o file per section, so the
 * cached list shows first and is then refreshed from the network.
 */
public class ClassifyFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener {
    /**
     * The section of the trial-play module this tab lists; it also names the cache file.
     */
    private static final String SECTION = "list";
    /**
     * Next page to ask for. It starts at 1, pull-down sets it back to 1, and each non-empty answer
     * raises it by one. queryLocalList also uses it to pick the cached page.
     */
    int page = 1;
    /**
     * absId of the last game received, sent as max_id. It is empty for the first page.
     */
    String lastId = "";
    /**
     * Page size, used both in the request and in the cache query.
     */
    private int count = ApiConstants.pageSize;
    /**
     * Rows of the adapter. A page-1 answer replaces it and later pages append to it.
     */
    private List<MaoZhuaGameDetailModel> games = new ArrayList<MaoZhuaGameDetailModel>();
    private PullToRefreshListView refreshListView;
    private GameListHolder adapter;
    private LoadingStateView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load reads the cache; an auto refresh then asks the network.
        loadData(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldCreateView()) {
            FrameLayout root = new FrameLayout(getActivity());
            refreshListView = new PullToRefreshListView(getActivity());
            // BOTH lets a pull down reload from the first page and a pull up ask for the next one.
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Paging is reset before the load, so the request asks for the top of the list
                    // and onTaskFinished then clears the old rows.
                    page = 1;
                    lastId = "";
                    loadData(true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up keeps page and lastId as the last non-empty answer left them.
                    loadData(true);
                }
            });
            root.addView(refreshListView);
            ListView listView = refreshListView.getRefreshableView();
            adapter = new GameListHolder();
            listView.setAdapter(adapter);
            new ListScrollHelper(listView, getActivity()).setOnScrollStateListener(new ScrollVisibilityListener(this));
            statusView = new LoadingStateView(getActivity());
            statusView.attachTo(root, this);
            // State 0 is set only while no games are held, as it is before each retry in onClick.
            // onTaskFinished sets 2 after data, or 1 or 3 when the list stays empty.
            if (games.size() <= 0) {
                statusView.setState(0);
            }
            mView = root;
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
        // A tap on the state view retries from the network while the list is still empty.
        if (games.size() <= 0) {
            statusView.setState(0);
            loadData(true);
        }
    }

    /**
     * Asks for the next page; refresh true reads the network, false the cache first.
     */
    final void loadData(boolean refresh) {
        FindGameListRequestModel requestModel = new FindGameListRequestModel(ApiConstants.maozhuarV3ApiUrl,
                "app/find/findGameList");
        requestModel.setParam("swmk");
        requestModel.setSection(SECTION);
        requestModel.setCount(count);
        // Together with page, this tells the server where the next page starts.
        requestModel.setMax_id(lastId);
        requestModel.setPage(page);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // The cache is both read and written, and autoRefresh marks the answer so that
        // onTaskFinished can tell an auto-refresh answer apart.
        config.setReadCache(true);
        config.setAutoRefresh(true);
        config.setWriteCache(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(ClassfiyModel.class);
        RequestDispatcher.dispatchRequest(refresh, page, requestModel, config, this,
                new ClassifyTaskCallback(this, SECTION));
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // refreshListView is null until onCreateView has run, so an answer that arrives before the
        // view exists is ignored.
        if (isDetached() || getActivity() == null || getActivity().isFinishing() || refreshListView == null) {
            return;
        }
        // Read up front because the finally block needs it even if handling the list throws.
        boolean isRun = taskModel.isTaskRun();
        try {
            // A null return model, or one of another type, gives a null list and is handled like
            // an empty page.
            List<MaoZhuaGameDetailModel> list = taskModel.getReturnModel() instanceof ClassfiyModel
                    ? ((ClassfiyModel) taskModel.getReturnModel()).getList() : null;
            if (list != null && list.size() > 0) {
                // Page 1 replaces the list, later pages append and move the paging on.
                if (taskModel.getPage() == 1) {
                    games.clear();
                }
                games.addAll(list);
                adapter.notifyDataSetChanged();
                // The list is known to be non-empty here, so the last index is valid.
                lastId = list.get(list.size() - 1).getAbsId();
                page++;
                statusView.setState(2);
            } else if (page != 1) {
                ToastHelper toastHelper = new ToastHelper(getActivity());
                toastHelper.setText3("没有更多数据了");
                toastHelper.show();
            }
        } finally {
            // Always runs, so the pull indicator stops even when handling the list fails.
            refreshListView.onRefreshComplete();
            if (!isRun) {
                if (taskModel.getIsAuToRefresh()) {
                    new Handler().post(new ResetListRunnable(this));
                } else if (games.size() <= 0) {
                    // Only when no rows are held. Result "200" gives state 3 and any other result
                    // gives state 1.
                    statusView.setState(String.valueOf(200).equalsIgnoreCase(taskModel.getResult()) ? 3 : 1);
                }
            }
        }
    }

    private String getDbPath(String key) {
        return DBConstant.TEST_GAME_LIST_DB.getPath(key);
    }

    /**
     * One page of the cached games of the section, in comparator order.
     */
    final List<MaoZhuaGameDetailModel> queryLocalList(String key) {
        List<MaoZhuaGameDetailModel> list = new ArrayList<MaoZhuaGameDetailModel>();
        Db4oDatabase db = new Db4oDatabase(getDbPath(key));
        db.open();
        try {
            list.addAll(db.queryPage(page, count, new Predicate<MaoZhuaGameDetailModel>() {
                @Override
                public boolean match(MaoZhuaGameDetailModel candidate) {
                    return true;
                }
            }, new ModelComparator(this)));
        } finally {
            db.close();
        }
        return list;
    }

    final void clearLocalList(String key) {
        new Db4oDatabase(getDbPath(key)).clear();
    }

    /**
     * Stores the games of the section, one record per absId.
     */
    final void saveLocalList(List<MaoZhuaGameDetailModel> list, String key) {
        Db4oDatabase db = new Db4oDatabase(getDbPath(key));
        db.open();
        try {
            for (final MaoZhuaGameDetailModel model : list) {
                if (model == null) {
                    continue;
                }
                db.saveOrUpdate(model, new Predicate<MaoZhuaGameDetailModel>() {
                    @Override
                    public boolean match(MaoZhuaGameDetailModel candidate) {
                        return TextUtils.equals(model.getAbsId(), candidate.getAbsId());
                    }
                }, MaoZhuaGameDetailModel.class.getName());
            }
        } finally {
            db.close();
        }
    }

    /**
     * Rows of the list: cover, title, tags and, for a game that can be tried, the trial button.
     */
    class GameListHolder extends BaseAdapter {
        /**
         * Row listeners reach the fragment through this field.
         */
        final ClassifyFragment fragment = ClassifyFragment.this;
        /**
         * Taken once, when the adapter is made in onCreateView.
         */
        final Activity context = getActivity();

        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public Object getItem(int position) {
            return games.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; every view below is set again for the new game.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_game_list, parent, false);
            }
            MaoZhuaGameDetailModel model = games.get(position);
            ((TextView) convertView.findViewById(R.id.tv_game_title)).setText(model.getAbstitle());
            if (!TextUtils.isEmpty(model.getAbsImage())) {
                ((SimpleDraweeView) convertView.findViewById(R.id.cover)).setImageURI(Uri.parse(model.getAbsImage()));
            }
            ViewGroup tagLayout = (ViewGroup) convertView.findViewById(R.id.sll_tags);
            // A recycled row still holds the tags of its previous game, so they are removed before
            // new ones are added.
            tagLayout.removeAllViews();
            LinearLayout tagRow = new LinearLayout(context);
            tagLayout.addView(tagRow);
            List<GameTag> tags = model.getTags();
            for (int i = 0; tags != null && i < tags.size(); i++) {
                TextView tagView = new TextView(context);
                tagView.setText(tags.get(i).getValue());
                // Each tag listener gets the game and the tag's index; null tags add no views.
                tagView.setOnClickListener(new GameTagClickListener(this, model, i));
                tagRow.addView(tagView);
            }
            TextView playButton = (TextView) convertView.findViewById(R.id.tv_price);
            // Visibility is set in both branches because a reused row may have shown the button
            // before.
            if (model.isCanTestPlay()) {
                playButton.setText("试玩");
                playButton.setVisibility(View.VISIBLE);
                playButton.setOnClickListener(new OpenGamePlayClickListener(this, model));
            } else {
                playButton.setVisibility(View.GONE);
            }
            // A new listener is made on each bind so that a reused row opens the game it now
            // shows.
            convertView.setOnClickListener(new GameDetailClickListener(this, model));
            return convertView;
        }
    }
}
