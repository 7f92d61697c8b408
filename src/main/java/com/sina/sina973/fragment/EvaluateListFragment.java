/*
 * Shows the current user's published evaluations as a pull-to-refresh list, loaded page by page
 * through CommentManager with this fragment as the task callback. Each response arrives in
 * onTaskFinished, which merges it into the shared items list, advances the page/lastAbsId cursor
 * and chooses the LoadingStateView state. onActivityResult applies edits and deletions made on
 * another screen straight to items, and EvaluateAdapter renders that same list. The first request
 * is sent on the first inflation, after the views exist, because the callback writes to the list
 * view and the empty view.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.comment.CommentManager;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.NewCommentListReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListFragment extends BaseFragment2 implements View.OnClickListener,
        TaskCallback {

    /**
     * Single backing list. The adapter is given this same reference, so adding, clearing or
     * removing items here shows up after notifyDataSetChanged without copying.
     */
    private List<EvaluateItemModel> items = new ArrayList<EvaluateItemModel>();
    private ViewGroup container;
    PullToRefreshListView pullListView;
    private PullEventProxy<ListView> pullEventListener;
    private ListView listView;
    private LoadingStateView emptyView;
    private EvaluateAdapter adapter;
    /**
     * Paging cursor, together with lastAbsId. It is advanced only after a non-empty page arrives
     * and is reset by resetPaging.
     */
    private int page = 1;
    private String lastAbsId = "";
    private int pageSize = 10;

    /**
     * Sends the current cursor (page, pageSize, lastAbsId) for the current user's guid. The
     * response comes back to onTaskFinished.
     */
    void requestComments(boolean refresh) {
        CommentManager.getInstance().requestMyEvaluations(refresh, UserManager.getInstance().getCurrentGuid(), page, pageSize, lastAbsId, this);
    }

    private void initViews(View parent) {
        initBackButton(parent);
        initEmptyView(parent);
        initListView(parent);
    }

    private void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Re-assigns the same list before notifying, which keeps the adapter pointing at items.
     */
    private void refreshAdapter() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the cursor back on the first page. The next response then reports page 1, which makes
     * onTaskFinished clear items before adding.
     */
    final void resetPaging() {
        page = 1;
        lastAbsId = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11201 is the comment editor. Result 11202 carries the edited text and score
        // (score defaults to 2 when missing) and updates every item whose absId matches, but only
        // when the edit flag is set. Result 11203 removes the first item with the returned absId.
        // Both branches read extras from data without a null check.
        if (requestCode == 11201) {
            if (11202 == resultCode) {
                String content = data.getStringExtra("send_comment_content");
                int score = data.getIntExtra("send_comment_score", 2);
                String absId = data.getStringExtra("send_comment_absid");
                if (data.getBooleanExtra("send_comment_edit", false)) {
                    for (EvaluateItemModel model : items) {
                        if (model.getAbsId().equals(absId)) {
                            model.setAbstitle(content);
                            model.setScore(score);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (11203 == resultCode){
                String absId = data.getStringExtra("send_comment_absid");
                EvaluateItemModel targetModel = null;
                // Search stops at the first match, so only one entry is removed even if absIds
                // repeat.
                for (EvaluateItemModel model : items) {
                    if (model.getAbsId().equals(absId)) {
                        targetModel = model;
                        break;
                    }
                }
                if(targetModel != null) {
                    items.remove(targetModel);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finishActivity();
                break;
            case R.id.error:
                // A retry from the error view is sent only while nothing is listed. It sets state
                // 0, the same state shown when the view first appears empty.
                if (items.size() <= 0) {
                    emptyView.setState(0);
                    requestComments(false);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the cached view is reused, no new request is sent; only the first inflation loads
        // data.
        if (!needInflateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.evaluate_details_activity, container, false);
        initViews(mView);
        requestComments(false);
        return mView;
    }

    private void initEmptyView(View parent) {
        container = (ViewGroup) parent.findViewById(R.id.bobo_layout_loadingstateimageview);
        emptyView = new LoadingStateView(getActivity());
        // This fragment is passed to attachTo as the listener.
        emptyView.attachTo(container, this);
        emptyView.setTitle(R.string.error_image_load_empty);
        if (items.size() <= 0) {
            emptyView.setState(0);
        }
    }

    private void initBackButton(View parent) {
        ImageView back = (ImageView) parent.findViewById(R.id.back_button);
        back.setOnClickListener(this);
    }

    private void initListView(View parent) {
        pullListView = (PullToRefreshListView) parent.findViewById(R.id.evaluate_details_listview);

        // BOTH enables pull-down and pull-up, and RefreshListener receives both gestures.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new RefreshListener(this));
        // Pull events go through PullEventProxy, which wraps the list's loading layout;
        // onTaskFinished later calls onRefreshSucceeded on it.
        pullEventListener = new PullEventProxy<>(pullListView.getLoadingLayoutProxy());
        pullListView.setOnPullEventListener(pullEventListener);
        listView = pullListView.getRefreshableView();
        adapter = new EvaluateAdapter();
        adapter.setItems(items);
        listView.setAdapter(adapter);
    }

    /**
     * Ignored once the fragment is detached or its activity is finishing. A non-empty page
     * replaces the list when it is page 1, otherwise it is appended. An empty page after the first
     * only shows a toast.
     */
    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            // taskType and runTask are read before the try, so the finally block can use runTask
            // even if the cast below throws.
            TaskTypeEnum taskType = taskModel.getReturnInfo().getTaskType();
            boolean runTask = taskModel.isTaskRun();
            try {
                NewCommentListReturnModel returnModel = (NewCommentListReturnModel) taskModel.getReturnModel();
                List<EvaluateItemModel> data = returnModel == null ? null : returnModel.getList();
                if (data != null && data.size() > 0) {
                    if (taskModel.getPage() == 1) {
                        items.clear();
                        // The refresh-success indicator is triggered only for responses fetched
                        // from the network (getNet), not for other task types.
                        if (taskType == TaskTypeEnum.getNet) {
                            pullEventListener.onRefreshSucceeded();
                        }
                    }
                    items.addAll(data);
                    refreshAdapter();
                    if (data != null && data.size() > 0) {
                        // The cursor moves to the absId of the last item received. For example, a
                        // first page of 10 items sets lastAbsId to the 10th item's absId and page
                        // to 2.
                        lastAbsId = data.get(data.size() - 1).getAbsId();
                        page++;
                    }
                    emptyView.setState(2);
                } else {
                    if (page != 1) {
                        ToastHelper toast = new ToastHelper(getActivity());
                        String tip = "没有更多数据了";
                        toast.setText3(tip);
                        toast.show();
                    }
                }
            } finally {
                // Runs on every path, including a failed cast, so the pull indicator never stays
                // spinning.
                pullListView.onRefreshComplete();
                // Nothing more happens while the task is still running. For a finished request
                // that was not an auto-refresh and left the list empty, state 3 means the result
                // was "200" and state 1 means any other result. An auto-refresh result instead
                // posts a RetryRunnable to a Handler on the current thread's looper.
                if (!runTask) {
                    if (!taskModel.getIsAuToRefresh()) {
                        if (items.size() <= 0) {
                            if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                                emptyView.setState(3);
                            } else {
                                emptyView.setState(1);
                            }
                        }
                    } else {
                        new Handler().post(new RetryRunnable(this));
                    }
                }
            }
        }
    }

    /**
     * The list is set to the fragment's items by setItems, and the item id is simply the row
     * position.
     */
    class EvaluateAdapter extends BaseAdapter {
        final EvaluateListFragment outer = EvaluateListFragment.this;

        private List<EvaluateItemModel> items = new ArrayList<EvaluateItemModel>();

        public void setItems(List<EvaluateItemModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder kept in the view's tag, so each field is set on
         * every call to overwrite values from the row's previous item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            EvaluateItemModel model = items.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.my_published_comment_item, null);
                holder.avatar = (ColorSimpleDraweeView) convertView.findViewById(R.id.my_published_game_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.my_published_comment_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.my_published_comment_time);
                holder.contentView = (TextView) convertView.findViewById(R.id.my_published_comment_content);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.my_published_comment_ratingbar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (model != null) {
                // With no usable image URL the avatar gets a null URI, so a recycled row does not
                // keep the previous game's icon.
                if (model.getApp() != null && model.getApp().getAbsImage() != null && !TextUtils.isEmpty(model.getApp().getAbsImage())) {
                    holder.avatar.loadImage(model.getApp().getAbsImage(), holder.avatar, false);
                } else {
                    holder.avatar.setImageURI((Uri) null);
                }
                holder.avatar.setOnClickListener(new EvaluateClickListener2(this, model));
                if (model.getApp() != null && model.getApp().getAbstitle() != null) {
                    holder.titleView.setText(model.getApp().getAbstitle());
                } else {
                    holder.titleView.setText("");
                }



                int uiScore = model.getScore();
                if (uiScore <= 0) {
                    holder.ratingBar.setVisibility(View.GONE);
                } else {
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    // Score is halved into stars, for example score 7 gives 3.5 stars. A score of
                    // 0 or less hides the bar instead.
                    holder.ratingBar.setRating(uiScore / 2.0f);
                }
                holder.contentView.setText(model.getAbstitle());
                holder.timeView.setText(DateTimeUtils.formatDateTimeCompact(model.getUpdateTime()));
            }
            // This replaces the listener set inside the null check, so avatar clicks reach
            // AppClickListener2.
            holder.avatar.setOnClickListener(new AppClickListener2(this, model));
            if (model.getApp() != null && model.getApp().getAbstitle() != null) {
                holder.titleView.setText(model.getApp().getAbstitle());
            } else {
                holder.titleView.setText("");
            }



            int uiScore = model.getScore();
            if (uiScore <= 0) {
                holder.ratingBar.setVisibility(View.GONE);
            } else {
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating(uiScore / 2.0f);
            }
            holder.contentView.setText(model.getAbstitle());
            holder.timeView.setText(DateTimeUtils.formatDateTimeCompact(model.getUpdateTime()));

            // A new EvaluateItemClickListener bound to this row's model is set on each bind, so a
            // recycled view never opens the previous item.
            convertView.setOnClickListener(new EvaluateItemClickListener(this, model));
            return convertView;
        }
    }

    class ViewHolder {
        ColorSimpleDraweeView avatar;
        TextView titleView;
        TextView timeView;
        TextView contentView;
        RatingBar ratingBar;
    }
}
