package com.sina.sina973.fragment;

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
import android.widget.ListView;
import android.widget.TextView;

import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.R;
import com.sina.sina973.activity.GestureVerifyActivity;
import com.sina.sina973.activity.LaxingActivity;
import com.sina.sina973.activity.PromoteGameListActivity;
import com.sina.sina973.activity.RedPacketICreatedActivity;
import com.sina.sina973.activity.TaskExperGameActivity;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.MyMessageRequestModel;
import com.sina.sina973.returnmodel.MyMessageDetailModel;
import com.sina.sina973.returnmodel.MyMessageReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

import common.framework.app.stat.LogReporter;

/**
 * Shows the user's notice messages in a pull-to-refresh list. It pages through them with page and
 * maxId, and mirrors the unread count onto a badge owned by the caller.
 */
public class MyMessageFragment3 extends BaseFragment2 implements View.OnClickListener, TaskCallback {

    /*
     * 我的消息
     */

    private int page = 1;
    /**
     * absId of the last message in the most recent non-empty page. It is empty until a page
     * arrives and again after resetPaging, and is sent with every request.
     */
    private String maxId = "";
    /**
     * Used both as the request count and as the page size for local DB queries.
     */
    private int pageSize = ApiConstants.pageSize;

    /**
     * The adapter holds this same list instance, so changes here show once notifyDataSetChanged
     * runs.
     */
    List<MyMessageDetailModel> messages = new ArrayList<>();
    private ViewGroup emptyContainer;
    private PullEventProxy<ListView> loadingLayout;
    private LoadingStateView statusView;
    PullToRefreshListView pullListView;
    private MessageAdapter adapter;
    private ListView listView;
    /**
     * Always recomputed by a full scan of messages rather than adjusted by one.
     */
    private int unreadCount = 0;

    /**
     * Belongs to the host; this fragment only sets its text and visibility.
     */
    TextView badgeView;

    /**
     * handles ui
     */
    private void refreshAdapter() {
        // Re-binds the shared list and notifies, so every visible row is redrawn.
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows are recycled across message types, so each bind sets visibility on both image views and
     * the title colour.
     */
    class MessageAdapter extends BaseAdapter {
        final MyMessageFragment3 fragment = MyMessageFragment3.this;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids do not stay with a message across reloads.
            return position;
        }

        List<MyMessageDetailModel> items;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            final MyMessageDetailModel item = items.get(position);

            // Views are looked up only when a row is inflated; recycled rows get their holder back
            // from the tag.
            if (convertView == null) {

                convertView = View.inflate(getActivity(), R.layout.item_sinamesage, null);
                holder = new ViewHolder();

                holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
                holder.image = (ColorSimpleDraweeView) convertView.findViewById(R.id.image);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.newFlag = (TextView) convertView.findViewById(R.id.new_flag);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            if (item != null) {

                holder.title.setText(item.getAbstitle());

                if (item.getType().equals("verify_info")) { // verify type, display icon

                    holder.image.setVisibility(View.INVISIBLE);

                    holder.icon.setVisibility(View.VISIBLE);
                    holder.title.setTextColor(Color.parseColor("#919191"));
                    if (item.getAbsImage() != null && !item.getAbsImage().equals(""))
                        holder.icon.setImageURI(Uri.parse(item.getAbsImage()));
                    else
                        holder.icon.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_image));

                } else { // other type, display image

                    holder.image.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.INVISIBLE);
                    holder.title.setTextColor(Color.parseColor("#343434"));
                    if (item.getAbsImage() != null && !item.getAbsImage().equals(""))
                        holder.image.loadImage(item.getAbsImage(), holder.image, false);
                    else
                        holder.image.loadImage("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_image, holder.image, false);

                }

                holder.content.setText(item.getContent() != null ? item.getContent() : "");
                holder.time.setText(DateTimeUtils.formatDateTimeCompact(item.getUpdateTime()));

                // INVISIBLE keeps the flag's space, so the row layout does not shift when it is
                // read.
                if (item.is_new()) holder.newFlag.setVisibility(View.VISIBLE);

                else holder.newFlag.setVisibility(View.INVISIBLE);

                // A new listener on every bind replaces the recycled row's listener, capturing
                // this item and its bind-time position.
                convertView.setOnClickListener(new MarkReadClickListener(this, item, position));
            }

            return convertView;
        }

        /**
         * Stores the reference without copying it; later edits to the list reach the adapter.
         */
        public void setItems(List<MyMessageDetailModel> newItems) {
            this.items = newItems;
        }

        /*
         * event method for each message row
         */
        class MarkReadClickListener implements View.OnClickListener {

            /**
             * On the first click of an unread row, this marks the row read and recounts the badge.
             * Navigation runs on every click, read or not.
             */
            final MyMessageDetailModel item;
            final int position;
            final MessageAdapter owner;

            MarkReadClickListener(MessageAdapter owner, MyMessageDetailModel item, int position) {
                this.owner = owner;
                this.item = item;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (item != null && item.is_new()) {
                    /*
                     * msg is unread
                     */
                    item.set_new(false);
                    // position is the one captured at bind time; it addresses this item only while
                    // the list is unchanged since then.
                    messages.set(position, item);
                    refreshAdapter();

                    // Recounts over the whole list; the badge is hidden once nothing is unread.
                    unreadCount = 0;
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).is_new()) unreadCount++;
                    }
                    badgeView.setText(NumberFormatUtils.format(unreadCount));
                    if (unreadCount == 0 || (messages.size() == 0))
                        badgeView.setVisibility(View.GONE);
                    else
                        badgeView.setVisibility(View.VISIBLE);
                }
                handleItemClick(item);
            }
        }

        /**
         * Maps the message type to a screen. A null type, an unknown type, or a missing id or URL
         * opens nothing.
         */
        void handleItemClick(MyMessageDetailModel message) {
            if (message.getType() == null)
                return;

            String msgType = message.getType();

            switch (msgType) {

                // intent is declared inside this case, but all cases share one switch scope, so
                // later cases reuse it by assignment.
                case "announcement_web":

                    /*
                     * open in-app html page
                     */

                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    if (message.getWebUrl() != null) {
                        intent.putExtra("url", message.getWebUrl());
                        startActivity(intent);
                    }
                    break;

                case "recommend_game":
                case "order_game":

                    /*
                     * open game with id
                     */

                    if (message.getApp() != null && message.getApp().getAbsId() != null)
                        GameDetailFragment.launchGameDetail(getActivity(), message.getApp().getAbsId());

                    break;

                // Both delete types open the forum id from the current config, not an id from the
                // message.
                case "delete_evaluate":
                case "delete_review":

                    /*
                     * open community forum
                     */

                    TopicDetailFragment.openTopicDetail(getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCommunityForumId());

                    break;

                case "recommend_collection":

                    /*
                     * open album with id
                     */

                    if (message.getCollectid() != null)
                        AlbumDetailFragment.startAlbumDetail(getActivity(), message.getCollectid());

                    break;

                case "announcement_topic":
                case "move_topic":
                case "add_topic":

                    /*
                     * open topic detail with id
                     */

                    if (message.getTopicId() != null)
                        TopicDetailFragment.openTopicDetail(getActivity(), message.getTopicId());

                    break;
                case "sharing_settle":
                case "get_sharing":
                    // The order id is built into the daily income URL; without it nothing opens.
                    if (message.getOrderid() != null) {
                        String url = ConfigurationManager.getInstance().getCurrentConfig().getPromotIncomeDailyUrlWithOrderId(message.getOrderid());
                        intent = new Intent(getActivity(), CommonWebActivity.class);
                        intent.putExtra("url", url);
                        getActivity().startActivity(intent);
                    }
                    break;

                case "online_sharegame": {
                    intent = new Intent(getActivity(), PromoteGameListActivity.class);
                    startActivity(intent);
                    break;
                }

                case "finish_redpacket": {
                    // Opens tab index 0 of the income detail page, as invite_user does;
                    // withdraw_apply_review uses index 1.
                    String url = ConfigurationManager.getInstance().getCurrentConfig().getIncomeDetailUrlWithTabIndex(0);
                    intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    break;
                }

                case "join_redpacket": {
                    intent = new Intent(getActivity(), RedPacketICreatedActivity.class);
                    startActivity(intent);
                    break;
                }

                case "invite_user": {
                    String url = ConfigurationManager.getInstance().getCurrentConfig().getIncomeDetailUrlWithTabIndex(0);
                    intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    break;
                }

                case "join_inviteUser_activity": {
                    intent = new Intent(getActivity(), LaxingActivity.class);
                    startActivity(intent);
                    LogReporter.report(getActivity(), AnalyticsEventKeys.readInviteViewKey, AnalyticsEventKeys.inviteViewFromMsgListKey, null);
                    break;
                }
                case "withdraw_info_review": {
                    intent = new Intent(getActivity(), GestureVerifyActivity.class);
                    intent.putExtra("to", 2001);
                    startActivity(intent);
                    break;
                }
                case "withdraw_apply_review": {
                    String url = ConfigurationManager.getInstance().getCurrentConfig().getIncomeDetailUrlWithTabIndex(1);
                    intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    break;
                }
                case "reward_review_success":
                    // A logged-out user is sent to login with RewardLoginCallback instead. When
                    // logged in, an empty exchange URL opens nothing.
                    if (!UserManager.getInstance().isLogin()) {
                        UserManager.getInstance().doLogin(getActivity(), new RewardLoginCallback(this));
                    } else {
                        String url = ConfigurationManager.getInstance().getCurrentConfig().getMPointExchangeDetailUrl();
                        if (!TextUtils.isEmpty(url)) {
                            intent = new Intent(getActivity(), CommonWebActivity.class);
                            intent.putExtra("url", url);
                            getActivity().startActivity(intent);
                        }
                    }
                    break;
                case "reward_review_fail":
                    /*
                     * 跳转到任务试玩列表
                     */
                    intent = new Intent(getActivity(), TaskExperGameActivity.class);
                    getActivity().startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Per-row cache of child views, kept in the row's tag.
     */
    class ViewHolder {
        SimpleDraweeView icon;
        ColorSimpleDraweeView image;
        TextView title;
        TextView content;
        TextView time;
        TextView newFlag;
    }

    /**
     * badgeView must be non-null; it is updated on every result and on every mark-read.
     */
    public MyMessageFragment3(TextView badgeView) {
        this.badgeView = badgeView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag:
                // The tap on the status view retries only when nothing is listed yet.
                if (messages.size() <= 0) {
                    statusView.setState(0);
                    loadMessages(false);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first request is sent from onCreate, before the view is built, and skips the cache.
        loadMessages(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // When needCreateView() reports false, the existing mView is returned without inflating
        // again.
        if (!needCreateView()) return mView;

        mView = inflater.inflate(R.layout.fragment_mymessage2, container, false);
        initListView(mView);

        return mView;
    }

    protected void clearLocalCache() {
        // Clears the entire notice DB at getDbPath, not just the current page.
        new Db4oDatabase(getDbPath()).clear();
    }

    private void initListView(View view) {
        initStatusView(mView);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.stickylistheaderslistview);
        // BOTH lets pull-down and pull-up each trigger the refresh listener.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new ListRefreshListener(this));
        loadingLayout = new PullEventProxy<>(pullListView.getLoadingLayoutProxy());
        pullListView.setOnPullEventListener(loadingLayout);

        listView = pullListView.getRefreshableView();
        adapter = new MessageAdapter();
        adapter.setItems(messages);

        listView.setAdapter(adapter);
    }

    /*
     * task method
     */
    final void loadMessages(boolean fromCache) {

        MyMessageRequestModel mym = new MyMessageRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.userMessageContentPath);
        mym.setPage(page);
        mym.setCount(pageSize);
        mym.setMax_id(maxId);
        mym.setGuid(UserManager.getInstance().getCurrentGuid());
        mym.setGtoken(UserManager.getInstance().getCurrentGtoken());
        mym.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        mym.setMark("notice");

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // Caching is on; whether this call reads from the cache is decided by fromCache in the
        // dispatcher, together with page.
        config.setUseCache(true);
        config.setLoadingEnabled(false);
        config.setCompressEnabled(true);
        config.setReturnType(ReturnDataClassTypeEnum.object);
        config.setReturnClass(MyMessageReturnModel.class);

        MessageListTaskCallback callback = new MessageListTaskCallback(this);

        // callback handles the DB read and write; this fragment receives onTaskResult.
        RequestDispatcher.dispatchRequest(fromCache, page, mym, config, this, callback);

    }

    /*
     * handle task result
     * reset list on first page, pass data to ui, handle ui state,
     * count new msg
     */
    @Override
    public void onTaskResult(final TaskModel task) {

        // Results that arrive after the fragment is detached or the activity is finishing are
        // dropped, because everything below touches views and getActivity().
        if (!isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing()) return;

        final TaskTypeEnum taskType = task.getReturnInfo().getTaskType();
        // When isTaskRun() is true, the status and auto-refresh handling at the end is skipped.
        final boolean trueCache = task.isTaskRun();

        try {
            MyMessageReturnModel model = (MyMessageReturnModel) task.getReturnModel();
            if (model != null) {

                // Uses the task's page, not the field: a page-1 result replaces the list and later
                // pages append to it.
                if (task.getPage() == 1) {

                    messages.clear();

                    // The pull header is reset only for network results.
                    if (taskType == TaskTypeEnum.getNet) loadingLayout.reset();

                }

                List<MyMessageDetailModel> newMessages = model.getList();

                if (newMessages != null)
                    messages.addAll(newMessages);

                unreadCount = 0;
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).is_new()) unreadCount++;
                }
                badgeView.setText(NumberFormatUtils.format(unreadCount));
                if (unreadCount == 0 || (messages.size() == 0))
                    badgeView.setVisibility(View.GONE);
                else
                    badgeView.setVisibility(View.VISIBLE);

                refreshAdapter();

                // Paging advances only on a non-empty page. For example, 20 items on page 1 make
                // page 2, with maxId set to the 20th item's absId. An empty page leaves both
                // unchanged, so the next pull repeats the same request.
                if (newMessages != null && newMessages.size() > 0) {

                    int lastMsgIndex = newMessages.size() - 1;
                    MyMessageDetailModel lastMsg = newMessages.get(lastMsgIndex);
                    maxId = lastMsg.getAbsId();
                    page++;

                }

                statusView.setState(2);

            } else {

                // Reached only with a null model. After the first page it shows the no-more-data
                // toast, and the badge is hidden in every case.
                if ((model == null || model.getList() == null || model.getList().size() <= 0) && page != 1) {
                    ToastHelper t = new ToastHelper(getContext());
                    t.setText3("没有更多数据了");
                    t.show();
                }

                badgeView.setVisibility(View.GONE);

            }
        } catch (Throwable th) {

            // On any exception, this stops the pull indicator and applies the same status handling
            // as the normal path, then rethrows.
            pullListView.onRefreshComplete();
            if (!trueCache) {

                if (!task.getIsAuToRefresh()) {
                    if (messages.size() <= 0) {
                        // When nothing is listed, a task result of "200" selects state 3 and any
                        // other result selects state 1.
                        if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                            statusView.setState(3);
                        } else {
                            statusView.setState(1);
                        }
                    }
                } else {
                    // Posted through a Handler so the refresh runs after this callback returns.
                    new Handler().post(new RefreshRunnable6(this));
                }

            }

            throw th;
        }

        // Always stops the pull indicator, whether or not data arrived.
        pullListView.onRefreshComplete();
        if (!trueCache) {

            if (task.getIsAuToRefresh()) {
                new Handler().post(new RefreshRunnable6(this));
            } else {
                if (messages.size() <= 0) {
                    if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                        statusView.setState(3);
                    } else {
                        statusView.setState(1);
                    }
                }
            }

        }

    }

    /*
     * get local DB
     */
    final List<MyMessageDetailModel> loadLocalMessages() {
        // Returns page `page` of all cached messages, pageSize per page, sorted by
        // MessageComparator. The database is closed even if the query throws.
        final List<MyMessageDetailModel> messageList = new ArrayList<>();
        final Db4oDatabase database = new Db4oDatabase(getDbPath());
        database.open();
        try {

            final List<MyMessageDetailModel> cachedList = database.query(page, pageSize, new Predicate<MyMessageDetailModel>() {
                @Override
                public boolean match(MyMessageDetailModel model) {
                    return true;
                }
            }, new MessageComparator(this));

            messageList.addAll(cachedList);

        } finally {
            database.close();
        }
        return messageList;
    }

    /**
     * 本地缓存db路径
     */
    private String getDbPath() {
        // One path serves the load, save and clear methods, so they all act on the same store.
        return DBConstant.USER_NOTICE_LIST.getPath();
    }

    /**
     * reset paging
     */
    final void resetPaging() {
        // The next load requests page 1 with no maxId, and its result then replaces the list.
        page = 1;
        maxId = "";
    }

    private void initStatusView(View view) {
        emptyContainer = (ViewGroup) view.findViewById(R.id.empty);
        statusView = new LoadingStateView(getActivity());

        statusView.attachTo(emptyContainer, this);
        statusView.setTitle(R.string.no_order_info);
        // The loading state is shown only when nothing is listed, since the view may be rebuilt
        // while messages are already held.
        if (messages.size() <= 0) {
            statusView.setState(0);
        }
    }

    /*
     * put <code>messageList</code> into DB, replacing the entry with the same absId
     */
    void saveMessages(List<MyMessageDetailModel> messageList) {

        // Upserts by absId: null entries are skipped, and each saved model needs a non-null absId.
        // The database is closed even if a save throws.
        Db4oDatabase db = new Db4oDatabase(getDbPath());
        db.open();

        try {
            for (final MyMessageDetailModel model : messageList) {

                if (model == null) continue;

                db.save(model, new Predicate<MyMessageDetailModel>() {
                    @Override
                    public boolean match(MyMessageDetailModel modelInDB) {
                        if (modelInDB == null) return false;
                        return model.getAbsId().equals(modelInDB.getAbsId());
                    }
                }, MyMessageDetailModel.class.getName());
            }
        } finally {
            db.close();
        }
    }

}
