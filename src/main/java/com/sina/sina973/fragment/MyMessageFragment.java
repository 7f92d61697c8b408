/*
 * Shows the signed-in user's messages in a pull-to-refresh list, loading pages from the network
 * and keeping a db4o cache of the records. requestMessages builds a paged request from the shared
 * page, maxId and count fields and hands it to RequestDispatcher together with a MessageLoadTask.
 * Results come back through onTaskFinished, which replaces or appends to the messages list, counts
 * unread entries into the caller-owned newCountView, and moves the paging cursor forward. The
 * adapter holds the same list instance, so a change to it only needs a notify to redraw.
 * queryCachedMessages and saveMessages each open and close their own database handle per call.
 */
package com.sina.sina973.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.R;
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
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.MyMessageRequestModel;
import com.sina.sina973.returnmodel.MyMessageDetailModel;
import com.sina.sina973.returnmodel.MyMessageReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFragment extends BaseFragment2 implements
        View.OnClickListener, TaskCallback {

    private ListView listView;
    private MessageAdapter adapter;

    private ViewGroup loadingContainer;
    private LoadingStateView stateView;

    /**
     * Paging cursor: page starts at 1 and advances only after a result that carries at least one
     * item, and resetPaging sets it back to 1. maxId holds the absId of the last item of the
     * latest non-empty page and is sent with the next request.
     */
    private int page = 1;
    private String maxId = "";
    private int count = ApiConstants.PAGE_SIZE;
    /**
     * This exact list instance is handed to the adapter, so onTaskFinished changes it in place
     * with clear and addAll rather than replacing it.
     */
    List<MyMessageDetailModel> messages = new ArrayList<MyMessageDetailModel>();

    PullToRefreshListView refreshListView;
    private PullEventProxy<ListView> pullEventListener;

    /**
     * Recomputed from zero over the whole list on every successful result.
     */
    private int newCount = 0;
    TextView newCountView;

    /**
     * The caller owns this badge view; the fragment only sets its text and visibility.
     */
    public MyMessageFragment(TextView newCountView) {
        this.newCountView = newCountView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When shouldCreateView returns false, the view already in mView is returned without
        // inflating it again.
        if (!shouldCreateView())
            return mView;
        mView = inflater.inflate(R.layout.fragment_mymessage, container, false);
        initViews(mView);

        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first page is requested as soon as the fragment is created, as a non-automatic
        // refresh.
        requestMessages(false);
    }

    private void updateAdapter() {
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads one page of cached messages using the current page and count. The predicate matches
     * every record and MessageComparator sets the order.
     */
    final List<MyMessageDetailModel> queryCachedMessages() {
        List<MyMessageDetailModel> result = new ArrayList<MyMessageDetailModel>();

        // A fresh handle is opened for each call, and the finally block closes it even when the
        // query throws.
        Db4oDatabase localDb = new Db4oDatabase(getCachePath());
        localDb.open();
        List<MyMessageDetailModel> list = null;
        try {
            list = localDb.query(page, count,
                    new Predicate<MyMessageDetailModel>() {
                        @Override
                        public boolean match(MyMessageDetailModel myGamesModel) {
                            return true;
                        }
                    }, new MessageComparator(this));
        } finally {
            localDb.close();
        }
        result.addAll(list);

        return result;
    }

    private String getCachePath() {
        return DBConstant.USER_ATTENTION_LIST.getPath();
    }

    /**
     * Only the cursor is reset; the old messages stay until a result for page 1 arrives and clears
     * them.
     */
    final void resetPaging() {
        page = 1;
        maxId = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error:
                // A tap on the error view retries only while the list is empty; with rows already
                // shown the tap is ignored.
                if (messages.size() <= 0) {
                    stateView.setState(0);
                    requestMessages(false);
                }
                break;
            default:
                break;
        }
    }

    protected void clearCache() {
        // Clears the cache store at the same path that queryCachedMessages and saveMessages use.
        new Db4oDatabase(getCachePath()).clear();
    }

    private void initViews(View view) {
        initStatusView(mView);

        refreshListView = (PullToRefreshListView) view
                .findViewById(R.id.mymessage_list);
        // BOTH lets the user pull from the top and from the bottom, and both pulls go to
        // MessageRefreshListener.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView
                .setOnRefreshListener(new MessageRefreshListener(this));
        // The proxy is kept in a field so onTaskFinished can update the shown refresh time after a
        // network page 1.
        pullEventListener = new PullEventProxy<ListView>(
                refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(pullEventListener);
        listView = refreshListView.getRefreshableView();

        adapter = new MessageAdapter();
        adapter.setMessages(messages);
        listView.setAdapter(adapter);
    }

    final void requestMessages(boolean isAutoRefresh) {

        String apiMethodName = ApiConstants.apiV3Url;
        String apiModleName = ApiConstants.userMessageContentPath;
        MyMessageRequestModel requestModel = new MyMessageRequestModel(
                apiMethodName, apiModleName);
        requestModel.setPage(page);
        requestModel.setCount(count);
        // An empty maxId goes out with the first page, because resetPaging and the field's initial
        // value both set it to "".
        requestModel.setMax_id(maxId);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setMark("attention");
        HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.get);
        requestConfig.setCacheEnabled(true);
        requestConfig.setEncryptEnabled(false);
        requestConfig.setParseEnabled(true);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        requestConfig.setReturnModelClass(MyMessageReturnModel.class);

        MessageLoadTask dbTask = new MessageLoadTask(this);
        // isAutoRefresh comes back on the task model as getIsAuToRefresh, and onTaskFinished uses
        // it to decide whether to post MessageAutoRefreshRunnable.
        RequestDispatcher.dispatchRequest(isAutoRefresh, page, requestModel, requestConfig,
                this, dbTask);

    }


    private void initStatusView(View rootView) {
        loadingContainer = (ViewGroup) rootView
                .findViewById(R.id.mine_container);
        stateView = new LoadingStateView(getActivity());
        stateView.attachTo(loadingContainer, this);
        stateView.setTitle(R.string.network_status_empty);
        // The initial state 0 is set only when there is nothing to show yet.
        if (messages.size() <= 0)
            stateView.setState(0);
    }

    @Override
    public void onTaskFinished(final TaskModel taskModel) {
        // Results that arrive after the fragment has left its activity are dropped before any view
        // is touched.
        if (!isAdded() || isDetached() || getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }

        TaskTypeEnum taskType = taskModel.getReturnInfo().getTaskType();
        // Read up front because the finally block needs it even when handling the result throws.
        boolean taskRun = taskModel.isTaskRun();

        try {
            MyMessageReturnModel returnModel = (MyMessageReturnModel) taskModel
                    .getReturnModel();

            if (returnModel != null) {
                // This tests the page the task was built for, not the current field, so a page-1
                // result replaces the list even if the cursor has moved on.
                if (taskModel.getPage() == 1) {
                    messages.clear();
                    // The refresh time is updated only for network results, not for other task
                    // types.
                    if (taskType == TaskTypeEnum.getNet)
                        pullEventListener.updateRefreshTime();
                }

                List<MyMessageDetailModel> games = returnModel.getList();
                if (games != null)
                    messages.addAll(games);
                newCount = 0;
                // Unread entries are counted over the whole list, not just the new page: page 1
                // with 3 new and page 2 with 2 new makes the badge show the formatted count of 5.
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).is_new())
                        newCount++;
                }
                newCountView.setText(NumberFormatUtils.formatCount(newCount));
                // The badge is hidden when nothing is unread or nothing is listed.
                if (newCount == 0 || messages.size()==0)
                    newCountView.setVisibility(View.GONE);
                else
                    newCountView.setVisibility(View.VISIBLE);
                updateAdapter();

                // The cursor moves only on a non-empty page. A page of 20 whose last item has
                // absId X sets maxId to X and page to 2; an empty page leaves both unchanged, so
                // the next pull asks for the same page again.
                if (games != null && games.size() > 0) {
                    maxId = games.get(games.size() - 1).getAbsId();
                    page++;
                }

                stateView.setState(2);
            } else {
                // The no-more-data toast is shown only when the field page is past 1, that is
                // after at least one non-empty page has advanced the cursor.
                if ((returnModel == null || returnModel.getList() == null
                        || returnModel.getList().size() <= 0)
                        && page != 1) {
                    ToastHelper toast = new ToastHelper(getContext());
                    toast.setText3("没有更多数据了");
                    toast.show();
                }
                newCountView.setVisibility(View.GONE);
            }
        } finally {
            // Stopping the refresh indicator here keeps it from spinning forever if the cast or
            // the handling above throws.
            refreshListView.onRefreshComplete();
            // no task running at this moment
            if (!taskRun) {
                if (taskModel.getIsAuToRefresh()) {
                    // new Handler() binds to the current thread's Looper, so the auto-refresh runs
                    // after this callback returns rather than inside it.
                    new Handler()
                            .post(new MessageAutoRefreshRunnable(
                                    this));
                } else {
                    if (messages.size() <= 0) {
                        // The result is compared as the string "200", so a response that succeeded
                        // with no data gets a different state from a failed request.
                        if (String.valueOf(200).equalsIgnoreCase(
                                taskModel.getResult())) {
                            stateView.setState(3);
                        } else {
                            stateView
                                    .setState(1);
                        }
                    }
                }
            }
        }
    }


    class MessageAdapter extends BaseAdapter {
        final MyMessageFragment owner = MyMessageFragment.this;

        /**
         * This is a reference to the list passed to setMessages, not a copy, so getCount always
         * reflects the fragment's current list.
         */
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
            // The row position is used as the id, because the model list gives no stable numeric
            // id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyMessageDetailModel model = messages.get(position);
            MessageViewHolder holder;
            // Recycled rows reuse the holder stored in the view's tag, so findViewById runs only
            // once for each inflated row.
            if (convertView == null) {
                convertView = View.inflate(MyMessageFragment.this.getActivity(),
                        R.layout.listview_item_mymessage, null);
                holder = new MessageViewHolder();
                holder.avatar = (SimpleDraweeView) convertView
                        .findViewById(R.id.mymessage_image);
                holder.title = (TextView) convertView
                        .findViewById(R.id.mymessage_title);
                holder.time = (TextView) convertView
                        .findViewById(R.id.time);
                holder.newBadge = (TextView) convertView
                        .findViewById(R.id.item_newgame);
                convertView.setTag(holder);
            } else {
                holder = (MessageViewHolder) convertView.getTag();
            }

            if (model != null) {
                // The image URI is cleared when it is null or empty, so a recycled row drops the old one.
                if (model.getAbsImage() != null && !model.getAbsImage().equals(""))
                    holder.avatar.setImageURI(Uri.parse(model.getAbsImage()));
                else
                    holder.avatar.setImageURI((Uri) null);
                holder.title.setText(model.getAbstitle());
                holder.time.setText(DateTimeUtils.formatTime(model.getUpdateTime()));
                if (model.is_new()) {
                    holder.newBadge.setVisibility(View.VISIBLE);
                } else
                    holder.newBadge.setVisibility(View.INVISIBLE);
                // A new listener is attached on every bind, so a recycled row always reports its
                // current position.
                convertView.setOnClickListener(new MessageItemClickListener(this, position));
            }
            return convertView;
        }

        public void setMessages(List<MyMessageDetailModel> messages) {
            this.messages = messages;
        }
    }

    class MessageViewHolder {
        SimpleDraweeView avatar;
        TextView title, time,newBadge;
    }

    /**
     * Upserts each record, keyed on absId: an existing record with the same absId is updated and
     * any other record is added. Null entries are skipped, but each saved model needs a non-null
     * absId, since equals is called on it.
     */
    void saveMessages(List<MyMessageDetailModel> list) {
        Db4oDatabase localDb = new Db4oDatabase(getCachePath());
        localDb.open();
        try {
            for (final MyMessageDetailModel model : list) {
                if (model == null)
                    continue;
                localDb.saveOrUpdate(model,
                        new Predicate<MyMessageDetailModel>() {
                            @Override
                            public boolean match(
                                    final MyMessageDetailModel subject) {
                                // Null records already in the store never match, so they are never
                                // chosen for update.
                                if (subject == null)
                                    return false;
                                return model.getAbsId().equals(
                                        subject.getAbsId());
                            }
                        }, MyMessageDetailModel.class.getName());
            }
        } finally {
            localDb.close();
        }
    }

}
