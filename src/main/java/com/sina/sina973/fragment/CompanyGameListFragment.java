/*
 * Shows a paged, pull-to-refresh list of one developer's games; the title and developer id come
 * from the launching intent. requestGames sends a GET request with the developer id, filter, sort,
 * count, max id and page. onTaskFinished merges each reply into the games list, advances page and
 * sets the loading-state view. Order status for the loaded games is fetched after each refresh
 * when a user is logged in, and again on user add, change or removal and on a payment result.
 * Listeners are registered in onCreateView and removed in onDestroyView, and the sort preference
 * is set to heat on create and on destroy.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sina973.fragment.GameListAdapter;
import c.f.a.a.order.GameOrderApi;
import app.event.pay.PayResultEvent;

import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.GameComGameListActivity;
import com.sina.sina973.bussiness.promotion.SortDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.CompanyGameListRequestModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyGameListFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback, UserAddedListener,
		UserInfoChangedListener, UserListener {
	private ViewGroup container;
	LoadingStateView statusView;
	PullToRefreshListView pullList;
	/**
	 * Proxy for pull events; onTaskFinished uses it to update the shown refresh time after a
	 * first-page network reply.
	 */
	private PullEventProxy<ListView> pullListener;
	private ListView listView;
	GameListAdapter adapter;
	private ImageView backButton;
	private TextView titleView;
	private TextView sortButton;

	// 页码 page
	int page = 1;
	/**
	 * Sent as max_id; within this class only resetPaging assigns it, setting it back to empty.
	 */
	private String maxId = "";
	/**
	 * Page size sent with each request and also used as the page length for the local db query.
	 */
	private int count = ApiConstants.pageSize;

	private String title = "";
	private String developerId = "";
	private String filter = "";
	/**
	 * Defaults to heat and is package-private; requestGames sends whatever value it holds at call
	 * time.
	 */
	String sort = "heat";
	/**
	 * Filled in place by onTaskFinished (cleared on a page 1 reply, appended otherwise) and handed
	 * to the adapter in initListView and refreshGames.
	 */
	private List<MaoZhuaGameDetailModel> games = new ArrayList<MaoZhuaGameDetailModel>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finishWithTransition();
				break;
			case R.id.error:
				// A retry only re-requests when nothing is loaded yet, and it resets the status
				// view to state 0 first.
				if (games.size() <= 0) {
					statusView.setState(0);
					requestGames(false);
				}
				break;
			case R.id.more_comment:
				showSortDialog();
				break;
		}
	}

	private void showSortDialog() {
		SortDialog dialog = new SortDialog(getActivity(), new ListPickerSelectListener(this));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These extras are set by start(). A missing developer_id leaves developerId null, and the
		// db file name then contains the text null.
		title = getActivity().getIntent().getStringExtra("title");
		developerId = getActivity().getIntent().getStringExtra("developer_id");
		PreferenceUtils.put(RunningEnvironment.getInstance().getApplication(), "sort", "sort", "heat");
		// The first page is requested here, before onCreateView builds the list and status views.
		requestGames(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Listeners and the EventBus subscription are added only when a view is built, which pairs
		// them with the removal in onDestroyView.
		if (shouldCreateView()) {
			mView = inflater.inflate(R.layout.fragment_game_com_game_list, container, false);
			initViews(mView);
			RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
			RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
			RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
			EventBus.getDefault().register(this);
		}
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PreferenceUtils.put(RunningEnvironment.getInstance().getApplication(), "sort", "sort",
				"heat");
		if (adapter != null) {
			// The adapter is released only when the fragment itself is destroyed, not when its
			// view is torn down.
			adapter.release();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(UserInfoChangedListener.class, this);
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPaySuccess(PayResultEvent resultEvent) {
		reloadStatus();
	}

	@Override
	public void onUserAdded(String mark, PlatformType accountType, UserItem info) {
		reloadStatus();
	}

	@Override
	public void onUserInfoChanged(String mark) {
		reloadStatus();
	}

	@Override
	public void onUserRemoved(UserItem info) {
		reloadStatus();
	}

	private void reloadStatus() {
		// Nothing is fetched before the adapter exists or while the list is empty; otherwise
		// status is re-fetched for every loaded game.
		if (adapter != null && games != null && !games.isEmpty()) {
			loadEvaluateStatus(games);
		}
	}

	private void finishWithTransition() {
		getActivity().finish();
		// The transition is set right after finish so that the closing activity uses these
		// animations.
		getActivity().overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
	}

	private void initStatusView(View view) {
		container = (ViewGroup) view.findViewById(R.id.lyiRecentList);
		statusView = new LoadingStateView(getActivity());
		// The status view is attached to the list container, and this fragment is passed to it as
		// its click listener.
		statusView.attachTo(container, this);
		statusView.setTitle(R.string.list_no_data);
		if (games.size() <= 0) {
			statusView.setState(0);
		}
	}

	private void initHeader(View view) {
		backButton = (ImageView) view.findViewById(R.id.iv_back);
		titleView = (TextView) view.findViewById(R.id.tv_head_title);
		sortButton = (TextView) view.findViewById(R.id.more_comment);
		backButton.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		titleView.setText(title);
	}

	private void initViews(View view) {
		initHeader(view);
		initStatusView(view);
		initListView(view);
	}

	/**
	 * Launches the host activity with the title and developer_id extras that onCreate reads back.
	 */
	public static void start(Activity activity, String title, String developerId) {
		Intent intent = new Intent(activity, GameComGameListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("developer_id", developerId);
		activity.startActivity(intent);
	}

	private void loadEvaluateStatus(List<MaoZhuaGameDetailModel> data) {

		List<String> absIds = new ArrayList<String>();
		int len = data.size();
		for (int i = 0; i < len; i++) {
			// Abs ids are collected in list order; the callback also receives the same data list.
			absIds.add(data.get(i).getAbsId());
		}
		GameOrderApi.sendCheckOrder(absIds, new OrderStatusCallback4(this, data), true);
	}

	void requestGames(boolean isLoadMore) {
		String baseUrl = ApiConstants.maozhuarV3ApiUrl;
		CompanyGameListRequestModel requestModel = new CompanyGameListRequestModel(baseUrl, "app/game/developerGameList");
		requestModel.setDeveloper_id(developerId);
		requestModel.setFilter(filter);
		requestModel.setSort(sort);
		requestModel.setCount(count);
		requestModel.setMax_id(maxId);
		requestModel.setPage(page);
		HttpRequestConfig config = new HttpRequestConfig();
		config.setHttpType(HttpTypeEnum.get);
		// Cached data may be read, and the response is written to the cache without forcing a
		// refresh. The reply is parsed as one ClassfiyModel object.
		config.setReadCache(true);
		config.setForceRefresh(false);
		config.setWriteCache(true);
		config.setReturnDataType(ReturnDataClassTypeEnum.object);
		config.setReturnClass(ClassfiyModel.class);
		GameListCallback callback = new GameListCallback(this);
		// isLoadMore and the current page go to the dispatcher together with the request, this
		// fragment and a GameListCallback.
		RequestDispatcher.dispatchRequest(isLoadMore, page, requestModel, config, this, callback);
	}

	private void initListView(View view) {
		pullList = (PullToRefreshListView) view.findViewById(R.id.lsvRecentList);
		// Mode BOTH allows pulling from both the top and the bottom of the list.
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setOnRefreshListener(new PullRefreshListener9(this));
		pullListener = new PullEventProxy<ListView>(pullList.getLoadingLayoutProxy());
		pullList.setOnPullEventListener(pullListener);
		listView = pullList.getRefreshableView();
		adapter = new GameListAdapter(getActivity());
		adapter.setGames(games);
		listView.setAdapter(adapter);
	}

	@Override
	public void onTaskFinished(TaskModel taskModel) {
		// Replies that arrive after the fragment is detached or its activity is finishing are
		// dropped without touching any views.
		if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		TaskTypeEnum taskType = taskModel.getReturnInfo().getTaskType();
		// isRun is read before the try so the finally block can use it even if parsing throws.
		boolean isRun = taskModel.isTaskRun();
		try {

			// A null return model is treated as an empty result. The finally block stops the
			// refresh indicator and sets the state.
			ClassfiyModel classfiyModel = (ClassfiyModel) taskModel.getReturnModel();
			List<MaoZhuaGameDetailModel> gameDetailModel = classfiyModel != null ? classfiyModel.getList() : null;
			if (gameDetailModel != null && gameDetailModel.size() > 0) {
				// firstResult is true when the reply's page is not behind the fragment's page.
				// Example: after page 1 loads, page is 2. A reply for page 2 is appended and page
				// becomes 3. A second reply for page 1 clears and refills the list but leaves page
				// at 2.
				boolean firstResult = taskModel.getPage() >= page;
				if (taskModel.getPage() == 1) {
					games.clear();
					// The refresh time is updated only when the first page comes from the network.
					if (taskType == TaskTypeEnum.getNet) {
						pullListener.updateRefreshTime();
					}
				}
				if (taskModel.getPage() == 1 || firstResult) {
					games.addAll(gameDetailModel);
				}
				refreshGames();
				if (firstResult) {
					page++;
				}
				statusView.setState(2);
			} else if (page != 1) {
				ToastHelper ToastHelper = new ToastHelper(getActivity());
				ToastHelper.setText3("没有更多数据了");
				ToastHelper.show();
			}
		} finally {
			// The refresh indicator is stopped on every path, including when parsing throws.
			pullList.onRefreshComplete();
			if (!isRun) {
				// When the task was not run, an auto-refresh task posts RefreshRunnable11 through
				// a new Handler. Otherwise an empty list gets state 3 for a 200 result and state 1
				// for any other result.
				if (taskModel.getIsAuToRefresh()) {
					new Handler().post(new RefreshRunnable11(this));
				} else {
					if (games.size() <= 0) {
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

	private void refreshGames() {
		adapter.setGames(games);
		adapter.notifyDataSetChanged();
		// Order status is requested only for a logged-in user.
		if (UserManager.getInstance().isLogin()) {
			loadEvaluateStatus(games);
		}
	}

	/**
	 * Returns to the first page, so the next page 1 reply clears the list and counts as
	 * firstResult.
	 */
	final void resetPaging() {
		page = 1;
		maxId = "";
	}

	protected void clearDbCache() {
		// Clears only this developer's db file, whose name comes from getDbFileName.
		Db4oDatabase localDatabase = new Db4oDatabase(getDbFileName());
		localDatabase.clear();
	}

	/**
	 * Reads one page of stored games (the current page and count) from this developer's db file.
	 * The predicate accepts every record, and DbGamesCallback is passed to the query. The database
	 * is closed even if the query throws.
	 */
	final List<MaoZhuaGameDetailModel> loadGamesFromDb() {
		List<MaoZhuaGameDetailModel> local = new ArrayList<MaoZhuaGameDetailModel>();
		Db4oDatabase localDatabase = new Db4oDatabase(getDbFileName());
		localDatabase.open();
		List<MaoZhuaGameDetailModel> localGames;
		try {
			localGames = localDatabase.query(page, count, new Predicate<MaoZhuaGameDetailModel>() {
				@Override
				public boolean match(MaoZhuaGameDetailModel game) {
					return true;
				}
			}, new DbGamesCallback(this));
		} finally {
			localDatabase.close();
		}
		local.addAll(localGames);
		return local;
	}

	void saveGamesToDb(final List<MaoZhuaGameDetailModel> games) {
		Db4oDatabase localDatabase = new Db4oDatabase(getDbFileName());
		localDatabase.open();
		try {
			for (final MaoZhuaGameDetailModel game : games) {
				// Null entries are skipped. Each remaining game replaces a stored record with an
				// equal abs id, or is saved as new.
				if (game == null) continue;
				localDatabase.saveOrUpdate(game, new Predicate<MaoZhuaGameDetailModel>() {
					@Override
					public boolean match(MaoZhuaGameDetailModel candidate) {
						String id2 = candidate.getAbsId();
						if (game.getAbsId().equals(id2)) {
							return true;
						}
						return false;
					}
				}, MaoZhuaGameDetailModel.class.getName());
			}
		} finally {
			localDatabase.close();
		}
	}

	private String getDbFileName() {
		// There is one file per developer id; for example, id 42 gives company_game_list_42.db4o.
		return "company_game_list_" + developerId + ".db4o";
	}
}
