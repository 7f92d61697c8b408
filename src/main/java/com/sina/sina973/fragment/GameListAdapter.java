/*
 * Turns a list of game models into list rows, each with a cover image, title and download button,
 * and opens the game's detail page when a row is tapped. getView inflates a row only when no
 * recycled view is passed in, keeps its views in a ViewHolder tag, and records each new download
 * button so that release can unhook them all later.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a game list: cover, title and download button; a tap opens the game's detail.
 */
public class GameListAdapter extends BaseAdapter {
    final Activity activity;
    List<MaoZhuaGameDetailModel> games = new ArrayList<MaoZhuaGameDetailModel>();
    /**
     * Holds one entry per inflated row view, not per game, because recycled rows reuse their
     * existing button.
     */
    private final List<GameDownloadButton> buttons = new ArrayList<GameDownloadButton>();

    public GameListAdapter(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The adapter shows this same list; a null list shows nothing.
     */
    public void setData(List<MaoZhuaGameDetailModel> games) {
        this.games = games == null ? new ArrayList<MaoZhuaGameDetailModel>() : games;
    }

    public void setGames(List<MaoZhuaGameDetailModel> games) {
        setData(games);
    }

    /**
     * Unhooks the rows' download buttons from download events; called when the page goes away.
     */
    public void release() {
        for (GameDownloadButton button : buttons) {
            button.unbindListeners();
        }
        // Clearing after unbinding means a second call to release does nothing.
        buttons.clear();
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public MaoZhuaGameDetailModel getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot in the list rather than a
        // particular game.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_game_list, parent, false);
            holder = new ViewHolder();
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.cover);
            holder.title = (TextView) convertView.findViewById(R.id.tv_game_title);
            holder.downloadButton = (GameDownloadButton) convertView.findViewById(R.id.iv_download);
            // Only newly inflated buttons are added here, so a recycled row never adds its button
            // twice.
            buttons.add(holder.downloadButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MaoZhuaGameDetailModel model = games.get(position);
        holder.title.setText(model.getAbstitle());
        if (!TextUtils.isEmpty(model.getAbsImage())) {
            holder.cover.setImageURI(Uri.parse(model.getAbsImage()));
        } else {
            // A recycled row may still show another game's cover, so an empty image URL clears it
            // instead of leaving the old picture.
            holder.cover.setImageURI((Uri) null);
        }
        // The button is rebound on every call because a recycled row's button may still hold the
        // game it showed before.
        holder.downloadButton.bindGame(model, null, null);
        holder.downloadButton.refresh();
        // A new listener is set each time so a tap opens the model now shown in the row, not the
        // one shown before recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailFragment.launchGameDetail(activity, model.getAbsId());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView cover;
        TextView title;
        GameDownloadButton downloadButton;
    }
}
