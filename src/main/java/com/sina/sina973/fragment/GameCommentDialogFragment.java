/*
 * Shows a bottom-sheet dialog of evaluations for one game, with pull refresh, load-more paging,
 * deletion and an entry point for writing an evaluation. onCreate reads the arguments and starts
 * the first list and count requests. onCreateView binds the views, and onActivityCreated builds
 * the adapter over the shared comments list and wires the listeners. Each list reply replaces or
 * extends comments, then syncVoteStates fills in agree and cai flags, and loadMyEvaluation pins
 * the current user's own evaluation at index 0. The paging fields and loadGeneration are shared by
 * refresh, load-more and the two EventBus refresh handlers. Registration is done in onCreate and
 * undone in onDestroyView.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.R;
import com.sina.sina973.adapter.CommentAdapter;
import com.sina.sina973.bussiness.Evaluate.EvaluateUtils;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.popup.commentinput.InputBottomView;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.task.TaskView;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.MyEvaluationRequestModel;
import com.sina.sina973.returnmodel.CheckCountModel;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.EvaluateModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.VideoRecommendItemModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameCommentDialogFragment extends DialogFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView closeButton;
    protected LoadingStateView statusView;
    protected ViewGroup emptyContainer;
    private InputBottomView inputBottomView;
    TextView commentCountView;
    /**
     * Built over the same comments list object, so changing comments and then calling
     * notifyDataSetChanged updates the rows.
     */
    CommentAdapter commentAdapter;
    private MaoZhuaGameDetailModel gameDetail;
    VideoRecommendItemModel videoItem;
    /**
     * Each successful delete lowers it by one and rewrites commentCountView from it.
     */
    int commentCount;
    /**
     * Rows shown by the adapter; the user's own evaluation sits at index 0 when it has been
     * pinned.
     */
    private List<EvaluateItemModel> comments = new ArrayList<>();

    /**
     * Set by loadMyEvaluation, cleared when the matching row is deleted, and passed to
     * AddEvaluateFragment.launch, where it may be null.
     */
    private EvaluateItemModel myEvaluation;

    // 拉取当前用户对该游戏的评价
    private void loadMyEvaluation() {
        // Without a game detail there is no game id to ask about, so nothing is requested.
        if (gameDetail == null) {
            return;
        }
        requestMyEvaluation(gameDetail.getAbsId(), new TaskCallback() {
        @Override
        public void onTaskFinished(TaskModel s) {
            if (s != null && s.getReturnModel() != null) {
                try {
                    // The reply is given an anchor made from the current user's nickname, head
                    // image URL and guid before it is pinned; a failed cast is printed and
                    // ignored.
                    myEvaluation = (EvaluateItemModel) s.getReturnModel();
                    EvaluateItemAnchorModel anchorModel = new EvaluateItemAnchorModel();
                    anchorModel.setAbstitle(UserManager.getInstance().getCurrentNickName());
                    anchorModel.setAbsImage(UserManager.getInstance().getCurrentHeadUrl());
                    anchorModel.setAbsId(UserManager.getInstance().getCurrentGuid());
                    myEvaluation.setAnchor(anchorModel);
                    addMyEvaluation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }});
    }

    /**
     * Asks for the current user's evaluation of the game gameId; the answer is an EvaluateItemModel.
     * The game detail asks the same.
     */
    static void requestMyEvaluation(String gameId, TaskCallback callback) {
        // The request carries the current user's gtoken, guid and deadline, and is sent as a GET
        // with cache and token use switched on, expecting one object of type EvaluateItemModel.
        MyEvaluationRequestModel requestModel = new MyEvaluationRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.commentGameFindPath);
        requestModel.setGameid(gameId);
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(true);
        config.setUseToken(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnClass(EvaluateItemModel.class);
        RequestDispatcher.dispatchRequest(true, 1, requestModel, config, callback, null);
    }

    // 当前用户的评价置顶显示，已在列表中则跳过
    private void addMyEvaluation() {
        // With no fetched evaluation there is nothing to pin.
        if (myEvaluation == null) {
            return;
        }
        if (comments == null) {
            comments = new ArrayList<>();
        }
        // An evaluation is skipped if it is equal to a listed item or shares its absId, so a page
        // that already contains it does not show it twice.
        if (comments.contains(myEvaluation) || containsAbsId(myEvaluation.getAbsId())) {
            return;
        }
        // Index 0 keeps the user's own evaluation above the loaded pages.
        comments.add(0, myEvaluation);
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    // 批量查询列表中评价的点赞/踩状态
    private void syncVoteStates() {
        // Joins every comment absId with commas, so ids a, b and c become "a,b,c" once the
        // trailing comma is cut below.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < comments.size(); i++) {
            sb.append(comments.get(i).getAbsId());
            sb.append(",");
        }
        // This runs only after a non-empty page has been added, so comments holds at least one id
        // and the cut length is never below zero.
        StringBuilder builder = new StringBuilder(sb.substring(0, sb.length() - 1));
        CommentRequest.requestCheckCount(builder.toString(), "comment", new TaskCallback() {
        @Override
        public void onTaskFinished(TaskModel s) {
            // Any result other than "200" leaves every flag as it is.
            if (!s.getResult().equalsIgnoreCase("200")) {
                return;
            }
            List list = (List) s.getReturnModel();
            // Each comment is compared with each returned CheckCountModel by absId, and a match
            // copies its agree and cai flags.
            for (int i = 0; i < comments.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (comments.get(i).getAbsId().equals(((CheckCountModel) list.get(j)).getAbsId())) {
                        comments.get(i).setIsAgree(((CheckCountModel) list.get(j)).isAgree());
                        comments.get(i).setIsCai(((CheckCountModel) list.get(j)).isCai());
                    }
                }
            }
            commentAdapter.notifyDataSetChanged();
        }});
    }

    private void loadCommentCount() {
        // The count reply goes to a CommentCountCallback2 that holds this fragment.
        CommentRequestProcess.requestCommentCount("game", gameDetail.getAbsId(), new CommentCountCallback2(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A logged-out user goes through doLogin, which is given a lambda that launches the same
        // evaluation screen.
        inputBottomView.setOnInputClickListener((view) -> {
            if (UserManager.getInstance().isLogin()) {
                AddEvaluateFragment.launch(getActivity(), myEvaluation, gameDetail);
            } else {
                UserManager.getInstance().doLogin(getActivity(), () -> AddEvaluateFragment.launch(getActivity(), myEvaluation, gameDetail));
            }
        });
        inputBottomView.setCollectVisible(false);
        inputBottomView.setShareVisible(false);
        inputBottomView.setHint("写游戏评价");
        closeButton.setOnClickListener((view) -> {
            dismiss();
        });
        // The adapter is created only here, after onCreate has already started the first list
        // request.
        commentAdapter = new CommentAdapter(getActivity(), comments, gameDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only taps on the delete button are handled; other child views do nothing here.
            if (view.getId() == R.id.delete_bn) {
                final EvaluateItemModel model = comments.get(position);
                // The point count picks the dialog: above zero warns that task and like rewards
                // will be taken back, while zero or less asks a plain confirmation.
                int point = model.getMPointCount();
                CustomAlertDialog.Builder builder;
                if (point > 0) {
                    builder = new CustomAlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("删除评价后，该条评价的任务奖励和点赞奖励都将扣除");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        CommentRequestProcess.deleteComment(model.getAbsId(), new TaskCallback() {
                        @Override
                        public void onTaskFinished(TaskModel task) {
                            // Success needs the result "200"; the row is removed by reference.
                            if (task != null && task.getResult().equals("200")) {
                                comments.remove(model);
                                // Clearing myEvaluation on a same-object or same-absId match keeps
                                // addMyEvaluation from pinning it again until loadMyEvaluation
                                // fetches a new one.
                                if (myEvaluation == model || (myEvaluation != null && model.getAbsId().equals(myEvaluation.getAbsId()))) {
                                    myEvaluation = null;
                                }
                                commentAdapter.notifyDataSetChanged();
                                // The count is lowered locally with no refetch, so 12 becomes
                                // "11条评价".
                                commentCount--;
                                commentCountView.setText(commentCount + "条评价");
                                TaskView taskView = new TaskView(RunningEnvironment.getInstance().getApplicationContext());
                                taskView.setTitle("删除评价");
                                taskView.setDescription("奖励扣除");
                                // The reward text is the point count with a minus sign, so 5
                                // points shows "-5M币".
                                taskView.setReward("-" + point + "M币");
                                taskView.show();
                            } else if (task != null && !TextUtils.isEmpty(task.getMessage())) {
                                ToastHelper toastHelper = new ToastHelper(getActivity());
                                toastHelper.setMessage(task.getMessage());
                                toastHelper.show();
                            } else {
                                ToastHelper toastHelper = new ToastHelper(getActivity());
                                toastHelper.setMessage("删除失败！");
                                toastHelper.show();
                            }
                        }});
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                } else {
                    builder = new CustomAlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("确定删除？");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        CommentRequestProcess.deleteComment(model.getAbsId(), new TaskCallback() {
                        @Override
                        public void onTaskFinished(TaskModel task) {
                            if (task != null && task.getResult().equals("200")) {
                                comments.remove(model);
                                if (myEvaluation == model || (myEvaluation != null && model.getAbsId().equals(myEvaluation.getAbsId()))) {
                                    myEvaluation = null;
                                }
                                commentCount--;
                                commentCountView.setText(commentCount + "条评价");
                                commentAdapter.notifyDataSetChanged();
                                // After a successful delete, a non-empty server message is shown
                                // in place of the default success text.
                                if (!TextUtils.isEmpty(task.getMessage())) {
                                    ToastHelper toastHelper = new ToastHelper(getActivity());
                                    toastHelper.setMessage(task.getMessage());
                                    toastHelper.show();
                                } else {
                                    ToastHelper toastHelper = new ToastHelper(getActivity());
                                    toastHelper.setMessage("删除成功！");
                                    toastHelper.show();
                                }
                            } else if (task != null && !TextUtils.isEmpty(task.getMessage())) {
                                ToastHelper toastHelper = new ToastHelper(getActivity());
                                toastHelper.setMessage(task.getMessage());
                                toastHelper.show();
                            } else {
                                ToastHelper toastHelper = new ToastHelper(getActivity());
                                toastHelper.setMessage("删除失败！");
                                toastHelper.show();
                            }
                        }});
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                }
                builder.create().show();
            }
        });
        // This lambda reloads from page 1, and the next one continues from pageIndex and
        // pageCursor.
        refreshLayout.setOnRefreshListener(layout -> {
            loadComments(true);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            loadComments(false);
        });
        // With auto load-more off, later pages load only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setReboundInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bottom_dialog);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // readArguments also starts the page-1 list and count requests, before any view exists.
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Dialog 宽度充满整个屏幕，高度为屏幕的 3/4
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Index 1 of the screen size is used as the height, so 1920 becomes 1440 after the int
        // cast drops any fraction.
        double height = ((double) CommonUtils.getScreenSize(getActivity())[1]) * 0.75;
        params.height = (int) height;
        setCancelable(true);
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setWindowAnimations(R.style.dialogWindowAnimation);
        View view = inflater.inflate(R.layout.fragment_game_comment_dialog, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_content);
        commentCountView = (TextView) view.findViewById(R.id.commentCount);
        inputBottomView = (InputBottomView) view.findViewById(R.id.bottomInputView);
        closeButton = (ImageView) view.findViewById(R.id.bt_close);
        emptyContainer = (ViewGroup) view.findViewById(R.id.emptyContainer);
        statusView = new LoadingStateView(getActivity());
        // The status view's retry action reloads both the count and page 1.
        statusView.attachTo(emptyContainer, (v) -> {
            loadCommentCount();
            loadComments(true);
        });
        statusView.setTitle("暂无评价");
        statusView.setIconResource(R.mipmap.no_data_box_img);
        // States used in this code: 0 at creation, 3 for an empty list after a "200" reply, 1 for
        // an empty list otherwise, 2 when rows exist.
        statusView.setState(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(CommentDetailFragment.CommentRefreshEvent event) {
        pageIndex = 1;
        loadComments(true);
        loadCommentCount();
    }

    /**
     * Next page number to request; while it is 1, the next non-empty reply replaces the list.
     */
    private int pageIndex = 1;
    /**
     * absId of the last item on the last non-empty page, sent with the next load-more; a refresh
     * resets it to "".
     */
    private String pageCursor = "";
    /**
     * Goes up on each refresh; replies to requests made before the latest refresh are dropped.
     */
    private int loadGeneration;

    /**
     * Linear search by absId; an empty list gives false.
     */
    private boolean containsAbsId(String absId) {
        for (EvaluateItemModel model : comments) {
            if (model.getAbsId().equals(absId)) {
                return true;
            }
        }
        return false;
    }

    private void loadComments(boolean isRefresh) {
        // A refresh resets both paging fields and starts a new generation; load-more keeps the
        // current generation.
        if (isRefresh) {
            pageIndex = 1;
            pageCursor = "";
            loadGeneration++;
        }
        // Captured per request: if refresh A takes generation 1 and refresh B takes 2 before A
        // replies, A's reply sees 1 != 2 and is dropped.
        final int generation = loadGeneration;
        EvaluateUtils.fetchEvaluateList(gameDetail.getAbsId(), "game", "heat_reverse",
                "", null, pageIndex, pageCursor, new TaskCallback() {
                @Override
                public void onTaskFinished(TaskModel s) {
                    // This check sits outside the try, so returning here also skips the finally
                    // block.
                    if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    try {
                        // Returns inside the try still run the finally block, so the refresh or
                        // load-more animation ends and the status view updates even for dropped
                        // replies.
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (s == null || s.getReturnModel() == null) {
                            return;
                        }
                        EvaluateModel model = (EvaluateModel) s.getReturnModel();
                        if (model.getNormal() != null) {
                            List<EvaluateItemModel> items = model.getNormal();
                            if (items.size() > 0) {
                                // Clearing on page 1 also removes the pinned evaluation;
                                // loadMyEvaluation below pins it again.
                                if (pageIndex == 1) {
                                    GameCommentDialogFragment.this.comments.clear();
                                }
                                // A page of 10 items whose last absId is x moves pageIndex from 1
                                // to 2 and sets pageCursor to x.
                                pageIndex += 1;
                                pageCursor = items.get(items.size() - 1).getAbsId();
                                for (EvaluateItemModel item : items) {
                                    // An item is skipped only when it is the user's own evaluation
                                    // and an item with that absId is already listed.
                                    if (myEvaluation != null && item.getAbsId().equals(myEvaluation.getAbsId())
                                            && containsAbsId(item.getAbsId())) {
                                        continue;
                                    }
                                    GameCommentDialogFragment.this.comments.add(item);
                                }
                                syncVoteStates();
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears the list; an empty later page leaves
                                // the list and paging untouched.
                                if (pageIndex == 1) {
                                    GameCommentDialogFragment.this.comments.clear();
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }
                            // Runs after any reply that has a normal list, empty or not.
                            loadMyEvaluation();
                        }
                    } finally {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // An empty list gets state 3 only when the reply result was "200", and
                        // state 1 otherwise; any rows give state 2.
                        if (comments != null && comments.size() <= 0) {
                            if (s != null && (String.valueOf(200).equalsIgnoreCase(s
                                    .getResult()))) {
                                statusView.setState(3);
                            } else {
                                statusView.setState(1);
                            }
                        } else {
                            statusView.setState(2);
                        }
                    }
                }});

    }

    /**
     * Both models are stored as Serializable arguments under the keys that readArguments reads
     * back.
     */
    public static void showCommentDialog(MaoZhuaGameDetailModel gameDetailModel, FragmentManager manager, VideoRecommendItemModel videoItem) {
        GameCommentDialogFragment dialog = new GameCommentDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("gameDetailModel", gameDetailModel);
        args.putSerializable("item", videoItem);
        dialog.setArguments(args);
        dialog.show(manager, "GameConmment");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(AddEvaluateFragment.EmptyHolder event) {
        pageIndex = 1;
        loadComments(true);
        loadCommentCount();
        loadMyEvaluation();
    }

    private void readArguments(Bundle arguments) {
        // Null arguments leave gameDetail and videoItem unset, but the loads below still start.
        if (arguments != null) {
            gameDetail = (MaoZhuaGameDetailModel) arguments.get("gameDetailModel");
            videoItem = (VideoRecommendItemModel) arguments.get("item");
        }
        loadComments(true);
        loadCommentCount();
    }
}
