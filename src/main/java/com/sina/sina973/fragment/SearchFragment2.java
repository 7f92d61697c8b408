/*
 * Drives a game search screen made of a keyword input, a pull-to-refresh result list and a list of
 * past keywords kept in a db4o database at getDbPath. onCreate reads the games already chosen from
 * the activity intent and loads the history, and onCreateView then inflates the layout, wires
 * listeners, focuses the input and shows either the history or the empty layout. searchGames hands
 * the keyword and page to GameSearchApi with a SearchResultCallback, and ResultAdapter renders
 * whatever searchResults holds, with markAddedGames flagging entries already in selectedGames.
 * Each history write opens the database, changes the records matched by name and closes it, and
 * saves and replacements then call trimHistory to cap the count at maxHistorySize.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.R;
import com.sina.sina973.activity.GameResultActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.autolinefeed.SingelLineLayout;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.dbmodel.SearchRecordModel;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.RecommendGameRequestModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.CommonUtils;

import core.framework.app.logic.search.GameSearchApi;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment2 extends BaseFragment2 implements View.OnClickListener {
	
	/**
	 * Page index passed to GameSearchApi on every search; it starts at 1.
	 */
	int pageNumber = 1;
	/**
	 * Extra search parameter passed through unchanged; empty unless set elsewhere.
	 */
	private String searchParam = "";
	private int pageSize = 20;

	private Handler uiHandler = new Handler();

	/**
	 * Backing list read by ResultAdapter on every getCount and getView; after it changes,
	 * refreshResults must be called so the list redraws.
	 */
	List<MaoZhuaGameDetailModel> searchResults = new ArrayList<MaoZhuaGameDetailModel>();
	/**
	 * Games handed in through the "album_content_game_data" extra; loadIntentData replaces null
	 * with an empty list, and the list is forwarded to GameResultActivity.
	 */
	private ArrayList<MaoZhuaGameDetailModel> selectedGames;
	
	
	private ImageView searchIcon;
	private ImageView backButton;
	EditText searchInput;
	ImageView clearInputButton;
	
	private View historyContainer;
	private TextView clearHistoryButton;
	private RecyclerView historyRecyclerView;
	private HistoryAdapter historyAdapter;	
	/**
	 * Read directly by HistoryAdapter, so reassigning it must be followed by refreshHistoryView.
	 */
	private List<SearchRecordModel> historyRecords = new ArrayList<SearchRecordModel>();
	
	private ListView resultListRaw;
	PullToRefreshListView resultListView;
	private ResultAdapter resultAdapter;
	
	RelativeLayout emptyLayout;
	private TextView submitButton;
	LoadingStateView emptyStateBinder;
	LoadingDialog loadingDialog;
	View historyEmptyView;
	TextView emptyHintText;


    public String getDbPath() {
		return DBConstant.SEARCH_GAME_RECORD_NAME.getPath();
	}

	/**
	 * Runs from onCreate, before any view exists, so the history is ready when onCreateView calls
	 * refreshHistoryView.
	 */
	private void loadIntentData()
	{
		Intent mIntent = getActivity().getIntent();
		if (mIntent != null) {
			selectedGames = (ArrayList<MaoZhuaGameDetailModel>) mIntent.getExtras().get("album_content_game_data");
		}
		if (selectedGames == null) {
			selectedGames = new ArrayList<MaoZhuaGameDetailModel>();
		}
		
		// true reverses the comparator order; see loadRecords.
		historyRecords = loadRecords(true);
	}
	
	private TextWatcher searchTextWatcher = new SearchTextWatcher(this);

	/**
	 * Focus is taken at once, while the keyboard is shown by ShowKeyboardRunnable2 posted on
	 * uiHandler 600 ms later.
	 */
	private void focusSearchInput() 
	{
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		uiHandler.postDelayed(new ShowKeyboardRunnable2(this), 600L);
	}
	
	/**
	 * Needs searchInput, so it must run after initViews.
	 */
	private void bindListeners()
	{
		searchInput.addTextChangedListener(searchTextWatcher);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener3(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// 1973 is the request code used when the search icon starts GameResultActivity; an OK
			// result closes this screen.
			if (resultCode==Activity.RESULT_OK && requestCode==1973) {
				// 关闭当前界面
				getActivity().finish();
				hideKeyboard();
			}
	}


	/**
	 * Builds a GET request to otherGameSavePath carrying searchKeyword and the current user's
	 * guid, gtoken and deadline; ManageDialogCallback receives the outcome, and onClick shows
	 * loadingDialog before calling this.
	 */
	private void submitGameRequest() {
		RecommendGameRequestModel request = new RecommendGameRequestModel(ApiConstants.appApiBaseUrl, ApiConstants.otherGameSavePath);

		HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
		httpRequestConfig.setHttpType(HttpTypeEnum.get);
		// Responses may be stored in the cache, but readCacheFirst(false) makes the request go to
		// the network first.
		httpRequestConfig.setCacheable(true);
		httpRequestConfig.setTimeout(ApiConstants.connectTimeoutSeconds);
		httpRequestConfig.setReadCacheFirst(false);
		httpRequestConfig.setEncrypt(false);
		httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);

		request.setGame(searchKeyword);
		request.setGuid(UserManager.getInstance().getCurrentGuid());
		request.setGtoken(UserManager.getInstance().getCurrentGtoken());
		request.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		RequestDispatcher.dispatchRequest(true, 2, request, httpRequestConfig, new ManageDialogCallback(this), null);
	}


	/**
	 * Keyword sent by submitGameRequest and by the retry branch of onClick.
	 */
	String searchKeyword;

	/**
	 * Same visibility switch as the empty branch of refreshHistoryView, without checking the
	 * records.
	 */
	final void showEmptyState()
	{
		emptyLayout.setVisibility(View.VISIBLE);
		historyContainer.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the history container when historyRecords has at least one entry, otherwise the empty
	 * layout; the two are never visible together after this call.
	 */
	private void refreshHistoryView()
	{
		if((historyRecords!=null) && (historyRecords.size()>0)) {
			emptyLayout.setVisibility(View.GONE);
			historyContainer.setVisibility(View.VISIBLE);

			historyAdapter.notifyDataSetChanged();
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			historyContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Upper bound on stored history entries enforced by trimHistory.
	 */
	int maxHistorySize = 10;
	/**
	 * Loads records in comparator order and deletes the first extra ones; with 13 stored and a
	 * limit of 10, extra is 3 and indices 0 to 2 are removed. With 10 or fewer, nothing is
	 * deleted.
	 */
	final void trimHistory() 
	{
		recordList = loadRecords(false);
		int extra = recordList.size() - maxHistorySize;
		if (extra > 0) {
			// Each call opens and closes the database, and removes every record with that name, so
			// duplicates go together.
			for(int i = 0; i < extra; i++) deleteRecordByName(recordList.get(i));
		}
	}
	
	
	/**
	 * Deletes every stored record.
	 */
	final void clearHistory()
	{
		// Only the database is cleared; historyRecords keeps its entries until the caller reloads
		// it.
		Db4oDatabase db4o=new Db4oDatabase(getDbPath());
		db4o.open();
		db4o.deleteAll();
		db4o.close();
	}

	/**
	 * overridePendingTransition must come right after finish() for the slide-out animation to
	 * apply to this exit.
	 */
	final void closeSearch()
	{
		getActivity().finish();
	    getActivity().overridePendingTransition(R.anim.no_animation, R.anim.activity_out_from_bottom_to_top);
	    hideKeyboard();
	}
	
	/**
	 * Must follow any change to searchResults, since the adapter holds no copy.
	 */
	final void refreshResults()
	{
		resultAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Uses searchInput's window token, so views must already be initialised.
	 */
	final void hideKeyboard()
	{
		((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}
	
	
	/**
	 * 保存保存记录集合，方便数据库取值
	 */
	List<SearchRecordModel> recordList;


	/**
	 * Intent data and history load here, before the view exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadIntentData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When shouldCreateView() refuses, the previously built mView is returned untouched and
		// none of the setup runs again.
		if (shouldCreateView()) {
			mView = inflater.inflate(R.layout.search_fragment_layout2, container, false);
            // Order matters: initViews assigns every view that bindListeners, focusSearchInput and
            // refreshHistoryView use.
            initViews(mView);
            bindListeners();

            focusSearchInput();
            refreshHistoryView();
		}
		return mView;
	}

	/**
	 * These lifecycle overrides only call through to the superclass.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	/**
	 * All four groups must be built before refreshHistoryView, which touches both emptyLayout and
	 * historyContainer.
	 */
	private void initViews(View mView2) 
	{
		initTopViews(mView2);
		initListViews(mView2);
		initHistoryViews(mView2);
		initEmptyViews(mView2);
	}

	/**
	 * Reads from the mView field rather than the parameter; both are the same inflated root here.
	 */
	private void initTopViews(View mView2)
	{
		searchIcon = (ImageView) this.mView.findViewById(R.id.search_header_search_icon2);
		searchIcon.setOnClickListener(this);
		
		backButton = (ImageView) this.mView.findViewById(R.id.search_header_back_button2);
		backButton.setOnClickListener(this);
		
		searchInput = (EditText) this.mView.findViewById(R.id.search_header_search_input2);
		clearInputButton = (ImageView) this.mView.findViewById(R.id.search_header_clear_button2);
		clearInputButton.setOnClickListener(this);
	}
	
	private void initHistoryViews(View mView2) 
	{
		historyContainer = mView2.findViewById(R.id.history_content_container);
		
		clearHistoryButton = (TextView) mView2.findViewById(R.id.history_content_clear_history_button);
		clearHistoryButton.setOnClickListener(this);

		historyRecyclerView = (RecyclerView) mView2.findViewById(R.id.history_container_recycler_view);
		// Vertical linear layout, so history keywords stack one per row.
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		historyRecyclerView.setLayoutManager(llm);

		historyAdapter = new HistoryAdapter();
		historyRecyclerView.setAdapter(historyAdapter);
	}
	

	private void initListViews(View mView2) 
	{
		resultListView = (PullToRefreshListView) mView2.findViewById(R.id.search_result_list_view2);
		// Pull gestures go to PullRefreshListener6, while the adapter is set on the inner ListView
		// returned by getRefreshableView.
		resultListView.setOnRefreshListener(new PullRefreshListener6(this));
		resultAdapter = new ResultAdapter();
		resultListRaw = resultListView.getRefreshableView();
		resultListRaw.setAdapter(resultAdapter);
	}
	
	private void initEmptyViews(View mView2) 
	{
		emptyLayout = (RelativeLayout) mView2.findViewById(R.id.empty_layout);
		
		// The state view is attached over emptyLayout and given this fragment as its
		// View.OnClickListener.
		emptyStateBinder = new LoadingStateView(getActivity());
		emptyStateBinder.attachTo(emptyLayout, this);
		
		historyEmptyView = mView2.findViewById(R.id.empty_history_layout);
		emptyHintText = (TextView) mView2.findViewById(R.id.search_history_not_desc_hint);
		
		submitButton = (TextView) mView2.findViewById(R.id.search_icon_show_detail);
		submitButton.setOnClickListener(this);
		
		// Created once and reused; onClick shows it before each submit request.
		loadingDialog = new LoadingDialog(getActivity());
	}
	
	/**
	 * For each selected game, the first result with an equal absId gets isAlreadyAdd set to 1 and
	 * the inner loop stops; with selected ids {7} and result ids {5, 7, 7}, only the first 7 is
	 * flagged.
	 */
	void markAddedGames(List<MaoZhuaGameDetailModel> gameList) 
	{
		if ((selectedGames != null) && (selectedGames.size() > 0)) {
			for (MaoZhuaGameDetailModel existItem : selectedGames) {
				for (MaoZhuaGameDetailModel newItem : gameList) {
					if (existItem.getAbsId().equals(newItem.getAbsId())) {
						newItem.setIsAlreadyAdd(1);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Opens the database, replaces records whose name equals deleteModel's with deleteModel
	 * itself, closes it, then trims the history.
	 */
	private void deleteRecord(SearchRecordModel deleteModel)
	{
		Db4oDatabase db4o=new Db4oDatabase(getDbPath());
		
		db4o.open();
		
		final String name=deleteModel.getRecordName();

		Predicate<SearchRecordModel> filter=new Predicate<SearchRecordModel>(){
			private static final long serialVersionUID = 1L;

			@Override
			public boolean match(SearchRecordModel model) {
				// Null entries also match, so they are swept into the same replace.
				if(model==null){
					return true;
				}
				//匹配同名记录
				if(model.getRecordName().equals(name)){
					return true;
				}			
				return false;
			}			
		};
		//以记录名匹配，替换为当前记录
		db4o.replace(deleteModel, filter,SearchRecordModel.class.getName());
	
		db4o.close();
		
		trimHistory();
	}
	
	
	
	/**
	 * Reads historyRecords at each call rather than holding its own list, so notifyDataSetChanged
	 * after reassigning the field shows the new records.
	 */
	class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> 
	{
		final SearchFragment2 outer = SearchFragment2.this;
		@Override
		public int getItemCount() 
		{
			// A null list counts as zero rows instead of throwing.
			if(historyRecords == null)
				return 0;
			else return historyRecords.size();
		}

		@Override
		public void onBindViewHolder(HistoryViewHolder historyViewHolder, int pos) 
		{
			SearchRecordModel item = historyRecords.get(pos);
			historyViewHolder.nameText.setText(item.getRecordName());
		}

		@Override
		public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) 
		{
			View itemView = getActivity().getLayoutInflater().inflate(R.layout.activity_history_search_item, viewGroup, false);
			HistoryViewHolder historyViewHolder = new HistoryViewHolder(itemView);
			return historyViewHolder;
		}
		
		class HistoryViewHolder extends RecyclerView.ViewHolder
		{
			TextView nameText;
			
			public HistoryViewHolder(View itemView) 
			{
				super(itemView);
				nameText = (TextView) itemView.findViewById(R.id.name_of_history);
				// The click listener is set once per created holder, not on each bind, and
				// receives both the holder and the adapter.
				itemView.setOnClickListener(new SearchClickListener(this, HistoryAdapter.this));
			}
		}
	}
	
	

	/**
	 * List adapter over searchResults; item ids are simply the positions.
	 */
	class ResultAdapter extends BaseAdapter {
		final SearchFragment2 outer = SearchFragment2.this;
		@Override
		public int getCount() {
			return searchResults.size();
		}

		@Override
		public Object getItem(int position) {
			return searchResults.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) 
		{
			final MaoZhuaGameDetailModel resultModel = searchResults.get(position);

			boolean isAdded[] = new boolean[1];
			isAdded[0] = false;

			final ResultViewHolder resultViewHolder;
			// Rows are recycled: a new row stores its ResultViewHolder as the tag, and a reused
			// row reads it back instead of calling findViewById again.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.game_module_layout, null);
				resultViewHolder = new ResultViewHolder();

				resultViewHolder.image = (ColorSimpleDraweeView) convertView.findViewById(R.id.album_operator_result_panel_lyt_image);
				resultViewHolder.title = (TextView) convertView.findViewById(R.id.album_operator_result_panel_title);
				resultViewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.album_operator_result_panel_lyt_rate);
				resultViewHolder.price = (TextView) convertView.findViewById(R.id.album_operator_result_panel_price);
				resultViewHolder.platformContainer = (SingelLineLayout) convertView.findViewById(R.id.album_operator_result_panel_platform_lyt);
				resultViewHolder.score = (TextView) convertView.findViewById(R.id.game_module_layout_score);
				resultViewHolder.promotIcon = (ImageView) convertView.findViewById(R.id.game_module_layout_promot);
				resultViewHolder.addButton = (TextView) convertView.findViewById(R.id.album_operator_result_panel_game_state);

				convertView.setTag(resultViewHolder);
			} else {
				resultViewHolder = (ResultViewHolder) convertView.getTag();
			}

			if (resultModel != null) {

				// The promot icon shows only for values 1, 2 and 3; any other value hides it.
				if ((resultModel.getPromot() == 1)
						|| (resultModel.getPromot() == 2)
						|| (resultModel.getPromot() == 3)) {
					resultViewHolder.promotIcon.setVisibility(View.VISIBLE);
				} else
					resultViewHolder.promotIcon.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(resultModel.getAbsImage())) {
					resultViewHolder.image.loadImage(resultModel.getAbsImage(), resultViewHolder.image, false);
				} else {
					String url = "res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_game_icon;
					resultViewHolder.image.loadImage(url, resultViewHolder.image, false);
				}

				// 填充游戏名称
				if (resultModel.getAbstitle() != null) {
					resultViewHolder.title.setText(resultModel.getAbstitle());
				} else {
					resultViewHolder.title.setText("");
				}

				// 填充游戏的分值星级
				if (resultModel.getStat() != null && resultModel.getStat().getScore() != null) {
					try {

						// The formatted score is parsed and scaled from 10 points to 5 stars: 8.6
						// gives a rating of 4.3.
						float mStart = Float.parseFloat(CommonUtils.formatScore(resultModel.getStat().getScore()));
						if (mStart > 0) {
							resultViewHolder.ratingBar.setVisibility(View.VISIBLE);
							resultViewHolder.ratingBar.setRating(mStart / 10 * 5);
							resultViewHolder.score.setText(mStart + "");
						} else {
							// A score of zero or less falls back to primScore with the same
							// scaling; when that is also not positive, the bar is hidden and a
							// text shown instead. With no primScore, or when parsing fails, the
							// recycled row keeps its earlier rating and score.
							if (resultModel.getStat().getPrimScore() != null) {
								String primScore = resultModel.getStat().getPrimScore();
								try {
									float mPrim = Float.parseFloat(CommonUtils.formatScore(primScore));
									if (mPrim > 0) {
										resultViewHolder.ratingBar.setVisibility(View.VISIBLE);
										resultViewHolder.score.setText(mPrim + "");
										resultViewHolder.ratingBar.setRating(mPrim / 10 * 5);
									} else {
										resultViewHolder.ratingBar.setVisibility(View.GONE);
										resultViewHolder.score.setText("评分过少");
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}

							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					resultViewHolder.ratingBar.setVisibility(View.GONE);
					resultViewHolder.score.setText("");
				}

				// 填充游戏的平台
				resultViewHolder.platformContainer.removeAllViews();
				// Platform 1 or 2 adds one platform label; any other value adds none.
				if (resultModel.getPlatform() == 1) {
					TextView tv = new TextView(getActivity());
					tv.setText("仅Android");
					tv.setPadding(16, 6, 16, 6);
					tv.setTextColor(Color.parseColor("#919191"));
					tv.setTextSize(11);
					tv.setBackgroundResource(R.drawable.shape_stroke_gray9);
					resultViewHolder.platformContainer.addView(tv);
				} else if (resultModel.getPlatform() == 2) {
					TextView tv = new TextView(getActivity());
					tv.setText("仅IOS");
					tv.setPadding(16, 6, 16, 6);
					tv.setTextColor(Color.parseColor("#919191"));
					tv.setTextSize(11);
					tv.setBackgroundResource(R.drawable.shape_stroke_gray9);
					resultViewHolder.platformContainer.addView(tv);
				}

				// 游戏标签
				if (resultModel.getTags() != null) {
					for (int i = 0; i < resultModel.getTags().size(); i++) {
						TextView tv = new TextView(getActivity());
						tv.setText(resultModel.getTags().get(i).getValue());
						tv.setPadding(16, 6, 16, 6);

						tv.setTextSize(11);
						tv.setTextColor(Color.parseColor("#919191"));

						tv.setBackgroundResource(R.drawable.shape_stroke_gray9);
						resultViewHolder.platformContainer.addView(tv);
						// The layout params exist only after addView, so the left margin is set
						// after adding the label.
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
						lp.leftMargin = 10;
						tv.setLayoutParams(lp);
					}
				}
				// Visibility follows the labels added for this row, with or without tags.
				if (resultViewHolder.platformContainer.getChildCount() == 0) {
					resultViewHolder.platformContainer.setVisibility(View.GONE);
				} else
					resultViewHolder.platformContainer.setVisibility(View.VISIBLE);

				// 游戏价格
				if (!TextUtils.isEmpty(resultModel.getPrice())) {
					resultViewHolder.price.setText(resultModel.getPrice());
				} else {
					resultViewHolder.price.setText("");
				}

			}

			// The add button shows only while isAlreadyAdd is 0, and its listener is replaced on
			// every bind so a recycled row acts on its current model.
			if (resultModel.getIsAlreadyAdd() == 0) {
				resultViewHolder.addButton.setVisibility(View.VISIBLE);
				resultViewHolder.addButton.setOnClickListener(new GameCopyClickListener(this, resultModel));
			} else {
				resultViewHolder.addButton.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ResultViewHolder {
			ColorSimpleDraweeView image;
			TextView title;
			RatingBar ratingBar;
			TextView price;
			SingelLineLayout platformContainer;
			TextView score;
			ImageView promotIcon;
			TextView addButton;
		}

	}
	
	/**
	 * Saves the keyword to the search history: a record of the same name is replaced, then the
	 * history is trimmed to maxHistorySize.
	 */
	final void saveSearchRecord(SearchRecordModel record)
	{
		Db4oDatabase db4o=new Db4oDatabase(getDbPath());
		db4o.open();
		final String name=record.getRecordName();
		Predicate<SearchRecordModel> match=new Predicate<SearchRecordModel>(){
			private static final long serialVersionUID = 1L;

			@Override
			public boolean match(SearchRecordModel model) {
				// Unlike deleteRecordByName, a record with a null name does not match here.
				return model==null||(model.getRecordName()!=null&&model.getRecordName().equals(name));
			}
		};
		db4o.saveOrUpdate(record,match,SearchRecordModel.class.getName());
		db4o.close();
		trimHistory();
	}

	/**
	 * Sends the text with the current pageNumber and searchParam; results come back through
	 * SearchResultCallback.
	 */
	void searchGames(final Boolean isNotify, final String searchText)//游戏搜索
	{
		GameSearchApi.search(searchText, pageNumber, searchParam, new SearchResultCallback(this));
	}

	
	/**
	 * Deletes every record with the given name, and also any null or null-named record, in one
	 * open-delete-close pass.
	 */
	private void deleteRecordByName(SearchRecordModel record)
	{
		Db4oDatabase db4o=new Db4oDatabase(getDbPath());
		//创建数据库
		db4o.open();
		final SearchRecordModel delModel=record;
	
		Predicate<SearchRecordModel> filter=new Predicate<SearchRecordModel>(){
			private static final long serialVersionUID = 1L;

			@Override
			public boolean match(SearchRecordModel model) {
				if(model==null||model.getRecordName()==null){
					return true;
				}
				//匹配同名记录
				if(model.getRecordName().equals(delModel.getRecordName())){
					return true;
				}			
				return false;
			}
		
		};	
		//删除匹配的记录
		db4o.delete(filter,SearchRecordModel.class.getName());
		//关闭数据库
		db4o.close();
	}

	/**
	 * 查询数据库中保存的搜索历史
	 */
	public List<SearchRecordModel> loadRecords(boolean sign) {
		// Returns a new list each call, so callers can keep it after the database is closed.
		List<SearchRecordModel> mRecords=new ArrayList<SearchRecordModel>();
		Db4oDatabase db4o=new Db4oDatabase(getDbPath());
		db4o.open();//创建数据库
		
		// Matches every non-null record and sorts them with SearchRecordComparator2.
		final List<SearchRecordModel> tempRecords = db4o.query(new Predicate<SearchRecordModel>() {
			private static final long serialVersionUID = 1L;
			
			@Override
			public boolean match(SearchRecordModel model) {
				//判断历史是否为空
				if(model!=null){
					return true;
				}
				return false;
			}		
		}, new SearchRecordComparator2(this));
		
		//逆序
		if(sign){
			// With sign true the order is reversed: a comparator order of A, B, C comes back as C,
			// B, A.
			for(int i=tempRecords.size()-1;i>=0;i--){
				mRecords.add(tempRecords.get(i));
			}
		}else{
			mRecords.addAll(tempRecords);
		}
		
		//关闭数据库
		db4o.close();
		return mRecords;
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches every click registered in the init methods, plus the retry id handled below.
		switch (v.getId()) {
		case R.id.radar_empty_pack_btn:
			searchGames(Boolean.valueOf(true), searchKeyword);
			break;
		case R.id.search_header_back_button2:
			closeSearch();
			break;
		case R.id.search_header_clear_button2:
			// Clearing the input also reloads the history and shows it, or the empty layout when
			// there is none.
			searchInput.setText("");
			historyRecords = loadRecords(true);
			refreshHistoryView();
			break;
		case R.id.search_header_search_icon2:
			// Starts GameResultActivity with fixed label and game ids, the selected games and the
			// trimmed input, using the request code that onActivityResult checks.
			Intent intent = new Intent(getActivity(), GameResultActivity.class);
			intent.putExtra("gameLabelId", "5");
			intent.putExtra("gameId", "3");
			intent.putExtra("album_content_game_data", selectedGames);
			intent.putExtra("search_name", searchInput.getText().toString().trim());
			getActivity().startActivityForResult(intent, 1973);
			break;
		case R.id.search_icon_show_detail:
			// The dialog is shown before the request is sent; ManageDialogCallback handles the
			// response.
			loadingDialog.setMessage("正在提交！");
			loadingDialog.showLoading();
			submitGameRequest();//游戏申请
			break;
		case R.id.history_content_clear_history_button:
			// ReloadRunnable clears the history first, then the history is reloaded on this
			// thread.
			new ReloadRunnable(this).run();
			// Reloaded after the clear, so the view normally switches to the empty layout.
			historyRecords = loadRecords(true);
			//刷新历史布局
			refreshHistoryView();
		default:
			break;
		}
	}


}
