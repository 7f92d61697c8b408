/*
 * Lets the user search forum sections by keyword while keeping a search history in a db4o store at
 * the path from getHistoryDbPath. The screen has two layers that are toggled against each other.
 * emptyView holds the history list, drawn by HistoryAdapter from historyRecords. contentLayout
 * holds the pull-to-refresh result list, drawn by HotAdapter from hotTypes. onCreate loads the
 * history before any view exists; onCreateView then builds the views and binds the keyword box
 * listeners. searchForum sends the request and leaves the result to ExchangeListCallback. Each
 * database helper opens and closes its own handle, so no handle stays open between calls.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.dbmodel.SearchRecordModel;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.ForumSectionSearchRequestModel;
import com.sina.sina973.returnmodel.HotTypeDetail;

import java.util.ArrayList;
import java.util.List;

public class ForumSectionSearchFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Container of the history list; shown whenever contentLayout is hidden and hidden whenever it
     * is shown.
     */
    View emptyView;
    private TextView cancelText;
    private ImageView backButton;

    LoadingStateView historyView;
    private TextView emptyTextView;
    HotAdapter hotAdapter;
    private LoadingDialog progressDialog;

    EditText keywordEdit;
    ImageView clearButton;
    PullToRefreshListView refreshListView;
    private ListView listView;
    RelativeLayout contentLayout;

    private TextView historyTabView;

    private RecyclerView historyRecyclerView;

    private HistoryAdapter historyAdapter;

    View loadingView;

    String keyword;

    /**
     * Paging values sent with every search: page starts at 1, maxId goes out as max_id and starts
     * empty, and pageCount asks for 20 rows.
     */
    int page = 1;
    private String maxId = "";
    private int pageCount = 20;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it.
     */
    private Handler handler = new Handler();
    /**
     * History in display order, which is the reverse of queryRecords(false). HistoryAdapter reads
     * this field on every bind, so reassigning it and notifying the adapter is enough to redraw.
     */
    List<SearchRecordModel> historyRecords = new ArrayList<>();

    /**
     * Last unreversed query, kept by trimHistory.
     */
    List<SearchRecordModel> searchRecords;

    List<HotTypeDetail> hotTypes = new ArrayList<>();

    /**
     * Upper bound on stored records, enforced by trimHistory after each save.
     */
    int maxHistoryCount = 10;

    /**
     * Order matters here: resetLayout notifies historyAdapter, which initRecyclerView creates, and
     * every step reads mView, so this runs only once mView is set.
     */
    private void initViews() {
        findTopViews(mView);
        initRefreshList(mView);
        initRecyclerView(mView);
        initHistoryHeader(mView);

        requestKeywordFocus();
        resetLayout();
    }

    /**
     * Built when the fields are initialised, before any view exists; bindListeners attaches it to
     * keywordEdit.
     */
    private TextWatcher textWatcher = new KeywordTextWatcher(this);

    final void showResultLayout() {
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Brings back the history in place of the results, with the records last loaded.
     */
    private void resetLayout() {
        // This only notifies the adapter. Callers that need fresh records reload historyRecords
        // first, as the keyword-clear case does.
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        historyAdapter.notifyDataSetChanged();
    }

    final void close() {
        getActivity().finish();
        // The transition is set right after finish() so that it applies to this exit.
        getActivity().overridePendingTransition(R.anim.nothing_animation, R.anim.push_bottom_out);
    }

    /**
     * Deletes every stored record.
     */
    final void clearHistory() {
        // This works on the store only; historyRecords keeps its old contents until it is
        // reloaded.
        Db4oDatabase db4oDatabase = new Db4oDatabase(getHistoryDbPath());
        db4oDatabase.open();
        db4oDatabase.deleteAll();
        db4oDatabase.close();
    }

    final void trimHistory() {
        //整理历史搜索
        searchRecords = queryRecords(false);
        // Example: with 13 stored records and a limit of 10, extraCount is 3, and the first three
        // records in queryRecords(false) order are deleted. These are the last three shown in the
        // history list, which uses the reversed order. Each delete removes records by name, as
        // deleteRecord does.
        int extraCount = searchRecords.size() - maxHistoryCount;
        if (extraCount > 0) {
            for (int i = 0; i < extraCount; i++) {
                deleteRecord(searchRecords.get(i));
            }
        }
    }

    final void notifyHotChanged() {
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * The token comes from the keyword box, so no view in the window needs to hold focus.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
    }

    private void reloadHistory() {
        historyRecords = queryRecords(true);
    }

    private void bindListeners() {
        keywordEdit.addTextChangedListener(textWatcher);
        keywordEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));
    }

    private void requestKeywordFocus() {
        keywordEdit.setFocusable(true);
        keywordEdit.setFocusableInTouchMode(true);
        keywordEdit.requestFocus();
        // The keyboard is shown by a runnable posted 600 ms later, so it runs after the current
        // setup call has returned rather than during it.
        handler.postDelayed(new ShowKeyboardRunnable(this), 600);
    }

    @Override
    public void onClick(View v) {
        // Back and cancel share close(). preview_image searches with the keyword field rather than
        // reading keywordEdit.
        switch (v.getId()) {
            case R.id.left_back_action:
            case R.id.cancel_action:
                close();
                break;
            case R.id.preview_image: {
                searchForum(true, keyword);
                break;
            }
            case R.id.clear_history_action: {
                // Cleared before the reload below, so the list shows no records.
                new RefreshRunnable8(this).run();
                // run() is called directly, not posted, so whatever it does finishes before this
                // query.
                historyRecords = queryRecords(true);
                historyAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.keyword_clear_action:
                // Clearing the text also brings the history back, reloaded from the store so it
                // includes records saved while searching.
                keywordEdit.setText("");
                historyRecords = queryRecords(true);
                resetLayout();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so the history adapter has records on its first layout.
        reloadHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Otherwise mView keeps whatever it already held; initViews reads it either way.
        if (shouldInflateView()) {
            //设置了FRAGMENT的布局文件
            mView = inflater.inflate(R.layout.fragment_search_forumsection, container, false);
        }
        initViews();
        bindListeners();
        return mView;
    }

    public String getHistoryDbPath() {
        return DBConstant.SEARCH_FORUM_SECTION_RECORD_NAME.getPath();
    }

    private void deleteRecord(final SearchRecordModel delModel) {
        Db4oDatabase db4oDatabase = new Db4oDatabase(getHistoryDbPath());
        db4oDatabase.open();
        // The predicate also matches records that are null or have no name, so each delete removes
        // those as well as every record that shares delModel's name.
        Predicate match = new Predicate<SearchRecordModel>() {
            private static final long serialVersionUID = 1L;

            public boolean match(SearchRecordModel et) {
                if (null == et || et.getRecordName() == null) {
                    return true;
                }
                if (et.getRecordName().equals(delModel.getRecordName())) {
                    return true;
                }
                return false;
            }
        };
        db4oDatabase.delete(match, SearchRecordModel.class.getName());
        db4oDatabase.close();
    }

    void saveRecord(SearchRecordModel model) {
        SearchRecordModel saveModel = model;
        Db4oDatabase db4oDatabase = new Db4oDatabase(getHistoryDbPath());
        db4oDatabase.open();
        final String name = saveModel.getRecordName();
        // The predicate selects stored records named like the one being saved, plus null entries,
        // and is passed to saveOrUpdate together with the model.
        Predicate match = new Predicate<SearchRecordModel>() {
            private static final long serialVersionUID = 1L;

            public boolean match(SearchRecordModel et) {
                if (null == et) {
                    return true;
                }
                if (et.getRecordName().equals(name)) {
                    return true;
                }
                return false;
            }
        };
        db4oDatabase.saveOrUpdate(saveModel, match, SearchRecordModel.class.getName());
        db4oDatabase.close();
        // Trimming runs after this handle is closed and opens its own handles through queryRecords
        // and deleteRecord. The store may therefore briefly hold one record over the limit.
        trimHistory();

    }

    private void findTopViews(View mainView) {
        // Views are looked up in mView. Back, cancel and clear-keyword clicks all go to onClick.
        backButton = (ImageView) mView.findViewById(R.id.left_back_action);
        cancelText = (TextView) mView.findViewById(R.id.cancel_action);
        cancelText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        keywordEdit = (EditText) mView.findViewById(R.id.search_keyword);
        clearButton = (ImageView) mView.findViewById(R.id.keyword_clear_action);
        clearButton.setOnClickListener(this);
    }

    private void initRefreshList(View mainView) {
        refreshListView = (PullToRefreshListView) mainView.findViewById(R.id.refresh_list);
        // Pulling the list hands control to LoadMoreRefreshListener. The adapter reads hotTypes
        // directly, so callers change that list and then call notifyHotChanged.
        refreshListView.setOnRefreshListener(new LoadMoreRefreshListener(this));
        hotAdapter = new HotAdapter();
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(hotAdapter);
    }

    private void initHistoryHeader(View mainView) {
        contentLayout = (RelativeLayout) mainView.findViewById(R.id.content_layout);
        historyView = new LoadingStateView(getActivity());
        historyView.attachTo(contentLayout, this);
        loadingView = mainView.findViewById(R.id.loading_view);
        emptyTextView = (TextView) mainView.findViewById(R.id.load_empty);
        progressDialog = new LoadingDialog(getActivity());
    }

    final void searchForum(boolean more, String key) {
        ForumSectionSearchRequestModel request = new ForumSectionSearchRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsSectionSearchPath);
        request.setMax_id(maxId);
        request.setPage(page);
        request.setKeyword(key);
        request.setCount(pageCount);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // A cached response is read if one exists, but none is written. The body is parsed as a
        // list of HotTypeDetail.
        config.setReadCache(true);
        config.setWriteCache(false);
        config.setParseEnabled(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnDataClass(HotTypeDetail.class);
        // The response is handled by ExchangeListCallback, which holds this fragment.
        RequestDispatcher.dispatchRequest(false, 2, request, config,
                new ExchangeListCallback(this), null);
    }

    private void initRecyclerView(View v) {
        emptyView = v.findViewById(R.id.history_empty_layout);
        historyTabView = (TextView) v.findViewById(R.id.clear_history_action);
        historyTabView.setOnClickListener(this);
        historyRecyclerView = (RecyclerView) v.findViewById(R.id.history_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        historyRecyclerView.setLayoutManager(layoutManager);
        historyAdapter = new HistoryAdapter();
        historyRecyclerView.setAdapter(historyAdapter);
    }

    public List<SearchRecordModel> queryRecords(boolean reverse) {
        List<SearchRecordModel> records = new ArrayList<SearchRecordModel>();
        Db4oDatabase db4oDatabase = new Db4oDatabase(getHistoryDbPath());
        db4oDatabase.open();
        Predicate predicate = new Predicate<SearchRecordModel>() {
            private static final long serialVersionUID = 1L;

            public boolean match(SearchRecordModel et) {
                if (null == et) {
                    return false;
                }
                return true;
            }
        };
        // Every non-null record is kept and sorted by SearchRecordComparator. The results are
        // copied into records before close(), so the returned list outlives the handle.
        List temp = db4oDatabase.query(predicate, new SearchRecordComparator(this));
        // Example: a sorted result [a, b, c] becomes [c, b, a] when reverse is true and stays as
        // it is otherwise.
        if (reverse) {
            for (int i = temp.size() - 1; i >= 0; i--) {
                records.add((SearchRecordModel) temp.get(i));
            }
        } else {
            records.addAll(temp);
        }

        db4oDatabase.close();
        return records;
    }

    class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
        final ForumSectionSearchFragment fragment = ForumSectionSearchFragment.this;

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            // The position indexes the current historyRecords, so that field should not change
            // without a notify to this adapter.
            holder.nameView.setText(historyRecords.get(position).getRecordName());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return historyRecords == null ? 0 : historyRecords.size();
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.ng_search_record_item, parent, false);
            return new HistoryViewHolder(itemView);
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.record_text);
                // The click listener is built once per holder, not once per bind, and is given
                // both the holder and the adapter.
                itemView.setOnClickListener(new HistoryItemClickListener(this, HistoryAdapter.this));
            }
        }
    }

    class HotAdapter extends BaseAdapter {
        final ForumSectionSearchFragment outer = ForumSectionSearchFragment.this;

        @Override
        public int getCount() {
            return hotTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return hotTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final HotTypeDetail bbsHotSection = hotTypes.get(position);
            boolean contains = false;
            SearchHotViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent, so the layout params of the item's root in the XML
                // are not applied.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_forum_item, null);
                holder = new SearchHotViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.topic_name);
                convertView.setTag(holder);
            } else {
                holder = (SearchHotViewHolder) convertView.getTag();
            }
            holder.nameView.setText(bbsHotSection.getAbstitle());
            // Rows are recycled through the holder kept as the view's tag. A fresh click listener
            // is set on every bind, so a reused row opens the section it now shows.
            convertView.setOnClickListener(new PostTopicClickListener(this, bbsHotSection));
            return convertView;
        }

        class SearchHotViewHolder {
            TextView nameView;
        }
    }
}
