/*
 * Shows a paged list of comments for one article, image set or topic, with a hot section pinned
 * above a latest section, and lets the user post, reply to, copy and like comments.
 * requestComments sends a cached GET through RequestDispatcher. onTaskResult then rebuilds
 * displayedComments (hot first, then normal) on page 1, or appends normal items on later pages.
 * refreshList hands that list to CommentAdapter2, which CommentSectionAdapter wraps for the pinned
 * list. Posting goes through SendCommentActivity, and a successful result comes back in
 * onActivityResult and is inserted locally as a type-1 comment. normalComments drives both the
 * next page number and whether the load-more footer is hidden.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.sina.sina973.R;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.custom.view.SectionListAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.SendCommentActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.CommentAddAgreeRequestModel;
import com.sina.sina973.requestmodel.CommentListRequestModel;
import com.sina.sina973.returnmodel.CommentListItemtModel;
import com.sina.sina973.returnmodel.CommentListModel;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sina973.utils.UiUtils;
import com.sina.sina973.utils.CommonUtils2;
import com.sina.sina973.utils.NetworkUtils;
import com.sina.sinagame.usercredit.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表（支持热评与最新评论列表显示）
 */
public class CommentListFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback, CommentSendFragment.CommentActionListener {
    /**
     * Pull-from-end list wrapper; its pull gesture loads the next page, and its footer is hidden
     * once the server comments no longer fill whole pages.
     */
    protected PullToRefreshPinnedSectionListView refreshListView;
    /**
     * Section adapter set on listView in place of the row adapter it wraps.
     */
    protected SectionListAdapter pinnedAdapter;
    private PullEventProxy<ListView> pullEventListener;
    /**
     * Overlay inside statusContainer; every state change in this class passes an int from 0 to 3.
     */
    protected LoadingStateView statusView;
    private FrameLayout statusContainer;
    protected View placeholderView;
    protected ImageView closeButton;
    private TextView replyInput;
    /**
     * Row adapter; after the first refreshList its item list is the same object as
     * displayedComments.
     */
    private CommentAdapter2 adapter;
    private PinnedSectionListView listView;
    /**
     * Last returned page model; null means nothing has loaded yet. That null check gates
     * loadCommentsIfEmpty, the error-view retry and the page-index math.
     */
    private CommentListModel commentListModel = null;
    /**
     * Everything the adapter shows: hot comments first, then normal ones, each tagged with its
     * section name.
     */
    private List<CommentListItemtModel> displayedComments = new ArrayList<>();
    /**
     * Normal comments only, both server and local; its size sets the next page and its last
     * element supplies max_id.
     */
    private List<CommentListItemtModel> normalComments = new ArrayList<>();
    private String imageId = "";
    /**
     * Also the index at which addItem inserts a newly posted comment, so it lands right after the
     * hot section.
     */
    private int hotCount = 0;         //热评条数
    /**
     * Returned to the caller as comment_count by finishWithResult.
     */
    private int commentCount = 0;     //本次新发表的评论数
    private String absId = null;
    private String imageIdArg = null; //图集ID号
    private String setId = null;      //专题ID号
    /**
     * Value 3 makes the list request use imageIdArg and setId; any other value uses absId. It is
     * also sent to the like request and to SendCommentActivity.
     */
    private int commentType = 0;
    Animation loadAnimation;

    /**
     * Reply/copy popup; its button clicks go to onClick, which reads the target comment from the
     * button's tag.
     */
    PopupWindow optionsPopup;
    TextView replyButton;
    TextView copyButton;
    int[] optionsLocation = new int[2];
    int[] actionLocation = new int[2];
    /**
     * Shown after a copy; the copy button toggles it on or off.
     */
    private PopupWindow actionPopup;
    private int[] screenLocation;
    private String shareText;

    /**
     * 刷新评论列表
     */
    final void refreshList() {
        // Passes the list reference, not a copy, so later changes to displayedComments appear
        // after the next notify.
        adapter.setItems(displayedComments);
        adapter.notifyDataSetChanged();
        // Hides the footer when server comments don't fill whole pages: with a page size of 20, 45
        // server comments leave 5, so the footer hides, while 40 or 0 leave 0 and it stays.
        refreshListView.setHideFooterView(serverNormalCount() % ApiConstants.pageSizeLarge > 0);
    }

    /**
     * Counts the normal comments that came from the server, leaving out locally posted ones.
     */
    private int serverNormalCount() {
        int count = 0;
        for (CommentListItemtModel model : normalComments) {
            // Compares against 1, the type buildLocalComment sets, so any other type value is
            // counted as from the server.
            if (model.getCommentType() != 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 设置回复/复制选项的弹窗
     */
    private void setupOptionsPopup() {
        // Inflated with no parent, so the fixed size given below sets the popup's bounds: 128 by
        // 50 dp, converted to pixels.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_comment_list_006f, null);
        optionsPopup = new PopupWindow(layout, UiUtils.dp2px(getActivity(), 128.0F), UiUtils.dp2px(getActivity(), 50.0F));
        optionsPopup.setAnimationStyle(R.style.PopupFade);
        // A fully transparent but non-null background, together with outside touchability, lets a
        // touch outside the popup dismiss it.
        optionsPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        optionsPopup.setFocusable(true);
        optionsPopup.setTouchable(true);
        optionsPopup.setOutsideTouchable(true);

        optionsPopup.update();

        optionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Both buttons route to this fragment's onClick, which dismisses the popup before acting.
        replyButton = (TextView) layout.findViewById(R.id.reply_button_0145);
        replyButton.setOnClickListener(this);
        copyButton = (TextView) layout.findViewById(R.id.copy_button);
        copyButton.setOnClickListener(this);
    }

    /**
     * 点击复制后显示的弹窗
     */
    private void setupActionPopup() {
        // Built once per view creation, 100 by 75 dp; later it is only shown or dismissed from
        // onClick's copy case.
        LinearLayout actionLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_comment_list_action_layout, null);
        actionPopup = new PopupWindow(actionLayout, UiUtils.dp2px(getActivity(), 100.0F), UiUtils.dp2px(getActivity(), 75.0F));
        actionPopup.setAnimationStyle(R.style.PopupFade);
        actionPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        actionPopup.setFocusable(true);
        actionPopup.setTouchable(true);
        actionPopup.setOutsideTouchable(true);
        actionPopup.update();
    }

    private void loadCommentsIfEmpty() {
        // Called from onCreate before any view exists, so requestComments runs with
        // refreshListView still null and skips its last-page check.
        if (commentListModel == null) {
            requestComments(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for openSendComment's request code that also carries result code 11202 is
        // handled, and its extras are read from data directly.
        if (requestCode == 11201
                && resultCode == 11202) {
            String content = data.getStringExtra("send_comment_content");
            boolean sendSuccess = data.getBooleanExtra("send_comment_state", false);
            CommentListItemtModel reply = (CommentListItemtModel) data.getSerializableExtra("send_comment_model");
            // On success the comment is shown locally at once and the input is reset; on failure
            // the typed text is put back as a draft.
            if (sendSuccess) {
                addLocalComment(content, reply);
                replyInput.setText(null);
                replyInput.setHint(getResources().getString(R.string.comment_reply_hint));
            } else {
                replyInput.setText(content);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand_view:
                // Flips the expander's label between the two strings and rebinds the rows; a label
                // matching neither string is left unchanged.
                TextView expandView = (TextView) v;
                final String expand = getResources().getText(R.string.comment_expand).toString();
                final String collapse = getResources().getText(R.string.comment_collapse).toString();
                if (expand.equals(expandView.getText().toString())) {
                    expandView.setText(collapse);
                } else if (collapse.equals(expandView.getText().toString())) {
                    expandView.setText(expand);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.reply_button_0145:
                optionsPopup.dismiss();
                // The button's tag is read as the comment to reply to; a null tag opens a new
                // top-level comment.
                openSendComment((CommentListItemtModel) v.getTag());
                break;
            case R.id.copy_button:
                optionsPopup.dismiss();
                copyComment((CommentListItemtModel) v.getTag());
                // Shows the action popup centred on the screen if it is hidden, and otherwise
                // dismisses it.
                if (!actionPopup.isShowing())
                    actionPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                else
                    actionPopup.dismiss();
                break;
            case R.id.ibFirstIcon:
                // The header close icon ends the screen the same way back does, returning the
                // posted count.
                finishWithResult();
                break;
            case R.id.reply_input:
                openSendComment((CommentListItemtModel) null);
                break;
            case R.id.error:
                // Retries only while no page has ever arrived; once a model exists, a click on the
                // error view does nothing.
                if (commentListModel == null) {
                    statusView.setState(0); // 加载中
                    requestComments(true);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four arguments are read from the bundle, so getArguments must be non-null; missing
        // keys give null ids and type 0.
        absId = getArguments().getString("comment_reletive_absid");
        imageIdArg = getArguments().getString("comment_reletive_imageid");
        setId = getArguments().getString("comment_reletive_setid");
        commentType = getArguments().getInt("comment_reletive_type", 0);
        loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotating);
        initData();
        // Starts the first page load here, before the view is created.
        loadCommentsIfEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When shouldInflateView returns false, the earlier view is returned and initViews is
        // skipped, so the existing list, adapter and popups are kept.
        if (!shouldInflateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_comment_list_006b, container, false);
        initViews(mView);
        return mView;
    }


    protected void finishWithResult() {
        // Result code 1101 carries comment_count back to the calling activity; the slide-out
        // transition is applied right after finish.
        Intent data = new Intent();
        data.putExtra("comment_count", commentCount);
        getActivity().setResult(1101, data);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    /**
     * 初始化刷新列表
     */
    private void initListView(View view) {
        refreshListView = (PullToRefreshPinnedSectionListView) view.findViewById(R.id.refresh_list_view);
        // Only pull-from-end is enabled, so the gesture means "load more"; requestComments'
        // last-page check also requires this mode.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With nothing shown, the pull restarts at page 1; otherwise it asks for the next
                // page computed from normalComments.
                if (displayedComments.size() <= 0) {
                    requestComments(true);
                } else {
                    requestComments(false);
                }
            }
        });
        // Wraps the loading-layout proxy; onTaskResult calls markRefreshed on it after a page 1
        // that came from the network.
        pullEventListener = new PullEventProxy<>(refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(pullEventListener);

        listView = (PinnedSectionListView) refreshListView.getRefreshableView();
        listView.initShadow(false);
        adapter = new CommentAdapter2();
        // The pinned list gets the section adapter, which wraps CommentAdapter2, rather than the
        // row adapter itself.
        pinnedAdapter = new CommentSectionAdapter(this, getActivity().getLayoutInflater(), adapter);
        listView.setAdapter(pinnedAdapter);

        statusView = new LoadingStateView(getActivity());
        statusContainer = (FrameLayout) view.findViewById(R.id.status_container_051f);
        // This fragment is passed as the status view's listener; onClick's R.id.error case
        // performs the retry.
        statusView.attachTo(statusContainer, this);
        statusView.setTitle(R.string.comment_loading);
        statusView.setIconResource(R.drawable.comment_empty_icon);


        // Shows loading only until a model arrives; onTaskResult hides the status view once one
        // comes back.
        if (commentListModel == null) {
            statusView.setState(0); // 加载中
        }
    }

    /**
     * 初始化header的view
     */
    private void initHeaderViews(View view) {
        placeholderView = view.findViewById(R.id.placeholder_view_05a9);

        ViewHelper2.setTitleText(placeholderView, R.string.comment_list_title);

        closeButton = (ImageView) view.findViewById(R.id.ibFirstIcon);
        closeButton.setOnClickListener(this);
    }

    /**
     * 初始化views
     */
    private void initViews(View view) {
        initHeaderViews(view);
        initListView(view);
        initReplyInput(view);
        setupOptionsPopup();
        // Popups are built here, so each newly inflated view also gets new popup instances.
        setupActionPopup();
    }

    /**
     * 设置最底层回复框
     */
    private void initReplyInput(View view) {
        replyInput = (TextView) view.findViewById(R.id.reply_input);
        replyInput.setOnClickListener(this);
    }

    /**
     * 跳转到发表回复页面
     *
     * @param model 被回复的评论，为null时发表新评论
     */
    private void openSendComment(CommentListItemtModel model) {
        // The current input text goes along as a draft; after a failed send, onActivityResult
        // writes it back.
        String content = replyInput.getText().toString();
        Intent intent = new Intent(getActivity(), SendCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("send_comment_image_id", imageIdArg);
        bundle.putString("send_comment_image_sid", setId);
        bundle.putString("send_comment_absid", absId);
        bundle.putInt("send_comment_type", commentType);
        bundle.putString("send_comment_content", content);
        bundle.putSerializable("send_comment_model", model);
        intent.putExtras(bundle);
        // The result comes back through onActivityResult under request code 11201.
        startActivityForResult(intent, 11201);
    }

    /*
    * 复制回复文本
    * */
    private void copyComment(CommentListItemtModel model) {
        // Uses only the last entry in replydict; for example, A writing x in reply to B's y copies
        // as "A:x //@B:y".
        if (model.getReplydict() != null && model.getReplydict().size() > 0) {
            CommentListItemtModel replyModel = model.getReplydict().get(model.getReplydict().size() - 1);
            shareText = model.getNickname() + ":" + model.getContent() + " //@" + replyModel.getNickname() + ":" + replyModel.getContent();
        } else
            shareText = model.getContent();

        // shareText keeps the last copied text as fragment state.
        CommonUtils2.copyToClipboard(getActivity(), shareText);
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        // Drops results that arrive after the fragment has left its activity, before any view is
        // touched.
        if (isDetached() || getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }
        TaskTypeEnum cacheKeyEnum = taskModel.getReturnInfo().getTaskType();
        // Read before the try so the finally block can decide whether to show the empty or failure
        // state.
        boolean isTaskRun = taskModel.isTaskRun();
        try {
            // Overwritten on every callback, including with null, so a load that returns no model
            // leaves it null and keeps the retry paths that check it open.
            commentListModel = (CommentListModel) taskModel.getReturnModel();
            if (commentListModel != null) {
                // Page 1 means a first load or a refresh: both lists are cleared and hot comments
                // go first. Later pages only append normal comments.
                if (taskModel.getPage() == 1) {
                    //初次或者刷新获取数据时才刷新热评
                    displayedComments.clear();
                    normalComments.clear();
                    if (commentListModel.getHot_list() != null && commentListModel.getHot_list().size() > 0) {
                        hotCount = commentListModel.getHot_list().size();
                        for (CommentListItemtModel model : commentListModel.getHot_list()) {
                            // Every hot item gets the same pinned section name, and normal items
                            // below get a second name.
                            model.setPinnedSectionName("\u6700\u70ed\u8bc4\u8bba");
                        }
                        displayedComments.addAll(commentListModel.getHot_list());
                    } else
                        hotCount = 0;
                    // Only a network result marks the pull header as refreshed; a cached page 1
                    // does not.
                    if (cacheKeyEnum == TaskTypeEnum.getNet) {
                        pullEventListener.markRefreshed();
                    }
                }
                if (commentListModel.getNormal_list() != null && commentListModel.getNormal_list().size() > 0) {
                    for (CommentListItemtModel model : commentListModel.getNormal_list()) {
                        model.setPinnedSectionName("\u6700\u65b0\u8bc4\u8bba");
                    }
                    // Normal items go into both lists: normalComments drives paging, and
                    // displayedComments drives the rows.
                    normalComments.addAll(commentListModel.getNormal_list());
                    displayedComments.addAll(commentListModel.getNormal_list());
                }
                refreshList();
                statusView.setState(2); // 隐藏状态页
            }
        } finally {
            // Always ends the pull animation, even if the cast or the list updates threw.
            refreshListView.onRefreshComplete();
            // When isTaskRun is false, a normal request that leaves the list empty shows the empty
            // state for result "200" and the failure state otherwise. An auto refresh instead
            // posts a toast check to the main thread.
            if (!isTaskRun) {
                if (!taskModel.getIsAuToRefresh()) {
                    if (displayedComments.size() <= 0) {
                        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                            statusView.setState(3); // 无数据
                        } else {
                            statusView.setState(1); // 请求失败
                        }
                    }
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showReqFailToastIfNoCache();
                        }
                    });
                }
            }
        }
    }

    private void requestComments(boolean refresh) {
        // Next page comes from how many normal comments are held; with a page size of 20 and 40
        // held this gives page 3, and before any model it is 1.
        int pageIndex = commentListModel != null ? normalComments.size() / ApiConstants.pageSizeLarge + 1 : 1;
        if (refresh) {
            pageIndex = 1;
        }
        // 最后一页不满一页时不再加载更多
        if (refreshListView != null && commentListModel != null && serverNormalCount() % ApiConstants.pageSizeLarge > 0 && refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            refreshListView.onRefreshComplete();
            return;
        }

        final String apiBaseUrl = ApiConstants.apiBaseUrl;
        final String apiFile = ApiConstants.newsApiFile;
        final String action = ApiConstants.commentListPath;
        final HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.get);
        // Cached GET with no toast; onTaskResult tells cache results from network results by their
        // task type.
        requestConfig.setUseCache(true);
        requestConfig.setShowToast(false);
        requestConfig.setRefreshCache(false);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        requestConfig.setReturnModelClass(CommentListModel.class);
        final CommentListRequestModel request = new CommentListRequestModel(apiBaseUrl, apiFile);
        request.setAction(action);
        // Type 3 addresses an image set by image id and set id; every other type uses absId.
        if (commentType == 3) {
            request.setImageid(imageIdArg);
            request.setSid(setId);
        } else {
            request.setAbsId(absId);
        }
        request.setType(commentType);
        request.setPage(pageIndex);
        request.setCount(ApiConstants.pageSizeLarge);
        // Pages after the first also send, as max_id, the id of the last item held in
        // normalComments.
        if (pageIndex > 1) {
            String maxId = null;
            if (normalComments != null && normalComments.size() > 0) {
                maxId = normalComments.get(normalComments.size() - 1).getId();
            }
            request.setMax_id(maxId);
        }
        // This fragment is the callback, so the result returns through onTaskResult, carrying
        // pageIndex as its page.
        RequestDispatcher.dispatchRequest(true, pageIndex, request, requestConfig, this, null);
    }

    /**
     * 发表回复后创建一条本地显示的评论条
     */
    private CommentListItemtModel buildLocalComment(String content, CommentListItemtModel model) {
        // No id is set; time, IP and avatar come from this device and the current account.
        CommentListItemtModel localComment = new CommentListItemtModel();
        localComment.setCommentType(1);//0为从后台请求到的回复，1为本地发表的回复
        localComment.setPinnedSectionName("\u6700\u65b0\u8bc4\u8bba");
        localComment.setContent(content);
        String logo = AccountManager.getInstance().getCurrentAccountAvatar();
        String nickname = AccountManager.getInstance().getCurrentAccountNickName();
        localComment.setLogo(logo);
        localComment.setNickname(nickname);
        // Both the from field and the area field get the app name string.
        localComment.setFrom(getActivity().getResources().getString(R.string.app_name));
        localComment.setTime(DateTimeUtils.getCurrentDateTime());
        localComment.setIp(NetworkUtils.getIpAddress(getActivity()));
        localComment.setArea(getActivity().getResources().getString(R.string.app_name));
        // Starts at zero likes, in the same decimal-string form that the like click parses.
        localComment.setAgree("0");
        // The replied-to comment becomes a one-item replydict, so getView and copyComment render
        // it as the reply.
        if (model != null) {
            List<CommentListItemtModel> replyModel = new ArrayList<>();
            replyModel.add(model);
            localComment.setReplydict(replyModel);
        }
        return localComment;
    }

    public boolean onBackKeyPressed(int i, KeyEvent keyEvent) {
        // Returns true for every key code, consuming it, but only back closes the screen.
        if (i == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }

        return true;
    }

    private void initData() {

    }

    /**
     * 评论点赞接口函数
     *
     * @param model 评论条数据
     */
    /**
     * Tells of a failed auto refresh by a toast, only while no comments are shown from the cache.
     */
    private void showReqFailToastIfNoCache() {
        // Checked again when the posted runnable runs, because the activity may have gone or rows
        // may have arrived in between.
        if (getActivity() == null || getActivity().isFinishing() || displayedComments.size() > 0) {
            return;
        }
        ToastHelper toast = new ToastHelper(getActivity());
        toast.setContent(R.string.network_exist_exception, 0);
        toast.show();
    }

    void agreeComment(CommentListItemtModel model) {
        final String apiBaseUrl = ApiConstants.apiBaseUrl;
        final String apiFile = ApiConstants.newsApiFile;
        final String action = ApiConstants.addAgreePath;
        // Same cached GET setup as the list request but with no return model class; only the
        // result code is checked.
        final HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.get);
        requestConfig.setUseCache(true);
        requestConfig.setShowToast(false);
        requestConfig.setRefreshCache(false);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        final CommentAddAgreeRequestModel request = new CommentAddAgreeRequestModel(apiBaseUrl, apiFile);
        request.setAction(action);
        // Sends absId, image id and set id whatever the type, unlike the list request, which picks
        // keys by type.
        request.setAbsId(absId);
        request.setId(model.getId());
        request.setType(commentType);
        request.setImageid(imageIdArg);
        request.setSid(setId);
        // A new AgreeResultCallback is made for each like, and the request uses page 1.
        RequestDispatcher.dispatchRequest(true, 1, request, requestConfig, new AgreeResultCallback(), null);
    }

    /**
     * 点赞请求回调
     */
    public class AgreeResultCallback implements TaskCallback {

        @Override
        public void onTaskResult(TaskModel taskModel) {

            if (isDetached() || getActivity() == null
                    || getActivity().isFinishing()) {
                return;
            }
            String result = taskModel.getResult();
            // On "200" the rows are redrawn to show the count the click handler already raised;
            // otherwise only a toast is shown and the raised count stays.
            if ("200".equals(result)) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                refreshList();
            } else {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                final ToastHelper toast = new ToastHelper(getActivity());
                toast.setText3(getResources().getString(R.string.comment_agree_failed));
                toast.show();
            }
        }

    }

    /**
     * 用户发表一条新评论后加入列表
     */
    public void addLocalComment(String content, CommentListItemtModel reply) {
        commentCount++;
        // Hides the status view in case the list was empty or showed an error.
        statusView.setState(2); // 隐藏状态页
        // Inserts at index hotCount of the adapter's list, which after refreshList is
        // displayedComments itself; with 3 hot comments the new one goes to index 3.
        adapter.addItem(buildLocalComment(content, reply));//加在热评之后、最新评论的最上方
        // Growing normalComments moves the next page index; the footer check counts only server comments.
        normalComments.add(0, buildLocalComment(content, reply));//用于加载更多评论
        // The footer rule gives the same answer as before, because serverNormalCount skips the new
        // type-1 item.
        refreshListView.setHideFooterView(serverNormalCount() % ApiConstants.pageSizeLarge > 0);
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新文本展开和折叠的状态
     */
    private void updateOpenState(TextView contentView, CommentListItemtModel model) {
        // Zero lines means the text is not laid out yet; the state stays unset so the pre-draw
        // listener tries again on a later frame.
        if (contentView.getLineCount() == 0) {
            return;
        }
        // Two lines or fewer fit, giving state 0; more lines need folding, giving state 1, which
        // applyOpenState shows as two lines plus an expander.
        if (contentView.getLineCount() <= 2) {
            model.setOpenState(0);
        } else {
            model.setOpenState(1);
        }
        // Rebinds so that applyOpenState runs with the new state.
        adapter.notifyDataSetChanged();
    }


    /**
     * 设置文本展开和关闭状态
     */
    private void applyOpenState(TextView contentView, TextView expandView, CommentListItemtModel model) {
        contentView.setEllipsize(null);
        if (contentView == null
                || expandView == null) {
            return;
        }
        // Negative (unmeasured) states match no case, so the view keeps its current max lines and
        // expander visibility.
        final int openState = model.getOpenState();
        switch (openState) {
            case 0: // 无需展开
                contentView.setMaxLines(3);
                expandView.setVisibility(View.GONE);
                break;
            case 1: // 已折叠
                contentView.setMaxLines(2);
                expandView.setVisibility(View.VISIBLE);
                expandView.setText(getResources().getText(R.string.comment_collapse).toString());
                contentView.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 2: // 已展开
                contentView.setMaxLines(Integer.MAX_VALUE);
                expandView.setVisibility(View.VISIBLE);
                expandView.setText(getResources().getText(R.string.comment_expand).toString());
                break;
        }
    }

    public boolean setLocation(int[] location) {
        // Stores the array reference and always returns true.
        this.screenLocation = location;
        return true;
    }

    /**
     * 热评与最新评论共用的列表适配器
     */
    class CommentAdapter2 extends BaseAdapter {
        final CommentListFragment fragment = CommentListFragment.this;
        final CommentListFragment commentFragment = CommentListFragment.this;
        /**
         * Replaced by setItems; until then it is a private empty list that addItem can fill.
         */
        private List<CommentListItemtModel> items = new ArrayList<>();

        public void setItems(List<CommentListItemtModel> data) {
            this.items = data;
        }

        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public Object getItem(int position) {
            // Returns null for an empty list instead of indexing into it; getView then binds
            // nothing.
            if (items.size() > 0) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CommentListItemtModel model = (CommentListItemtModel) getItem(position);

            CommentViewHolder holder = null;
            View rootView = convertView;
            // Inflates once per row view and caches its children in a holder on the view's tag;
            // recycled views reuse that holder.
            if (rootView == null) {
                holder = new CommentViewHolder();
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_adapter2, null);
                holder.contentView = (TextView) rootView.findViewById(R.id.content_view_0137);
                holder.expandView = (TextView) rootView.findViewById(R.id.expand_view);
                holder.nameView = (TextView) rootView.findViewById(R.id.name_view);
                holder.timeView = (TextView) rootView.findViewById(R.id.time_view_0148);
                holder.avatarView = (SimpleDraweeView) rootView.findViewById(R.id.avatar_view_014c);
                holder.areaView = (TextView) rootView.findViewById(R.id.area_view);
                holder.agreeLayout = rootView.findViewById(R.id.agree_layout);
                holder.agreeIcon = (ImageView) rootView.findViewById(R.id.iv_agree);
                holder.agreeCountView = (TextView) rootView.findViewById(R.id.agree_count_view_0a41);
                rootView.setTag(holder);
            } else {
                holder = (CommentViewHolder) rootView.getTag();
            }
            if (model != null) {
                // The logo string is parsed as a URI for the drawee view.
                holder.avatarView.setImageURI(Uri.parse(model.getLogo()));
                holder.nameView.setText(model.getNickname());
                // Both known comment types format the time the same way; any other type leaves the
                // recycled view's previous time.
                if (model.getCommentType() == 0) {
                    holder.timeView.setText(DateTimeUtils.formatTimeSince(model.getTime()));
                } else if (model.getCommentType() == 1) {
                    holder.timeView.setText(DateTimeUtils.formatTimeSince(model.getTime()));
                }
                holder.areaView.setText(model.getArea());
                holder.agreeCountView.setText(model.getAgree());
                // The model goes under the default tag and the holder under the R.id.add key, so
                // the click listener can reach both for whichever row it is on.
                holder.agreeLayout.setTag(model);
                holder.agreeLayout.setTag(R.id.add, holder);
                holder.agreeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取点击到的数据的id  然后传给点赞接口函数
                        CommentListItemtModel model = (CommentListItemtModel) v.getTag();
                        CommentViewHolder holder = (CommentViewHolder) v.getTag(R.id.add);
                        agreeComment(model);
                        // Parses agree as a decimal integer, adds one and shows it at once without
                        // waiting for the server; zanState then disables the button at the next
                        // bind.
                        int num = Integer.valueOf(model.getAgree()).intValue();
                        model.setAgree(String.valueOf(num + 1));
                        model.setZanState(true);
                        holder.agreeCountView.setText(model.getAgree());
                    }
                });

                //已点赞的评论不可再次点赞
                if (model.getZanState()) {
                    holder.agreeLayout.setClickable(false);
                    holder.agreeCountView.setTextColor(getResources().getColor(R.color.theme_red));
                    holder.agreeIcon.setBackgroundResource(R.drawable.comment_agree_on);
                } else {
                    holder.agreeLayout.setClickable(true);
                    holder.agreeCountView.setTextColor(getResources().getColor(R.color.comment_agree_normal));
                    holder.agreeIcon.setBackgroundResource(R.drawable.comment_agree_off);
                }

                // Reply rows show the comment, then an inline arrow image that ResourceImageGetter
                // resolves from the drawable's resource id, then the last reply's nickname and
                // content in two colours.
                if (model.getReplydict().size() > 0) {
                    CommentListItemtModel replyModel = model.getReplydict().get(model.getReplydict().size() - 1);
                    holder.contentView.setText(model.getContent());
                    final String imageUrl = "<img src='" + R.drawable.comment_reply_arrow + "'/>";
                    Spanned span = Html.fromHtml(imageUrl, new ResourceImageGetter(this), null);
                    holder.contentView.append(span);
                    holder.contentView.append(Html.fromHtml("<font color=\"" + getResources().getColor(R.color.comment_nickname) + "\">" + replyModel.getNickname() + "</font>" + "<font color=\"" + getResources().getColor(R.color.comment_agree_normal) + "\">" + replyModel.getContent() + "</font>"));
                } else
                    holder.contentView.setText(model.getContent());

                // Applies the stored open state now; the listener below measures the lines and
                // sets the state while it is still unknown.
                applyOpenState(holder.contentView, holder.expandView, model);
                ExpandClickListener listener = new ExpandClickListener().setModel(model).setTextView(holder.contentView);
                holder.expandView.setOnClickListener(listener);
                ViewTreeObserver observer = holder.contentView.getViewTreeObserver();
                TextPreDrawListener preDrawListener = new TextPreDrawListener().setTextView(holder.contentView).setModel(model);
                // A new pre-draw listener is added on every bind; it removes itself once the
                // model's state is known.
                observer.addOnPreDrawListener(preDrawListener);
                holder.contentView.setTag(model);
                holder.contentView.setBackgroundColor(getResources().getColor(R.color.white));
                // Returns false so touches still reach the view's own handling; lifting the finger
                // only closes the options popup.
                holder.contentView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            optionsPopup.dismiss();
                        }
                        return false;
                    }
                });
            }
            return rootView;
        }


        class TextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
            TextView textView;
            CommentListItemtModel model;

            public TextPreDrawListener setTextView(TextView textView) {
                this.textView = textView;
                return this;
            }

            @Override
            public boolean onPreDraw() {
                if (textView != null
                        && model != null) {
                    // Negative means unmeasured: measure now, and detach once a state is set.
                    // Returning true lets the frame draw either way.
                    if (model.getOpenState() < 0) {
                        updateOpenState(textView, model);
                    }
                    if (model.getOpenState() >= 0) {
                        textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                }
                return true;
            }

            public TextPreDrawListener setModel(CommentListItemtModel model) {
                this.model = model;
                return this;
            }
        }

        class ExpandClickListener implements View.OnClickListener {
            CommentListItemtModel model;
            TextView textView;

            public ExpandClickListener setTextView(TextView textView) {
                this.textView = textView;
                return this;
            }

            @Override
            public void onClick(View v) {
                final int openState = model.getOpenState();
                // Toggles between folded (1) and expanded (2); state 0 has nothing to expand.
                // refreshList then rebinds so applyOpenState applies the change.
                switch (openState) {
                    case 0:
                        break;
                    case 1:
                        model.setOpenState(2);
                        break;
                    case 2:
                        model.setOpenState(1);
                        break;
                }
                refreshList();
            }

            public ExpandClickListener setModel(CommentListItemtModel model) {
                this.model = model;
                return this;
            }
        }

        public void addItem(CommentListItemtModel model) {
            // hotCount must not exceed the list size, or add throws IndexOutOfBoundsException.
            items.add(hotCount, model);
        }
    }

    /**
     * Row child views, looked up once per inflated row and kept on the row's tag.
     */
    class CommentViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView timeView;
        TextView areaView;
        TextView contentView;
        TextView expandView;
        View agreeLayout;
        ImageView agreeIcon;
        TextView agreeCountView;
    }
}
