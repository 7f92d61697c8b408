package com.sina.sina973.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.HotTypeDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the section picker: a grid of sections (the followed ones, or those of one hot
 * type). Tapping a section hands it to the post editor, unless posting there is forbidden.
 */
public class SectionListFragment extends BaseFragment2 {

    List<HotTypeDetail> sections = new ArrayList<HotTypeDetail>();

    PullToRefreshGridView refreshGrid;

    SectionAdapter adapter;

    /**
     * A null list shows an empty grid.
     */
    public void setSections(List<HotTypeDetail> sections) {
        this.sections = sections == null ? new ArrayList<HotTypeDetail>() : sections;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return mView;
        }
        refreshGrid = new PullToRefreshGridView(getActivity());
        refreshGrid.setOnRefreshListener(new GridRefreshListener(this));
        GridView grid = refreshGrid.getRefreshableView();
        grid.setNumColumns(3);
        adapter = new SectionAdapter();
        grid.setAdapter(adapter);
        mView = refreshGrid;
        return mView;
    }

    class SectionAdapter extends BaseAdapter {
        final SectionListFragment fragment = SectionListFragment.this;

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Object getItem(int position) {
            return sections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotTypeDetail detail = sections.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_forum_item, parent, false);
            }
            TextView nameView = (TextView) convertView.findViewById(R.id.topic_name);
            nameView.setText(detail.getAbstitle());
            // The section chosen before the picker opened is shown selected.
            convertView.setSelected(detail.isChoosed());
            // Set on every bind, because a recycled view may have shown another section.
            convertView.setOnClickListener(new PostTopicClickListener2(this, detail));
            return convertView;
        }
    }
}
