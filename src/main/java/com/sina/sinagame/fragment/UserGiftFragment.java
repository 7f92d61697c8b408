/*
 * Shows a user's gift list in a pull-to-refresh list, loaded page by page, and keeps each row's
 * mark and attention controls in step with mark and unmark answers. The first request starts in
 * onCreate with the gameId and giftType arguments. resultCallBack appends each page to the gifts
 * list, which the adapter holds by reference, then redraws, sets the footer and works out the next
 * page. GiftAdapter caches one UserGiftEventHelper per gift id so a row's button state survives
 * view recycling; a first-page result empties that cache. The fragment is the mark, unmark and
 * event listener handed to every helper, and it passes successes to the adapter. It registers as a
 * UIShareListener on each resume and removes itself on destroy.
 */
package com.sina.sinagame.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.NestedMap;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.custom.view.CustomRoundSeekBar;
import com.sina.custom.view.CustomSeekBar;
import com.sina.custom.view.OnPullEventListenerTimer;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.option.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.R;
import com.sina.sinagame.activity.GiftDetailActivity;
import com.sina.sinagame.activity.StateViewHelper;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.UserGiftListRequestModel;
import com.sina.sinagame.share.listener.UIShareListener;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.usergift.GiftGatherModel;
import com.sina.sinagame.usergift.GiftMarkListener;
import com.sina.sinagame.usergift.GiftResult;
import com.sina.sinagame.usergift.GiftUnmarkListener;
import com.sina.sinagame.usergift.UserGiftEventHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UserGiftFragment extends BaseFragment implements
		RequestCallback, UIShareListener,
		UserGiftEventHelper.GiftEventCallback, GiftMarkListener,
		GiftUnmarkListener {

	private PullToRefreshListView refreshView;
	protected OnPullEventListenerTimer<ListView> pullListener;
	private ListView listView;
	private GiftAdapter adapter;

	private RelativeLayout emptyLayout;
	StateViewHelper emptyPage;

	private UserGiftListRequestModel requestModel;

	/**
	 * When true, getView hides the attention text of any row whose helper is in the
	 * GiftData_Attention or GiftData_Attentioned state.
	 */
	protected boolean hideFollowedButton = true;

	private String giftType;
	private String gameId;
	/**
	 * Next page to request: reset to 1 on refresh and recomputed from the list size after every
	 * result.
	 */
	private int page = 1;
	private int pageSize = ApiConstants.PAGE_COUNT;

	private String lastGameId = "";

	/**
	 * The same list object is handed to the adapter, so results added here show up after
	 * notifyDataSetChanged without another setGifts call.
	 */
	List<GiftGatherModel> gifts = new ArrayList<GiftGatherModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments();
	}

	/**
	 * If isViewNull() reports that a view already exists, that mView is returned without inflating
	 * or binding again, so the list and adapter are set up only once.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		mView = inflater.inflate(R.layout.gift_meida_fragment, container,
				false);
		bindViews(mView);
		return mView;
	}

	/**
	 * Arguments are read before requestGifts so the request model carries this fragment's gameId
	 * and giftType; the request starts here, before any view exists.
	 */
	private void loadArguments() {
		if (getArguments() != null) {
			gameId = getArguments().getString("gameId");
			giftType = getArguments().getString("giftType");
		}
		// set page to default.
		page = 1;
		this.requestGifts(true);
	}

	private void bindViews(View view) {
		initList(view);
		initEmptyView(view);
	}

	private void initList(View view) {
		this.refreshView = (PullToRefreshListView) view
				.findViewById(R.id.user_media_gift_item_list);
		this.refreshView.setOnRefreshListener(new PullRefreshListener(this));
		this.listView = this.refreshView.getRefreshableView();
		
		this.pullListener = new OnPullEventListenerTimer<ListView>(
				refreshView.getLoadingLayoutProxy());
		refreshView.setOnPullEventListener(pullListener);
		adapter = new GiftAdapter(this.getActivity());
		adapter.setMarkListener(this); 
		adapter.setGiftStateListener(this);
		adapter.setEventListener(this);
		adapter.setItemClickListener(new GiftItemClickListener(this));
		// This shares the fragment's list rather than a copy, because resultCallBack only edits
		// the fragment's list.
		adapter.setGifts(gifts);
		listView.setAdapter(adapter);
	}

	private void initEmptyView(View view) {
		this.emptyLayout = (RelativeLayout) view
				.findViewById(R.id.main_layout);
		emptyPage = new StateViewHelper(getActivity()
				.getApplicationContext());
		emptyPage = new StateViewHelper(getActivity());
		emptyPage.attach(emptyLayout, new StateRetryListener(this));
		emptyPage.setEmptyText(R.string.nodatea_gift_gathering);
		emptyPage.setEmptyImage(R.drawable.nodata_baituo);
	}

	/**
	 * Opens the detail screen only for a non-null item with a non-empty gift id, which is passed
	 * as the "giftdetailid" extra; position, account and sid are not used.
	 */
	protected void onItemSelected(int position, GiftGatherModel item, String account, String sid) {
		if (item != null) {
			if (item.getGiftId() != null && item.getGiftId().length() > 0) {
				Log.d("GIFT", "onListItemSelected:" + item.getName());
				Intent intent = new Intent();
				intent.setClass(getActivity(), GiftDetailActivity.class);
				intent.putExtra("giftdetailid", item.getGiftId());
				getActivity().startActivity(intent);
			}
		}
	}

	public static interface ItemClickListener {
		void onItemClick(int position, GiftGatherModel item);
	}

	class GiftAdapter extends BaseAdapter {
		
		Context context;

		List<GiftGatherModel> gifts;
		ItemClickListener itemClickListener;
		GiftMarkListener markListener;
		GiftUnmarkListener giftStateListener;
		UserGiftEventHelper.GiftEventCallback eventListener;
		
		/**
		 * Orange and gray are the colour pair of the round progress bar on complex rows, and black
		 * is its percent colour.
		 */
		int orangeColor = Color.parseColor("#ff6729");
		int grayColor = Color.parseColor("#f1f1f1");
		int blackColor = Color.BLACK;
		
		/**
		 * Row helpers keyed by gift id, so each gift keeps one helper across recycled rows;
		 * resultCallBack clears it when page 1 arrives.
		 */
		Map<String, UserGiftEventHelper> helpers;
		String guid;
		Set<String> selectedIds = new HashSet<String>();
		Handler handler = new Handler();
		NestedMap<UserGiftEventHelper.GiftEventState> stateMap = new NestedMap<UserGiftEventHelper.GiftEventState>();
	
		public GiftAdapter(Context context) {
			this.context = context;
			this.helpers = new ConcurrentHashMap<String, UserGiftEventHelper>();
			// The guid is read once, when the adapter is built, and is handed to every helper it
			// creates.
			this.guid = UserManager.getInstance().getCurrentGuid();
		}
		
		public void setMarkListener(GiftMarkListener markListener) {
			this.markListener = markListener;
		}

		public void setGiftStateListener(GiftUnmarkListener listener) {
			this.giftStateListener = listener;
		}

		public void setEventListener(UserGiftEventHelper.GiftEventCallback eventListener) {
			this.eventListener = eventListener;
		}
		
		public void setGifts(List<GiftGatherModel> gifts) {
			this.gifts = gifts;
		}
		
		public void setItemClickListener(ItemClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		@Override
		public int getCount() {
			return gifts != null ? gifts.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return gifts.get(position);
		}

		/**
		 * A row's type is the ordinal of its ViewType, so simple and complex rows are recycled
		 * into their own layouts; a null model gives -1, which ListView treats as a type it does
		 * not recycle.
		 */
		@Override
		public int getItemViewType(int position) {
			GiftGatherModel model = (GiftGatherModel) getItem(position);
			if (model != null)
				return model.isSimpleType() ? ViewType.TYPE_SIMPLE.ordinal() : ViewType.TYPE_COMPLEX.ordinal();
			else return -1;
		}
		
		@Override
		public int getViewTypeCount() {
			// Tied to the enum size, so every ordinal that getItemViewType returns stays below
			// this count.
			return ViewType.values().length;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		protected int getItemLayoutId() {
			return R.layout.user_gift_gathering_list_grid;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GiftGatherModel item = gifts.get(position);
			String name = item.getName();
			String imageUrl = item.getThumbnailUrl();
			String giftId = item.getGiftId();
			String gameId = item.getGameId();
			int attentioned = item.getAttentioned();
			int isFetched = item.getFetch();
			int prohibitLing = item.getProhibitTao();
			int pauseLing = item.getPauseLing();
			int totalGiftNum = item.getTotalCardNum();
			int leftGiftNum = item.getRemainCardNum();
			String shareUrl = item.getShareUrl();
			String shareContent = item.getShareContent();
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), null, false);
				holder = new ViewHolder();
				holder.itemLayout = (ViewGroup) convertView.findViewById(R.id.item_layout);
				holder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.item_square_image);
				holder.titleText = (TextView) convertView.findViewById(R.id.item_square_text);
				holder.subtitleText = (TextView) convertView.findViewById(R.id.item_square_subtext);
				holder.timeText = (TextView) convertView.findViewById(R.id.item_square_timetext);
				holder.audienceText = (TextView) convertView.findViewById(R.id.item_square_audiencetext);
				holder.progressBar = (CustomRoundSeekBar) convertView.findViewById(R.id.item_square_seekBar);
				holder.progressText = (TextView) convertView.findViewById(R.id.seekbar_progress);
				holder.additionText = (TextView) convertView.findViewById(R.id.item_square_additiontext);
				holder.eventButton = (TextView) convertView.findViewById(R.id.item_square_event_btn);
				holder.attentionText = (TextView) convertView.findViewById(R.id.item_square_attention);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Buttons are only wired when the layout has both views; otherwise the row shows its
			// data without any mark or fetch controls.
			if (holder.eventButton != null && holder.additionText != null) {
				// A gift with a null id gets a fresh helper on every getView call, and that helper
				// is never cached.
				UserGiftEventHelper helper = giftId != null ? helpers.get(giftId) : null;
				if (helper == null) {
					// A new helper takes its start state (attention, fetch, prohibit, pause, total
					// and remaining counts) from the item as it is now; later redraws of the same
					// gift reuse this helper and do not reread those fields.
					helper = new UserGiftEventHelperImpl(this, getActivity(), markListener, giftStateListener, eventListener, guid, 
							name, giftId, gameId, attentioned, isFetched, prohibitLing, pauseLing, totalGiftNum, leftGiftNum);
					UserGiftEventHelper.ShareInfo shareInfo = new UserGiftEventHelper.ShareInfo();
					shareInfo.set(name, imageUrl, shareUrl, shareContent);
					helper.setShareInfo(shareInfo);
					if (giftId != null)
						helpers.put(giftId, helper);
				}
				helper.bindAndRefresh(holder.eventButton, holder.attentionText);
				// The attention text is only hidden here and never made visible again in this
				// method, so a recycled row keeps whatever visibility it had before.
				if (UserGiftFragment.this.hideFollowedButton)
					if (helper.getCurrentState() == UserGiftEventHelper.GiftEventState.GiftData_Attention 
							|| helper.getCurrentState() == UserGiftEventHelper.GiftEventState.GiftData_Attentioned) {
						holder.attentionText.setVisibility(View.GONE);
					}
			}
			
			holder.itemLayout.setTag(item);
			holder.titleText.setText(item.getName());
			
			if (holder.subtitleText != null) {
				holder.subtitleText.setVisibility(View.INVISIBLE);
			}

			// Complex rows show the remaining stock as a percentage. formatFloatToInteger turns
			// item.getLeft() into an integer, which is used both as the bar's progress and as the
			// "N%" text.
			if (holder.progressBar != null) {
				if (!item.isSimpleType()) {
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setColorPair(orangeColor, grayColor);
					holder.progressBar.setPercentColor(blackColor);
					int progress = CustomSeekBar.formatFloatToInteger(item.getLeft());
					holder.progressBar.setProgress(progress);
					holder.progressText.setText(Integer.toString(progress)+"%");
				} else {
					holder.progressBar.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
				}
			}

			// Simple rows show a number built from the game id and attention value with a
			// degree-sign suffix instead of the progress bar.
			if (holder.additionText != null) {
				if (item.isSimpleType()) {
					holder.additionText.setVisibility(View.VISIBLE);
					holder.additionText.setText(UserGiftEventHelper.getOrCreateNumber(item.getGameId(), item.getAttention()) + "℃");
				} else {
					holder.additionText.setVisibility(View.GONE);
				}
			}

			// The label reads attention for simple rows and stock for complex rows, matching the
			// figure shown next to it.
			if (holder.timeText != null) {
				if (item.isSimpleType()) {
					holder.timeText.setText("关注度: ");
				} else {
					holder.timeText.setText("库存: ");
				}
			}

			if (holder.thumbnail != null) {
				holder.thumbnail.setImageURI(Uri.parse(item.getThumbnailUrl()));
			}
			
			holder.itemLayout.setOnClickListener(new ItemLayoutClickListener(this));
			
			return convertView;
		}
		
		public void notifyGiftMarked(String account, String gameId, GiftResult result) {

		}
		
		public void notifyGiftUnmarked(String account, String gameId, GiftResult result) {

		}
		
		/**
		 * Changes every cached helper whose sid matches (ignoring case), not just the one for
		 * giftId. For example, with helpers at status 0 and 1 for the same sid, only the first is
		 * set to 1 and flushed, so rows already marked are not flushed again.
		 */
		public void markGiftAttention(String account, String giftId, String sid) {
			for (UserGiftEventHelper helper : helpers.values()) {
				if (helper != null) {
					if (helper.sid.equalsIgnoreCase(sid) && helper.attentionStatus != 1) {
						helper.setAttentionStatus(1);
						helper.flushAttentionStatus2();
					}
				}
			}
		}

		/**
		 * Same as markGiftAttention, but it sets status 0 and skips helpers that are already at 0.
		 */
		public void unmarkGiftAttention(String account, String giftId, String sid) {
			for (UserGiftEventHelper helper : helpers.values()) {
				if (helper != null) {
					if (helper.sid.equalsIgnoreCase(sid) && helper.attentionStatus != 0) {
						helper.setAttentionStatus(0);
						helper.flushAttentionStatus2();
					}
				}
			}
		}

		/**
		 * Adds or removes the id depending on the flag; adding an id that is already there or
		 * removing one that is absent leaves the set unchanged.
		 */
		public void updateSelection(String account, String itemId, boolean selected) {
			if (selected) {
				selectedIds.add(itemId);
			} else {
				selectedIds.remove(itemId);
			}
		}

		protected class ViewHolder {
			public ViewGroup itemLayout;
			public SimpleDraweeView thumbnail;
			public TextView titleText;
			public TextView subtitleText;
			public TextView timeText;
			public TextView audienceText;
			public CustomRoundSeekBar progressBar;
			private TextView progressText;
			public TextView additionText;
			public TextView eventButton;
			public TextView attentionText;
		}

	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// Removes the registration that onResume adds, so share events stop reaching a fragment
		// that is being destroyed.
		RunningEnvironment.getInstance().removeUIListener(UIShareListener.class, this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration happens on every resume, while removal only happens in onDestroy.
		RunningEnvironment.getInstance().addUIListener(UIShareListener.class,
				this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * A refresh restarts at page 1. Otherwise the page that the last result computed is used, so
	 * loading more depends on resultCallBack having run first.
	 */
	protected void requestGifts(boolean isRefresh) {
		if (isRefresh) {
			page = 1;
		}
		String baseUrl = ApiConstants.BASE_URL;
		String methodName = ApiConstants.USER_GIFT_LIST_METHOD;

		// One model is built and reused, and each field is overwritten on every call, so no value
		// from an earlier request carries over.
		if (requestModel == null) {
			requestModel = new UserGiftListRequestModel(baseUrl, methodName);
		}

		requestModel.setAction("");
		requestModel.setPage(page);
		String account = UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo);
		// Without a Weibo account, the literal text "null" is sent as the uid.
		requestModel.setUid(account == null? "null" : account);
		requestModel.setCount(ApiConstants.PAGE_COUNT);
		requestModel.setGameId(gameId);
		requestModel.setType(giftType);
		
		// The list comes back as GiftGatherModel items through a GET request. It is kept in memory
		// but not saved to the database, and it is never served from the cache, so each pull
		// fetches fresh data.
		RequestBuilder taskBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get)
				.setSaveToMemory(true)
				.setSaveToDatabase(false)
				.setLoadFromCache(false)
				.setRequestConfig(ApiConstants.REQUEST_CONFIG)
				.setReturnDataClassType(ReturnDataClassTypeEnum.list)
				.setReturnModelClass(GiftGatherModel.class);
		
		if (page > 1) {
			taskBuilder.setSaveToDatabase(false);
		}
		
		GiftRequestCallback giftCallback = new GiftRequestCallback(this);
		GiftRequestProcessor.request(true, page, requestModel, taskBuilder, this, giftCallback);
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		// Results that arrive after the fragment is detached or its activity is gone or finishing
		// are dropped before any view or list is touched.
		if (isDetached() || getActivity() == null
				|| getActivity().isFinishing()) {
			return;
		}
		if (taskModel != null) {
			try {
				List<GiftGatherModel> backModel = (List<GiftGatherModel>) taskModel
						.getReturnModel();
				// A first-page result replaces the list and drops all cached helpers, so rows
				// rebuild their state from the new data instead of from old helpers.
				if (taskModel.getPage() == 1) {
					gifts.clear();
					if (adapter != null)
						adapter.helpers.clear();
				}

				if (backModel != null) {
					gifts.addAll(backModel);
				}

				// The redraw and footer update run before page is recomputed, so updateFooter
				// compares the list against the page that was just requested.
				refreshList();

				updateFooter();

				if (gifts != null && gifts.size() > 0) {
					lastGameId = gifts.get(gifts.size() - 1).getGameId();
					// Integer division: with a page size of 10, 20 gifts give page 3, and 25 gifts
					// also give 3, since 25 / 10 is 2.
					page = gifts.size() / pageSize + 1;
				}

				emptyPage.setState(2);
			} finally {
				refreshView.onRefreshComplete();
				if (gifts != null && gifts.size() <= 0) {
					if (taskModel.getResult().equalsIgnoreCase(
							String.valueOf(200))) {
						emptyPage.setState(3);
					} else {
						emptyPage.setState(1);
					}
				}
			}
		} else {
			// No task model at all: the spinner stops, and only an empty list switches to state 1,
			// so rows already shown stay visible.
			refreshView.onRefreshComplete();
			if (gifts != null && gifts.size() <= 0) {
				emptyPage.setState(1);
			}
		}
	}
	
	private void refreshList() {
		adapter.notifyDataSetChanged();
	}

	private void updateFooter() {
		// The footer is hidden once fewer gifts exist than a full set of pages. For example, with
		// a page size of 10 and page 2 requested, 17 gifts hide it (17 < 20), while 20 gifts show
		// it.
		if (gifts.size() < pageSize * page) {
			this.refreshView.setHideFooterView(true);
		} else
			this.refreshView.setHideFooterView(false);
	}
	
	@Override
	public void onGiftMarkResult(String account, String giftId, GiftResult result) {
		if (adapter != null)
			adapter.notifyGiftMarked(account, giftId, result);
	}

	@Override
	public void onGiftMarkError(String account, String giftId) {

	}

	@Override
	public void onGiftUnmarkResult(String account, String giftId, GiftResult result) {
		if (adapter != null)
			adapter.notifyGiftUnmarked(account, giftId, result);
	}

	@Override
	public void onGiftUnmarkError(String account, String giftId) {

	}

	/**
	 * A mark success is passed to the adapter, which updates every cached helper with the same
	 * sid.
	 */
	@Override
	public void onGiftMarkSuccess(String account, String giftId, String sid) {
		if (adapter != null)
			adapter.markGiftAttention(account, giftId, sid);
	}

	@Override
	public void onGiftMarkFailure(String account, String giftId, String sid) {
		
	}

	@Override
	public void onGiftUnMarkSuccess(String account, String giftId, String sid) {
		if (adapter != null)
			adapter.unmarkGiftAttention(account, giftId, sid);
	}

	@Override
	public void onGiftUnMarkFailure(String account, String giftId, String sid) {
		
	}

	/**
	 * The game id is used as the key of the adapter's selection set.
	 */
	@Override
	public void onStateChanged(String guid, String game_id, boolean isSelected) {
		if (adapter != null)
			adapter.updateSelection(guid, game_id, isSelected);
	}

	/**
	 * The constant order matters, because the ordinals double as the adapter's view type ids.
	 */
	enum ViewType {
		TYPE_SIMPLE, TYPE_COMPLEX
	}

	@Override
	public void onRefresh(String guid) {
		// Reloads from the first page; the guid argument is not used.
		requestGifts(true);
	}

	/**
	 * The row helper of this list: after a mark or unmark answer it redraws the list, since the
	 * attention figure of every row of that game changes.
	 */
	static class UserGiftEventHelperImpl extends UserGiftEventHelper {

		/**
		 * The class is static and has no outer instance, so the adapter to redraw is passed in and
		 * kept here.
		 */
		final GiftAdapter adapter;

		UserGiftEventHelperImpl(GiftAdapter adapter, android.app.Activity activity, GiftMarkListener markListener,
				GiftUnmarkListener unmarkListener, GiftEventCallback eventCallback, String guid, String name,
				String giftId, String gameId, int attentioned, int fetch, int prohibitTao, int pauseLing, int total,
				int remain) {
			super(activity, markListener, unmarkListener, eventCallback, guid, name, giftId, gameId, attentioned,
					fetch, prohibitTao, pauseLing, total, remain);
			this.adapter = adapter;
		}

		@Override
		protected void onAttentionResult(boolean mark, GiftResult result) {
			// The base handling runs first, so any state it changes is what getView reads during
			// the redraw.
			super.onAttentionResult(mark, result);
			adapter.notifyDataSetChanged();
		}
	}

}
