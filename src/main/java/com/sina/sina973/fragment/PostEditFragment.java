/*
 * Drives the editor screen for writing or editing a forum topic ("post" mode) or a reply ("reply"
 * mode). The host activity's intent is read once in onCreate to fix mode, action and ids, and
 * onCreateView then builds the media list, the header and the buttons, and in post mode offers to
 * restore a saved draft. Content lives in MediaEditAdapter2. Section choices, added games and
 * adapter changes arrive as EventBus events, and in post mode each adapter change rewrites the
 * draft through TopicManager. Picked photos are re-encoded on a worker thread into a cache folder
 * and handed back through uiHandler. Submitting validates input, then shows a confirm dialog whose
 * listener carries on.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import common.framework.app.base.task.TaskManager;
import common.framework.app.event.model.AddGameEvent;
import common.framework.app.event.model.TopicChangeEvent;
import common.framework.app.event.model.GameSelectedEvent;
import common.framework.app.event.model.ChooseSectionEvent;
import common.framework.app.event.model.AdapterChangedEvent;
import common.framework.app.ui.toast.ToastManager;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.R;
import com.sina.sina973.activity.ForumSectionSelectActivity;
import com.sina.sina973.activity.PostTopicActivity;
import com.sina.sina973.activity.SearchGameActivity;
import com.sina.sina973.activity.SelectPhotoActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.bussiness.forum.topic.TopicManager;
import com.sina.sina973.bussiness.mediaedit.MediaEditAdapter2;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.album.EditModeListener;
import com.sina.sina973.custom.view.album.AlbumStateHolder;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.AlbumContentCommitModel;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.HotTypeDetail;
import com.sina.sina973.returnmodel.ImageModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.MaozhuaForumDetailModel;
import com.sina.sina973.returnmodel.ThemeDetailReturnModel;
import com.sina.sina973.returnmodel.TopicSectionInfoModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.AppLaunchUtils;
import com.sina.sina973.utils.BitmapLoader;
import com.sina.sina973.utils.NetworkUtils;
import com.sina.sina973.utils.FileUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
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
 * Serves as the click listener for every view wired in initViews. It is also the EditModeListener
 * registered with RunningEnvironment in onCreate and removed in onDestroy.
 */
public class PostEditFragment extends BaseFragment2 implements View.OnClickListener, EditModeListener {
    View headerView;
    RecyclerView mediaList;
    MediaEditAdapter2 mediaAdapter;
    /**
     * In post mode this is the id of the topic being edited, empty for a new topic. In reply mode
     * it is the topic being answered. It also keys draft lookup and removal.
     */
    String topicId;
    String sectionId;
    /**
     * Set only in reply mode, from the passed model. When it is non-empty, submitReply treats the
     * reply as an edit.
     */
    String replyTopicId;
    TextView sectionText;
    EditText titleEdit;
    private TextView submitButton;
    LoadingDialog loadingDialog;
    TextView headerCountText;
    private ToastHelper toast;
    MaozhuaForumDetailModel forumDetail;
    private TextView titleText;
    String titleValue;
    /**
     * Overwritten in readIntent. A missing intent extra falls back to "post" and "create".
     */
    String mode = "post", action;
    private ViewGroup gameContainer;
    private ViewGroup photoContainer;
    private ViewGroup progressContainer;
    private ViewGroup tipContainer;
    /**
     * Chosen in openSelectPhoto: 1100 for type 1, 1200 for type 0, and any other type keeps the
     * previous value.
     */
    private int requestCode = 1200;
    /**
     * Filled on the UI thread in onActivityResult, then read and changed in place by the
     * compression thread.
     */
    ArrayList<ImageModel> selectedImages = new ArrayList<>();
    /**
     * Rebuilt on every buildContentList call. It holds the URL of each image item, in content
     * order.
     */
    List<String> uploadPaths = new ArrayList<>();
    /**
     * Assigned on the compression thread and also sent in the message to uiHandler.
     */
    List<ImageModel> compressedImages = null;
    /**
     * The view that had focus the last time hideKeyboard closed the keyboard.
     */
    private View focusedView;
    private ThemeDetailReturnModel sectionInfo;
    /**
     * A folder named "upload" under the external cache directory, set in readIntent. Both
     * re-encoded images and copied GIFs are written here.
     */
    private String uploadDir;
    /**
     * Non-null only while registered with AppLaunchUtils, which keeps registration and removal to
     * one each.
     */
    private AppLaunchUtils.AppLifecycleListener networkListener = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives message 1102 from startCompressing with the list of processed images.
     */
    Handler uiHandler = new ImageListHandler(this);

    /**
     * Must run before onCreateView, because initViews and onClick branch on mode and action and
     * read the ids set here.
     */
    private void readIntent() {
        uploadDir = getActivity().getExternalCacheDir().getAbsolutePath() + File.separator + "upload";
        mode = getActivity().getIntent().getStringExtra("mode");
        action = getActivity().getIntent().getStringExtra("flag");

        if (mode == null) {
            mode = "post";
        }
        if (action == null) {
            action = "create";
        }

        // When editing a topic, the passed model supplies both topic and section ids. When
        // creating one, sectionInfo carries a preselected section, which initViews applies.
        if (mode.equals("post")) {
            Intent intent = getActivity().getIntent();
            forumDetail = (MaozhuaForumDetailModel) intent.getSerializableExtra("maozhuaForumDetailModel");
            if (forumDetail != null) {
                topicId = forumDetail.getAbsId();
                sectionId = forumDetail.getSectionInfo().getAbsId();
            }
            sectionInfo = (ThemeDetailReturnModel) intent.getSerializableExtra("sectionInfo");
        }

        // Here topicId names the thread. The model, present only when editing a reply, names the
        // reply itself, so replyTopicId stays null for a new reply.
        if (mode.equals("reply")) {
            // get topicId first
            Intent intent = getActivity().getIntent();
            topicId = intent.getStringExtra("topicId");
            forumDetail = (MaozhuaForumDetailModel) intent.getSerializableExtra("maozhuaForumDetailModel");
            if (forumDetail != null) {
                replyTopicId = forumDetail.getAbsId();
            }
        }

    }


    /**
     * Needs titleEdit and mediaAdapter already built, so initViews calls it after binding them.
     * Only action "edit" preloads title and media. normalizeItems and the refresh run in every
     * case, including an empty adapter.
     */
    private void fillEditData() {
        if (action.equals("edit")) {
            if (forumDetail != null) {
                if (forumDetail.getAbstitle() != null) {
                    titleEdit.setText(forumDetail.getAbstitle());
                }
                if (forumDetail.getMedias() != null && forumDetail.getMedias().size() > 0) {
                    mediaAdapter.setItems(forumDetail.getMedias());
                }
            }
        }
        mediaAdapter.normalizeItems();
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The current sectionId lets the picker know the present choice. The pick comes back as a
        // ChooseSectionEvent handled by onChooseSection.
        if (v.getId() == R.id.tv_edit_section) {
            Intent intent = new Intent(getActivity(), ForumSectionSelectActivity.class);
            intent.putExtra("sectionId", sectionId);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.game_container) {

            // The games already in the content are passed along. A new choice returns as an
            // AddGameEvent handled by onAddGameSuccess.
            Intent intent = new Intent(getActivity(), SearchGameActivity.class);
            intent.putExtra("album_content_game_data", mediaAdapter.getGames());
            startActivity(intent);
        } else if (v.getId() == R.id.photo_container) {
            // What follows the permission request is decided by the callback object, which holds
            // this fragment.
            Request perm = AndPermission.with(getActivity());
            perm.permission(Permission.STORAGE);
            perm.callback(new StoragePermissionCallback(this));
            perm.start();
        } else if (v.getId() == R.id.tv_submit) {
            // The keyboard is closed first. A mode other than "post" or "reply" makes submit do
            // nothing.
            hideKeyboard();
            if (mode.equals("post")) {
                submitPost();
            }
            if (mode.equals("reply")) {
                submitReply();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            // Focus moves onto the cancel button before confirmExit hides the keyboard and asks
            // for confirmation.
            mView.findViewById(R.id.tv_cancel).requestFocus();
            confirmExit();
        } else if (v.getId() == R.id.fl_fragment_topic_container) {
            hideKeyboard();
        }
    }

    /**
     * Toggled from onEditModeChanged.
     */
    final void hideLoading() {
        progressContainer.setVisibility(View.GONE);
    }

    final void showLoading() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no view in the window has focus. Otherwise it records that view and closes
     * the keyboard for its window token.
     */
    final void hideKeyboard() {
        if (getActivity().getWindow().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            focusedView = getActivity().getWindow().getCurrentFocus();
            inputMethodManager.hideSoftInputFromWindow(getActivity()
                    .getWindow().getCurrentFocus()
                    .getWindowToken(), 0);

        }
    }

    /**
     * The activity, not the fragment, starts the picker, so the result reaches the host activity
     * first. onActivityResult here sees it only if the activity forwards it, and it acts on code
     * 1100 alone.
     */
    final void openSelectPhoto(int type) {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        intent.putExtra("photo_selected_image_type", type);
        if (type == 1) {
            requestCode = 1100;
        } else if (type == 0) {
            requestCode = 1200;
        }
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Shown when storage access is missing. Both buttons get the same SettingService: the positive
     * listener can open system settings with it, and the negative listener can cancel it.
     */
    final void requestStoragePermission() {
        SettingService settingService = AndPermission.defineSettingDialog(getActivity(), 0);
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(getActivity());
        dialog.setMessage("需要获取手机的存储权限,你需要在设置中进行设置");
        dialog.setTitle("没有相关权限");
        dialog.setPositiveButton("去设置", new RationaleClickListener(this, settingService));
        dialog.setNegativeButton("不了", new PermissionCancelListener2(this, settingService));
        dialog.create().show();
    }

    /**
     * The title counter shows only while the title field has focus.
     */
    private void setListeners() {
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    headerCountText.setVisibility(View.VISIBLE);
                } else {
                    headerCountText.setVisibility(View.GONE);
                }

            }
        });

        // The threshold is a third of the second entry from getScreenSize. With 1920 it is 640.
        int[] sizes = CommonUtils.getScreenSize(getActivity());
        final int minKeyboardHeight = sizes[1] / 3;

        // Layout jumps larger than the threshold toggle the tip bar, and smaller ones are ignored.
        // With threshold 640, the container shrinking from 1800 to 1000 (800) shows it, growing
        // back hides it, and a 300-pixel change does nothing.
        mView.findViewById(R.id.container).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = bottom - top;
                int oldHeight = oldBottom - oldTop;
                if (height >= oldHeight) {
                    if ((height - oldHeight) > minKeyboardHeight) {
                        tipContainer.setVisibility(View.GONE);
                    }
                } else {
                    if ((oldHeight - height) > minKeyboardHeight) {
                        tipContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Turns the adapter's valid items into commit models in order. As side effects it refills
     * uploadPaths and sets mediaCount.
     */
    final List<AlbumContentCommitModel> buildContentList() {
        uploadPaths.clear();
        List<AlbumContentCommitModel> list = new ArrayList<>();
        List<AlbumItemModel> models = mediaAdapter.getValidItems();
        for (AlbumItemModel model : models) {
            AlbumContentCommitModel commitModel = new AlbumContentCommitModel();
            // A video item uses its thumbnail's URL and size as the image fields. Without a video
            // object, only the type is set.
            if (model.getType().equals("video")) {
                commitModel.setType("video");
                if (model.getVideo() != null) {
                    commitModel.setVideo_url(model.getVideo().getVideo_url());
                    commitModel.setImg_id(model.getVideo().getThumbnail().getUrl());
                    commitModel.setImg_height(model.getVideo().getThumbnail().getHeight());
                    commitModel.setImg_width(model.getVideo().getThumbnail().getWidth());
                }

            } else if (model.getType().equals("text")) {
                // Blank text is dropped. A null text still yields a "text" entry with null text.
                if (model.getText() != null && model.getText().trim().length() == 0) {
                    continue;
                }
                commitModel.setType("text");
                commitModel.setText(model.getText());
            } else if (model.getType().equals("image")) {
                commitModel.setType("image");
                if (model.getImage() != null) {
                    commitModel.setImg_id(model.getImage().getUrl());
                    commitModel.setImg_height(model.getImage().getHeight());
                    commitModel.setImg_width(model.getImage().getWidth());
                    // Only images with a model are queued for upload, matching the entries that
                    // carry an img_id.
                    uploadPaths.add(model.getImage().getUrl());
                }
            } else if (model.getType().equals("game")) {
                commitModel.setType("game");
                commitModel.setGameid(model.getGame().getAbsId());
            }
            // An item of any other type still adds an entry, with no fields set.
            list.add(commitModel);
        }
        // Counts entries after blank texts are dropped. Three items, one of them whitespace-only
        // text, give 2.
        mediaCount = list.size();
        return list;
    }

    private void initViews() {
        toast = new ToastHelper(getActivity());
        sectionText = (TextView) mView.findViewById(R.id.tv_edit_section);
        sectionText.setOnClickListener(this);
        // The section label comes from the edited topic first. A passed sectionInfo overrides it
        // and is also the only source of sectionId here.
        if (forumDetail != null && forumDetail.getSectionInfo() != null) {
            sectionText.setText(forumDetail.getSectionInfo().getAbstitle());
        }
        if (sectionInfo != null) {
            sectionText.setText(sectionInfo.getAbstitle());
            sectionId = sectionInfo.getAbsId();
        }
        submitButton = (TextView) mView.findViewById(R.id.tv_submit);
        titleText = (TextView) mView.findViewById(R.id.pop_title);
        submitButton.setOnClickListener(this);
        gameContainer = (ViewGroup) mView.findViewById(R.id.game_container);
        photoContainer = (ViewGroup) mView.findViewById(R.id.photo_container);
        progressContainer = (ViewGroup) mView.findViewById(R.id.progress_container);

        mediaList = (RecyclerView) mView.findViewById(R.id.media_list);
        // Inflated without a parent. It is added to the adapter only in post mode, but titleEdit
        // is taken from it in every mode.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_post_edit, null);
        headerCountText = (TextView) headerView.findViewById(R.id.title_left_num);
        // Starts with no items and a footer layout. fillEditData or a restored draft fills it
        // later.
        mediaAdapter = new MediaEditAdapter2(null, R.layout.footer_post_edit2);
        mediaAdapter.setImageEditable(true);
        mediaList.setAdapter(mediaAdapter);
        ((SimpleItemAnimator) mediaList.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacks items from the bottom, so short content sits at the lower edge.
        manager.setStackFromEnd(true); // placed at bottom
        mediaList.setLayoutManager(manager);

        gameContainer.setOnClickListener(this);
        photoContainer.setOnClickListener(this);
        titleEdit = (EditText) headerView.findViewById(R.id.edit_title);
        tipContainer = (ViewGroup) mView.findViewById(R.id.tip_container);

        // Runs after titleEdit, headerCountText and tipContainer are bound, because both calls use
        // them.
        setListeners();
        fillEditData();

        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // In reply mode there is no header or tip bar, the shared AlbumStateHolder gets the reply
        // hint, and the first item takes focus.
        if (mode.equals("reply")) {
            if (action.equals("edit")) {
                titleText.setText("修改回帖");
            } else {
                titleText.setText("回复楼主");
            }
            AlbumStateHolder.getInstance().setText("请输入回复内容(至少3个字)");
            tipContainer.setVisibility(View.GONE);
            mediaAdapter.setHasHeader(false);
            if (mediaAdapter != null) {
                mediaAdapter.focusFirst();
            }
        } else {
            // header
            mediaAdapter.addHeaderView(headerView);
            mediaAdapter.setHasHeader(true);
            AlbumStateHolder.getInstance().setText("添加：游戏、图片、文字");
            if (action.equals("create")) {
                tipContainer.setVisibility(View.VISIBLE);
            } else if (action.equals("edit")) {
                sectionText.setClickable(false);
                titleText.setText("编辑主题");
            }
            titleEdit.requestFocus();
        }

        mView.findViewById(R.id.fl_fragment_topic_container).setOnClickListener(this);
    }

    /**
     * Returns the written file path, or null when external storage is not mounted, uploadDir is
     * null, or any step throws. The data is always JPEG, and formatName only picks the extension,
     * with "jpg" when it is empty. fileName is not used in the path.
     */
    private String saveBitmap(Bitmap bitmap, String fileName, String formatName) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        String path = null;
        if (sdCardExist && uploadDir != null) {
            File filePathRoot = new File(uploadDir);
            if (!filePathRoot.exists()) {
                // mkdir creates only the last folder level, so the parent has to exist already.
                filePathRoot.mkdir();
            }
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            try {
                int quality = 100;
                File file;
                if (!TextUtils.isEmpty(formatName)) {
                    path = uploadDir + File.separator + System.currentTimeMillis() + "." + formatName;
                    file = new File(path);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytearrayoutputstream);
                } else {
                    path = uploadDir + File.separator + System.currentTimeMillis() + "." + "jpg";
                    file = new File(path);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytearrayoutputstream);
                }
                // lower the JPEG quality until the data fits in 200000 bytes
                while (bytearrayoutputstream.toByteArray().length > 200000) {
                    bytearrayoutputstream.reset();
                    bytearrayoutputstream.flush();
                    quality = quality - 10;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytearrayoutputstream);
                }
                // The file is written only after the loop, so it holds the final, smallest
                // encoding.
                FileOutputStream fileOutPutStream = new FileOutputStream(file);
                try {
                    fileOutPutStream.write(bytearrayoutputstream.toByteArray());
                } finally {
                    fileOutPutStream.close();
                }
                Log.e("upload size:", file.length() + "");

            } catch (Exception e) {
                path = null;
                e.printStackTrace();
            } finally {
                try {
                    bytearrayoutputstream.flush();
                    bytearrayoutputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return path;
    }

    List<ImageModel> compressImageList(List<ImageModel> selectedImages) {
        List<ImageModel> compressionList = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            Log.e("img number:", "" + i);
            String origionalImgPath = selectedImages.get(i).getBigImage().replace("file://", "");
            File file = new File(origionalImgPath);
            String orignalImgName = file.getName();
            Log.d("FPF", "compress2   orignalImgName: " + orignalImgName);
            // The text after the last dot, or the whole name when there is no dot. The comparison
            // is case-sensitive.
            String format = orignalImgName.substring(orignalImgName.lastIndexOf(".") + 1);
            if (!format.equals("gif")) {
                // Non-GIF images are decoded with BitmapLoader's limit of 4000000L. A failed
                // decode drops the image.
                Bitmap compressBitmap = BitmapLoader.decodeSampledBitmap(origionalImgPath, 4000000L);
                if (compressBitmap == null) {
                    continue;
                }
                String filePathString = saveBitmap(compressBitmap, orignalImgName, format);
                if (filePathString != null) {
                    selectedImages.get(i).setBigImage("file://" + filePathString);
                    compressionList.add(selectedImages.get(i));
                }
                // The bitmap is recycled whether or not saving worked, so it must not be used
                // after this line.
                compressBitmap.recycle();
            } else {
                // GIFs are copied byte for byte to keep their frames. The loop index in the name
                // keeps copies made in the same millisecond apart.
                if (uploadDir == null) {
                    continue;
                }
                File filePathRoot = new File(uploadDir);
                if (!filePathRoot.exists()) {
                    filePathRoot.mkdir();
                }
                try {
                    String path = uploadDir + File.separator + System.currentTimeMillis() + "_" + i + "." + format;
                    FileUtils.copyFile(file, path);
                    selectedImages.get(i).setBigImage("file://" + path);
                    compressionList.add(selectedImages.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return compressionList;
    }

    /**
     * Uses the application context for both the check and the toast.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            ToastManager.getInstance(AppContextHolder.getInstance().getContext()).show(AppContextHolder.getInstance().getContext(), R.string.network_unavailable);
            return false;
        }
        return true;
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    private void unregisterListener() {
        if (networkListener != null) {
            AppLaunchUtils.removeListener(networkListener);
            networkListener = null;
        }
    }

    /**
     * Stores the trimmed title in titleValue as a side effect. An empty or all-space title shows a
     * message and fails.
     */
    private boolean checkTitle() {
        titleValue = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(titleValue) || titleValue.trim().length() <= 0) {
            toast.setText3("请填写标题");
            toast.show();
            return false;
        }
        return true;
    }

    /**
     * Sums the trimmed lengths of non-blank text items and stops once the sum reaches 3. "a " and
     * "bc" give 1 + 2 = 3 and pass. Games and images never count.
     */
    private boolean checkReplyLength() {
        List<AlbumItemModel> items = mediaAdapter.getValidItems();
        int asize = 0;
        for (AlbumItemModel model : items) {
            if (model.getType().equals("text")) {
                if (model.getText() != null && !(model.getText().trim().length() == 0)) {
                    asize += model.getText().trim().length();
                    if (asize >= 3) {
                        break;
                    }
                }
            }
        }
        if (asize >= 3) {
            return true;
        } else {
            toast.setText3("请至少输入3个文字！");
            toast.show();
            return false;
        }
    }

    /**
     * Checks run in this order: network, title, content, section. The first failure shows its
     * message and returns.
     */
    private void submitPost() {
        if (!checkNetwork()) {
            return;
        }

        if (!checkTitle()) {
            return;
        }

        // Each call rebuilds the list, so uploadPaths and mediaCount reflect the latest call.
        if (buildContentList() == null || buildContentList().size() == 0) {
            toast.setText3("内容不能为空！");
            toast.show();
            return;
        }

        if (TextUtils.isEmpty(sectionId)) {
            toast.setText3("请选择论坛版块！");
            toast.show();
            return;
        }

        // Edit versus create is derived again from topicId here, replacing the intent's flag.
        if (!TextUtils.isEmpty(topicId)) {
            action = "edit";
        } else {
            action = "create";
        }

        if (action.equals("edit")) {
            // Only a logged-in user gets the dialog. Otherwise submit ends here silently. The
            // confirm listener receives the fragment and carries on from its state.
            if (UserManager.getInstance().isLogin()) {
                CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(getActivity());
                dialog.setTitle("提示");
                dialog.setMessage("是否确认编辑");
                dialog.setPositiveButton("确认编辑", new ConfirmDialogClickListener(this));
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        } else {
            if (UserManager.getInstance().isLogin()) {
                CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(getActivity());
                dialog.setTitle("提示");
                dialog.setMessage("是否确认创建");
                dialog.setPositiveButton("确认创建", new ConfirmDialogClickListener(this));
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        }
    }

    /**
     * Registers at most once, because the field stays set until unregisterListener.
     */
    private void initNetworkListener() {
        if (networkListener == null) {
            networkListener = new PostLifecycleListener(this);
            AppLaunchUtils.addListener(networkListener);
        }
    }

    /**
     * Reply checks are network and at least 3 text characters. Title and section are not checked
     * in this mode.
     */
    private void submitReply() {
        if (!checkNetwork()) {
            return;
        }

        if (!checkNetwork()) {
            return;
        }

        if (!checkReplyLength()) {
            return;
        }

        // A reply counts as an edit exactly when replyTopicId was set from the passed model. Each
        // case gets its own confirm listener.
        if (!TextUtils.isEmpty(replyTopicId)) {
            action = "edit";
        } else {
            action = "create";
        }

        if (action.equals("edit")) {
            if (UserManager.getInstance().isLogin()) {
                CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(getActivity());
                dialog.setTitle("提示");
                dialog.setMessage("是否确认编辑");
                dialog.setPositiveButton("确认编辑", new ShareDialogClickListener(this));
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        } else {
            if (UserManager.getInstance().isLogin()) {
                CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(getActivity());
                dialog.setTitle("提示");
                dialog.setMessage("是否确认创建");
                dialog.setPositiveButton("确认创建", new ShareDialogClickListener2(this));
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        }
    }

    /**
     * Only "exit" closes the screen. In post mode the content was already saved as a draft on each
     * adapter change.
     */
    public void confirmExit() {
        hideKeyboard();
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(getActivity());
        dialog.setMessage("内容尚未保存，确认退出？");
        dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                close();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * The transition is set right after finish so the closing screen uses these animations.
     */
    public void close() {
        getActivity().finish();
        getActivity().overridePendingTransition(
                R.anim.push_down_out, R.anim.push_down_in);
    }

    /**
     * Each start method sets the extras that readIntent reads. This one opens a new reply to the
     * given thread.
     */
    public static void startReply(Activity activity, String topicId) {
        Intent intent = new Intent(activity, PostTopicActivity.class);
        intent.putExtra("mode", "reply");
        intent.putExtra("topicId", topicId);
        intent.putExtra("flag", "create");
        activity.startActivity(intent);
    }

    /**
     * Opens a new topic with the section already chosen.
     */
    public static void startPost(Activity activity, ThemeDetailReturnModel sectionInfo) {
        Intent intent = new Intent(activity, PostTopicActivity.class);
        intent.putExtra("mode", "post");
        intent.putExtra("flag", "create");
        intent.putExtra("sectionInfo", sectionInfo);
        activity.startActivity(intent);
    }

    /**
     * The model supplies the topic's id, section, title and media.
     */
    public static void startEditPost(Activity activity, MaozhuaForumDetailModel model) {
        Intent intent = new Intent(activity, PostTopicActivity.class);
        intent.putExtra("mode", "post");
        intent.putExtra("flag", "edit");
        intent.putExtra("maozhuaForumDetailModel", model);
        activity.startActivity(intent);
    }

    /**
     * The model is the reply being edited, and topicId is its thread.
     */
    public static void startEditReply(Activity activity, MaozhuaForumDetailModel model, String topicId) {
        Intent intent = new Intent(activity, PostTopicActivity.class);
        intent.putExtra("mode", "reply");
        intent.putExtra("flag", "edit");
        intent.putExtra("maozhuaForumDetailModel", model);
        intent.putExtra("topicId", topicId);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picks from request 1100 with RESULT_OK are handled. A non-empty list replaces the
        // previous selection and starts compression behind a loading dialog.
        if (requestCode == 1100 && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageModel> list = data.getParcelableArrayListExtra("photo_select_model");
            if (list != null && list.size() != 0) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setMessage("正在加载图片,请稍后...");
                loadingDialog.showLoading();
                selectedImages.clear();
                selectedImages.addAll(list);
                startCompressing();
            }
        }
    }

    /**
     * Decoding and re-encoding run on a separate thread to keep them off the UI thread. The result
     * reaches the UI only through uiHandler. When no image survives, the message is still posted,
     * so the loading dialog is dismissed.
     */
    private void startCompressing() {
        Thread compressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // compressImageList changes the models in selectedImages in place, and the message
                // carries the filtered list.
                compressedImages = compressImageList(selectedImages);
                Message msg = uiHandler.obtainMessage(1102);
                msg.obj = compressedImages;
                uiHandler.sendMessage(msg);
            }
        });
        compressThread.start();
    }

    /**
     * The new sectionId is what submitPost and saveDraft use afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseSection(ChooseSectionEvent event) {
        HotTypeDetail model = event.getSection();
        sectionId = model.getAbsId();
        sectionText.setText(model.getAbstitle());
    }

    /**
     * Wraps the chosen game in a one-item list and inserts it at the adapter's cursor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddGameSuccess(AddGameEvent event) {
        MaoZhuaGameDetailModel model = event.getGame();
        AlbumItemModel albumModel = new AlbumItemModel();
        albumModel.setGame(model);
        albumModel.setType("game");
        List<AlbumItemModel> list = new ArrayList<>();
        list.add(albumModel);
        mediaAdapter.insertMediaAtCursor(list, true);
    }

    /**
     * Redraws every item. The null check covers events that arrive before initViews creates the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusChange(GameSelectedEvent event) {
        if (mediaAdapter != null) mediaAdapter.notifyDataSetChanged();
    }

    /**
     * In post mode the draft stored under topicId is deleted, so it is not offered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicChange(TopicChangeEvent event) {
        if (mode.equals("post")) {
            TopicManager.getInstance().removeDraft(topicId);
        }
    }


    /**
     * In post mode every adapter change rewrites the draft.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterChanged(AdapterChangedEvent event) {
        if (mode.equals("post")) {
            saveDraft();
        }
    }

    /**
     * Looks up a draft by topicId and sectionId and does nothing when none is found. "Yes"
     * replaces the title and all media and normalizes them as fillEditData does.
     */
    private void offerDraftRestore() {
        MaozhuaForumDetailModel draft = TopicManager.getInstance().getDraft(topicId, sectionId);
        if (draft == null) {
            return;
        }
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(getActivity());
        dialog.setTitle("恢复内容");
        dialog.setMessage("你有一份待发布内容，是否重新编辑？");
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                titleEdit.setText(draft.getAbstitle());
                mediaAdapter.setItems(draft.getMedias());
                mediaAdapter.normalizeItems();
                mediaAdapter.notifyDataSetChanged();
            }
        });
        dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }


    /**
     * EventBus and the edit-mode listener are registered here, before the view exists, and removed
     * again in onDestroy. readIntent must finish before onCreateView. The preference call stores
     * false under "isFinishExam".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceUtils.putValue(getActivity(), "isFinishExam", "isFinishExam", false);
        EventBus.getDefault().register(this);
        RunningEnvironment.getInstance().addUIListener(EditModeListener.class, this);
        readIntent();
        initNetworkListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation depends on shouldInflateView, but initViews always runs, so mView must already
        // be set when it returns false.
        if (shouldInflateView()) {
            mView = inflater.inflate(R.layout.fragment_post_edit, container, false);
        }
        initViews();
        // The restore offer comes after initViews, because accepting it writes into titleEdit and
        // mediaAdapter.
        if (mode.equals("post")) {
            offerDraftRestore();
        }
        return mView;
    }

    /**
     * Undoes onCreate's registrations, clears the shared TaskManager and drops the network
     * listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RunningEnvironment.getInstance().removeUIListener(EditModeListener.class, this);
        EventBus.getDefault().unregister(this);
        TaskManager.getInstance().clear();
        unregisterListener();
    }

    /**
     * The number of commit entries from the last buildContentList call, or the path count taken in
     * restoreDraft.
     */
    private int mediaCount = 0;

    /**
     * Two parallel lists that restoreDraft reads pair by pair, by index.
     */
    class DraftSnapshot {
        public List<String> paths;
        public List<String> pics;
    }

    /**
     * When editing, forumDetail itself is changed and saved, so later reads of it see the draft
     * values. The section title is taken from the label's current text.
     */
    final void saveDraft() {
        MaozhuaForumDetailModel draft = forumDetail;
        if (draft == null) {
            draft = new MaozhuaForumDetailModel();
        }
        draft.setAbstitle(titleEdit.getText().toString().trim());
        draft.setAbsId(topicId);
        draft.setMedias(mediaAdapter.getValidItems());
        if (draft.getSectionInfo() == null) {
            draft.setSectionInfo(new TopicSectionInfoModel());
        }
        draft.getSectionInfo().setAbsId(sectionId);
        draft.getSectionInfo().setAbstitle(sectionText.getText().toString().trim());
        TopicManager.getInstance().saveDraft(draft);
    }

    @Override
    public void onEditModeChanged(boolean released) {
        if (released) {
            showLoading();
        } else {
            hideLoading();
        }
    }


    /**
     * Acts only when paths is non-null and not longer than pics, so pics must be non-null then.
     * Two paths and three pics set mediaCount to 2, and three paths with two pics change nothing.
     */
    void restoreDraft(DraftSnapshot snapshot) {
        if (snapshot.paths != null) {
            if (snapshot.paths.size() <= snapshot.pics.size()) {
                mediaCount = snapshot.paths.size();
                for (int i = 0; i < snapshot.paths.size(); i++) {
                    String path = snapshot.paths.get(i);
                    String pic = snapshot.pics.get(i);
                }
            }
        }
    }

}
