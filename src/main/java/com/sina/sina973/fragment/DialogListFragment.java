/*
 * Shows a paged list of replies in one conversation inside a dialog-style activity. The
 * conversation is identified by the topicId, authorId and parentId extras that start puts on the
 * launching intent. onCreate reads those extras and, while the list is empty, sends the first
 * request. requestData sends the current page and maxId through RequestDispatcher with this
 * fragment as callback. onTaskResult appends results to items, advances page and switches the
 * LoadingStateView between its states; pull-down resets paging and pull-up asks for the next page.
 * DialogAdapter draws each EvaluateItemModel with its author, an optional reply target and the
 * elapsed time.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.http.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.DialogListActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.DialogListRequestModel;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the request callback (TaskCallback) and as the click handler for the close button and
 * the loading view's error view.
 */
public class DialogListFragment extends BaseFragment2 implements TaskCallback,View.OnClickListener {
    private LoadingStateView loadingLayout;
    private ViewGroup loadingContainer;
    /**
     * Next page to request, starting at 1. A page-1 result replaces items, and the counter
     * advances only after a non-empty result.
     */
    private int page = 1;
    private String topicId;
    private String authorId;
    private String parentId;
    /**
     * Sent as max_id with each request; it is reset to empty only in resetPaging.
     */
    private String maxId = "";
    private int pageSize = 10;
    private ListView refreshableListView;
    private DialogAdapter adapter;
    /**
     * Backing list for the adapter. After the first non-empty result, the adapter holds this same
     * list object, so clearing or adding here changes what it draws.
     */
    private List<EvaluateItemModel> items = new ArrayList<EvaluateItemModel>();
    private PullEventProxy<ListView> pullEventListener;
    PullToRefreshListView listView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before loadIfEmpty, because requestData sends topicId, authorId
        // and parentId.
        readIntentArgs();
        // The first request is sent from onCreate, but onTaskResult uses listView and
        // loadingLayout, which only onCreateView sets through initViews.
        loadIfEmpty();
    }

    private void readIntentArgs() {
        Intent intent = getActivity().getIntent();
        if (intent != null){
            topicId = intent.getStringExtra("topicId");
            authorId= intent.getStringExtra("authorId");
            parentId= intent.getStringExtra("parentId");
        }
    }

    private void loadIfEmpty() {
        if (items.size() <= 0) {
            requestData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needInflateView is false, the existing mView is returned and initViews is not run
        // again.
        if (!needInflateView()) {
            return this.mView;
        }
        mView = inflater.inflate(R.layout.dialog_list_fragment, container, false);
        initViews(mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View v) {
        initLoading(v);
        initBackButton(v);
        initList(v);
    }

    private void closeDialog(){
        // finish comes before overridePendingTransition, so the dialog exit animation pair applies
        // to closing this activity.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.dialog_exit_anim, R.anim.dialog_exit_out_anim);
    }

    /**
     * Puts the three ids under the same keys that readIntentArgs reads back.
     */
    public static void start(Activity context, String topicId,String authorId,String parentId) {
        Intent intent = new Intent(context, DialogListActivity.class);
        intent.putExtra("topicId",topicId);
        intent.putExtra("authorId", authorId);
        intent.putExtra("parentId", parentId);
        context.startActivity(intent);
    }

    private void initLoading(View v) {
        this.loadingContainer = (ViewGroup) v.findViewById(R.id.loading_container);
        this.loadingLayout = new LoadingStateView(getActivity());
        // The fragment is handed to attachTo as listener; onClick handles the error view's id
        // R.id.error.
        loadingLayout.attachTo(loadingContainer, this);
        // State 0 is shown only while nothing has loaded. onTaskResult later sets 2 after handling
        // a result, and, with the list still empty, 3 for a 200 result or 1 otherwise.
        if (items.size() <= 0) {
            loadingLayout.setState(0);
        }
    }

    private void initBackButton(View v) {
        ImageView closeBtn = (ImageView) v.findViewById(R.id.forumdetail_close_button);
        closeBtn.setOnClickListener(this);

        TextView topic = (TextView) v.findViewById(R.id.forum_topic);
    }

    private void initList(View v) {
        this.listView = (PullToRefreshListView) v.findViewById(R.id.forumdetail_listview);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Paging is reset first, so requestData asks for page 1 with an empty maxId and
                // the result replaces the list.
                resetPaging();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                requestData();
            }
        });
        // PullEventProxy wraps the header and footer loading layouts. onTaskResult calls
        // markRefreshed on it after a network result for page 1.
        pullEventListener = new PullEventProxy<ListView>(listView.getLoadingLayoutProxy());
        listView.setOnPullEventListener(pullEventListener);
        refreshableListView = listView.getRefreshableView();
        adapter = new DialogAdapter();
        refreshableListView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.error) {
            // Retrying applies only while the list is empty: state 0 is shown again before the
            // request is sent.
            if (items.size() <= 0) {
                this.loadingLayout.setState(0);
                requestData();
            }
        } else if (id == R.id.forumdetail_close_button) {
            closeDialog();
        }

    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        // Results that arrive after the fragment is detached or its activity is gone or finishing
        // are dropped before any view is touched.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TaskTypeEnum taskTypeEnum = taskModel.getReturnInfo().getTaskType();
        boolean taskIsRun = taskModel.isTaskRun();
        try {
            // requestData asks for a list of EvaluateItemModel, which is why this cast is
            // unchecked.
            List<EvaluateItemModel> models = (List<EvaluateItemModel>) taskModel.getReturnModel();
            if (models != null && models.size() > 0) {
                // A result for page 1 replaces the old items. For example, after two loaded pages
                // page is 3; pull-down resets it to 1, the result clears and refills items, and
                // page becomes 2.
                if (taskModel.getPage() == 1) {
                    items.clear();
                    // Only network results mark the pull header as refreshed; results of other
                    // task types do not.
                    if (taskTypeEnum == TaskTypeEnum.getNet) {
                        pullEventListener.markRefreshed();
                    }
                }
                items.addAll(models);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // page advances only when data came back, so after an empty page the next pull-up
                // asks for the same page again.
                page++;
                // The footer stays visible while pages return data and is hidden after an empty
                // page.
                this.listView.setHideFooterView(false);
            } else {
                this.listView.setHideFooterView(true);
            }
            loadingLayout.setState(2);
        } catch (Throwable e) {
            throw e;
        } finally {

            // Because this is inside finally, the pull indicator is stopped for every result that
            // passes the detach check.
            this.listView.onRefreshComplete();
            // The empty or error state is chosen only once the task is no longer running and was
            // not an auto-refresh. With no items, a result of 200 means an empty list (state 3)
            // and anything else an error (state 1). An auto-refresh instead posts a
            // RefreshRunnable3 to a Handler on the current thread's looper.
            if (!taskIsRun) {
                if (!taskModel.getIsAuToRefresh()) {
                    if (items.size() <= 0) {
                        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                            loadingLayout.setState(3);
                        } else {
                            loadingLayout.setState(1);
                        }
                    }
                } else {
                    new Handler().post(new RefreshRunnable3(this));
                }

            }
        }

    }

    final void resetPaging() {
        page = 1;
        maxId = "";
    }

    /**
     * Builds a GET request that must use the network, with both cache options off, expecting a
     * list of EvaluateItemModel. The count sent is ApiConstants.pageSizeLarge.
     */
    final void requestData() {
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setRequestNeedNet(true);
        config.setRequestPersistentCache(false);
        config.setRequestFalseCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(EvaluateItemModel.class);
        DialogListRequestModel requestModel = new DialogListRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsReplyDialogPath);
        requestModel.setAbsId(topicId);
        requestModel.setUserId1(authorId);
        requestModel.setUserId2(parentId);
        requestModel.setPage(page);
        requestModel.setCount(ApiConstants.pageSizeLarge);
        requestModel.setMax_id(maxId);
        // The current page goes to the dispatcher, with this fragment as the TaskCallback that
        // receives the result.
        RequestDispatcher.dispatchRequest(true, page, requestModel, config, this, null);
    }

    /**
     * setItems keeps a reference to the list it is given, not a copy; fragment is the outer
     * instance.
     */
    class DialogAdapter extends BaseAdapter{
        List<EvaluateItemModel> items = new ArrayList<EvaluateItemModel>();
        final DialogListFragment fragment = DialogListFragment.this;

        private DialogAdapter() {
        }

        public void setItems(List<EvaluateItemModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            int count = items.size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list; getView then skips binding item data.
            if (items.size() > 0) {
                return items.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EvaluateItemModel curItem = (EvaluateItemModel) getItem(position);
            DialogViewHolder holder = null;
            View rowView = convertView;
            // Rows are reused. A new row is inflated and its views cached in a DialogViewHolder
            // stored as the tag; a recycled row reads the holder back.
            if (rowView == null) {
                holder = new DialogViewHolder();
                rowView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_item, null);
                holder.container = rowView.findViewById(R.id.item_container);
                holder.avatar = (ColorSimpleDraweeView) rowView.findViewById(R.id.item_avatar);
                holder.anchorName = (TextView) rowView.findViewById(R.id.anchor_name);
                holder.parentPrefix = (TextView) rowView.findViewById(R.id.parent_prefix);
                holder.parentName = (TextView) rowView.findViewById(R.id.parent_name);
                holder.content = (TextView) rowView.findViewById(R.id.item_content);
                holder.replyButton=(TextView) rowView.findViewById(R.id.reply_button);
                holder.timeText = (TextView) rowView.findViewById(R.id.item_time);
                holder.authIcon=(ColorSimpleDraweeView)rowView.findViewById(R.id.anchor_auth_icon);
                holder.parentAuthIcon=(ColorSimpleDraweeView)rowView.findViewById(R.id.parent_auth_icon);
                rowView.setTag(holder);
            } else {
                holder = (DialogViewHolder) rowView.getTag();
            }
            if (curItem != null) {
                // Visibility is set in both branches, so a reused row does not keep the auth icon
                // of an earlier item.
                if (curItem.getAnchor().getAuthIcon()!=null && !TextUtils.isEmpty(curItem.getAnchor().getAuthIcon())) {
                    holder.authIcon.loadImage(curItem.getAnchor().getAuthIcon(), holder.authIcon, false);
                    holder.authIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.authIcon.setVisibility(View.GONE);
                }
                holder.container.setVisibility(View.VISIBLE);
                final EvaluateItemAnchorModel anchor = curItem.getAnchor();
                String avatorUrl = anchor.getAbsImage();
                if (!TextUtils.isEmpty(avatorUrl)) {
                    holder.avatar.loadImage(avatorUrl, holder.avatar, false);
                } else {
                    holder.avatar.setImageURI((Uri) null);
                }
                // The avatar gets an AnchorNameClickListener only when the author is not the
                // current user; otherwise its old listener is removed. The name is given one in
                // either case.
                if (!UserManager.getInstance().isMe(anchor.getAbsId())) {
                    holder.avatar.setOnClickListener(new AnchorNameClickListener(this, anchor));
                } else {
                    holder.avatar.setOnClickListener(null);
                }
                holder.anchorName.setText(anchor.getAbstitle());
                holder.anchorName.setOnClickListener(new AnchorNameClickListener(this, anchor));
                // The reply-target views are hidden first, because the row may be recycled. They
                // are shown again only for a parent whose title is non-empty and differs from the
                // author's; for example, someone replying to themselves shows no target.
                holder.parentAuthIcon.setVisibility(View.GONE);
                holder.parentPrefix.setVisibility(View.GONE);
                holder.parentName.setVisibility(View.GONE);
                final EvaluateItemAnchorModel parentAnchor = curItem.getParent();
                if (parentAnchor != null && !TextUtils.isEmpty(parentAnchor.getAbstitle()) && !parentAnchor.getAbstitle().equals(anchor.getAbstitle())) {
                    if (parentAnchor.getAuthIcon() != null && !TextUtils.isEmpty(parentAnchor.getAuthIcon())) {
                        holder.parentAuthIcon.loadImage(parentAnchor.getAuthIcon(), holder.parentAuthIcon, false);
                        holder.parentAuthIcon.setVisibility(View.VISIBLE);
                    }
                    holder.parentPrefix.setVisibility(View.VISIBLE);
                    holder.parentName.setVisibility(View.VISIBLE);
                    holder.parentName.setOnClickListener(new AnchorNameClickListener(this, parentAnchor));
                    holder.parentName.setText(parentAnchor.getAbstitle());
                }
                holder.content.setText(curItem.getAbstitle());
                // formatTimeSince turns the update time into elapsed-time text.
                holder.timeText.setText( DateTimeUtils.formatTimeSince(curItem.getUpdateTime()));
                holder.replyButton.setOnClickListener(new ReplyClickListener(this, curItem));
            }
            // These listeners are attached even when curItem is null.
            holder.authIcon.setOnClickListener(new CertificationIntroClickListener(this));
            holder.parentAuthIcon.setOnClickListener(new CertificationIntroClickListener(this));
            return rowView;
        }

        class DialogViewHolder{
            View container;
            ColorSimpleDraweeView avatar;
            TextView anchorName;
            TextView parentPrefix;
            TextView parentName;
            TextView content;
            TextView replyButton;
            TextView timeText;
            ColorSimpleDraweeView authIcon;
            ColorSimpleDraweeView parentAuthIcon;
        }
    }
}
