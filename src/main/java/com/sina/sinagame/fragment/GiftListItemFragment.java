/*
 * Shows a paged, pull-to-refresh list of gifts, fetched from the gift list endpoint through
 * GiftRequestProcessor and drawn by the inner GiftAdapter. requestGifts works out the next page
 * from how many gifts are held, fills the reused request model and builder, and passes this
 * fragment as the callback. resultCallBack tags the returned items, replaces the list on page 1 or
 * appends to it otherwise, refreshes the adapter and the state view, and then resets the pull and
 * auto-load indicators. The gifts list is shared state: the adapter holds the same reference, page
 * numbers come from its size, and the error-view click, pull gestures and last-item listener all
 * lead to requestGifts. Separate Db4o helpers save, clear and page gifts in a local database keyed
 * by gift id.
 */
package com.sina.sinagame.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.utils.LogUtils;
import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.custom.view.CustomRoundSeekBar;
import com.sina.custom.view.CustomSeekBar;
import com.sina.custom.view.OnPullEventListenerTimer;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.GiftDataModel;
import com.sina.sinagame.R;
import com.sina.sinagame.activity.GiftDetailActivity;
import com.sina.sinagame.activity.StateViewHelper;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.UserGiftListRequestModel;
import com.sina.sinagame.usergift.GiftDataFullModel;
import com.sina.sinagame.util.ImageSizeUtils;
import com.sina.sina973.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the click listener handed to the state view and as the RequestCallback for every
 * gift request it starts.
 */
public class GiftListItemFragment extends BaseFragment implements View.OnClickListener, RequestCallback {
    /**
     * Pull-to-refresh wrapper around the list; besides pull gestures it carries the auto-loading
     * footer state (loading, no data, fail) that resultCallBack updates.
     */
    PullToRefreshListView refreshListView;
    private ListView listView;
    private GiftAdapter adapter;
    /**
     * Created on the first requestGifts call and reused afterwards; each request overwrites its
     * action, count, max id, page and type before sending.
     */
    protected UserGiftListRequestModel requestModel;
    /**
     * The single backing list for the screen; the adapter keeps this same reference, so clear and
     * addAll here show up after notifyDataSetChanged, and its size decides the next page number.
     */
    private List<GiftDataModel> gifts = new ArrayList<GiftDataModel>();
    /**
     * Built in initViews; resultCallBack calls flushLastRefreshTime on it after each successful
     * load.
     */
    protected OnPullEventListenerTimer<ListView> pullEventListener;
    private RelativeLayout mainLayout;
    /**
     * States used in this class are 0 for loading, 1 for load failed and 2 for success.
     */
    private StateViewHelper stateView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData is an empty hook here, so subclasses can prepare fields before the first load.
        initData();
        // The first load starts before onCreateView, while refreshListView is still null;
        // requestGifts checks for that null before reading the pull mode.
        loadIfEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When BaseFragment reports an existing view, it is returned unchanged, so inflation and
        // initViews (listeners, adapter, state view) happen only once per mView.
        if (!isViewNull()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.gift_list_item, container, false);
        initViews(mView);
        return mView;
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
            case R.id.error:
                // A retry from the error view runs only while nothing is loaded; once gifts exist
                // the click is ignored.
                if (null == gifts || gifts.size() <= 0) {
                    // 0: loading state
                    stateView.setState(0);
                    requestGifts(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Wires every list gesture to requestGifts: pull down reloads page 1, while pull up and
     * reaching the last item both ask for the next page.
     */
    public void initViews(View view) {
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.gift_item_list);

        // BOTH enables pulling from the start (refresh) and from the end (load more).
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtils.d("GiftList", "onPullDownToRefresh");
                requestGifts(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtils.d("GiftList", "onPullUpToRefresh");
                requestGifts(false);
            }
        });

        refreshListView.setSupportAutoLoading(true);
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                LogUtils.d("GiftList", "onLastItemVisible");
                // The auto-requesting flag blocks repeat requests while the last item stays
                // visible; resultCallBack clears it in its finally block, so the next page can be
                // requested after each result.
                if (!refreshListView.isAutoRequestingData()) {
                    refreshListView.setAutoLoadingExcuteLoading();
                    refreshListView.setAutoRequestingData(true);
                    requestGifts(false);
                }
            }
        });
        pullEventListener = new OnPullEventListenerTimer<ListView>(refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(pullEventListener);

        listView = refreshListView.getRefreshableView();
        adapter = new GiftAdapter(getActivity());
        // The adapter gets the same gifts list, not a copy, so later changes to gifts reach it
        // directly.
        adapter.setData(gifts);
        adapter.setOnItemClickListener(new OnGiftItemClickListener() {

            @Override
            public void onGiftItemClick(int position, GiftDataModel item) {
                // These defaults apply when the clicked item is null; otherwise items tagged with
                // column type 1 (the focus list in resultCallBack) get the first code and channel
                // "1", and all others the second code and an empty channel.
                String comeFrom = "gift_ListToGiftfore_click";
                String channelStr = "";
                if (null != item) {
                    comeFrom = item.getColumType() == 1 ? "gift_ListToGiftfore_click" : "gift_ListToGiftlast_click";
                    channelStr = item.getColumType() == 1 ? "1" : "";
                }
                onItemClicked(position, item, comeFrom, channelStr);
            }
        });
        listView.setAdapter(adapter);
        mainLayout = (RelativeLayout) view.findViewById(R.id.gift_item_main_layout);
        stateView = new StateViewHelper(getActivity());
        stateView.attachTo(mainLayout, this);
        // Shows the loading state only when no gifts have arrived yet, because the load begun in
        // onCreate may already have finished.
        if (gifts.size() <= 0) {
            // 0: loading state
            stateView.setState(0);
        }
    }

    /**
     * Opens the detail screen only for a non-null item with a non-empty gift id; any other click
     * does nothing. The click code and channel are accepted for overriding classes.
     */
    protected void onItemClicked(int position, GiftDataModel item, String clickCode, String channelStr) {
        if (null != item) {
            if (null != item.getGiftId() && item.getGiftId().length() > 0) {
                openGiftDetail(item.getGiftId());
            }
        }
    }

    /**
     * Passes the id under the "giftdetailid" extra and records the list-to-detail analytics event
     * after starting the activity.
     */
    private void openGiftDetail(String giftId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GiftDetailActivity.class);
        intent.putExtra("giftdetailid", giftId);
        getActivity().startActivity(intent);
        AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "gift_ListToDetail_click", null, null);
    }

    protected void initData() {

    }

    protected void refreshAdapter() {
        // setData also clears the adapter's seenKeys map before the redraw.
        adapter.setData(gifts);
        adapter.notifyDataSetChanged();
        // The footer is hidden when the last page came back partly filled: with a page size of 20,
        // 45 gifts give 45 % 20 = 5, so it is hidden, while 40 gifts give 0 and it stays. An empty
        // list also gives 0.
        refreshListView.setHideFooterView(gifts.size() % ApiConstants.PAGE_SIZE > 0);
    }

    protected void loadIfEmpty() {
        if (null == gifts || gifts.size() <= 0) {
            requestGifts(false);
        }
    }

    protected void requestGifts(boolean refresh) {
        // Next page is the number of full pages plus one: with a page size of 20, 40 gifts give
        // page 3, and 45 gifts also give page 3. A refresh always goes back to page 1.
        int page = gifts.size() / ApiConstants.PAGE_SIZE + 1;
        if (refresh) {
            page = 1;
        }
        // a partly filled last page means there is nothing more to load
        if (refreshListView != null && gifts.size() % ApiConstants.PAGE_SIZE > 0
                && refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            refreshListView.onRefreshComplete();
            return;
        }
        String uid = ApiConstants.USER_ID;
        String token = ApiConstants.APP_TOKEN;
        String action = ApiConstants.ACTION_GIFT_LIST;
        // The model is built once with the user id and token and kept for every later page.
        if (requestModel == null) {
            requestModel = new UserGiftListRequestModel(uid, token);
        }
        requestModel.setAction(action);
        requestModel.setCount(ApiConstants.PAGE_SIZE);
        // Only later pages send a max id, taken from the last gift held; page 1 sends null.
        String maxId = page > 1 && gifts != null && gifts.size() > 0 ? gifts.get(gifts.size() - 1).getGiftId() : null;
        requestModel.setMax_id(maxId);
        requestModel.setPage(page);
        // Type "0" marks a first-page request and "1" a follow-up page.
        requestModel.setType(page == 1 ? "0" : "1");
        // Responses are parsed into GiftDataFullModel and cached; reading from the cache stays on
        // only for page 1, because the branch below turns it off for every later page.
        RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setNeedCache(true)
                .setReadCache(true).setNeedParse(true).setUrl(ApiConstants.GIFT_LIST_URL)
                .setReturnDataClassType(ReturnDataClassTypeEnum.generic).setReturnModelClass(GiftDataFullModel.class);
        if (page > 1) {
            builder.setReadCache(false);
        }
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void resultCallBack(TaskModel result) {
            }
        };
        // This fragment receives the result through resultCallBack, and an empty callback is
        // passed alongside it.
        GiftRequestProcessor.requestGiftList(refresh, page, requestModel, builder, this, requestCallback);
    }

    @Override
    public void resultCallBack(final TaskModel task) {
        // Results that arrive after the activity is gone or finishing are dropped, so no views of
        // a dead screen are touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Read before the try so the finally block can decide whether to retry or show the failure
        // state.
        boolean isRun = task.isTaskRun();
        TaskTypeEnum taskType = task.getReturnInfo().getTaskType();
        try {
            LogUtils.d("GIFTHOME", "resultCallBack(isRun=" + isRun + ", returnInfo="
                    + task.getReturnInfo().getTaskType());
            Object returnModel = task.getReturnModel();
            if (returnModel != null) {
                LogUtils.d("GIFTHOME", "resultCallBack(getReturnModel != null)");
                GiftDataFullModel rmodel = (GiftDataFullModel) returnModel;
                if (rmodel != null) {
                    LogUtils.d("GIFTHOME", "resultCallBack(rmodel != null)");

                    // Focus-list items are tagged with column type 1; only the privilege list is
                    // added to gifts below, so this tag matters only to code that reads those
                    // objects.
                    if (rmodel.getFocus_list() != null) {
                        for (GiftDataModel element : rmodel.getFocus_list()) {
                            if (null != element) {
                                element.setColumType(1);
                            }
                        }
                    }
                    // Privilege items get column type 2, and those with zero remaining cards are
                    // switched to the simple type, which the adapter draws with the simple layout
                    // and an attention value instead of a stock bar.
                    if (rmodel.getPrivilege_list() != null) {
                        for (GiftDataModel element : rmodel.getPrivilege_list()) {
                            if (null != element) {
                                element.setColumType(2);
                                if (element.getRemainCardNum() == 0) {
                                    element.setSimpleType();
                                }
                            }
                        }
                    }
                    // The page number comes from the returned task: page 1 replaces everything
                    // held, while any other page is appended to the end.
                    if (task.getPage() == 1) {
                        gifts.clear();
                    }
                    if (rmodel.getPrivilege_list() != null) {
                        gifts.addAll(rmodel.getPrivilege_list());
                    }
                    LogUtils.d("GIFTHOME", "resultCallBack(flushList)");
                    refreshAdapter();
                    // 2: success state
                    stateView.setState(2);
                    pullEventListener.flushLastRefreshTime();
                    // On page 1 an empty result marks "no data" only when it came from the
                    // network, so an empty cached response does not show it; later pages mark it
                    // on any empty result.
                    if (task.getPage() == 1) {
                        if (taskType == TaskTypeEnum.getNet) {
                            if (rmodel.getPrivilege_list() == null
                                || rmodel.getPrivilege_list().size() == 0) {
                                refreshListView.setAutoLoadingNoData();
                            }
                        }
                    } else {
                        if (rmodel.getPrivilege_list() == null
                                || rmodel.getPrivilege_list().size() == 0) {
                            refreshListView.setAutoLoadingNoData();
                        }
                    }
                }
            } else {
                // A missing return model counts as a failed load for the auto-loading footer.
                refreshListView.setAutoLoadingFail();
            }
        } finally {
            // Runs on every path: it resets the pull header, clears the auto-request flag so the
            // last-item listener can fire again, and ends the footer's loading state.
            refreshListView.onRefreshComplete();
            refreshListView.setAutoRequestingData(false);
            refreshListView.setAutoLoadingComplete();
            // Without a network the footer is forced to failure, and auto-loading stays enabled so
            // scrolling to the end can try again.
            if (!NetworkUtils.isNetworkAvailable(EngineConfig.getInstance().getContext())) {
                refreshListView.setAutoLoadingFail();
                refreshListView.setSupportAutoLoading(true);
            }

            // For a task that did not run, auto-refresh tasks queue a new next-page request on a
            // Handler, so it starts after this callback returns; otherwise an empty list shows the
            // failed state and its retry view.
            if (!isRun) {
                if (task.getIsAuToRefresh()) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            requestGifts(false);
                        }
                    });
                } else if (gifts.size() <= 0) {
                    LogUtils.d("GIFTHOME", "resultCallBack(LOAD_FAIL)");
                    // 1: load failed state
                    stateView.setState(1);
                }
            }
        }
    }

    /**
     * Overridable so subclasses can keep their gifts in a different database file.
     */
    protected String getDbName() {
        return DBConstant.GIFT_HOME_DB_NAME.getPath();
    }

    /**
     * Removes every stored record; close runs in finally even if clear throws.
     */
    protected void clearDb() {
        Db4oDatabase db = new Db4oDatabase(getDbName()).open();
        try {
            db.clear();
        } finally {
            db.close();
        }
    }

    /**
     * Skips null items and items with a null id, and sets column type 2 on each item it saves
     * (changing the caller's objects) so loadGiftsFromDb's filter matches them. saveOrUpdate uses
     * a case-insensitive id match, so a gift already stored is updated instead of added again.
     */
    protected void saveGiftsToDb(final List<GiftDataModel> lists) {
        Db4oDatabase db = new Db4oDatabase(getDbName()).open();
        try {
            for (GiftDataModel item : lists) {
                if (item != null && item.getGiftId() != null) {
                    final String oid = item.getGiftId();
                    item.setColumType(2);
                    db.saveOrUpdate(item, new Predicate<GiftDataModel>() {
                        @Override
                        public boolean match(GiftDataModel obj) {
                            return obj != null && obj.getGiftId().equalsIgnoreCase(oid);
                        }
                    }, GiftDataModel.class.getName());
                }
            }
        } finally {
            db.close();
        }
    }

    protected List<GiftDataModel> loadGiftsFromDb() {
        // Uses the same page formula as requestGifts, so it reads the database page that follows
        // what is already shown.
        int page = gifts.size() / ApiConstants.PAGE_SIZE + 1;
        List<GiftDataModel> models = new ArrayList<GiftDataModel>();
        Db4oDatabase db = new Db4oDatabase(getDbName()).open();
        try {
            List<GiftDataModel> items = db.queryPage(page, ApiConstants.PAGE_SIZE, new Predicate<GiftDataModel>() {
                @Override
                public boolean match(GiftDataModel obj) {
                    // Only records with an id and column type 2, the type saveGiftsToDb stores,
                    // are returned.
                    return obj != null && obj.getGiftId() != null && 2 == obj.getColumType();
                }
            }, new Comparator<GiftDataModel>() {
                @Override
                public int compare(GiftDataModel obj1, GiftDataModel obj2) {
                    if (obj1 == null || obj2 == null) {
                        return -1;
                    } else {
                        // Sorts by day_order, highest first: for orders 5 and 3, compare(5, 3)
                        // returns 3 - 5 = -2, so 5 comes first.
                        return obj2.getDay_order() - obj1.getDay_order();
                    }
                }
            });
            // Null entries or entries without an id are dropped again, so a page may hold fewer
            // than PAGE_SIZE items.
            for (GiftDataModel item : items) {
                if (item != null && item.getGiftId() != null) {
                    models.add(item);
                }
            }
        } finally {
            db.close();
        }
        return models;
    }

    /**
     * enum for type of ListViewItem
     */
    enum ViewType {
        TYPE_SIMPLE, TYPE_COMPLEX
    }

    /**
     * Binds gift items to either the simple or the complex row layout, chosen by each item's
     * simple flag, and reports row clicks through OnGiftItemClickListener.
     */
    public class GiftAdapter extends BaseAdapter {
        int hotColor = Color.parseColor("#ff6729");
        int grayColor = Color.parseColor("#f1f1f1");
        int blackColor = 0xFF000000;
        HashMap<String, String> seenKeys = new HashMap<String, String>();
        Context context;
        List<GiftDataModel> items;
        OnGiftItemClickListener itemClickListener;

        protected class ViewHolder {
            public SimpleDraweeView squareImage;
            public ViewGroup coverLayout;
            public ImageView labelImage;
            public TextView labelText;
            public TextView squareText;
            public TextView squareSubText;
            public TextView timeText;
            public TextView squareLabelImage;
            public CustomRoundSeekBar seekBar;
            public TextView progressText;
            public TextView additionText;
        }

        public GiftAdapter(Context content) {
            this.context = content;
        }

        /**
         * Stores the given list by reference, so changes to it appear on the next
         * notifyDataSetChanged.
         */
        public void setData(List<GiftDataModel> data) {
            seenKeys.clear();
            items = data;
        }

        public void setOnItemClickListener(OnGiftItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getCount() {
            // A null list counts as empty; getItem and getView, by contrast, read items directly.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            GiftDataModel item = (GiftDataModel) getItem(position);
            // A null item gets -1, which Android's Adapter treats as IGNORE_ITEM_VIEW_TYPE, so its
            // placeholder view is not recycled.
            return item != null ? (item.isSimpleType() ? ViewType.TYPE_SIMPLE.ordinal() : ViewType.TYPE_COMPLEX
                    .ordinal()) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return ViewType.values().length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GiftDataModel item = items.get(position);
            // A null entry becomes a blank placeholder instead of a bound row.
            if (item == null) {
                return new View(context);
            }
            View view = convertView;
            ViewHolder holder = null;
            // The layout is picked only when inflating; ListView passes back convertView only for
            // rows of the same view type, so a recycled view already has the right layout.
            if (view == null) {
                if(item.isSimpleType()){
                    view = LayoutInflater.from(context).inflate(R.layout.user_gift_simple_list_grid, null, false);
                }else {
                    view = LayoutInflater.from(context).inflate(R.layout.user_gift_list_grid, null, false);
                }
                
                holder = new ViewHolder();
                holder.squareImage = (SimpleDraweeView) view.findViewById(R.id.item_square_image);
                holder.coverLayout = (ViewGroup) view.findViewById(R.id.image_cover_layout);
                holder.labelImage = (ImageView) view.findViewById(R.id.item_label_image);
                holder.labelText = (TextView) view.findViewById(R.id.item_label_text);
                holder.squareText = (TextView) view.findViewById(R.id.item_square_text);
                holder.squareSubText = (TextView) view.findViewById(R.id.item_square_subtext);
                holder.timeText = (TextView) view.findViewById(R.id.item_square_timetext);
                holder.squareLabelImage = (TextView) view.findViewById(R.id.item_square_label_image);
                holder.seekBar = (CustomRoundSeekBar) view.findViewById(R.id.item_square_seekBar);
                holder.progressText = (TextView) view.findViewById(R.id.seekbar_progress);
                holder.additionText = (TextView) view.findViewById(R.id.item_square_additiontext);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The current item is stored on the row under the add id, and the click listener below
            // reads it from there.
            view.setTag(R.id.add, item);
            if (!TextUtils.isEmpty(item.getGameName())) {
                holder.squareText.setText(item.getGameName());
            } else {
                holder.squareText.setText("");
            }
            // The simple and complex layouts need not contain every view, and findViewById returns
            // null for a missing one, so each optional view is checked before use.
            if (holder.squareSubText != null) {
                if (TextUtils.isEmpty(item.getGiftName())) {
                    holder.squareSubText.setVisibility(View.GONE);
                } else {
                    holder.squareSubText.setText(item.getGiftName());
                    holder.squareSubText.setVisibility(View.VISIBLE);

                }
            }
            if(null != holder.seekBar && !item.isSimpleType()){
                holder.seekBar.setColorPair(hotColor, grayColor);
                holder.seekBar.setPercentColor(blackColor);
                // The remaining amount is turned into a whole percentage by CustomSeekBar and
                // shown both on the bar and as text such as "75%".
                int progress = CustomSeekBar.formatFloatToInteger(item.getLeft());
                holder.seekBar.setProgress(progress);
                holder.progressText.setText(progress+"%");
            }
            // Simple items show their attention value with a "℃" suffix in place of the stock bar.
            if(null != holder.additionText && item.isSimpleType()){
                holder.additionText.setText(item.getAttention() + "℃");
            }
            if (null != holder.timeText) {
                // The caption reads "关注度" (attention) for simple items and "库存" (stock) for
                // complex ones, matching the value shown beside it.
                if(item.isSimpleType()){
                    holder.timeText.setText("关注度: ");
                }else {
                    holder.timeText.setText("库存: ");
                }
            }
            if (holder.squareImage != null) {
                String imageUrl = item.getThumbnailUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    holder.squareImage.setImageURI(Uri.parse(imageUrl));
                }
            }
            
            if(holder.coverLayout != null){
                holder.coverLayout.setVisibility(View.VISIBLE);
                // State 1 shows the cover with a red label and the phone-share text; any other
                // state hides the whole cover.
                if(item.getState() == 1){
                    holder.labelImage.setBackgroundResource(R.drawable.gift_item_red_bg);
                    holder.labelText.setText(getActivity().getString(R.string.gift_label_type_phone_share));
                }else {
                    holder.coverLayout.setVisibility(View.GONE);
                }
            }
            if (holder.squareLabelImage != null) {
                // Label codes 1 to 5 each pick a background and a text; any other code makes the
                // label INVISIBLE, so it keeps its space in the row.
                if (item.getLabel() == 1) {
                    holder.squareLabelImage.setVisibility(View.VISIBLE);
                    holder.squareLabelImage.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.bg_gift_label_hot));
                    holder.squareLabelImage.setText(getResources().getString(R.string.gift_label_type_hot));
                    holder.squareLabelImage.setTextColor(Color.WHITE);

                } else if (item.getLabel() == 2) {
                    holder.squareLabelImage.setVisibility(View.VISIBLE);
                    holder.squareLabelImage.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_gift_label_only));
                    holder.squareLabelImage.setText(getResources().getString(R.string.gift_label_type_single));
                    holder.squareLabelImage.setTextColor(Color.WHITE);

                } else if (item.getLabel() == 3) {
                    holder.squareLabelImage.setVisibility(View.VISIBLE);
                    holder.squareLabelImage.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_gift_label_push));
                    holder.squareLabelImage.setText("珍稀");
                    holder.squareLabelImage.setTextColor(Color.WHITE);

                } else if (item.getLabel() == 4) {
                    holder.squareLabelImage.setVisibility(View.VISIBLE);
                    holder.squareLabelImage.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_gift_label_news));
                    holder.squareLabelImage.setText("最新");
                    holder.squareLabelImage.setTextColor(Color.WHITE);

                } else if (item.getLabel() == 5) {
                    holder.squareLabelImage.setVisibility(View.VISIBLE);
                    holder.squareLabelImage.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_gift_label_yuding));
                    holder.squareLabelImage.setText("预订");
                    holder.squareLabelImage.setTextColor(Color.WHITE);

                } else {
                    holder.squareLabelImage.setVisibility(View.INVISIBLE);
                }
                // Padding of 2dp horizontally and 1dp vertically is set after the background,
                // because setting a background drawable can replace the view's padding.
                holder.squareLabelImage.setPadding(ImageSizeUtils.dip2px(getActivity(), 2.0F), ImageSizeUtils.dip2px(
                        getActivity(), 1.0F), ImageSizeUtils.dip2px(getActivity(), 2.0F), ImageSizeUtils.dip2px(getActivity(), 1.0F));
            }
            // Passes the captured position and the item read back from the row's tag; nothing
            // happens if no listener was set.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onGiftItemClick(position, (GiftDataModel) v.getTag(R.id.add));
                    }
                }
            });
            return view;
        }
    }

    /**
     * Receives the clicked row's position and item, which can be null when the row's tag holds no
     * item.
     */
    public interface OnGiftItemClickListener {
        public void onGiftItemClick(int position, GiftDataModel item);
    }
}
