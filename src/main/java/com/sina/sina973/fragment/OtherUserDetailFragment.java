/*
 * Shows another user's profile page. A header carries the avatar, name, introduction, counts and
 * income, and below it four tabbed lists (0 topics, 1 evaluations, 2 albums, 3 forum replies)
 * share one pull-to-refresh ListView whose adapter is swapped on each tab change. onCreate starts
 * the four list requests; onCreateView then builds the views and requests the user detail and
 * follow state. Each tab keeps its own page number, max id and scroll position, so returning to a
 * tab restores where it was. A scroll listener measures how far the header has moved to pin a copy
 * of the tab bar at the top and fade in the title bar, while helper methods read and write db4o
 * files for the user detail and album lists.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.sina973.R;
import common.framework.base.ui.adapter.HotTopicAdapter;
import common.framework.app.config.AppConfigReader;

import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.context.AppContextHolder;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.listener.RequestCallback;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.OtherFansListActivity;
import com.sina.sina973.activity.OtherUserMoreActivity;
import com.sina.sina973.adapter.ForumReplyAdapter;
import com.sina.sina973.bussiness.comment.CommentManager;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.AlbumRequests;
import com.sina.sina973.request.process.DbSessionManager;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.requestmodel.AttendUserRequestModel;
import com.sina.sina973.requestmodel.OtherUserDetailRequestModel;
import com.sina.sina973.requestmodel.UserForumReplyRequestModel;
import com.sina.sina973.requestmodel.UserTopicListRequestModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.HotTopicDetail;
import com.sina.sina973.returnmodel.MyForumReplyReturnModel;
import com.sina.sina973.returnmodel.MyTopicReplyListModel;
import com.sina.sina973.returnmodel.NewCommentListReturnModel;
import com.sina.sina973.returnmodel.OtherUserDetailReturnModel;
import com.sina.sina973.returnmodel.PersonRankReturnModel;
import com.sina.sina973.returnmodel.UserTopicModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.NumberFormatUtils;
import com.sina.sina973.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the user detail result through its own TaskCallback method, and handles clicks for
 * every header, top-bar and tab view registered in the init methods.
 */
public class OtherUserDetailFragment
  extends BaseFragment2
  implements View.OnClickListener, TaskCallback
{
  private ImageView backButton;
  TextView attendButton;
  LinearLayout headerContainer;
  /**
   * Header height in pixels. While it is 0, the scroll listener never pins the sticky tab bar.
   */
  int headerHeight;
  private RelativeLayout headerView;
  private SimpleDraweeView headerAvatar;
  private TextView nameView;
  private TextView introView;
  private TextView agreeCountView;
  private LinearLayout fansLayout;
  private LinearLayout followLayout;
  private AppCompatTextView fansCountView;
  private AppCompatTextView followCountView;
  private AppCompatTextView incomeView;
  private TextView evaluateCountView;
  TextView topicCountView;
  TextView albumCountView;
  TextView replyCountView;
  private TextView headerTab0;
  private TextView headerTab1;
  private TextView headerTab2;
  private TextView headerTab3;
  private LinearLayout headerTabBar;
  private LinearLayout stickyTabBar;
  private TextView topTab0;
  private TextView topTab1;
  private TextView topTab2;
  private TextView topTab3;
  private TextView topEvaluateCount;
  TextView topTopicCount;
  TextView topAlbumCount;
  TextView topReplyCount;
  private ColorSimpleDraweeView authIconView;
  private LinearLayout authLayout;
  private TextView authNameView;
  private LinearLayout examView;
  private LinearLayout topIndicator0;
  private LinearLayout topIndicator3;
  private LinearLayout topIndicator1;
  private LinearLayout topIndicator2;
  private LinearLayout headerIndicator0;
  private LinearLayout headerIndicator3;
  private LinearLayout headerIndicator1;
  private LinearLayout headerIndicator2;
  private LinearLayout titleBar;
  private SimpleDraweeView topAvatar;
  private TextView topNameView;
  private RelativeLayout topBarContainer;
  /**
   * Index of the visible tab: 0 topics, 1 evaluations, 2 albums, 3 forum replies. It starts at 0,
   * so initListView binds the topic adapter first.
   */
  int currentTab = 0;
  /**
   * Profile owner's id. onCreate replaces it with the "userid" extra that start() puts in the
   * intent.
   */
  String userId = "";
  /**
   * Whether the viewer follows this user. switchAttention reads it to choose follow or unfollow,
   * and AttendCallback changes it only after a successful request.
   */
  boolean attended = false;
  /**
   * Adapter position of the top visible row, with the header counted as position 0, as last
   * reported by onScroll. computeScrollOffset sums the rows above it.
   */
  private int firstVisibleItem;
  /**
   * Maps each adapter position to the height and top its row had when it was last the first
   * visible row. Entries are added only as rows reach the top, so rows never seen there add
   * nothing to the offset.
   */
  private SparseArray scrollInfoCache = new SparseArray<>(0);
  /**
   * Background of the top bar. Its alpha follows the scroll offset from 0 up to 255.
   */
  private Drawable titleBarBackground;
  Handler followHandler = new FollowStateHandler(this);
  /**
   * Evaluation paging state: the next page number and the absId of the last item received.
   * CommentListCallback advances both after each non-empty page.
   */
  int evaluatePage = 1;
  String evaluateMaxId = "";
  int evaluatePageSize = 10;
  /**
   * Per-tab scroll positions, written by ScrollListener and restored by the matching show method,
   * because setAdapter returns the list to the top.
   */
  private int evaluateScrollPos;
  /**
   * Topics, replies and albums use the same page and max-id scheme. loadTopicList,
   * loadForumReplies and the album request in onCreate read these values.
   */
  int topicPage = 1;
  String topicMaxId = "";
  private int topicPageSize = 10;
  private int topicScrollPos;
  int replyPage = 1;
  String replyMaxId = "";
  private int replyPageSize = 10;
  private int replyScrollPos;
  int albumPage = 1;
  String albumMaxId = "";
  int albumPageSize = 10;
  private int albumScrollPos;
  protected PullToRefreshListView pullListView;
  protected PullEventProxy<ListView> pullEventProxy;
  protected LoadingStateView loadingView;
  protected ViewGroup loadingContainer;
  protected ListView listView;
  private EvaluateListAdapter evaluateAdapter;
  private HotTopicAdapter topicAdapter;
  private ForumReplyAdapter replyAdapter;
  private AlbumListAdapter albumAdapter;
  /**
   * Each backing list is the same object the matching adapter receives in initListView, so code
   * that changes a list only needs a notify or a show call to redraw it.
   */
  private List<EvaluateItemModel> evaluateList = new ArrayList<>();
  List<AlbumListItemModel> albumList = new ArrayList<>();
  /**
   * Callbacks are created once with this fragment and reused for every page request of their list.
   */
  TaskCallback albumListCallback = new AlbumListCallback2(this);
  private Handler scrollRefreshHandler = new ScrollRefreshHandler(this);
  RequestCallback albumRequestCallback = new AlbumRequestCallback(this);
  List<HotTopicDetail> topicList = new ArrayList<>();
  TaskCallback topicListCallback = new TopicListCallback(this);
  List<MyForumReplyReturnModel> replyList = new ArrayList<>();
  TaskCallback replyListCallback = new ReplyListCallback(this);
  private OtherUserDetailReturnModel userDetail;
  
  /**
   * Opens the host activity for the given user. The "userid" extra key must match the one onCreate
   * reads back.
   */
  public static void start(Context context, String userId)
  {
    Intent localIntent = new Intent(context, OtherUserMoreActivity.class);
    localIntent.putExtra("userid", userId);
    context.startActivity(localIntent);
  }
  
  /**
   * Static forwarder to saveUserDetail, for code that holds a fragment reference.
   */
  static void callSaveUserDetail(OtherUserDetailFragment fragment, OtherUserDetailReturnModel model)
  {
    fragment.saveUserDetail(model);
  }
  
  /**
   * Static forwarder to the private saveAlbums. Type 0 targets the created-album file and any
   * other value the collected-album file.
   */
  static void callSaveAlbums(OtherUserDetailFragment fragment, List list, int type)
  {
    fragment.saveAlbums(list, type);
  }
  
  @Override
  public void onClick(View view)
  {
    // Several ids lead to the same action. The auth icon and both auth name ids open the
    // certification topic, and each tab can be picked from the header bar or the pinned top bar;
    // txt_second_reply is the top bar's tab 1 view, as bound in initTopBar.
    switch (view.getId())
    {
    case R.id.auth_icon_view:
    case R.id.txt_auth_name:
    case R.id.auth_name_view:
      TopicDetailFragment.openTopicDetail(getActivity(), ConfigurationManager.getInstance().getCurrentConfig().getCertificationIntroId());
      break;
    case R.id.back_button_03de:
      finishActivity();
      break;
    case R.id.fans_layout:
      {
        // Fans and following open the same list activity, and isFanFragment picks which of the two
        // lists it shows for this user.
        Intent localIntent = new Intent(getActivity(), OtherFansListActivity.class);
        localIntent.putExtra("userid", this.userId);
        localIntent.putExtra("isFanFragment", true);
        startActivity(localIntent);
        break;
      }
    case R.id.follow_layout:
      {
        Intent localIntent = new Intent(getActivity(), OtherFansListActivity.class);
        localIntent.putExtra("userid", this.userId);
        localIntent.putExtra("isFanFragment", false);
        startActivity(localIntent);
        break;
      }
    case R.id.header_tab2:
    case R.id.top_tab2:
      switchTab(2);
      break;
    case R.id.attend_button:
      // Following needs a login. When the viewer is not logged in, the login flow starts with a
      // callback that holds this fragment, and no follow request is sent.
      if (!UserManager.getInstance().isLogin())
      {
        UserManager.getInstance().doLogin(getActivity(), new LoginAttendCallback(this));
        break;
      }
      switchAttention();
      break;
    case R.id.header_tab1:
    case R.id.txt_second_reply:
      switchTab(1);
      break;
    case R.id.header_tab0:
    case R.id.top_tab0:
      switchTab(0);
      break;
    case R.id.header_tab3:
    case R.id.top_tab3:
      switchTab(3);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The id comes from the host activity's intent, not from fragment arguments. All four list
    // requests below use it, and they start before any view exists.
    this.userId = getActivity().getIntent().getStringExtra("userid");
    // Evaluations start from the field defaults: page 1, page size 10 and an empty max id. Results
    // arrive in CommentListCallback.
    CommentManager.getInstance().loadComments(true, this.userId, this.evaluatePage, this.evaluatePageSize, this.evaluateMaxId, new CommentListCallback());
    loadTopicList();
    loadForumReplies();
    // Albums go through AlbumRequests with two callbacks rather than through RequestDispatcher.
    AlbumRequests.loadOwnAlbumList(this.userId, true, this.albumPage, this.albumPageSize, this.albumMaxId, this.albumRequestCallback, this.albumListCallback, true);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // When the base class reports that the view already exists, the stored view is returned and
    // neither the detail nor the follow-state request is repeated.
    if (!needCreateView()) {
      return this.mView;
    }
    this.mView = inflater.inflate(R.layout.fragment_other_user_detail, container, false);
    // Views must exist before loadUserDetail, because onTaskFinished binds its result straight
    // into them.
    initViews(this.mView);
    loadUserDetail();
    UserStateProcess.requestUserState(this.userId, new UserStateCallback(this));
    return this.mView;
  }
  
  private String getCreateAlbumDbName()
  {
    // One file per viewed user. For example, userId 123 gives 123_create_album_list_name.db4o.
    return this.userId + "_create_album_list_name.db4o";
  }
  
  private String getUserDetailDbName()
  {
    return DBConstant.OTHER_USER_DETAIL_DB_NAME.getPath();
  }
  
  final OtherUserDetailReturnModel loadCachedUserDetail()
  {
    // Opens a private database instance rather than a shared session, and closes it as soon as the
    // query finishes.
    Db4oDatabase localDb4oDatabase = new Db4oDatabase(getUserDetailDbName());
    localDb4oDatabase.open();
    List localList;
    try
    {
      localList = localDb4oDatabase.query(new Predicate<OtherUserDetailReturnModel>()
      {
        private static final long serialVersionUID = 1L;
        
        @Override
        public boolean match(OtherUserDetailReturnModel model)
        {
          if (model.getUserid().equals(OtherUserDetailFragment.this.userId)) {
            return true;
          }
          return false;
        }
      });
    }
    finally
    {
      localDb4oDatabase.close();
    }
    // Returns the first record whose userid equals this fragment's userId, or null when none is
    // stored.
    if ((localList != null) && (localList.size() > 0)) {
      return (OtherUserDetailReturnModel)localList.get(0);
    }
    return null;
  }
  
  // Total height scrolled past: heights of all rows above the first visible one, minus its top offset.
  private int computeScrollOffset()
  {
    // Running total of the heights of the rows above the first visible row.
    int i = 0;
    // Example: with the header row 0 cached at height 600 and row 1 first visible at top -50, the
    // result is 600 - (-50) = 650 pixels scrolled.
    for (int j = 0;; j++)
    {
      if (j >= this.firstVisibleItem)
      {
        ScrollItemInfo localScrollItemInfo = (ScrollItemInfo)this.scrollInfoCache.get(this.firstVisibleItem);
        // A first visible row with no cache entry counts as having top 0.
        if (localScrollItemInfo == null) {
          localScrollItemInfo = new ScrollItemInfo();
        }
        return i - localScrollItemInfo.top;
      }
      // Rows never recorded as first visible have no entry and add nothing to the total.
      ScrollItemInfo localScrollItemInfo = (ScrollItemInfo)this.scrollInfoCache.get(j);
      if (localScrollItemInfo != null) {
        i += localScrollItemInfo.height;
      }
    }
  }
  
  private void initHeader()
  {
    // Inflated without a parent. initListView later adds it as the ListView header, so this must
    // run first.
    this.headerView = ((RelativeLayout)View.inflate(getActivity(), R.layout.fragment_other_user_detail_header_view, null));
    this.headerAvatar = ((SimpleDraweeView)this.headerView.findViewById(R.id.header_avatar));
    this.nameView = ((TextView)this.headerView.findViewById(R.id.name_view_0a29));
    this.introView = ((TextView)this.headerView.findViewById(R.id.intro_view));
    this.agreeCountView = ((TextView)this.headerView.findViewById(R.id.agree_count_view));
    this.fansLayout = ((LinearLayout)this.headerView.findViewById(R.id.fans_layout));
    this.followLayout = ((LinearLayout)this.headerView.findViewById(R.id.follow_layout));
    this.fansCountView = ((AppCompatTextView)this.headerView.findViewById(R.id.fans_count_view));
    this.followCountView = ((AppCompatTextView)this.headerView.findViewById(R.id.follow_count_view));
    this.incomeView = ((AppCompatTextView)this.headerView.findViewById(R.id.income_view_096e));
    this.evaluateCountView = ((TextView)this.headerView.findViewById(R.id.txt_reply_count));
    this.topicCountView = ((TextView)this.headerView.findViewById(R.id.topic_count_view));
    this.replyCountView = ((TextView)this.headerView.findViewById(R.id.reply_count_view_0a16));
    this.albumCountView = ((TextView)this.headerView.findViewById(R.id.album_count_view));
    this.headerTab1 = ((TextView)this.headerView.findViewById(R.id.header_tab1));
    this.headerTab0 = ((TextView)this.headerView.findViewById(R.id.header_tab0));
    this.headerTab2 = ((TextView)this.headerView.findViewById(R.id.header_tab2));
    this.headerTab3 = ((TextView)this.headerView.findViewById(R.id.header_tab3));
    this.headerIndicator0 = ((LinearLayout)this.headerView.findViewById(R.id.header_indicator0));
    this.headerIndicator3 = ((LinearLayout)this.headerView.findViewById(R.id.header_indicator3));
    this.headerIndicator1 = ((LinearLayout)this.headerView.findViewById(R.id.header_indicator1));
    this.headerIndicator2 = ((LinearLayout)this.headerView.findViewById(R.id.header_indicator2));
    this.authLayout = ((LinearLayout)this.headerView.findViewById(R.id.auth_layout));
    this.authIconView = ((ColorSimpleDraweeView)this.headerView.findViewById(R.id.auth_icon_view));
    this.authNameView = ((TextView)this.headerView.findViewById(R.id.auth_name_view));
    this.examView = ((LinearLayout)this.headerView.findViewById(R.id.exam_view));
    // Every click registered here is handled by this fragment's onClick.
    this.authIconView.setOnClickListener(this);
    this.authNameView.setOnClickListener(this);
    this.headerTab1.setOnClickListener(this);
    this.headerTab0.setOnClickListener(this);
    this.headerTab3.setOnClickListener(this);
    this.headerTab2.setOnClickListener(this);
    this.fansLayout.setOnClickListener(this);
    this.followLayout.setOnClickListener(this);
    this.headerTabBar = ((LinearLayout)this.headerView.findViewById(R.id.header_tab_bar));
    this.headerContainer = ((LinearLayout)this.headerView.findViewById(R.id.header_container_04b9));
    // Deferred with post, so the runnable runs on the UI thread after the current pass instead of
    // during inflation.
    this.headerContainer.post(new HeaderPostRunnable(this));
    // When the app config's download_button flag is 0, two header views are hidden. Each lookup is
    // null-checked, so a layout that lacks either id is tolerated.
    if (AppConfigReader.getConfig(AppContextHolder.getInstance().getContext()).getDownload_button() == 0)
    {
      View localView1 = this.headerView.findViewById(R.id.view_043e);
      if (localView1 != null) {
        localView1.setVisibility(View.GONE);
      }
      View localView2 = this.headerView.findViewById(R.id.view_043f);
      if (localView2 != null) {
        localView2.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Builds a GET request for the viewed user's forum replies from the current replyPage,
   * replyPageSize and replyMaxId. Calling it again after those fields advance therefore requests
   * the next page. The logged-in user's guid, token and deadline travel with it, cache and network
   * are both enabled, and the result is parsed as MyTopicReplyListModel and handed to
   * replyListCallback.
   */
  final void loadForumReplies()
  {
    UserForumReplyRequestModel localRequestModel = new UserForumReplyRequestModel(ApiConstants.DOMAIN, ApiConstants.USER_FORUM_REPLY_ACTION);
    localRequestModel.setPage(this.replyPage);
    localRequestModel.setCount(this.replyPageSize);
    localRequestModel.setMax_id(this.replyMaxId);
    localRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
    localRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
    localRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
    localRequestModel.setUserid(this.userId);
    HttpRequestConfig localHttpRequestConfig = new HttpRequestConfig();
    localHttpRequestConfig.setHttpType(HttpTypeEnum.get);
    localHttpRequestConfig.setCacheEnabled(true);
    localHttpRequestConfig.setSilent(false);
    localHttpRequestConfig.setNetEnabled(true);
    localHttpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
    localHttpRequestConfig.setReturnModelClass(MyTopicReplyListModel.class);
    RequestDispatcher.dispatchRequest(true, this.replyPage, localRequestModel, localHttpRequestConfig, this.replyListCallback, null);
  }
  
  /**
   * Requests the profile detail with page 0, since it is not paged. The result comes back to this
   * fragment's onTaskFinished, and a UserDetailTaskListener is passed as the extra listener.
   */
  private void loadUserDetail()
  {
    OtherUserDetailRequestModel localRequestModel = new OtherUserDetailRequestModel(ApiConstants.DOMAIN, ApiConstants.OTHER_USER_DETAIL_ACTION);
    localRequestModel.setUserid(this.userId);
    HttpRequestConfig localHttpRequestConfig = new HttpRequestConfig();
    localHttpRequestConfig.setHttpType(HttpTypeEnum.get);
    localHttpRequestConfig.setCacheEnabled(true);
    localHttpRequestConfig.setSilent(false);
    localHttpRequestConfig.setNetEnabled(true);
    localHttpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
    localHttpRequestConfig.setReturnModelClass(OtherUserDetailReturnModel.class);
    RequestDispatcher.dispatchRequest(true, 0, localRequestModel, localHttpRequestConfig, this, new UserDetailTaskListener(this));
  }
  
  /**
   * Same paging scheme as loadForumReplies, for topics of type TYPE_CREATE. The result is parsed
   * as UserTopicModel and delivered to topicListCallback.
   */
  final void loadTopicList()
  {
    UserTopicListRequestModel localRequestModel = new UserTopicListRequestModel(ApiConstants.DOMAIN, ApiConstants.USER_TOPIC_LIST_ACTION);
    localRequestModel.setPage(this.topicPage);
    localRequestModel.setCount(this.topicPageSize);
    localRequestModel.setMax_id(this.topicMaxId);
    localRequestModel.setUserid(this.userId);
    localRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
    localRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
    localRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
    localRequestModel.setType(UserTopicListRequestModel.TYPE_CREATE);
    HttpRequestConfig localHttpRequestConfig = new HttpRequestConfig();
    localHttpRequestConfig.setHttpType(HttpTypeEnum.get);
    localHttpRequestConfig.setCacheEnabled(true);
    localHttpRequestConfig.setSilent(false);
    localHttpRequestConfig.setNetEnabled(true);
    localHttpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
    localHttpRequestConfig.setReturnModelClass(UserTopicModel.class);
    RequestDispatcher.dispatchRequest(true, this.topicPage, localRequestModel, localHttpRequestConfig, this.topicListCallback, null);
  }
  
  /**
   * On one's own profile (logged-in guid equals the profile id), shows a toast saying one cannot
   * follow oneself and sends nothing. Otherwise the mark comes from attended: unfollow when
   * already following, follow when not. attended itself is not changed here.
   */
  final void switchAttention()
  {
    if (UserManager.getInstance().getCurrentGuid().equals(this.userId))
    {
      ToastHelper localToastHelper = new ToastHelper(getActivity());
      localToastHelper.setText3("不能关注自己哟");
      localToastHelper.show();
      return;
    }
    int mark;
    if (this.attended) {
      mark = AttendUserRequestModel.MARK_ATTEND_CANCEL;
    } else {
      mark = AttendUserRequestModel.MARK_ATTEND;
    }
    String userId = this.userId;
    // The mark and user id are captured in the callback, so the result handler knows which action
    // it is confirming and for whom.
    UserStateProcess.attendUser(userId, mark, new AttendCallback(mark, userId));
  }
  
  private void finishActivity()
  {
    getActivity().finish();
    // Must follow finish() so the screen leaves with the slide-out animation instead of the
    // default one.
    getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
  }
  
  /**
   * An empty list shows a single placeholder row. EmptyListAdapter's type codes (0 evaluations, 1
   * albums, 2 topics, 3 replies) differ from the tab indexes. Otherwise the adapter is rebound and
   * the saved position restored.
   */
  final void showAlbumList()
  {
    if (this.albumList.size() == 0)
    {
      this.listView.setAdapter(new EmptyListAdapter(1));
    }
    else
    {
      this.albumAdapter.setData(this.albumList);
      this.albumAdapter.notifyDataSetChanged();
      this.listView.setAdapter(this.albumAdapter);
      this.listView.setSelection(this.albumScrollPos);
    }
  }
  
  /**
   * Same pattern as showAlbumList, with placeholder type 0 and the saved evaluateScrollPos.
   */
  private void showEvaluateList()
  {
    if (this.evaluateList.size() == 0)
    {
      this.listView.setAdapter(new EmptyListAdapter(0));
    }
    else
    {
      this.evaluateAdapter.setData(this.evaluateList);
      this.evaluateAdapter.notifyDataSetChanged();
      this.listView.setAdapter(this.evaluateAdapter);
      this.listView.setSelection(this.evaluateScrollPos);
    }
  }
  
  /**
   * Same pattern, with placeholder type 2 and the saved topicScrollPos.
   */
  final void showTopicList()
  {
    if (this.topicList.size() == 0)
    {
      this.listView.setAdapter(new EmptyListAdapter(2));
    }
    else
    {
      this.topicAdapter.setData(this.topicList);
      this.topicAdapter.notifyDataSetChanged();
      this.listView.setAdapter(this.topicAdapter);
      this.listView.setSelection(this.topicScrollPos);
    }
  }
  
  /**
   * Same pattern, with placeholder type 3 and the saved replyScrollPos.
   */
  final void showReplyList()
  {
    if (this.replyList.size() == 0)
    {
      this.listView.setAdapter(new EmptyListAdapter(3));
    }
    else
    {
      this.replyAdapter.setData(this.replyList);
      this.replyAdapter.notifyDataSetChanged();
      this.listView.setAdapter(this.replyAdapter);
      this.listView.setSelection(this.replyScrollPos);
    }
  }
  
  /**
   * Writes the detail into both the header and the compact top bar, which shows the avatar and
   * name once the page has scrolled. Requires userDetail to be set and initViews to have run.
   */
  private void bindUserDetail()
  {
    this.headerAvatar.setImageURI(Uri.parse(this.userDetail.getHeadUrl()));
    this.topAvatar.setImageURI(Uri.parse(this.userDetail.getHeadUrl()));
    this.nameView.setText(this.userDetail.getName());
    this.topNameView.setText(this.userDetail.getName());
    this.introView.setText(this.userDetail.getIntroduction());
    // The header counts are shown as raw integers, unlike the tab counts, which go through
    // NumberFormatUtils.
    this.agreeCountView.setText("" + this.userDetail.getAgreeCount());
    this.fansCountView.setText("" + this.userDetail.getFansUserCount());
    this.followCountView.setText("" + this.userDetail.getAttentionUserCount());
    // getTotalInCome is scaled by 0.01 and printed with two decimals, so 12345 becomes "123.45".
    String income = String.format("%.2f", Double.valueOf(this.userDetail.getTotalInCome() * 0.01F));
    SpannableString localSpannableString = new SpannableString(income + "元");
    // Only the single appended unit character is resized to 10dp, since the span starts at the end
    // of the number.
    localSpannableString.setSpan(new AbsoluteSizeSpan(10, true), income.length(), income.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.incomeView.setText(localSpannableString);
    // The auth row, with its icon and name, is shown only for a non-empty icon URL.
    if ((this.userDetail.getAuthIcon() != null) && (!TextUtils.isEmpty(this.userDetail.getAuthIcon())))
    {
      this.authLayout.setVisibility(View.VISIBLE);
      this.authIconView.loadImage(this.userDetail.getAuthIcon(), this.authIconView, false);
      this.authNameView.setText(this.userDetail.getAuthName());
    }
    else
    {
      this.authLayout.setVisibility(View.GONE);
    }
    if (this.userDetail.isExamfinish()) {
      this.examView.setVisibility(View.VISIBLE);
    } else {
      this.examView.setVisibility(View.GONE);
    }
  }
  
  /**
   * Empties the viewed user's created-album file through the shared session manager. The reference
   * is released in finally, and the file is closed only when no other holder still uses it.
   */
  final void clearAlbumCache(int type)
  {
    Db4oDatabase localDb4oDatabase = DbSessionManager.getInstance().getDatabase(getCreateAlbumDbName());
    try
    {
      localDb4oDatabase.clear();
    }
    finally
    {
      DbSessionManager.getInstance().releaseDatabase(getCreateAlbumDbName());
      if (!DbSessionManager.getInstance().isDatabaseInUse(getCreateAlbumDbName())) {
        localDb4oDatabase.close();
      }
    }
  }
  
  /**
   * Reads cached albums stamped with the logged-in user's guid, which saveAlbums writes into each
   * item. Any exception is printed and the method returns the list gathered so far, which is the
   * empty starting list if the query failed.
   */
  final List<AlbumListItemModel> loadCachedAlbums(int type)
  {
    List localList = new ArrayList<>();
    Db4oDatabase localDb4oDatabase;
    // Type 0 reads the per-user created-album file, and any other value reads the collected-album
    // file. Each getDatabase is paired with a releaseDatabase in the finally block.
    if (type == 0) {
      localDb4oDatabase = DbSessionManager.getInstance().getDatabase(getCreateAlbumDbName());
    } else {
      localDb4oDatabase = DbSessionManager.getInstance().getDatabase(AlbumRequests.getCollectedAlbumDbPath());
    }
    try
    {
      // Opened inside the try, so a failure to open is caught and printed like a failed query.
      localDb4oDatabase.open();
      localList = localDb4oDatabase.query(new Predicate<AlbumListItemModel>()
      {
        @Override
        public boolean match(AlbumListItemModel model)
        {
          // Matches on the logged-in guid, not on the viewed userId.
          if (model.getUserId().equals(UserManager.getInstance().getCurrentGuid())) {
            return true;
          }
          return false;
        }
      });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      // The database is shared; close it only when no one else still uses it.
      if (type == 0)
      {
        DbSessionManager.getInstance().releaseDatabase(getCreateAlbumDbName());
        if (!DbSessionManager.getInstance().isDatabaseInUse(getCreateAlbumDbName())) {
          localDb4oDatabase.close();
        }
      }
      else
      {
        DbSessionManager.getInstance().releaseDatabase(AlbumRequests.getCollectedAlbumDbPath());
        if (!DbSessionManager.getInstance().isDatabaseInUse(AlbumRequests.getCollectedAlbumDbPath())) {
          localDb4oDatabase.close();
        }
      }
    }
    return localList;
  }
  
  /**
   * Selecting the tab that is already showing does nothing, so the list keeps its position. For 0
   * to 3, the header and top indicators are set together so both tab bars agree, then the tab's
   * show method rebinds the list. Any other value shows topics and sets only the header
   * indicators.
   */
  private void switchTab(int tab)
  {
    if (this.currentTab == tab) {
      return;
    }
    this.currentTab = tab;
    if (tab == 0)
    {
      this.headerIndicator0.setVisibility(View.VISIBLE);
      this.topIndicator0.setVisibility(View.VISIBLE);
      this.headerIndicator3.setVisibility(View.INVISIBLE);
      this.topIndicator3.setVisibility(View.INVISIBLE);
      this.headerIndicator1.setVisibility(View.INVISIBLE);
      this.topIndicator1.setVisibility(View.INVISIBLE);
      this.headerIndicator2.setVisibility(View.INVISIBLE);
      this.topIndicator2.setVisibility(View.INVISIBLE);
      showTopicList();
    }
    else if (tab == 1)
    {
      this.headerIndicator0.setVisibility(View.INVISIBLE);
      this.topIndicator0.setVisibility(View.INVISIBLE);
      this.headerIndicator3.setVisibility(View.INVISIBLE);
      this.topIndicator3.setVisibility(View.INVISIBLE);
      this.headerIndicator1.setVisibility(View.VISIBLE);
      this.topIndicator1.setVisibility(View.VISIBLE);
      this.headerIndicator2.setVisibility(View.INVISIBLE);
      this.topIndicator2.setVisibility(View.INVISIBLE);
      showEvaluateList();
    }
    else if (tab == 2)
    {
      this.headerIndicator0.setVisibility(View.INVISIBLE);
      this.topIndicator0.setVisibility(View.INVISIBLE);
      this.headerIndicator3.setVisibility(View.INVISIBLE);
      this.topIndicator3.setVisibility(View.INVISIBLE);
      this.headerIndicator1.setVisibility(View.INVISIBLE);
      this.topIndicator1.setVisibility(View.INVISIBLE);
      this.headerIndicator2.setVisibility(View.VISIBLE);
      this.topIndicator2.setVisibility(View.VISIBLE);
      showAlbumList();
    }
    else if (tab == 3)
    {
      this.headerIndicator0.setVisibility(View.INVISIBLE);
      this.topIndicator0.setVisibility(View.INVISIBLE);
      this.headerIndicator3.setVisibility(View.VISIBLE);
      this.topIndicator3.setVisibility(View.VISIBLE);
      this.headerIndicator1.setVisibility(View.INVISIBLE);
      this.topIndicator1.setVisibility(View.INVISIBLE);
      this.headerIndicator2.setVisibility(View.INVISIBLE);
      this.topIndicator2.setVisibility(View.INVISIBLE);
      showReplyList();
    }
    else
    {
      this.headerIndicator0.setVisibility(View.VISIBLE);
      this.headerIndicator3.setVisibility(View.INVISIBLE);
      this.headerIndicator1.setVisibility(View.INVISIBLE);
      this.headerIndicator2.setVisibility(View.INVISIBLE);
      showTopicList();
    }
  }
  
  private void initListView(View view)
  {
    this.pullListView = ((PullToRefreshListView)view.findViewById(R.id.pull_list_view));
    // Only pull-up from the end is enabled, which is how further pages are asked for.
    this.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    this.pullListView.setOnRefreshListener(new PullRefreshListener(this));
    // pullEventProxy receives pull events. CommentListCallback calls markRefreshed on it after a
    // network result for page 1.
    this.pullEventProxy = new PullEventProxy<>(this.pullListView.getLoadingLayoutProxy());
    this.pullListView.setOnPullEventListener(this.pullEventProxy);
    this.listView = this.pullListView.getRefreshableView();
    // Each adapter gets the fragment's own list object, so items added to those lists appear after
    // a notify.
    this.evaluateAdapter = new EvaluateListAdapter();
    this.evaluateAdapter.setData(this.evaluateList);
    this.topicAdapter = new HotTopicAdapter(getActivity(), 0);
    this.topicAdapter.setData(this.topicList);
    this.albumAdapter = new AlbumListAdapter();
    this.albumAdapter.setData(this.albumList);
    this.replyAdapter = new ForumReplyAdapter();
    this.replyAdapter.setContext(getActivity());
    this.replyAdapter.setData(this.replyList);
    this.replyAdapter.setShowType(0);
    // Reply rows get the screen width minus 30dp, for example 1080 - 90 = 990 px at density 3.
    int i = getActivity().getWindowManager().getDefaultDisplay().getWidth() - CommonUtils.dpToPx(getActivity(), 30.0F);
    this.replyAdapter.setItemWidth(i);
    // Removing the header first keeps it from being added twice if this runs again for the same
    // ListView.
    this.listView.removeHeaderView(this.headerView);
    this.listView.addHeaderView(this.headerView);
    this.listView.setOnScrollListener(new ScrollListener());
    // Binds the current tab's adapter directly, without the empty-placeholder check of the show
    // methods. Only the header indicators are set here, because the sticky top bar starts hidden.
    int tab = this.currentTab;
    if (tab == 0)
    {
      this.headerIndicator0.setVisibility(View.VISIBLE);
      this.headerIndicator3.setVisibility(View.INVISIBLE);
      this.headerIndicator1.setVisibility(View.INVISIBLE);
      this.headerIndicator2.setVisibility(View.INVISIBLE);
      this.listView.setAdapter(this.topicAdapter);
    }
    else if (tab == 1)
    {
      this.headerIndicator0.setVisibility(View.INVISIBLE);
      this.headerIndicator3.setVisibility(View.INVISIBLE);
      this.headerIndicator1.setVisibility(View.VISIBLE);
      this.headerIndicator2.setVisibility(View.INVISIBLE);
      this.listView.setAdapter(this.evaluateAdapter);
    }
    else if (tab == 2)
    {
      this.headerIndicator0.setVisibility(View.INVISIBLE);
      this.headerIndicator3.setVisibility(View.INVISIBLE);
      this.headerIndicator1.setVisibility(View.INVISIBLE);
      this.headerIndicator2.setVisibility(View.VISIBLE);
      this.listView.setAdapter(this.albumAdapter);
    }
    else if (tab == 3)
    {
      this.headerIndicator0.setVisibility(View.INVISIBLE);
      this.headerIndicator3.setVisibility(View.VISIBLE);
      this.headerIndicator1.setVisibility(View.INVISIBLE);
      this.headerIndicator2.setVisibility(View.INVISIBLE);
      this.listView.setAdapter(this.replyAdapter);
    }
  }
  
  /**
   * Attaches a loading overlay to the status container. It starts in state 0 when no detail is
   * held yet and in state 2 when one is; onTaskFinished later sets 2 on success or 3 when the
   * result is null.
   */
  private void initTitleBar(View view)
  {
    this.loadingContainer = ((ViewGroup)view.findViewById(R.id.status_container_051f));
    this.loadingView = new LoadingStateView(getActivity());
    this.loadingView.attachTo(this.loadingContainer, this);
    this.loadingView.setTitle(R.string.user_detail_loading);
    this.loadingView.setIconResource(R.drawable.user_loading_icon);
    if (this.userDetail == null) {
      this.loadingView.setState(0);
    } else {
      this.loadingView.setState(2);
    }
  }
  
  /**
   * Binds the top bar: back and follow buttons, a compact avatar and name, and the sticky copy of
   * the tab bar.
   */
  private void initTopBar(View view)
  {
    this.backButton = ((ImageView)view.findViewById(R.id.back_button_03de));
    this.attendButton = ((TextView)view.findViewById(R.id.attend_button));
    this.backButton.setOnClickListener(this);
    this.attendButton.setOnClickListener(this);
    this.titleBar = ((LinearLayout)view.findViewById(R.id.title_bar_04e1));
    this.topAvatar = ((SimpleDraweeView)view.findViewById(R.id.top_avatar));
    this.topNameView = ((TextView)view.findViewById(R.id.top_name_view));
    this.topBarContainer = ((RelativeLayout)view.findViewById(R.id.top_bar_container));
    this.titleBar.setVisibility(View.VISIBLE);
    // Alpha 0 makes the top bar transparent over the header. ScrollListener raises it as the page
    // scrolls.
    this.titleBarBackground = getActivity().getResources().getDrawable(R.drawable.title_bar_bg_white);
    this.titleBarBackground.setAlpha(0);
    this.topBarContainer.setBackgroundDrawable(this.titleBarBackground);
    this.topBarContainer.setOnTouchListener(new ConsumeTouchListener(this));
    this.stickyTabBar = ((LinearLayout)view.findViewById(R.id.sticky_tab_bar));
    this.topTab1 = ((TextView)view.findViewById(R.id.txt_second_reply));
    this.topTab0 = ((TextView)view.findViewById(R.id.top_tab0));
    this.topTab2 = ((TextView)view.findViewById(R.id.top_tab2));
    this.topTab3 = ((TextView)view.findViewById(R.id.top_tab3));
    // These count views share ids with the header's count views, but they are looked up in the
    // fragment root, which does not contain headerView at this point.
    this.topEvaluateCount = ((TextView)view.findViewById(R.id.txt_reply_count));
    this.topTopicCount = ((TextView)view.findViewById(R.id.topic_count_view));
    this.topAlbumCount = ((TextView)view.findViewById(R.id.album_count_view));
    this.topReplyCount = ((TextView)view.findViewById(R.id.top_reply_count));
    this.topTab1.setOnClickListener(this);
    this.topTab0.setOnClickListener(this);
    this.topTab3.setOnClickListener(this);
    this.topTab2.setOnClickListener(this);
    this.topIndicator0 = ((LinearLayout)view.findViewById(R.id.top_indicator0));
    this.topIndicator3 = ((LinearLayout)view.findViewById(R.id.top_indicator3));
    this.topIndicator1 = ((LinearLayout)view.findViewById(R.id.top_indicator1));
    this.topIndicator2 = ((LinearLayout)view.findViewById(R.id.top_indicator2));
    // Hidden until the header scrolls away.
    this.stickyTabBar.setVisibility(View.GONE);
    this.stickyTabBar.setOnTouchListener(new ConsumeTouchListener(this));
  }
  
  private void initViews(View view)
  {
    // Order matters: initHeader creates headerView and its indicators, which initListView uses,
    // and initTopBar creates the top indicators that switchTab later sets.
    initHeader();
    initTopBar(view);
    initListView(view);
    initTitleBar(view);
  }
  
  /**
   * Stores the detail, with the predicate selecting the stored record whose userid equals the
   * given model's as the one to update. The file is opened and closed around the single write.
   */
  void saveUserDetail(final OtherUserDetailReturnModel model)
  {
    Db4oDatabase localDb4oDatabase = new Db4oDatabase(getUserDetailDbName());
    localDb4oDatabase.open();
    try
    {
      localDb4oDatabase.saveOrUpdate(model, new Predicate<OtherUserDetailReturnModel>()
      {
        private static final long serialVersionUID = 1L;
        
        @Override
        public boolean match(OtherUserDetailReturnModel storedModel)
        {
          if (storedModel.getUserid().equals(model.getUserid())) {
            return true;
          }
          return false;
        }
      }, OtherUserDetailReturnModel.class.getName());
    }
    finally
    {
      localDb4oDatabase.close();
    }
  }
  
  @Override
  public void onTaskFinished(TaskModel taskModel)
  {
    // Result of loadUserDetail. It is ignored once the fragment is detached or not added, or when
    // its activity is gone or finishing, since the views may no longer be usable then.
    if ((isAdded()) && (!isDetached()) && (getActivity() != null) && (!getActivity().isFinishing()))
    {
      taskModel.getReturnInfo().getTaskType();
      taskModel.isTaskRun();
      OtherUserDetailReturnModel localOtherUserDetailReturnModel = (OtherUserDetailReturnModel)taskModel.getReturnModel();
      // A non-null model is kept, bound into the views and moves the overlay to state 2. A null
      // result sets state 3 and leaves any earlier detail in place.
      if (localOtherUserDetailReturnModel != null)
      {
        this.userDetail = localOtherUserDetailReturnModel;
        bindUserDetail();
        this.loadingView.setState(2);
      }
      else
      {
        this.loadingView.setState(3);
      }
    }
  }
  
  /**
   * Each item is stamped with the logged-in guid, then saved or updated by the pair of absId and
   * that guid, so saving the same album again updates it. An exception ends the loop and is only
   * printed. The file reference is released and closed as in loadCachedAlbums.
   */
  private void saveAlbums(List<AlbumListItemModel> list, int type)
  {
    Db4oDatabase localDb4oDatabase;
    if (type == 0) {
      localDb4oDatabase = DbSessionManager.getInstance().getDatabase(getCreateAlbumDbName());
    } else {
      localDb4oDatabase = DbSessionManager.getInstance().getDatabase(AlbumRequests.getCollectedAlbumDbPath());
    }
    try
    {
      localDb4oDatabase.open();
      for (final AlbumListItemModel localItem : list)
      {
        localItem.setUserId(UserManager.getInstance().getCurrentGuid());
        localDb4oDatabase.saveOrUpdate(localItem, new Predicate<AlbumListItemModel>()
        {
          @Override
          public boolean match(AlbumListItemModel model)
          {
            return model.getAbsId().equals(localItem.getAbsId())
                && localItem.getUserId().equals(model.getUserId());
          }
        }, AlbumListItemModel.class.getName());
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (type == 0)
      {
        DbSessionManager.getInstance().releaseDatabase(getCreateAlbumDbName());
        if (!DbSessionManager.getInstance().isDatabaseInUse(getCreateAlbumDbName())) {
          localDb4oDatabase.close();
        }
      }
      else
      {
        DbSessionManager.getInstance().releaseDatabase(AlbumRequests.getCollectedAlbumDbPath());
        if (!DbSessionManager.getInstance().isDatabaseInUse(AlbumRequests.getCollectedAlbumDbPath())) {
          localDb4oDatabase.close();
        }
      }
    }
  }
  
  /**
   * Adapter with exactly one row: a placeholder view inflated once per adapter and returned for
   * every position. type picks the message and icon: 0 no evaluations, 1 no albums, 2 no topics, 3
   * no replies. Any other value leaves the layout's defaults.
   */
  class EmptyListAdapter
    extends BaseAdapter
  {
    View emptyView = View.inflate(OtherUserDetailFragment.this.getActivity(), R.layout.adapter_empty_list_empty_view, null);
    private int type = 0;
    
    public EmptyListAdapter(int type)
    {
      this.type = type;
    }
    
    @Override
    public Object getItem(int position)
    {
      return this.emptyView;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      TextView localTextView = (TextView)this.emptyView.findViewById(R.id.title_bar_0877);
      ImageView localImageView = (ImageView)this.emptyView.findViewById(R.id.local_image_view);
      int i = this.type;
      if (i == 0)
      {
        localTextView.setText("暂无评价");
        localImageView.setImageDrawable(OtherUserDetailFragment.this.getActivity().getResources().getDrawable(R.drawable.user_empty_icon_2));
      }
      else if (i == 1)
      {
        localTextView.setText("暂无合集");
        localImageView.setImageDrawable(OtherUserDetailFragment.this.getActivity().getResources().getDrawable(R.drawable.user_empty_icon));
      }
      else if (i == 2)
      {
        localTextView.setText("暂无主题");
        localImageView.setImageDrawable(OtherUserDetailFragment.this.getActivity().getResources().getDrawable(R.drawable.user_empty_icon));
      }
      else if (i == 3)
      {
        localTextView.setText("暂无回帖");
        localImageView.setImageDrawable(OtherUserDetailFragment.this.getActivity().getResources().getDrawable(R.drawable.user_empty_icon));
      }
      return this.emptyView;
    }
    
    @Override
    public int getCount()
    {
      return 1;
    }
    
    @Override
    public long getItemId(int position)
    {
      return position;
    }
  }
  
  /**
   * Holds an album row's subviews in the row's tag, so recycled rows skip findViewById.
   */
  class AlbumViewHolder
  {
    SimpleDraweeView albumImage;
    SimpleDraweeView anchorAvatar;
    TextView tagView;
    TextView titleView;
    TextView favoriteCountView;
    TextView anchorNameView;
    TextView subtitleView;
    View collectionMarkView;
  }
  
  /**
   * Lists albums from the list passed to setData, which it keeps by reference.
   */
  class AlbumListAdapter
    extends BaseAdapter
  {
    private List<AlbumListItemModel> albums = new ArrayList<>();
    
    public void setData(List<AlbumListItemModel> list)
    {
      this.albums = list;
    }
    
    @Override
    public int getCount()
    {
      return this.albums.size();
    }
    
    @Override
    public Object getItem(int position)
    {
      return this.albums.get(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      AlbumListItemModel localAlbumListItemModel = this.albums.get(position);
      AlbumViewHolder localAlbumViewHolder;
      if (convertView == null)
      {
        convertView = LayoutInflater.from(OtherUserDetailFragment.this.getActivity()).inflate(R.layout.adapter_album_list_param_view, null);
        localAlbumViewHolder = new AlbumViewHolder();
        localAlbumViewHolder.albumImage = ((SimpleDraweeView)convertView.findViewById(R.id.album_image));
        localAlbumViewHolder.collectionMarkView = convertView.findViewById(R.id.collection_mark_view);
        localAlbumViewHolder.anchorAvatar = ((SimpleDraweeView)convertView.findViewById(R.id.anchor_avatar_0a72));
        localAlbumViewHolder.titleView = ((TextView)convertView.findViewById(R.id.title_view_0979));
        localAlbumViewHolder.favoriteCountView = ((TextView)convertView.findViewById(R.id.favorite_count_view));
        localAlbumViewHolder.anchorNameView = ((TextView)convertView.findViewById(R.id.anchor_name_view));
        localAlbumViewHolder.subtitleView = ((TextView)convertView.findViewById(R.id.subtitle_view));
        localAlbumViewHolder.tagView = ((TextView)convertView.findViewById(R.id.tag_view));
        convertView.setTag(localAlbumViewHolder);
      }
      else
      {
        localAlbumViewHolder = (AlbumViewHolder)convertView.getTag();
      }
      if (localAlbumListItemModel.isGameCollection())
      {
        if (!TextUtils.isEmpty(localAlbumListItemModel.getAbsImage()))
        {
          localAlbumViewHolder.collectionMarkView.setVisibility(View.VISIBLE);
          localAlbumViewHolder.albumImage.setImageURI(Uri.parse(localAlbumListItemModel.getAbsImage()));
        }
        else
        {
          localAlbumViewHolder.albumImage.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + ("/" + R.drawable.album_cover_default)));
          localAlbumViewHolder.collectionMarkView.setVisibility(View.GONE);
        }
      }
      else
      {
        localAlbumViewHolder.collectionMarkView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(localAlbumListItemModel.getAbsImage())) {
          localAlbumViewHolder.albumImage.setImageURI(Uri.parse(localAlbumListItemModel.getAbsImage()));
        } else {
          localAlbumViewHolder.albumImage.setImageURI((Uri)null);
        }
      }
      // A missing anchor or an empty anchor image falls back to the bundled default head.
      if ((localAlbumListItemModel.getAnchor() != null) && (!TextUtils.isEmpty(localAlbumListItemModel.getAnchor().getAbsImage()))) {
        localAlbumViewHolder.anchorAvatar.setImageURI(Uri.parse(localAlbumListItemModel.getAnchor().getAbsImage()));
      } else {
        localAlbumViewHolder.anchorAvatar.setImageURI(Uri.parse("res://" + AppContextHolder.getInstance().getContext().getPackageName() + ("/" + R.drawable.default_anchor_head)));
      }
      // Text fields are reset to empty rather than skipped, so a recycled row never keeps the
      // previous album's text.
      if (!TextUtils.isEmpty(localAlbumListItemModel.getAbstitle())) {
        localAlbumViewHolder.titleView.setText(localAlbumListItemModel.getAbstitle());
      } else {
        localAlbumViewHolder.titleView.setText("");
      }
      if ((localAlbumListItemModel.getAnchor() != null) && (!TextUtils.isEmpty(localAlbumListItemModel.getAnchor().getAbstitle()))) {
        localAlbumViewHolder.anchorNameView.setText(localAlbumListItemModel.getAnchor().getAbstitle());
      } else {
        localAlbumViewHolder.anchorNameView.setText("");
      }
      localAlbumViewHolder.favoriteCountView.setText("" + localAlbumListItemModel.getFavoriteCount());
      // Each bind sets a new listener holding this row's model, replacing the one from the row's
      // previous use.
      convertView.setOnClickListener(new AlbumItemClickListener(this, localAlbumListItemModel));
      return convertView;
    }
    
    @Override
    public long getItemId(int position)
    {
      return position;
    }
  }
  
  /**
   * Holds an evaluation row's subviews in the row's tag.
   */
  class EvaluateViewHolder
  {
    ColorSimpleDraweeView gameIcon;
    TextView titleView;
    TextView updateTimeView;
    TextView contentView;
    TextView durationView;
    RatingBar ratingBar;
  }
  
  /**
   * Lists evaluations from the list passed to setData, kept by reference, with the game icon,
   * title, stars, text, time and play duration in each row.
   */
  class EvaluateListAdapter
    extends BaseAdapter
  {
    final OtherUserDetailFragment fragment = OtherUserDetailFragment.this;
    private List<EvaluateItemModel> evaluates = new ArrayList<>();
    
    public void setData(List<EvaluateItemModel> list)
    {
      this.evaluates = list;
    }
    
    @Override
    public int getCount()
    {
      return this.evaluates.size();
    }
    
    @Override
    public Object getItem(int position)
    {
      return this.evaluates.get(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      EvaluateItemModel localEvaluateItemModel = this.evaluates.get(position);
      if (this.evaluates.size() == 0) {
        return View.inflate(OtherUserDetailFragment.this.getActivity(), R.layout.adapter_empty_list_empty_view, null);
      }
      EvaluateViewHolder localEvaluateViewHolder;
      View localView;
      if (convertView == null)
      {
        localEvaluateViewHolder = new EvaluateViewHolder();
        localView = View.inflate(OtherUserDetailFragment.this.getActivity(), R.layout.adapter_evaluate_list_local_view, null);
        localEvaluateViewHolder.gameIcon = ((ColorSimpleDraweeView)localView.findViewById(R.id.game_icon_036a));
        localEvaluateViewHolder.titleView = ((TextView)localView.findViewById(R.id.title_view_0979));
        localEvaluateViewHolder.updateTimeView = ((TextView)localView.findViewById(R.id.start_time_view));
        localEvaluateViewHolder.contentView = ((TextView)localView.findViewById(R.id.header_tab1));
        localEvaluateViewHolder.ratingBar = ((RatingBar)localView.findViewById(R.id.rating_bar_0679));
        localEvaluateViewHolder.durationView = ((TextView)localView.findViewById(R.id.duration_view));
        localView.setTag(localEvaluateViewHolder);
      }
      else
      {
        localEvaluateViewHolder = (EvaluateViewHolder)convertView.getTag();
        localView = convertView;
      }
      if (localEvaluateItemModel != null)
      {
        // The icon is loaded only when the item has an app with a non-empty image URL.
        if ((localEvaluateItemModel.getApp() != null) && (localEvaluateItemModel.getApp().getAbsImage() != null) && (!TextUtils.isEmpty(localEvaluateItemModel.getApp().getAbsImage()))) {
          localEvaluateViewHolder.gameIcon.loadImage(localEvaluateItemModel.getApp().getAbsImage(), localEvaluateViewHolder.gameIcon, false);
        }
        // The icon and the title each get a listener holding this item's model.
        localEvaluateViewHolder.gameIcon.setOnClickListener(new EvaluateDownloadClickListener(this, localEvaluateItemModel));
        localEvaluateViewHolder.titleView.setOnClickListener(new EvaluateTitleClickListener(this, localEvaluateItemModel));
        if ((localEvaluateItemModel.getApp() != null) && (localEvaluateItemModel.getApp().getAbstitle() != null)) {
          localEvaluateViewHolder.titleView.setText(localEvaluateItemModel.getApp().getAbstitle());
        }
        // A score of 0 or below hides the stars. Otherwise the score is halved with integer
        // division, so 8 gives 4 stars and 7 gives 3.
        int i = localEvaluateItemModel.getScore();
        if (i <= 0)
        {
          localEvaluateViewHolder.ratingBar.setVisibility(View.GONE);
        }
        else
        {
          localEvaluateViewHolder.ratingBar.setVisibility(View.VISIBLE);
          localEvaluateViewHolder.ratingBar.setRating(i / 2);
        }
        localEvaluateViewHolder.contentView.setText(localEvaluateItemModel.getAbstitle());
        localEvaluateViewHolder.updateTimeView.setText(DateTimeUtils.formatDateTimeCompact(localEvaluateItemModel.getUpdateTime()));
        // The duration line appears only when formatting yields non-empty text, and it is prefixed
        // with a label meaning play time.
        String duration = DateTimeUtils.formatHoursMinutes(localEvaluateItemModel.getDuration());
        if (!TextUtils.isEmpty(duration))
        {
          localEvaluateViewHolder.durationView.setVisibility(View.VISIBLE);
          localEvaluateViewHolder.durationView.setText("游戏时长" + duration);
        }
        else
        {
          localEvaluateViewHolder.durationView.setVisibility(View.GONE);
        }
      }
      else
      {
        localEvaluateViewHolder.durationView.setVisibility(View.GONE);
      }
      localView.setOnClickListener(new EvaluateItemClickListener(this, localEvaluateItemModel));
      return localView;
    }
    
    @Override
    public long getItemId(int position)
    {
      return position;
    }
  }
  
  /**
   * Handles each page of evaluations delivered by CommentManager.
   */
  class CommentListCallback
    implements TaskCallback
  {
    final OtherUserDetailFragment fragment = OtherUserDetailFragment.this;

    @Override
    public void onTaskFinished(TaskModel taskModel)
    {
      // Same lifecycle guard as onTaskFinished: nothing is touched once the fragment or its
      // activity is going away.
      if ((!OtherUserDetailFragment.this.isAdded()) || (OtherUserDetailFragment.this.isDetached()) || (OtherUserDetailFragment.this.getActivity() == null) || (OtherUserDetailFragment.this.getActivity().isFinishing())) {
        return;
      }
      // Read before the try, so the finally block can use them even when processing throws.
      TaskTypeEnum localTaskTypeEnum = taskModel.getReturnInfo().getTaskType();
      boolean taskRun = taskModel.isTaskRun();
      try
      {
        NewCommentListReturnModel localNewCommentListReturnModel = (NewCommentListReturnModel)taskModel.getReturnModel();
        if (localNewCommentListReturnModel != null)
        {
          List<EvaluateItemModel> localList = localNewCommentListReturnModel.getList();
          // Only a non-empty page changes the list, the counts and the paging state.
          if ((localList != null) && (localList.size() > 0))
          {
            // A page-1 result clears the list first, so a repeated page-1 delivery, such as cache
            // and then network, replaces the items instead of appending them. Only a network
            // result marks the pull proxy refreshed.
            if (taskModel.getPage() == 1)
            {
              OtherUserDetailFragment.this.evaluateList.clear();
              if (localTaskTypeEnum == TaskTypeEnum.getNet) {
                OtherUserDetailFragment.this.pullEventProxy.markRefreshed();
              }
            }
            OtherUserDetailFragment.this.evaluateList.addAll(localList);
            if (OtherUserDetailFragment.this.currentTab == 1) {
              OtherUserDetailFragment.this.showEvaluateList();
            }
            // The header and sticky-bar counts both show the server's total, formatted, not the
            // number of items loaded so far.
            OtherUserDetailFragment.this.evaluateCountView.setText(NumberFormatUtils.formatCount(localNewCommentListReturnModel.getCount()));
            OtherUserDetailFragment.this.topEvaluateCount.setText(NumberFormatUtils.formatCount(localNewCommentListReturnModel.getCount()));
            // The last item's absId becomes the max id for the next request and the page number
            // advances. After a first page of 10 items, the next call asks for page 2 starting
            // after that tenth item.
            OtherUserDetailFragment.this.evaluateMaxId = localList.get(localList.size() - 1).getAbsId();
            OtherUserDetailFragment.this.evaluatePage = OtherUserDetailFragment.this.evaluatePage + 1;
          }
          else if (OtherUserDetailFragment.this.evaluatePage != 1)
          {
            ToastHelper localToastHelper = new ToastHelper(OtherUserDetailFragment.this.getActivity());
            localToastHelper.setText3("没有更多数据了");
            localToastHelper.show();
          }
        }
      }
      finally
      {
        // Runs on every path: it redraws tab 1 when that tab is showing and ends the pull-up
        // spinner, so the list responds to pulls again.
        if (OtherUserDetailFragment.this.currentTab == 1) {
          OtherUserDetailFragment.this.showEvaluateList();
        }
        OtherUserDetailFragment.this.pullListView.onRefreshComplete();
        if (!taskRun)
        {
          // When the task did not run and auto-refresh is set, a reload is posted through a new
          // Handler on the calling thread's looper instead of being run inline.
          if (taskModel.getIsAuToRefresh()) {
            new Handler().post(new ReloadRunnable(this));
          } else if ((OtherUserDetailFragment.this.evaluateList == null) || (OtherUserDetailFragment.this.evaluateList.size() < 1)) {
            String.valueOf(200).equalsIgnoreCase(taskModel.getResult());
          }
        }
      }
    }
  }
  
  /**
   * Result of a follow or unfollow request. mark records which action was asked for, and absId
   * records the user it concerns.
   */
  class AttendCallback
    implements TaskCallback
  {
    int mark = 0;
    String absId;
    
    public AttendCallback(int mark, String absId)
    {
      this.mark = mark;
      this.absId = absId;
    }
    
    @Override
    public void onTaskFinished(TaskModel taskModel)
    {
      if ((!OtherUserDetailFragment.this.isDetached()) && (OtherUserDetailFragment.this.getActivity() != null) && (!OtherUserDetailFragment.this.getActivity().isFinishing()))
      {
        // Only a result of "200" counts as success. Success updates the button text and attended,
        // and posts a PersonRankReturnModel carrying the user id and the new follow flag on the
        // default EventBus, so subscribers elsewhere can mirror the change. Failure only shows a
        // toast and changes nothing.
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult()))
        {
          int i = this.mark;
          if (i == AttendUserRequestModel.MARK_ATTEND_CANCEL)
          {
            ToastHelper localToastHelper = new ToastHelper(OtherUserDetailFragment.this.getActivity());
            localToastHelper.setText3("取消关注成功");
            localToastHelper.show();
            OtherUserDetailFragment.this.attendButton.setText("关注");
            OtherUserDetailFragment.this.attended = false;
            PersonRankReturnModel localPersonRankReturnModel = new PersonRankReturnModel();
            localPersonRankReturnModel.setAbsId(this.absId);
            localPersonRankReturnModel.setAttention(false);
            EventBus.getDefault().post(localPersonRankReturnModel);
          }
          else if (i == AttendUserRequestModel.MARK_ATTEND)
          {
            ToastHelper localToastHelper = new ToastHelper(OtherUserDetailFragment.this.getActivity());
            localToastHelper.setText3("关注成功");
            localToastHelper.show();
            OtherUserDetailFragment.this.attendButton.setText("已关注");
            OtherUserDetailFragment.this.attended = true;
            PersonRankReturnModel localPersonRankReturnModel = new PersonRankReturnModel();
            localPersonRankReturnModel.setAbsId(this.absId);
            localPersonRankReturnModel.setAttention(true);
            EventBus.getDefault().post(localPersonRankReturnModel);
          }
        }
        else
        {
          int i = this.mark;
          if (i == AttendUserRequestModel.MARK_ATTEND_CANCEL)
          {
            ToastHelper localToastHelper = new ToastHelper(OtherUserDetailFragment.this.getActivity());
            localToastHelper.setText3("取消关注失败");
            localToastHelper.show();
          }
          else if (i == AttendUserRequestModel.MARK_ATTEND)
          {
            ToastHelper localToastHelper = new ToastHelper(OtherUserDetailFragment.this.getActivity());
            localToastHelper.setText3("关注失败");
            localToastHelper.show();
          }
        }
      }
    }
  }
  
  /**
   * Height and top offset of the row at one adapter position, as recorded when it was the first
   * visible row.
   */
  private class ScrollItemInfo
  {
    int height = 0;
    int top = 0;
  }
  
  /**
   * Drives the per-tab scroll memory, the sticky tab bar and the title-bar fade from each scroll
   * event.
   */
  class ScrollListener
    implements AbsListView.OnScrollListener
  {
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
      OtherUserDetailFragment.this.firstVisibleItem = firstVisibleItem;
      // The position is saved under the active tab, so that tab's show method can restore it
      // later.
      if (OtherUserDetailFragment.this.currentTab == 1) {
        OtherUserDetailFragment.this.evaluateScrollPos = firstVisibleItem;
      } else if (OtherUserDetailFragment.this.currentTab == 0) {
        OtherUserDetailFragment.this.topicScrollPos = firstVisibleItem;
      } else if (OtherUserDetailFragment.this.currentTab == 2) {
        OtherUserDetailFragment.this.albumScrollPos = firstVisibleItem;
      } else if (OtherUserDetailFragment.this.currentTab == 3) {
        OtherUserDetailFragment.this.replyScrollPos = firstVisibleItem;
      }
      // Child 0 is the first visible row. Its top is 0 or negative while it scrolls off.
      View localView = view.getChildAt(0);
      if (localView != null)
      {
        ScrollItemInfo localScrollItemInfo = (ScrollItemInfo)OtherUserDetailFragment.this.scrollInfoCache.get(firstVisibleItem);
        if (localScrollItemInfo == null) {
          localScrollItemInfo = new ScrollItemInfo();
        }
        localScrollItemInfo.height = localView.getHeight();
        localScrollItemInfo.top = localView.getTop();
        // Stored under the adapter position, so later offsets can sum the heights of the rows
        // above.
        OtherUserDetailFragment.this.scrollInfoCache.append(firstVisibleItem, localScrollItemInfo);
        int i = OtherUserDetailFragment.this.computeScrollOffset();
        // Pin the tab bar to the top once the header has scrolled out of view.
        if ((OtherUserDetailFragment.this.headerHeight > 0) && (i >= OtherUserDetailFragment.this.headerHeight - UiUtils.dp2px(OtherUserDetailFragment.this.getActivity(), 40.0F)))
        {
          // Example: with headerHeight 900 px and 40dp being 120 px at density 3, the bar is
          // pinned once the offset reaches 780, where the header's own tab bar has moved under the
          // top bar.
          OtherUserDetailFragment.this.stickyTabBar.setVisibility(View.VISIBLE);
          OtherUserDetailFragment.this.headerTabBar.setVisibility(View.INVISIBLE);
        }
        else
        {
          OtherUserDetailFragment.this.stickyTabBar.setVisibility(View.GONE);
          OtherUserDetailFragment.this.headerTabBar.setVisibility(View.VISIBLE);
        }
        // Fade the title bar background in with the scroll offset.
        if (i <= 0)
        {
          // At the very top, the compact avatar and name stay hidden.
          OtherUserDetailFragment.this.titleBar.setVisibility(View.INVISIBLE);
        }
        else if ((i > 0) && (i < 255))
        {
          // Offsets from 1 to 254 are used directly as the alpha, so 100 gives about 39% opacity
          // while the avatar and name stay hidden.
          OtherUserDetailFragment.this.titleBar.setVisibility(View.INVISIBLE);
          OtherUserDetailFragment.this.titleBarBackground.setAlpha(i);
        }
        else
        {
          // From an offset of 255 on, the background is fully opaque and the compact avatar and
          // name appear.
          OtherUserDetailFragment.this.titleBar.setVisibility(View.VISIBLE);
          OtherUserDetailFragment.this.titleBarBackground.setAlpha(255);
        }
      }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}
  }
}
