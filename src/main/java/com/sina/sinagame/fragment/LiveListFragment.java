/*
 * Shows a paged list of live and recorded streams and opens the video player when a row is tapped.
 * onCreate asks for the first page when liveList is empty, and pull-down or pull-up gestures ask
 * for more. requestLiveList sends the request with this fragment as the callback. resultCallBack
 * then clears or extends liveList, and refreshAdapter redraws it. The adapter holds the same
 * liveList object, so the fragment's edits reach the rows after notifyDataSetChanged.
 * StateViewHelper shows state 0 before a request, 1 when the list stays empty after a failed
 * result, 3 when it stays empty after a result of "200", and 2 whenever rows exist.
 */
package com.sina.sinagame.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.overlay.ApplicationUncaughtHandler;
import com.android.overlay.utils.NetUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.custom.view.OnPullEventListenerTimer;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.LiveListModel;
import com.sina.sinagame.R;
import com.sina.sinagame.activity.StateViewHelper;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.LiveListRequestModel;
import com.sina.sinagame.constants.AppConstants;
import com.sina.sinagame.util.AssetUtils;
import com.sina.sinagame.video.Anchor;
import com.sina.sinagame.video.EnhancedVideoContent;
import com.sina.sinagame.video.EnhancedVideoScheduler;
import com.sina.sinagame.video.SinaGameVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, RequestCallback {

    protected ListView listView;
    /**
     * 下拉刷新的控件
     */
    protected PullToRefreshListView refreshListView;
    /**
     * 把异步请求回来的数据赋值给adapter,它只是复制用户数据和notifyDataSetChanged()通知ui线程
     */
    private LiveListAdapter adapter;
    /**
     * 显示load,fail,no data数据的控件
     */
    protected StateViewHelper noDataView;
    /**
     * 下拉刷新时间监听 listView
     */
    private OnPullEventListenerTimer<ListView> pullEventListener;

    /**
     * 总的layout
     */
    private RelativeLayout mainLayout;

    /**
     * 当前页面,默认第一个页面
     */
    protected int page = 1;

    /**
     * Single list shared by reference with the adapter; page-1 results replace its contents, later
     * pages append to it.
     */
    protected List<LiveListModel> liveList = new ArrayList<LiveListModel>();

    EnhancedVideoScheduler videoScheduler;

    /**
     * Holds the views of both row layouts, so one inflated row can show either the big or the
     * small form depending on the item's showtype.
     */
    class ItemHolder {

        SimpleDraweeView smallImage;
        TextView smallTitle;
        TextView smallSubtitle;
        TextView smallCount;
        TextView smallLength;
        TextView smallCorner;
        TextView smallUpdateTime;

        SimpleDraweeView bigImage;
        TextView bigTitle;
        TextView bigSubtitle;
        TextView bigCount;
        TextView bigLength;
        TextView bigCorner;

        RelativeLayout bigLayout;
        RelativeLayout smallLayout;

        View topLine;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 可以捕获fragment的异常
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(
                getActivity()));

        // initData runs before loadIfEmpty, so a subclass can fill liveList first and skip the
        // initial request.
        initData();
        // Runs before any view exists, so refreshListView is still null and requestLiveList skips
        // its end-of-list check.
        loadIfEmpty();
        initExtras();
        videoScheduler = new EnhancedVideoScheduler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view;
        // Reuses the view kept by BaseFragment, so initViews runs only on the first inflate and
        // rows and state survive view recreation.
        if (!isViewNull()) {
            view = mView;
        } else {
            mView = inflater.inflate(R.layout.live_list_fragment, container,
                    false);
            initViews(mView);
            view = mView;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The state view was attached with this fragment as its click listener, so its error
            // view lands here; a retry happens only while nothing is loaded.
            case R.id.error:
                if (liveList.size() <= 0) {
                    noDataView.showState(0);
                    requestLiveList(false);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void initViews(View view) {
        refreshListView = (PullToRefreshListView) view
                .findViewById(R.id.live_item_list);
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // requestLiveList works out its page from liveList's size, so a refresh is
                        // signalled by isRefresh=true rather than by this field.
                        page = 1;
                        requestLiveList(true);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The page actually requested is size / PAGE_SIZE + 1, worked out inside
                        // requestLiveList.
                        page++;
                        requestLiveList(false);
                    }
                });

        pullEventListener = new OnPullEventListenerTimer<ListView>(refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(pullEventListener);
        listView = refreshListView.getRefreshableView();

        adapter = new LiveListAdapter(getActivity());
        // Hands over the fragment's own list object, not a copy.
        adapter.setItems(liveList);
        listView.setAdapter(adapter);

        mainLayout = (RelativeLayout) view
                .findViewById(R.id.live_item_main_layout);

        noDataView = new StateViewHelper(getActivity());
        noDataView.attachTo(mainLayout, this);

        noDataView.setNoDataText(R.string.nodatea_livelist);
        noDataView.setNoDataImage(R.drawable.nodata_jingxia);

        // An initial request from onCreate may already be in flight, so the state view shows state
        // 0 until a result arrives.
        if (liveList.size() <= 0) {
            noDataView.showState(0);
        }

        listView.setOnItemClickListener(this);
    }

    /**
     * Hook run once for each newly inflated row, after its holder is filled; empty here so
     * subclasses can adjust row views.
     */
    protected void onItemViewCreated(ItemHolder holder, View convertView) {
    }

    /**
     * 进入视频播放页面
     */
    protected void playVideo(String title, String note, String tvid,
            String statisticsKey, String statisticsValue, Anchor anchor) {

        // The toast only warns; the player is still started without a network.
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "请连接网络进行收看", Toast.LENGTH_LONG).show();
        }
        EnhancedVideoContent video = new EnhancedVideoContent();
        video.addStatistics(statisticsKey, statisticsValue);
        video.setTitle(title);
        video.setTvid(tvid);
        // The host is set only for a non-empty note; onItemClick passes the anchor nickname, or
        // null when there is no anchor.
        if (note != null && note.length() > 0)
        {
            video.setHost(note);
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Together with CLEAR_TOP, if the player is already in the task the activities above it
        // are removed and that instance gets the new intent instead of a fresh one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The video content and the anchor travel to the player as Parcelables under these two
        // keys.
        bundle.putParcelable("videocontent", video);
        bundle.putParcelable("anchor", anchor);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), SinaGameVideoActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 如果列表为空,请求加载数据
     */
    private void loadIfEmpty() {
        // Covers the first creation and any case where an earlier load left the list empty.
        if (liveList.size() <= 0) {
            requestLiveList(false);
        }
    }

    /**
     * 请求视频列表
     *
     * @param isRefresh
     *            请求是第一次加载还是下拉刷新
     */
    protected void requestLiveList(boolean isRefresh) {
        // Page number comes from how many rows are loaded, e.g. with a page size of 10 and 20 rows
        // it is 3.
        int currentPage = liveList.size() / ApiConstants.PAGE_SIZE + 1;
        if (isRefresh) {
            currentPage = 1;
        }

        // A row count that is not a whole multiple of PAGE_SIZE means the last page came back
        // short, so a pull-up stops here without a request. With a page size of 10, 25 rows gives
        // 25 % 10 = 5 > 0. A pull-down is in PULL_FROM_START mode and always passes through.
        if (refreshListView != null && liveList.size() % ApiConstants.PAGE_SIZE > 0
                && refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            refreshListView.onRefreshComplete();
            return;
        }
        String maxID = "";
        // Pages after the first send the tvid of the last loaded row; page 1 sends an empty max
        // id.
        if (currentPage > 1 && liveList.size() > 0) {
            maxID = liveList.get(liveList.size() - 1).getTvid();
        }

        LiveListRequestModel liveListRequestModel = new LiveListRequestModel(
                ApiConstants.SERVER_URL, ApiConstants.LIVE_REQUEST_PATH);
        liveListRequestModel.setAction("livingList");
        liveListRequestModel.setCount(ApiConstants.PAGE_SIZE);
        liveListRequestModel.setMax_id(maxID);
        liveListRequestModel.setPage(currentPage);

        // GET request with caching on and no retries, whose response is parsed into a List of
        // LiveListModel.
        RequestBuilder requestBuilder = new RequestBuilder()
                .setHttpType(HttpTypeEnum.get).setCacheEnabled(true).setLocalOnly(false).setRetryEnabled(false)
                .setCacheTime(ApiConstants.CACHE_TIME)
                .setReturnDataType(ReturnDataClassTypeEnum.list)
                .setReturnClass(LiveListModel.class);

        GiftRequestProcessor.sendRequest(isRefresh, currentPage, liveListRequestModel,
                requestBuilder, this, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void resultCallBack(TaskModel task) {
        // Results can arrive after the fragment is gone; touching views or resources then is
        // avoided by returning early.
        if (isDetached() || getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }

        TaskTypeEnum taskType = task.getReturnInfo().getTaskType();
        // False on the final delivery for this task; the finally block uses it to decide the
        // refresh and empty-state handling.
        boolean isTaskRun = task.isTaskRun();

        try {
            if (task.getReturnModel() != null) {
                List<LiveListModel> newModel = (List<LiveListModel>) task.getReturnModel();
                List<LiveListModel> list = newModel;

                if (list != null) {
                    // A page-1 result replaces the whole list, so a pull-down refresh, or a
                    // repeated page-1 delivery, does not leave duplicates behind.
                    if (task.getPage() == 1) {
                        liveList.clear();
                        // The pull header's last-refresh time moves only for results fetched from
                        // the network.
                        if (taskType == TaskTypeEnum.getNet) {
                            pullEventListener.flushLastRefreshTime();
                        }
                    }

                    // Runs on the new batch before it is appended, so each page marks at most one
                    // of its own items.
                    markFirstBigItem(list);

                    liveList.addAll(list);

                    refreshAdapter();

                    // Here refreshAdapter has already picked state 2 or 3; this repeats state 2
                    // for a non-empty batch.
                    if (list.size() > 0) {
                        noDataView.showState(2);
                    }
                }
            }
        } finally {
            // Runs even when the cast or processing throws, so the pull indicator never stays
            // spinning.
            refreshListView.onRefreshComplete();

            if (!isTaskRun) {// 最后一次的请求
                if (task.getIsAuToRefresh()) {
                    // Posted instead of called directly so the new refresh starts after the
                    // current refresh has been completed above.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView.setRefreshing();
                        }
                    });
                } else {
                    if (liveList.size() <= 0) {// 内存中没有数据才提示以下内容
                        // An empty list with a result of "200" shows state 3; any other result
                        // shows state 1. This overrides the state 3 that refreshAdapter set.
                        if (String.valueOf(200)
                                .equalsIgnoreCase(task.getResult())) {
                            noDataView.showState(3);
                        } else {// error
                            noDataView.showState(1);
                        }
                    }
                }
            }
        }

    }

    /**
     * Sets the first flag on the first item whose showtype is 1 and stops there; a batch without
     * such an item is left untouched.
     */
    private void markFirstBigItem(List<LiveListModel> list) {
        for (int i = 0; i < list.size(); i++) {
            LiveListModel model;
            model = list.get(i);
            if (model.getShowtype() == 1) {
                model.setFirst(true);
                break;
            }
        }
    }

    protected void refreshAdapter() {
        // Passes the same list object again; notifyDataSetChanged is what makes the list view
        // re-read it.
        adapter.setItems(liveList);
        adapter.notifyDataSetChanged();
        if (liveList.size() <= 0) {
            noDataView.showState(3);
        } else {
            noDataView.showState(2);
        }
        // The footer is hidden when the row count is not a multiple of LIST_PAGE_SIZE; e.g. 15
        // rows with a size of 10 leaves a remainder of 5.
        refreshListView.setHideFooterView(liveList.size() % AppConstants.LIST_PAGE_SIZE > 0);
    }

    private void initExtras() {

    }

    /**
     * Adapter over the fragment's liveList that inflates one layout for every row and shows its
     * big or small part by showtype.
     */
    class LiveListAdapter extends BaseAdapter {

        List<LiveListModel> items;

        Context ctx;

        public LiveListAdapter(Context ctx) {
            this.ctx = ctx;
        }

        public void setItems(List<LiveListModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Handles the window before setItems has been called by reporting no rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The adapter position serves as the id, and onItemClick uses that id to index
            // liveList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LiveListModel liveModel = items.get(position);

            ItemHolder holder = null;
            // A new row gets its holder once and stores it in the tag; a recycled row reads it
            // back instead of calling findViewById again.
            if (convertView == null) {
                // 通过LayoutInflater实例化布局
                LayoutInflater factory = LayoutInflater
                        .from(getActivity());
                convertView = factory.inflate(R.layout.live_list_item, null);
                holder = createHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // showtype 0 shows the big part and 1 the small part; any other value leaves the
            // recycled row's visibility and text as they were.
            if (liveModel.getShowtype() == 0) {
                // big view
                holder.bigLayout.setVisibility(View.VISIBLE);
                holder.smallLayout.setVisibility(View.GONE);

                bindBigItem(liveModel, holder);

            } else if (liveModel.getShowtype() == 1) {
                // small view
                holder.bigLayout.setVisibility(View.GONE);
                holder.smallLayout.setVisibility(View.VISIBLE);
                bindSmallItem(liveModel, holder);
            }
            return convertView;
        }

        private ItemHolder createHolder(View convertView) {
            ItemHolder holder = new ItemHolder();

            holder.bigLayout = (RelativeLayout) convertView
                    .findViewById(R.id.live_list_item_big);
            holder.smallLayout = (RelativeLayout) convertView
                    .findViewById(R.id.live_list_item_small);

            // small view
            holder.smallImage = (SimpleDraweeView) convertView
                    .findViewById(R.id.live_list_item_image);

            holder.smallTitle = (TextView) convertView
                    .findViewById(R.id.live_list_item_title);
            holder.smallSubtitle = (TextView) convertView
                    .findViewById(R.id.live_list_item_subtitle);
            holder.smallCount = (TextView) convertView
                    .findViewById(R.id.live_list_item_count);
            holder.smallLength = (TextView) convertView
                    .findViewById(R.id.live_list_item_video_length);
            holder.smallCorner = (TextView) convertView
                    .findViewById(R.id.live_list_corner_image);
            holder.smallUpdateTime = (TextView) convertView
                    .findViewById(R.id.live_list_item_update_time);

            holder.topLine = convertView.findViewById(R.id.top_line);

            // big view
            holder.bigImage = (SimpleDraweeView) convertView
                    .findViewById(R.id.live_list_item_image_big);

            holder.bigTitle = (TextView) convertView
                    .findViewById(R.id.live_list_item_title_big);

            holder.bigSubtitle = (TextView) convertView
                    .findViewById(R.id.live_list_item_subtitle_big);
            holder.bigCount = (TextView) convertView
                    .findViewById(R.id.live_list_item_count_big);
            holder.bigLength = (TextView) convertView
                    .findViewById(R.id.live_list_item_video_length_big);
            holder.bigCorner = (TextView) convertView
                    .findViewById(R.id.live_list_corner_image_big);

            // Both subtitles start visible; bindSmallItem sets the small one visible again on
            // every bind.
            holder.smallSubtitle.setVisibility(View.VISIBLE);
            holder.bigSubtitle.setVisibility(View.VISIBLE);

            onItemViewCreated(holder, convertView);

            return holder;
        }

        private void bindBigItem(LiveListModel liveModel, ItemHolder holder) {
            holder.bigImage.setImageURI(Uri.parse(liveModel.getImage()));

            // With no anchor, the title keeps whatever text the recycled row last showed.
            if (liveModel.getAnchor() != null)
                holder.bigTitle.setText(liveModel.getAnchor().getNickname());

            String text;
            int color;
            Drawable drawable;
            int textColor;
            // Live items hide the length and use the red online icon; recorded items use the blue
            // eye icon and show a length.
            if (liveModel.isIslive()) {
                text = getResources().getString(
                        R.string.anchor_list_item_live);
                color = getResources().getColor(
                        R.color.live_corner_color);
                drawable = getResources().getDrawable(
                        R.drawable.list_live_onlieicon_red);
                textColor = getResources().getColor(
                        R.color.live_big_text_total_color);

                holder.bigLength.setVisibility(View.GONE);
            } else {
                color = getResources().getColor(
                        R.color.video_big_text_blue_color);
                text = getResources().getString(
                        R.string.anchor_list_item_record);
                drawable = getResources().getDrawable(
                        R.drawable.list_live_eyes_iconblue);
                textColor = getResources().getColor(
                        R.color.video_big_text_blue_color);
                // The video length is multiplied by 1000 and cut to a long, e.g. 90.5 becomes
                // 90500. A value of 0 or less leaves bigLength's visibility and text unchanged.
                long length = (long) (liveModel.getVideoLength() * 1000);
                if (length > 0) {
                    String time = AssetUtils
                            .formatDuration(length, true);
                    holder.bigLength.setVisibility(View.VISIBLE);
                    holder.bigLength.setText(time);
                }
            }

            if (liveModel.getTitle() != null) {
                holder.bigSubtitle.setText(liveModel.getTitle());
            }

            holder.bigCorner.setText(text);

            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.bigCount.setCompoundDrawables(drawable, null, null, null);
            holder.bigCount.setTextColor(textColor);
            holder.bigCorner.setBackgroundColor(color);
            int viewCount = liveModel.getViewCount();
            // Negative counts are shown as 0.
            if (viewCount < 0) viewCount = 0;
            holder.bigCount.setText(String.valueOf(viewCount));
        }

        private void bindSmallItem(LiveListModel liveModel, ItemHolder holder) {
            holder.smallImage
                    .setImageURI(Uri.parse(liveModel.getImage()));
            if (liveModel.getAnchor() != null)
                holder.smallTitle.setText(liveModel.getAnchor().getNickname());

            if (liveModel.getTitle() != null) {
                holder.smallSubtitle.setText(liveModel.getTitle());
            }
            holder.smallSubtitle.setVisibility(View.VISIBLE);

            String text;
            int color;
            Drawable drawable;
            if (liveModel.isIslive()) {
                text = getResources().getString(
                        R.string.anchor_list_item_live);
                color = getResources().getColor(
                        R.color.live_corner_color);
                // In the small layout a live item hides the length, and a recorded item always
                // shows it, even when no new length text is set.
                holder.smallLength.setVisibility(View.GONE);
                drawable = getResources().getDrawable(
                        R.drawable.list_live_onlieicon);
            } else {
                color = getResources().getColor(
                        R.color.video_big_text_blue_color);
                text = getResources().getString(
                        R.string.anchor_list_item_record);
                holder.smallLength.setVisibility(View.VISIBLE);
                // Same conversion as the big row, e.g. 90.5 becomes 90500; a value of 0 or less
                // keeps the recycled row's length text.
                long length = (long) (liveModel.getVideoLength() * 1000);
                if (length > 0) {
                    String time = AssetUtils.formatDuration(length, true);
                    holder.smallLength.setVisibility(View.VISIBLE);
                    holder.smallLength.setText(time);
                }
                drawable = getResources().getDrawable(
                        R.drawable.list_live_eyes_icon);

                // The update time is filled only for recorded items with a non-null updatetime;
                // otherwise the recycled row's text stays.
                if (liveModel.getUpdatetime() != null) {
                    long updateTime = AssetUtils.parseTime(liveModel.getUpdatetime());
                    holder.smallUpdateTime.setText(AssetUtils.formatTime(updateTime));
                }
            }

            // The top divider is hidden for every small row.
            holder.topLine.setVisibility(View.GONE);

            // Bounds are required here for the same reason as in the big row, or the icon would
            // not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.smallCount.setCompoundDrawables(drawable, null, null, null);
            holder.smallCorner.setBackgroundColor(color);
            holder.smallCorner.setText(text);
            int viewCount = liveModel.getViewCount();
            if (viewCount < 0) viewCount = 0;
            holder.smallCount.setText(String.valueOf(viewCount));
        }
    }

    /**
     * 视频列表条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
            long id) {

        // Indexes by id, which is the adapter position from getItemId, so header rows added by the
        // pull-to-refresh wrapper do not shift it.
        LiveListModel model = liveList.get((int) id);
        // The anchor nickname becomes the player's host when there is one.
        String note = model.getAnchor() != null ? model.getAnchor().getNickname() : null;
        playVideo(model.getTitle(), note,
                model.getTvid(), "列表视频", "列表视频", Anchor.from(model.getAnchor()));
    }

    enum ViewType {
        TYPE_BIG, TYPE_SMALL,
    }

}
