/*
 * Builds the row views of a nested comment floor from Commentable items. buildSubFloor inflates
 * one row, fills it, and wires three clicks: expanding or collapsing long text, sending a zan, and
 * posting a reply event. Folding is driven by the open state stored on the Commentable. A negative
 * value is replaced by 0 or 1 once the text has lines, and spflushLogic applies 0, 1 or 2 to the
 * views. buildSubHideFloor reuses the same layout to show the folded placeholder row instead.
 */
package com.sina.custom.view.floorview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.R;
import com.sina.sinagame.event.CommentEvent;
import com.sina.sinagame.event.ZanEvent;
import com.sina.sina973.utils.NetworkUtils;
import com.sina.sinagame.request.process.CommentZanRequest;
import com.sina.sinagame.request.process.ZanProcess;
import com.sina.sina973.requestmodel.CommentRequestModel;
import com.sina.sinagame.returnmodel.UserZanModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserManager;

import org.greenrobot.eventbus.EventBus;

public class SubFloorFactory {

	/**
	 * The fold state lives on the commentable, not on the view, so a view built again for the same
	 * item reads it back through spflushLogic.
	 */
	public View buildSubFloor(final Commentable commentable,
			final FloorView floorView) {
		LayoutInflater inflater = (LayoutInflater) floorView.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View convertView = inflater.inflate(R.layout.item_comment_floor,
				null);
		final RelativeLayout showContent = (RelativeLayout) convertView
				.findViewById(R.id.show_sub_floor_content);
		RelativeLayout hideContent = (RelativeLayout) convertView
				.findViewById(R.id.hide_sub_floor_content);
		// One layout holds both the full row and the hidden placeholder; this row shows only the
		// full content.
		showContent.setVisibility(View.VISIBLE);
		hideContent.setVisibility(View.GONE);

		final TextView floorNum = (TextView) convertView
				.findViewById(R.id.sub_floor_num);
		TextView username = (TextView) convertView
				.findViewById(R.id.sub_floor_username);
		final TextView zanNum = (TextView) convertView
				.findViewById(R.id.tv_floor_zan_num);
		final ImageView zanImage = (ImageView) convertView
				.findViewById(R.id.img_floor_zan);
		final TextView mContentView = (TextView) convertView
				.findViewById(R.id.sub_floor_content);
		final TextView opView = (TextView) convertView
				.findViewById(R.id.comment_content_all);
		final TextView showAnimation = (TextView) convertView
				.findViewById(R.id.floor_zan_animation);
		final View click_floor_zan_view = convertView
				.findViewById(R.id.click_floor_zan_view);

		floorNum.setText(String.valueOf(commentable.getCommentFloorNum()));
		username.setText(commentable.getAuthorName());
		zanNum.setText(commentable.getAgree() + "");
		mContentView.setText(commentable.getCommentContent());

		// 控制显示多少行
		ViewTreeObserver viewTree = mContentView.getViewTreeObserver();
		// Runs before every draw but acts only while the open state is negative. If the TextView
		// has no lines yet, initSpLogic leaves the state negative and the next pre-draw tries
		// again. The spflushLogic call right after this applies whatever state the item already
		// has.
		viewTree.addOnPreDrawListener(new ContentLayoutListener()
				.setMContentView(mContentView, opView).setModel(commentable));

		// 初始化查看全文的状态
		spflushLogic(mContentView, opView, commentable);

		opView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 在折叠与展开之间切换
				switch (commentable.getOpenState()) {
				// Toggles only between collapsed (1) and expanded (2). State 0 has no toggle
				// shown, and negative states are left alone.
				case 1:
					commentable.setOpenState(2);
					break;
				case 2:
					commentable
							.setOpenState(1);
					break;
				default:
					break;
				}

				TextView t = (TextView) v;
				String shortStr = v.getContext().getResources()
						.getString(R.string.comment_conetnt_close);
				String allstr = v.getContext().getResources()
						.getString(R.string.comment_conetnt_open);

				// The label swap is then reapplied by spflushLogic, which sets the label from the
				// new state anyway.
				if (shortStr.equals(t.getText().toString())) {
					t.setText(allstr);
				} else if (allstr.equals(t.getText().toString())) {
					t.setText(shortStr);
				}
				// 刷新视图
				spflushLogic(mContentView, opView, commentable);
			}

		});

		// 赞被点击时
		click_floor_zan_view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A guest is sent to login and no request goes out.
				if (!UserManager.getInstance().isLogin()) {
					UserManager.getInstance().doLogin(floorView.getActivity());
				} else {
					// The request is sent before the network check, so without a network the
					// request still goes out but the row is left unchanged.
					CommentZanRequest.sendZanRequest(commentable.getNewsid(),
							commentable.getType(), commentable.getImages_id(),
							commentable.getCommend_id(),
							commentable.getContent(),
							commentable.getAuthorUid(),
							new ZanRequestDataListener(commentable, zanNum,
									zanImage, v));
					if (NetworkUtils.isNetworkAvailable(EngineConfig
							.getInstance().getContext())) {
						showAnimation.setVisibility(View.VISIBLE);
						showAnimation.startAnimation(floorView
								.getZanAnimation());
						// Hides the floating animation text after 1000 ms. The Handler binds to
						// the looper of the clicking thread.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								showAnimation.setVisibility(View.GONE);
							}
						}, 1000);

						// 更新赞的UI 数据
						zanNum.setTextColor(Color.parseColor("#FF6729"));
						// Shows agree + 1 (agree 7 shows 8) without changing the commentable's own
						// count or zan flag. That update goes out through ZanProcess and ZanEvent
						// instead.
						zanNum.setText((commentable.getAgree() + 1) + "");
						zanImage.setImageResource(R.drawable.great);
						// 设为不可点击赞
						click_floor_zan_view.setEnabled(false);

						// Records that the current user has given a zan on this comment id; the
						// same model is posted on the event bus for other subscribers.
						UserZanModel model = new UserZanModel();
						model.setUid(UserManager.getInstance().getCurrentGuid());
						model.setCommentId(commentable.getCommend_id());
						model.setHasZan(true);
						ZanProcess.process(model);

						ZanEvent zanEvent = new ZanEvent();
						zanEvent.setZanModel(model);
						EventBus.getDefault().post(zanEvent);
					}
				}
			}

		});

		// 如果赞过则使赞的按钮不可点击
		if (commentable.isHasZan()) {
			// Sets the initial zan look from the item: orange with the filled icon and disabled if
			// already given, grey and clickable otherwise.
			zanNum.setTextColor(Color.parseColor("#FF6729"));
			zanImage.setImageResource(R.drawable.great);
			click_floor_zan_view.setEnabled(false);
		} else {
			zanNum.setTextColor(Color.parseColor("#9B9B9B"));
			zanImage.setImageResource(R.drawable.great_gray);
			click_floor_zan_view.setEnabled(true);
		}

		// Tapping the row posts a CommentEvent to reply to this comment, but only when its outer
		// uid differs from the user's Weibo account, so nothing is posted for the user's own
		// comment.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断不是自己回复自己
				if (!commentable.getOuterUid().equals(
						UserManager.getInstance().getPlatformAccount(
								PlatformType.SinaWeibo))) {
					CommentEvent commentEvent = new CommentEvent();

					CommentRequestModel requestModel = new CommentRequestModel();
					requestModel.setType(1);
					requestModel.setCommendId(commentable.getCommend_id());
					requestModel.setContent(commentable.getContent());
					requestModel.setAuthorUid(commentable.getAuthorUid());
					requestModel.setOuterid(commentable.getOuterid());

					commentEvent.setRequestModel(requestModel);

					EventBus.getDefault().post(commentEvent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Sets the state from the measured line count: up to 5 lines gives 0 (no toggle), more gives 1
	 * (collapsed). For example, 8 lines gives 1, shown as 5 lines with the open label. A count of
	 * 0 means not laid out yet, so the state is left as it is.
	 */
	private void initSpLogic(TextView mContentView, Commentable commentable) {
		if (mContentView.getLineCount() != 0) {
			if (mContentView.getLineCount() <= 5) {
				commentable.setOpenState(0);
			} else {
				commentable.setOpenState(1);
			}
		}
	}

	/**
	 * 按展开状态刷新内容视图
	 */
	final void spflushLogic(TextView contentView, TextView opView,
			Commentable commentable) {
		// Clears truncation first, so only state 1 re-adds the END ellipsis; states 0 and 2 show
		// text without one.
		contentView.setEllipsize(null);
		if (contentView != null && opView != null) {
			switch (commentable.getOpenState()) {
			case 0:
				// State 0 text has at most 5 lines, so the limit of 6 never cuts it and the toggle
				// stays hidden.
				contentView.setMaxLines(6);
				opView.setVisibility(View.GONE);
				break;
			case 1: // 显示全文
				contentView.setMaxLines(5);
				opView.setVisibility(View.VISIBLE);
				opView.setText(opView.getContext().getResources()
						.getString(R.string.comment_conetnt_open));
				contentView.setEllipsize(TextUtils.TruncateAt.END);
				break;

			case 2:
				// Expanded: no line limit, and the label switches to the close text.
				contentView.setMaxLines(Integer.MAX_VALUE);
				opView.setVisibility(View.VISIBLE);
				opView.setText(opView.getContext().getResources()
						.getString(R.string.comment_conetnt_close));
				break;
			// Negative or unknown states change nothing beyond the cleared ellipsis.
			default:
				break;
			}
		}
	}

	/**
	 * Setters return this so the listener can be built in one chained expression.
	 */
	class ContentLayoutListener implements ViewTreeObserver.OnPreDrawListener {
		TextView mContentView;
		Commentable model;
		TextView opView;

		public ContentLayoutListener setMContentView(TextView t1, TextView t2) {
			mContentView = t1;
			opView = t2;
			return this;
		}

		public ContentLayoutListener setModel(Commentable model) {
			this.model = model;
			return this;
		}

		@Override
		public boolean onPreDraw() {
			if (mContentView != null && model != null
					&& model.getOpenState() < 0) {
				initSpLogic(mContentView, model);
				spflushLogic(mContentView, opView, model);
			}
			// Returning true lets the draw go ahead in every case.
			return true;
		}
	}

	public View buildSubHideFloor(Commentable commentable, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View convertView = inflater.inflate(R.layout.item_comment_floor,
				null);
		RelativeLayout showContent = (RelativeLayout) convertView
				.findViewById(R.id.show_sub_floor_content);
		RelativeLayout hideContent = (RelativeLayout) convertView
				.findViewById(R.id.hide_sub_floor_content);
		// Shows only the placeholder panel, with a down-arrow icon and its progress view hidden.
		showContent.setVisibility(View.GONE);
		hideContent.setVisibility(View.VISIBLE);

		TextView hideText = (TextView) convertView.findViewById(R.id.hide_text);
		hideText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.ic_comment_down_arrow, 0);
		View pb = convertView.findViewById(R.id.hide_pb);
		pb.setVisibility(View.GONE);

		return convertView;
	}
	/**
	 * 请求赞数据的监听
	 */
	class ZanRequestDataListener implements RequestCallback {

		/**
		 * Keeps one row's comment and zan views for the request callback.
		 */
		Commentable item;
		TextView tv_floor_zan_num;
		ImageView img_floor_zan;
		View click_floor_zan_view;

		public ZanRequestDataListener(Commentable item, TextView tv,
				ImageView img, View zanView) {
			this.item = item;
			this.img_floor_zan = img;
			this.tv_floor_zan_num = tv;
			this.click_floor_zan_view = zanView;
		}

		@Override
		public void resultCallBack(TaskModel model) {
			// 判断赞的请求是否成功
			if (String.valueOf(200).equalsIgnoreCase(
					model.getResult())) {
			}
		}
	}
}
