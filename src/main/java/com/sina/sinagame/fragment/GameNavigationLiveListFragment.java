/*
 * Shows a paged, pull-to-refresh list of live and recorded videos. The list can be narrowed to one
 * game through gameId, and tapping a row opens the video player. onCreate starts loadPage when
 * liveList is empty, even before any view exists. loadPage works out the page from the list size
 * and sends the request with this fragment as its callback. resultCallBack replaces or extends
 * liveList, and refreshList passes it to LiveListAdapter and updates the state view. liveList is
 * the one list shared by the request callbacks, the adapter and the click handler, because the
 * adapter holds the same reference rather than a copy.
 */
package com.sina.sinagame.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.overlay.utils.NetUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.custom.view.OnPullEventListenerTimer;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.LiveListModel;
import com.sina.sinagame.R;
import com.sina.sinagame.activity.StateViewHelper;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.GameNavigationLiveListRequestModel;
import com.sina.sinagame.constants.AppConstants;
import com.sina.sinagame.util.AssetUtils;
import com.sina.sinagame.video.Anchor;
import com.sina.sinagame.video.EnhancedVideoContent;
import com.sina.sinagame.video.EnhancedVideoScheduler;
import com.sina.sinagame.video.SinaGameVideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部分类页面的视频列表页面
 */
public class GameNavigationLiveListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, RequestCallback {

	protected ListView listView;
	protected PullToRefreshListView refreshListView;
	private RelativeLayout mainLayout;
	/**
	 * Shows the loading, empty or failed state over mainLayout. It forwards clicks on its retry
	 * view to onClick.
	 */
	protected StateViewHelper noDataView;
	private LiveListAdapter adapter;
	protected int pageNumber = 1;
	private OnPullEventListenerTimer<ListView> pullEventListener;
	
	/**
	 * Read when a request is built and when a row holder is created. When it is non-null, the rows
	 * hide their subtitles and use a compact layout.
	 */
	public String gameId ;

	/**
	 * Survives view recreation, so a returning view is filled from the same list without
	 * reloading. Items are appended page by page, and only a page-1 response clears them.
	 */
	protected List<LiveListModel> liveList = new ArrayList<LiveListModel>();
	
	EnhancedVideoScheduler videoScheduler;
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before the view is inflated, so the first loadPage call can start while
		// refreshListView is still null; loadPage checks for that.
		initState();
		loadIfEmpty();
		initEvents();
		videoScheduler = new EnhancedVideoScheduler(getActivity());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept in mView and reused, so initViews and its listener setup run
		// only once per fragment instance rather than on every view recreation.
		if (isViewNull()) {
			mView = inflater.inflate(
					R.layout.gamenavigation_live_list_fragment, container,
					false);
			initViews(mView);

		}
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

	public void onDetach() {
		super.onDetach();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	public void onStart() {
		super.onStart();
		
		// Logs one analytics event each time the fragment becomes visible, not only on first
		// creation.
		AnalyticsHelper.onEvent(getActivity().getApplicationContext(),
				AppConstants.LIVE_LIST_PAGE_EVENT, null, null);

	}

	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.error:
			// Retry only reloads when nothing is on screen. Otherwise the existing rows stay and
			// the click is ignored.
			if (liveList.size() <= 0) {
				noDataView.showState(0);
				loadPage(false);
			}
			break;
		
		}
		
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void initViews(View view) {
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.live_item_list);
		// Pull-to-refresh goes through RefreshListener. That class receives this fragment and is
		// expected to call back into loadPage.
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		pullEventListener = new OnPullEventListenerTimer<ListView>(
				refreshListView.getLoadingLayoutProxy());
		refreshListView.setOnPullEventListener(pullEventListener);

		listView = refreshListView.getRefreshableView();

		adapter = new LiveListAdapter(getActivity());
		// The adapter gets the same list object that resultCallBack later changes, so
		// notifyDataSetChanged alone is enough to show new items.
		adapter.setData(liveList);
		listView.setAdapter(adapter);

		mainLayout = (RelativeLayout) view
				.findViewById(R.id.live_item_main_layout);
		noDataView = new StateViewHelper(getActivity());
		// Registers this fragment as the click listener, which is how the retry click reaches
		// onClick with R.id.error.
		noDataView.attach(mainLayout, this);
		noDataView.setEmptyText(R.string.nodatea_default);
		noDataView.setEmptyImage(R.drawable.nodata_baituo);

		// Shows state 0 only when there is no cached data. A recreated view with items already
		// loaded skips straight to the list.
		if (liveList.size() <= 0) {
			noDataView.showState(0);
		}

		listView.setOnItemClickListener(this);
	}

	/**
	 * Hook called once for each newly created row holder, after the default layout rules are
	 * applied. Subclasses can override it to adjust the row views; it does nothing here.
	 */
	protected void onHolderCreated(ViewHolder holder, View view) {
		
	}

	
	/**
	 * 播放视频
	 * @param title
	 * @param name
	 * @param tvid
	 * @param statKey
	 * @param statValue
	 * @param votemodel
	 */
	protected void playVideo(String title,String name, String tvid, String statKey,
			String statValue,Anchor votemodel) {
		// When offline, the user is warned with a long toast, but the player is still started
		// below.
		if (!NetUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "请连接网络进行收看", Toast.LENGTH_LONG)
					.show();
		}
		
		EnhancedVideoContent vmodel = new EnhancedVideoContent();
		vmodel.addStatistics(statKey, statValue);
		vmodel.setTitle(title);
		vmodel.setTvid(tvid);
		// The host is set only for a non-empty name. A null or empty nickname leaves the content's
		// host as it was constructed.
		if (name != null && name.length() > 0) {
			vmodel.setHost(name);
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// SINGLE_TOP with CLEAR_TOP brings back an existing player activity already in the task
		// instead of stacking a second one; it then receives the new extras.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The player reads the content and the anchor from the extras under these two keys.
		bundle.putParcelable("videocontent", vmodel);
		bundle.putParcelable("anchor", votemodel);
		intent.putExtras(bundle);
		intent.setClass(getActivity(), SinaGameVideoActivity.class);
		getActivity().startActivity(intent);
	}

	protected void initState() {
		
	}

	/** 若页面中没有数据，自动开启异步任务加载数据 */
	private void loadIfEmpty() {
		if (liveList.size() <= 0) {
			loadPage(false);
		}
	}

	protected  void loadPage(boolean isRefresh) {
		// The next page is derived from how many items are already held. For example, if PAGE_SIZE
		// were 10 and 20 items were loaded, page = 20/10 + 1 = 3. A refresh always restarts at
		// page 1.
		int page = (liveList.size()/ApiConstants.PAGE_SIZE)+1;
		if(isRefresh){
			page =1;
		}
		// A remainder means the last page came back short, so there is nothing more to fetch. A
		// pull from the end then just ends the spinner without sending a request. The null check
		// covers loads started from onCreate before the view exists.
		if (refreshListView != null
				&& liveList.size() % ApiConstants.PAGE_SIZE > 0
				&& refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			refreshListView.onRefreshComplete();
			return;
		}
		
		String maxid= "";
		// Later pages send the tvid of the last held item as max_id so the server continues after
		// it. Page 1 sends an empty max_id.
		if(page>1){
			if(liveList.size()>0){
				maxid= liveList.get(liveList.size()-1).getTvid();
			}
		}
		String listType = ApiConstants.LIST_TYPE;
		String module = ApiConstants.MODULE;
		GameNavigationLiveListRequestModel requestModel = new GameNavigationLiveListRequestModel(
				listType, module);
		requestModel.setAction("videoList");
		requestModel.setCount(ApiConstants.PAGE_SIZE);
		requestModel.setMax_id(maxid);
		requestModel.setPage(page);
		requestModel.setGameid(gameId);

		// The response is cached for CACHE_TIME and not retried. The result comes back through
		// resultCallBack with this page number on the TaskModel.
		GiftRequestProcessor.sendRequest(true, page, requestModel,
				new RequestBuilder().setHttpType(HttpTypeEnum.get)
						.setCacheEnabled(true).setRetryEnabled(false)
						.setEncryptEnabled(false)
						.setCacheTime(ApiConstants.CACHE_TIME)
						.setReturnDataClassType(ReturnDataClassTypeEnum.list)
						.setReturnClass(LiveListModel.class), this,
				null);
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		// Drops late responses that arrive after the fragment has left its activity or while the
		// activity is finishing, so no views are touched then.
		if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		
		TaskTypeEnum type = taskModel.getReturnInfo().getTaskType();
		boolean isTaskRun = taskModel.isTaskRun();
		try {
			if (taskModel.getReturnModel() != null) {
				List<LiveListModel> models = (List<LiveListModel>) taskModel.getReturnModel();
				if (models != null) {
					// Page 1 replaces the list instead of appending to it. Only a network
					// response, not a cached one, updates the "last refreshed" time shown on the
					// pull header.
					if (taskModel.getPage() == 1) {
						liveList.clear();
						if (type == TaskTypeEnum.getNet) {
							pullEventListener.flushLastRefreshTime();
						}
					}
					// Must run before addAll so the flag is set on the new items themselves.
					markFirstBigItem(models);
					liveList.addAll(models);

					refreshList();

					// An empty batch leaves the state view as refreshList set it, so the empty or
					// failed states below can still take over.
					if (models.size() > 0) {
						noDataView.showState(2);
					}
				}
			}
		} finally {
			// Runs even when the response is null or the cast fails, so the pull spinner always
			// stops.
			refreshListView.onRefreshComplete();
			// The state is only settled once the task has finished. A task still running, for
			// example after serving cached data first, is expected to call back again.
			if (!isTaskRun) {
				// An automatic refresh is posted to the handler rather than run inline, so the
				// next load starts after this callback returns.
				if (taskModel.getIsAuToRefresh()) {
					Handler handler = new Handler();
					handler.post(new AutoRefreshTask(this));
				} else if (liveList.size() <= 0) {
					// Result "200" with no items means the server answered but had nothing, so the
					// empty state is shown. Any other result shows the load-failed state.
					if (String.valueOf(200).equalsIgnoreCase(
							taskModel.getResult())) { // 服务器成功返回，但当前界面无数据
						noDataView.showState(3); // 无数据
					} else { // 服务器错误
						noDataView.showState(1); // 加载数据失败！
					}
				}
			}
		}
	}
	
	/**
	 * Flags only the first item in this batch whose showtype is 1, then stops. Each loaded page
	 * can therefore carry one flagged item, and a batch with no type-1 item flags none.
	 */
	private void markFirstBigItem(List<LiveListModel> models){
		int length = models.size();
		for(int i = 0 ; i < length ;i ++){
			LiveListModel model = models.get(i);
			if(model.getShowtype() == 1){
				model.setFirst(true);
				return;
			}
		}
	}

	protected void refreshList() {
		adapter.setData(liveList);
		adapter.notifyDataSetChanged();

		if (liveList.size() <= 0) {
			noDataView.showState(3); // 无数据
		} else {
			noDataView.showState(2);
			// 加载成功
		}
		// Hides the "load more" footer when the count is not a whole multiple of
		// DEFAULT_PAGE_SIZE, meaning the last page came back short.
		refreshListView.setHideFooterView((liveList.size() % AppConstants.DEFAULT_PAGE_SIZE) > 0);
	}

	private void initEvents() {

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped item is looked up by id, not by position. The adapter returns its own
		// position as the id, so the id indexes liveList directly.
		LiveListModel anchorModel = liveList.get((int)id);
		// The anchor may be null. The nickname is then passed as null, which playVideo ignores,
		// and Anchor.from receives null.
		playVideo(anchorModel.getTitle(), anchorModel.getAnchor() != null ? anchorModel
				.getAnchor().getNickname() : null, anchorModel.getTvid(), "列表视频", "列表视频",Anchor.from(anchorModel
						.getAnchor()));
	}

	

	/**
	 * Adapter that renders each item in one shared row layout, showing either its big part or its
	 * small part.
	 */
	class LiveListAdapter extends BaseAdapter {

		Context context;
		List<LiveListModel> items;

		public LiveListAdapter(Context context) {
			this.context = context;
		}

		public void setData(List<LiveListModel> models) {
			this.items = models;
		}

		@Override
		public int getCount() {
			// Reports zero rows until setData has been called with a non-null list.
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
			LiveListModel model = items.get(position);
			ViewHolder viewHolder = null;
			// Recycled rows reuse the holder stored in their tag. Because of that, the gameId
			// layout rules applied in createHolder only reach rows inflated after gameId was set.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.gamenavigation_live_list_item, null);
				viewHolder = createHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Showtype 0 uses the big layout and 1 the small one. Any other value leaves both
			// layouts' visibility as the recycled row last had it.
			int viewType = model.getShowtype();
			if(viewType == 0){
				viewHolder.bigLayout.setVisibility(View.VISIBLE);
				viewHolder.smallLayout.setVisibility(View.GONE);
				bindBigItem(model,viewHolder);
			}else if(viewType == 1){
				viewHolder.bigLayout.setVisibility(View.GONE);
				viewHolder.smallLayout.setVisibility(View.VISIBLE);
				bindSmallItem(model,viewHolder);
			}

			return convertView;
		}

		private ViewHolder createHolder(View view) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.bigLayout = (RelativeLayout) view
					.findViewById(R.id.live_list_item_big);
			viewHolder.smallLayout = (RelativeLayout) view
					.findViewById(R.id.live_list_item_small);
			
			viewHolder.image = (ImageView) view
					.findViewById(R.id.live_list_item_image);
			viewHolder.title = (TextView) view
					.findViewById(R.id.live_list_item_title);
			viewHolder.subtitle = (TextView) view
					.findViewById(R.id.live_list_item_subtitle);
			viewHolder.count = (TextView) view
					.findViewById(R.id.live_list_item_count);
			viewHolder.videoLength = (TextView) view
					.findViewById(R.id.live_list_item_video_length);
			viewHolder.cornerImage = (TextView) view
					.findViewById(R.id.live_list_corner_image);
			viewHolder.updateTime = (TextView) view
					.findViewById(R.id.live_list_item_update_time);
			
			viewHolder.bigImage = (SimpleDraweeView) view
					.findViewById(R.id.live_list_item_image_big);
			viewHolder.bigTitle = (TextView) view
					.findViewById(R.id.live_list_item_title_big);
			viewHolder.bigSubtitle = (TextView) view
					.findViewById(R.id.live_list_item_subtitle_big);
			viewHolder.bigCount = (TextView) view
					.findViewById(R.id.live_list_item_count_big);
			viewHolder.bigVideoLength = (TextView) view
					.findViewById(R.id.live_list_item_video_length_big);
			viewHolder.bigCornerImage = (TextView) view
					.findViewById(R.id.live_list_corner_image_big);
			
			// With a gameId set, the subtitles are hidden. bigCount is then moved under the big
			// title with a 5 px bottom margin, and bigVideoLength is placed 25 px to the right of
			// bigCount.
			if(gameId != null){
				viewHolder.subtitle.setVisibility(View.GONE);
				viewHolder.bigSubtitle.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp1.addRule(RelativeLayout.BELOW, R.id.live_list_item_title_big);
				lp1.addRule(RelativeLayout.ALIGN_LEFT,R.id.live_list_item_title_big);
				lp1.setMargins(0, 0, 0, 5);
				viewHolder.bigCount.setLayoutParams(lp1);
				
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp2.addRule(RelativeLayout.RIGHT_OF, R.id.live_list_item_count_big);
				lp2.addRule(RelativeLayout.ALIGN_TOP,R.id.live_list_item_count_big);
				lp2.setMargins(25, 0, 0, 0);
				viewHolder.bigVideoLength.setLayoutParams(lp2);
			}else{
				viewHolder.subtitle.setVisibility(View.VISIBLE);
				viewHolder.bigSubtitle.setVisibility(View.VISIBLE);
			}

			
			onHolderCreated(viewHolder, view);
			return viewHolder;
		}

		private void bindBigItem(LiveListModel model, ViewHolder viewHolder) {

			// The image URL is parsed straight into a Uri for the drawee view to load.
			String uri = model.getImage();
			viewHolder.bigImage.setImageURI(Uri.parse(uri));

			// The nickname and title are only written when present, so a recycled row can keep
			// text from the item it showed before.
			if (model.getAnchor() != null) {
				viewHolder.bigTitle.setText(model.getAnchor()
						.getNickname());
			}
			String cornerText;
			int cornercolor;
			Drawable videoDrawable;
			int textTotalColor;
			// Live items get the live corner label, the live colours and the red live icon, and
			// hide the duration. Recorded items get the record label, the blue colours and the eye
			// icon.
			if (model.isIslive()) {
				cornerText = getResources().getString(
						R.string.anchor_list_item_live);
				cornercolor = getResources().getColor(
						R.color.live_corner_color); // 标签底色
				videoDrawable = getResources().getDrawable(
						R.drawable.list_live_onlieicon_red);
				textTotalColor = getResources().getColor(
						R.color.live_big_text_total_color);
				viewHolder.bigVideoLength.setVisibility(View.GONE);
			} else {
				textTotalColor = getResources().getColor(R.color.video_big_text_blue_color);
				cornercolor = getResources().getColor(
						R.color.video_big_text_blue_color); // 标签底色
				cornerText = getResources().getString(
						R.string.anchor_list_item_record);
				videoDrawable = getResources().getDrawable(
						R.drawable.list_live_eyes_iconblue);

				long l = model.getVideoLength();
				// The length is treated as seconds and turned into milliseconds for
				// formatDuration. For example, 90 becomes 90000, and a value of 0 or less hides
				// the duration.
				l = l * 1000;
				if (l > 0) {
					String time = AssetUtils.formatDuration(l, true);
					viewHolder.bigVideoLength.setVisibility(View.VISIBLE);
					viewHolder.bigVideoLength.setText(time);
				} else {
					viewHolder.bigVideoLength.setVisibility(View.GONE);
				}
			}
			if(model.getTitle() != null){
				viewHolder.bigSubtitle.setText(model.getTitle());
			}
			viewHolder.bigCornerImage.setText(cornerText);
			// setCompoundDrawables draws using the drawable's bounds, so the bounds are set to the
			// drawable's minimum size first; without that the icon would not appear.
			videoDrawable.setBounds(0, 0, videoDrawable.getMinimumWidth(),
					videoDrawable.getMinimumHeight());
			viewHolder.bigCount.setCompoundDrawables(videoDrawable, null, null,
					null);
			viewHolder.bigCount.setTextColor(textTotalColor);
			viewHolder.bigCornerImage.setBackgroundColor(cornercolor);

			int viewCount = model.getViewCount();
			// A negative view count is shown as 0.
			viewCount = viewCount < 0 ? 0 : viewCount;
			viewHolder.bigCount.setText(String.valueOf(viewCount));
		}

		private void bindSmallItem(LiveListModel model, ViewHolder viewHolder) {
			String uri = model.getImage();
			viewHolder.image.setImageURI(Uri.parse(uri));

			if (model.getAnchor() != null) {
				viewHolder.title.setText(model.getAnchor()
						.getNickname());
			}
			// With a gameId, the small subtitle stays hidden. Otherwise it is shown, with the item
			// title written only when non-null.
			if(gameId != null){
				viewHolder.subtitle.setVisibility(View.GONE);
			}else{
				if(model.getTitle() != null) {
					viewHolder.subtitle.setText(model.getTitle());
				}
				viewHolder.subtitle.setVisibility(View.VISIBLE);
			}
			
			
			
			String cornerText;
			int cornercolor;
			Drawable videoDrawable;
			if (model.isIslive()) {
				cornerText = getResources().getString(
						R.string.anchor_list_item_live);
				cornercolor = getResources().getColor(
						R.color.live_corner_color); // 标签底色
				viewHolder.videoLength.setVisibility(View.GONE);
				videoDrawable = getResources().getDrawable(
						R.drawable.list_live_onlieicon);
			} else {
				cornercolor = getResources().getColor(
						R.color.video_big_text_blue_color); // 标签底色
				cornerText = getResources().getString(
						R.string.anchor_list_item_record);
				// The duration is hidden first and made visible only for a positive length, so a
				// recycled row never keeps a stale duration.
				viewHolder.videoLength.setVisibility(View.GONE);
				long l = model.getVideoLength();
				l = l * 1000;
				if (l > 0) {
					String time = AssetUtils.formatDuration(l, true);
					viewHolder.videoLength.setVisibility(View.VISIBLE);
					viewHolder.videoLength.setText(time);
				}
				videoDrawable = getResources().getDrawable(
						R.drawable.list_live_eyes_icon);
				
				// The update time is set only for recorded items that have one. Live rows and
				// items without a time keep whatever text the row last held.
				if(model.getUpdatetime() != null){
					long updateMillis = AssetUtils.parseTime(model.getUpdatetime());
					String timee = AssetUtils.formatUpdateTime(updateMillis);
					viewHolder.updateTime.setText(timee);
				}
			}
			 videoDrawable
			 .setBounds(0, 0, videoDrawable
			 .getMinimumWidth(),
			 videoDrawable.getMinimumHeight());
			 viewHolder.count.setCompoundDrawables(videoDrawable, null,
			 null,
			 null);

			viewHolder.cornerImage.setBackgroundColor(cornercolor);
			viewHolder.cornerImage.setText(cornerText);

			int viewCount = model.getViewCount();
			viewCount = viewCount < 0 ? 0 : viewCount;
			viewHolder.count.setText(String.valueOf(viewCount));
		}

	}

	/**
	 * Holds the views of both row variants, looked up once per inflated row. getView toggles
	 * bigLayout and smallLayout, and the bind methods fill the matching half.
	 */
	class ViewHolder {
		ImageView image;
		TextView title;
		TextView subtitle;
		TextView count;
		TextView videoLength;
		TextView cornerImage;
		TextView updateTime;
		
		SimpleDraweeView bigImage;
		TextView bigTitle;
		TextView bigSubtitle;
		TextView bigCount;
		TextView bigVideoLength;
		TextView bigCornerImage;
		
		RelativeLayout bigLayout;
		RelativeLayout smallLayout;
	}

	/**
	 * Names the two row variants. getView picks between them by the integer showtype (0 for big, 1
	 * for small) rather than by these constants.
	 */
	enum ViewType{
		TYPE_BIG,
		TYPE_SMALL;
	}
}
