/*
 * Shows the user's messages in a list with pull-to-refresh at both ends, paging by page number and
 * by the id of the last item received. requestMessages sends the paging fields and the session
 * credentials through RequestDispatcher, with this fragment as the TaskCallback. onTaskResult then
 * merges the page into messages, recounts unread items into the external badge view, advances
 * paging and sets the loading-state view. The adapter renders that same list object. A db4o store
 * at a fixed path is used to save, load and clear messages.
 */
package com.sina.sina973.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.MyMessageRequestModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MyMessageDetailModel;
import com.sina.sina973.returnmodel.MyMessageReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.EmptyUtils;
import com.sina.sina973.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFragment2 extends BaseFragment2 implements TaskCallback, View.OnClickListener {

    private ListView listView;
    private LoadingStateView statusView;
    private ViewGroup container;
    /**
     * One-based page for the next request. It is incremented only when a page comes back non-empty
     * and is reset to 1 by resetPaging.
     */
    private int page = 1;
    /**
     * Id of the last item of the last non-empty page, sent as max_id. It is empty before the first
     * page arrives.
     */
    private String maxId = "";
    private MessageAdapter adapter;
    private PullEventProxy<ListView> loadingHelper;
    private int pageSize = ApiConstants.pageSize;
    /**
     * The adapter is given this same list instance, so clearing or appending here changes what the
     * list shows once notifyDataSetChanged runs.
     */
    List<MyMessageDetailModel> messages = new ArrayList<>();
    /**
     * Number of messages with is_new set, recomputed over the whole list after each result.
     */
    private int newCount = 0;
    /**
     * Badge view passed in by the host; its text and visibility follow newCount.
     */
    TextView newCountView;
    PullToRefreshListView pullToRefresh;
    EvaluateItemModel evaluateItem;

    public MyMessageFragment2(TextView newCountView) {
        this.newCountView = newCountView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error:
                // Retry runs only while nothing is shown, and the view is put back to state 0
                // before the request goes out.
                if (messages.size() <= 0) {
                    statusView.setState(0);
                    requestMessages(false);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first-page request starts as soon as the fragment is created, before its view is
        // built.
        requestMessages(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the earlier view when needInflateView() says no new inflation is needed, so the
        // list and state view are set up only when inflating.
        if (!needInflateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_message, container, false);
        initListView(mView);
        return mView;
    }

    /**
     * Deletes every object stored at the messages store path.
     */
    protected void clearDatabase() {
        new Db4oDatabase(getDbPath()).deleteAll();
    }

    /**
     * Wires pull-to-refresh at both ends to MessageRefreshListener and PullEventProxy, then gives
     * the adapter the messages list itself.
     */
    private void initListView(View view) {
        initStatusView(mView);
        pullToRefresh = (PullToRefreshListView) view.findViewById(R.id.pulllistview_attention);
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new MessageRefreshListener(this));
        loadingHelper = new PullEventProxy<>(pullToRefresh.getLoadingLayoutProxy());
        pullToRefresh.setOnPullEventListener(loadingHelper);
        listView = pullToRefresh.getRefreshableView();
        adapter = new MessageAdapter();
        adapter.setMessages(messages);
        listView.setAdapter(adapter);
    }

    private void updateAdapter() {
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the current page of pageSize items from the local store, matching every object and
     * ordering them with MessageComparator. The result is copied into a new list.
     */
    final List<MyMessageDetailModel> loadMessages() {
        List<MyMessageDetailModel> messages = new ArrayList<>();
        Db4oDatabase database = new Db4oDatabase(getDbPath());
        database.open();
        List<MyMessageDetailModel> items = null;
        try {
            items = database.query(page, pageSize, new Predicate<MyMessageDetailModel>() {
                @Override
                public boolean match(MyMessageDetailModel item) {
                    return true;
                }
            }, new MessageComparator(this));
        } finally {
            // Closes the database even when the query throws; in that case the exception leaves
            // the method before items is used.
            database.close();
        }
        messages.addAll(items);
        return messages;
    }

    private String getDbPath() {
        return DBConstant.USER_ATT_LIST.getPath();
    }

    /**
     * Returns paging to the first page, so the next result replaces the list instead of appending
     * to it.
     */
    final void resetPaging() {
        page = 1;
        maxId = "";
    }

    /**
     * Uses the current page and maxId, so callers call resetPaging first to reload from the top.
     * The request carries guid, gtoken and deadline from UserManager and a mark of "position".
     */
    final void requestMessages(boolean isAutoRefresh) {
        MyMessageRequestModel requestModel = new MyMessageRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.userMessageContentPath);
        requestModel.setPage(page);
        requestModel.setCount(pageSize);
        requestModel.setMax_id(maxId);
        String guid = UserManager.getInstance().getCurrentGuid();
        requestModel.setGuid(guid);
        String gtoken = UserManager.getInstance().getCurrentGtoken();
        requestModel.setGtoken(gtoken);
        String deadline = UserManager.getInstance().getCurrentDeadLine();
        requestModel.setDeadline(deadline);
        requestModel.setMark("position");
        HttpRequestConfig httpRequestCfg = new HttpRequestConfig();
        httpRequestCfg.setHttpType(HttpTypeEnum.get);
        // The response cache is both read and saved, and the network is not forced.
        httpRequestCfg.setReadCache(true);
        httpRequestCfg.setForceNet(false);
        httpRequestCfg.setSaveCache(true);
        httpRequestCfg.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestCfg.setReturnModelClass(MyMessageReturnModel.class);
        MessageRequestCallback requestCallback = new MessageRequestCallback(this);
        RequestDispatcher.dispatchRequest(isAutoRefresh, page, requestModel, httpRequestCfg, this, requestCallback);
    }

    private void initStatusView(View view) {
        container = (ViewGroup) view.findViewById(R.id.attention_page);
        statusView = new LoadingStateView(getActivity());
        // The state view is attached to the attention_page container, with this fragment passed to
        // attachTo as the click listener.
        statusView.attachTo(container, this);
        statusView.setTitle(R.string.empty_message);
        if (messages.size() <= 0) {
            statusView.setState(0);
        }
    }

    @Override
    public void onTaskResult(final TaskModel taskModel) {
        // Results that arrive after the fragment is detached or after its activity is finishing
        // are ignored, so no views are touched.
        if (!isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final TaskTypeEnum taskRequestType = taskModel.getReturnInfo().getTaskType();
        // When auto is true, the finally block skips the auto-refresh and empty-state handling.
        boolean auto = taskModel.isTaskRun();
        try {
            MyMessageReturnModel items = (MyMessageReturnModel) taskModel.getReturnModel();
            if (items != null) {
                // A page-1 result replaces the list instead of appending to it. The pull header is
                // marked refreshed only when the data came from the network.
                if (taskModel.getPage() == 1) {
                    messages.clear();
                    if (taskRequestType == TaskTypeEnum.getNet) {
                        loadingHelper.markRefreshed();
                    }
                }
                List<MyMessageDetailModel> list = items.getList();
                if (list != null)
                    messages.addAll(list);
                // The unread count is rebuilt from the whole merged list: three items with is_new
                // true, true and false give 2.
                newCount = 0;
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).is_new()) {
                        newCount = newCount + 1;
                    }
                }
                newCountView.setText(NumberFormatUtils.formatCount(newCount));
                // The badge is hidden when nothing is unread or the list is empty.
                if (newCount == 0 || messages.size() == 0) {
                    newCountView.setVisibility(View.GONE);
                } else {
                    newCountView.setVisibility(View.VISIBLE);
                }
                updateAdapter();
                // Paging advances only on a non-empty page. After page 1 returns 20 items, maxId
                // becomes the 20th item's absId and the next request asks for page 2.
                if (list != null && list.size() > 0) {
                    maxId = list.get(list.size() - 1).getAbsId();
                    page++;
                }
                statusView.setState(2);
            } else {
                // items is null in this branch, so the test reduces to page != 1, and the
                // no-more-data toast shows only after the first page.
                if ((items == null || items.getList() == null || items.getList().size() <= 0) && page != 1) {
                    ToastHelper jsonHelper = new ToastHelper(getContext());
                    jsonHelper.setText3("没有更多数据了");
                    jsonHelper.show();
                }
                newCountView.setVisibility(View.GONE);
            }
        } finally {
            // The pull animation is ended even if merging the result threw.
            pullToRefresh.onRefreshComplete();
            if (!auto) {
                boolean autoRefresh = taskModel.getIsAuToRefresh();
                // An auto-refresh task posts MessageAutoRefreshRunnable to a Handler on the
                // current thread's looper, so it runs after this callback returns.
                if (autoRefresh) {
                    Handler handler = new Handler();
                    handler.post(new MessageAutoRefreshRunnable(this));
                } else {
                    // With an empty list, state 3 is used when the result string is "200" and
                    // state 1 otherwise.
                    if (messages.size() <= 0) {
                        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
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
     * Each non-null item is passed to saveOrUpdate together with a predicate that matches stored
     * messages with the same absId. The database is closed in finally.
     */
    void saveMessages(final List<MyMessageDetailModel> items) {
        Db4oDatabase attentionDataBase = new Db4oDatabase(getDbPath());
        attentionDataBase.open();
        try {
            for (final MyMessageDetailModel item : items) {
                if (item == null) continue;
                attentionDataBase.saveOrUpdate(item, new Predicate<MyMessageDetailModel>() {
                    @Override
                    public boolean match(MyMessageDetailModel candidate) {
                        if (candidate == null) return false;
                        if (item.getAbsId().equals(candidate.getAbsId())) {
                            return true;
                        }
                        return false;
                    }
                }, MyMessageDetailModel.class.getName());
            }
        } finally {
            attentionDataBase.close();
        }
    }

    /**
     * getCount and getView read the list given by setMessages, which initListView calls right
     * after constructing the adapter.
     */
    class MessageAdapter extends BaseAdapter {
        final MyMessageFragment2 owner = MyMessageFragment2.this;

        List<MyMessageDetailModel> messages;

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyMessageDetailModel item = messages.get(position);

            ViewHolder holder = null;
            // A new row is inflated and its child views are cached in a ViewHolder stored as the
            // tag. Recycled rows read that holder back.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.layout_mymessage_item, null);
                holder = new ViewHolder();
                holder.avatar = (SimpleDraweeView) convertView
                        .findViewById(R.id.user_icon_avatar);
                holder.title = (TextView) convertView
                        .findViewById(R.id.user_nick_name);
                holder.content = (TextView) convertView
                        .findViewById(R.id.user_att_text);
                holder.time = (TextView) convertView
                        .findViewById(R.id.time);
                holder.unreadDot = (TextView) convertView
                        .findViewById(R.id.message_unread_dot);
                holder.typeText = (TextView) convertView
                        .findViewById(R.id.message_type);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                // Only these four type values set typeText, and each comparison calls equals on
                // item.getType().
                if (item.getType().equals("agree_evaluate")) {
                    holder.typeText.setText("认为我的评价很赞");
                } else if (item.getType().equals("agree_reply")) {
                    holder.typeText.setText("认为我的回复很赞");
                } else if (item.getType().equals("agree_topic")) {
                    holder.typeText.setText("认为我的主题很赞");
                } else if (item.getType().equals("agree_post")) {
                    holder.typeText.setText("认为我的回帖很赞");
                }
                if (!EmptyUtils.isEmpty(item, "getAbsImage()")) {
                    holder.avatar.setImageURI(Uri.parse(item.getAbsImage()));
                } else {
                    holder.avatar.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName()
                            + "/" + R.drawable.defaultportrait1));
                }
                holder.title.setText(item.getAbstitle());
                holder.content.setText(item.getContent());
                holder.time.setText(DateTimeUtils.formatDateTimeCompact(item.getUpdateTime()));
                // INVISIBLE keeps the dot's space in the layout, unlike GONE.
                if (item.is_new()) {
                    holder.unreadDot.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadDot.setVisibility(View.INVISIBLE);
                }
                // A new listener is made on each bind, so it holds this row's current position and
                // item.
                convertView.setOnClickListener(new MessageClickListener(this, position, item));
            }
            return convertView;
        }

        public void setMessages(List<MyMessageDetailModel> messages) {
            this.messages = messages;
        }
    }

    /**
     * Child views of one row, cached in the row's tag.
     */
    class ViewHolder {
        TextView typeText;
        TextView time;
        SimpleDraweeView avatar;
        TextView title;
        TextView content;
        TextView unreadDot;
    }
}
