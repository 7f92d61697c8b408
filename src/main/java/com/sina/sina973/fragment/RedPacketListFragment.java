/*
 * Shows the signed-in user's red-packet tasks in a pull-to-refresh list and keeps each row's
 * avatars, price, status text, colours and countdown in step with the shared tasks list. A request
 * for the current page starts from onCreate when no tasks are held, and again on retry.
 * onTaskFinished merges each response into tasks, advances page, updates the empty-state view and
 * refreshes the adapter. It then restarts a one-second TimerTask on the single Timer made by
 * initTimer, which onDestroy cancels. refreshVisibleCountdowns rewrites only the on-screen rows'
 * left-time text. showShareDialog builds the share sheet for one task, including how many helpers
 * it still needs.
 */
package com.sina.sina973.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.context.AppContextHolder;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.bussiness.share.ShareDialog2;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.RedPacketListRequestModel;
import com.sina.sina973.returnmodel.RedPacketListReturnModel;
import com.sina.sina973.returnmodel.RedPacketTaskModel;
import com.sina.sina973.returnmodel.RedPacketUser;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.ImageUtils;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for the back button and the error-retry view, and as the callback
 * that receives every list request this class dispatches.
 */
public class RedPacketListFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback {
    protected PullToRefreshListView pullToRefreshList;
    protected ListView listView;
    RedPacketAdapter adapter;


    protected LoadingStateView emptyView;
    protected ViewGroup emptyContainer;

    /**
     * Next page to request. It starts at 1 and onTaskFinished advances it only when a response
     * carries items, so after an empty page the same page is asked for again.
     */
    protected int page = 1;
    /**
     * Sent unchanged as max_id with every list request.
     */
    protected String maxId = "";
    protected int pageSize = ApiConstants.pageSize;
    /**
     * The countdown task and its timer. initTimer creates the timer once, onTaskFinished replaces
     * the task on each response, and onDestroy cancels the timer and clears it.
     */
    TimerTask countdownTask;
    Timer timer;
    /**
     * Most recent parsed list response, kept after its items are copied into tasks.
     */
    private RedPacketListReturnModel responseModel;
    /**
     * Single list shared by the adapter, the countdown refresh and onTaskFinished. It starts
     * empty, never null, so the null checks elsewhere only guard against reassignment.
     */
    protected List<RedPacketTaskModel> tasks = new ArrayList<>();

    Handler handler = new PlayerMessageHandler(this);
    /**
     * Built lazily on the first share and then reused, so the share targets given on that first
     * call stay fixed for later tasks.
     */
    ShareDialog2 shareDialog;

    private String colorOngoing = "#f7d09a";
    private String colorFinish = "#ffe509";
    private String colorDefault = "#ffffff";
    private String colorAction = "#fa4745";
    private String colorGray = "#d3d3d3";


    /**
     * overridePendingTransition has to follow finish() directly to replace the activity's exit
     * animation.
     */
    private void close() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.hold_anim, R.anim.fade_out_anim);
    }


    /**
     * A java.util.TimerTask cannot be scheduled again once it has been scheduled or cancelled, so
     * every reschedule needs a fresh instance.
     */
    private void createCountdownTask() {
        countdownTask = new RedPacketCountdownTask(this);
    }

    /**
     * Creates an adapter only if none exists, then tells the list that tasks changed so visible
     * rows rebind.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new RedPacketAdapter();
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before any view exists; its result is handled later in
        // onTaskFinished.
        loadIfEmpty();
    }

    /**
     * Skips the request when tasks already holds rows, such as when the fragment is created again
     * while keeping its list.
     */
    private void loadIfEmpty() {
        if (tasks == null || tasks.size() == 0) {
            loadRedPacketList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When shouldCreateView() is false, the existing mView is reused. The views are still
        // looked up again, and a running timer is kept.
        if (shouldCreateView()) {
            mView = inflater.inflate(R.layout.tab_my_red_evelope, container, false);
        }
        initViews();
        initTimer();
        return mView;
    }

    private void initTimer() {
        // A view created again keeps the running timer and its countdown, so no second timer is
        // left running.
        if (timer != null) {
            return;
        }
        createCountdownTask();
        timer = new Timer();
    }

    /**
     * Runs on every onCreateView. It looks the views up again and sets a new adapter over the same
     * tasks list, so any rows already held show immediately.
     */
    private void initViews() {

        View watch = mView.findViewById(R.id.navi_left);
        watch.setOnClickListener(this);


        pullToRefreshList = (PullToRefreshListView) mView.findViewById(R.id.list_view);
        listView = pullToRefreshList.getRefreshableView();

        pullToRefreshList.setOnRefreshListener(new RefreshListener(this));

        adapter = new RedPacketAdapter();
        listView.setAdapter(adapter);



        emptyContainer = (ViewGroup) mView.findViewById(R.id.empty_container);
        emptyView = new LoadingStateView(getActivity());
        emptyView.attachTo(emptyContainer, this);
        // Picks the empty-view state from whether rows are already held. State 2 here matches what
        // onTaskFinished sets once data arrives.
        if (tasks == null || tasks.size() == 0) {
            emptyView.setState(0);
        } else {
            emptyView.setState(2);
        }
        // Title shown by the empty-state view when the user has no red-packet tasks.
        emptyView.setTitle("你还未发起过拆红包");


    }

    @Override
    public void onClick(View v) {
        // The error id belongs to the LoadingStateView that initViews attached with this listener.
        // Retry sets state 0 and requests the current page again.
        switch (v.getId()) {
            case R.id.error:
                emptyView.setState(0);
                loadRedPacketList();
                break;
            case R.id.navi_left:
                close();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing timer lets initTimer build a new one later. It also makes onTaskFinished skip
        // rescheduling after destruction.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * Binds one row per entry of the shared tasks list, with the row position used as the item id.
     */
    class RedPacketAdapter extends BaseAdapter {
        final RedPacketListFragment outer = RedPacketListFragment.this;


        @Override
        public int getCount() {
            if (tasks == null) return 0;
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            if (tasks == null) return null;
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Rows are recycled: a new row stores its view lookups in a ViewHolder tag, and a
            // reused row reads them back. Every bound field must therefore be set on each call.
            RedPacketTaskModel task = tasks.get(position);

            ViewHolder holder;

            if (convertView == null) {
                // Inflated without a parent, so the list supplies the row's layout parameters.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.red_packet_task_list_item, null);
                holder = new ViewHolder();
                holder.avatarOne = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar_one);
                holder.avatarTwo = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar_two);
                holder.avatarThree = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar_three);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_task_price);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
                holder.appNameText = (TextView) convertView.findViewById(R.id.tv_app_label);
                holder.createTimeText = (TextView) convertView.findViewById(R.id.tv_create_time);
                holder.leftTimeText = (TextView) convertView.findViewById(R.id.tv_left_time);
                holder.placeholderOne = (TextView) convertView.findViewById(R.id.tv_place_holder_one);
                holder.placeholderTwo = (TextView) convertView.findViewById(R.id.tv_place_holder_two);
                holder.placeholderThree = (TextView) convertView.findViewById(R.id.tv_place_holder_three);
                holder.actionButton = (TextView) convertView.findViewById(R.id.bt_action);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_task_title);
                holder.backgroundOne = convertView.findViewById(R.id.cv_profile_item_container_one);
                holder.backgroundTwo = convertView.findViewById(R.id.cv_profile_item_container_two);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // With no users, all three placeholders show. Otherwise bindAvatars sets each slot and
            // its placeholder.
            if (task.getUserList() == null || task.getUserList().size() == 0) {
                holder.placeholderOne.setVisibility(View.VISIBLE);
                holder.placeholderTwo.setVisibility(View.VISIBLE);
                holder.placeholderThree.setVisibility(View.VISIBLE);
            } else {
                bindAvatars(holder, task);
            }

            // Price is held in hundredths and shown rounded to a whole unit. For example, 1999
            // becomes 19.99 and then "20", and 250 becomes 2.5 and then "3", because Formatter
            // rounds half up.
            String price = String.format("%.0f", task.getPrice() / 100.0f).toString();
            holder.priceText.setText(price);

            // Three helpers complete a task. A null list counts as three missing, and a list of
            // one shows two missing.
            if (task.getUserList() == null) {
                holder.statusText.setText("还差3人可拆");
            } else {
                if (task.getUserList().size() >= 3) {
                    holder.statusText.setText("拆红包成功");
                } else {
                    holder.statusText.setText("还差" + (3 - task.getUserList().size()) + "人可拆");
                }
            }

            if (task.getApp() != null && task.getApp().getAbstitle() != null) {
                holder.appNameText.setText(task.getApp().getAbstitle());
            } else {
                holder.appNameText.setText("");
            }

            // The creation time string is parsed to milliseconds and shown as time elapsed since
            // then.
            if (task.getCreatetime() != null) {
                holder.createTimeText.setText(DateTimeUtils.formatTimeSinceMillis(DateTimeUtils.parseToMillis(task.getCreatetime())) + "创建");
            } else {
                holder.createTimeText.setText("");
            }

            // Same status-to-text rules as setStatusText, which the periodic refresh uses on the
            // same view id.
            if (task.getStatus().equals("ongoing")) {
                if (task.getLeftTime() != null) {
                    holder.leftTimeText.setText(task.getLeftTime());
                } else {
                    holder.leftTimeText.setText("");
                }
            } else if (task.getStatus().equals("finish")) {
                holder.leftTimeText.setText("");
            } else if (task.getStatus().equals("timeout")) {
                holder.leftTimeText.setText("超过时限失效");
            } else if (task.getStatus().equals("endpromotion")) {
                holder.leftTimeText.setText("推广结束失效");
            }

            applyItemStyle(holder, task);
            // A new listener captures this row's task on each bind, so a recycled button never
            // acts on an earlier task.
            holder.actionButton.setOnClickListener(new RedPacketTaskClickListener(this, task));
            // setOnClickListener also makes a view clickable, so the clickable state must be set
            // after it. Only ongoing tasks keep the button active.
            if (task.getStatus().equals("ongoing")) {
                holder.actionButton.setClickable(true);
            } else {
                holder.actionButton.setClickable(false);
            }
            return convertView;
        }


    }


    /**
     * Caches one row's views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView placeholderThree;
        TextView statusText;
        TextView appNameText;
        TextView createTimeText;
        TextView leftTimeText;
        TextView placeholderOne;
        TextView placeholderTwo;
        TextView actionButton;
        TextView priceText;
        TextView titleText;

        SimpleDraweeView avatarOne;
        SimpleDraweeView avatarTwo;
        SimpleDraweeView avatarThree;
        View backgroundOne;
        View backgroundTwo;
    }


    // Updates the countdown text of the rows currently on screen.
    public void refreshVisibleCountdowns() {
        // ListView positions include header rows, while getChildAt counts from the first visible
        // child. For example, with one header and firstVisible 3, child 0 maps to tasks index 2.
        // Indexes outside tasks, such as header or footer rows, are skipped. The method touches
        // views, so it must run on the main thread.
        int headerCount = listView.getHeaderViewsCount();
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();

        for (int i = 0; i < lastVisible - firstVisible + 1; i++) {
            int index = i + firstVisible - headerCount;
            if (index < 0 || index >= tasks.size()) {
                continue;
            }
            View v = listView.getChildAt(i);
            TextView statusText = (TextView) v.findViewById(R.id.tv_left_time);
            setStatusText(statusText, tasks.get(index));
        }
    }

    /**
     * Builds a GET for the current page and page size, carrying the signed-in user's guid, token
     * and deadline. The response may be served from cache but is not written to it, and it is
     * parsed into RedPacketListReturnModel and delivered to onTaskFinished through this callback.
     */
    protected void loadRedPacketList() {
        String host = ApiConstants.maozhuarV3ApiUrl;
        String path = ApiConstants.userRedEnvelopeListPath;
        RedPacketListRequestModel request = new RedPacketListRequestModel(host, path);
        request.setCount(pageSize);
        request.setPage(page);
        request.setMax_id(maxId);
        request.setGuid(UserManager.getInstance().getCurrentGuid());
        request.setGtoken(UserManager.getInstance().getCurrentGtoken());
        request.setDeadline(UserManager.getInstance().getCurrentDeadLine());

        HttpRequestConfig c = new HttpRequestConfig();
        c.setHttpType(HttpTypeEnum.get);
        c.setUseCache(true);
        c.setSaveCache(false);
        c.setReturnDataType(ReturnDataClassTypeEnum.object);
        c.setReturnModelClass(RedPacketListReturnModel.class);

        RequestDispatcher.dispatchRequest(true, page, request, c, this, null);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Drops the result once the fragment is detached or its activity is gone or finishing,
        // since the views can no longer be updated.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            if (null != taskModel.getReturnModel()) {
                responseModel = (RedPacketListReturnModel) taskModel.getReturnModel();
                List<RedPacketTaskModel> list = responseModel.getList();
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the held rows, and later pages append to them.
                    if (page == 1) {
                        tasks.clear();
                    }
                    tasks.addAll(list);
                    page++;
                    emptyView.setState(2);
                    refreshAdapter();

                }
            }
        } finally {
            // In the finally block this runs even when the cast or list handling throws, so the
            // pull-to-refresh spinner always stops.
            pullToRefreshList.onRefreshComplete();
            // Only an empty list changes the empty view here: state 3 when the result string
            // equals "200", state 1 for any other result.
            if (tasks == null || tasks.size() == 0) {
                if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                    emptyView.setState(3);
                } else {
                    emptyView.setState(1);
                }
            }
            // Restart the per-second countdown with a fresh task
            if (countdownTask != null && timer != null) {
                countdownTask.cancel();
                createCountdownTask();
                timer.schedule(countdownTask, 0, 1000);

            }
        }
    }


    /**
     * Advances the task's stored current time by one second and writes it back, then measures the
     * time left to the deadline. Each call is therefore one tick, and calling it more often makes
     * the countdown run faster. For example, with current 12:00:00 and deadline 12:00:05, current
     * becomes 12:00:01 and the 4000 ms left is formatted. Once nothing is left, the task's status
     * becomes timeout, which also changes how rows render it.
     */
    String formatLeftTime(RedPacketTaskModel task) {
        String endTimeFormat = task.getEffectdeadline();
        long endTime = DateTimeUtils.parseToMillis(endTimeFormat);
        String currentTimeFormat = task.getCurrenttime();
        long currentTime = DateTimeUtils.parseToMillis(currentTimeFormat) + 1000;
        task.setCurrenttime(DateTimeUtils.formatFullDateTime(currentTime));
        long diff = endTime - currentTime;
        if (diff <= 0) {
            task.setStatus("timeout");
            return "超过24小时失效";
        } else {
            return DateTimeUtils.formatDuration(diff) + "后失效";
        }
    }


    /**
     * Slots past the user count get the default avatar with their placeholder shown. With two
     * users, for example, slot three gets the default and only placeholderThree is visible. The
     * switch fills at most three slots, so any users beyond the third are not shown.
     */
    private void bindAvatars(ViewHolder holder, RedPacketTaskModel task) {
        List<RedPacketUser> users = task.getUserList();
        if (users.size() == 1) {
            holder.avatarTwo.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_avatar));
            holder.avatarThree.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_avatar));
            holder.placeholderOne.setVisibility(View.GONE);
            holder.placeholderTwo.setVisibility(View.VISIBLE);
            holder.placeholderThree.setVisibility(View.VISIBLE);
        } else if (users.size() == 2) {
            holder.avatarThree.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_avatar));
            holder.placeholderOne.setVisibility(View.GONE);
            holder.placeholderTwo.setVisibility(View.GONE);
            holder.placeholderThree.setVisibility(View.VISIBLE);
        } else {
            holder.placeholderOne.setVisibility(View.GONE);
            holder.placeholderTwo.setVisibility(View.GONE);
            holder.placeholderThree.setVisibility(View.GONE);
        }
        for (int i = 0; i < users.size(); i++) {
            RedPacketUser u = users.get(i);
            switch (i) {
                case 0:
                    // A missing user or an empty image URL falls back to the default avatar for
                    // that slot.
                    if (u != null && !TextUtils.isEmpty(u.getAbsImage())) {
                        holder.avatarOne.setImageURI(Uri.parse(u.getAbsImage()));
                    } else {
                        holder.avatarOne.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_avatar));
                    }
                    if (u != null) {
                        u.getAbstitle();
                    }
                    break;
                case 1:
                    if (u != null && !TextUtils.isEmpty(u.getAbsImage())) {
                        holder.avatarTwo.setImageURI(Uri.parse(u.getAbsImage()));
                    } else {
                        holder.avatarTwo.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_avatar));
                    }
                    if (u != null) {
                        u.getAbstitle();
                    }
                    break;
                case 2:
                    if (u != null && !TextUtils.isEmpty(u.getAbsImage())) {
                        holder.avatarThree.setImageURI(Uri.parse(u.getAbsImage()));
                    } else {
                        holder.avatarThree.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_avatar));
                    }
                    if (u != null) {
                        u.getAbstitle();
                    }
                    break;
            }
        }

    }

    /**
     * Shared with getView so the timer refresh and a full bind show the same text for each status.
     */
    private void setStatusText(TextView statusText, RedPacketTaskModel task) {
        if (task.getStatus().equals("ongoing")) {
            if (task.getLeftTime() != null) {
                statusText.setText(task.getLeftTime());
            } else {
                statusText.setText("");
            }
        } else if (task.getStatus().equals("finish")) {
            statusText.setText("");
        } else if (task.getStatus().equals("timeout")) {
            statusText.setText("超过时限失效");
        } else if (task.getStatus().equals("endpromotion")) {
            statusText.setText("推广结束失效");
        }
    }

    private void applyItemStyle(ViewHolder holder, RedPacketTaskModel task) {
        // Filters are cleared first because a recycled row may still carry the grayscale filter
        // from an earlier inactive task.
        holder.avatarOne.clearColorFilter();
        holder.avatarTwo.clearColorFilter();
        holder.avatarThree.clearColorFilter();
        if (task.getStatus().equals("ongoing")) {
            holder.titleText.setTextColor(Color.parseColor(colorOngoing));
            holder.priceText.setTextColor(Color.parseColor(colorOngoing));
            holder.statusText.setTextColor(Color.parseColor(colorOngoing));
            holder.actionButton.setTextColor(Color.parseColor(colorAction));
            holder.backgroundOne.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rp_text_left));
            holder.backgroundTwo.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rp_text_right));
        } else if (task.getStatus().equals("finish")) {
            holder.titleText.setTextColor(Color.parseColor(colorFinish));
            holder.priceText.setTextColor(Color.parseColor(colorFinish));
            holder.statusText.setTextColor(Color.parseColor(colorFinish));
            holder.actionButton.setTextColor(Color.parseColor(colorGray));
            holder.backgroundOne.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rp_text_left));
            holder.backgroundTwo.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rp_text_default));
        } else {
            holder.titleText.setTextColor(Color.parseColor(colorDefault));
            holder.priceText.setTextColor(Color.parseColor(colorDefault));
            holder.statusText.setTextColor(Color.parseColor(colorDefault));
            holder.actionButton.setTextColor(Color.parseColor(colorGray));
            ColorMatrix saturation = new ColorMatrix();
            saturation.setSaturation(0.0f);
            ColorMatrixColorFilter cmColorFilter = new ColorMatrixColorFilter(saturation);
            holder.avatarOne.setColorFilter(cmColorFilter);
            holder.avatarTwo.setColorFilter(cmColorFilter);
            holder.avatarThree.setColorFilter(cmColorFilter);
            holder.backgroundOne.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rp_image));
            holder.backgroundTwo.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rp_text_default));
        }

    }

    /**
     * Offers four share targets. The callback holder receives a new listener carrying this task's
     * id on every call, so the latest share decides which task a result belongs to.
     */
    final void showShareDialog(RedPacketTaskModel task) {
        String taskId = task.getAbsId();
        List<ShareSelectModel> shareModelList = new ArrayList<ShareSelectModel>();
        Resources res = getActivity().getResources();
        ShareSelectModel sModel = new ShareSelectModel(ShareMethod.SinaWeibo, res.getString(R.string.share_wb), null, null, R.drawable.share_wb_enable);
        ShareSelectModel fModel = new ShareSelectModel(ShareMethod.Wechat, res.getString(R.string.share_wx), null, null, R.drawable.share_wx_friend_enable);
        ShareSelectModel wModel = new ShareSelectModel(ShareMethod.WechatMoment, res.getString(R.string.share_wx_circle), null, null, R.drawable.share_wx_wb_enable);
        ShareSelectModel qModel = new ShareSelectModel(ShareMethod.QQ, res.getString(R.string.share_qq), null, null, R.drawable.share_qq_enable);

        shareModelList.add(sModel);
        shareModelList.add(fModel);
        shareModelList.add(wModel);
        shareModelList.add(qModel);
        if (shareDialog == null) {
            shareDialog = new ShareDialog2(getActivity(), shareModelList);
        }
        ShareCallbackHolder.getInstance().setListener(new ShareResultCallback(this, taskId));
        Bitmap mBitmap = null;
        // When the task has an image URL, a thumbnail of the app logo is attached as the share
        // bitmap, and the decoded source is recycled once the thumbnail has been made.
        if (!TextUtils.isEmpty(task.getAbsImage())) {
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ic_maozhua_logo);
            mBitmap = ImageUtils.createThumbnail(b);
            if (b != null) {
                b.recycle();
            }
        }

        String url = task.getTaskUrl();

        ShareSelectModel shareModel = new ShareSelectModel();
        shareModel.setImage(mBitmap);
        shareModel.setImgUrl(task.getAbsImage());
        shareModel.setContent(task.getContent());
        shareModel.setTitle(task.getAbstitle());
        shareModel.setWeb_url(url);
        shareDialog.applyAttributes(shareModel);

        // Tells the dialog how many helpers the task still needs. For example, one user gives 2,
        // while a null user list gives 0.
        int remain;
        if (task != null && task.getUserList() != null) {
            remain = 3 - task.getUserList().size();
        } else {
            remain = 0;
        }
        shareDialog.setRemainCount(remain);
        shareDialog.show();

    }

}
