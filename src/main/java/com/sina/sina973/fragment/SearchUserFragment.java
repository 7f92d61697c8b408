/*
 * Fragment that searches users by keyword and shows paged results in a pull-to-refresh list.
 * search() and the refresh listener call loadData, which sends a GET request for the current page.
 * onTaskFinished then fills the shared items list, advances page, switches between the list and
 * the empty view, reports the total to the count listener and, when logged in, asks for the follow
 * state of the loaded users. SearchUserAdapter renders straight from items, and
 * AttentionTaskListener flips an item's follow flag after a successful follow request. The UI
 * listeners registered in onCreate are removed in onDestroy.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.shadow.ShadowRectangle;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.requestmodel.GameListRequestModel;
import com.sina.sina973.returnmodel.SearchUserListItemAppModel;
import com.sina.sina973.returnmodel.SearchUserListItemModel;
import com.sina.sina973.returnmodel.SearchUserListModel;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;

public class SearchUserFragment extends BaseFragment2 implements View.OnClickListener,
        TaskCallback, UserAddedListener, UserListener {
    /**
     * Keyword sent with each request. It is read from the "search_name" argument in onCreate and
     * replaced by search().
     */
    private String searchName;
    PullToRefreshListView refreshListView;
    protected LoadingStateView statusView;
    private RelativeLayout loadingLayout;
    private ListView listView;
    private PullEventProxy<ListView> pullEventListener;
    SearchUserAdapter adapter;
    private View emptyView;
    private TextView emptyText;
    /**
     * Must be set before the first response arrives, because onTaskFinished calls it without a
     * null check.
     */
    private SearchUserCountListener countListener;
    /**
     * Shared by the adapter, requestAttentionStatus and onTaskFinished, so every change must be
     * followed by refreshAdapter to keep the list view consistent.
     */
    ArrayList<SearchUserListItemModel> items = new ArrayList<SearchUserListItemModel>();
    /**
     * Next page to request. loadData(true) resets it to 1, and it grows by one after each response
     * that brings items.
     */
    private int page = 1;//默认是1

    public void setCountListener(SearchUserCountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Only valid after initViews has created the adapter; search() checks for null before calling
     * this.
     */
    final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the absIds of all loaded items with commas: for ids 7, 9 and 12 it builds "7,9,12".
     * The index check leaves the trailing comma off the last id.
     */
    private void requestAttentionStatus() {
        String userIds = "";
        for (int i = 0; i < items.size(); i++) {
            if (i < items.size() - 1) {
                userIds += (items.get(i).getAbsId() + ",");
            } else {
                userIds += items.get(i).getAbsId();
            }
        }
        UserStateProcess.requestUserState(userIds,
                new AttentionStateCallback(this));
    }

    /**
     * Needs mView to be inflated already, since every view is looked up in it.
     */
    private void initViews() {
        refreshListView = (PullToRefreshListView) mView.findViewById(R.id.forum_listview);
        // BOTH enables refreshing by pulling down and loading by pulling up, and both go to
        // PullRefreshListener.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        // The proxy wraps the list's loading layout and is reset each time results are shown.
        pullEventListener = new PullEventProxy<ListView>(refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(pullEventListener);
        listView = refreshListView.getRefreshableView();
        adapter = new SearchUserAdapter(getActivity());
        listView.setAdapter(adapter);
        statusView = new LoadingStateView(getActivity());
        loadingLayout = (RelativeLayout) mView.findViewById(R.id.user_loading_layout);
        statusView.attachTo(loadingLayout, this);
        // State 0 is set only when nothing has been loaded yet; onTaskFinished sets state 2 once a
        // response arrives.
        if (items.size() <= 0) {
            statusView.setState(0);
        }
        emptyView = mView.findViewById(R.id.no_search_result_news);
        emptyText = (TextView) mView.findViewById(R.id.no_search_result_news_txt);
    }

    /**
     * A null or empty keyword is ignored and the current results stay. Otherwise the old results
     * are cleared at once, so the list never shows stale rows, and page 1 is loaded.
     */
    public void search(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            this.searchName = keyword;
            items.clear();
            // search may run before onCreateView, when there is no adapter yet.
            if (adapter != null) {
                refreshAdapter();
            }
            loadData(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back_icon:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for both user events; onDestroy removes both, so the fragment is not called
        // after it is destroyed.
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        // Requires arguments to be set when the fragment is created.
        searchName = getArguments().getString("search_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When BaseFragment2 says no new view is needed, the existing mView and its list state are
        // returned unchanged.
        if (!needCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_search_user, container, false);
        initViews();
        return mView;
    }

    @Override
    public void onDestroy() {
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        super.onDestroy();
    }

    @Override
    public void onUserAdded(String userId, PlatformType platformType, UserItem userInfo) {
        // Any user being added re-queries the follow state of every loaded item.
        requestAttentionStatus();
    }

    @Override
    public void onUserRemoved(UserItem userInfo) {

    }

    /**
     * 获取最新的数据
     */
    final void loadData(boolean showLoading) {
        // Example: search("abc") calls loadData(true), so page 1 is requested. A response with
        // items moves page to 2, and a later loadData(false) requests page 2.
        if (showLoading) {
            page = 1;//这个地方有点隐含的嫌疑       如果真传一个true进来的话,就默认会更新到第一页
        }
        HttpRequestConfig task = new HttpRequestConfig();
        task.setHttpType(HttpTypeEnum.get);
        // Asynchronous GET with caching and no retry; the response body is parsed into a
        // SearchUserListModel.
        task.setCacheEnabled(true);
        task.setSyncEnabled(false);
        task.setRetryEnabled(false);
        task.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        task.setReturnModelClass(SearchUserListModel.class);
        String baseUrl = ApiConstants.BBS_URL;
        GameListRequestModel dataSource = new GameListRequestModel(baseUrl,
                "app/search/searchUser");
        dataSource.setCount(ApiConstants.pageSize);
        dataSource.setPage(page);
        // With no keyword, the request is sent without one.
        if (!TextUtils.isEmpty(searchName)) {
            dataSource.setKeyword(searchName);
        }
        // showLoading and page are passed on so the dispatcher knows whether this is a first-page
        // load.
        RequestDispatcher.dispatchRequest(showLoading, page, dataSource, task, this, null);
    }

    @Override
    public void onTaskFinished(final TaskModel task) {
        // Results that arrive after the fragment is detached or the activity is finishing are
        // dropped, because the views and resources below may no longer be usable.
        if (SearchUserFragment.this.isDetached() || getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }

        // Read once; both the empty view and the auto refresh below depend on it being false.
        boolean isTaskRun = task.isTaskRun();

        if (task.getReturnModel() != null) {

            SearchUserListModel model = (SearchUserListModel) task.getReturnModel();

            // Page 1 replaces the list instead of appending, so a new search or a pull-down does
            // not mix with the old rows.
            if (page == 1) {
                items.clear();
            }
            ArrayList<SearchUserListItemModel> tempList = model.getList();
            // page advances only when the response has items, so an empty page is requested again
            // next time. The footer is hidden to show that there is nothing more to load.
            if (tempList != null && tempList.size() > 0) {
                items.addAll(tempList);
                page++;
                refreshListView.setHideFooterView(false);
            } else {
                refreshListView.setHideFooterView(true);
            }
            countListener.onCountChanged(model.getCount());
        }

        // The empty view is shown only when nothing is loaded and the task is no longer running.
        // The keyword is formatted into the resource text, and the count is reset to zero.
        if (items.size() <= 0 && !isTaskRun) {//有结果的时候就不走这个分枝了
            items.clear();
            emptyView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            String txt = String.format(getResources().getString(R.string.no_search_result_format),
                    searchName);//默认模式下显示的文案 没有搜到对应的信息
            emptyText.setText(txt);
            countListener.onCountChanged(0);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            pullEventListener.reset();
        }
        // Follow states are fetched after every response, because new rows arrive without reliable
        // follow flags.
        if (UserManager.getInstance().isLogin()) {
            requestAttentionStatus();
        }
        refreshAdapter();
        statusView.setState(2);
        refreshListView.onRefreshComplete();
        // The auto refresh is posted to the main looper, so it runs after this callback has
        // returned and the refresh has been marked complete.
        if (!isTaskRun && task.getIsAuToRefresh()) {
            new Handler(Looper.getMainLooper())
                    .post(new AutoRefreshRunnable(this));
        }
    }

    /**
     * Reads the outer items list directly, so it always reflects the latest loaded data; item ids
     * are just positions.
     */
    class SearchUserAdapter extends BaseAdapter {
        final SearchUserFragment fragment = SearchUserFragment.this;
        Context context;

        public SearchUserAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SearchUserListItemModel item = items.get(position);
            SearchUserViewHolder holder = null;
            // Rows are recycled: a new row is inflated once and its child views are cached in the
            // tag, while a reused row takes its holder from the tag.
            if (convertView == null) {
                holder = new SearchUserViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_search_user, parent, false);
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.user_avatar_img);
                holder.title = (TextView) convertView.findViewById(R.id.user_nickname_txt);
                holder.introduction = (TextView) convertView.findViewById(R.id.user_introduction_txt);
                holder.appImage = (ColorSimpleDraweeView) convertView.findViewById(R.id.app_image_img);
                holder.appTitle = (TextView) convertView.findViewById(R.id.app_title_txt);
                holder.attentionButton = (ShadowRectangle) convertView.findViewById(R.id.attention_rectangle);
                holder.appLayout = convertView.findViewById(R.id.app_layout);
                holder.authIcon = (ColorSimpleDraweeView) convertView.findViewById(R.id.auth_icon);
                holder.authName = (TextView) convertView.findViewById(R.id.auth_name);
                convertView.setTag(holder);
            } else {
                holder = (SearchUserViewHolder) convertView.getTag();
            }
            // Both branches set visibility, so a recycled row that showed a badge loses it when
            // the new item has no auth icon.
            if (item.getAuthIcon() != null && !TextUtils.isEmpty(item.getAuthIcon())) {
                holder.authIcon.setVisibility(View.VISIBLE);
                holder.authName.setVisibility(View.VISIBLE);
                holder.authIcon.loadImage(item.getAuthIcon(),holder.authIcon,false);
                holder.authName.setText(item.getAuthName());
            }else{
                holder.authIcon.setVisibility(View.GONE);
                holder.authName.setVisibility(View.GONE);
            }
            // The listeners are rebuilt on every bind, so they always refer to the item now in
            // this row.
            holder.authIcon.setOnClickListener(new AuthIconClickListener(this));
            holder.authName.setOnClickListener(new AuthNameClickListener(this));
            if (item.getAbsImage() != null)
                holder.avatar.setImageURI(Uri.parse(item.getAbsImage()));
            if (item.getAbstitle() != null)
                holder.title.setText(item.getAbstitle());
            holder.introduction.setText(item.getIntroduction());
            SearchUserListItemAppModel appModel = item.getApp();
            // The app strip is shown only when the item has an app with a non-empty id; otherwise
            // it is hidden so a recycled row's app strip does not remain.
            if (appModel != null) {
                if (TextUtils.isEmpty(appModel.getAbsId())) {
                    holder.appLayout.setVisibility(View.GONE);
                } else {
                    holder.appLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(appModel.getAbsImage()))
                        holder.appImage.loadImage(appModel.getAbsImage(), holder.appImage, false);
                    holder.appTitle.setText(appModel.getAbstitle());
                    holder.appLayout.setOnClickListener(new AppLayoutClickListener(this, appModel));
                }
            } else {
                holder.appLayout.setVisibility(View.GONE);
            }
            // The button may be absent from the layout, in which case the row gets no follow
            // control.
            if (holder.attentionButton != null) {
                // Followed users get the filled colour and check icon with mark 0, others get the
                // light style with mark 1. AttentionTaskListener later reads mark to decide what
                // the new state is.
                if (item.isAttention()) {
                    int color = Color.parseColor("#ff6652");
                    holder.attentionButton.setShadowColor(color);
                    holder.attentionButton.setFillColor(color);
                    holder.attentionButton.setBorderColor(color);
                    holder.attentionButton.setIconResource(R.drawable.check_attention);
                    holder.attentionButton.setShadowAlpha(0.4f);
                    holder.attentionButton.invalidate();
                    item.setMark(0);
                } else {
                    int color = Color.parseColor("#f3f3f3");
                    holder.attentionButton.setShadowColor(color);
                    holder.attentionButton.setFillColor(color);
                    holder.attentionButton.setBorderColor(color);
                    holder.attentionButton.setIconResource(R.drawable.icon_attention);
                    holder.attentionButton.setShadowAlpha(0f);
                    holder.attentionButton.invalidate();
                    item.setMark(1);
                }
                holder.attentionButton.setOnClickListener(new AttentionClickListener(this, item));
            }

            convertView.setOnClickListener(new UserItemClickListener(this, item));

            return convertView;
        }

    }

    class SearchUserViewHolder {
        SimpleDraweeView avatar;
        TextView title;
        TextView introduction;
        TextView authName;
        ColorSimpleDraweeView authIcon, appImage;
        TextView appTitle;
        ShadowRectangle attentionButton;
        View appLayout;
    }

    /**
     * Callback for a follow or unfollow request on one item. Only a result of "200" changes
     * anything; any other result leaves the item and the list as they were.
     */
    class AttentionTaskListener implements TaskCallback { //关注或取消关注 用户回调

        SearchUserListItemModel item;

        public AttentionTaskListener(SearchUserListItemModel item) {
            this.item = item;
        }

        @Override
        public void onTaskFinished(final TaskModel task) {

            if (SearchUserFragment.this.isDetached() || getActivity() == null
                    || getActivity().isFinishing()) {
                return;
            }
            if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                // With mark 0 the item becomes unfollowed, with mark 1 it becomes followed, each
                // with its own toast. Any other mark shows no toast and still clears the flag.
                boolean attention = false;
                if (item.getMark() == 0) {
                    ToastHelper helper = new ToastHelper(getActivity());
                    helper.setText3("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
                    helper.show();
                } else if (item.getMark() == 1) {
                    ToastHelper helper = new ToastHelper(getActivity());
                    helper.setText3("\u5173\u6ce8\u6210\u529f");
                    helper.show();
                    attention = true;
                }
                item.setIsAttention(attention);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Callback through which the fragment reports the number of matching users, with 0 when
     * nothing is found.
     */
    public interface SearchUserCountListener extends SearchBaseFragment.SearchBaseCountListener {
        void onCountChanged(int count);
    }
}
