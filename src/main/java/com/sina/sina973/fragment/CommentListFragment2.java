/*
 * Shows one comment at the top of a pull-to-refresh list, with its replies below it and a reply
 * input bar. In onCreate the fragment registers on EventBus, reads the comment model and type from
 * the activity intent and starts the first reply fetch. onCreateView then builds the header, list,
 * input bar and status view, in that order. Replies live in `items`, which is shared by the
 * adapter, the empty-state and footer logic, and the send-event handler that inserts locally built
 * replies at the top. Agree taps go through VoteCallback, which raises the count shown in the
 * header or in the matching row when the server answers "200".
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.context.AppContextHolder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.Evaluate.EvaluateUtils;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.custom.popup.commentinput.InputBottomView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.CommenItemtModel;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.SendCommentModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论回复列表
 */
public class CommentListFragment2 extends BaseFragment2 implements View.OnClickListener {
    /**
     * Loading overlay created in initStatusView; this fragment is passed to attachTo, so its error
     * click comes back to onClick.
     */
    LoadingStateView statusView;
    PullToRefreshListView refreshListView;
    private RelativeLayout statusContainer;
    private ListView listView;
    private CommentAdapter2 adapter;
    private ImageView backButton;
    private View headerView;
    private TextView title;
    private TextView updateTime;
    private TextView anchorTitle;
    private SimpleDraweeView anchorImage;
    InputBottomView inputView;
    CommentInputDialog commentInput;

    TextView replyCountText;
    private TextView agreeCountText;
    private ImageView agreeIcon;
    private View agreeView;
    private TextView emptyText;

    /**
     * 1-based page passed to fetchEvaluateList; loadComments(true) resets it to 1, and
     * updateFooter multiplies it by pageSize.
     */
    int page = 1;
    /**
     * Sent as the keyword argument of every reply fetch; nothing here changes it from empty.
     */
    String keyword = "";
    int pageSize = ApiConstants.pageSizeSmall;

    /**
     * The comment whose replies are listed, read from the intent's "commentModel" extra; the
     * header, reply requests, event matching and header votes all use it.
     */
    CommenItemtModel comment;
    private String commentType;
    /**
     * Reply rows backing CommentAdapter2; replies the user sends are inserted at index 0 so they
     * show first.
     */
    List<EvaluateItemModel> items = new ArrayList<>();
    /**
     * Header agree count, copied from the comment in bindHeaderData.
     */
    private int agreeCount;
    /**
     * Pop animation played on the header agree icon when it is tapped, loaded once in
     * initArguments.
     */
    Animation zanAnimation;

    /**
     * Called after items or a row's agree flags change, so the list redraws from the current data.
     */
    final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs from onCreate. It needs the hosting activity's intent and fills comment before any view
     * is built.
     */
    private void initArguments() {
        Intent i = getActivity().getIntent();
        if (i != null) {
            comment = (CommenItemtModel) i.getSerializableExtra("commentModel");
            commentType = i.getStringExtra("commentType");
            // The first fetch starts here, before onCreateView, with reset true so page 1 is
            // requested.
            loadComments(true);
        }

        // Loaded whether or not an intent was present.
        zanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.popupzan);
    }

    /**
     * Inflates the header placed above the replies and fills it; it reads comment, so
     * initArguments must have run first.
     */
    private void initHeaderView() {
        headerView = getActivity().getLayoutInflater().inflate(R.layout.commentreplyheader, null);
        anchorTitle = (TextView) headerView.findViewById(R.id.anchor_title);
        anchorImage = (SimpleDraweeView) headerView.findViewById(R.id.anchor_img);
        anchorImage.setOnClickListener(this);
        title = (TextView) headerView.findViewById(R.id.title);
        updateTime = (TextView) headerView.findViewById(R.id.updatetime);
        replyCountText = (TextView) headerView.findViewById(R.id.reply_num_text);
        agreeCountText = (TextView) headerView.findViewById(R.id.agree_count);
        agreeIcon = (ImageView) headerView.findViewById(R.id.comment_agree_icon);
        agreeView = headerView.findViewById(R.id.agree_click_view);

        emptyText = (TextView) headerView.findViewById(R.id.comment_empty_text);

        bindHeaderData();

        // Only a comment not yet agreed gets a click listener on agreeView; an agreed one shows
        // the blue icon and has no handler, which prevents a second vote from the header.
        if (comment.isHasZan()) {
            agreeCountText.setTextColor(getResources().getColor(R.color.main_blue));
            agreeIcon.setImageResource(R.drawable.agree_icon);
        } else {
            agreeCountText.setTextColor(getResources().getColor(R.color.text_gray_reply_ding));
            agreeIcon.setImageResource(R.drawable.agree_normal_icon);
            agreeView.setOnClickListener(this);
        }
    }

    /**
     * Copies the comment's anchor image, anchor title, text, time, reply count and agree count
     * into the header views; returns without touching them when comment is null.
     */
    private void bindHeaderData() {
        if (comment == null) {
            return;
        }
        if (comment.getAnchor() != null && comment.getAnchor().getAbsImage() != null) {
            anchorImage.setImageURI(Uri.parse(comment.getAnchor().getAbsImage()));
        }
        if (comment.getAnchor() != null && comment.getAnchor().getAbstitle() != null) {
            anchorTitle.setText(comment.getAnchor().getAbstitle());
        }
        String abstract1 = comment.getAbstitle();
        title.setText(abstract1);

        //时间
        updateTime.setText(DateTimeUtils.formatDateShort(comment.getUpdateTime()));
        // For example, a reply count of 7 shows "7条回复 >".
        replyCountText.setText(comment.getReplyCount() + "条回复 >");
        agreeCount = comment.getAgreeCount();
        agreeCountText.setText(String.valueOf(agreeCount));
    }

    /**
     * Shows the empty text only when items is non-null and holds no rows, and moves the status
     * view to state 2 in both cases.
     */
    final void updateEmptyState() {
        if (items != null && items.size() <= 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        statusView.setState(2);
    }
    /**
     * Hides the footer once fewer rows are held than full pages would give. For example, with a
     * page size of 10 and page 2, 15 rows is below 20, so the footer is hidden; 20 rows keeps it
     * shown.
     */
    final void updateFooter() {
        if ((items.size() < pageSize * page)) {
            refreshListView.setHideFooterView(true);
        } else {
            refreshListView.setHideFooterView(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The status view's error tap reloads replies from page 1.
            case R.id.error:
                loadComments(true);
                break;
            case R.id.iv_back:
                // overridePendingTransition is called right after finish so the slide-out-bottom
                // animation applies to this exit.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_stay, R.anim.slide_out_bottom);
                break;
            case R.id.agree_click_view:
                // The animation starts at once, before the server answers; VoteCallback in mode 0
                // changes the header only on a "200" result.
                agreeIcon.startAnimation(zanAnimation);
                CommentRequest.sendAgree(comment.getAbsId(), "comment", "1", new VoteCallback(0, comment));
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread for every sent comment; only events whose target id equals this
     * comment's absId change the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSendSuccess(common.framework.app.event.model.CommentSendEvent event) {
        SendCommentModel m = event.getModel();
        if (comment.getAbsId().equals(event.getTargetId())) {
            // The reply is built locally from the send result and put at the top, instead of being
            // fetched again.
            items.add(0, buildLocalComment(m));
            updateEmptyState();
            refreshAdapter();
            // The reply count is the previous total plus one and is stored back into the comment.
            // The comment is then posted in a CommentUpdateEvent for other subscribers.
            comment.setReplyCount(comment.getReplyCount() + 1);
            replyCountText.setText(comment.getReplyCount() + "条回复 >");
            common.framework.app.event.model.CommentUpdateEvent updateEvent = new common.framework.app.event.model.CommentUpdateEvent();
            updateEvent.setComment(comment);
            EventBus.getDefault().post(updateEvent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initArguments and unregistered in onDestroy, so send events reach the
        // fragment for its whole created life.
        EventBus.getDefault().register(this);
        initArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView() is false, the earlier mView is returned and initViews does not run
        // again.
        if (!needCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_comment_list, container, false);
        initViews(mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * The header view is added before setAdapter, so it sits above the adapter's rows; the adapter
     * indexes items from 0 without counting it.
     */
    private void initListView(View v) {
        refreshListView = (PullToRefreshListView) v.findViewById(R.id.refresh_listview);
        refreshListView.setOnRefreshListener(new PullRefreshListener7(this));
        listView = refreshListView.getRefreshableView();
        adapter = new CommentAdapter2();
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    /**
     * The status overlay is put in content_status_container with the empty title and icon. State 0
     * is set only when no replies are held yet.
     */
    private void initStatusView(View v) {
        statusContainer = (RelativeLayout) v.findViewById(R.id.content_status_container);
        statusView = new LoadingStateView(AppContextHolder.getInstance().getContext());
        statusView.attachTo(statusContainer, this);
        statusView.setTitle(R.string.user_emptyinfo);
        statusView.setIconResource(R.drawable.saylogo);
        if (items != null && items.size() <= 0) {
            statusView.setState(0);
        }
    }

    private void initBackButton(View v) {
        backButton = (ImageView) v.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
    }

    /**
     * Order matters: initHeaderView must run before initListView, which adds headerView to the
     * list, and the status view comes last so it can check items.
     */
    private void initViews(View v) {
        initBackButton(v);
        initHeaderView();
        initListView(v);
        initInputView(v);
        initStatusView(v);
    }

    /**
     * The option button of the input bar is disabled; taps on the input go to
     * CommentInputClickListener.
     */
    private void initInputView(View v) {
        inputView = (InputBottomView) v.findViewById(R.id.detail_input_view);
        inputView.setInputClickListener(new CommentInputClickListener(this));
        inputView.setOptionEnabled(false);
    }

    /**
     * Builds a reply row from a send result. It uses the current user's avatar and nickname, the
     * current time, zero agree and reply counts, and the fixed section name "玩家评论" with type 1.
     */
    private EvaluateItemModel buildLocalComment(SendCommentModel m) {
        EvaluateItemModel result = new EvaluateItemModel();
        result.setAbsId(m.getAbsId());
        result.setAbstitle(m.getContent());

        EvaluateItemAnchorModel anchor = new EvaluateItemAnchorModel();
        anchor.setAbsImage(UserManager.getInstance().getCurrentHeadUrl());
        anchor.setAbstitle(UserManager.getInstance().getCurrentNickName());
        result.setAnchor(anchor);
        result.setUpdateTime(DateTimeUtils.getCurrentDateTime());
        result.setAgreeCount(0);
        result.setReplyCount(0);
        result.setMPointCount(m.getMPointCount());

        result.setPinnedSectionName("玩家评论");
        result.setType(1);
        result.setNoData(false);
        return result;
    }

    /**
     * With reset false, the current page value is requested unchanged; nothing in this method
     * increments it.
     */
    void loadComments(boolean reset) {
        if (reset) {
            page = 1;
        }
        // Fetches entries of type "comment" under this comment's absId; the three empty strings
        // fill the remaining filters, and EvaluateLoadListener receives the result.
        EvaluateUtils.fetchEvaluateList(
            comment.getAbsId(),
            "comment",
            "",
            "",
            "",
            page,
            keyword,
            new EvaluateLoadListener(this)
        );
    }

    /**
     * Handles the answer to an agree request. mode 0 targets the header and mode 1 targets a list
     * row found by absId, and target may be a CommenItemtModel or an EvaluateItemModel.
     */
    class VoteCallback implements TaskCallback {
        int mode;
        int count;
        Object target;

        public VoteCallback(int mode, CommenItemtModel target) {
            this.mode = mode;
            this.target = target;
            // The count is taken when the request is made, so a success shows that value plus one.
            // For example, 5 at the tap becomes 6.
            count = target.getAgreeCount();
        }

        public VoteCallback(int mode, EvaluateItemModel target) {
            this.mode = mode;
            this.target = target;
            count = target.getAgreeCount();
        }

        @Override
        public void onTaskFinished(TaskModel taskModel) {
            // Success is a result string equal to "200", ignoring case; on any other result
            // nothing changes.
            boolean success = String.valueOf(200).equalsIgnoreCase(taskModel.getResult());
            if (target instanceof EvaluateItemModel) {
                if (success) {
                    count += 1;
                    // In mode 0 the header text is set, the target is marked agreed, and agreeView
                    // stops taking clicks.
                    if (mode == 0) {
                        agreeCountText.setText(String.valueOf(count));
                        ((EvaluateItemModel) target).setAgreeCount(count);
                        ((EvaluateItemModel) target).setIsAgree(true);
                        agreeView.setClickable(false);
                        agreeCountText.setTextColor(getResources().getColor(R.color.main_blue));
                        agreeIcon.setImageResource(R.drawable.agree_icon);
                    } else if (mode == 1) {
                        for (EvaluateItemModel m: items) {
                            if (m.getAbsId().equals(((EvaluateItemModel) target).getAbsId())) {
                                m.setIsAgree(true);
                                m.setAgreeCount(count);
                                break;
                            }
                        }
                        refreshAdapter();
                    }
                }
            }
            // For a CommenItemtModel target, the header count text is updated before the mode
            // check, so it changes in mode 1 as well.
            if (target instanceof CommenItemtModel) {
                if (success) {
                    count += 1;
                    agreeCountText.setText(String.valueOf(count));
                    if (mode == 0) {
                        ((CommenItemtModel) target).setAgreeCount(count);
                        ((CommenItemtModel) target).setHasZan(true);
                        agreeView.setClickable(false);
                        agreeCountText.setTextColor(getResources().getColor(R.color.main_blue));
                        agreeIcon.setImageResource(R.drawable.agree_icon);
                    } else if (mode == 1) {
                        for (EvaluateItemModel m: items) {
                            if (m.getAbsId().equals(((CommenItemtModel) target).getAbsId())) {
                                m.setIsAgree(true);
                                m.setAgreeCount(count);
                                break;
                            }
                        }
                        refreshAdapter();
                    }
                }
            }
        }
    }

    /**
     * Adapter over items that binds each reply into an item_commentreplyitem row.
     */
    class CommentAdapter2 extends BaseAdapter {
        /**
         * Reference to the enclosing fragment, kept on the adapter.
         */
        final CommentListFragment2 outer = CommentListFragment2.this;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // A row's id is its position in items.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final EvaluateItemModel model = items.get(position);
            final View convert;
            ViewHolder holder = null;
            // A new row is inflated only when no recycled view is given; its looked-up children
            // are kept in a ViewHolder set as the tag, and a recycled view reuses that holder.
            if (view == null) {
                holder = new ViewHolder();
                convert = getActivity().getLayoutInflater().inflate(R.layout.item_commentreplyitem, null);
                holder.avatar = (SimpleDraweeView) convert.findViewById(R.id.anchor_img);
                holder.nickname = (TextView) convert.findViewById(R.id.anchor_title);
                holder.content = (TextView) convert.findViewById(R.id.title);
                holder.time = (TextView) convert.findViewById(R.id.updatetime);
                holder.zanIcon = (ImageView) convert.findViewById(R.id.comment_agree_icon);
                holder.zanCount = (TextView) convert.findViewById(R.id.agree_count);
                holder.zanView = convert.findViewById(R.id.agree_click_view);
                convert.setTag(holder);
            } else {
                convert = view;
                holder = (ViewHolder) convert.getTag();
            }
            if (model != null) {
                if (holder.avatar != null && model.getAnchor() != null && model.getAnchor().getAbsImage() != null) {
                    holder.avatar.setImageURI(Uri.parse(model.getAnchor().getAbsImage()));
                }
                if (holder.nickname != null && model.getAnchor() != null && model.getAnchor().getAbstitle() != null) {
                    holder.nickname.setText(model.getAnchor().getAbstitle());
                }
                if (holder.content != null) {
                    String abstract1 = model.getAbstitle();
                    holder.content.setText(abstract1);
                }
                if (holder.time != null) {
                    holder.time.setText(DateTimeUtils.formatDateShort(model.getUpdateTime()));
                }
                if (holder.zanCount != null) {
                    holder.zanCount.setText("" + model.getAgreeCount());
                }
                if (holder.zanView!= null) {
                    // A fresh EvaluateLikeClickListener is set on each bind, so a recycled row
                    // always acts on the model it now shows.
                    holder.zanView.setOnClickListener(new EvaluateLikeClickListener(this, convert, model));
                    // The row's look and clickability follow isAgree, so an already agreed reply
                    // cannot be tapped again.
                    if (model.isAgree()) {
                        holder.zanCount.setTextColor(getResources().getColor(R.color.main_blue));
                        holder.zanIcon.setImageResource(R.drawable.agree_icon);
                        holder.zanView.setClickable(false);
                    } else {
                        holder.zanCount.setTextColor(getResources().getColor(R.color.text_gray_reply_ding));
                        holder.zanIcon.setImageResource(R.drawable.agree_normal_icon);
                        holder.zanView.setClickable(true);
                    }
                }
            }
            return convert;
        }

        /**
         * Cached child views of one reply row.
         */
        class ViewHolder {
            SimpleDraweeView avatar;
            TextView nickname;
            TextView time;
            TextView content;

            View zanView;
            ImageView zanIcon;
            TextView zanCount;
        }
    }
}
