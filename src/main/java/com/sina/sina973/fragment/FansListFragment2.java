/*
 * Shows either the fans or the follows list of a user in a pull-to-refresh list, chosen by intent
 * extras. requestFansList sends a paged GET through RequestDispatcher, with this fragment as
 * TaskCallback and a FansListCacheHandler. onTaskFinished merges the results into fansList,
 * advances page and maxId, requests follow states for all loaded users and updates the loading
 * view. Rows can also be read from and written to a db4o file for each user and list kind, through
 * loadCachedFans and saveToDb. page and maxId carry over between calls, so resetPaging has to run
 * before a fresh first-page load.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.db4o.query.Predicate;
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
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.requestmodel.MyFansListRequestModel;
import com.sina.sina973.returnmodel.FansListReturnModel;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.ViewHelper2;

import app.feature.adapter.list.user.FansListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝/关注列表
 */
public class FansListFragment2 extends BaseFragment2 implements View.OnClickListener, TaskCallback {

	private View backButton = null;
	private View titleBar = null;
	private ViewGroup headerLayout = null;
	private ViewGroup loadingContainer = null;
	private LoadingStateView loadingView = null;
	/**
	 * Package-private because other classes of this package use it, such as the posted runnable
	 * and the refresh listener.
	 */
	PullToRefreshListView refreshList = null;
	private PullEventProxy<ListView> pullEventListener = null;

	private ListView listView = null;
	private FansListAdapter adapter = null;
	/**
	 * Rows accumulated across pages. A page-1 response clears it before adding, and later pages
	 * append to it.
	 */
	List<MyFansListModel> fansList = new ArrayList<MyFansListModel>();
	/**
	 * Next page to request. It starts at 1 and goes up by one after each non-empty response.
	 */
	private int page = 1;
	/**
	 * absId of the last row of the latest non-empty response, sent as max_id with the next
	 * request. It is reset to "" for the first page.
	 */
	private String maxId = "";
	private int count = ApiConstants.pageSize;
	/**
	 * Defaults to the logged-in user's guid when the fragment is built. onCreate replaces it with
	 * a non-empty "userid" extra.
	 */
	private String userId = UserManager.getInstance().getCurrentGuid();

	/**
	 * True shows the fans list and false the follows list. It selects the API path, the db4o file
	 * name and the title text.
	 */
	private boolean isFanList = true;
	
	/**
	 * Returns paging to the start, so the next response with page 1 replaces fansList instead of
	 * appending to it.
	 */
	final void resetPaging() {
		page = 1;
		maxId = "";
	}
	
	private void closeActivity() {
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private void refreshAdapter() {
		adapter.setData(fansList);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Reads one page of cached rows, using the current page and count, from this list's db4o file.
	 * Every stored row matches, and FansComparator sets the order. The database is closed in
	 * finally even if the query throws, and the rows are copied into a new ArrayList.
	 */
	final List<MyFansListModel> loadCachedFans() {
		List<MyFansListModel> result = new  ArrayList<MyFansListModel>();
		Db4oDatabase db = new Db4oDatabase(dbFileName());
		db.open();
		List<MyFansListModel> cached;
		try {
			cached = db.query(page, count, new Predicate<MyFansListModel>() {
				@Override
				public boolean match(MyFansListModel candidate) {
					return true;
				}
			}, new FansComparator(this));
		} finally {
			db.close();
		}
		result.addAll(cached);
		return result;
	}
	
	/**
	 * Keeps a separate file for each user and list kind. For example, userId "42" gives
	 * "42_user_fans_list.db4o" for fans and "42_user_follows_list.db4o" for follows.
	 */
	private String dbFileName() {
		if (isFanList) {
			return userId + "_user_fans_list.db4o";
		} else {
			return userId + "_user_follows_list.db4o";
		}
	}
	
	/**
	 * Joins the absIds of all loaded rows with commas and no trailing comma, so ids a, b, c give
	 * "a,b,c". It then requests their user states with FansStateCallback. An empty fansList sends
	 * an empty string.
	 */
	private void queryFollowStates() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i< fansList.size(); i++) {
			if (i < fansList.size() - 1) {
				sb.append(fansList.get(i).getAbsId() + ",");
			} else {
				sb.append(fansList.get(i).getAbsId());
			}
		}
		UserStateProcess.requestUserState(sb.toString(), new FansStateCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.layout_left:
			closeActivity();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras decide whose list and which kind is shown. A null or empty "userid" keeps the
		// logged-in user's guid, and a missing "isFanFragment" means the fans list.
		String oldUserId = getActivity().getIntent().getStringExtra("userid");
		isFanList = getActivity().getIntent().getBooleanExtra("isFanFragment", true);// 判断是否是粉丝界面
		if(oldUserId!=null&&!oldUserId.equals("")){
			userId = oldUserId;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When shouldCreateView returns false, the existing mView is returned and initViews is not
		// run again.
		if (shouldCreateView()) {
			mView = inflater.inflate(R.layout.activity_myfans_list, container, false);
			initViews(mView);
			return mView;
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no rows loaded yet, it sets loading state 0 and requests the current page with auto
		// refresh off. Otherwise it puts the list into its refreshing state.
		if (fansList.size() <= 0) {
			loadingView.setState(0);
			requestFansList(false);
		} else {
			refreshList.setRefreshing();
		}
	}

	/**
	 * Deletes the whole db4o file for the current user and list kind.
	 */
	protected void clearCache() {
		Db4oDatabase db = new Db4oDatabase(dbFileName());
		db.deleteDatabase();
	}
	
	/**
	 * Redraws with the current rows, and switches the loading view to state 3 only when no rows
	 * are loaded.
	 */
	public void showEmptyState() {
		refreshAdapter();
		if (fansList.size() <= 0) {
			loadingView.setState(3);
		}
	}
	
	/**
	 * Writes each non-null row to this list's db4o file with saveOrUpdate, passing a predicate
	 * that matches stored rows with the same absId. The database is closed in finally.
	 */
	void saveToDb(List<MyFansListModel> data) {
		Db4oDatabase db = new Db4oDatabase(dbFileName());
		db.open();
		try {
			for (final MyFansListModel item : data) {
				if (item == null) {
					continue;
				}
				db.saveOrUpdate(item, new Predicate<MyFansListModel>() {
					@Override
					public boolean match(MyFansListModel candidate) {
						String id = candidate.getAbsId();
						if (item.getAbsId().equals(id)) {
							return true;
						}
						return false;
					}
				}, MyFansListModel.class.getName());
			}
		} finally {
			db.close();
		}
	}
	
	/**
	 * Page, count, maxId and userId are read when this is called, so the paging fields must
	 * already hold the wanted values. isAuToRefresh and page are passed on to RequestDispatcher.
	 */
	void requestFansList(boolean isAuToRefresh) {
		String urlPathString = ApiConstants.maozhuarV3ApiUrl;
		String urlApiPath = "";
		if ( isFanList ){
			urlApiPath = "app/user/UserFansList";// 粉丝的接口
		}else{
			urlApiPath = ApiConstants.userFollowListPath;//关注的接口
		}
		MyFansListRequestModel request = new MyFansListRequestModel(urlPathString,
				urlApiPath);
		request.setPage(page);
		request.setCount(count);
		request.setMax_id(maxId);
		request.setUserid(userId);

		// Configures a GET that may use the cache and saves to it without being cache-only, with
		// the body parsed as a FansListReturnModel object.
		HttpRequestConfig config = new HttpRequestConfig();
		config.setHttpType(HttpTypeEnum.get);
		config.setUseCache(true);
		config.setCacheOnly(false);
		config.setSaveCache(true);
		config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		config.setReturnModelClass(FansListReturnModel.class);
		
		FansListCacheHandler callback = new FansListCacheHandler(this);
		RequestDispatcher.dispatchRequest(isAuToRefresh, page, request, config, this, callback);
	}
	
	private void initViews(View fragmentView) {
		initTitleBar(fragmentView);
		initLoadingView(fragmentView);
		initRefreshList(fragmentView);
		
		// The login notice in this layout is always hidden on this screen.
		RelativeLayout layoutLoginNotice = (RelativeLayout) fragmentView.findViewById(R.id.layout_login_notice);
		layoutLoginNotice.setVisibility(View.GONE);
	}
	
	private void initRefreshList(View fragmentView) {
		refreshList = (PullToRefreshListView) fragmentView.findViewById(R.id.listview_fans);
		
		// Both pull-down and pull-up are enabled, and FansRefreshListener receives the refresh
		// events.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		refreshList.setOnRefreshListener(new FansRefreshListener(this));
		// The proxy wraps the list's loading layouts. onTaskFinished calls refreshUpdatedLabel on
		// it after a page-1 network result.
		pullEventListener = new PullEventProxy<ListView>(refreshList.getLoadingLayoutProxy());
		refreshList.setOnPullEventListener(pullEventListener);
		
		listView = refreshList.getRefreshableView();
		
		adapter = new FansListAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	private void initLoadingView(View fragmentView) {
		loadingContainer = (ViewGroup) fragmentView.findViewById(R.id.layout_loading_container);
		loadingView = new LoadingStateView(getActivity());
		loadingView.attachTo(loadingContainer, this);
		loadingView.setTitle(R.string.fans_default_empty_text);
		// When the view is built with no rows, the loading view starts in state 3. onResume then
		// sets state 0 before the first request.
		if (fansList.size() <= 0) {
			loadingView.setState(3);
		}
	}
	
	@Override
	public void onTaskFinished(final TaskModel model) {
		// Results that arrive after the fragment is detached, or while its activity is null or
		// finishing, are dropped before any view or toast is touched.
		if (this.isDetached() || (this.getActivity() == null) || this.getActivity().isFinishing()) {{
			return;
		}}
		
		// Both are read before the try block because the finally block needs them.
		final TaskTypeEnum taskType = model.getReturnInfo().getTaskType();
		final boolean isTaskRun = model.isTaskRun();
		try {
			FansListReturnModel returnModel = (FansListReturnModel) model.getReturnModel();
			List<MyFansListModel> responseFans = returnModel.getList();
			if ((responseFans != null) && (responseFans.size() > 0)) {
				// A page-1 response replaces the rows. Only a page-1 result whose task type is
				// getNet also updates the pull label's last-updated text.
				if (model.getPage() == 1) {
					fansList.clear();
					if (taskType == TaskTypeEnum.getNet) {
						pullEventListener.refreshUpdatedLabel();
					}
				}
				fansList.addAll(responseFans);
				
				queryFollowStates();
				
				// Example: for page 1 with a 20-row response whose last absId is "x", maxId
				// becomes "x" and page becomes 2 for the next request.
				if( (responseFans!=null) && (responseFans.size()>0) ) {
					maxId = responseFans.get(responseFans.size()-1).getAbsId();
					page++;
				}
				
				loadingView.setState(2);
			} else {
				// An empty response after the first page shows the no-more-data toast. An empty
				// first page shows nothing here and is handled in finally.
				if (page != 1) {
					ToastHelper toast = new ToastHelper(getActivity());
					toast.setMessage("没有更多数据了");
					toast.show();
				}
			}
		} finally {
			// Stops the pull indicator even if reading the response throws.
			refreshList.onRefreshComplete();
			// Runs only when isTaskRun is false. For a non-auto-refresh request with no rows, the
			// loading view goes to state 3 on a "200" result and to state 1 otherwise. For an auto
			// refresh, ShowFansListRunnable is posted on a Handler of the calling thread's looper.
			if (!isTaskRun) {
				if (!model.getIsAuToRefresh()) {
					if (fansList.size() <= 0) {
						if (String.valueOf(200).equalsIgnoreCase(model.getResult())) {
							loadingView.setState(3);
						} else {
							loadingView.setState(1);
						}
					}
				} else {
					new Handler().post(new ShowFansListRunnable(this));
				}
			}
		}
	}
	
	private void initTitleBar(View fragmentView) {
		titleBar = fragmentView.findViewById(R.id.view_titlebar);
		
		ViewHelper2.setBackgroundResource2(titleBar, R.color.white);// 把背景色修改为白色
		ViewHelper2.setIconResource(titleBar, R.drawable.bg_close);// 把叉叉的图片自定义
		ViewHelper2.setTitleColor(titleBar, getResources().getColor(R.color.color_text_default));
		
		// The title follows the list kind: "TA的粉丝" for fans and "TA的关注" for follows.
		if( isFanList ){
			ViewHelper2.setTitleText(titleBar, "TA的粉丝");
		}else{
			ViewHelper2.setTitleText(titleBar, "TA的关注");
		}
		
		backButton = fragmentView.findViewById(R.id.layout_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		ViewHelper2.addContentView(getActivity(), titleBar, R.layout.custom_title_view);
		

		headerLayout = (ViewGroup) fragmentView.findViewById(R.id.layout_content);
		// The content header is hidden, so the list takes the screen below the title bar.
		headerLayout.setVisibility(View.GONE);
	}

}
