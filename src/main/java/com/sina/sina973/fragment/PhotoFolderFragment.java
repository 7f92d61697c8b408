/*
 * Lists the picker's folders as plain text rows in a white ListView built in code. setData fills
 * the row list from the picker's folder map and always puts the all-photos row (dir "") first. The
 * adapter reads both that list and the map on every getView, so row labels, counts and the
 * highlight follow the latest setData. Taps go to a PhotoFolderItemClickListener that is given
 * this fragment.
 */
package com.sina.sina973.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.returnmodel.ImageFolderModel;
import com.sina.sina973.returnmodel.ImageModel;
import com.sina.sina973.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The folder list the image picker opens over its grid: "all photos" first, then every folder
 * with photos, each with its count. Choosing one shows that folder in the picker and closes the
 * list.
 */
public class PhotoFolderFragment extends BaseFragment2 {
    /**
     * Rows in list order; the row id is the index into this list.
     */
    List<ImageFolderModel> folders = new ArrayList<ImageFolderModel>();
    /**
     * Maps each folder path to its images; the "" key holds every photo and gives the count on the
     * first row.
     */
    private HashMap<String, ArrayList<ImageModel>> folderImages = new HashMap<String, ArrayList<ImageModel>>();
    /**
     * Each row's dir is compared with this to pick the highlighted row, so "" highlights the
     * all-photos row.
     */
    private String currentFolder = "";
    private FolderAdapter adapter;

    /**
     * Takes the picker's folders ("" holds every photo) and the folder it shows now.
     */
    public void setData(HashMap<String, ArrayList<ImageModel>> folderImages, String currentFolder) {
        this.folderImages = folderImages;
        this.currentFolder = currentFolder;
        folders.clear();
        ImageFolderModel all = new ImageFolderModel();
        all.setDir("");
        folders.add(all);
        // The other rows follow HashMap key order, which is not sorted; the "" key is skipped here
        // because row 0 already stands for it.
        for (String dir : folderImages.keySet()) {
            if (!TextUtils.isEmpty(dir)) {
                ImageFolderModel folder = new ImageFolderModel();
                folder.setDir(dir);
                folders.add(folder);
            }
        }
        // Before onCreateView there is no adapter, and the adapter built later reads folders
        // directly, so nothing is lost.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new FolderAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PhotoFolderItemClickListener(this));
        mView = listView;
        return mView;
    }

    class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row this adapter makes is a TextView, so a recycled view can be cast; padding
            // and layout are set only when a row is new, while text and colour are set every time.
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(getActivity());
                int padding = UiUtils.dp2px(getActivity(), 15.0F);
                row.setPadding(padding, padding, padding, padding);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            String dir = folders.get(position).getDir();
            // A dir missing from the map shows a count of 0 rather than failing.
            ArrayList<ImageModel> images = folderImages.get(dir);
            // Other rows show only the last path part, so "/sdcard/DCIM/Camera" with 12 images
            // reads "Camera (12)".
            String name = TextUtils.isEmpty(dir) ? getResources().getString(R.string.all_photos)
                    : new File(dir).getName();
            row.setText(name + " (" + (images == null ? 0 : images.size()) + ")");
            // The folder shown now is marked in the accent colour.
            row.setTextColor(TextUtils.equals(dir, currentFolder) ? Color.parseColor("#FE6651")
                    : Color.parseColor("#343434"));
            return row;
        }
    }
}
