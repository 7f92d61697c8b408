package com.sina.sina973.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sina973.R;
import com.sina.sina973.dbmodel.SearchRecordModel;
import com.sina.sinagame.constant.DBConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * The search record list shown under the search box before a search runs, with the hot keywords
 * above it. A picked record or keyword goes to the OnRecordSelectListener; the records come from
 * the database of the hosting SearchFragment.
 */
public class SearchBaseFragment extends Fragment implements AdapterView.OnItemClickListener {
    private OnRecordSelectListener recordSelectListener;
    List<SearchRecordModel> searchRecords = new ArrayList<SearchRecordModel>();
    List<String> recommendList = new ArrayList<String>();
    SearchRecordAdapter recordAdapter;
    LinearLayout recommendLayout;
    /**
     * Title over the records and the list holding them; both are hidden while there are none.
     */
    TextView resultHeader;
    ListView resultContainer;
    /**
     * Shows the loaded records (977361) and the hot keywords (977362).
     */
    final Handler handler = new DataRefreshHandler(this);

    public void setOnRecordSelectListener(OnRecordSelectListener listener) {
        this.recordSelectListener = listener;
    }

    /**
     * Keeps the hot keywords of the hosting search page.
     */
    public void setRecommendList(List<String> list) {
        this.recommendList = list;
        if (this.recommendLayout != null) {
            this.handler.sendEmptyMessage(977362);
        }
    }

    /**
     * One row per hot keyword; a click searches it.
     */
    void refreshRecommendView() {
        if (this.recommendLayout == null || getActivity() == null) {
            return;
        }
        this.recommendLayout.removeAllViews();
        for (String keyword : this.recommendList) {
            TextView keywordView = new TextView(getActivity());
            keywordView.setText(keyword);
            keywordView.setOnClickListener(new SearchItemClickListener(this, keyword));
            this.recommendLayout.addView(keywordView);
        }
    }

    /**
     * Searches the keyword as if its record had been picked.
     */
    void doSearch(String keyword) {
        // A picked hot keyword is kept in the history of the hosting search page.
        if (getParentFragment() instanceof SearchFragment) {
            ((SearchFragment) getParentFragment()).saveSearchRecord(keyword);
        }
        if (this.recordSelectListener != null) {
            SearchRecordModel record = new SearchRecordModel();
            record.setRecordName(keyword);
            this.recordSelectListener.onRecordSelected(record);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        this.recommendLayout = new LinearLayout(inflater.getContext());
        this.recommendLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(this.recommendLayout);
        this.resultHeader = new TextView(inflater.getContext());
        this.resultHeader.setText("搜索历史");
        root.addView(this.resultHeader);
        this.resultContainer = new ListView(inflater.getContext());
        this.resultContainer.setId(R.id.search_record_list);
        // The clear control closes the list, so it hides with the list when there are no records.
        TextView clearView = (TextView) inflater.inflate(R.layout.search_record_clear, this.resultContainer, false);
        clearView.setOnClickListener(v -> clearRecords());
        this.resultContainer.addFooterView(clearView, null, false);
        this.recordAdapter = new SearchRecordAdapter(this);
        this.resultContainer.setAdapter(this.recordAdapter);
        this.resultContainer.setOnItemClickListener(this);
        this.resultContainer.setOnScrollListener(new HideKeyboardOnScrollListener(this));
        root.addView(this.resultContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refreshRecordList(977361);
        this.handler.sendEmptyMessage(977362);
        return root;
    }

    /**
     * Reloads the records, newest first; the handler redraws the list on message what.
     */
    void refreshRecordList(int what) {
        this.searchRecords = queryRecords();
        if (this.recordAdapter != null) {
            this.handler.sendEmptyMessage(what);
        }
    }

    /**
     * Drops a redraw still waiting, so it does not show the records from before.
     */
    void resetSearchState() {
        this.handler.removeMessages(977361);
    }

    private String getRecordDbName() {
        if (getParentFragment() instanceof SearchFragment) {
            return ((SearchFragment) getParentFragment()).getRecordDbName();
        }
        return DBConstant.SEARCH_RECORD_DB_NAME.getPath();
    }

    private List<SearchRecordModel> queryRecords() {
        List<SearchRecordModel> records = new ArrayList<SearchRecordModel>();
        Db4oDatabase db = new Db4oDatabase(getRecordDbName());
        db.open();
        List<SearchRecordModel> saved = db.query(SearchRecordModel.class);
        db.close();
        if (saved != null) {
            for (int i = saved.size() - 1; i >= 0; i--) {
                records.add(saved.get(i));
            }
        }
        return records;
    }

    /**
     * Removes the record of the same name from the database.
     */
    static void deleteRecord(SearchBaseFragment fragment, SearchRecordModel model) {
        final String name = model.getRecordName();
        Db4oDatabase db = new Db4oDatabase(fragment.getRecordDbName());
        db.open();
        db.delete(new Predicate<SearchRecordModel>() {
            @Override
            public boolean match(SearchRecordModel candidate) {
                return candidate != null && name != null && name.equals(candidate.getRecordName());
            }
        });
        db.close();
    }

    /**
     * Removes every record from the database and the list.
     */
    void clearRecords() {
        Db4oDatabase db = new Db4oDatabase(getRecordDbName());
        db.open();
        db.deleteAll();
        db.close();
        refreshRecordList(977361);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (this.recordSelectListener != null && item instanceof SearchRecordModel) {
            this.recordSelectListener.onRecordSelected((SearchRecordModel) item);
        }
    }

    class SearchRecordAdapter extends BaseAdapter {
        final SearchBaseFragment owner;

        SearchRecordAdapter(SearchBaseFragment owner) {
            this.owner = owner;
        }

        void setData(List<SearchRecordModel> records) {
            owner.searchRecords = records;
        }

        @Override
        public int getCount() {
            return owner.searchRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return owner.searchRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ng_search_record_item, parent, false);
            }
            SearchRecordModel record = owner.searchRecords.get(position);
            ((TextView) convertView.findViewById(R.id.record_text)).setText(record.getRecordName());
            View deleteView = convertView.findViewById(R.id.record_delete);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new SearchRecordDeleteClickListener(this, record));
            return convertView;
        }
    }

    public interface OnRecordSelectListener {
        void onRecordSelected(SearchRecordModel record);
    }

    /**
     * The common type of the search pages' count listeners.
     */
    public interface SearchBaseCountListener {
    }
}
