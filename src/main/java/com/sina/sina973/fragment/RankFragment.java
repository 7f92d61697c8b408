/*
 * Shows a ranked, paged list of games for one area tab, with an optional second row of top-type
 * tabs; both come from the rank configuration list read in onCreate. A load starts once the view
 * has been created and the fragment is visible. requestRank sends the area type, top type, page
 * and max id, and onTaskResult checks that the reply still matches the current area and top type
 * before appending it to gameList. Loaded lists, next page numbers, max ids and scroll positions
 * are kept per key of areaName plus rankId, and the adapter is bound to the cached copy. Login,
 * user and payment events refresh the message badge and ask GameOrderApi to recheck the order
 * state of the listed games.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.pay.PayResultEvent;
import c.f.a.a.order.GameOrderApi;
import common.framework.core.ui.list.ListScrollHelper;

import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.log.Logger2;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.option.RequestOptions;
import com.sina.sina973.R;
import com.sina.sina973.activity.MoreActivity;
import com.sina.sina973.activity.MyMessageActivity;
import com.sina.sina973.activity.SearchActivity;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.bussiness.hideorshow.HideShowAction;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.autolinefeed.SingelLineLayout;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.RankNewRequestModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.MyMessageReturnModel;
import com.sina.sina973.returnmodel.RankAttributeSetModel;
import com.sina.sina973.returnmodel.RankNewReturnModel;
import com.sina.sina973.returnmodel.RankTypeModel;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sina973.utils.NumberFormatUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the header and status view, receives network replies through
 * TaskCallback, and gets account changes through the three user listener interfaces registered in
 * onCreateView.
 */
public class RankFragment extends BaseFragment3 implements View.OnClickListener, TaskCallback, UserAddedListener, UserInfoChangedListener, UserListener {


    View headerView;
    LoadingStateView statusView;
    /**
     * Pull-to-refresh wrapper; the ListView that actually shows rows is taken from it in
     * initListView and stored in gameListView.
     */
    PullToRefreshListView listView;
    ListView gameListView;


    GameListAdapter gameAdapter;
    /**
     * Working list that onTaskResult rebuilds and appends to. The adapter starts bound to this
     * list, but showCachedList rebinds it to a separate copy held in listCache.
     */
    List<MaoZhuaGameDetailModel> gameList = new ArrayList<>();

    /**
     * Paging state sent with each request: page is 1-based, and maxId is the absId of the last
     * game received, or empty for a first page.
     */
    private int page = 1;
    private String maxId = "";
    /**
     * Sent as the request count and also used as the page size for loadCachedGames.
     */
    private int pageSize = 10;
    /**
     * Both are sent in the request and are also part of the db4o file name. onCreate replaces
     * these defaults whenever a configuration list exists.
     */
    String areaType = "hot";
    String topType = "1";

    /**
     * One entry per area tab; each supplies an area name, an area type and an optional list of top
     * types used for the second tab row.
     */
    List<RankAttributeSetModel> rankConfigs = new ArrayList<>();
    private ImageView searchIcon;
    /**
     * Index into rankConfigs that selects which entry's top list updateTopTabs draws.
     */
    int rankIndex = 0;
    RecyclerView areaList;
    private LinearLayoutManager areaLayoutManager;
    /**
     * Position of the highlighted area tab in TabAdapter.
     */
    int topIndex = 0;
    /**
     * Selected top tab. Only the values 0, 1 and 2 have an indicator in updateTopTabs; any other
     * value leaves the indicators as they were.
     */
    int tabIndex = 0;
    String areaName = "";
    /**
     * Appended to areaName to form every cache key. For example, areaName "A" gives the key
     * "A9999".
     */
    String rankId = "9999";
    private ImageView menuIcon;
    private ViewGroup statusContainer;
    /**
     * Both maps use the areaName + rankId key: one holds the list row to restore, the other a
     * snapshot of the loaded games for that key.
     */
    HashMap<String, Integer> positionCache = new HashMap<String, Integer>();
    HashMap<String, List<MaoZhuaGameDetailModel>> listCache = new HashMap<String, List<MaoZhuaGameDetailModel>>();


    private TextView messageCountText;

    /**
     * Wraps the list's loading layout so that onTaskResult can update the refresh time shown by
     * the pull header.
     */
    private PullEventProxy<ListView> pullListener;
    private SimpleDraweeView avatarView;

    /**
     * Left empty; the first load is driven by loadIfEmpty from onCreateView and
     * setUserVisibleHint.
     */
    @Override
    protected void onFirstVisible() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log(RankFragment.class.getSimpleName(), "requestCode: " + requestCode + " resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread whenever a MyMessageReturnModel is posted on the default EventBus.
     * The fragment registers only in onCreateView, after messageCountText is found, so the badge
     * view exists by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearRedDot(MyMessageReturnModel event) {
        messageCountText.setVisibility(View.INVISIBLE);
    }


    /**
     * Holds the text view of one area tab in the horizontal list.
     */
    static public class TabViewHolder extends RecyclerView.ViewHolder {

        public TextView tabName;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabName = (TextView) itemView.findViewById(R.id.item_tab_name);
        }
    }

    /**
     * Filled in onCreate and handed by reference to TabAdapter in initViews, so the tab strip
     * shows whatever this list holds.
     */
    private List<String> areaNames = new ArrayList();

    /**
     * Loads the rank configuration. When it is null, the method returns early: areaType and
     * topType keep their field defaults and areaNames stays empty. A non-null list must have at
     * least one entry, because entry 0 is read without a size check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rankConfigs = ConfigurationManager.getInstance().getCurrentConfig().getRankConfigList();
        if (rankConfigs == null) {
            return;
        }
        RankAttributeSetModel model = rankConfigs.get(0);
        areaType = model.getArea_type();
        areaNames.clear();
        // Copies one area name per configuration entry, in configuration order, so tab position i
        // matches rankConfigs index i.
        for (int i = 0; i < rankConfigs.size(); i++) {
            areaNames.add(rankConfigs.get(i).getArea_name());
        }

        // A null top type is sent with the first request, and onTaskResult skips its top-type
        // match while topType is null. getDbFileName later turns it into an empty string.
        topType = null;
        areaName = rankConfigs.get(0).getArea_name();
        rankId = "9999";
    }

    /**
     * Binds the area names to the horizontal tab strip, marks the tab at topIndex, and records the
     * furthest tab position bound while trackScroll is set.
     */
    class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
        final RankFragment fragment = RankFragment.this;

        public List<String> tabNames;

        public TabAdapter(List<String> data) {
            tabNames = data;
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, final int position) {
            holder.tabName.setText(tabNames.get(position));
            holder.tabName.setTextSize(16);
            holder.tabName.setPadding(36, 8, 36, 8);
            // The selected tab gets a red text color and the tab_bg background. Every other tab is
            // reset to black on tab_bg2, so a recycled holder never keeps a stale highlight.
            if (position == topIndex) {
                holder.tabName.setTextColor(Color.parseColor("#e95a5a"));
                holder.tabName.setBackgroundResource(R.drawable.tab_bg);

            } else {
                holder.tabName.setBackgroundResource(R.drawable.tab_bg2);
                holder.tabName.setTextColor(Color.parseColor("#000000"));
            }

            // Raises maxVisiblePos to the largest position bound so far and mirrors it into
            // savedPos. For example, binding positions 0 to 4 with trackScroll true leaves both at
            // 4, and a later bind of position 2 changes nothing.
            if (position > maxVisiblePos) {
                if (trackScroll) {
                    maxVisiblePos = position;
                    savedPos = maxVisiblePos;
                }
            }

            // A new click listener receives the adapter and the bound position on every bind, so a
            // recycled holder always reports its current position.
            holder.tabName.setOnClickListener(new RankTabClickListener(this,position));

        }

        @Override
        public int getItemCount() {
            return tabNames.size();
        }

        /**
         * Inflates against areaList with attachToRoot false, so the tab gets RecyclerView layout
         * parameters but is added by the RecyclerView itself.
         */
        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_item_tab, areaList, false);
            TabViewHolder holder = new TabViewHolder(view);
            return holder;
        }
    }


    /**
     * Caches one game row's views; it is stored as the row's tag so that recycled rows skip the
     * findViewById calls.
     */
    class GameViewHolder {
        ColorSimpleDraweeView icon;
        TextView rankNumber;
        TextView title;
        TextView price;
        TextView scoreText;
        RatingBar ratingBar;
        GameDownloadButton downloadButton;


        LinearLayout container;
        SingelLineLayout tagLayout;
        TextView recommendText;

        ImageView promotIcon;
        View statePointView;
        TextView statePointText;
        AppCompatTextView grouponCount;

        TextView grouponHint;
    }

    /**
     * Rebuilds the top-type tab row for rankConfigs[rankIndex]. With no configuration, or an empty
     * or null top list, the row, its divider and all three indicators are hidden.
     */
    final void updateTopTabs() {
        List<RankTypeModel> model = rankConfigs == null ? null : rankConfigs.get(rankIndex).getTop();
        if (model == null || model.size() == 0) {
            topTabs.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
            topIndicatorFirst.setVisibility(View.GONE);
            topIndicatorSecond.setVisibility(View.GONE);
            topIndicatorThird.setVisibility(View.GONE);

            return;

        } else {
            topTabs.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);

            // Clears the previous tabs first, so repeated calls do not stack duplicate tabs and
            // dividers.
            topTabs.removeAllViews();

            topTabs.setOnTouchListener(new TouchConsumer(this));
            // Shows the indicator under the selected tab and hides the other two with INVISIBLE,
            // so they keep their space in the layout.
            if (tabIndex == 0) {
                topIndicatorFirst.setVisibility(View.VISIBLE);
                topIndicatorSecond.setVisibility(View.INVISIBLE);
                topIndicatorThird.setVisibility(View.INVISIBLE);
            } else if (tabIndex == 1) {
                topIndicatorFirst.setVisibility(View.INVISIBLE);
                topIndicatorSecond.setVisibility(View.VISIBLE);
                topIndicatorThird.setVisibility(View.INVISIBLE);
            } else if (tabIndex == 2) {
                topIndicatorFirst.setVisibility(View.INVISIBLE);
                topIndicatorSecond.setVisibility(View.INVISIBLE);
                topIndicatorThird.setVisibility(View.VISIBLE);
            }

            // Adds one text view per top type, with a divider between neighbours. For example,
            // three entries give five children: name, divider, name, divider, name.
            for (int i = 0; i < model.size(); i++) {

                TextView name = new TextView(getActivity());
                name.setText(model.get(i).getTop_name());
                name.setTextSize(16);
                name.setGravity(Gravity.CENTER);
                if (i == tabIndex) {
                    name.setTextColor(Color.parseColor("#343434"));
                    // The selected tab uses the bold font and the others the regular one. Both are
                    // loaded from assets for every tab on every call.
                    Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSansUI-Bold.ttf");
                    name.setTypeface(face1);
                } else {
                    Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSansUI-Regular.ttf");
                    name.setTypeface(face1);
                    name.setTextColor(Color.parseColor("#343434"));
                }
                name.setPadding(10, 0, 10, 0);

                topTabs.addView(name);
                // The layout params are read after addView because LinearLayout supplies its own
                // params type only once the child is added. Zero width with weight 1 makes all
                // names share the row width equally.
                LinearLayout.LayoutParams nameLP = (LinearLayout.LayoutParams) name.getLayoutParams();
                nameLP.width = 0;
                nameLP.weight = 1.0f;
                name.setLayoutParams(nameLP);
                if (i != model.size() - 1) {
                    View rankDivider = View.inflate(getActivity(), R.layout.rank_divider, null);
                    topTabs.addView(rankDivider);
                }


                // The click listener receives the whole top list and the tab index.
                name.setOnClickListener(new TopTabClickListener(this,model,i));

            }
        }

    }


    /**
     * Returns paging to the first page. Unlike requestRank(true), it does not start a request, and
     * it leaves pageCache and maxIdCache untouched.
     */
    final void resetPaging() {
        page = 1;
        maxId = "";
    }


    private LinearLayout topContainer;
    /**
     * Row of top-type tabs and its three fixed indicators; updateTopTabs reads them after
     * initViews has found them.
     */
    LinearLayout topTabs;

    View topDivider;
    LinearLayout topIndicatorFirst;
    LinearLayout topIndicatorSecond;
    LinearLayout topIndicatorThird;

    /**
     * Routes header and status clicks by view id. Ids that are not listed are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_icon:
                Intent menuIntent = new Intent(getActivity(), MoreActivity.class);
                startActivity(menuIntent);
                break;
            case R.id.search_icon:
                //搜索页面
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);

                break;
            case R.id.user_avatar:


                // Logged-in users open their messages directly; others go through the login flow
                // with a MessageStarter tied to this fragment.
                if (UserManager.getInstance().isLogin()) {
                    Intent myMesageIntent = new Intent(getActivity(), MyMessageActivity.class);
                    startActivity(myMesageIntent);
                }else {
                    UserManager.getInstance().doLogin(getActivity(),
                            new MessageStarter(RankFragment.this));
                }
                break;
            // Sets the status view back to state 0, the same state initStatusView uses for an
            // empty list, and then forces a fresh request from page 1.
            case R.id.error:
                statusView.setState(0);
                RankFragment.this.requestRank(true);
                break;
            default:
                break;
        }
    }



    /**
     * Empties the db4o file that getDbFileName names for the current area and top type.
     */
    protected void clearCache() {
        new Db4oDatabase(getDbFileName()).clear();
    }


    /**
     * Spacer added to the pull list by initListView; its height depends on whether the first area
     * has top tabs.
     */
    View emptySpace;

    /**
     * While true, TabAdapter keeps raising maxVisiblePos and savedPos as tabs are bound.
     */
    boolean trackScroll = true;

    int scrollPos;

    /**
     * Returns 1 when the configuration at index has a non-empty top list, and 0 for a null
     * configuration list, an index past the end, a null entry or an empty top list. For example,
     * index 3 with two entries returns 0. A negative index is not checked.
     */
    final int getTopState(int index) {
        List<RankAttributeSetModel> configs = rankConfigs;
        if (configs == null) {
            return 0;
        }
        if (index > configs.size() - 1) {
            return 0;
        }
        if (rankConfigs.get(index) == null) {
            return 0;
        }
        RankAttributeSetModel model = rankConfigs.get(index);
        if (model == null) {
            return 0;
        }
        if (model.getTop() != null && model.getTop().size() != 0) {
            return 1;
        }
        return 0;
    }


    /**
     * Order matters here. initListView calls getTopState, and updateTopTabs uses topTabs and the
     * indicators, so those views are looked up before updateTopTabs runs.
     */
    private void initViews(View view) {
        initHeaderViews(view);
        initStatusView(view);
        initListView(view);
        topContainer = (LinearLayout) view.findViewById(R.id.top_container);
        topTabs = (LinearLayout) view.findViewById(R.id.top_tabs);
        topDivider = view.findViewById(R.id.top_divider);
        topIndicatorFirst = (LinearLayout) view.findViewById(R.id.top_indicator_first);
        topIndicatorSecond = (LinearLayout) view.findViewById(R.id.top_indicator_second);
        topIndicatorThird = (LinearLayout) view.findViewById(R.id.top_indicator_third);

        areaList = (RecyclerView) view.findViewById(R.id.area_list);

        areaLayoutManager = new LinearLayoutManager(getContext());
        areaLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        areaList.setLayoutManager(areaLayoutManager);
        // The adapter shares the areaNames list filled in onCreate rather than a copy of it.
        TabAdapter tabAdapter = new TabAdapter(areaNames);
        areaList.setAdapter(tabAdapter);
        updateTopTabs();
        // Scroll events on the tab strip go to a listener that holds this fragment.
        areaList.setOnScrollListener(new ScrollStateListener2(this));
    }


    /**
     * The fragment is passed as the status view's listener, and its onClick handles the R.id.error
     * click.
     */
    private void initStatusView(View view) {
        statusContainer = (ViewGroup) view.findViewById(R.id.status_container);
        statusView = new LoadingStateView(getActivity());
        statusView.attachTo(statusContainer, this);
        statusView.setTitle(R.string.no_downloaded_game_text);
        // On a first creation gameList is empty, so the status view starts in state 0 until
        // onTaskResult changes it.
        if (gameList.size() <= 0) {
            statusView.setState(0);
        }

    }

    /**
     * The avatar is looked up through mView rather than the view parameter, so mView must be
     * assigned before initViews runs. onCreateView does this.
     */
    private void initHeaderViews(View view) {
        searchIcon = (ImageView) view.findViewById(R.id.search_icon);
        searchIcon.setOnClickListener(this);
        menuIcon = (ImageView) view.findViewById(R.id.menu_icon);
        menuIcon.setOnClickListener(this);

        messageCountText = (TextView) view.findViewById(R.id.message_count_text);

        RelativeLayout header = (RelativeLayout) view.findViewById(R.id.title_header);

        // Touches on the title header go to a listener that holds this fragment.
        header.setOnTouchListener(new TouchConsumer2(this));
        headerView = view.findViewById(R.id.root_title_container);

        avatarView = (SimpleDraweeView) mView.findViewById(R.id.user_avatar);
        avatarView.setOnClickListener(this);
    }

    /**
     * Mode.BOTH enables both pull directions, and each refresh gesture is reported to a
     * PullRefreshListener3 holding the fragment.
     */
    private void initListView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);


        listView.setOnRefreshListener(new PullRefreshListener3(this));

        pullListener = new PullEventProxy<>(listView.getLoadingLayoutProxy());
        listView.setOnPullEventListener(pullListener);

        gameListView = listView.getRefreshableView();

        // The adapter is first bound to gameList itself; later loads rebind it through
        // showCachedList.
        gameAdapter = new GameListAdapter();
        gameAdapter.setGames(gameList);
        gameListView.setAdapter(gameAdapter);

        gameListView.setSelected(true);
        View rootContainer = view.findViewById(R.id.pull_container);
        // Scrolling the game list drives a HideShowAction on the pull container with a 50 dp
        // range.
        HideShowAction action = new HideShowAction(rootContainer, null, UiUtils.dp2px(getActivity(), 50), 0);
        emptySpace = new View(getActivity());
        new ListScrollHelper(gameListView,getActivity()).setScrollListener(new ScrollHideListener(this,action));

        // The spacer is 53 dp when the first area has no top tabs, otherwise topState * 45 + 53
        // dp. Since topState is at most 1, that gives 98 dp.
        int topState = getTopState(0);
        listView.removeEmptySpace();

        int spaceHeight;
        if (topState == 0) {
            spaceHeight = UiUtils.dp2px(getActivity(), 53);
            emptySpace.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, spaceHeight));
        } else {
            spaceHeight = UiUtils.dp2px(getActivity(), topState * 45 + 53);
            emptySpace.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, spaceHeight));
        }
        // Removing before adding keeps a single spacer, and the list is told the same height that
        // was set on the spacer.
        listView.removeEmptySpace();
        listView.addEmptySpace(emptySpace);
        listView.setEmptySpaceSize(spaceHeight);

    }





    List<MaoZhuaGameDetailModel> allGames = new ArrayList<>();
    /**
     * Read by showCachedList to decide whether to jump back to the cached row. onTaskResult clears
     * it before showing new data.
     */
    boolean restoreScroll = false;


    /**
     * Next page number and last absId per cache key. These let requestRank(false) resume where the
     * previous load stopped for the same area and rank.
     */
    private HashMap<String, Integer> pageCache = new HashMap<>();
    private HashMap<String, String> maxIdCache = new HashMap<>();


    /**
     * Loads only after both the view exists and the fragment is visible, whichever happens last,
     * and only while there is nothing in gameList.
     */
    private void loadIfEmpty() {

        if (visibleToUser && viewCreated) {
            if (gameList == null || gameList.size() == 0) {

                requestRank(false);
            }
        }
    }


    /**
     * Reads page number page, of pageSize items, from the db4o file for the current area and top
     * type, matching every stored game. The database is closed in finally, even when the query
     * throws, and the results are copied into a new list.
     */
    final List<MaoZhuaGameDetailModel> loadCachedGames() {
        Db4oDatabase db = new Db4oDatabase(getDbFileName());
        db.open();
        List<MaoZhuaGameDetailModel> results = new ArrayList<>();
        List<MaoZhuaGameDetailModel> list = null;

        try {
            list = db.queryPage(page, pageSize, new Predicate<MaoZhuaGameDetailModel>() {
                @Override
                public boolean match(MaoZhuaGameDetailModel candidate) {
                    return true;
                }
            }, new DbQueryCallback(this));
        } finally {
            db.close();
        }
        results.addAll(list);
        return results;
    }

    /**
     * Also changes a null topType to "" as a side effect. For example, areaType "hot" with a null
     * topType gives "rank_game_hot_.db4o", and afterwards topType is "".
     */
    private String getDbFileName() {
        if (topType == null) {
            topType = "";
        }
        return "rank_game_" + areaType + "_" + topType + ".db4o";
    }
    /**
     * Upserts each non-null game into the current area and top-type file. A stored game with the
     * same absId is updated rather than duplicated, and the database is closed in finally.
     */
    void saveToDb(final List<MaoZhuaGameDetailModel> games) {
        Db4oDatabase db = new Db4oDatabase(getDbFileName());
        db.open();
        try {
            for (final MaoZhuaGameDetailModel model : games) {
                if (model == null) {
                    continue;
                }
                db.saveOrUpdate(model, new Predicate<MaoZhuaGameDetailModel>() {
                    @Override
                    public boolean match(MaoZhuaGameDetailModel candidate) {
                        if (candidate == null)
                            return false;
                        if (model.getAbsId().equals(candidate.getAbsId()))
                            return true;
                        return false;
                    }
                }, MaoZhuaGameDetailModel.class.getName());
            }
        } finally {
            db.close();
        }
    }

    /**
     * A refresh restarts at page 1 with an empty max id. Otherwise the page and max id come from
     * the caches for the current key, or page 1 and "" when none exist. For example, after one
     * successful first page the cache holds page 2 and that page's last absId, so the next call
     * asks for page 2.
     */
    void requestRank(boolean refresh) {
        String empty = "";
        if (refresh) {
            maxId = "";
            page = 1;
        } else {
            maxId = maxIdCache.get(areaName + rankId) != null ? maxIdCache.get(areaName + rankId) : empty;
            page = pageCache.get(areaName + rankId) == null ? 1 : pageCache.get(areaName + rankId);
        }
        String requestDomain = ApiConstants.REQUEST_DOMAIN;
        String requestAction = ApiConstants.RANK_NEW_ACTION;
        RankNewRequestModel requestModel = new RankNewRequestModel(requestDomain, requestAction);
        requestModel.setArea_type(areaType);
        requestModel.setTop_type(topType);
        requestModel.setCount(pageSize);
        requestModel.setMax_id(maxId);
        requestModel.setPage(page);

        RequestOptions options = new RequestOptions();
        options.setHttpType(HttpTypeEnum.get);
        // Caching is enabled on the request; onTaskResult updates the refresh time only for
        // replies whose task type is getNet.
        options.setCacheEnabled(true);
        options.setNeedLogin(false);
        options.setParseEnabled(true);
        options.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        options.setReturnModelClass(RankNewReturnModel.class);

        // The reply comes back to this fragment's onTaskResult, with a RankCacheCallback holding
        // the fragment as the extra processor.
        RankCacheCallback processor = new RankCacheCallback(this);
        RequestDispatcher.dispatchRequest(refresh, page, requestModel, options, this, processor);
    }



    /**
     * Collects the absId of every game in gameList and asks GameOrderApi to check their orders,
     * with the reply going to CheckOrderTaskCallback. Nothing is sent when the list is empty.
     */
    private void refreshGameStates() {
        if(gameList == null || gameList.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<String>();
        for(int i = 0; i < gameList.size(); i++) {
            ids.add(gameList.get(i).getAbsId());
        }
        GameOrderApi.sendCheckOrder(ids, new CheckOrderTaskCallback(this), true);
    }

    /**
     * A successful payment event rechecks the order state of every listed game.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayResultEvent event) {
        refreshGameStates();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Binds the adapter to the cached list for the current key, and scrolls to the remembered row
     * only when restoreScroll is set; a key with no saved position uses row 0. When the user is
     * logged in, it also rechecks the order state for that list.
     */
    final void showCachedList() {
        int pos;
        if (positionCache.get(areaName + rankId) == null) {
            pos = 0;
        } else {
            pos = positionCache.get(areaName + rankId);
        }
        gameAdapter.setGames(listCache.get(areaName + rankId));
        gameAdapter.notifyDataSetChanged();
        if (restoreScroll) {
            gameListView.setSelection(pos);
        }
        if (UserManager.getInstance().isLogin()) {
            refreshStateAt(listCache.get(areaName + rankId), pos);
        }

    }

    /**
     * Sends an order check for every game in the given list; DetailStateCallback receives both the
     * list and the row position.
     */
    private void refreshStateAt(final List<MaoZhuaGameDetailModel> cachedList, final int pos) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < cachedList.size(); i++) {
            ids.add(cachedList.get(i).getAbsId());
        }
        DetailStateCallback stateCallback = new DetailStateCallback(this, cachedList, pos);
        GameOrderApi.sendCheckOrder(ids, stateCallback, true);
    }


    /**
     * Adapter for the game rows. It keeps every GameDownloadButton it has bound so their listeners
     * can be unbound when the data changes or the fragment is destroyed.
     */
    class GameListAdapter extends BaseAdapter {
        final RankFragment fragment = RankFragment.this;
        private List<MaoZhuaGameDetailModel> games = new ArrayList<>();
        private List<GameDownloadButton> downloadButtons = new ArrayList<>();

        public GameListAdapter() {
        }

        @Override
        public int getCount() {
            return games == null ? 0 : games.size();
        }

        /**
         * Unbinds listeners from every recorded button but leaves the list itself; setGames clears
         * it afterwards.
         */
        public void releaseButtons() {
            if (downloadButtons != null && downloadButtons.size() > 0) {
                for (GameDownloadButton button : downloadButtons) {
                    button.unbindListeners();
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return games.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Starts each bind at the measured width of the action container and drops by each tag's
         * width plus a 10 px margin. For example, 300 with tags of 80 and 60 gives 210 and then
         * 140. In this adapter the value is only logged.
         */
        private int itemWidth;

        /**
         * Builds or reuses a row, then resets every per-game view from the model, so a recycled
         * row shows none of the previous game's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            boolean[] hasBinded = new boolean[1];
            hasBinded[0] = false;
            GameViewHolder holder = null;
            // A new row gets a holder stored as its tag, and its download button is recorded for
            // later unbinding.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.layout_list_item_game2, null);
                holder = new GameViewHolder();
                holder.icon = (ColorSimpleDraweeView) convertView.findViewById(R.id.game_icon);
                holder.title = (TextView) convertView.findViewById(R.id.game_title);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.game_score);
                holder.price = (TextView) convertView.findViewById(R.id.game_size);
                holder.tagLayout = (SingelLineLayout) convertView.findViewById(R.id.tag_layout);
                holder.scoreText = (TextView) convertView.findViewById(R.id.score_text);
                holder.rankNumber = (TextView) convertView.findViewById(R.id.rank_number);
                holder.promotIcon = (ImageView) convertView.findViewById(R.id.promot_ic);
                holder.downloadButton = (GameDownloadButton) convertView.findViewById(R.id.action_btn);
                holder.container = (LinearLayout) convertView.findViewById(R.id.action_container);
                holder.recommendText = (TextView) convertView.findViewById(R.id.text_recommend);
                holder.statePointView = convertView.findViewById(R.id.game_state_layout);
                holder.grouponCount = (AppCompatTextView) convertView.findViewById(R.id.action_btn_purchase_text);
                holder.grouponHint = (TextView) convertView.findViewById(R.id.text_groupon);
                holder.statePointText = (TextView) convertView.findViewById(R.id.text_state_point);
                convertView.setTag(holder);
                downloadButtons.add(holder.downloadButton);
            } else {
                // Recycled rows re-add their button only if it is missing, because setGames
                // empties the list while the rows are still alive.
                holder = (GameViewHolder) convertView.getTag();
                if (!downloadButtons.contains(holder.downloadButton)) {
                    downloadButtons.add(holder.downloadButton);
                }

            }
            final MaoZhuaGameDetailModel model = games.get(position);

            ViewGroup.MarginLayoutParams titleLP = (ViewGroup.MarginLayoutParams) holder.recommendText.getLayoutParams();
            // The recommendation text is always given a fixed left margin of 128 dp.
            titleLP.leftMargin = CommonUtils.dpToPx(getActivity(), 128);

            if (model.getRecommendDes() != null && !TextUtils.isEmpty(model.getRecommendDes())) {
                holder.recommendText.setText(model.getRecommendDes());
                holder.recommendText.setVisibility(View.VISIBLE);
            } else {
                holder.recommendText.setVisibility(View.GONE);
            }
            // The promotion icon is shown for promot values 1, 2 and 3 and hidden for any other
            // value.
            if (model.getPromot() == 1 || model.getPromot() == 2 || model.getPromot() == 3) {
                holder.promotIcon.setVisibility(View.VISIBLE);
            } else {
                holder.promotIcon.setVisibility(View.GONE);
            }
            // Rebinds the download button to this row's game and refreshes it, so a recycled row
            // shows the new game's state.
            holder.downloadButton.bindGame(model, null, null);
            holder.downloadButton.refresh();
            holder.promotIcon.setOnClickListener(new GameItemClickListener(this, holder, model));

            // The rank shown is position + 1; rows 0 to 2, shown as 1 to 3, use red and all later
            // rows use grey.
            holder.rankNumber.setText("" + (position + 1));

            if (position < 3) {
                holder.rankNumber.setTextColor(Color.parseColor("#e95a5a"));
            } else {
                holder.rankNumber.setTextColor(Color.parseColor("#919191"));
            }
            if (!TextUtils.isEmpty(model.getAbsImage())) {
                holder.icon.setImageUrl(model.getAbsImage(), holder.icon, false);
            }

            holder.title.setText(model.getAbstitle());
            // Sets the default of a hidden rating bar and the "评分过少" text first; the checks below
            // replace it only for a positive score.
            holder.ratingBar.setVisibility(View.GONE);
            holder.scoreText.setText("评分过少");
            if (model.getStat() != null && model.getStat().getScore() != null) {
                try {
                    float score = Float.parseFloat(CommonUtils.truncateDecimal(model.getStat().getScore()));
                    if (score > 0) {
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        // Maps a 10-point score to five stars. For example, 8.6 gives 8.6 / 10 * 5
                        // = 4.3 stars, with "8.6" as text.
                        holder.ratingBar.setRating(score / 10 * 5);
                        holder.scoreText.setText("" + score);
                    } else if (model.getStat().getPrimScore() != null) {
                        String primScore = model.getStat().getPrimScore();
                        try {
                            float primScorefloat = Float.parseFloat(CommonUtils.truncateDecimal(primScore));
                            if (primScorefloat > 0) {

                                holder.ratingBar.setVisibility(View.VISIBLE);
                                holder.scoreText.setText("" + primScorefloat);
                                holder.ratingBar.setRating(primScorefloat / 10 * 5);
                            } else {
                                holder.ratingBar.setVisibility(View.GONE);
                                holder.scoreText.setText("评分过少");
                            }

                        } catch (Exception ee) {
                            holder.ratingBar.setVisibility(View.GONE);
                            holder.scoreText.setText("评分过少");
                            ee.printStackTrace();
                        }
                    }
                } catch (Exception ee) {
                    holder.ratingBar.setVisibility(View.GONE);
                    holder.scoreText.setText("评分过少");
                    ee.printStackTrace();
                }
            }

            // Tags are rebuilt on each bind. Platform 1 or 2 adds a single platform label first,
            // then each model tag follows in order.
            holder.tagLayout.removeAllViews();
            if (model.getPlatform() == 1) {
                TextView tagView = new TextView(getActivity());
                tagView.setText("仅Android");
                tagView.setPadding(16, 6, 16, 6);
                tagView.setTextColor(Color.parseColor("#919191"));
                tagView.setTextSize(11);
                tagView.setBackgroundResource(R.drawable.label_bg);
                holder.tagLayout.addView(tagView);
            } else if (model.getPlatform() == 2) {

                TextView tagView = new TextView(getActivity());
                tagView.setText("仅iOS");
                tagView.setPadding(16, 6, 16, 6);
                tagView.setTextColor(Color.parseColor("#919191"));
                tagView.setTextSize(11);
                tagView.setBackgroundResource(R.drawable.label_bg);
                holder.tagLayout.addView(tagView);

            }
            // Unspecified measure specs give each view its natural size, which is used for the
            // itemWidth arithmetic.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            holder.downloadButton.measure(w, h);

            holder.container.measure(w, h);

            int priceWidth = holder.container.getMeasuredWidth();

            itemWidth = priceWidth;
            if (model.getTags() != null) {
                for (int i = 0; i < model.getTags().size(); i++) {
                    final TextView tagView = new TextView(getActivity());
                    tagView.setText(model.getTags().get(i).getValue());
                    tagView.setPadding(16, 6, 16, 6);
                    tagView.setSingleLine(true);
                    tagView.setTextColor(Color.parseColor("#919191"));
                    tagView.setTextSize(11);
                    tagView.setBackgroundResource(R.drawable.label_bg);
                    tagView.measure(w, h);
                    int width = tagView.getMeasuredWidth();
                    holder.tagLayout.addView(tagView);

                    itemWidth = itemWidth - width - 10;
                    Log.e("linefeed!", "allLength after" + itemWidth);

                    // The cast requires SingelLineLayout to give its children
                    // RelativeLayout.LayoutParams; each tag gets a 10 px left margin.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
                    layoutParams.leftMargin = 10;
                    tagView.setLayoutParams(layoutParams);
                    // The tag click listener receives the model and the tag index.
                    tagView.setOnClickListener(new GameTagClickListener2(this, model, i));
                }
            }

            // The price text is set only when the model has a non-empty price.
            if (!TextUtils.isEmpty(model.getPrice())) {
                holder.price.setText(model.getPrice());
            }
            ItemClickListener2 clickListener = new ItemClickListener2(this, model);
            convertView.setOnClickListener(clickListener);

            // The state point block is shown with its text only when the text is non-empty.
            if (!TextUtils.isEmpty(model.getStatePoint())) {
                holder.statePointView.setVisibility(View.VISIBLE);
                holder.statePointText.setText(model.getStatePoint());
            } else {
                holder.statePointView.setVisibility(View.GONE);
            }


            // Bought games hide both group-buy views. Otherwise, a positive group-buy price shows
            // a "已拼N单" count when the stat count is above zero. grouponHint is set to GONE in
            // every branch.
            if (model.isBuy()) {
                holder.grouponHint.setVisibility(View.GONE);
                holder.grouponCount.setVisibility(View.GONE);
            } else if (model.getGrouponApkPrice() > 0) {
                holder.grouponHint.setVisibility(View.GONE);
                if (model.getStat() != null) {
                    int grouponCount = model.getStat().getGrouponCount();
                    if (grouponCount > 0) {
                        holder.grouponCount.setVisibility(View.VISIBLE);
                        String countText = "已拼" + NumberFormatUtils.formatCount(grouponCount) + "单";
                        holder.grouponCount.setText(countText);
                    } else {
                        holder.grouponCount.setVisibility(View.GONE);
                    }

                } else {
                    holder.grouponCount.setVisibility(View.GONE);
                }
            } else {
                holder.grouponHint.setVisibility(View.GONE);
                holder.grouponCount.setVisibility(View.GONE);
            }


            return convertView;
        }

        /**
         * Stores the given list reference rather than a copy, and unbinds and forgets every
         * recorded button; rows re-register their buttons on their next getView.
         */
        public void setGames(List<MaoZhuaGameDetailModel> data) {
            games = data;
            if (downloadButtons != null) {
                releaseButtons();
                downloadButtons.clear();
            }
        }
    }


    /**
     * Largest area-tab position bound while trackScroll was true, and its saved copy; both are
     * written by TabAdapter.
     */
    int maxVisiblePos;
    int savedPos;

    /**
     * Handles every rank reply. Replies for another area or top type are dropped; the rest are
     * merged into gameList, cached under the current key and shown. The finally block always ends
     * the pull refresh, and when the task did not run, it either retries or sets the status view.
     */
    @Override
    public void onTaskResult(TaskModel model) {
        // Ignores replies that arrive after the fragment has left its activity or the activity is
        // finishing, since the views may no longer be usable.
        if(!isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TaskTypeEnum type = model.getReturnInfo().getTaskType();
        boolean decrementActivityCount = model.isTaskRun();


        RankNewRequestModel requestModel = (RankNewRequestModel) model.getRequestModel();
        String area_type = requestModel.getArea_type();
        String top_type = requestModel.getTop_type();
        // A reply for a different area type than the current one is dropped, and the pull
        // animation is ended. areaType must be non-null here.
        if (!areaType.equals(area_type)) {
            statusView.setState(2);
            listView.onRefreshComplete();
            return;
        }
        // drop results that belong to another top type
        if(topType != null && top_type != null) {
            // The check applies only when both values are set; after getDbFileName runs, a null
            // topType has become "", which activates it.
            if(!top_type.equals(topType)) {
                statusView.setState(2);
                listView.onRefreshComplete();
                return;
            }
        }


        try {
            RankNewReturnModel rankReturn = (RankNewReturnModel) model.getReturnModel();
            if (rankReturn != null) {
                // When the current key already has a cached list, gameList restarts from that
                // copy, so appending continues from what was shown for this area.
                if (listCache.size() > 0 && listCache.get(areaName + rankId) != null) {
                    gameList.clear();
                    gameList.addAll(listCache.get(areaName + rankId));
                }
                // A first-page reply replaces the list instead of extending it, and a reply with
                // task type getNet also updates the pull header's refresh time.
                if (model.getPage() == 1) {
                    gameList.clear();
                    if (type == TaskTypeEnum.getNet) {
                        pullListener.updateRefreshTime();
                    }
                }


                // New games are appended, and a fresh copy of the whole list is cached under the
                // current key before being shown from the top, because restoreScroll is false.
                List<MaoZhuaGameDetailModel> games = rankReturn.getList();
                if (games != null && games.size() > 0) {
                    gameList.addAll(games);
                    listCache.remove(areaName + rankId);
                    List<MaoZhuaGameDetailModel> list = new ArrayList<>();
                    list.addAll(gameList);
                    listCache.put(areaName + rankId, list);

                    restoreScroll = false;
                    showCachedList();

                    // Advances paging from this reply. For example, a first page of 10 games sets
                    // maxId to the tenth game's absId and page to 2, and both are cached for the
                    // key.
                    if (games != null && games.size() > 0) {
                        maxId = games.get(games.size() - 1).getAbsId();
                        page++;
                        maxIdCache.remove(areaName + rankId);
                        maxIdCache.put(areaName + rankId, maxId);
                        pageCache.remove(areaName + rankId);
                        pageCache.put(areaName + rankId, page);
                    }

                    // Status state 2 is set only when the reply contained games.
                    statusView.setState(2);
                } else {
                    // An empty reply beyond page 1 shows a "没有更多数据了" toast; an empty first page
                    // changes nothing here.
                    if (page != 1) {

                        ToastHelper toast = new ToastHelper(getActivity());
                        toast.setText3("没有更多数据了");
                        toast.show();

                    }
                }
            }
        } finally {
            listView.onRefreshComplete();
            // Runs when the task reports it did not run. An auto-refresh task posts a
            // RetryRunnable at once; otherwise, if nothing is cached for the key, the status
            // becomes 3 for a "200" result and 1 for any other result.
            if (!decrementActivityCount) {
                if (model.getIsAuToRefresh()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new RetryRunnable(this), 0);
                } else {
                    if (listCache.get(areaName + rankId) == null || listCache.get(areaName + rankId).size() < 1) {
                        if ((String.valueOf(200)).equalsIgnoreCase(model.getResult())) {
                            statusView.setState(3);
                        } else {
                            statusView.setState(1);
                        }
                    }
                }
            }

        }

    }



    /**
     * A profile change refreshes the badge and rechecks the order state of the listed games.
     */
    @Override
    public void onUserInfoChanged(String phoneNumber) {
        updateMessageCount();
        refreshGameStates();
    }

    /**
     * Records visibility for loadIfEmpty and tries a load each time the fragment becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            loadIfEmpty();
        }
    }

    /**
     * 标题上显示的消息数量
     */
    public void updateMessageCount() {
        // Logged in: a count of 0 hides the badge and any other count is shown as a number; if the
        // view has not been created yet, nothing is done. Logged out: the badge is hidden.
        if (UserManager.getInstance().isLogin()) {
            if (messageCountText == null) {
                return;
            }

            int count = UserManager.getInstance().getMessageCount();
            if (count == 0) {
                messageCountText.setVisibility(View.INVISIBLE);
            } else {
                messageCountText.setVisibility(View.VISIBLE);
                messageCountText.setText("" + count);
            }
        } else {
            messageCountText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set once the view is built; together with visibleToUser, it gates loadIfEmpty.
     */
    private boolean viewCreated = false;

    private boolean visibleToUser = false;

    /**
     * Reuses the existing view when needCreateView says no rebuild is needed. Otherwise it
     * inflates the layout into mView before initViews, which reads mView, then registers for
     * events, and only then marks the view created and tries the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!this.needCreateView()) {
            return mView;

        }
        mView = inflater.inflate(R.layout.layout_fragment_rank3, container, false);
        initViews(mView);
        updateMessageCount();
        // The EventBus and listener registrations made here are undone in onDestroy.
        EventBus.getDefault().register(this);
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        viewCreated = true;
        loadIfEmpty();
        return mView;
    }

    /**
     * Unbinds every recorded download button, removes the three user listeners and unregisters
     * from EventBus, undoing what onCreateView set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        gameAdapter.releaseButtons();
        RunningEnvironment.getInstance().removeUIListener(com.sina.sina973.sharesdk.UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(com.sina.sina973.sharesdk.UserInfoChangedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it requests a full account info sync.
        if (!hidden) {
            AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
        }
    }

    /**
     * A newly added user refreshes the badge and the listed games' order state.
     */
    @Override
    public void onUserAdded(String phoneNumber, PlatformType pt, UserItem newUser) {
        updateMessageCount();
        refreshGameStates();
    }

    /**
     * Removing a user also refreshes the badge and rechecks the listed games' order state.
     */
    @Override
    public void onUserRemoved(UserItem user) {
        updateMessageCount();
        refreshGameStates();
    }


}
