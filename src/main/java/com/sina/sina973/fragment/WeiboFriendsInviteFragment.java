/*
 * Lists the Weibo followers of the stored Weibo account so each can be invited. onCreate reads the
 * saved Weibo token and uid and opens a login prompt when either is missing. onResume, and taps on
 * the error notice, request the follower list from the Weibo API through OkHttp with this fragment
 * as the callback. onResponse parses the body with fastjson and hands the users to handler, which
 * appends them to friends and rebinds FriendsAdapter on the handler's thread. Each row's invite
 * button gets an InviteButtonClickListener, and onActivityResult marks the row at selectedPosition
 * invited when the result carries ok=true.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.returnmodel.WeiboFollowersReturnModel;
import com.sina.sina973.returnmodel.WeiboFriendModel;
import com.sina.sina973.usercredit.CreditDialog;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sinagame.sharesdk.AuthorizeManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 邀请微博好友
 */
public class WeiboFriendsInviteFragment extends BaseFragment2 implements View.OnClickListener, Callback {

    /**
     * Keeps a row's four views on the row through setTag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {

        TextView nameView;
        TextView descView;
        SimpleDraweeView avatar;
        TextView actionView;
    }

    /**
     * Shows items as given; getCount and getItem treat a null list as empty.
     */
    class FriendsAdapter extends BaseAdapter {
        final WeiboFriendsInviteFragment fragment = WeiboFriendsInviteFragment.this;

        List<WeiboFriendModel> items;

        private void setData(List<WeiboFriendModel> data) {
            this.items = data;
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (items != null) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // A row is inflated only when there is none to recycle; a recycled row already carries
            // its holder as its tag.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.invite_friend_list_item, null);
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.drawee_avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
                holder.descView = (TextView) convertView.findViewById(R.id.txt_desc);
                holder.actionView = (TextView) convertView.findViewById(R.id.tv_reference);
                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();

            }
            // The list only asks for positions below getCount, which is 0 while items is null, so
            // items is non-null here.
            final WeiboFriendModel model = items.get(position);

            if (model != null) {

                if (holder.nameView != null) {

                    holder.nameView.setText(model.getName());

                }

                if (holder.descView != null) {

                    holder.descView.setText(model.getDescription());

                }

                if (holder.avatar != null) {

                    String avatar = model.getAvatarUrl();
                    if (avatar != null && !avatar.equals("")) {
                        holder.avatar.setImageURI(Uri.parse(avatar));
                    } else {
                        holder.avatar.setImageURI(
                                Uri.parse
                                        ("res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R
                                                .drawable.pic_avatar_radius));
                    }
                }

                if (holder.actionView != null) {

                    // Invited rows get the label 已邀请 in grey text and are set non-clickable; other
                    // rows get the label 邀请 in dark text; both use the same rounded background.
                    if (model.isInvited()) {
                        holder.actionView.setText("已邀请");
                        holder.actionView.setTextColor(Color.parseColor("#c8c8c8"));
                        holder.actionView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.comment_et_radius));
                        holder.actionView.setClickable(false);//失效
                    } else {
                        holder.actionView.setText("邀请");
                        holder.actionView.setTextColor(Color.parseColor("#343434"));
                        holder.actionView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.comment_et_radius));
                    }
                    // A new listener is made on every bind with the current position and model, so
                    // a recycled row acts on the friend it now shows.
                    holder.actionView.setOnClickListener(new InviteButtonClickListener(this, position, model));
                }
            }
            return convertView;
        }

    }


    /**
     * 列表
     */
    PullToRefreshListView pullListView;
    private ListView listView;
    private PullEventProxy<ListView> pullEventProxy;
    FriendsAdapter adapter;
    private LoadingStateView stateView;
    /**
     * View holding the status/network error message, if any.
     */
    private ViewGroup container;
    /**
     * 标题栏
     */
    private View titleBar;
    /**
     * 返回上一级
     */
    private View backButton;
    private ViewGroup frameLayout;
    /**
     * Only ever appended to by the handler and never cleared, so an empty list means no response
     * has been loaded yet.
     */
    private List<WeiboFriendModel> friends = new ArrayList<>();
    /**
     * Holds the last parsed response; it is assigned on OkHttp's callback thread in onResponse.
     */
    private WeiboFollowersReturnModel responseModel;
    /**
     * 分页第一页
     */
    private int page = 1;
    private String maxId = "";

    /**
     * 每页获取数据条数
     */
    private int pageCount = ApiConstants.pageSize;
    private void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);

    }

    /**
     * Both come from preferences in onCreate; an empty token or a uid of 0 leads to the login
     * prompt and is sent as-is in requests.
     */
    String weiboToken;
    long weiboUid;
     /*
    * 刷新
    * */
    final void refreshList() {
        adapter.setData(friends);

        adapter.notifyDataSetChanged();

        if (friends.size() <= 0) {
            stateView.setState(3);

        } else {
            stateView.setState(2);

        }
    }

    /**
     * Bound to the thread that creates the fragment, so message 0 sent from the network callback
     * adds its users to friends and runs refreshList on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 carries the user list from onResponse; lastCount records the list size
            // after the append.
            switch (msg.what) {
                case 0:
                    // 加载成功
                    friends.addAll((List<WeiboFriendModel>) msg.obj);
                    lastCount=friends.size();
                    refreshList();
                    break;

                default:
                    break;
            }
        }

    };
    @Override
    public void onClick(View v) {
        int id = v.getId();
       // Back finishes with the slide-out transition. A tap on the state view's error notice
       // retries from cursor 0, but only while nothing has loaded.
       if (R.id.btn_back == id) {
            finishActivity();
        }
        else if(R.id.error==id){
            if(friends.size()<=0){
                stateView.setState(0);
                requestFriends(weiboToken, weiboUid, 0);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults are an empty string and 0L, so a missing entry counts as not logged in below.
        // The log line prints *** in place of any non-empty token.
        weiboToken = PreferenceUtils.getString(getActivity(),"weibotoken","weibotoken","");
        weiboUid = PreferenceUtils.getLong(getActivity(),"weibouid","weibouid",0L);
        System.out.println("frendstoken  "+(weiboToken.equals("") ? "" : "***")  +"uid  "+weiboUid);

        if(weiboToken.equals("")|| weiboUid==0) {
           // The credit dialog gets a WeiboLoginConfirmHandler built on this fragment; onResume
           // still sends its request with whatever credentials were read here.
           new CreditDialog(getActivity(), new WeiboLoginConfirmHandler(this));
        }

    }

    private int lastCount=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (!needCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_weibo_friends_list, container, false);
        initViews(mView);
        return mView;
    }

    /**
     * Index of the row that onActivityResult marks invited; it starts at 0.
     */
    int selectedPosition=0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share screen hands "ok" back in its result.
        boolean b = data != null && data.getBooleanExtra("ok", false);
        // Only an intent with ok=true marks the row; requestCode and resultCode are not checked,
        // so any result carrying that extra counts.
        if (b) {
            friends.get(selectedPosition).setInvited(true);
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    String shareText ="来乐玩游戏，遇见和你一样享受游戏乐趣的小伙伴；来乐玩游戏，成为万众瞩目的游戏评论家！";
    private String iconUrl = "http://cdn.example/icon.png";
    String cursor="";
    /**
     * Runs the authorize flow with a WeiboAuthorizeListener bound to this fragment.
     */
    public void loginWeibo() {

        AuthorizeManager.getInstance().doInAuthorized(getActivity(), new WeiboAuthorizeListener(this));
    }
    @Override
    public void onFailure(Call call, IOException e) {
        // A failed request shows state 1 only when nothing is listed, so rows that are already
        // shown stay.
        if(friends.size()<1){
            stateView.setState(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume with an empty list shows state 0 and sends a new request from cursor 0.
        if (friends.size() <= 0) {
            stateView.setState(0);
            requestFriends(weiboToken, weiboUid, 0);
        }
    }

    private void initStateView(View view) {
        this.container = (ViewGroup) view.findViewById(R.id.container);

        stateView = new LoadingStateView(getActivity());
        stateView.attachTo(container, this);
        stateView.setTitle(R.string.invite_message);

        // On a fresh inflate friends is still empty, so state 3 shows first; onResume then
        // switches to state 0 while the request runs.
        if (friends.size() <= 0) {
            stateView.setState(3);

        } else {
            stateView.setState(2);

        }
    }

    /**
     * Runs on OkHttp's callback thread and parses the body whatever the HTTP status. A parsed
     * model sends its users to handler, so friends and the adapter change on the handler's thread;
     * a null parse shows state 3 when nothing is listed.
     */
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {

        responseModel = JSON
                .parseObject(response.body().string(), WeiboFollowersReturnModel.class);

        if (responseModel != null) {

            stateView.setState(2);
            Message message = Message.obtain();
            message.what = 0;
            message.obj = responseModel.getUsers();
            handler.sendMessage(message);
        } else {
            if(friends.size()<1){
                stateView.setState(3);
            }
        }
    }

    private void initTitleBar(View view) {
        // 标题
        titleBar = view.findViewById(R.id.tl_title_bar);
        ViewHelper2.setBackgroundResource2(titleBar, com.just.agentweb.R.color.white);
        ViewHelper2.setIconResource(titleBar, R.drawable.back_btn_black);
        ViewHelper2.setTitleColor(titleBar, getResources().getColor(R.color.color_up_key));
        ViewHelper2.setTitleText(titleBar, "邀请微博好友");
        // 返回上一级
        backButton = view.findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // Adds the bind_friend_switch layout to the title bar and then hides the content frame.
        ViewHelper2.addContentView(getActivity(), titleBar,
                R.layout.bind_friend_switch);
        frameLayout = (ViewGroup) view.findViewById(R.id.content_frame);
        frameLayout.setVisibility(View.GONE);
    }
    //查询好友
    public void requestFriends(String token, long uid, int cursor)
    {

        // The cursor parameter picks the page of followers; both callers here pass 0, so only the
        // first page is ever requested.
        String url = "https://api.weibo.com/2/friendships/followers.json?access_token="+token+"&uid="+uid+"&cursor="+cursor;

        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        // A new OkHttpClient is built for each request; enqueue runs the call asynchronously and
        // reports back to onResponse or onFailure on this fragment.
        OkHttpClient client = new OkHttpClient.Builder().build();
        client.newCall(request).enqueue(this);

    }

    private void initViews(View view) {

        // Title bar, then state view, then list; stateView must exist before onResume and the
        // network callbacks use it.
        initTitleBar(view);
        initStateView(view);
        initPullList(view);

    }

    private void initPullList(View view) {

        pullListView = (PullToRefreshListView) view.findViewById(R.id.pull_list_view_0af6);
        // MANUAL_REFRESH_ONLY turns off pull gestures; the refresh listener only resets page and
        // maxId and starts no request.
        pullListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
                if (PullToRefreshBase.Mode.PULL_FROM_START == mode) {
                    // 从头开始加载
                    page = 1;
                    maxId = "";

                }
            }
        });
        pullEventProxy = new PullEventProxy<>(pullListView.getLoadingLayoutProxy());
        pullListView.setOnPullEventListener(pullEventProxy);
        listView = pullListView.getRefreshableView();

         adapter = new FriendsAdapter();

        listView.setAdapter(adapter);

    }




}
