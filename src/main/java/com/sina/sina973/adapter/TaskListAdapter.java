/*
 * Shows a list of tasks from a map of task to task state; each row's position is its index in the
 * map's iteration order. Each row gets a view type: one for the game-download task, one for other
 * daily tasks and one for novice tasks. These types pick the layout, the group header and the
 * dividers between groups. Binding builds the title count, the reward total and an action button
 * whose click handler depends on the task key. The download row fills a nested GameListAdapter. A
 * parallel list of expanded or folded flags is kept per row, and it needs resetExpandStates after
 * setTaskMap before any row can expand.
 */
package com.sina.sina973.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.EntireSpaceListView;
import com.sina.sina973.custom.view.autolinefeed.SingelLineLayout;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.SpecialTaskModel;
import com.sina.sina973.returnmodel.SpecialTaskStateModel;
import com.sina.sina973.returnmodel.TaskModel;
import com.sina.sina973.returnmodel.TaskStateModel;
import com.sina.sina973.returnmodel.TreasureBoxConf;
import com.sina.sina973.sharesdk.WeiboShareHelper;
import com.sina.sina973.utils.CollectionUtils;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.EmptyUtils;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {

	/**
	 * A LinkedHashMap keeps iteration order stable, and that order defines the adapter positions.
	 * getItemViewType and onBindViewHolder both walk it to index i.
	 */
	private Map<TaskModel, TaskStateModel> taskMap;

	/**
	 * One flag per row, where true means expanded. Index i matches map position i only after
	 * resetExpandStates has run for the current map.
	 */
	private List<Boolean> expandStates = new ArrayList<>();
	boolean enabled = false;

	Activity activity;

	ExpandListener listener = null;

	public TaskListAdapter(Activity activity) {
		taskMap = new LinkedHashMap<>();
		this.activity = activity;
		//初始全部折叠
		for (int i = 0; i < getItemCount(); i++) {
			// taskMap was just created empty, so getItemCount() is 0 and this loop adds nothing.
			// The flags are filled later by resetExpandStates.
			expandStates.add(false);
		}
	}

	/**
	 * Each holder creates its own GameListAdapter, so nested game lists are never shared between
	 * rows.
	 */
	class TaskViewHolder extends RecyclerView.ViewHolder {

		public View headerView;
		public TextView rewardText;
		public TextView titleText;
		public TextView descText;
		public TextView firstTaskText;
		public TextView actionButton;
		public ViewGroup expandArea;

		public View topDivider;
		public View bottomDivider;

		public TextView groupTitle;

		public TextView noticeText;
		public TextView hintText;
		public EntireSpaceListView gameList;
		public GameListAdapter gameAdapter;
		public ViewGroup expandContainer;

		TaskViewHolder(View view) {
			super(view);
			headerView = view.findViewById(R.id.item_click_area);
			topDivider = view.findViewById(R.id.item_top_divider);
			bottomDivider = view.findViewById(R.id.item_bottom_divider);

			expandContainer = (ViewGroup) view.findViewById(R.id.ll_expand);
			rewardText = (TextView) view.findViewById(R.id.tv_game_score);
			groupTitle = (TextView) view.findViewById(R.id.tv_task_title);
			noticeText = (TextView) view.findViewById(R.id.tv_notice);
			hintText = (TextView) view.findViewById(R.id.hint2);
			gameList = (EntireSpaceListView) view.findViewById(R.id.game_list);
			titleText = (TextView) view.findViewById(R.id.tv_task_name);
			descText = (TextView) view.findViewById(R.id.tv_task_desc);
			firstTaskText = (TextView) view.findViewById(R.id.tv_task_first);
			actionButton = (TextView) view.findViewById(R.id.tv_task_action);
			expandArea = (ViewGroup) view.findViewById(R.id.expand_area);


			gameAdapter = new GameListAdapter();
		}
	}


	@Override
	public int getItemViewType(int position) {
		// With no tasks, this falls back to RecyclerView's default type 0, the same type as a
		// daily task.
		if (taskMap == null || taskMap.size() == 0) {
			return super.getItemViewType(position);
		}
		Iterator<Map.Entry<TaskModel, TaskStateModel>> it;
		it = taskMap.entrySet().iterator();

		TaskModel model = null;

		// This is a linear walk, so looking up position k takes k+1 steps. onBindViewHolder calls
		// this method several times per row.
		for (int i = 0; it.hasNext(); i++) {
			Map.Entry<TaskModel, TaskStateModel> entry = it.next();
			if (i == position) {
				model = entry.getKey();
				break;
			}

		}
		// Type 1 is the "download_game" key, type 0 is any other task where isTiroTask() is false,
		// and type 2 is a tiro task. For example, key "post_topic" with isTiroTask() true gives 2.
		if (model != null && "download_game".equals(model.getKey())) {
			return 1;
		} else if (!model.isTiroTask()) {
			return 0;
		} else {
			return 2;
		}
	}

	@Override
	public int getItemCount() {
		return taskMap == null ? 0 : taskMap.size();
	}

	final void shareToWeibo() {
		// The platform object for SinaWeibo is cast to WeiboShareHelper to reach the install check
		// and the combined login-and-share call.
		WeiboShareHelper helper = (WeiboShareHelper) PlatformManager.getInstance().getPlatform(activity, PlatformType.SinaWeibo, null);

		// Without the Weibo app installed, a toast asks the user to install it first and sharing
		// stops here.
		if (!helper.isWeiboAppInstalled()) {
			ToastHelper helper2 = new ToastHelper(activity);
			helper2.setText3("请先安装微博客户端！");
			helper2.show();
			return;
		}
		// ShareAction receives both this adapter and the helper, so the share result can reach
		// back to the task list.
		helper.loginAndShare(new ShareAction(this, helper));
	}

	@Override
	public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// Types 0 and 2 share the recycle_item_task_first layout; only type 1 uses
		// recycle_item_task.
		if (viewType == 0 || viewType == 2) {
			view = LayoutInflater.from(activity).inflate(R.layout.recycle_item_task_first, parent, false);
		} else {
			view = LayoutInflater.from(activity).inflate(R.layout.recycle_item_task, parent, false);
		}
		TaskViewHolder viewHolder = new TaskViewHolder(view);
		return viewHolder;
	}

	public void setTaskMap(@NonNull Map<TaskModel, TaskStateModel> taskMap) {
		// Entries are copied into the adapter's own map, so later changes to the caller's map do
		// not reach it. Row order follows the caller's iteration order. Expand flags are left
		// untouched, so call resetExpandStates afterwards.
		this.taskMap.clear();
		this.taskMap.putAll(taskMap);
	}

	/**
	 * 重置折叠状态,全部折叠
	 */
	public void resetExpandStates() {

		if (expandStates == null) {
			expandStates = new ArrayList<>();
		}
		expandStates.clear();

		// This adds one false flag per current row. For example, 5 tasks give [false, false,
		// false, false, false], which is every row folded.
		for (int i = 0; i < getItemCount(); i++) {
			expandStates.add(false);
		}
	}

	@Override
	public void onBindViewHolder(TaskViewHolder holder, int pos) {
		int position = pos;
		Iterator<Map.Entry<TaskModel, TaskStateModel>> it;
		it = taskMap.entrySet().iterator();
		Map.Entry<TaskModel, TaskStateModel> entry = null;
		// This finds the entry at pos by walking the map. If pos is past the end, entry stays
		// null: headers are still drawn, and binding stops before task data is used.
		for (int i = 0; it.hasNext(); i++) {
			Map.Entry<TaskModel, TaskStateModel> next = it.next();
			if (i == position) {
				entry = next;
				break;
			}

		}
		//处理折叠不折叠
		if (expandStates == null || pos > expandStates.size() - 1) {
			// A row without a flag yet, as happens before resetExpandStates, is drawn folded with
			// the down arrow.
			holder.expandContainer.setVisibility(View.GONE);
			Drawable drawable = activity.getResources().getDrawable(R.drawable.v760_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.rewardText.setCompoundDrawables(null, null, drawable, null);
		} else if (expandStates.get(pos)) {
			holder.expandContainer.setVisibility(View.VISIBLE);

			Drawable drawable = activity.getResources().getDrawable(R.drawable.v760_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.rewardText.setCompoundDrawables(null, null, drawable, null);
		} else {
			holder.expandContainer.setVisibility(View.GONE);
			Drawable drawable = activity.getResources().getDrawable(R.drawable.v760_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.rewardText.setCompoundDrawables(null, null, drawable, null);
		}
		//处理分割线
		if (position == 0) {

			// The first row always starts a group, so it always shows both dividers.
			holder.topDivider.setVisibility(View.VISIBLE);
			holder.bottomDivider.setVisibility(View.VISIBLE);

		} else {
			//每组任务的第一项显示分割线
			boolean isSameTypeFirst = true;
			// Dividers appear only where the group changes between daily rows (type 0 or 1) and
			// novice rows (type 2). For types [2, 2, 0, 1], row 1 hides them, row 2 shows them and
			// row 3 hides them.
			if ((getItemViewType(position) == 0 || getItemViewType(position) == 1) && getItemViewType(position - 1) == 2) {
				isSameTypeFirst = true;
			} else if (getItemViewType(position) == 2) {
				if (getItemViewType(position - 1) == 0 || getItemViewType(position - 1) == 1) {
					isSameTypeFirst = true;
				} else {
					isSameTypeFirst = false;
				}
			} else {
				isSameTypeFirst = false;
			}
			if (isSameTypeFirst) {

				holder.topDivider.setVisibility(View.VISIBLE);
				holder.bottomDivider.setVisibility(View.VISIBLE);
			} else {
				holder.topDivider.setVisibility(View.GONE);
				holder.bottomDivider.setVisibility(View.GONE);
			}
		}
		// Types 0 and 1 share the daily-task header; type 2 gets the novice header and hides the
		// notice and hint lines.
		int type = getItemViewType(position);
		if (type == 0 || type == 1) {
			holder.groupTitle.setText("日常任务");
			if (type == 0) {
				holder.noticeText.setVisibility(View.VISIBLE);
				holder.hintText.setVisibility(View.VISIBLE);

				SpannableString spannableString = new SpannableString("未获得猫币说明");

				// The span covers all seven characters of the text. LinkMovementMethod is what
				// lets the span receive taps, and the transparent highlight stops the text
				// flashing when pressed.
				spannableString.setSpan(new TaskRuleSpan(this), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.noticeText.setText(spannableString);
				holder.noticeText.setMovementMethod(LinkMovementMethod.getInstance());
				holder.noticeText.setHighlightColor(Color.parseColor("#00000000")); //设置点击后的颜色为透明

			}
		}

		if (type == 2) {
			holder.noticeText.setVisibility(View.GONE);
			holder.hintText.setVisibility(View.GONE);
			holder.groupTitle.setText("新手任务");
		}
		if (entry == null) {
			return;
		}
		TaskModel model = entry.getKey();
		TaskStateModel stateModel = entry.getValue();
		//处理游戏下载
		if (type == 1) {
			// Only the download row attaches the nested adapter and gives it sub-tasks and games.
			// Other rows empty their holder's game list.
			holder.gameList.setAdapter(holder.gameAdapter);
			holder.gameAdapter.setSpecialTasks(model.getObjList());
			holder.gameAdapter.setGames(model.getObjGameDetailList());
		} else {
			holder.gameAdapter.setGames(null);
		}
		String count = "";
		if (model.getName() != null) {
			// The default title count is executed over total. For example, name "Share" with
			// excuse count 1 and total 3 shows "Share(1/3)".
			count = "(" + stateModel.getExcuseCount() + "/" + model.getTotal() + ")";
			holder.titleText.setText(model.getName() + count);
		} else {
			holder.titleText.setText("");
		}
		//新手任务、下载游戏和修改资料任务按子任务完成数计数
		if (type == 2 || "download_game".equals(model.getKey()) || "edit_base_info".equals(model.getKey())) {
			// For novice, download and edit-info rows, the title is rewritten as finished sub-task
			// states over the model's sub-task count. For example, 2 finished out of 3 gives
			// "(2/3)". The model's list is read whenever the state list has entries. An empty or
			// null state list shows "(0/0)".
			if (stateModel.getObjList() != null && stateModel.getObjList().size() > 0) {
				int finishedCount = 0;
				for (SpecialTaskStateModel stateModel1 : stateModel.getObjList()) {
					if (stateModel1 != null) {
						if (stateModel1.isFinish()) {
							finishedCount++;
						}
					}
				}
				holder.titleText.setText((TextUtils.isEmpty(model.getName()) ? "" : model.getName()) + "(" + finishedCount + "/" + model.getObjList().size() + ")");
			} else {
				holder.titleText.setText((TextUtils.isEmpty(model.getName()) ? "" : model.getName()) + "(" + 0 + "/" + 0 + ")");
			}
		}
		holder.descText.setText(!TextUtils.isEmpty(model.getDesc()) ? model.getDesc() : "");
		//新手特殊处理描述
		holder.firstTaskText.setVisibility(stateModel.isTiro() ? View.VISIBLE : View.GONE);
		// The first-task line was made visible only for tiro state. If EmptyUtils reports the
		// first-conf description empty, the line is hidden anyway; otherwise the text is set and
		// the tiro-based visibility stays.
		if (!EmptyUtils.isEmpty(model, "getFirstConf().getFirst_desc()")) {
			holder.firstTaskText.setText(model.getFirstConf().getFirst_desc());
		} else {
			holder.firstTaskText.setVisibility(View.GONE);
		}

		//处理奖励数额
		if (type == 2 || "download_game".equals(model.getKey()) || "edit_base_info".equals(model.getKey())) {
			// The reward for these rows is the sum of the model's sub-task amounts, counted only
			// when the state list has entries. For example, amounts 10, 20 and 30 give "+60M币".
			long count1 = 0;
			if (stateModel.getObjList() != null && stateModel.getObjList().size() > 0) {
				for (SpecialTaskModel taskModel : model.getObjList()) {
					if (taskModel != null) {
						count1 += taskModel.getAmount();
					}
				}
			}
			holder.rewardText.setText("+" + count1 + "M币");
		} else if ("dig_treasure_box".equals(model.getKey())) {
			// Each box adds its amount plus its extra amount. Boxes (5, 1) and (10, 2) give
			// "+18M币".
			long box_amount = 0;
			if (model.getTreasureBoxConf() != null && model.getTreasureBoxConf().size() > 0) {
				for (TreasureBoxConf box : model.getTreasureBoxConf()) {
					if (box != null) {
						box_amount += box.getAmount() + box.getExraAmount();
					}
				}
			}
			holder.rewardText.setText("+" + box_amount + "M币");
		} else {
			long count1 = 0;
			//新手任务  处理 获得金额
			if (stateModel.isTiro() && model.getFirstConf() != null) {
				// A tiro row with a first config adds the first-time bonus on top of amount times
				// total. For example, 10 × 3 + 20 gives 50. Otherwise the reward is 10 × 3 = 30.
				count1 = model.getAmount() * model.getTotal() + model.getFirstConf().getFirst_amount();
			} else {
				count1 = model.getAmount() * model.getTotal();
			}
			holder.rewardText.setText("+" + count1 + "M币");
		}

		//直接通过model.key判断任务类型
		holder.actionButton.setVisibility(View.VISIBLE);
		// The button is made visible first because recycled holders may have been hidden by the
		// download or default case. Each case then sets a label and a fresh click handler bound to
		// this adapter. Any key not listed leaves the row without a button.
		switch (model.getKey()) {
			case "android_play_game":
				holder.actionButton.setText("去玩游戏");
				holder.actionButton.setOnClickListener(new PlayGameClick(TaskListAdapter.this));
				break;
			case "test_play_game":
				holder.actionButton.setText("试玩游戏");
				holder.actionButton.setOnClickListener(new TestPlayClick(TaskListAdapter.this));
				break;

			case "reply_game_comment":
				holder.actionButton.setText("浏览游戏");
				holder.actionButton.setOnClickListener(new ReplyCommentClick(TaskListAdapter.this));
				break;
			case "comment_game":
				holder.actionButton.setText("浏览游戏");
				holder.actionButton.setOnClickListener(new CommentGameClick(TaskListAdapter.this));
				break;

			case "post_topic":
				holder.actionButton.setText("去发帖");
				holder.actionButton.setOnClickListener(new PostTopicClick(TaskListAdapter.this));
				break;
			case "active_in_app":
				holder.actionButton.setText("去首页看看");
				holder.actionButton.setOnClickListener(new ActiveInAppClick(TaskListAdapter.this));
				break;
			case "declare_topic":
				holder.actionButton.setText("去点赞");
				holder.actionButton.setOnClickListener(new DeclareTopicClick(TaskListAdapter.this));
				break;
			case "review_topic":
				holder.actionButton.setText("去回帖");
				holder.actionButton.setOnClickListener(new ReviewTopicClick(TaskListAdapter.this));
				break;

			case "share_game":
				holder.actionButton.setText("去分享");
				holder.actionButton.setOnClickListener(new ShareGameClick(TaskListAdapter.this));
				break;

			case "share_income_of_task":
				holder.actionButton.setText("晒收益");
				holder.actionButton.setOnClickListener(new ShareIncomeClick(TaskListAdapter.this));
				break;
			case "declare_game_comment":
				holder.actionButton.setText("去点赞");
				holder.actionButton.setOnClickListener(new DeclareCommentClick(TaskListAdapter.this));
				break;
			case "edit_base_info":
				holder.actionButton.setText("去修改");
				holder.actionButton.setOnClickListener(new EditInfoClick(TaskListAdapter.this));
				break;
			case "comment_album":
				holder.actionButton.setText("去评价");
				holder.actionButton.setOnClickListener(new CommentAlbumClick(TaskListAdapter.this));
				break;
			case "official_weibo_account":
				holder.actionButton.setText("去关注");
				holder.actionButton.setOnClickListener(new WeiboFollowClick(TaskListAdapter.this));
				break;
			case "official_wechat_subscription_account":
				holder.actionButton.setText("去关注");
				holder.actionButton.setOnClickListener(new WechatFollowClick(TaskListAdapter.this));
				break;
			case "download_game":
				// The download task shows its nested game list in place of an action button.
				holder.gameList.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
				break;
			case "dig_treasure_box":
				holder.actionButton.setText("开宝箱");
				holder.actionButton.setOnClickListener(new TreasureBoxClick(TaskListAdapter.this));
				break;
			case "usage_stats_permission":
				holder.actionButton.setText("去开启");
				holder.actionButton.setOnClickListener(new UsageStatsClick(TaskListAdapter.this));
				break;
			default:
				holder.actionButton.setVisibility(View.GONE);
		}
		// The handler gets the bound position and this holder, the same pair that toggleExpand
		// takes.
		holder.expandArea.setOnClickListener(new ItemClick(TaskListAdapter.this, position, holder));
	}

	/**
	 * This flips the flag and redraws this holder directly without asking RecyclerView to rebind.
	 * position must be below expandStates.size(). Before resetExpandStates fills the list, the
	 * method does nothing.
	 */
	final void toggleExpand(int position, TaskViewHolder holder) {
		if (expandStates == null || expandStates.size() == 0) {
			return;
		}
		if (expandStates.get(position)) {
			//已经展开
			expandStates.set(position, false);
			holder.expandContainer.setVisibility(View.GONE);

			Drawable drawable = activity.getResources().getDrawable(R.drawable.v760_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.rewardText.setCompoundDrawables(null, null, drawable, null);
		} else {
			expandStates.set(position, true);
			holder.expandContainer.setVisibility(View.VISIBLE);
			Drawable drawable = activity.getResources().getDrawable(R.drawable.v760_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.rewardText.setCompoundDrawables(null, null, drawable, null);
		}


	}

	/**
	 * @param enabled 状态变化
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * A plain ListView adapter for the download task's games. Each game row can show the bonus of
	 * the special task that names the same game.
	 */
	class GameListAdapter extends BaseAdapter {
		List<MaoZhuaGameDetailModel> games = new ArrayList<>();
		List<SpecialTaskModel> specialTasks = new ArrayList<>();

		public void setGames(List<MaoZhuaGameDetailModel> games) {
			// The incoming list is copied, and null leaves the list empty, so getCount then
			// returns 0.
			this.games.clear();
			if (games != null) {
				this.games.addAll(games);
			}
		}

		public void setSpecialTasks(List<SpecialTaskModel> tasks) {
			// The caller's list is kept by reference and may be null; getView checks it with
			// CollectionUtils before use.
			this.specialTasks = tasks;
		}

		/**
		 * This gives GameClickListener the outer adapter's activity for opening game details.
		 */
		Activity getActivity() {
			return activity;
		}

		@Override
		public int getCount() {
			if (games != null && games.size() > 0) {
				return games.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Items are read straight from games by position, so getItem is not used to supply row
			// data.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GameViewHolder holder;
			View view;
			// The standard ListView recycling pattern: a new view stores its GameViewHolder in the
			// tag, and a reused view reads it back.
			if (convertView == null) {
				holder = new GameViewHolder();
				view = LayoutInflater.from(activity).inflate(R.layout.item_game_list, null, false);
				holder.cover = (ColorSimpleDraweeView) view.findViewById(R.id.cover);
				holder.titleText = (TextView) view.findViewById(R.id.tv_game_title);
				holder.ratingBar = (RatingBar) view.findViewById(R.id.rb_game_score);
				holder.priceText = (TextView) view.findViewById(R.id.tv_price);
				holder.tagLayout = (SingelLineLayout) view.findViewById(R.id.sll_tags);
				holder.scoreText = (TextView) view.findViewById(R.id.tv_game_score);
				holder.promoIcon = (ImageView) view.findViewById(R.id.iv_prom);
				holder.extraLabel = (TextView) view.findViewById(R.id.tv_shuffling);
				holder.platformText = (TextView) view.findViewById(R.id.tv_game_platform);
				holder.badge = (ImageView) view.findViewById(R.id.iv_badge);
				holder.downloadButton = (GameDownloadButton) view.findViewById(R.id.iv_download);
				holder.buyArea = view.findViewById(R.id.ll_buy_area);
				holder.bonusText = (TextView) view.findViewById(R.id.tv_bonus);

				// Corner radius is set once at creation, since it never varies between games.
				holder.downloadButton.setCornerRadius(0f);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (GameViewHolder) view.getTag();
			}
			MaoZhuaGameDetailModel model = games.get(position);

			// A null game returns the view unchanged, so a recycled view keeps the previous game's
			// content.
			if (model == null) {
				return view;
			}
			if (!TextUtils.isEmpty(model.getAbsImage())) {
				holder.cover.setImageURI(Uri.parse(model.getAbsImage()));
			}
			holder.titleText.setText(model.getAbstitle());
			// Promo values 1, 2 and 3 show the promo icon; any other value hides it.
			if (model.getPromot() == 2 || model.getPromot() == 3 || model.getPromot() == 1) {
				holder.promoIcon.setVisibility(View.VISIBLE);
			} else {
				holder.promoIcon.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(model.getAbsImage())) {
				holder.cover.setImageURI(Uri.parse(model.getAbsImage()));
			}
			holder.titleText.setText(model.getAbstitle());

			if (model.getStat() != null) {

				if (model.getStat().getScore() != null) {
					try {
						// The score is shortened by truncateDecimal and parsed, then divided by 10
						// and multiplied by 5 for the rating bar. For example, 8.6 becomes 4.3
						// stars, and "8.6" is shown as text.
						float score = Float.parseFloat(CommonUtils.truncateDecimal(model.getStat().getScore()));
						if (score > 0) {
							holder.ratingBar.setRating(score / 10 * 5f);
							holder.scoreText.setText(score + "");

						} else {
							// A score of zero or below falls back to primScore with the same
							// conversion. If that is also zero or below, the rating and text are
							// left as they were.
							if (model.getStat().getPrimScore() != null) {
								String avgScore = model.getStat().getPrimScore();
								try {
									float score1 = Float.parseFloat(CommonUtils.truncateDecimal(avgScore));
									if (score1 > 0) {
										holder.ratingBar.setRating(score1 / 10 * 5f);
										holder.scoreText.setText(score1 + "");
									}
								} catch (Exception e) {
									holder.ratingBar.setVisibility(View.GONE);
									holder.scoreText.setText("评分过少");
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						// A score that cannot be parsed hides the rating bar and shows the
						// too-few-ratings text instead.
						holder.ratingBar.setVisibility(View.GONE);
						holder.scoreText.setText("评分过少");
						e.printStackTrace();
					}

				}
			}
			// Old tags are cleared first, so a recycled row does not pile up tags from earlier
			// games.
			holder.tagLayout.removeAllViews();
			// Platform 1 adds an Android-only tag and platform 2 an iOS-only tag; other values add
			// no platform tag.
			if (model.getPlatform() == 1) {
				TextView textView = new TextView(activity);
				textView.setText("仅Android");
				textView.setPadding(16, 6, 16, 6);
				textView.setTextColor(Color.parseColor("#919191"));
				textView.setTextSize(11);
				textView.setBackgroundResource(R.drawable.lable);
				holder.tagLayout.addView(textView);
			} else if (model.getPlatform() == 2) {
				TextView textView = new TextView(activity);
				textView.setText("仅iOS");
				textView.setPadding(16, 6, 16, 6);
				textView.setTextColor(Color.parseColor("#919191"));
				textView.setTextSize(11);
				textView.setBackgroundResource(R.drawable.lable);
				holder.tagLayout.addView(textView);
			}

			if (model.getTags() != null) {
				for (int k = 0; k < model.getTags().size(); k++) {
					TextView textView = new TextView(activity);
					textView.setText(model.getTags().get(k).getValue());
					textView.setPadding(16, 6, 16, 6);
					textView.setTextSize(11);
					textView.setTextColor(Color.parseColor("#919191"));
					textView.setBackgroundResource(R.drawable.lable);
					holder.tagLayout.addView(textView);
					// The layout params are read after addView has attached the view. The cast
					// requires them to be RelativeLayout.LayoutParams, and the 10-pixel left
					// margin spaces the tags apart.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();


					params.leftMargin = 10;
					textView.setLayoutParams(params);
				}

			}

			if (!TextUtils.isEmpty(model.getPrice())) {
				holder.priceText.setText(model.getPrice());
			} else {
				holder.priceText.setText("");
			}


			//对下载按钮处理
			holder.downloadButton.bindGame(model, null, null);
			// bindGame attaches this game before refresh, so the button shows this row's download
			// state and not the recycled row's.
			holder.downloadButton.refresh();


			if (model.isBuy()) {
				holder.buyArea.setVisibility(View.GONE);
			} else if (model.getGrouponApkPrice() > 0) {
				holder.buyArea.setVisibility(View.GONE);
			} else {
				holder.buyArea.setVisibility(View.GONE);
			}
			// A new listener captures this position; the game itself is looked up when the row is
			// clicked.
			view.setOnClickListener(new GameClickListener(this, position));
			//处理金额
			if (!CollectionUtils.isEmpty(specialTasks)) {
				// Tasks with no game are skipped. The first task whose game id equals this row's
				// game id shows its amount, as in "+15M币", and the loop stops there. The task's
				// game id must be non-null because equals is called on it.
				for (SpecialTaskModel taskModel : specialTasks) {
					if (taskModel == null || taskModel.getGame() == null) {
						continue;
					}
					//判断taskModel中game与model是否为同一款游戏
					if (taskModel.getGame().getAbsId().equals(model.getAbsId())) {
						holder.bonusText.setVisibility(View.VISIBLE);
						holder.bonusText.setText("+" + taskModel.getAmount() + "M币");
						break;
					}
				}
			} else {
				// With no special tasks at all, the bonus label is hidden.
				holder.bonusText.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * A cache of one row's views, kept in the view tag so recycled rows skip findViewById.
		 */
		class GameViewHolder {
			ColorSimpleDraweeView cover;
			TextView titleText;
			RatingBar ratingBar;
			TextView priceText;
			SingelLineLayout tagLayout;
			TextView scoreText;
			ImageView promoIcon, badge;
			TextView extraLabel;
			TextView platformText;
			GameDownloadButton downloadButton;
			View buyArea;
			TextView bonusText;
		}
	}

	/**
	 * This replaces any earlier listener, and passing null clears it.
	 */
	public void setOnExpandListener(ExpandListener listener) {
		this.listener = listener;
	}

	/**
	 * A callback that receives whether a row is now expanded.
	 */
	public interface ExpandListener {
		void onExpandChanged(boolean isExpand);
	}
}
