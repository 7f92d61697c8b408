package com.sina.sina973.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.bussiness.album.AddToAlbumFragment;
import com.sina.sina973.bussiness.share.ShareActionHandler;
import com.sina.sina973.bussiness.share.ShareDispatcher;
import com.sina.sina973.request.process.AlbumRequests;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platform.OneKeyShare;
import com.sina.sinagame.share.platform.ShareResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share panel Sina973ShareManager builds: a dialog at the bottom of the activity with one cell
 * per entry. A tap closes the panel and runs the entry: a listener set for its method, else the
 * platform share, the link actions, adding the game to an album or reporting the game.
 */
public class AlbumListActivity implements OneKeyShare, AdapterView.OnItemClickListener {

    final Activity activity;
    final List<ShareSelectModel> models;
    final ShareResultListener shareResultListener;
    final Map<ShareMethod, View.OnClickListener> methodListeners = new HashMap<ShareMethod, View.OnClickListener>();
    Dialog dialog;
    /**
     * Names the page that opened the panel.
     */
    String tag;

    LoadingDialog loadingDialog;
    MaoZhuaGameDetailModel gameDetail;
    AddToAlbumFragment albumFragment;
    FragmentManager fragmentManager;
    String image;
    String title;

    public AlbumListActivity(Activity activity, List<ShareSelectModel> models, ShareResultListener shareResultListener) {
        this.activity = activity;
        this.models = models;
        this.shareResultListener = shareResultListener;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setMethodListener(ShareMethod method, View.OnClickListener listener) {
        methodListeners.put(method, listener);
    }

    /**
     * Copies what is shared into every entry; unset fields of the model leave the entries as they were.
     */
    @Override
    public void setShareModel(ShareSelectModel model) {
        for (ShareSelectModel item : models) {
            item.cloneAttribute(model);
        }
    }

    @Override
    public void show(Activity activity, String tag) {
        this.tag = tag;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.Sina973DialogTransparentTheme);
            View content = View.inflate(activity, R.layout.layout_share_view, null);
            GridView gridView = (GridView) content.findViewById(R.id.share_grid);
            gridView.setNumColumns(4);
            gridView.setAdapter(new ShareItemAdapter());
            gridView.setOnItemClickListener(this);
            dialog.setContentView(content);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void close() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        close();
        ShareSelectModel model = models.get(position);
        View.OnClickListener listener = methodListeners.get(model.getMethod());
        if (listener != null) {
            listener.onClick(view);
            return;
        }
        ShareMethod method = model.getMethod();
        if (method == ShareMethod.ADD_ALBUM) {
            addAlbum(model);
        } else if (method == ShareMethod.REPORT) {
            report(model);
        } else if (method == ShareMethod.COPY_URL || method == ShareMethod.OPEN_URL) {
            new ShareActionHandler().performShare(model, activity);
        } else {
            // The platforms; other items without a listener do nothing.
            new ShareDispatcher(activity).onShareSelected(model);
        }
    }

    /**
     * Adds the game of the entry to one of the user's albums; logged out, it asks to log in first.
     */
    void addAlbum(ShareSelectModel model) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(activity);
            return;
        }
        image = model.getImgUrl();
        title = model.getGametitle();
        fragmentManager = model.getFragmentManager();
        if (fragmentManager == null && activity instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
        MaoZhuaGameDetailModel game = new MaoZhuaGameDetailModel();
        game.setAbsId(model.getGameid());
        game.setAbsImage(model.getImgUrl());
        game.setAbstitle(model.getGametitle());
        new ShareAlbumCallback(this).onGameDetailLoaded(game);
    }

    /**
     * Opens the complaint screen for the game of the entry, after login when logged out.
     */
    void report(ShareSelectModel model) {
        ShareGameDetailRunnable runnable = new ShareGameDetailRunnable(this, model);
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(activity, runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Loads the user's own albums; AlbumLoadCallback then opens the album panel.
     */
    void submitGameDetail() {
        AlbumRequests.loadOwnAlbumList(UserManager.getInstance().getCurrentGuid(), true, 1,
                Integer.MAX_VALUE, "", null, new AlbumLoadCallback(this), true);
    }

    class ShareItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(activity, R.layout.layout_share_item, null);
            }
            ShareSelectModel model = models.get(position);
            ((ImageView) view.findViewById(R.id.share_item_icon)).setImageResource(model.getIconId());
            ((TextView) view.findViewById(R.id.share_item_label)).setText(model.getIcon_name());
            return view;
        }
    }
}
