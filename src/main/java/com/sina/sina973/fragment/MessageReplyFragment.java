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
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.core.config.HttpRequestConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.Db4oCallbackListener;
import com.sina.sina973.request.process.Db4oTaskResult;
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
import java.util.Comparator;
import java.util.List;

/**
 * Reply messages tab. It pages replies from the network, mirrors them into a local db4o store, and
 * keeps the host's unread badge TextView in step.
 */
public class MessageReplyFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener {

    PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private ViewGroup emptyContainer;
    private LoadingStateView statusView;
    private ReplyAdapter replyAdapter;

    EvaluateItemModel evaluateItem;
    private PullEventProxy<ListView> loadingHelper;
    private int page = 1;
    private String maxId = "";
    private int pageSize = ApiConstants.pageSize;
    List<MyMessageDetailModel> replies = new ArrayList<>();
    private int unreadCount = 0;
    TextView unreadText;

    /**
     * unreadText belongs to the host. Its visibility is driven from here.
     */
    public MessageReplyFragment(TextView unreadTextView) {
        this.unreadText = unreadTextView;
    }

    private void refreshReplyList() {
        replyAdapter.setItems(replies);
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * Reads one page of stored replies, all rows, ordered newest updateTime first. The comparator
     * returns 1 when the first item is older.
     */
    final List<MyMessageDetailModel> loadLocalReplies() {
        final String dbPath = getReplyDbPath();
        List list=new ArrayList<MyMessageDetailModel>();
        Db4oDatabase db=new Db4oDatabase(dbPath);
        db.open();
        List queried = null;
        try {
            queried=db.query(this.page, this.pageSize, new Predicate<MyMessageDetailModel>() {
                @Override
                public boolean match(MyMessageDetailModel arg0) {
                    return true;
                }
            }, new Comparator() {
                @Override
                public int compare(Object arg0, Object arg1) {
                if (arg0 == null || arg1 == null || !((arg0 instanceof MyMessageDetailModel) || (arg1 instanceof MyMessageDetailModel))) {
                    return 0;
                }
                MyMessageDetailModel post = (MyMessageDetailModel) arg0;
                MyMessageDetailModel postAnother = (MyMessageDetailModel) arg1;
                if (post.getUpdateTime().compareTo(postAnother.getUpdateTime()) < 0) {
                    return 1;
                }
                if (post.getUpdateTime().compareTo(postAnother.getUpdateTime()) > 0) {
                    return -1;
                }
                return 0;
            }
            });
        } finally {
            db.close();
        }
        list.addAll(queried);
        return list;
    }

    private String getReplyDbPath() {
        return DBConstant.USER_REPLY_LIST.getPath();
    }

    /**
     * Called on a pull from the top, so the next request starts over at page 1 with no max_id.
     */
    final void resetPaging() {
        this.page = 1;
        this.maxId = "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error:
                // Retry reloads only while nothing is shown. With replies on screen the click is
                // ignored.
                if (this.replies.size() <= 0) {
                    this.statusView.setState(0);
                    loadReplies(false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadReplies(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return this.mView;
        }
        this.mView = inflater.inflate(R.layout.fragment_reply_mesage, container, false);
        initViews(this.mView);
        return this.mView;
    }

    protected void clearLocalCache() {
        new Db4oDatabase(getReplyDbPath()).deleteAll();
    }

    private void initViews(View v) {
        initEmptyView(this.mView);
        this.pullToRefreshList = (PullToRefreshListView) v.findViewById(R.id.pull_to_refresh);
        // BOTH modes are enabled. A pull from the start resets paging, while a pull from the end
        // continues from the current page and maxId.
        this.pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        this.pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    MessageReplyFragment.this.resetPaging();
                }
                MessageReplyFragment.this.loadReplies(false);
            }
        });
        this.loadingHelper = new PullEventProxy<>(this.pullToRefreshList.getLoadingLayoutProxy());
        this.pullToRefreshList.setOnPullEventListener(this.loadingHelper);
        this.listView = this.pullToRefreshList.getRefreshableView();
        this.replyAdapter = new ReplyAdapter();
        // The adapter holds the same list instance as replies, so changes to replies appear after
        // notifyDataSetChanged.
        this.replyAdapter.setItems(this.replies);
        this.listView.setAdapter(this.replyAdapter);
    }

    final void loadReplies(boolean useLocal) {
        String moduleName = ApiConstants.apiV3Url;
        String pathName = ApiConstants.userMessageContentPath;
        MyMessageRequestModel requestModel = new MyMessageRequestModel(moduleName, pathName);
        requestModel.setPage(page);
        requestModel.setCount(pageSize);
        requestModel.setMax_id(maxId);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        // The request carries the user's guid, gtoken and deadline with mark "reply". Page, count
        // and max_id drive paging.
        requestModel.setMark("reply");

        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        // Cached responses may be served and results are saved to the db. A refresh is not forced.
        httpRequestConfig.setUseCache(true);
        httpRequestConfig.setForceRefresh(false);
        httpRequestConfig.setSaveDb(true);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnClass(MyMessageReturnModel.class);

        Db4oCallbackListener listener = new Db4oCallbackListener() {
            @Override
            public void onTaskResult(Db4oTaskResult t) {
                if (t != null && t.getModel() != null) {
                    MyMessageReturnModel returnModel = (MyMessageReturnModel) t.getModel().getReturnModel();
                    // An empty first page clears replies already on screen and hides the badge.
                    // Empty later pages change nothing.
                    if (returnModel == null || returnModel.getList().size() <= 0) {
                        if (t.getModel().getPage() == 1 && MessageReplyFragment.this.replies.size() > 0) {
                            MessageReplyFragment.this.replies.clear();
                            MessageReplyFragment.this.refreshReplyList();
                            MessageReplyFragment.this.unreadText.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    // Non-empty results are upserted into the local store by absId.
                    MessageReplyFragment.this.saveRepliesToDb(returnModel.getList());
                }
            }
        };
        RequestDispatcher.dispatchRequest(useLocal, this.page, requestModel, httpRequestConfig, this, listener);
    }

    private void initEmptyView(View view) {
        this.emptyContainer = (ViewGroup) view.findViewById(R.id.status_layout);
        this.statusView = new LoadingStateView(getActivity());
        this.statusView.attachTo(this.emptyContainer, this);
        this.statusView.setTitle(R.string.reply_empty);
        if (this.replies.size() <= 0) {
            this.statusView.setState(0);
        }
    }

    @Override
    public void onTaskComplete(TaskModel t) {
        // Results that arrive after the fragment has detached or its activity is finishing are
        // ignored.
        if (isAdded() && !isDetached() && getActivity() != null) {
            if (!getActivity().isFinishing()) {
                TaskTypeEnum taskTypeEnum = t.getReturnInfo().getTaskType();
                boolean isTaskRun = t.isTaskRun();
                try {
                    MyMessageReturnModel returnModel = (MyMessageReturnModel) t.getReturnModel();
                    if (returnModel != null) {
                        // Page 1 replaces the list. Only a network result stamps the refresh time.
                        if (t.getPage() == 1) {
                            this.replies.clear();
                            if (taskTypeEnum == TaskTypeEnum.getNet) {
                                this.loadingHelper.updateRefreshTime();
                            }
                        }
                        List<MyMessageDetailModel> list = returnModel.getList();
                        if (list != null) {
                            this.replies.addAll(list);
                        }
                        // Unread is recounted over all loaded replies, not just this batch. The
                        // badge is hidden when the count or the list is empty.
                        this.unreadCount = 0;
                        for (int i = 0; i < this.replies.size(); i++) {
                            if (this.replies.get(i).is_new()) {
                                this.unreadCount++;
                            }
                        }
                        this.unreadText.setText(NumberFormatUtils.formatCount(this.unreadCount));
                        if (this.unreadCount == 0 || this.replies.size() == 0) {
                            this.unreadText.setVisibility(View.GONE);
                        } else {
                            this.unreadText.setVisibility(View.VISIBLE);
                        }
                        refreshReplyList();
                        // Paging advances only on a non-empty batch. maxId becomes the absId of
                        // the last item in that batch.
                        if (list != null && list.size() > 0) {
                            this.maxId = list.get(list.size() - 1).getAbsId();
                            this.page++;
                        }
                        this.statusView.setState(2);
                    } else {
                        // The "no more data" toast is shown only beyond the first page.
                        if ((returnModel == null || returnModel.getList() == null || returnModel.getList().size() <= 0) && this.page != 1) {
                            ToastHelper toast2 = new ToastHelper(getContext());
                            toast2.setText3("没有更多数据了");
                            toast2.show();
                        }
                        this.unreadText.setVisibility(View.GONE);
                    }
                } finally {
                    // Runs even if the cast throws, so the spinner always stops.
                    this.pullToRefreshList.onRefreshComplete();
                    if (!isTaskRun) {
                        // For a task that did not run and is not auto-refreshed, an empty list
                        // picks state 3 when the result is the string "200" and state 1 otherwise.
                        if (!t.getIsAuToRefresh()) {
                            if (this.replies.size() <= 0) {
                                if (String.valueOf(200).equalsIgnoreCase(t.getResult())) {
                                    this.statusView.setState(3);
                                } else {
                                    this.statusView.setState(1);
                                }
                            }
                        } else {
                            // Posting defers the refresh until this callback returns.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MessageReplyFragment.this.pullToRefreshList.setRefreshing();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Upserts each reply keyed by absId. Null items are skipped, and the database is closed even
     * if a save throws.
     */
    private void saveRepliesToDb(List<MyMessageDetailModel> list) {
        String dbPath = getReplyDbPath();
        Db4oDatabase dbManager = new Db4oDatabase(dbPath);
        dbManager.open();
        try {
            for (MyMessageDetailModel item : list) {
                if (item != null) {
                    final MyMessageDetailModel finalItem = item;
                    dbManager.saveOrUpdate(item, new Predicate<MyMessageDetailModel>() {
                        @Override
                        public boolean match(MyMessageDetailModel itemInDb) {
                            if (itemInDb == null) {
                                return false;
                            }
                            if (finalItem.getAbsId().equals(itemInDb.getAbsId())) {
                                return true;
                            }
                            return false;
                        }
                    }, MyMessageDetailModel.class.getName());
                }
            }
        } finally {
            dbManager.close();
        }
    }

    class ReplyAdapter extends BaseAdapter {
        List<MyMessageDetailModel> items;

        ReplyAdapter() {
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across reloads.
            return (long) position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            ReplyViewHolder holder;
            final MyMessageDetailModel model = this.items.get(position);
            // Rows are recycled. Views are looked up once and cached in the tag.
            if (v == null) {
                v = View.inflate(MessageReplyFragment.this.getActivity(), R.layout.listitem_deleteable_message, null);
                holder = new ReplyViewHolder();
                holder.avatar = (SimpleDraweeView) v.findViewById(R.id.topic_image);
                holder.titleText = (TextView) v.findViewById(R.id.topic);
                holder.contentText = (TextView) v.findViewById(R.id.txtContent);
                holder.typeText = (TextView) v.findViewById(R.id.txtType);
                holder.timeText = (TextView) v.findViewById(R.id.time);
                holder.newMark = (TextView) v.findViewById(R.id.newMark);
                v.setTag(holder);
            } else {
                holder = (ReplyViewHolder) v.getTag();
            }
            if (model != null) {
                if (!EmptyUtils.isFieldEmpty(model, "getAbsImage()")) {
                    holder.avatar.setImageURI(Uri.parse(model.getAbsImage()));
                }
                holder.titleText.setText(model.getAbstitle());
                holder.contentText.setText(model.getContent());
                // Four known type codes map to labels. Other types get no label set here.
                if (model.getType().equals("reply_evaluate")) {
                    holder.typeText.setText("评论了我的评价");
                } else if (model.getType().equals("reply_reply")) {
                    holder.typeText.setText("回复了我的回复");
                } else if (model.getType().equals("reply_topic")) {
                    holder.typeText.setText("回复了我的主题");
                } else if (model.getType().equals("reply_post")) {
                    holder.typeText.setText("回复了我的回帖");
                }
                holder.timeText.setText(DateTimeUtils.formatTime(model.getUpdateTime()));
                if (model.is_new()) {
                    holder.newMark.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the mark's space, so row layout does not
                    // shift.
                    holder.newMark.setVisibility(View.INVISIBLE);
                }
                // A click marks the reply read, both on the bound model and on replies at the same
                // position. It then redraws and recounts the badge.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mark the clicked reply as read and refresh the unread badge
                        model.setIs_new(false);
                        MessageReplyFragment.this.replies.get(position).setIs_new(false);
                        notifyDataSetChanged();
                        updateUnreadCount();
                    }
                });
            }
            return v;
        }

        public void setItems(List<MyMessageDetailModel> items) {
            this.items = items;
        }

        /**
         * Counts unread items. The badge shows the count when any exist and is hidden otherwise.
         */
        public void updateUnreadCount() {
            boolean haveUnread = false;
            int unread = 0;
            int i = 0;
            while (true) {
                if (i < this.items.size()) {
                    if (this.items.get(i).is_new()) {
                        unread++;
                        haveUnread = true;
                    }
                    i = i + 1;
                } else if (haveUnread) {
                    MessageReplyFragment.this.unreadText.setText(NumberFormatUtils.formatCount(unread));
                    MessageReplyFragment.this.unreadText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    MessageReplyFragment.this.unreadText.setVisibility(View.GONE);
                    return;
                }
            }
        }
    }

    class ReplyViewHolder {
        SimpleDraweeView avatar;
        TextView contentText;
        TextView newMark;
        TextView timeText;
        TextView titleText;
        TextView typeText;

        ReplyViewHolder() {
        }
    }
}
