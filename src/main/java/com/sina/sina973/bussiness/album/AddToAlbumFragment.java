/*
 * Shows a panel over the current activity that lists the user's albums and adds the current game
 * to the album the user taps. show() runs a hook, marks the fragment shown and commits it to the
 * back stack without a container. onCreate then reads the album list, game, image and title from
 * the arguments, and onCreateView attaches the inflated panel to the activity's decor view. A row
 * tap checks the game against that album's games and dispatches an add request answered by
 * AddAlbumTaskCallback, while closing goes through a handler message to PopFragmentHandler.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.request.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.AddGameRequestModel;
import com.sina.sina973.returnmodel.AlbumGameModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

public class AddToAlbumFragment extends Fragment implements View.OnClickListener {

    /**
     * Keeps the activity whose decor view will host the panel and the manager that show() commits
     * with; both are needed before show() is called.
     */
    public AddToAlbumFragment(Activity act, FragmentManager manager) {
        this.fragmentManager = manager;
        this.activity = act;
    }

    FragmentManager fragmentManager;
    private View cancelButton;
    private View closeButton;
    private ListView albumListView;
    private AlbumAdapter adapter;
    private ViewGroup overlayView;
    private View emptyView;
    private List<AlbumListItemModel> albumList = new ArrayList<AlbumListItemModel>();
    MaoZhuaGameDetailModel gameDetail;
    private String titleText, imageUrl;
    LoadingDialog loadingDialog;
    View rootView;
    Activity activity;
    /**
     * Set by showFragment before the commit; close() sends a dismiss message only while it is
     * true.
     */
    boolean shown = false;
    /**
     * Dismiss messages from sendDismissMessage arrive here and are handled by a PopFragmentHandler
     * bound to this fragment, on the looper of the thread that built it.
     */
    Handler handler = new Handler(new PopFragmentHandler(this));

    public void close() {
        if (isShown()) {
            sendDismissMessage();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
        } else if (id == R.id.iv_album_close) {
            close();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, so initViews already sees albumList when
        // it chooses between the list and the empty view.
        readArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the transaction has no container; the panel is
        // attached by hand below.
        rootView = inflater.inflate(R.layout.layout_add_to_album, container, false);
        initViews(rootView);
        // This local shadows the rootView field and holds the activity window's decor view, so
        // adding the inflated panel to it draws the panel over the whole window.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        if (rootView != null) {
            rootView.addView(this.rootView);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // The panel is detached from the decor view by RemoveFragmentViewTask, posted 100 ms later
        // on the panel's own view rather than right away.
        rootView.postDelayed(new RemoveFragmentViewTask(this), 100);
        super.onDestroyView();
    }

    public boolean isShown() {
        return shown;
    }

    protected void sendDismissMessage() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    public void show() {
        onBeforeShow();
        showFragment();
    }

    protected void onBeforeShow() {

    }

    protected void showFragment() {
        shown = true;
        // Added under the tag Add2AlbumWindow with no container id and pushed on the back stack,
        // so a back press pops it; commit is asynchronous, so onCreate and onCreateView run later.
        FragmentTransaction sft = fragmentManager.beginTransaction();
        sft.add(this, "Add2AlbumWindow");
        sft.addToBackStack(null);
        sft.commit();
    }

    /**
     * Builds a GET request with the current user's guid, token and deadline, the target album id
     * and the game's id, requiring login and skipping the cache; the reply, parsed as an object,
     * goes to AddAlbumTaskCallback. The row click calls this only once gameDetail and its id are
     * non-empty.
     */
    private void addGameToCollection(String collectionId) {
        String url = ApiConstants.maozhuarV3ApiUrl;
        String path = ApiConstants.addGameToAlbumPath;
        AddGameRequestModel requestModel = new AddGameRequestModel(url, path);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setCollectionId(collectionId);

        requestModel.setAbsId(gameDetail.getAbsId());
        HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.get);
        requestConfig.setNeedLogin(true);
        requestConfig.setUseCache(false);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        RequestDispatcher.dispatchRequest(true, 2, requestModel, requestConfig, new AddAlbumTaskCallback(this), null);
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {

            // An absent key leaves albumList null, which the adapter and initViews treat as an
            // empty list.
            albumList = (List<AlbumListItemModel>) arguments.get("data");
            gameDetail = (MaoZhuaGameDetailModel) arguments.get("game");
            imageUrl = (String) arguments.get("img");
            titleText = (String) arguments.get("title");
        }
    }

    class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list never asks getView for a row of a null
            // albumList.
            return albumList == null ? 0 : albumList.size();
        }

        @Override
        public Object getItem(int position) {
            return albumList == null ? null : albumList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AlbumListItemModel albumListItemModel = albumList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Rows are inflated with the application context and no parent, and the holder is
                // kept in the tag so recycled rows skip the view lookups.
                convertView = LayoutInflater.from(RunningEnvironment.getInstance().getApplicationContext()).inflate(R.layout.layout_album_list_item_add, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_album_list_album_title);
                holder.coverImage = (ColorSimpleDraweeView) convertView.findViewById(R.id.iv_cover);
                holder.badgeView = convertView.findViewById(R.id.view_badge);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(albumListItemModel.getAbstitle())) { // 如果合集名称不为空，设置合集名称
                holder.titleView.setText(albumListItemModel.getAbstitle());
            } else {// 否则显示空白字符
                holder.titleView.setText("");
            }

            if (albumListItemModel.isGameCollection()) { // 是游戏合集
                if (!TextUtils.isEmpty(albumListItemModel.getAbsImage())) { // 封面不为空
                    // 显示封面，显示合集角标icon
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.coverImage.setImageURI(Uri.parse(albumListItemModel.getAbsImage()));
                } else {
                    // 否则显示封面显示成默认值
                    holder.coverImage.setImageURI(Uri.parse("res://"+ AppContextHolder.getInstance().getContext().getPackageName()+"/"+R.drawable.icon_user_defalut));
                    holder.badgeView.setVisibility(View.GONE);
                }
            } else {
                holder.badgeView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(albumListItemModel.getAbsImage())) {
                    // 显示游戏封面
                    holder.coverImage.setImageURI(Uri.parse(albumListItemModel.getAbsImage()));
                } else {
                    // Clearing the image matters because convertView may be a recycled row still
                    // showing another album's cover.
                    holder.coverImage.setImageURI((Uri) null);
                }
            }
            // A new listener is set on every bind so it captures this position's album, not the
            // one the recycled row showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This flag also blocks the request when the game or its id is missing, not
                    // only when the game is a duplicate.
                    boolean isAlreadyContain = false;
                    ToastHelper helper = new ToastHelper(getActivity());
                    if (gameDetail == null || TextUtils.isEmpty(gameDetail.getAbsId())) {
                        isAlreadyContain = true;
                        helper.setText3("添加失败！");
                        helper.show();
                    } else {
                        List<AlbumGameModel> gameList = albumListItemModel.getGameList();
                        if (gameList == null) {
                            gameList = new ArrayList<AlbumGameModel>();
                        }
                        // The match ignores case, so an album holding a game with id ab12 blocks
                        // adding a game with id AB12; the loop stops at the first match.
                        for (AlbumGameModel game : gameList) {
                            if (game.getAbsId().equalsIgnoreCase(gameDetail.getAbsId())) {
                                isAlreadyContain = true;
                                helper.setText3("不能重复添加！");
                                helper.show();
                                break;
                            }
                        }
                    }
                    if (!isAlreadyContain) {
                        // The loading dialog comes from initViews and is shown before the request
                        // is dispatched.
                        loadingDialog.setMessage("正在添加！");
                        loadingDialog.showLoading();
                        addGameToCollection(albumListItemModel.getAbsId());
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            ColorSimpleDraweeView coverImage;
            View badgeView;
        }
    }

    private void initViews(View rootView) {
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        closeButton = rootView.findViewById(R.id.iv_album_close);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        albumListView = (ListView) rootView.findViewById(R.id.lv_add_to_album);
        emptyView = rootView.findViewById(R.id.ll_no_album);
        overlayView = (ViewGroup) rootView.findViewById(R.id.fl_add_to_album_root);
        overlayView.setOnClickListener(new com.sina.sina973.bussiness.album.CreateAlbumClickListener(this));
        adapter = new AlbumAdapter();
        albumListView.setAdapter(adapter);
        // A null or empty album list hides the list and shows the empty view; the overlay is
        // visible in both cases.
        if (albumList == null || albumList.size() == 0) {
            albumListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.VISIBLE);
        } else {
            albumListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            overlayView.setVisibility(View.VISIBLE);
        }

        loadingDialog = new LoadingDialog(getActivity());
    }
}
