/*
 * Builds and drives a video channel screen: a pull-to-refresh two-column grid of live items, with
 * a header holding a focus carousel, a recommend grid and one large live item. A full load
 * (requestKanList) returns a KanInnerData whose focus, recommend and living lists replace the
 * fragment's lists. A paged load (requestLivingList) returns a plain LivingItem list that is
 * appended. Both requests report to resultCallBack, which rebuilds the header and grid through
 * refreshFocusHeader, refreshHeaderView and refreshLivingView. Click handlers log analytics and
 * open the player, a web page or a news detail screen. Db4o helpers store and read the same item
 * kinds, tagged by KanItemType and sorted by descending priority.
 */
package com.sina.sinagame.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.overlay.utils.NetUtils;
import com.android.overlay.utils.StringUtils;
import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.custom.view.CircleArraowView;
import com.sina.custom.view.ConvertListToGridAdapter;
import com.sina.custom.view.OnPullEventListenerTimer;
import com.sina.custom.viewpagerindicator.IconPageIndicator;
import com.sina.custom.viewpagerindicator.IconPagerAdapter;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.NewsListModel;
import com.sina.sinagame.R;
import com.sina.sinagame.activity.AttentionAnchorListActivity;
import com.sina.sinagame.activity.NewsDetailActivity;
import com.sina.sinagame.activity.StateViewHelper;
import com.sina.sina973.activity.WebBrowserActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sinagame.util.AssetUtils;
import com.sina.sinagame.util.ImageSizeUtils;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.KanRequestModel;
import com.sina.sinagame.requestmodel.LiveListRequestModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.video.Anchor;
import com.sina.sinagame.video.EnhancedVideoContent;
import com.sina.sinagame.video.FocusItem;
import com.sina.sinagame.video.KanInnerData;
import com.sina.sinagame.video.KanItem;
import com.sina.sinagame.video.KanItemType;
import com.sina.sinagame.video.LivingItem;
import com.sina.sinagame.video.RecomendItem;
import com.sina.sinagame.video.SinaGameVideoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 看频道
 */
public final class KanHomeDefaultFragment extends BaseFragment implements OnClickListener, RequestCallback {

	/**
	 * Layout inflated once by onCreateView; every id that findViews looks up on the root must
	 * exist in it.
	 */
	protected int getLayoutId() {
		return R.layout.kan_home_fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: loadInitialData sends the first request here, before onCreateView has
		// inflated anything, so pullToRefreshList is still null; requestKanList checks for that
		// null before using it.
		setupViews();
		setupData();
		loadInitialData();
	}

	/**
	 * Empty hook; onCreate runs it before setupData and before the first request.
	 */
	protected void setupViews() {
		
	}
	
	protected void setupData() {
		
	}
	
	/**
	 * Runs in Mode.BOTH; the refresh listener uses the current mode to choose between a full
	 * reload and a next-page load.
	 */
	protected PullToRefreshListView pullToRefreshList;
	/**
	 * Its last-refresh time is flushed by resultCallBack after each result that carries data.
	 */
	protected OnPullEventListenerTimer<ListView> pullEventListener;
	protected ListView listView;
	protected View headerView;
	protected ViewPager focusViewPager;
	/**
	 * Holds a reference to focusViews, not a copy, so refreshFocusHeader only needs to reset it
	 * and notify.
	 */
	protected FocusPagerAdapter focusAdapter;
	/**
	 * focusViews, focusItems and focusIconIds stay index-aligned: page i shows view i, is labelled
	 * from focusItems entry i and uses icon i. createFocusViews and resultCallBack rebuild them
	 * together.
	 */
	protected List<View> focusViews = new ArrayList<View>();
	protected List<FocusItem> focusItems = new ArrayList<FocusItem>();
	protected List<RecomendItem> recommendItems = new ArrayList<RecomendItem>();
	protected IconPageIndicator focusIndicator;
	protected CircleArraowView arrowView;
	protected TextView focusTitleView;
	protected TextView focusSubtitleView;
	protected SimpleDraweeView headVideoIcon;
	protected ListView headerListView;
	protected RecommendGridAdapter recommendAdapter;
	protected ConvertListToGridAdapter recommendGridAdapter;
	protected LiveGridAdapter livingAdapter;
	protected ConvertListToGridAdapter livingGridAdapter;
	/**
	 * Holds the first item with showtype 1 from the latest full load. It is shown in the header
	 * instead of the grid, and is null when no such item came back.
	 */
	protected LivingItem largeImageItem;
	protected HeaderHolder headerHolder = new HeaderHolder();
	private List<Integer> focusIconIds = new ArrayList<Integer>();
	/**
	 * Source list for the grid and for all paging arithmetic. Adapters keep their own copies via
	 * setItems, so refreshLivingView must run after this list changes.
	 */
	protected List<LivingItem> livingItems = new ArrayList<LivingItem>();
	protected RelativeLayout mainLayout;
	protected StateViewHelper statusView;
	protected View moreButton;
	
	/**
	 * Implemented here and passed to both grid adapters, whose per-row listeners forward the
	 * tapped item and its stored KanItemType.
	 */
	public interface KanItemClickListener {
		void onItemClick(KanItemType type, KanItem evm);
	}

	@SuppressLint("InflateParams")
	public void findViews(View v) {

		pullToRefreshList = (PullToRefreshListView) v.findViewById(R.id.kan_data_list);
		// Both edges can be pulled; onRefresh below reads getCurrentMode to tell them apart.
		pullToRefreshList.setMode(Mode.BOTH);
		pullToRefreshList.setOnRefreshListener(new OnRefreshListener<ListView>(){
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling from the bottom asks for the next page of live items. Pulling from the
				// top reloads everything from page 1, which also resets the header.
				if(pullToRefreshList.getCurrentMode() == Mode.PULL_FROM_END){
					requestLivingList(false);
				}else{
					requestKanList(true);
				}
				
			}
			
		});
		pullToRefreshList.setOnScrollListener(new OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fresco loading resumes once scrolling settles to idle.
				if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
					FrescoManager.getInstance().resume();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
			
		});

		// The timer listener drives the loading layout's last-refresh label.
		pullEventListener = new OnPullEventListenerTimer<ListView>(pullToRefreshList.getLoadingLayoutProxy());
		pullToRefreshList.setOnPullEventListener(pullEventListener);

		// The grid adapter is set at once, but headerView is attached only later by
		// refreshFocusHeader, and only when focus items exist.
		listView = pullToRefreshList.getRefreshableView();
		livingAdapter = new LiveGridAdapter(getActivity());
		livingAdapter.setClickListener(new KanItemClickListener(){
			
			@Override
			public void onItemClick(KanItemType type, KanItem evm) {
				if (evm != null) {
					LivingItem liveItem = (LivingItem)evm;
					// Analytics label for a grid tap. It uses isonline=0, while the header large
					// item sends isonline=1. A missing anchor appends the text "null".
					StringBuffer buffer = new StringBuffer();
					buffer.append("&industry=").append(liveItem.getCatname())
							.append("&video=").append(liveItem.getTitle())
							.append("&isonline=").append("0")
							.append("&anchor=").append(liveItem.getAnchor() != null ? liveItem.getAnchor().getNickname() : null);

					AnalyticsHelper.onEventWithLabel(getActivity().getApplicationContext(), "live_video_click", buffer.toString(), null);
					
					// Grid items open the player with the live-video statistics name and type and
					// the item's anchor.
					playVideo(liveItem.getTitle(), liveItem.getAnchor() != null ? liveItem.getAnchor().getNickname() : null, liveItem.getTvid(), 
							"直播视频", "livingVideo", Anchor.from(liveItem.getAnchor()));
				}
				
			}
			
		});
		// Gives the adapter a copy of the still-empty list; real data arrives through
		// refreshLivingView.
		livingAdapter.setItems(livingItems);
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.kan_home_header, null);
		// Wraps the flat adapter into rows of two cells with 10dp side margins.
		livingGridAdapter = new ConvertListToGridAdapter(getActivity(), ConvertListToGridAdapter.COLUMN.SIZE_2, livingAdapter);
		livingGridAdapter.setLeftMargin(AssetUtils.dip2px(getActivity(), 10.0F));
		livingGridAdapter.setRightMargin(AssetUtils.dip2px(getActivity(), 10.0F));
		listView.setAdapter(livingGridAdapter);
		
		focusViewPager = (ViewPager)headerView.findViewById(R.id.news_item_focusad);
		// Sizes the focus pager from calculateSize; any failure is printed and the layout's own
		// size stays.
		try {
			ViewGroup.LayoutParams params = focusViewPager.getLayoutParams();
			int[] imgsize = ImageSizeUtils.calculateSize(getActivity(), 320, 170, 1, 0, 0, 0);
			params.width = imgsize[0];
			params.height = imgsize[1];
			focusViewPager.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		focusTitleView = (TextView)headerView.findViewById(R.id.kan_focus_title);
		headVideoIcon = (SimpleDraweeView) headerView.findViewById(R.id.kan_head_video_icon);
		focusSubtitleView = (TextView)headerView.findViewById(R.id.kan_focus_subtitle);
		focusAdapter = new FocusPagerAdapter(getActivity());
		focusAdapter.setViews(focusViews);
		focusViewPager.setAdapter(focusAdapter);
		focusViewPager.setCurrentItem(1, false);
		focusIndicator = (IconPageIndicator)headerView.findViewById(R.id.kan_item_focusad_indicator);
		// On each page change the title, subtitle and head icon follow the new focus item, and the
		// arrow view tracks the index.
		focusIndicator.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
            	updateFocus(index);
            	updateArrow(index);
            }

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
            
 		});
		focusIndicator.setIconStyles(R.attr.focusCricleStyle);
		focusIndicator.setViewPager(focusViewPager);
		
		arrowView = (CircleArraowView)headerView.findViewById(R.id.kan_head_arraow_view);
		// The arrow view is bound to the indicator, so it can follow the same pager.
		arrowView.setIconPageIndicator(focusIndicator);
		
		headerListView = (ListView)headerView.findViewById(R.id.header_adapterview);
		recommendAdapter = new RecommendGridAdapter(getActivity());
		recommendAdapter.setClickListener(new KanItemClickListener(){
			
			@Override
			public void onItemClick(KanItemType type, KanItem evm) {
				if (evm != null) {
					RecomendItem recomendItem = (RecomendItem)evm;
					String label="";
					// Stays TYPE_SIMPLE when the item has no video, web URL or news id, and
					// onRecommendClick then does nothing.
					ViewType viewType = ViewType.TYPE_SIMPLE;
					
					// Checked in order video, web, news, so an item carrying several of these is
					// treated as the first one found.
					if (recomendItem != null && recomendItem.getVd() != null){
						label = "页面视频";
						viewType = ViewType.TYPE_VIDEO;
					}else if (recomendItem != null && recomendItem.getWebUrl() != null){
						label = "页面web";
						viewType = ViewType.TYPE_WEB;
					} else if (recomendItem != null && recomendItem.getNewsId() != null){
						label = "页面新闻";
						viewType = ViewType.TYPE_NEWS;
					}
					StringBuffer buffer = new StringBuffer();
					buffer.append("&title=").append(recomendItem.getTitle())
							.append("&type=").append(label);
					AnalyticsHelper.onEventWithLabel(getActivity().getApplicationContext(), "live_livelist_click", buffer.toString(), null);
					
					// The label chosen above is passed on, so navigation matches what analytics
					// recorded.
					onRecommendClick(viewType, recomendItem, label, "推荐视频");
				}
				
			}
			
		});
		// Recommend items are laid out two per row inside the header's own list.
		recommendGridAdapter = new ConvertListToGridAdapter(getActivity(), ConvertListToGridAdapter.COLUMN.SIZE_2, recommendAdapter);
		headerListView.setAdapter(recommendGridAdapter);
		
		headerHolder.layout = (RelativeLayout)headerView.findViewById(R.id.header_layout);
		headerHolder.image = (SimpleDraweeView)headerView.findViewById(R.id.large_image);
		// Gets the same calculated size as the focus pager; a failure is printed and ignored.
		try {
			ViewGroup.LayoutParams params = headerHolder.image.getLayoutParams();
			int[] imgsize = ImageSizeUtils.calculateSize(getActivity(), 320, 170, 1, 0, 0, 0);
			params.width = imgsize[0];
			params.height = imgsize[1];
			headerHolder.image.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		headerHolder.subtext = (TextView)headerView.findViewById(R.id.large_image_subtext);
		headerHolder.text = (TextView)headerView.findViewById(R.id.large_image_text);
		headerHolder.title = (TextView)headerView.findViewById(R.id.large_image_title);
		// The tag is the LivingItem that resultCallBack stores on this layout, so a tap before any
		// full load has a null tag and does nothing.
		headerHolder.layout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (v != null && v.getTag() != null) {
					LivingItem liveItem = (LivingItem)v.getTag();

					StringBuffer buffer = new StringBuffer();
					buffer.append("&industry=").append(liveItem.getCatname())
							.append("&video=").append(liveItem.getTitle())
							.append("&isonline=").append("1")
							.append("&anchor=").append(liveItem.getAnchor() != null ? liveItem.getAnchor().getNickname() : null);

					AnalyticsHelper.onEventWithLabel(getActivity().getApplicationContext(), "live_video_click", buffer.toString(), null);
					
					playVideo(liveItem.getTitle(), liveItem.getAnchor() != null ? liveItem.getAnchor().getNickname() : null, liveItem.getTvid(), 
							"直播视频", "livingVideo", Anchor.from(liveItem.getAnchor()));
					
				}
			}
			
		});
		
		moreButton = headerView.findViewById(R.id.btn_more);
		
		//各种状态view的切换的处理
		mainLayout = (RelativeLayout) v.findViewById(R.id.kan_data_main_layout);
		statusView=new StateViewHelper(getActivity());
		statusView.attachTo(mainLayout, this);
		// When nothing is loaded yet the state view starts in state 0; onClick on the error view
		// returns to that state.
		if(livingItems.size() <= 0){
			statusView.showState(0);
		}
	}
	
	/**
	 * Copies livingItems into the grid adapter and redraws. The state view goes to 3 when the list
	 * is empty and to 2 otherwise.
	 */
	protected void refreshLivingView(){
		livingAdapter.setItems(livingItems);
		
		livingAdapter.notifyDataSetChanged();
		
		if(livingItems.size() <= 0){
			statusView.showState(3);
		}else{
			statusView.showState(2);
		}
		// The footer hides when the last page came back partial. For example, with a PAGE_SIZE of
		// 20, 45 items leave 45 % 20 = 5, so it hides; 40 items leave 0, so it stays.
		pullToRefreshList.setHideFooterView(livingItems.size() % ApiConstants.PAGE_SIZE > 0);
	}
	
	/**
	 * Redraws the recommend grid and shows the large item block only when largeImageItem has an
	 * image URL; otherwise the block is GONE.
	 */
	protected void refreshHeaderView(){
		recommendAdapter.setItems(recommendItems);
		recommendAdapter.notifyDataSetChanged();
		if(largeImageItem != null && largeImageItem.getImage() != null){
			headerHolder.layout.setVisibility(View.VISIBLE);
			// Text fields: the subtext gets the view count, the text gets the title and the title
			// gets the anchor nickname.
			headerHolder.subtext.setText(String.valueOf(largeImageItem.getViewCount()));
			headerHolder.text.setText(largeImageItem.getTitle());
			headerHolder.title.setText(largeImageItem.getAnchorNickname());
			headerHolder.image.setImageURI(Uri.parse(largeImageItem.getImage()));
		}else{
			headerHolder.layout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// When the base class already holds a view, it is returned as is, so findViews and its
		// listeners are not wired a second time.
		if (!isViewNull()) {
			return mView;
		}
		
		mView = inflater.inflate(getLayoutId(), container, false);
		findViews(mView);

		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	
	/**
	 * Inflates one page per focus item, tags it with the item and routes taps to onFocusClick. It
	 * also rebuilds focusIconIds with one icon per page, so the indicator's icon count matches the
	 * page count.
	 */
	@SuppressLint("InflateParams")
	protected List<View> createFocusViews(List<FocusItem> focusItems){
		List<View> views = new ArrayList<View>();
		
		// The arrow view is cleared together with the icon list because both describe the old set
		// of pages.
		focusIconIds.clear();
		arrowView.clear();
		for (final FocusItem item : focusItems) {
			final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.kan_item_focusads_item, null, false);
			itemView.setTag(item);
			views.add(itemView);
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onFocusClick(item);
			    	
				}
				
			});
			
			focusIconIds.add(R.drawable.focus_calendar_icon);
		}
		
		return views;
	}
	
	/**
	 * Fills the header's title, subtitle and small icon from focusItems at the given index. An
	 * empty list changes nothing.
	 */
	protected void updateFocus(int position) {
		if (focusItems.size() > 0) {
			FocusItem item = null;
			// An out-of-range index is caught and printed; item stays null and nothing is updated.
			try {
				item = focusItems.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (item != null) {
				String title = item.getTitle();
				String subtitle = title;
				// The subtitle falls back to the title when the item has no anchor, and uses the
				// anchor nickname otherwise.
				if (item.getAnchor() != null)
					subtitle = item.getAnchor().getNickname();
				if(focusTitleView != null){
					focusTitleView.setText(title);
				}
				if(focusSubtitleView != null){
					focusSubtitleView.setText(subtitle);
				}
				if(headVideoIcon != null){
					// The icon uses the anchor's head image when there is an anchor, and the
					// item's own image otherwise.
					String url = item.getAnchor() != null ? item.getAnchor().getHeadImg()
							: item.getImage();
					headVideoIcon.setImageURI(Uri.parse(url));
				}
				
				updateArrow(position);
			}
		}
    }
	
	protected void updateArrow(int position){
		arrowView.flushArraow(position);
	}
	
	/**
	 * Removing before adding keeps the header attached at most once. The header also holds the
	 * recommend grid and the large item, so these are hidden whenever there are no focus items.
	 */
	protected void refreshFocusHeader() {
		listView.removeHeaderView(headerView);
		if (focusItems.size() > 0)
			listView.addHeaderView(headerView);
		focusAdapter.setViews(focusViews);
		focusAdapter.notifyDataSetChanged();
		focusIndicator.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		final int vid = v.getId();
		
		// The error view retries a first full load only while the grid is empty, moving back to
		// state 0 first.
		if (R.id.error == vid) {
			if(livingItems.size() <= 0){
				statusView.showState(0);
				requestKanList(false);
			}
		} else if (R.id.detail_search == vid) {
			AnalyticsHelper.onEventWithLabel(getActivity().getApplicationContext(), "live_module_click", "live_search_click", null);
			AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "live_search_click");
			onSearchClick();
		} else if (R.id.guanzhu_selector == vid) {
			AnalyticsHelper.onEventWithLabel(getActivity().getApplicationContext(), "live_module_click", "live_subscribe_click", null);
			AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "live_subscribe_click");
			onSubscribeClick();
		}
		
	}
	
	/**
	 * Logs the focus click and opens the player with the focus-video statistics name and type.
	 */
	public void onFocusClick(FocusItem item){
		if (item != null) {
			AnalyticsHelper.onEventWithLabel(getActivity().getApplicationContext(), "live_module_click", "live_focus_click", null);
			AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "live_focus_click");
			
			playVideo(item.getTitle(), item.getAnchor() != null ? item.getAnchor().getNickname() : null, item.getTvid(), 
					"焦点视频", "focusVideo", Anchor.from(item.getAnchor()));
		}
	}
	
	/**
	 * Builds an EnhancedVideoContent with statistics, title, tvid and, when non-empty, the host
	 * nickname, then starts SinaGameVideoActivity with it and the Anchor.
	 */
	protected void playVideo(String title, String anchor, String tvid, String name, String type, Anchor anchorObj){
		// The toast is only a notice; the player activity is still started below.
		if (!NetUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "请连接网络进行收看", Toast.LENGTH_LONG).show();
		}
		
		EnhancedVideoContent sample = new EnhancedVideoContent();
		sample.addStatistics(name, type);
		sample.setTitle(title);
		sample.setTvid(tvid);
		if (anchor != null && anchor.length() > 0)
			sample.setHost(anchor);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// SINGLE_TOP with CLEAR_TOP reuses a player instance already in the task and clears the
		// activities above it, instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The player reads these two parcelables by the keys "videocontent" and "anchor".
		bundle.putParcelable("videocontent", sample);
		bundle.putParcelable("anchor", anchorObj);
		intent.putExtras(bundle);
		intent.setClass(getActivity(), SinaGameVideoActivity.class);
		getActivity().startActivity(intent);
	}
	
	/**
	 * Dispatches on the ViewType chosen by the recommend click listener. Items that fail their own
	 * check, such as an empty tvid or a URL rejected by StringUtils.isWebUrl, open nothing.
	 */
	protected void onRecommendClick(ViewType viewType, RecomendItem item, String label, String videoType){
		if(item!=null){
    		if(ViewType.TYPE_VIDEO == viewType){
    			if(item.getTvid()!=null && item.getTvid().length() > 0){
    				playVideo(item.getTitle(), item.getAnchor() == null ? null : item.getAnchor().getNickname(), item.getTvid(), 
    						"列表视频", "listVideo", Anchor.from(item.getAnchor()));
    			}
    		}else if(ViewType.TYPE_WEB == viewType){ // 打开接入
    			if (StringUtils.isWebUrl(item.getWebUrl())) {
					Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
					intent.putExtra("title", item.getTitle());
					intent.putExtra("url", item.getWebUrl());
					getActivity().startActivity(intent);
				}
    		} else if(ViewType.TYPE_NEWS == viewType) { // 传递nid
    			// An empty or missing channel id is replaced with a fixed literal before the
    			// detail screen is opened.
    			String channelid = item.getChannelid();
    			if(channelid == null || channelid.length() == 0) {
    				channelid = "abcd123456";
    			}
    			final Intent intent=new Intent();
            	intent.setClass(getActivity(), NewsDetailActivity.class); 
            	intent.putExtra("newsdetail_newsid", item.getNewsId());
            	intent.putExtra("newsdetail_channelid", channelid);
            	// The detail screen also receives a one-element list, built from the same news id
            	// and channel id, with type "news".
            	final List<NewsListModel> listData = new ArrayList<NewsListModel>();
				NewsListModel model = new NewsListModel();
				model.setNews_id(item.getNewsId());
				model.setChannel_id(channelid);;
				model.setNews_type("news");
				listData.add(model);
				intent.putExtra("newsdetail_list", (Serializable)listData);
    			getActivity().startActivity(intent);	
    		}
        }
	}
	
	public void onSearchClick(){
		
	}
	
	/**
	 * Logged-out users are sent to login; only logged-in users reach the attention anchor list.
	 */
	public void onSubscribeClick(){
		if(!UserManager.getInstance().isLogin()){
			UserManager.getInstance().doLogin(getActivity());
		}else{
			Intent intent = new Intent();
			intent.setClass(getActivity(), AttentionAnchorListActivity.class);
			getActivity().startActivity(intent);
		}
	}
	
	protected String getKanDbPath() {
		return DBConstant.KAN_DB_NAME.getPath();
	}

	protected String getLivingDbPath() {
		return DBConstant.KAN_LIVING_DB_NAME.getPath();
	}

	/**
	 * Empties both the kan store and the living store; each handle is closed in finally even if
	 * deleteAll throws.
	 */
	final void clearDatabases() {
		Db4oDatabase db = new Db4oDatabase(this.getKanDbPath());
		try {
			db.deleteAll();
		} finally {
			db.close();
		}
		
		db = new Db4oDatabase(this.getLivingDbPath());
		try {
			db.deleteAll();
		} finally {
			db.close();
		}
	}

	/**
	 * Tags each item as FocusItem and saves it into the kan store. Items without a tvid are
	 * skipped. The predicate matches a stored record of the same type and tvid, so saveOrUpdate is
	 * keyed on that pair.
	 */
	public void saveFocusItems(List<? extends KanItem> eveList) {
		if (eveList == null || eveList.size() == 0)
			return;

		final Db4oDatabase db = new Db4oDatabase(this.getKanDbPath()).open();
		try {
			for (final KanItem eveObj : eveList) {
				if (eveObj != null && eveObj.getTvid() != null) {
					final KanItemType type = KanItemType.FocusItem;
					eveObj.setKiType(type);
					final String tvid = eveObj.getTvid();
					
					db.saveOrUpdate(eveObj, new Predicate<KanItem>() {

						@Override
						public boolean match(KanItem eveObj) {
							return (eveObj != null && eveObj.getKiType() == type && eveObj.getTvid().equals(tvid));
						}
						
					}, KanItem.class.getName());
					
				}
			}
		} finally {
			db.close();
		}
	}

	/**
	 * Tags each item as RecomendItem and saves it without a tvid check. The matcher never matches
	 * any stored record.
	 */
	public void saveRecommendItems(List<? extends KanItem> eveList) {
		if (eveList == null || eveList.size() == 0)
			return;

		final Db4oDatabase db = new Db4oDatabase(this.getKanDbPath()).open();
		try {
			for (final KanItem eveObj : eveList) {
				if (eveObj != null) {
					eveObj.setKiType(KanItemType.RecomendItem);
					
					db.saveOrUpdate(eveObj, new Predicate<KanItem>() {

						@Override
						public boolean match(KanItem eveObj) {
							return false;
						}
						
					}, KanItem.class.getName());
				}
			}
		} finally {
			db.close();
		}
	}

	/**
	 * Same keying as saveFocusItems, but tagged LivingItem and written to the kan store, which
	 * loadLivingItem reads.
	 */
	public void saveLivingItems(List<? extends KanItem> eveList) {
		if (eveList == null || eveList.size() == 0)
			return;

		final Db4oDatabase db = new Db4oDatabase(this.getKanDbPath()).open();
		try {
			for (final KanItem eveObj : eveList) {
				if (eveObj != null && eveObj.getTvid() != null) {
					final KanItemType type = KanItemType.LivingItem;
					eveObj.setKiType(type);
					final String tvid = eveObj.getTvid();
					
					db.saveOrUpdate(eveObj, new Predicate<KanItem>() {

						@Override
						public boolean match(KanItem eveObj) {
							return (eveObj != null && eveObj.getKiType() == type && eveObj.getTvid().equals(tvid));
						}
						
					}, KanItem.class.getName());
				}
			}
		} finally {
			db.close();
		}
	}
	
	/**
	 * Same keying as saveLivingItems, but written to the separate living store that the paged
	 * loadLivingItems reads.
	 */
	public void saveLivingItemsToLivingDb(List<? extends KanItem> eveList) {
		if (eveList == null || eveList.size() == 0)
			return;

		final Db4oDatabase db = new Db4oDatabase(this.getLivingDbPath()).open();
		try {
			for (final KanItem eveObj : eveList) {
				if (eveObj != null && eveObj.getTvid() != null) {
					final KanItemType type = KanItemType.LivingItem;
					eveObj.setKiType(type);
					final String tvid = eveObj.getTvid();
					
					db.saveOrUpdate(eveObj, new Predicate<KanItem>() {

						@Override
						public boolean match(KanItem eveObj) {
							return (eveObj != null && eveObj.getKiType() == type && eveObj.getTvid().equals(tvid));
						}
						
					}, KanItem.class.getName());
				}
			}
		} finally {
			db.close();
		}
	}
	
	/**
	 * Reads all FocusItem records from the kan store, highest priority first, and copies each into
	 * a new FocusItem through objectUpdate.
	 */
	public List<FocusItem> loadFocusItems() {
		final List<FocusItem> result = new ArrayList<FocusItem>();

		final Db4oDatabase db = new Db4oDatabase(this.getKanDbPath())
				.open();
		try {
			final KanItemType type = KanItemType.FocusItem;
			for (final KanItem e : db.query(new Predicate<KanItem>() {

				@Override
				public boolean match(KanItem eveObj) {
					return (eveObj != null && type == eveObj.getKiType());
				}
						
			}, new Comparator<KanItem>() {

				// Descending by priority: for priorities 5 and 2, compare(5, 2) returns 2 - 5 =
				// -3, so 5 sorts first.
				@Override
				public int compare(KanItem eve1, KanItem eve2) {
					return eve2.getPriority() - eve1.getPriority();
				}
				
			})) {
				// The type is checked again on each result before it is converted.
				if (e != null && type == e.getKiType()) {
					FocusItem evv = new FocusItem();
					evv.objectUpdate(e);
					result.add(evv);
					
				}
			}
		} finally {
			db.close();
		}

		return result;
	}

	/**
	 * Same query as loadFocusItems, but for RecomendItem records, copied into new RecomendItem
	 * objects.
	 */
	public List<RecomendItem> loadRecommendItems() {
		final List<RecomendItem> result = new ArrayList<RecomendItem>();

		final Db4oDatabase db = new Db4oDatabase(this.getKanDbPath()).open();
		try {
			final KanItemType type = KanItemType.RecomendItem;
			for (final KanItem e : db.query(new Predicate<KanItem>() {

				@Override
				public boolean match(KanItem eveObj) {
					return (eveObj != null && type == eveObj.getKiType());
				}
						
			}, new Comparator<KanItem>() {

				@Override
				public int compare(KanItem eve1, KanItem eve2) {
					return eve2.getPriority() - eve1.getPriority();
				}
				
			})) {
				if (e != null && type == e.getKiType()) {
					RecomendItem evvm = new RecomendItem();
					evvm.objectUpdate(e);
					result.add(evvm);
				}
			}
		} finally {
			db.close();
		}

		return result;
	}
	
	/**
	 * Reads LivingItem records from the kan store, not the living store, and returns only the
	 * highest-priority one, or null when there is none.
	 */
	public LivingItem loadLivingItem() {
		final List<LivingItem> result = new ArrayList<LivingItem>();

		final Db4oDatabase db = new Db4oDatabase(this.getKanDbPath())
				.open();
		try {
			final KanItemType type = KanItemType.LivingItem;
			for (final KanItem e : db.query(new Predicate<KanItem>() {

				@Override
				public boolean match(KanItem eveObj) {
					return (eveObj != null && type == eveObj.getKiType());
				}
						
			}, new Comparator<KanItem>() {

				@Override
				public int compare(KanItem eve1, KanItem eve2) {
					return eve2.getPriority() - eve1.getPriority();
				}
				
			})) {
				if (e != null && type == e.getKiType()) {
					LivingItem evv = new LivingItem();
					evv.objectUpdate(e);
					result.add(evv);
					
				}
			}
		} finally {
			db.close();
		}

		return (result != null && result.size() > 0) ? result.get(0) : null;
	}
	
	/**
	 * Loads the next page of live items from the living store. The page follows from how many
	 * items are already shown; for example, with a PAGE_SIZE of 20, 45 items give 45 / 20 + 1 = 3.
	 */
	public List<LivingItem> loadLivingItems() {
		int page = (livingItems.size() / ApiConstants.PAGE_SIZE) + 1;
		final List<LivingItem> result = new ArrayList<LivingItem>();

		final Db4oDatabase db = new Db4oDatabase(this.getLivingDbPath())
				.open();
		try {
			final KanItemType type = KanItemType.LivingItem;
			for (final KanItem e : db.queryPage(page, ApiConstants.PAGE_SIZE, new Predicate<KanItem>() {

				@Override
				public boolean match(KanItem eveObj) {
					return (eveObj != null && type == eveObj.getKiType());
				}
						
			}, new Comparator<KanItem>() {

				@Override
				public int compare(KanItem eve1, KanItem eve2) {
					return eve2.getPriority() - eve1.getPriority();
				}
				
			})) {
				if (e != null && type == e.getKiType()) {
					LivingItem evv = new LivingItem();
					evv.objectUpdate(e);
					result.add(evv);
					
				}
			}
		} finally {
			db.close();
		}

		return result;
	}
	
	/**
	 * Requests one page of live items as a plain list. A refresh forces page 1; otherwise the next
	 * page follows from livingItems.size().
	 */
	protected void requestLivingList(boolean isrefresh){
		// For example, with a PAGE_SIZE of 20, 40 shown items give page 40 / 20 + 1 = 3.
		int page = livingItems.size() / ApiConstants.PAGE_SIZE;
		page ++;
		
		if(isrefresh){
			page = 1;
		}

		// A partial last page means the server has no more items, so a bottom pull just ends the
		// spinner and sends nothing.
		if(pullToRefreshList != null && livingItems.size() % ApiConstants.PAGE_SIZE > 0 && pullToRefreshList.getCurrentMode() == Mode.PULL_FROM_END){
			pullToRefreshList.onRefreshComplete();
			return;
		}
		
		String as = ApiConstants.REQUEST_HOST;
		String sk = ApiConstants.REQUEST_PATH;
		LiveListRequestModel model = new LiveListRequestModel(as, sk);
		model.setAction("livingList");
		model.setCount(ApiConstants.PAGE_SIZE);
		// From page 2 on, the tvid of the last shown item goes as max_id; page 1 sends an empty
		// string here, while requestKanList sends null.
		String lastNid = page > 1 && livingItems.size() > 0 ? livingItems.get(livingItems.size() - 1).getTvid() : "";
		model.setMax_id(lastNid);
		model.setPage(page);

		// A list result of LivingItem means resultCallBack takes its non-KanInnerData branch and
		// appends.
		RequestBuilder mRequestBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get)
				.setLoadCache(true)
				.setAutoRefresh(false)
				.setSaveCache(true)
				.setRequestDomain(ApiConstants.REQUEST_DOMAIN)
				.setReturnDataType(ReturnDataClassTypeEnum.list)
				.setReturnClass(LivingItem.class);

		boolean isAutoRefresh = false;
		
		if (page > 1){
			isAutoRefresh = false;
			mRequestBuilder.setAutoRefresh(isAutoRefresh);
		}
		GiftRequestProcessor.sendRequest(isrefresh, page, model, mRequestBuilder, this, new AutoRefreshCallBack(){

			@Override
			public ArrayList getFromDb(int page, int dbsize) {
				
				// The page and size arguments are ignored; loadLivingItems works out its own page
				// from livingItems.
				return (ArrayList) loadLivingItems();
			}

			@Override
			public TaskModel getParentTaskModel() {
				return null;
			}
			
		});

	}

	/**
	 * Only a fragment with no items yet triggers the first full load.
	 */
	protected void loadInitialData() {
		if(livingItems.size() <= 0){
			requestKanList(false);
		}
	}
	
	/**
	 * Full-screen request whose KanInnerData result replaces the focus, recommend, large-item and
	 * grid data. Its page math and partial-page early return match requestLivingList.
	 */
	protected void requestKanList(boolean isrefresh) {
		int page = livingItems.size() / ApiConstants.PAGE_SIZE;
		page ++;
		
		if(isrefresh){
			page = 1;
		}

		if(pullToRefreshList != null && livingItems.size() % ApiConstants.PAGE_SIZE > 0 && pullToRefreshList.getCurrentMode() == Mode.PULL_FROM_END){
			pullToRefreshList.onRefreshComplete();
			return;
		}

		String as = ApiConstants.REQUEST_HOST;
		String sk = ApiConstants.REQUEST_PATH;
		String method = ApiConstants.KAN_ACTION;
		KanRequestModel model = new KanRequestModel(as, sk);
		model.setAction(method);
		model.setCount(ApiConstants.PAGE_SIZE);
		String lastNid = page > 1 && livingItems != null && livingItems.size() > 0 ? livingItems.get(livingItems.size() - 1).getTvid() : null;
		model.setMax_id(lastNid);
		model.setPage(page);

		RequestBuilder mRequestBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get)
				.setLoadCache(true)
				.setAutoRefresh(false)
				.setSaveCache(true)
				.setRequestDomain(ApiConstants.REQUEST_DOMAIN)
				.setReturnDataType(ReturnDataClassTypeEnum.object)
				.setReturnClass(KanInnerData.class);

		boolean isAutoRefresh = false;
		
		if (page > 1){
			isAutoRefresh = false;
			mRequestBuilder.setAutoRefresh(isAutoRefresh);
		}
		GiftRequestProcessor.sendRequest(isrefresh, page, model, mRequestBuilder, this, new AutoRefreshCallBack(){

			@Override
			public ArrayList getFromDb(int page, int dbsize) {
				
				return (ArrayList) loadLivingItems();
			}

			@Override
			public TaskModel getParentTaskModel() {
				return null;
			}
			
		});
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void resultCallBack(final TaskModel mTaskModel) {
		// Results that arrive after the fragment has left its activity are dropped before any view
		// is touched.
		if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		
		// Read up front because the finally block needs it on every exit path.
		final boolean taskRun = mTaskModel.isTaskRun();

		try {
			//视为成功
			if(mTaskModel.getReturnModel() != null){
				// A KanInnerData result carries focus, recommend and living lists; any other
				// result is cast straight to a list of LivingItem and appended.
				if(mTaskModel.getReturnModel() instanceof KanInnerData){
					KanInnerData kanList = (KanInnerData)mTaskModel.getReturnModel();
					List<FocusItem> focusList = kanList.getFocus();
					List<RecomendItem> recommendList = kanList.getRecommendList();
					List<LivingItem> livingList = kanList.getLivingList();
					
					// A full load resets the large item and the grid before splitting the new
					// living list.
					largeImageItem = null;
					livingItems.clear();
					if(livingList != null){
						List<LivingItem> strongItemList = new ArrayList<LivingItem>();
						List<LivingItem> processList = new ArrayList<LivingItem>();
						
						// Only the first item with showtype 1 is taken as the large header item;
						// the rest go to the grid. For showtypes [0, 1, 1, 0], index 1 becomes
						// large and indices 0, 2 and 3 fill the grid.
						boolean needLargeImage = true;
						for(int i = 0; i < livingList.size(); i ++){
							LivingItem item = livingList.get(i);
							if(item != null){
								if(needLargeImage == true && 1 == item.getShowtype()){
									strongItemList.add(item);
									
									needLargeImage = false;
								}else{
									processList.add(item);
								}
							}
						}
						
						if(strongItemList.size() > 0){
							largeImageItem = strongItemList.get(0);
						}
						livingItems.addAll(processList);
						
						// When everything was either null or taken as the large item, one blank
						// LivingItem keeps the grid non-empty, so the state view does not switch
						// to 3.
						if(livingItems.size() <= 0){
							livingItems.add(createEmptyLivingItem());
						}
					}
					
					// Prefetches the large image and stores the item as the tag that the header
					// click handler reads.
					if(largeImageItem != null && largeImageItem.getImage() != null){
						FrescoManager.getInstance().asyncFetchBitmapByUrl(largeImageItem.getImage(), null);
						headerHolder.layout.setTag(largeImageItem);
					}

					// Pager children, items and views are cleared together so the three
					// index-aligned lists start over from the same empty point.
					focusViewPager.removeAllViews();
					focusItems.clear();
					focusViews.clear();
					focusItems.addAll(focusList);
					focusViews.addAll(createFocusViews(focusItems));
					refreshFocusHeader();
					// Header texts and arrow are set for page 0 directly, because
					// setCurrentItem(0) on a pager already at 0 may not fire onPageSelected.
					updateFocus(0);
					updateArrow(0);
					focusViewPager.setCurrentItem(0);

					recommendItems.clear();
					recommendItems.addAll(recommendList);
					
					refreshHeaderView();
				}else{
					// Non-KanInnerData results come from requestLivingList and are appended as the
					// next page.
					ArrayList<LivingItem> livingListStrong = (ArrayList<LivingItem>) mTaskModel.getReturnModel();
					livingItems.addAll(livingListStrong);
				}
				
				// Runs for both branches, so the grid and footer follow livingItems after any
				// result with data.
				refreshLivingView();
				
				statusView.showState(2);
				pullEventListener.flushLastRefreshTime();
			}
		}finally{
			// Always ends the pull-to-refresh spinner, whether the result had data, had none, or
			// threw.
			pullToRefreshList.onRefreshComplete();
			
			// When the task has finished and the grid is still empty, a result of "200" moves to
			// state 2 and any other result to state 1.
			if (!taskRun){
				if(mTaskModel.getIsAuToRefresh()){
					final Handler mHandlerMessage = new Handler();
					mHandlerMessage.post(new Runnable() {
						public void run() {
							
						}
						

					});
				}else{
					if(livingItems.size() == 0){
						if (String.valueOf(200).equalsIgnoreCase(mTaskModel.getResult())) {
							statusView.showState(2);
						} else {
							statusView.showState(1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Click routing kinds chosen by the recommend click listener; onRecommendClick acts only on
	 * TYPE_VIDEO, TYPE_WEB and TYPE_NEWS.
	 */
	enum ViewType {
		TYPE_SIMPLE, TYPE_COMPLEX, TYPE_NEWS, TYPE_WEB, TYPE_VIDEO
	}
	
	/**
	 * Adapter for the live grid cells: anchor, title, view count, a fixed live label and an image
	 * sized to half the screen width. ConvertListToGridAdapter pairs its cells into rows.
	 */
	class LiveGridAdapter extends BaseAdapter {
		Context context;
		KanItemClickListener clickListener;
		int[] imageSize = new int[2];
		List<KanItem> items = new ArrayList<KanItem>();
		private int labelColor;
		private String labelText;
		
		public LiveGridAdapter(Context context) {
			this.context = context;
			labelText = context.getResources().getString(R.string.anchor_list_item_live);
			labelColor = context.getResources().getColor(R.color.live_corner_color);
			DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
			// Cell width is half of the screen width minus three 10dp gaps, rounded; the height is
			// that width times a fixed factor, rounded. For example, with a 1080px screen and
			// dip2px(10) = 30: (1080 - 90) / 2 + 0.5 = 495.5, giving 495, and 0.5487805 * 495 +
			// 0.5 ≈ 272.1, giving 272.
			float margin = AssetUtils.dip2px(context, 10.0F) * 3;
			int width = (int) (((float) dm.widthPixels - margin) / 2.0f + 0.5f);

			imageSize[0] = width;
			imageSize[1] = (int) (0.5487805f * (float) width + 0.5f);
			
		}

		/**
		 * Copies the given items into the adapter's own list, so later changes to the caller's
		 * list stay unseen until setItems runs again.
		 */
		public void setItems(List<? extends KanItem> evbs) {
			this.items.clear();
			this.items.addAll(evbs);
		}
		
		public void setClickListener(KanItemClickListener listener) {
			this.clickListener = listener;
		}
		
		@Override
		public int getCount() {
			if (items != null && items.size() > 0)
				return items.size();
			return 0;
		}
		
		@Override
		public Object getItem(int position) {
			if (items != null && !items.isEmpty() && items.size() > position)
				return items.get(position);
			return 0;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		protected int getLayoutId() {
			
			return R.layout.living_item_square_grid;
		}
		
		/**
		 * Reuses the holder on recycled views and rebinds every field and the click target on each
		 * call, so a recycled cell never keeps a previous item.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			KanItem item = items.get(position);
			
			final String title = item.getTitleString();
			final String anchor = item.getAnchorNickname();
			final String image = item.getImage();
			final String onlineText = String.valueOf(item.getViewCount());
			
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
				holder = new ViewHolder();
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
				holder.label = (TextView) convertView.findViewById(R.id.item_label_image);
				holder.image = (SimpleDraweeView) convertView.findViewById(R.id.item_square_image);
				holder.titleView = (TextView) convertView.findViewById(R.id.item_square_text);
				holder.audienceSubtextView = (TextView) convertView.findViewById(R.id.item_square_audiencesubtext);
				holder.audienceTextView = (TextView) convertView.findViewById(R.id.item_square_audiencetext);
				if(holder.image != null){
					try {
						ViewGroup.LayoutParams params = holder.image.getLayoutParams();
						params.width = imageSize[0];
						params.height = imageSize[1];
						holder.image.setLayoutParams(params);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// One listener per holder, rebound to the current item below, instead of a new
				// listener on every bind.
				holder.itemClickListener = new ItemClickListener();
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// The main text view gets the anchor nickname, and the audience text view gets the
			// title.
			if (holder.titleView != null )
				holder.titleView.setText(anchor);
			if (holder.audienceTextView != null) {
				holder.audienceTextView.setText(title);
			}
			if (holder.audienceSubtextView != null) {
				String onlineCount = onlineText == null ? "" : onlineText;	
				holder.audienceSubtextView.setText(onlineCount);
			}
			if (holder.label != null) {
				holder.label.setText(labelText);
				holder.label.setBackgroundColor(labelColor);
			}
			if (holder.image != null) {
				holder.image.setImageURI(Uri.parse(image));
			}
			if (holder.layout != null) {
				holder.itemClickListener.bind(item, clickListener);
				holder.layout.setOnClickListener(holder.itemClickListener);
			}
			return convertView;
		}
		
		/**
		 * Forwards a cell tap to the bound KanItemClickListener, together with the item's stored
		 * KanItemType.
		 */
		public class ItemClickListener implements OnClickListener {
			KanItem item;
			KanItemClickListener listener;
			
			public void bind(KanItem eviModel, KanItemClickListener l) {
				this.item = eviModel;
				this.listener = l;
			}
			
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(item.getKiType(), item);
			}
		}
		
		protected class ViewHolder {
			public RelativeLayout layout;
			public TextView label;
			public SimpleDraweeView image;
			public TextView titleView;
			public TextView audienceSubtextView;
			public TextView audienceTextView;
			public ItemClickListener itemClickListener;
		}
	}
	
	/**
	 * Views of the header's large live item; the layout's tag carries the LivingItem that a tap
	 * plays.
	 */
	class HeaderHolder {
		public RelativeLayout layout;
		public SimpleDraweeView image;
		public TextView title;
		public TextView subtext;
		public TextView text;
	}
	
	/**
	 * Adapter for the recommend cells: title, a label on a fixed colour and an image. Size and
	 * click handling match LiveGridAdapter.
	 */
	class RecommendGridAdapter extends BaseAdapter {
		Context context;
		KanItemClickListener clickListener;
		private int labelColor;  
		int[] imageSize = new int[2];
		List<KanItem> items = new ArrayList<KanItem>();
		
		public RecommendGridAdapter(Context context) {
			this.context = context;
			labelColor = context.getResources().getColor(R.color.video_big_text_green_color);
			DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
			float margin = AssetUtils.dip2px(context, 10.0F) * 3;
			int width = (int) (((float) dm.widthPixels - margin) / 2.0f + 0.5f);

			imageSize[0] = width;
			imageSize[1] = (int) (0.5487805f * (float) width + 0.5f);
			
		}

		public void setItems(List<? extends KanItem> evbs) {
			this.items.clear();
			this.items.addAll(evbs);
		}
		
		public void setClickListener(KanItemClickListener listener) {
			this.clickListener = listener;
		}
		
		@Override
		public int getCount() {
			if (items != null && items.size() > 0)
				return items.size();
			return 0;
		}
		
		@Override
		public Object getItem(int position) {
			if (items != null && !items.isEmpty() && items.size() > position)
				return items.get(position);
			return 0;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		protected int getLayoutId() {
			return R.layout.kan_recommend_square_grid;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			KanItem item = items.get(position);
			
			// The label text comes from the item, unlike the live grid's fixed label.
			final String label = item.getLabel();
			final String title = item.getTitle();
			
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
				holder = new ViewHolder();
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
				holder.image = (SimpleDraweeView) convertView.findViewById(R.id.item_square_image_original);
				holder.titleView = (TextView) convertView.findViewById(R.id.item_square_text);
				holder.label = (TextView) convertView.findViewById(R.id.item_label_image1);
				if(holder.image != null){
					try {
						ViewGroup.LayoutParams params = holder.image.getLayoutParams();
						params.width = imageSize[0];
						params.height = imageSize[1];
						holder.image.setLayoutParams(params);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				holder.itemClickListener = new ItemClickListener();
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			if (holder.titleView != null )
				holder.titleView.setText(title);
			if (holder.label != null) {
				holder.label.setText(label);
				holder.label.setBackgroundColor(labelColor);
			}
			if (holder.image != null) {
				holder.image.setImageURI(Uri.parse(item.getImage()));
			}
			if (holder.layout != null) {
				holder.itemClickListener.bind(item, clickListener);
				holder.layout.setOnClickListener(holder.itemClickListener);
			}
			return convertView;
		}
		
		class ItemClickListener implements OnClickListener {
			KanItem item;
			KanItemClickListener listener;
			
			public void bind(KanItem eviModel, KanItemClickListener l) {
				this.item = eviModel;
				this.listener = l;
			}
			
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(item.getKiType(), item);
			}
		}
		
		protected class ViewHolder {
			public RelativeLayout layout;
			public TextView label;
			public SimpleDraweeView image;
			public TextView titleView;
			public ItemClickListener itemClickListener;
		}
	}
	
	/**
	 * Pager adapter over the shared focusViews list. Each page also reads focusItems at the same
	 * index to set its live or recorded label and its image.
	 */
	class FocusPagerAdapter extends PagerAdapter implements
	IconPagerAdapter {
		private String liveText;
		private String recordText;
		private int liveColor;
		private int recordColor;
		private List<View> views;
	
		public FocusPagerAdapter(Context context) {
			this.views = new ArrayList<View>();
			liveText = context.getResources().getString(R.string.anchor_list_item_live);
			liveColor = context.getResources().getColor(R.color.live_corner_color);
			recordColor = context.getResources().getColor(R.color.video_big_text_blue_color);
			recordText = context.getResources().getString(R.string.anchor_list_item_record);
		}
	
		/**
		 * Keeps the caller's list itself, so the fragment's focusViews stays the live source for
		 * pages and count.
		 */
		public void setViews(List<View> views) {
			this.views = views;
		}
	
		@Override
		public void destroyItem(ViewGroup container, int pos, Object obj) {
			if (obj instanceof View) {
				View v = (View) obj;
				((ViewPager) container).removeView(v);
			}
		}
	
		/**
		 * -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged discards and
		 * re-instantiates all pages; the focus list is swapped wholesale.
		 */
		@Override
		public int getItemPosition(Object obj) {
			return -2;
		}
	
		/**
		 * Adds the prebuilt view for this position, then labels and images it from the focus item
		 * at the same index.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int pos) {
			container.addView(views.get(pos));
			
			FocusItem item = focusItems.get(pos);
			TextView labelView = (TextView)views.get(pos).findViewById(R.id.live_focus_label);
			if(item != null && labelView != null){
				labelView.setVisibility(View.VISIBLE);
				// getIslive() == 1 shows the live text and colour; any other value shows the
				// recorded text and colour.
				if(item.getIslive() == 1){
					labelView.setText(liveText);
					labelView.setBackgroundColor(liveColor);
				}else{
					labelView.setText(recordText);
					labelView.setBackgroundColor(recordColor);
				}
			}else{
				labelView.setVisibility(View.GONE);
			}

			SimpleDraweeView imageView = (SimpleDraweeView)views.get(pos).findViewById(R.id.live_focus_item_image);
			// A missing or empty image URL is passed on as an empty string.
			imageView.setImageURI(Uri.parse(item.getImage() != null && item.getImage().length() > 0 ? item.getImage() : ""));
			
			return views.get(pos);
		}
	
		@Override
		public int getCount() {
			return views.size();
		}
	
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	
		/**
		 * Cycles through focusIconIds; for example, with 3 icons, index 4 maps to 4 % 3 = 1.
		 */
		@Override
		public int getIconResId(int index) {
			return focusIconIds.get(index % focusIconIds.size());
		}
	}
	
	/**
	 * Blank placeholder added by resultCallBack when a full load leaves the grid empty.
	 */
	private LivingItem createEmptyLivingItem(){
		return new LivingItem();
	}
	
}
