/*
 * Shows games with pending updates, lets the user update them, and drops entries as their
 * downloads finish or newer versions install. onCreate loads the update list from UpdateManager,
 * sums the sizes into total and registers this fragment as a download listener for each game.
 * onCreateView then binds that same list object to UpdateListAdapter, so removals from updateList
 * appear after notifyDataSetChanged. The update-all button asks for storage permission, and
 * loadPromotion starts the first game and queues the rest. Payment events and users being added or
 * removed re-run an order check over the whole list.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import c.f.a.a.order.GameOrderApi;
import app.event.pay.PayResultEvent;

import com.android.overlay.RunningEnvironment;
import com.sina.game.apppromoterlib.bussiness.PromoteParam;
import com.sina.sina973.R;
import com.sina.sina973.activity.GameUpdateListActivity;
import com.sina.sina973.bussiness.downloader.DownloadManager;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.bussiness.promotion.PromoteHelper;
import com.sina.sina973.bussiness.update.UpdateManager;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.CollectionUtils;
import com.sina.sinagame.share.platforms.PlatformType;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameUpdateFragment extends BaseFragment2 implements View.OnClickListener, DownloadManager.DownloadEventListener, UserAddedListener, UserListener {
    UpdateListAdapter adapter;
    private ListView listView;
    /**
     * Digits after the decimal point in formatted sizes; formatDecimal builds a "%.2f" pattern
     * from it.
     */
    private static long decimalDigits = 2;
    /**
     * Binary units: 1 KB is 1024 bytes, 1 MB is 1024 KB and 1 GB is 1024 MB.
     */
    private static long KB_UNIT = 1024L;
    private static long MB_UNIT = KB_UNIT * 1024L;
    private static long GB_UNIT = MB_UNIT * 1024L;
    private TextView totalSizeText;
    private ViewGroup statusContainer;
    private LoadingStateView stateView;
    /**
     * Summed size of the loaded updates, filled by loadUpdateList before the view exists and shown
     * once by initUpdateAllButton; later totals come from refreshTotalSize, which leaves this
     * field as it was.
     */
    private long total = 0;
    /**
     * Shared with the adapter as its model list, so removing an item here changes what the list
     * shows.
     */
    List<MaoZhuaGameDetailModel> updateList = new ArrayList();
    View updateAllButton;
    private View emptyView;

    /**
     * Picks the largest unit the size reaches and formats it with two decimals; negative input
     * yields an empty string. Example: 1536 bytes is under one MB, so formatKb gives 1536 / 1024 =
     * 1.5, shown as "1.50 KB", and 0 gives "0.00 KB".
     */
    public static String formatSize(long sizeByte) {
        if (sizeByte < 0) {
            return "";
        }
        if (sizeByte >= GB_UNIT) {
            return formatGb(sizeByte);
        } else if (sizeByte >= MB_UNIT) {
            return formatMb(sizeByte);
        } else {
            return formatKb(sizeByte);
        }
    }

    private static String formatKb(long sizeByte) {
        return formatDecimal((((double) sizeByte) / ((double) KB_UNIT))) + " KB";
    }

    private static String formatMb(long sizeByte) {
        return formatDecimal(((double) sizeByte) / ((double) MB_UNIT)) + " MB";
    }

    private static String formatGb(long sizeByte) {
        return formatDecimal(((double) sizeByte) / ((double) GB_UNIT)) + " GB";
    }

    private static String formatDecimal(double d) {
        // The doubled percent escapes to a literal one, so this produces "%.2f", which the next
        // line applies to round the value to two places.
        String pattern = String.format(Locale.getDefault(), "%%.%df", decimalDigits);
        return String.format(pattern, d);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse the existing view is returned without inflating again, and is registered with
        // EventBus again since onDestroyView unregistered it.
        if (!shouldInflateView()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment2_game_update, container, false);
        initViews(mView);
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the listeners from every download button the adapter has created.
        adapter.releaseButtons();
    }

    /**
     * 打开游戏更新列表界面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GameUpdateListActivity.class);
        // NEW_TASK lets callers pass a context that is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView; a reused view registers again there.
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View mView) {
        initListView(mView);
        initUpdateAllButton(mView);
        initStatusView(mView);
    }

    /**
     * Binds the adapter to updateList itself and starts the order check for the loaded games.
     */
    private void initListView(View mView) {
        listView = (ListView) mView.findViewById(R.id.listView);
        adapter = new UpdateListAdapter();
        adapter.setModels(updateList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadDownloadStatus(updateList);
    }

    @Override
    public void onDownloadStateChanged(String identifier) {
    }

    /**
     * Removes the game whose identifier matches a finished download, shows the empty state when
     * none remain and recomputes the total. Identifiers not in the list, and calls after the view
     * is gone, are ignored.
     */
    @Override
    public void onDownloadFinished(String identifier) {
        if (!isViewAvailable()) {
            return;
        }

        MaoZhuaGameDetailModel updateApp = null;
        for (MaoZhuaGameDetailModel m : updateList) {
            if (identifier.equals(m.getIdentifier())) {
                updateApp = m;
                break;
            }
        }

        if (updateApp == null) {
            return;
        }

        updateList.remove(updateApp);
        adapter.notifyDataSetChanged();
        if (CollectionUtils.isEmpty(updateList)) {
            stateView.setState(3);
        }

        refreshTotalSize(updateList);
    }

    /**
     * Drops a game only once the installed version code reaches the update's. If the package can't
     * be looked up, the exception is logged and the local code stays 0. Example: with update code
     * 120 and installed code 118 the entry stays; with installed code 120 it is removed.
     */
    @Override
    public void onPackageInstalled(String identifier) {
        if (!isViewAvailable()) {
            return;
        }

        MaoZhuaGameDetailModel updateApp = null;
        for (MaoZhuaGameDetailModel m : updateList) {
            if (identifier.equals(m.getIdentifier())) {
                updateApp = m;
                break;
            }
        }

        if (updateApp == null) {
            return;
        }

        PackageManager manager = getContext().getPackageManager();
        int localVersionCode = 0;
        try {
            PackageInfo info = manager.getPackageInfo(identifier, 0);
            if (info != null) {
                localVersionCode = info.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (localVersionCode >= updateApp.getVersionCode()) {
            updateList.remove(updateApp);
            adapter.notifyDataSetChanged();
            if (CollectionUtils.isEmpty(updateList)) {
                stateView.setState(3);
            }

            refreshTotalSize(updateList);
        }
    }

    private void initStatusView(View mView) {
        statusContainer = (ViewGroup) mView.findViewById(R.id.game_update_list_status);
        stateView = new LoadingStateView(getActivity());
        stateView.attachTo(statusContainer, this);
        stateView.setTitle(R.string.tip_no_wifi);
        // State 3 is the one set whenever the list is empty, here and in both removal paths; state
        // 2 is set otherwise.
        if (CollectionUtils.isEmpty(updateList)) {
            stateView.setState(3);
        } else {
            stateView.setState(2);
        }
    }

    /**
     * The button starts disabled with a translucent background. It is enabled with an opaque
     * background as soon as one game has no DownloadManager2 record for its buy address, even if
     * the others do have records. The bottom bar is shown only when the list is non-empty.
     */
    private void initUpdateAllButton(View mView) {
        emptyView = mView.findViewById(R.id.game_update_bottom);

        updateAllButton = mView.findViewById(R.id.update_all_button);
        updateAllButton.setOnClickListener(this);
        totalSizeText = (TextView) mView.findViewById(R.id.total_size);
        totalSizeText.setText(String.format(getResources().getString(R.string.string_game_update_total_size), formatSize(total)));
        updateAllButton.setEnabled(false);
        updateAllButton.setBackgroundColor(Color.parseColor("#841A1A1A"));
        if (!CollectionUtils.isEmpty(updateList)) {
            emptyView.setVisibility(View.VISIBLE);
            for (int i = 0; i < updateList.size(); i++) {
                MaoZhuaGameDetailModel model = updateList.get(i);
                boolean newDownloadEnabled = DownloadManager2.getInstance().findRecord(model.getBuyAddress()) == null;
                if (newDownloadEnabled) {
                    updateAllButton.setEnabled(true);
                    updateAllButton.setBackgroundColor(Color.parseColor("#FF1A1A1A"));
                    break;
                }
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * For an empty list this hides the bottom bar and returns without touching the size text.
     * Otherwise it sums the sizes of the non-null models and registers this fragment again as a
     * listener for each one.
     */
    void refreshTotalSize(List<MaoZhuaGameDetailModel> updateList) {
        if (CollectionUtils.isEmpty(updateList)) {
            emptyView.setVisibility(View.GONE);
            return;
        }
        long totalSize = 0;
        for (MaoZhuaGameDetailModel model : updateList) {
            if (model != null) {
                totalSize += model.getTotalSize();
                DownloadManager.getInstance().addListener(model.getIdentifier(), this);
            }
        }
        totalSizeText.setText(String.format(getResources().getString(R.string.string_game_update_total_size), formatSize(totalSize)));
    }

    /**
     * Runs from onCreate, before any view exists, so only the list and total are set here; the
     * adapter takes up the list later in initListView.
     */
    private void loadUpdateList() {
        updateList = UpdateManager.getUpdateList();
        if (!CollectionUtils.isEmpty(updateList)) {
            for (MaoZhuaGameDetailModel update : updateList) {
                total += update.getTotalSize();
                DownloadManager.getInstance().addListener(update.getIdentifier(), this);
            }
        }
    }

    /**
     * Starts the first game now and hands the rest to GameDownloadCallback as a queue, in list
     * order. An empty or null list does nothing.
     */
    void loadPromotion(List<MaoZhuaGameDetailModel> updateList) {
        if (CollectionUtils.isEmpty(updateList)) {
            return;
        }

        MaoZhuaGameDetailModel model = updateList.get(0);
        List<MaoZhuaGameDetailModel> waitingQueue = new ArrayList<>();
        // Example: a list of three games gives model = item 0 and a queue holding items 1 and 2,
        // in that order.
        if (!CollectionUtils.isEmpty(updateList) && updateList.size() > 1) {
            for (int i = 1; i < updateList.size(); i++) {
                waitingQueue.add(updateList.get(i));
            }
        }

        // Posts DisableButtonRunnable to the UI thread before the promote page opens and the
        // download address fetch starts.
        RunningEnvironment.getInstance().runOnUiThread(new DisableButtonRunnable(this));

        if (model != null) {
            openPromotePage(model.getBuyAddress(), model.getAbsId());
            // GameDownloadCallback is handed this fragment, the game being started and the
            // remaining queue.
            PromoteHelper.fetchDownloadAddress(null, model, new GameDownloadCallback(this, model, waitingQueue));
        }
    }

    /**
     * Builds a PromoteParam that targets the game's abs id with default page values, and promotes
     * through the application context rather than the fragment's activity.
     */
    final void openPromotePage(String gameDownloadAddress, String gameAbsId) {
        PromoteParam param = new PromoteParam() ;
        param.setTargetId(gameAbsId);
        param.setIn(PromoteParam.IN.APP);
        param.setPage(PromoteParam.PAGE.DEFAULT);
        param.setLastPage(PromoteParam.LASTPAGE.DEFAULT);
        PromoteHelper.promote(RunningEnvironment.getInstance().getApplicationContext(), param, null, null, true);
    }

    class UpdateItemViewHolder {
        GameDownloadButton downloadButton;
        ColorSimpleDraweeView gameIcon;
        TextView gameTitle;
        TextView updateTime;
        TextView score;
        TextView description;
        RatingBar stars;
        ImageView recommendIcon;
        ImageView expandIcon;
        View expandLayout;

        UpdateItemViewHolder() {
        }
    }

    class UpdateListAdapter extends BaseAdapter {
        final GameUpdateFragment outer = GameUpdateFragment.this;
        private List<MaoZhuaGameDetailModel> models;
        private Bitmap expandBitmap;
        private Bitmap collapseBitmap;
        private Matrix rotateMatrix = new Matrix();
        /**
         * Holds one entry per inflated row, added only when a row view is first created, so
         * recycled rows are not listed twice.
         */
        private List<GameDownloadButton> downloadButtons;

        public UpdateListAdapter() {
            super();
            expandBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ico_comments_developer_more)).getBitmap();
            rotateMatrix.setRotate(180);
            // The collapse icon is the expand icon turned 180 degrees, built once per adapter.
            collapseBitmap = Bitmap.createBitmap(expandBitmap, 0, 0, expandBitmap.getWidth(), expandBitmap.getHeight(), rotateMatrix, true);
            downloadButtons = new ArrayList<GameDownloadButton>();
        }

        public void releaseButtons() {
            if (downloadButtons != null && downloadButtons.size() > 0) {
                for (GameDownloadButton button : downloadButtons) {
                    button.unbindListeners();
                }
            }
        }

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
            UpdateItemViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_list_update, null);
                holder = new UpdateItemViewHolder();
                holder.gameIcon = (ColorSimpleDraweeView) convertView.findViewById(R.id.item_list_update_gameIcon);
                holder.gameTitle = (TextView) convertView.findViewById(R.id.item_list_update_gameTitle);
                holder.stars = (RatingBar) convertView.findViewById(R.id.item_list_update_stars);
                holder.score = (TextView) convertView.findViewById(R.id.item_list_update_score);
                holder.recommendIcon = (ImageView) convertView.findViewById(R.id.item_list_update_recPic);
                holder.expandIcon = (ImageView) convertView.findViewById(R.id.item_list_update_up_down);
                holder.downloadButton = (GameDownloadButton) convertView.findViewById(R.id.item_list_update_downloadButton);
                holder.updateTime = (TextView) convertView.findViewById(R.id.item_list_update_updateTime);
                holder.expandLayout = convertView.findViewById(R.id.item_list_update_expandLayout);
                holder.description = (TextView) convertView.findViewById(R.id.item_list_update_desc);
                convertView.setTag(holder);
                downloadButtons.add(holder.downloadButton);
            } else {
                holder = (UpdateItemViewHolder) convertView.getTag();
            }
            MaoZhuaGameDetailModel model = models.get(position);
            if (model != null) {
                if (model.getPromot() == 1 || model.getPromot() == 2 || model.getPromot() == 3) {
                    holder.recommendIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.recommendIcon.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(model.getAbsImage()))
                    holder.gameIcon.loadImage(model.getAbsImage(), holder.gameIcon, false);
                else
                    holder.gameIcon.setImageURI((Uri) null);
                if (model.getAbstitle() != null) {
                    holder.gameTitle.setText(model.getAbstitle());
                } else {
                    holder.gameTitle.setText("");
                }

                // Stars and score are cleared first because rows are recycled; they are shown
                // again only when a positive score parses.
                holder.stars.setVisibility(View.GONE);
                holder.score.setText("");
                if (model.getStat() != null && model.getStat().getScore() != null) {
                    float score = 0;
                    try {
                        // The score is divided by 10 and multiplied by 5 for the stars, so 8.6
                        // gives 4.3. A zero or negative score falls back to the primary score; if
                        // that is also not positive, no stars show and the text reads 评分过少. Parse
                        // failures are logged and leave the cleared state.
                        score = Float.parseFloat(CommonUtils.formatScore(model.getStat().getScore()));
                        if (score > 0) {
                            holder.stars.setVisibility(View.VISIBLE);
                            holder.stars.setRating(score / 10 * 5);
                            holder.score.setText(score + "");
                        } else if (model.getStat().getPrimScore() != null) {
                            String primary = model.getStat().getPrimScore();
                            try {
                                score = Float.parseFloat(CommonUtils.formatScore(primary));
                                if (score > 0) {
                                    holder.stars.setVisibility(View.VISIBLE);
                                    holder.score.setText(score + "");
                                    holder.stars.setRating(score / 10 * 5);
                                } else {
                                    holder.stars.setVisibility(View.GONE);
                                    holder.score.setText("评分过少");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                holder.updateTime.setText(String.format(GameUpdateFragment.this.getResources().getString(R.string.item_list_update_updateTime), model.getVersionName()));
                holder.description.setText(model.getDescription());
                // Each bind points the button at the row's current model and refreshes it, since a
                // recycled button may still show an earlier game.
                holder.downloadButton.bindGame(model, null, null);
                holder.downloadButton.refresh();

                // isShowAll decides both whether the description is visible and which of the two
                // icons is drawn.
                if (model.isShowAll()) {
                    holder.expandIcon.setImageBitmap(expandBitmap);
                    holder.description.setVisibility(View.VISIBLE);
                } else {
                    holder.expandIcon.setImageBitmap(collapseBitmap);
                    holder.description.setVisibility(View.GONE);
                }

                // New listeners are created on each bind so that each one captures the model now
                // in this row.
                holder.expandLayout.setOnClickListener(new ExpandClickListener(this, model));

                convertView.setOnClickListener(new GameDetailClickListener2(this, model));
            }

            return convertView;
        }

        /**
         * Releases and forgets the buttons of earlier rows before switching to the new models.
         */
        public void setModels(List<MaoZhuaGameDetailModel> models) {
            this.models = models;
            if (downloadButtons != null) {
                releaseButtons();
                downloadButtons.clear();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back:
                finishWithAnimation();
                break;
            case R.id.update_all_button:
                requestStoragePermission();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for an empty list; otherwise it requests storage access with request code 0 and
     * leaves the result to StoragePermissionListener.
     */
    private void requestStoragePermission() {
        if (CollectionUtils.isEmpty(updateList)) {
            return;
        }

        Request mPermissionRequest = AndPermission.with(this);
        mPermissionRequest.requestCode(0);
        mPermissionRequest.callback(new StoragePermissionListener(this));
        mPermissionRequest.permission(Permission.STORAGE);
        mPermissionRequest.start();
    }

    private void finishWithAnimation() {
        getActivity().finish();
        // The transition is set right after finish so the activity leaves with the left-to-right
        // slide.
        getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUpdateList();
        // Stores the update_dot_show flag as false each time the fragment is created.
        PreferenceUtils.putValue(getActivity(), "update_dot_show", "update_dot_show", false);
    }

    /**
     * EventBus delivers this on the main thread; the adapter check skips events that arrive before
     * the view is built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayResultEvent event) {
        if (updateList != null && !updateList.isEmpty() && adapter != null) {
            loadDownloadStatus(updateList);
        }
    }

    /**
     * Collects the abs id of each game in list order and sends one order check for all of them,
     * handing the same list to CheckOrderTaskCallback2.
     */
    private void loadDownloadStatus(List<MaoZhuaGameDetailModel> updateList) {
        if (updateList == null || updateList.size() == 0) {
            return;
        }
        List<String> idList = new ArrayList<>();
        for (MaoZhuaGameDetailModel model : updateList) {
            idList.add(model.getAbsId());
        }
        GameOrderApi.sendCheckOrder(idList, new CheckOrderTaskCallback2(this, updateList), true);
    }


    /**
     * Adding or removing a user re-runs the order check, as a successful payment does.
     */
    @Override
    public void onUserAdded(String userId, PlatformType type, UserItem item) {
        if (updateList != null && !updateList.isEmpty() && adapter != null) {
            loadDownloadStatus(updateList);
        }
    }

    @Override
    public void onUserRemoved(UserItem item) {
        if (updateList != null && !updateList.isEmpty() && adapter != null) {
            loadDownloadStatus(updateList);
        }
    }


}
