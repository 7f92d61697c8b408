/*
 * Drives the screen that creates or edits a game album: a title, a cover image and an ordered list
 * of text, image and game items held by a MediaEditAdapter2. onCreate reads the album, an optional
 * seed game and the mode from the host activity's intent. onCreateView then builds the views and
 * binds that data into them. Picked content images are compressed on a worker thread into an
 * upload cache directory and inserted at the adapter's cursor, and games arrive through an
 * EventBus AddGameEvent. Publishing checks network, cover, title and at least one game before
 * asking for confirmation, and an EditAlbumSuccessEvent closes the activity.
 */
package com.sina.sina973.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.framework.app.event.model.AddGameEvent;
import common.framework.app.event.model.EditAlbumFailedEvent;
import common.framework.app.event.model.EditAlbumSuccessEvent;
import common.framework.app.event.model.GameSelectedEvent;
import common.framework.core.media.image.ImageCache;
import common.framework.app.stat.LogReporter;
import common.framework.app.ui.toast.ToastManager;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.R;
import com.sina.sina973.activity.AlbumDetailActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.activity.SearchGameActivity;
import com.sina.sina973.activity.SelectPhotoActivity;
import com.sina.sina973.bussiness.mediaedit.MediaEditAdapter2;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.EmojilessEditText;
import com.sina.sina973.custom.view.FlowLayout;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.album.EditModeListener;
import com.sina.sina973.returnmodel.AlbumAnchorModel;
import com.sina.sina973.returnmodel.AlbumContentCommitModel;
import com.sina.sina973.returnmodel.AlbumDetailModel;
import com.sina.sina973.returnmodel.AlbumGameModel;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.ImageModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.MediaFocusModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.BitmapLoader;
import com.sina.sina973.utils.CollectionUtils;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.FileUtils;
import com.sina.sina973.utils.NetworkUtils;
import com.sina.sina973.utils.UiUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.SettingService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own header and toolbar clicks and edit-mode callbacks; the RunningEnvironment
 * listener and the EventBus subscription both last from onCreate to onDestroy.
 */
public class AlbumEditFragment extends BaseFragment2 implements View.OnClickListener, EditModeListener {
    /**
     * Holds the number of commit models from the last buildCommitContent run, or the url count set
     * by applyImagePair.
     */
    private int itemCount = 0;

    private int counter = 0;

    private ColorSimpleDraweeView coverImage;

    private View coverContainer;

    private View coverPlaceholder;

    private View coverClearView;

    private TextView coverButton;

    private View addMediaButton, searchGameButton, hideKeyboardButton;

    private View selectCoverView;

    private List<AlbumGameModel> games = new ArrayList<AlbumGameModel>();

    private View coverFrame;

    private ImageView backButton;

    private TextView publishButton;

    private TextView finishButton;
    /**
     * Filled by buildCommitContent with the url of each image item that has an image model;
     * cleared at the start of every run.
     */
    List<String> imageUrls = new ArrayList<String>();

    private RecyclerView mediaList;

    private FlowLayout tagLayout;

    /**
     * Title input. For a game collection it is kept read-only by consuming touches; otherwise its
     * length drives wordCountView.
     */
    EmojilessEditText titleEdit;

    private TextView descHint;

    private TextView countHint;

    private TextView titleHint;

    /**
     * Holds every album item. It is created in initMediaList, so hasGameItem and the title focus
     * listener check it for null.
     */
    MediaEditAdapter2 adapter;

    private TextView headerTitle;

    //internal variables
    private MaoZhuaGameDetailModel gameDetail;

    /**
     * Album passed in the intent under albumDetailModel, or null when creating. Its
     * isGameCollection flag locks the title and the cover.
     */
    private AlbumDetailModel albumDetail;

    /**
     * Images returned by the last content pick. compressImages rewrites each entry's big image
     * path in place.
     */
    ArrayList<ImageModel> selectedImages = new ArrayList<ImageModel>();

    /**
     * Request code of the last photo selector launch: 1100 for content images and 1200 for the
     * cover, matching the branches of onActivityResult.
     */
    private int pickRequestCode = 1200;

    /**
     * Copied from albumDetail in readIntentData. Game collections skip the cover requirement in
     * hasCover.
     */
    boolean gameCollection;

    /**
     * Trimmed title stored by checkTitle.
     */
    String title;

    /**
     * Current cover address, taken from the edited album or from the cover picker. hasCover
     * requires it for non-game albums, and the preview carries it.
     */
    String coverUrl;

    private LoadingStateView selectorPopup;

    private RelativeLayout popupAnchor;

    /**
     * Header row of the media list, inflated in initMediaList. The cover and title views are
     * looked up inside it, so it must exist before initCoverView and initTitleViews run.
     */
    View headerView;

    TextView wordCountView;

    private LinearLayout toolbarLayout;

    ToastHelper tipToast;

    /**
     * Upload directory under the app's external cache, set in readIntentData. Compressed and
     * copied images are written here, and its files are deleted in onDestroy.
     */
    String cacheDir;

    LoadingDialog loadingDialog;

    /**
     * Id of the album being edited. publish derives the create or edit mode from whether it is
     * empty.
     */
    String albumId;

    /**
     * Either create or edit; readIntentData falls back to create when the intent carries no flag.
     */
    String mode;

    /**
     * Target of the runnable that the compression thread in processSelectedImages posts once it is
     * done.
     */
    Handler handler = new AlbumUpdateHandler(this);

    List<ImageModel> pendingImages = null;

    /**
     * Needs headerView and coverButton, so it runs after initMediaList and initCoverView. A game
     * collection grays the title and the cover button. A regular album gets plain text input, a
     * live character count, a toolbar focus rule and initial focus on the title.
     */
    private void initTitleViews(View layout) {
        this.tipToast = new ToastHelper(getActivity());
        wordCountView = (TextView) headerView.findViewById(R.id.album_edit_content_word_count);
        titleHint = (TextView) headerView.findViewById(R.id.album_edit_title_hint);
        descHint = (TextView) headerView.findViewById(R.id.album_edit_content_hint);
        countHint = (TextView) headerView.findViewById(R.id.album_content_count_hint);
        titleEdit = (EmojilessEditText) headerView.findViewById(R.id.album_edit_content_title_edit);
        if (albumDetail != null && albumDetail.isGameCollection()) {
            titleEdit.setTextColor(Color.parseColor("#cccccc"));
            coverButton.setTextColor(Color.parseColor("#cccccc"));
            coverButton.setBackgroundResource(R.drawable.btn_cover_style_gray);
            // Consuming ACTION_DOWN keeps the field from taking focus or raising the keyboard, so
            // the title cannot change and a toast says why. Every other action passes through by
            // returning false.
            titleEdit.setOnTouchListener((View v, MotionEvent event)->{
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (albumDetail != null && albumDetail.isGameCollection()) {
                        ToastHelper tipToast = new ToastHelper(getActivity());
                        tipToast.setText3("默认合集标题不可修改");
                        tipToast.show();
                        return true;
                    }
                }
                return false;
            });
        } else {
            //普通合集的编辑标题
            titleEdit.setTextColor(Color.parseColor("#333333"));
            coverButton.setTextColor(Color.parseColor("#ffffff"));
            coverButton.setBackgroundResource(R.drawable.btn_cover_style_red);
            titleEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            titleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, final int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts every character including spaces, whereas checkTitle trims first. For
                    // example, a title of two spaces followed by ab shows 4 here but is checked as
                    // 2.
                    wordCountView.setText("" + s.length());
                }
            });
            titleEdit.setOnFocusChangeListener((View v, boolean hasFocus)->{
                //焦点切换到标题编辑框时，隐藏工具栏
                if (hasFocus) {
                    hideToolbar();

                    //当焦点切换到标题编辑框时，列表中的编辑框都失去焦点
                    if (adapter != null)
                        adapter.clearFocus();
                }
            });
            // Starts a new or regular album with the cursor in the title, which through the focus
            // listener above also hides the toolbar.
            titleEdit.requestFocus();
        }
    }

    /**
     * Two parallel lists paired by index: urls at position i belongs to names at position i.
     */
    class ImagePair {
        public List<String> urls;

        public List<String> names;
    }

    /**
     * itemCount takes the url count only when urls is non-null and names has at least as many
     * entries; otherwise nothing changes.
     */
    void applyImagePair(ImagePair imagePair) {
        if (imagePair.urls != null && imagePair.urls.size() <= imagePair.names.size()) {
            itemCount = imagePair.urls.size();
            for (int idx = 0; idx < imagePair.urls.size(); ++idx) {
                String url = imagePair.urls.get(idx);
                String name = imagePair.names.get(idx);
            }
        }
    }

    /**
     * Must run before onCreateView, because initTopButtons reads mode and bindAlbumData reads
     * albumDetail and gameDetail. Every create-mode open, including one with no flag, reports the
     * create-album analytics event.
     */
    private void readIntentData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            albumDetail = (AlbumDetailModel) intent.getSerializableExtra("albumDetailModel");
            gameDetail = (MaoZhuaGameDetailModel) intent.getSerializableExtra("albumGame");
            mode = intent.getStringExtra("flag");
            if (albumDetail != null) {
                albumId = albumDetail.getAbsId();
                gameCollection = albumDetail.isGameCollection();
            }
        }

        if (mode == null)
            mode = "create";

        if (mode.equals("create")) {
            LogReporter.report(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.createAlbumKey,
                    "", null);
        }

        // All compressed and copied uploads share this one directory, each file named by a
        // timestamp.
        cacheDir = getActivity().getExternalCacheDir().getAbsolutePath() + File.separator + "upload";
    }

    /**
     * Deletion runs on its own thread so onDestroy does not wait on the disk; any exception is
     * only printed.
     */
    private void clearCacheAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(cacheDir);
                    deleteRecursively(dir);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Edit mode with an album restores title, cover and items, then returns early. Otherwise the
     * intent's game, if any, becomes the only item. Both paths end by notifying the adapter of the
     * change.
     */
    private void bindAlbumData() {
        //编辑现有合集的情况  回显数据
        if (mode.equals("edit") && albumDetail != null) {
            titleEdit.setText(albumDetail.getAbstitle());
            if (albumDetail.getAbstitle() != null) {
                // Places the cursor at the end of the title but never past 14 characters, so a
                // 20-character title gets its cursor at 14.
                if (albumDetail.getAbstitle().length() > 14) {
                    titleEdit.setSelection(14);
                } else {
                    titleEdit.setSelection(albumDetail.getAbstitle().length());
                }
            }
            wordCountView.setText(albumDetail.getAbstitle().length() + "");

            // A game collection always shows the cover container and falls back to a bundled
            // default drawable. The clear control appears only when a real image exists.
            if (albumDetail.isGameCollection()) {
                titleEdit.setTextColor(Color.parseColor("#cccccc"));
                coverButton.setTextColor(Color.parseColor("#cccccc"));
                coverButton.setBackgroundResource(R.drawable.btn_cover_style_gray);
                selectCoverView.setVisibility(View.GONE);
                coverContainer.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(albumDetail.getAbsImage())) {
                    coverClearView.setVisibility(View.VISIBLE);
                    coverUrl = albumDetail.getAbsImage();
                    coverImage.setImageURI(Uri.parse(albumDetail.getAbsImage()));
                } else {
                    coverImage.setImageURI(Uri.parse("res://"
                            + AppContextHolder.getInstance().getContext().getPackageName()
                            + "/" + R.drawable.album_content_default));
                    coverClearView.setVisibility(View.GONE);
                }
            } else {
                titleEdit.setTextColor(Color.parseColor("#333333"));
                coverButton.setTextColor(Color.parseColor("#ffffff"));
                coverButton.setBackgroundResource(R.drawable.btn_cover_style_red);
                coverClearView.setVisibility(View.GONE);

                // A regular album with no image keeps the select-cover view from initCoverView and
                // leaves coverUrl empty, so hasCover blocks publishing until a cover is picked.
                if (!TextUtils.isEmpty(albumDetail.getAbsImage())) {
                    selectCoverView.setVisibility(View.GONE);
                    coverContainer.setVisibility(View.VISIBLE);
                    coverUrl = albumDetail.getAbsImage();
                    coverImage.setImageURI(Uri.parse(albumDetail.getAbsImage()));
                }
            }

            //游戏合集没有内容时，放入一个带编辑提示的聚焦项
            if (albumDetail.isGameCollection() && CollectionUtils.isEmpty(albumDetail.getMedias())) {
                AlbumItemModel item = new AlbumItemModel();

                MediaFocusModel focus = new MediaFocusModel();
                focus.setFocus(true);
                item.setFocus(focus);

                item.setShowEditHint(1);
                List<AlbumItemModel> data = new ArrayList<AlbumItemModel>();
                data.add(item);

                // Both adapter entry points receive the same one-element list before focusFirst
                // targets it.
                adapter.setItems(data);
                adapter.setNewData(data);
                adapter.focusFirst();
            } else {
                adapter.setItems(albumDetail.getMedias());

                adapter.normalizeItems();
            }

            adapter.notifyDataSetChanged();
            return;
        }

        //从intent带入的游戏作为合集的一项
        if (gameDetail != null) {
            AlbumItemModel item = new AlbumItemModel();
            item.setType("game");
            item.setGame(gameDetail);
            final List<AlbumItemModel> data = new ArrayList<AlbumItemModel>();
            data.add(item);
            adapter.setItems(data);
        }

        // Runs whether or not a seed game was added.
        adapter.normalizeItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shown after a storage permission denial. The positive button runs AndPermission's setting
     * service, and the negative button cancels it; both close the dialog.
     */
    final void showStoragePermissionDialog() {
        final SettingService rationale = AndPermission.defineSettingDialog(getActivity(), 0);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setMessage("需要获取手机的存储权限,你需要在设置中进行设置");
        builder.setTitle("没有相关权限");
        builder.setPositiveButton("去设置", (DialogInterface dialog, int which)->{
            rationale.execute();
            dialog.dismiss();
        });

        builder.setNegativeButton("不了", (DialogInterface dialog, int which)->{
            rationale.cancel();
            dialog.dismiss();
        });
        builder.create().show();
    }

    private void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    //检查是否有游戏链接
    final boolean hasGameItem() {
        // Looks only at getValidItems, and returns false before the adapter exists.
        if (adapter != null) {
            List<AlbumItemModel> items = adapter.getValidItems();
            for (AlbumItemModel item : items) {
                if (item.getType().equals(("game"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Trims first, then rejects an empty result or anything over 20 characters, each with its own
     * toast. A trimmed title of 21 characters fails and one of 20 passes. The trimmed value is
     * kept in title.
     */
    final boolean checkTitle() {
        title = titleEdit.getText().toString().trim();

        if (TextUtils.isEmpty(title) || title.trim().length() <= 0) {
            tipToast.setText3("请填写标题");
            tipToast.show();
            return false;
        }

        if (title.length() > 20) {
            tipToast.setText3("字数超过限制");
            tipToast.show();
            return false;
        }
        return true;
    }

    /**
     * Shows the no-network toast and returns false when no network is available.
     */
    final boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            ToastManager.getInstance(AppContextHolder.getInstance().getContext())
                    .show(AppContextHolder.getInstance().getContext(), R.string.network_not_avaiable);
            return false;
        }
        return true;
    }

    //未选择封面时提示，游戏合集除外
    final boolean hasCover() {
        if (TextUtils.isEmpty(coverUrl) && !gameCollection) {
            tipToast.setText3("请选择封面");
            tipToast.show();
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order (network, cover, title, game item) and stop at the first
     * failure, so only one toast appears. Mode is recomputed from albumId, so an album with an id
     * always confirms as an edit. Both confirm dialogs hand the work to
     * AlbumDownloadClickListener, and neither appears unless a user is logged in.
     */
    private void publish() {
        if (!checkNetwork()) {
            return;
        }
        if (!hasCover()) {
            return;
        }
        if (!checkTitle()) {
            return;
        }
        if (!hasGameItem()) {
            tipToast.setText3("请至少添加一款游戏");
            tipToast.show();
            return;
        }

        if (!TextUtils.isEmpty(albumId)) {
            mode = "edit";
        } else {
            mode = "create";
        }
        if (mode.equals("edit")) {
            if (UserManager.getInstance().isLogin()) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("是否确认编辑");
                builder.setPositiveButton("确认编辑", new AlbumDownloadClickListener(this));
                builder.setNegativeButton("取消", (DialogInterface dialog, int which)->dialog.dismiss());
                builder.create().show();
                return;
            }
        } else {
            if (UserManager.getInstance().isLogin()) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("是否确认创建");
                builder.setPositiveButton("确认创建", new AlbumDownloadClickListener(this));
                builder.setNegativeButton("取消", (DialogInterface dialog, int which)->dialog.dismiss());
                builder.create().show();
            }
        }
    }

    /**
     * Wraps the chosen game as one game item and inserts it at the adapter's cursor, on the main
     * thread as the subscription requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddGameSuccess(AddGameEvent event) {
        MaoZhuaGameDetailModel game = event.getGame();
        AlbumItemModel item = new AlbumItemModel();
        item.setGame(game);
        item.setType("game");

        List<AlbumItemModel> items = new ArrayList<AlbumItemModel>();
        items.add(item);
        adapter.insertMediaAtCursor(items, true);
    }

    /**
     * Save and exit only starts publish; the activity closes later in onEditAlbumSuccess, not in
     * this click handler.
     */
    public void showExitDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setMessage("内容尚未保存，确认退出？");
        builder.setPositiveButton("保存并退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                publish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("直接退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishActivity();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The transition override right after finish sets the slide animation for this exit.
     */
    public void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Builds the adapter, the list, the header and the bottom toolbar. Keyboard open and close are
     * inferred from height changes of the mask view larger than a third of the screen height. With
     * a 1920-pixel screen the threshold is 640, so a shrink of 700 pixels counts as the keyboard
     * opening.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initMediaList(View layout) {
        mediaList = (RecyclerView) layout.findViewById(R.id.media_list);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.album_edit_media_list_header, null);

        // Starts with null items; bindAlbumData fills the adapter once the header views exist.
        adapter = new MediaEditAdapter2(null, R.layout.album_edit_item_cell, true);
        adapter.setImageEditable(false);
        mediaList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //纵向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //设置stackFromEnd为true时，列表从底部开始显示，并且总是保持列表item最后一项在底部
        layoutManager.setStackFromEnd(true);

        mediaList.setLayoutManager(layoutManager);
        adapter.addHeaderView(headerView);
        adapter.setHasHeader(true);

        int[] screen = CommonUtils.getScreenSize(getActivity());

        int keyboardHeight = screen[1] / 3;

        //根据布局高度变化判断软键盘的弹出与收起
        layout.findViewById(R.id.album_edit_mask_fix).addOnLayoutChangeListener((View v, int left, int top, int right,
                int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
            // A zero bottom means a first layout pass, which is ignored. Shrinking past the
            // threshold means the keyboard opened: the toolbar shows for list editing but stays
            // hidden while the title has focus. Growing past it means the keyboard closed, and the
            // toolbar hides.
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardHeight)) {
                if (titleEdit.isFocused()) {
                    hideToolbar();
                } else {
                    showToolbar();
                }
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardHeight)) {
                hideToolbar();
            }
        });

        toolbarLayout = (LinearLayout) layout.findViewById(R.id.album_content_edit_toolbar_group);

        addMediaButton = layout.findViewById(R.id.album_edit_content_add_img);
        searchGameButton = layout.findViewById(R.id.album_edit_content_search_game);
        hideKeyboardButton = layout.findViewById(R.id.album_edit_content_hide_keyboard);

        addMediaButton.setOnClickListener(this);
        searchGameButton.setOnClickListener(this);
        hideKeyboardButton.setOnClickListener(this);
    }

    //底部栏隐藏  !EditMode
    final void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing when no view in the window has focus, because the window token comes from the
     * focused view.
     */
    final void hideKeyboard() {
        if (getActivity().getWindow().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Reads everything from headerView rather than from its parameter. The cover image is sized
     * from the width and height returned by calcItemSize, and its container starts hidden until a
     * cover url is known.
     */
    private void initCoverView(View layout) {
        coverFrame = headerView.findViewById(R.id.album_edit_content_cover_frame);
        int[] resolution = UiUtils.calcItemSize(getActivity(), 686, 387, 1, 0, 0, 0);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(resolution[0], resolution[1]);
        param.width = resolution[0];
        param.height = resolution[1];
        coverPlaceholder = headerView.findViewById(R.id.album_edit_content_cover_placeholder);

        selectCoverView = headerView.findViewById(R.id.album_edit_content_select_cover);
        selectCoverView.setOnClickListener(this);

        coverContainer = headerView.findViewById(R.id.album_edit_content_cover_container);
        coverContainer.setVisibility(View.GONE);

        coverImage = (ColorSimpleDraweeView) headerView.findViewById(R.id.album_edit_content_cover);
        coverImage.setLayoutParams(param);

        coverClearView = headerView.findViewById(R.id.album_edit_content_cover_clear);
        coverButton = (TextView) headerView.findViewById(R.id.album_edit_content_select_cover_new);
        coverButton.setOnClickListener(this);
    }

    /**
     * Requires initPopup to have created selectorPopup first.
     */
    private void initTagLayout(View layout) {
        tagLayout = (FlowLayout) layout.findViewById(R.id.album_content_game_tags);
        selectorPopup.setState(2);
    }

    /**
     * Attaches a loading-state view to the popup anchor, with this fragment as its click listener,
     * and starts it in state 0.
     */
    private void initPopup(View layout) {
        popupAnchor = (RelativeLayout) layout.findViewById(R.id.album_content_popup_anchor);
        selectorPopup = new LoadingStateView(AppContextHolder.getInstance().getContext());
        selectorPopup.attachTo(popupAnchor, this);
        selectorPopup.setState(0);
    }

    /**
     * Edit mode relabels the finish button and the header. The back, finish and publish buttons
     * all route to onClick.
     */
    private void initTopButtons(View layout) {
        backButton = (ImageView) layout.findViewById(R.id.album_edit_content_back);
        backButton.setOnClickListener(this);

        finishButton = (TextView) layout.findViewById(R.id.album_edit_content_complete);

        headerTitle = (TextView) layout.findViewById(R.id.album_edit_content_title);
        if (mode.equals("edit")) {
            finishButton.setText("完成");
            headerTitle.setText("编辑游戏合集");
        } else {
            headerTitle.setText("创建游戏合集");
        }

        finishButton.setOnClickListener(this);

        publishButton = (TextView) layout.findViewById(R.id.album_edit_content_publish);
        publishButton.setOnClickListener(this);
    }

    /**
     * Order matters here. initPopup precedes initTagLayout, which uses selectorPopup, and
     * initMediaList inflates the headerView needed by initCoverView and initTitleViews.
     * initCoverView sets the coverButton used by initTitleViews, and bindAlbumData runs last
     * because it fills the views and the adapter created above.
     */
    private void initViews(View layout) {
        initPopup(layout);
        initMediaList(layout);

        //合集编辑顶部按钮（保存、发布）
        initTopButtons(layout);
        initCoverView(headerView);
        initTitleViews(layout);
        initTagLayout(layout);
        bindAlbumData();
    }

    /**
     * Converts the adapter's valid items into commit models, keeping their order. Whitespace-only
     * text is skipped, and an image item copies url and size from its image model when it has one.
     * A game item sends the game's id, and any other type is added as an empty model. For the
     * items text of two spaces, image and game, the result holds two models and itemCount becomes
     * 2.
     */
    final List<AlbumContentCommitModel> buildCommitContent() {
        imageUrls.clear();

        List<AlbumContentCommitModel> models = new ArrayList<AlbumContentCommitModel>();
        List<AlbumItemModel> validItems = adapter.getValidItems();

        for (final AlbumItemModel item : validItems) {
            AlbumContentCommitModel model = new AlbumContentCommitModel();
            if (item.getType().equals("text")) {
                if (item.getText() != null) {
                    if (item.getText().trim().length() == 0) {
                        continue;
                    }
                }

                model.setType("text");
                model.setText(item.getText());
            } else if (item.getType().equals("image")) {
                model.setType("image");

                if (item.getImage() != null) {
                    model.setImg_id(item.getImage().getUrl());
                    model.setImg_width(item.getImage().getWidth());
                    model.setImg_height(item.getImage().getHeight());

                    imageUrls.add(item.getImage().getUrl());
                }
            } else if (item.getType().equals("game")) {
                model.setType("game");

                model.setGameid(item.getGame().getAbsId());
            }

            models.add(model);
        }

        itemCount = models.size();
        return models;
    }

    /**
     * A from value of 1 means content images (code 1100) and 0 means the cover (1200); any other
     * value launches with the previous code. The selector is started from the host activity.
     */
    void openPhotoSelector(int from) {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        intent.putExtra("photo_selected_image_type", from);
        if (from == 1) {
            pickRequestCode = 1100;
        } else if (from == 0) {
            pickRequestCode = 1200;
        }
        getActivity().startActivityForResult(intent, pickRequestCode);
    }

    /**
     * Registers for edit-mode callbacks and EventBus before reading the intent; onDestroy undoes
     * both registrations.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RunningEnvironment.getInstance().addUIListener(EditModeListener.class, this);
        EventBus.getDefault().register(this);

        readIntentData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldCreateView reports false, the existing mView is returned without inflating or
        // binding again.
        if (!shouldCreateView()) {
            return mView;
        }

        mView = inflater.inflate(R.layout.activity_album_content_edit, container, false);
        initViews(mView);
        return mView;
    }

    /**
     * Unregisters before super.onDestroy. It then deletes cached uploads on a background thread
     * and empties the shared ImageCache.
     */
    @Override
    public void onDestroy() {
        RunningEnvironment.getInstance().removeUIListener(EditModeListener.class, this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        clearCacheAsync();

        ImageCache.getInstance().clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1100 returns picked content images, and 1200 returns the chosen cover.
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果
        if (requestCode == 1100) {
            if (resultCode == Activity.RESULT_OK) {
                List<ImageModel> result = data.getParcelableArrayListExtra("photo_select_model");
                // A null or empty result returns before the loading dialog opens, so no dialog is
                // left showing.
                if (result == null || result.size() == 0) {
                    return;
                }

                //开启加载中  遮挡操作
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setMessage("正在加载图片,请稍后...");
                loadingDialog.showLoading();

                // Replaces the previous pick rather than adding to it.
                selectedImages.clear();
                selectedImages.addAll(result);

                processSelectedImages();
            }
        } else if (requestCode == 1200 && resultCode == Activity.RESULT_OK) {
            // coverUrl takes the big image path before the emptiness check, so an empty path
            // leaves coverUrl empty and the cover view unchanged.
            final ImageModel mode = (ImageModel) data.getExtras().get("CoverImageMode");

            Uri.parse(mode.getBigImage());
            coverUrl = mode.getBigImage();

            if (TextUtils.isEmpty(coverUrl)) {
                return;
            }

            // Showing the container and hiding the placeholder makes the newly loaded cover
            // visible.
            coverContainer.setVisibility(View.VISIBLE);
            coverPlaceholder.setVisibility(View.GONE);
            coverImage.loadImage(coverUrl, coverImage, false);
        }
    }

    /**
     * Runs on the worker thread. GIFs are copied unchanged into cacheDir, while other images are
     * decoded with sampling and re-encoded by saveBitmapToCache. Each successful entry gets its
     * big image rewritten to the cached file and is returned. Failures are dropped silently, so
     * the result may be shorter than the input.
     */
    private List<ImageModel> compressImages(List<ImageModel> images){
        List<ImageModel> successImages = new ArrayList<ImageModel>();

        for (int i = 0; i < images.size(); ++i) {
            String path = images.get(i).getBigImage().replace("file://", "");
            File file = new File(path);
            String name = file.getName();

            Log.d("FPF", "compress2   orignalImgName: " + name);

            String orignalImageName = name;

            // Takes the text after the last dot, so shot.png gives png. A name without a dot
            // yields the whole name, since lastIndexOf returns -1.
            String imgtype = orignalImageName.substring(orignalImageName.lastIndexOf(".") + 1, orignalImageName.length());
            //考虑到用户可能会发表动态图 所以如果是动态图 则直接跳过压缩
            if (imgtype.equals("gif")) {
                // With no cacheDir, a GIF is neither copied nor returned.
                if (cacheDir != null) {
                    File dir = new File(cacheDir);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    //使用原图上传 不压缩 直接缓存到手机
                    try {
                        String dirPath = cacheDir + File.separator + System.currentTimeMillis() + "." + imgtype;
                        FileUtils.copyFile(file, dirPath);
                        images.get(i).setBigImage("file://" + dirPath);
                        successImages.add(images.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //先将原始图片进行比例缩放
                Bitmap bitmap = BitmapLoader.decodeSampledBitmap(path, 4000000L);
                //保存压缩图片
                if (bitmap != null) {
                    String savePath = saveBitmapToCache(bitmap, orignalImageName, imgtype);

                    //压缩成功 进入成功桶
                    if (savePath != null) {
                        images.get(i).setBigImage("file://" + savePath);
                        successImages.add(images.get(i));
                    }
                    // Recycles the decoded bitmap after encoding, whether or not saving succeeded.
                    bitmap.recycle();
                }
            }
        }
        return successImages;
    }

    /**
     * The loading dialog opened in onActivityResult is dismissed in the posted runnable whether or
     * not any image survived.
     */
    private void processSelectedImages() {
        //压缩放在单独的线程中进行，完成后回到主线程插入图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageModel> images = compressImages(selectedImages);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();

                        if (images != null && images.size() > 0) {
                            ArrayList<AlbumItemModel> items = new ArrayList<AlbumItemModel>();
                            for (ImageModel image : images) {
                                AlbumItemModel item = new AlbumItemModel();
                                // the compressed file is the item's url, as the post editor's
                                // images carry it
                                image.setUrl(image.getBigImage());
                                // Width and height take the original dimensions, not those of the
                                // compressed bitmap.
                                image.setWidth(image.getOriginalWidth());
                                image.setHeight(image.getOriginalHeight());
                                item.setImage(image);
                                item.setType("image");
                                items.add(item);
                            }
                            // All surviving images go in as one batch at the cursor.
                            adapter.insertMediaAtCursor(items, true);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes bmp as JPEG into cacheDir under a timestamp name with the given extension, or jpg
     * when none is given, and returns that path or null. Nothing is written when external storage
     * is not mounted or cacheDir is null. Quality starts at 100 and drops by 10 while the encoded
     * size exceeds 200,000 bytes. If 100 gives 500 KB, 90 gives 300 KB and 80 gives 180 KB, then
     * the bytes at 80 are written.
     */
    private String saveBitmapToCache(Bitmap bmp, String filename, String type) {
        String filePath = null;
        //判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            if (cacheDir != null) {
                //创建一个文件夹对象，赋值为缓存目录
                File sdDir = new File(cacheDir);
                if (!sdDir.exists()) {
                    sdDir.mkdir();
                }

                //得到一个字节数组流对象
                ByteArrayOutputStream byos = new ByteArrayOutputStream();
                int options = 100;
                try {
                    //图片的存储路径
                    if (!TextUtils.isEmpty(type)) {
                        filePath = cacheDir + File.separator + System.currentTimeMillis() + "." + type;
                    } else {
                        filePath = cacheDir + File.separator + System.currentTimeMillis() + "." + "jpg";
                    }
                    //將要保存圖片的路徑
                    File file = new File(filePath);
                    //向字节数组流中存入压缩的bmp对象，参数1：压缩的图片格式，参数2：压缩质量，参数3：字节输出流对象
                    bmp.compress(Bitmap.CompressFormat.JPEG, options, byos);//如果不压缩传递100
                    //循环判断压缩后图片是否大于200kb,大于继续压缩
                    while (byos.toByteArray().length > 200 * 1000) {
                        //重置字节输出流对象，否则会累加上次的数据
                        byos.reset();
                        byos.flush();
                        //每次都减少10
                        options -= 10;
                        //再次向字节数组流中存入压缩的bmp对象
                        bmp.compress(Bitmap.CompressFormat.JPEG, options, byos);
                    }

                    //根据指定的路径创建文件字节输出流对象
                    FileOutputStream fos = new FileOutputStream(file);
                    //获取字节数组中的数据，并写入到文件字节输出流对象中
                    try {
                        // Closing in finally releases the file even when the write throws, and the
                        // outer catch then returns null.
                        fos.write(byos.toByteArray());
                    } finally {
                        fos.close();
                    }
                    Log.e("upload size:", file.length() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, in compress or in the write, makes the method return null so
                    // that compressImages drops the image.
                    filePath = null;
                } finally {
                    try {
                        byos.flush();
                        byos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return filePath;
    }

    /**
     * Routes every header and toolbar click by view id. Back and complete hide the keyboard first;
     * back asks before leaving and complete runs publish.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.album_edit_content_back: {
                hideKeyboard();
                showExitDialog();
                break;
            }

            case R.id.album_edit_content_complete: {
                hideKeyboard();
                // 点击保存按钮
                publish();
                break;
            }

            // Builds a preview AlbumDetailModel from the unsaved title, cover and valid items plus
            // the logged-in user's profile. It opens AlbumDetailActivity with that model and state
            // 2, without running the publish checks.
            case R.id.album_edit_content_publish: {
                hideKeyboard();
                AlbumDetailModel detailModel = new AlbumDetailModel();
                detailModel.setAbstitle(titleEdit.getText().toString());
                detailModel.setAbsImage(coverUrl);
                List<AlbumItemModel> itemModels = new ArrayList<AlbumItemModel>();
                itemModels = adapter.getValidItems();

                detailModel.setMedias(itemModels);
                AlbumAnchorModel albumAnchorModel = new AlbumAnchorModel();
                albumAnchorModel.setAbsId(UserManager.getInstance().getCurrentGuid());
                albumAnchorModel.setAbsImage(UserManager.getInstance().getCurrentHeadUrl());
                albumAnchorModel.setAbstitle(UserManager.getInstance().getCurrentNickName());
                albumAnchorModel.setIntroduction(UserManager.getInstance().getIntroduction());
                albumAnchorModel.setULevel(String.valueOf(UserManager.getInstance().getCurrentULevel()));
                detailModel.setAnchor(albumAnchorModel);
                detailModel.setGameCollection(gameCollection);
                if (!TextUtils.isEmpty(albumId)) {
                    detailModel.setAbsId(albumId);
                }
                Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
                intent.putExtra("albumDetailModel", detailModel);
                if (!TextUtils.isEmpty(albumId))
                    intent.putExtra("albumId", albumId);
                intent.putExtra("album_detail_state", 2);
                getActivity().startActivity(intent);
                break;
            }

            // Asks for storage permission first. If granted, it opens the selector for content
            // images; if denied, it shows the settings dialog.
            case R.id.album_edit_content_add_img: {
                Request request = AndPermission.with(getActivity());
                request.permission(Permission.STORAGE);
                request.callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        openPhotoSelector(1);
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        showStoragePermissionDialog();
                    }
                });

                request.start();
                break;
            }

            case R.id.album_edit_content_select_cover_new:
            case R.id.album_edit_content_select_cover: {
                // A game collection's cover is fixed, so both cover buttons toast and return
                // before any permission request.
                if (albumDetail != null && albumDetail.isGameCollection()) {
                    ToastHelper tipToast = new ToastHelper(getActivity());
                    tipToast.setText3("默认合集封面不可修改");
                    tipToast.show();
                    return;
                }

                Request request = AndPermission.with(getActivity());
                request.permission(Permission.STORAGE);
                request.callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        openPhotoSelector(0);
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        showStoragePermissionDialog();
                    }
                });
                request.start();
                break;
            }

            // Passes the adapter's current games to the search screen under
            // album_content_game_data.
            case R.id.album_edit_content_search_game: {
                Intent intent = new Intent(getActivity(), SearchGameActivity.class);
                intent.putExtra("album_content_game_data", adapter.getGames());
                startActivity(intent);
                break;
            }

            case R.id.album_edit_content_hide_keyboard: {
                hideKeyboard();
                break;
            }

            default:
                break;
        }
    }

    /**
     * Deletes only plain files; directories, the upload directory included, are walked but left in
     * place.
     */
    void deleteRecursively(File directory) {
        if (directory.isDirectory()) {
            //递归删除
            for (File file : directory.listFiles()) {
                deleteRecursively(file);
            }
        } else {
            //删除文件
            directory.delete();
        }
    }

    /**
     * Toolbar visibility follows the list's edit mode: shown while editing and hidden when editing
     * ends.
     */
    @Override
    public void onEditModeChanged(boolean mode) {
        if (mode) {
            showToolbar();
        } else {
            //焦点失去   隐藏工具栏
            hideToolbar();
        }
    }

    /**
     * Redraws the whole list when a game is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusChange(GameSelectedEvent event) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Closes the editor with the slide animation once an edit succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAlbumSuccess(EditAlbumSuccessEvent event) {
        finishActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAlbumFailed(EditAlbumFailedEvent event) {
        event.getMessage();
        throw null;
    }
}
