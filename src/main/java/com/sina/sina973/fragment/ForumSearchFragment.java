/*
 * Searches forum topics, or collections once a collection count listener is set, and lists their
 * titles in a list that loads more on pull-up. search() stores the keyword, empties the list and
 * asks for page 1. onTaskFinished appends each non-empty page, advances the page number and
 * reports the total held to whichever listeners are set. One request builder, loadData, serves the
 * new search, the first load from onCreateView, the retry from the loading view and the pull-up. A
 * tap on a row opens the topic or collection detail by its absId.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.GameListRequestModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;
import com.sina.sina973.returnmodel.HotTopicDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Search tab for forum topics, or for collections when its host listens for collection counts.
 * Each search restarts at page 1; pulling up loads the next page. The number of results held is
 * reported to the host after every page, 0 when nothing was found.
 */
public class ForumSearchFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback,
        AdapterView.OnItemClickListener {

    /** Told how many forum topics the search found. */
    public interface ForumSearchCountListener extends SearchBaseFragment.SearchBaseCountListener {
        void onForumCountChanged(int count);
    }

    /** Told how many collections the search found. */
    public interface SearchBaseCountListener {
        void setCollectionBadgeCount(int count);
    }

    private ForumSearchCountListener forumCountListener;
    private SearchBaseCountListener collectionCountListener;

    /**
     * Keyword of the current search; it also fills the no-result message.
     */
    String searchName;
    /**
     * Next page to request. While it is 1, the next reply replaces the held items; it goes up by
     * one only after a non-empty reply.
     */
    int page = 1;
    /**
     * Results of all pages loaded so far, of one kind: HotTopicDetail, or AlbumListItemModel for a
     * collection search.
     */
    List<BaseModel> items = new ArrayList<BaseModel>();

    private PullToRefreshListView refreshListView;
    private ResultAdapter adapter;
    private LoadingStateView statusView;
    private View emptyView;
    private TextView emptyText;

    public void setCountListener(ForumSearchCountListener listener) {
        this.forumCountListener = listener;
    }

    /**
     * Once set, every later request goes to the collection path and expects AlbumListItemModel
     * rows (see isCollectionSearch).
     */
    public void setCountListener(SearchBaseCountListener listener) {
        this.collectionCountListener = listener;
    }

    private boolean isCollectionSearch() {
        return collectionCountListener != null;
    }

    /**
     * Emptying the items and notifying before the request clears old results from the screen while
     * page 1 loads. Before the view exists the adapter is null, and only the data is cleared.
     */
    public void search(String keyword) {
        // An empty keyword keeps the previous results.
        if (!TextUtils.isEmpty(keyword)) {
            this.searchName = keyword;
            items.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadData(true);
        }
    }

    /**
     * fromFirstPage resets page to 1 and is passed on as the dispatcher's first argument. Called
     * with false, it asks for the current page, which onTaskFinished advanced after the last
     * non-empty reply.
     */
    final void loadData(boolean fromFirstPage) {
        if (fromFirstPage) {
            page = 1;
        }
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // Caching is off, so each search goes to the network.
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        // The model class here and the path below both follow isCollectionSearch, so the two
        // always change together.
        config.setReturnModelClass(isCollectionSearch() ? AlbumListItemModel.class : HotTopicDetail.class);
        GameListRequestModel requestModel = new GameListRequestModel(ApiConstants.maozhuarV3ApiUrl,
                isCollectionSearch() ? ApiConstants.searchCombineAlbumPath : ApiConstants.searchCombinePath);
        // Each page asks for ApiConstants.pageSize results for searchName at the current page.
        requestModel.setCount(ApiConstants.pageSize);
        requestModel.setPage(page);
        requestModel.setKeyword(searchName);
        RequestDispatcher.dispatchRequest(fromFirstPage, requestModel, config, this, null);
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        // A reply that arrives after the fragment has left its activity is dropped, with page and
        // items unchanged.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A first-page reply replaces what is held. For example, a new search returning 20 topics
        // leaves items with those 20, and page becomes 2.
        if (page == 1) {
            items.clear();
        }
        // An empty or non-list reply adds nothing and leaves page where it was, so the next
        // pull-up asks for the same page again.
        if (task.getReturnModel() instanceof List && ((List) task.getReturnModel()).size() > 0) {
            items.addAll((List<BaseModel>) task.getReturnModel());
            page++;
        }
        // The count goes out before the view check, so the host's badge is updated even when this
        // tab's view has not been created.
        reportCount(items.size());
        if (mView == null) {
            return;
        }
        // With nothing held, the list is hidden and the empty view shows the keyword through the
        // search_no_result format string.
        if (items.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            emptyText.setText(String.format(getResources().getString(R.string.search_no_result), searchName));
        } else {
            emptyView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // The loading view gets state 2 and the pull indicator is stopped after every reply, empty
        // or not.
        statusView.setState(2);
        refreshListView.onRefreshComplete();
    }

    /**
     * Both listeners may be set; each receives the same count.
     */
    private void reportCount(int count) {
        if (collectionCountListener != null) {
            collectionCountListener.setCollectionBadgeCount(count);
        }
        if (forumCountListener != null) {
            forumCountListener.onForumCountChanged(count);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A keyword passed under "search_name" is searched as soon as the view is built.
        if (getArguments() != null) {
            searchName = getArguments().getString("search_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing view is returned as it is, without rebuilding or reloading.
        if (!needCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_search_user, container, false);
        refreshListView = (PullToRefreshListView) mView.findViewById(R.id.forum_listview);
        // Only pulling from the end is enabled; it loads the next page through
        // PullUpRefreshListener.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.setOnRefreshListener(new PullUpRefreshListener(this));
        ListView listView = refreshListView.getRefreshableView();
        adapter = new ResultAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        statusView = new LoadingStateView(getActivity());
        statusView.attachTo((RelativeLayout) mView.findViewById(R.id.user_loading_layout), this);
        // State 0 is shown on the loading view only while nothing is held.
        if (items.size() <= 0) {
            statusView.setState(0);
        }
        emptyView = mView.findViewById(R.id.no_search_result_news);
        emptyText = (TextView) mView.findViewById(R.id.no_search_result_news_txt);
        // A kept keyword with no results yet loads page 1, for example after creation with a
        // "search_name" argument.
        if (items.size() <= 0 && !TextUtils.isEmpty(searchName)) {
            loadData(true);
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
        // Retry from the loading view.
        loadData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read back through the list, and its class picks the detail page to open.
        // Objects of any other class are ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof HotTopicDetail) {
            TopicDetailFragment.openTopicDetail(getActivity(), ((HotTopicDetail) item).getAbsId());
        } else if (item instanceof AlbumListItemModel) {
            AlbumDetailFragment.startAlbumDetail(getActivity(), ((AlbumListItemModel) item).getAbsId());
        }
    }

    /** One title per result row. */
    class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, and only the title is bound.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_forum_item, parent, false);
            }
            Object item = items.get(position);
            // Any item that is not a HotTopicDetail is cast to AlbumListItemModel, so items may
            // hold only these two types.
            String title = item instanceof HotTopicDetail ? ((HotTopicDetail) item).getAbstitle()
                    : ((AlbumListItemModel) item).getAbstitle();
            ((TextView) convertView.findViewById(R.id.topic_name)).setText(title);
            return convertView;
        }
    }
}
