/*
 * Builds a drag-sort list in which each row is a check box labelled with a game's absId. onCreate
 * copies the games from the "games" argument into gameList and adds an unchecked entry to
 * checkedList for each one. The adapter reads both lists by the same position, so the two must
 * stay in step whenever games are moved. Drops are handed to AlbumDropListener, which receives
 * this fragment.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.handmark.pulltorefresh.library.extras.dragsort.DragSortListView;
import com.sina.sina973.returnmodel.AlbumGameModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of an album, handed in the "games" argument, each with a check mark; a long press
 * drags a game to another place. changed tells whether the order was changed.
 */
public class AlbumFragment extends BaseFragment2 {
    List<AlbumGameModel> gameList = new ArrayList<AlbumGameModel>();
    /**
     * One check state per game, at the same index as in gameList.
     */
    List<Boolean> checkedList = new ArrayList<Boolean>();
    BaseAdapter adapter;
    boolean changed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument, or one that is not a List, leaves both lists empty.
        if (getArguments() != null && getArguments().getSerializable("games") instanceof List) {
            for (Object game : (List<?>) getArguments().getSerializable("games")) {
                gameList.add((AlbumGameModel) game);
                checkedList.add(Boolean.FALSE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // shouldCreateView decides whether a new list is built or the view kept in mView is
        // returned.
        if (shouldCreateView()) {
            DragSortListView listView = new DragSortListView(getActivity());
            adapter = new GameAdapter();
            listView.setAdapter(adapter);
            listView.setDropListener(new AlbumDropListener(this));
            mView = listView;
        }
        return mView;
    }

    class GameAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gameList.size();
        }

        @Override
        public Object getItem(int position) {
            return gameList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(getActivity());
            // The listener is cleared before setChecked so that a recycled check box does not
            // write its new state into the previous row's slot.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setText(gameList.get(position).getAbsId());
            checkBox.setChecked(checkedList.get(position).booleanValue());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // position is the one this row was bound with; every getView call binds a
                    // fresh listener.
                    checkedList.set(position, Boolean.valueOf(checked));
                }
            });
            return checkBox;
        }
    }
}
