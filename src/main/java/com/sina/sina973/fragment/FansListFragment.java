/*
 * Shows a paged, pull-to-refresh list of users fetched from the findUserList endpoint, and each
 * row offers a follow toggle. onCreate reads title and param from the host activity's intent and
 * requests page 1. onTaskFinished appends each non-empty reply to fansList and advances page; for
 * a logged-in user it also asks UserStateProcess for the follow state of every listed user.
 * FansAdapter renders fansList, and AttentionCallback flips a row's followed flag after a
 * successful follow request. A Db4o store can save these models, and loadFromDatabase reads back
 * only entries whose userid matches the current user's guid.
 */
package com.sina.sina973.fragment;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.UserListActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.shadow.ShadowRectangle;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.requestmodel.UserListRequestModel;
import com.sina.sina973.returnmodel.FansListReturnModel;
import com.sina.sina973.returnmodel.MyFansListAppModel;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

/**
 * As a TaskCallback it receives fan-list replies in onTaskFinished. As a user listener it
 * re-checks follow states when a user is added or their info changes.
 */
public class FansListFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback, UserInfoChangedListener, UserAddedListener {

    private ListView listView;
    private String title;
    private String param;
    private ImageView backButton;
    private View titleBar;
    private FansAdapter adapter;
    PullToRefreshListView refreshList;
    protected PullEventProxy<ListView> pullListener;

    protected LoadingStateView stateView;
    private FrameLayout stateContainer;

    /**
     * Rows shown by FansAdapter. It is cleared only when a page-1 reply with data arrives, so an
     * empty reply keeps the current rows.
     */
    List<MyFansListModel> fansList = new ArrayList<>();

    /**
     * Next page to request. It starts at 1 and grows by one after each reply that brought data, so
     * after two full pages it is 3.
     */
    private int page = 1;
    private String keyword = "";
    /**
     * Sent as the request count, and also used by updateListFooter and loadFromDatabase.
     */
    private int pageSize = ApiConstants.pageSize;

    /**
     * Puts paging back to page 1 so the next requestFans asks for the first page; onTaskFinished
     * clears fansList when a reply reports page 1.
     */
    final void resetPaging() {
        page = 1;
        keyword = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras must be read before the first request, since requestFans sends param and
        // initTitleBar shows title.
        readIntentArgs();
        // Requests page 1 only when no rows are held yet.
        loadFirstPageIfEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView() is false, the view inflated earlier is returned unchanged and
        // initViews is not run again.
        if (!needCreateView())
            return mView;
        mView = inflater.inflate(R.layout.fragment_fans_list, container, false);
        initViews(mView);
        return mView;

    }

    /**
     * The footer is hidden when fewer users are held than the pages loaded so far would give
     * (page is then the next page to request). With a pageSize of 20 after page 1, 15 users hide
     * it and 20 show it.
     */
    final void updateListFooter() {
        // Called after page was incremented, so page - 1 is the number of pages loaded when the
        // footer is decided.
        adapter.notifyDataSetChanged();
        if (fansList.size() < pageSize * (page - 1)) {
            refreshList.setHideFooterView(true);
        } else {
            refreshList.setHideFooterView(false);
        }
    }

    @Override
    public void onUserAdded(String s, PlatformType platformType, UserItem userItem) {
        // Follow states depend on the current user, so they are requested again when a user is
        // added or changes.
        checkAttentionStates();
    }

    @Override
    public void onUserInfoChanged(String s) {
        checkAttentionStates();
    }

    /**
     * Reply handler for a follow or unfollow request on one row. The model's mark, set in getView,
     * holds the state the tap asked for.
     */
    class AttentionCallback implements TaskCallback {

        //点击关注或者取消关注的对象
        MyFansListModel model = null;

        public AttentionCallback(MyFansListModel model) {
            this.model = model;
        }

        @Override
        public void onTaskFinished(TaskModel response) {
            // Replies are ignored once the fragment is detached or its activity is gone or
            // finishing.
            if (isDetached() || getActivity() == null || getActivity().isFinishing())
                return;
            if (String.valueOf(200).equalsIgnoreCase(response.getResult())) {
                // Mark 1 means followed, while 0 or any other value means not followed. A row
                // shown as followed got mark 0 in getView, so a successful tap on it yields false.
                boolean attenstioned = model.getMark() == 0 ? false : model.getMark() == 1 ? true : false;
                model.setAttentioned(attenstioned);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter over the enclosing fragment's fansList. It rebuilds each row from its
     * MyFansListModel and caches a ViewHolder in the row's tag.
     */
    class FansAdapter extends BaseAdapter {
        final FansListFragment fragment = FansListFragment.this;

        int offset = 0;
        Context context;

        public FansAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (fansList != null)
                return fansList.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return fansList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyFansListModel model = fansList.get(position);
            ViewHolder holder;
            // New rows are inflated and their child views looked up once; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_fans, parent, false);
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_head);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.introText = (TextView) convertView.findViewById(R.id.tv_recommend_reason);
                holder.appIcon = (ColorSimpleDraweeView) convertView.findViewById(R.id.iv_game_icon);
                holder.appName = (TextView) convertView.findViewById(R.id.tv_game_name);
                holder.followButton = (ShadowRectangle) convertView.findViewById(R.id.btn_follow);
                holder.appLayout = convertView.findViewById(R.id.rl_game);
                holder.authIcon = (ColorSimpleDraweeView) convertView.findViewById(R.id.iv_certification);
                holder.authNameText = (TextView) convertView.findViewById(R.id.tv_certification_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //显示认证名称
            if (model.getAuthIcon() == null || TextUtils.isEmpty(model.getAuthIcon())) {
                holder.authIcon.setVisibility(View.GONE);
                holder.authNameText.setVisibility(View.GONE);
            } else {
                holder.authIcon.setVisibility(View.VISIBLE);
                holder.authNameText.setVisibility(View.VISIBLE);
                holder.authIcon.loadImage(model.getAuthIcon(), holder.authIcon, false);
                holder.authNameText.setText(model.getAuthName());

            }
            // Click listeners are set again on every bind because the row view may have been
            // showing another model.
            holder.authIcon.setOnClickListener(new CertificationIntroClickListener5(this));

            holder.authNameText.setOnClickListener(new CertificationIntroClickListener5(this));



            // A null image URI clears the avatar, so a recycled row does not keep the previous
            // user's picture.
            if (model.getAbsImage() != null) {
                holder.avatar.setImageURI(Uri.parse(model.getAbsImage()));
            } else {
                holder.avatar.setImageURI((Uri) null);
            }

            if (model.getAbstitle() != null) {
                holder.nameText.setText(model.getAbstitle());
            }

            // A missing or empty introduction falls back to the fixed text "Hello Gamer!".
            if (model.getIntroduction() != null && !TextUtils.isEmpty(model.getIntroduction())) {
                holder.introText.setText(model.getIntroduction());
            } else {
                holder.introText.setText("Hello Gamer!");
            }

            // The game row is shown only when the model has an app with a non-empty absId, and its
            // click listener gets that app.
            final MyFansListAppModel app = model.getApp();
            if (app != null) {
                if (TextUtils.isEmpty(app.getAbsId())) {
                    holder.appLayout.setVisibility(View.GONE);
                } else {
                    holder.appLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(app.getAbsImage())) {
                        holder.appIcon.loadImage(app.getAbsImage(), holder.appIcon, false);
                    }
                    holder.appName.setText(app.getAbstitle());
                    holder.appLayout.setOnClickListener(new AppClickListener(this, app));
                }
            } else {
                holder.appLayout.setVisibility(View.GONE);
            }

            // The follow button may be absent from the layout; without it, neither the button nor
            // the row gets a click listener.
            if (null != holder.followButton) {
                // Followed rows get the accent colour and mark 0, while unfollowed rows get the
                // grey look and mark 1. Mark is thus the state a tap requests, which
                // AttentionCallback later reads.
                if (model.isAttentioned()) {
                    int color = Color.parseColor("#ff6652");
                    holder.followButton.setFillColor(color);
                    holder.followButton.setShadowColor(color);
                    holder.followButton.setBorderColor(color);
                    holder.followButton.setIconResource(R.drawable.fans_follow_icon);
                    holder.followButton.setShadowAlpha(0.4f);
                    holder.followButton.invalidate();
                    model.setMark(0);
                } else {
                    int color = Color.parseColor("#f3f3f3");
                    holder.followButton.setFillColor(color);
                    holder.followButton.setShadowColor(color);
                    holder.followButton.setBorderColor(color);
                    holder.followButton.setIconResource(R.drawable.fans_followed_icon);
                    holder.followButton.setShadowAlpha(0.f);
                    holder.followButton.invalidate();
                    model.setMark(1);
                }
                holder.followButton.setOnClickListener(new FansFollowClickListener(this, model));

                convertView.setOnClickListener(new FansItemClickListener(this, model));
            }
            return convertView;
        }

        /**
         * Child views of one row, looked up once when the row is inflated.
         */
        class ViewHolder {
            SimpleDraweeView avatar;
            TextView nameText;
            TextView authNameText;
            TextView introText;
            ColorSimpleDraweeView appIcon;
            TextView appName;
            ShadowRectangle followButton;
            View appLayout;
            ColorSimpleDraweeView authIcon;
        }


    }

    /**
     * Reads page `page` of pageSize entries from the Db4o store. It keeps only entries whose
     * userid equals the current user's guid, orders them with FansComparator and returns them in a
     * new list. The database is opened here and closed in the finally block even if the query
     * throws.
     */
    final List<MyFansListModel> loadFromDatabase() {
        List<MyFansListModel> list = new ArrayList<>();
        Db4oDatabase database = new Db4oDatabase(getDbName());
        database.open();
        List<MyFansListModel> dataList = null;
        try {
            dataList = database.queryPage(page, pageSize, new Predicate<MyFansListModel>() {
                @Override
                public boolean match(MyFansListModel myFansListModel) {
                    if (myFansListModel == null) {
                        return false;
                    }
                    if (myFansListModel.getUserid() == null) {
                        return false;
                    }
                    if (myFansListModel.getUserid().equals(UserManager.getInstance().getCurrentGuid()))
                        return true;
                    else
                        return false;
                }
            }, new FansComparator(this));
        } finally {
            database.close();
        }
        list.addAll(dataList);
        return list;
    }

    /**
     * The same database name is used for reading, saving and clearing.
     */
    private String getDbName() {
        return DBConstant.RECOMMEND_USER_LIST_DB_NAME.getPath();
    }

    /**
     * 查看用户是否已经关注了一些用户
     */
    private void checkAttentionStates() {
        // Builds the absIds of all held rows joined by commas, with no trailing comma: three rows
        // give "a,b,c", and an empty list gives an empty string.
        StringBuilder userids = new StringBuilder();
        for(int i = 0;i < fansList.size(); i++) {
            if(i < fansList.size()-1) {
                userids.append(fansList.get(i).getAbsId()).append(",");
            }else{
                userids.append(fansList.get(i).getAbsId());
            }
        }
        // The result goes to an AttentionStateCallback holding this fragment.
        UserStateProcess.requestUserState(userids.toString(), new AttentionStateCallback(this));
    }

    private void readIntentArgs() {
        // title and param are the extras put by start(). A missing extra leaves its field null.
        if (getActivity().getIntent() != null) {
            title = getActivity().getIntent().getStringExtra("title");
            param = getActivity().getIntent().getStringExtra("param");
        }
    }

    private void loadFirstPageIfEmpty() {
        if (fansList.size() <= 0)
            requestFans(false);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_button_06bd:
                // The exit animation is set right after finish() so the closing activity slides
                // out to the right.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
                break;
            case R.id.error:
                // A retry from the error view happens only while the list is empty, and the state
                // view is set to 0 before requesting again.
                if (fansList.size() <= 0) {
                    stateView.setState(0);
                    requestFans(false);
                }
                break;
            default:
                break;
        }

    }

    private void initEmptyView(View view) {
        // The state view is attached to the status container with this fragment as its click
        // listener, and is set to state 0 while there are no rows.
        stateView = new LoadingStateView(getActivity());
        stateContainer = (FrameLayout) view.findViewById(R.id.status_container_051f);
        stateView.attachTo(stateContainer, this);
        if (fansList.size() <= 0)
            stateView.setState(0);
    }

    /**
     * Clears the whole store named by getDbName.
     */
    protected void clearDbCache() {
        Db4oDatabase database = new Db4oDatabase(getDbName());
        database.clear();
    }

    /**
     * Sets the title text from the intent extra, so readIntentArgs must run before this.
     */
    private void initTitleBar(View view) {
        titleBar = view.findViewById(R.id.title_bar_0520);
        backButton = (ImageView) view.findViewById(R.id.back_button_06bd);
        backButton.setOnClickListener(this);
        ViewHelper2.setTitleText(titleBar, title);
    }

    /**
     * Runs from onCreateView only when a new view is inflated.
     */
    private void initViews(View view) {
        initTitleBar(view);
        initEmptyView(view);
        initRefreshList(view);
    }

    /**
     * Opens UserListActivity with the title and param extras that readIntentArgs later reads from
     * that activity's intent.
     */
    public static void start(Activity activity, String title, String param) {
        Intent intent = new Intent(activity, UserListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("param", param);
        activity.startActivity(intent);
    }

    /**
     * Builds a GET request for findUserList carrying param, count pageSize and the current page.
     * Caching is on, encryption and retry are off, and the reply is parsed into a
     * FansListReturnModel. This fragment and a FansListCallback2 are handed to RequestDispatcher
     * along with autoRefresh.
     */
    void requestFans(boolean autoRefresh) {
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(true);
        config.setEncrypted(false);
        config.setRetryEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(FansListReturnModel.class);

        String url = ApiConstants.maozhuarV3ApiUrl;
        String path = "app/find/findUserList";
        UserListRequestModel model = new UserListRequestModel(url, path);
        model.setParam(param);
        model.setCount(pageSize);
        model.setPage(page);
        FansListCallback2 callback = new FansListCallback2(this);
        RequestDispatcher.dispatchRequest(autoRefresh,page,model,config,this,callback);

    }

    /**
     * Saves each non-null model under the class name as key. Each save uses a predicate that
     * matches a stored record with the same userid and absId as the model; stored records that are
     * null or lack a userid never match. The database is closed in the finally block even when a
     * save throws.
     */
    void saveToDb(List<MyFansListModel> models) {
        Db4oDatabase database = new Db4oDatabase(getDbName());
        database.open();
        try {
            for (final MyFansListModel model : models) {
                if (model == null)
                    continue;
                final String key = MyFansListModel.class.getName();
                database.save(model, new Predicate<MyFansListModel>() {
                    @Override
                    public boolean match(MyFansListModel hotHuatiModel) {
                        if (hotHuatiModel == null) {
                            return false;
                        }

                        if (hotHuatiModel.getUserid() == null)
                            return false;
                        if (model.getUserid().equals(hotHuatiModel.getUserid())
                                && model.getAbsId().equals(hotHuatiModel.getAbsId()))
                            return true;
                        return false;

                    }
                }, key);
            }

        } finally {
            database.close();
        }
    }

    /**
     * Mode.BOTH enables both pull-down and pull-up. pullListener wraps the loading layout so
     * onTaskFinished can update the shown last-refresh time.
     */
    private void initRefreshList(View view) {
        refreshList = (PullToRefreshListView) view.findViewById(R.id.refresh_list_0a7a);
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(new CommentRefreshListener(this));
        pullListener = new PullEventProxy<>(refreshList.getLoadingLayoutProxy());
        refreshList.setOnPullEventListener(pullListener);
        listView = refreshList.getRefreshableView();
        adapter = new FansAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * A non-empty page-1 reply replaces fansList, and replies for other pages are appended; either
     * way page advances and the footer is updated. An empty reply only hides the footer. For
     * example, a page-1 reply with 20 users sets page to 2 and, with a pageSize of 20, keeps the
     * footer visible.
     */
    @Override
    public void onTaskFinished(final TaskModel response) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TaskTypeEnum type = response.getReturnInfo().getTaskType();
        final boolean taskRun = response.isTaskRun();
        try {
            FansListReturnModel returnModel = (FansListReturnModel) response.getReturnModel();
            List<MyFansListModel> dataList = returnModel.getList();

            if (dataList != null && dataList.size() > 0) {
                int requestPage = response.getPage();
                if (requestPage == 1) {
                    fansList.clear();
                    // The last-refresh time only moves for replies of type getNet.
                    if (type == TaskTypeEnum.getNet)
                        pullListener.updateLastRefreshTime();
                }
                fansList.addAll(dataList);
                //查询是否已经关注了一些用户,更新查询状态到数据模型中
                if (UserManager.getInstance().isLogin()) {
                    checkAttentionStates();
                }
                stateView.setState(2);
                page++;
                updateListFooter();
            } else {
                refreshList.setHideFooterView(true);
            }
        } finally {
            // The finally block always ends the refresh indicator, even if reading the reply
            // throws.
            refreshList.onRefreshComplete();
            // Once the task is no longer running, an auto-refresh reply posts
            // FansAutoRefreshRunnable on a Handler of the current thread. Otherwise an empty list
            // gets state 3 when the result is "200" and state 1 when it is not.
            if (!taskRun) {
                if (response.getIsAuToRefresh()) {
                    new Handler().post(new FansAutoRefreshRunnable(this));
                } else {
                    if (fansList.size() <= 0) {
                        if (String.valueOf(200).equalsIgnoreCase(response.getResult())) {
                            stateView.setState(3);
                        } else {
                            stateView.setState(1);
                        }
                    }
                }
            }
        }
    }
}
