/*
 * Shows the device's photos in a four-column grid whose first cell is a camera button, lets the
 * user pick images or take a photo, and hands the choice back to the host activity as a result
 * intent before finishing it. onCreate reads limits and any preselected images from the launching
 * intent, and onCreateView builds the views and starts a background photo load. folderImages,
 * keyed by folder name, feeds the grid through setCurrentFolder, and a child fragment tagged
 * "photoFolderTag" shows the folder list. In pickMode 0, a tapped image or a new camera shot is
 * sent to ClipImageActivity, and its cropped result comes back under TAKE_AVATER. In other modes,
 * picks collect in selectedImages, capped by maxSelectCount together with preSelectedCount, and
 * are returned by the confirm button or after the preview activity.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.sina973.R;
import com.sina.sina973.activity.AlbumImageBrowseActivity;
import com.sina.sina973.activity.ClipImageActivity;
import com.sina.sina973.custom.photoDraweeView.FitSizeSimpleDraweeView;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.ImageModel;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sina973.utils.FileUtils;
import com.sina.sina973.utils.ImageUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.SettingService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImagePickerFragment extends BaseFragment2 implements OnClickListener {
    /**
     * Request codes that onActivityResult switches on; each is passed to the matching
     * startActivityForResult call in this class.
     */
    final int TAKE_PHOTO = 15535;
    final int TAKE_AVATER  = 10020;
    final int TAKE_PHOTO_WITHOUT_CAM = 65298;
    RecyclerView recyclerView;
    LoadingStateView folderPopup;
    private View bottomBar;
    private ViewGroup popupAnchor;

    private PhotoFolderFragment folderFragment;

    PhotoAdapter imageAdapter;

    private ImageView backButton;
    private TextView folderNameView;
    private ImageView folderButton;
    private TextView previewButton;
    private TextView confirmButton;
    private View titleBar;

    /**
     * Directory where the camera shot is expected; it ends with a separator, so photoDir +
     * photoFileName is the full path read in the TAKE_PHOTO branch.
     */
    String photoDir;
    /**
     * Subfolder of the external cache used by saveBitmapToCache; null when the external cache is
     * unavailable, which makes every save return null.
     */
    String cacheDir;

    String photoFileName;

    private String avatarFileName;

    private String coverImagePath; // 封面图片存储路径

    private String coverImageUri;

    /**
     * Mode 0 hides the bottom bar and the check boxes and sends each tapped image to cropping; any
     * other value allows multi-select.
     */
    private int pickMode = 0; // 0 =cover mode; 1 = >1 mode

    /**
     * Added to selectedImages.size() in every limit check; e.g. with 3 preselected and
     * maxSelectCount 9, only 6 more can be picked here.
     */
    int preSelectedCount = 0; // the preselected images num

    /**
     * Folder name to image list; setCurrentFolder looks lists up here, and the empty name is shown
     * with the all-photos label.
     */
    HashMap<String, ArrayList<ImageModel>> folderImages = new HashMap<String, ArrayList<ImageModel>>();

    private String currentFolder = "";

    /**
     * Shared by the adapter, its click listeners and every result intent; entries count as equal
     * when their getBigImage strings match.
     */
    ArrayList<ImageModel> selectedImages = new ArrayList<ImageModel>();

    private int maxSelectCount = 100;
    private boolean fixedCount = false; // if user must choose maxSelectCount images

	/**
	 * Receives this fragment; CameraClickListener sends it message 3 when starting the permission
	 * request throws.
	 */
	Handler handler = new PickerHandler(this);

    // show or hide the folder list
    private void toggleFolderList() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag("photoFolderTag");

        ft.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top,
                R.anim.slide_in_top, R.anim.slide_out_top);
        // A tag lookup finds the list whenever it is attached, so this branch closes it.
        if (fragment != null) {
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
            // Opening called addToBackStack, so the entry is popped here as well, to keep a later
            // back press from replaying it.
            manager.popBackStack();
            folderButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.album_arrow_triangle));
        } else {
            if (folderImages == null) {
                return;
            }
            if (folderFragment == null) {
                folderFragment = new PhotoFolderFragment();
            }
            // Passes the current folder name so the list can mark the folder in use.
            folderFragment.setData(folderImages, currentFolder);
            // 需旋转bitmap
            Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.album_arrow_triangle);
            srcBitmap = ImageUtils.rotateBitmap(srcBitmap, 180.0F);
            // If rotation yields no bitmap, the list is not opened and the arrow keeps its closed
            // look.
            if (srcBitmap == null) {
                return;
            }
            folderButton.setBackgroundDrawable(new BitmapDrawable(getResources(), srcBitmap));
            ft.add(R.id.fl_photo_folder, folderFragment, "photoFolderTag");
            // Put on the back stack so the system back press can also close the list.
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * overridePendingTransition must follow finish so the slide-down animation applies to this
     * exit.
     */
    final void exitWithAnimation() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.slide_out_bottom);
    }

    /**
     * Uses the current millisecond time, e.g. "1700000000000Avatar.jpg", and keeps the name in
     * avatarFileName.
     */
    private String newAvatarFileName() {
        avatarFileName = System.currentTimeMillis() + "Avatar.jpg";
        return avatarFileName;
    }

    /**
     * Without mounted external storage there is nothing to list, so the picker shows a toast and
     * closes at once.
     */
    private void loadPhotos() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper toast = new ToastHelper(getActivity());
            toast.setText3(getActivity().getResources().getString(R.string.sd_card_not_ready));
            toast.show();
            exitWithAnimation();
            return;
        }
        // 取本地相册会较耗时，起一个workthread来处理
        LoadPhotosTask task = new LoadPhotosTask(this);

        // A plain thread runs the task; the task holds this fragment, so its results can reach the
        // fragment later.
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Extras default to an empty selection, 0 preselected, mode 0, at most 100 images and no fixed
     * count; with no intent at all, the field initializers stay in effect.
     */
    private void readIntentArgs() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // A missing extra returns null, so the empty list is restored next, because later code
            // calls size() and add() on it.
            selectedImages = intent.getParcelableArrayListExtra("photo_selected_start_data");
            if (selectedImages == null) {
                selectedImages = new ArrayList<ImageModel>();
            }
            preSelectedCount = intent.getIntExtra("photo_selected_start_count", 0);
            pickMode = intent.getIntExtra("photo_selected_image_type", 0);
            maxSelectCount = intent.getIntExtra("maxImgNum", 100);
            fixedCount = intent.getBooleanExtra("fixed_img_num", false);
        }
        photoDir = Environment.getExternalStorageDirectory() + File.separator + "photo" + File.separator;
        File externalCache = getActivity().getExternalCacheDir();
        cacheDir = externalCache == null ? null : externalCache.getAbsolutePath() + File.separator + "gif_thumbnail";
    }

    /**
     * Both dialog buttons get the fragment and the AndPermission settings service, so either
     * choice can act on the pending permission flow.
     */
    final void showPermissionDialog() {
        SettingService setting = AndPermission.defineSettingDialog(getActivity(), 0);

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setMessage("需要获取手机的拍照权限,你需要在设置中进行设置");
        builder.setTitle("没有相关权限");
        builder.setPositiveButton("去设置", new GoSettingsListener(this, setting));
        builder.setNegativeButton("不了", new CancelPermissionListener(this, setting));

        CustomAlertDialog dialog = builder.create();
        dialog.show();
    }

	/**
	 * initTitleBar leaves the folder name and arrow disabled; this method turns them back on
	 * together with the preview and confirm buttons.
	 */
	final void enableActionButtons() {
		folderButton.setEnabled(true);
		folderNameView.setEnabled(true);
		previewButton.setEnabled(true);
		confirmButton.setEnabled(true);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Cropping result: the image arrives as bytes in the "data" extra, is saved under a
            // new timestamped name and returned as one ImageModel under "CoverImageMode". Only the
            // presence of data is checked here, not resultCode.
            case TAKE_AVATER:
                if (data != null) {
                    byte[] input = data.getByteArrayExtra("data");

                    Bitmap imageBitmap = BitmapFactory.decodeByteArray(input, 0, input.length);

                    // prepare to save bitmap
                    FileUtils.prepareCacheDir(getActivity());

                    coverImagePath = FileUtils.saveBitmap(getActivity(), newAvatarFileName(), imageBitmap);
                    coverImageUri = "file://" + coverImagePath;
                    // The bitmap is no longer needed once it is written to the file, so its pixel
                    // memory is released before the picker exits.
                    if (!imageBitmap.isRecycled()) {
                        imageBitmap.recycle();
                    }
                    ImageModel model = new ImageModel();
                    model.setBigImage(coverImageUri);
                    Intent temp = new Intent();
                    temp.putExtra("CoverImageMode", (Parcelable) model);
                    getActivity().setResult(Activity.RESULT_OK, temp);
                    exitWithAnimation();
                }
                break;
            // Camera result: any code other than cancel is taken to mean that the file at photoDir
            // + photoFileName was written.
            case TAKE_PHOTO:
                if (resultCode != Activity.RESULT_CANCELED) {

                    CommonUtils.saveImageToGallery(
                            getActivity(),
                            photoDir + photoFileName, photoFileName);

                    ImageModel model = new ImageModel();
                    model.setBigImage("file://" + photoDir + photoFileName);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without loading any
                    // pixels, so the model gets its size cheaply.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoDir + photoFileName, opts);
                    model.setOriginalWidth(opts.outWidth);
                    model.setOriginalHeight(opts.outHeight);

                    selectedImages.add(model);

                    // In cover mode the photo goes to cropping, and the crop's result later
                    // returns through the TAKE_AVATER branch; other modes return the whole
                    // selection at once.
                    if (pickMode == 0) {
                        // cover mode
                        String filePath = model.getBigImage();
                        if (!TextUtils.isEmpty(filePath)) {
                            startClipImage(filePath);
                        }
                    } else {
                        Intent temp = new Intent();
                        temp.putParcelableArrayListExtra("photo_select_model", selectedImages);
                        getActivity().setResult(Activity.RESULT_OK, temp);
                        exitWithAnimation();
                    }
                }
                break;
            // Preview result: the "imgs" list is merged into the selection by getBigImage,
            // skipping duplicates. E.g. selected [a, b] and returned [b, c] give [a, b, c]; with
            // nothing selected, the returned list replaces the selection.
            case TAKE_PHOTO_WITHOUT_CAM:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<ImageModel> images = (ArrayList<ImageModel>)data.getSerializableExtra("imgs");
                    if (images != null && images.size() != 0) {
                        if (selectedImages != null && selectedImages.size() != 0) {
                            ArrayList<ImageModel> imageModels = new ArrayList<ImageModel>();
                            for (int m = 0; m < images.size(); m++) {
                                if (!containsImage(selectedImages, images.get(m).getBigImage())) {
                                    imageModels.add(images.get(m));
                                }
                            }
                            if (imageModels.size() > 0) {
                                selectedImages.addAll(imageModels);
                            }
                        } else {
                            selectedImages = images;
                        }
                    }

                    // Runs even when "imgs" is missing or empty, so the current selection is
                    // returned and the picker closes.
                    Intent temp = new Intent();
                    temp.putExtra("photo_select_model", selectedImages);
                    getActivity().setResult(Activity.RESULT_OK, temp);
                    exitWithAnimation();
                }
                break;
            default:
                break;
        }
    }

    private boolean containsImage(ArrayList<ImageModel> saveImageModels, String bigImage) {
        for (int i = 0; i < saveImageModels.size(); i++) {
            if (saveImageModels.get(i).getBigImage().equals(bigImage)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_button: {
                // Back closes the folder list first when it is open, and only a second back leaves
                // the picker.
                if (isFolderShowing()) {
                    FragmentManager manager = getChildFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    Fragment fragment = manager.findFragmentByTag("photoFolderTag");

                    ft.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_top);
                    if (fragment != null) {
                        ft.remove(fragment);
                        ft.commitAllowingStateLoss();
                        manager.popBackStack();
                        folderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.album_arrow_triangle));
                    }
                } else {
                    exitWithAnimation();
                }
                break;
            }
            case R.id.tv_confirm_select:
                // With fixedCount set, the total must reach maxSelectCount; e.g. max 9, 2
                // preselected and 6 picked give 8 < 9, so a toast is shown and nothing is
                // returned.
                if (fixedCount && selectedImages.size() + preSelectedCount < maxSelectCount) {
                    ToastHelper toast = new ToastHelper(getActivity());
                    toast.setText3("必须选择" + maxSelectCount +"张图片!");
                    toast.show();
                    return;
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("photo_select_model", selectedImages);
                getActivity().setResult(Activity.RESULT_OK, data);
                exitWithAnimation();
                break;
            case R.id.tv_preview:
                // Previews the whole selection from index 0; openPreview does nothing when the
                // selection is empty.
                openPreview(selectedImages, 0, null);
                break;
            case R.id.tv_folder_name:
            // The folder name and its arrow both toggle the folder list.
            case R.id.iv_folder_image:
                toggleFolderList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before onCreateView, so initViews already sees the final pickMode.
        readIntentArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater,container,savedInstanceState);
        // The base class decides whether the cached mView can be reused; in that case views are
        // not rebuilt and photos are not reloaded.
        if (!needCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_photo_picker,container, false);
        initViews(mView);

        // Loading starts only after initViews, because the results need the grid and title bar to
        // exist.
        loadPhotos();

        return mView;
    }

    public boolean isFolderShowing() {
        // Checks the kept folderFragment instance, not a tag lookup; it is true only while that
        // instance is attached.
        return folderFragment != null && folderFragment.isAdded();
    }

    private void startClipImage(String path) {
		// 打开裁剪界面
        path = path.replace("file://", "");
        Intent intent = new Intent(getActivity(), ClipImageActivity.class);
        intent.putExtra("input", path);
        getActivity().startActivityForResult(intent, TAKE_AVATER);
    }

    // 删除文件
    final void deleteFile(String path) {
        // A null path is ignored. A directory has its direct entries deleted before the directory
        // itself.
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
                file.delete();
            }
        }
    }

    // 把原始图片缓存一份压缩图片到缓存文件夹下,并返回压缩后的那份图片的路径
    final String compressImage(String path) {

        path = path.replace("file://", "");
        File file = new File(path);

        Bitmap bitmap = decodeSampledBitmap(path, 500000);
        if (bitmap == null) {
            return null;
        }
        String result = saveBitmapToCache(bitmap, file.getName().split("\\.")[0], "jpg");
        if (result != null) {
            return result;
        } else {
            return "";
        }
    }

    /**
     * Uses folderNameView and imageAdapter, so it must run after the views exist; the grid is
     * refreshed in full with notifyDataSetChanged.
     */
    public void setCurrentFolder(String foldername) {
        currentFolder = foldername;

        // The empty name shows the all-photos label instead of an empty title.
        folderNameView.setText(TextUtils.isEmpty(foldername) ? getActivity().getResources().getString(R.string.all_photos): foldername);

        imageAdapter.setItems(folderImages.get(foldername));
        imageAdapter.notifyDataSetChanged();
    }

    private void initFolderPopup(View rootView) {
        popupAnchor = (ViewGroup) rootView.findViewById(R.id.popup_anchor);
        // A LoadingStateView placed over popup_anchor, with this fragment as its click listener,
        // is put in state 0 right away.
        folderPopup = new LoadingStateView(getActivity());
        folderPopup.attachTo(popupAnchor,  this);
        folderPopup.setState(0);
    }

    /**
     * The title view is replaced before the back, folder-name and arrow views are looked up, so
     * the ids are found in the replacement layout img_picker_title_bar.
     */
    private void initTitleBar(View rootView) {
        titleBar = rootView.findViewById(R.id.cus_title_bar);
        ViewHelper2.setTitleColor(titleBar, getActivity().getResources().getColor(R.color.black));
        ViewHelper2.setTitleText(titleBar, getActivity().getResources().getString(R.string.all_photos));
        ViewHelper2.replaceTitleView(getActivity(), titleBar, R.layout.img_picker_title_bar);
        backButton = (ImageView) titleBar.findViewById(R.id.iv_back_button);
        backButton.setOnClickListener(this);
        folderNameView = (TextView) titleBar.findViewById(R.id.tv_folder_name);
        folderNameView.setOnClickListener(this);
		// The folder controls start disabled and are enabled again only by enableActionButtons.
		folderNameView.setEnabled(false);
        folderButton = (ImageView) titleBar.findViewById(R.id.iv_folder_image);
		folderButton.setOnClickListener(this);
		folderButton.setEnabled(false);
    }

    protected void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.photo_gallery);
        // Four columns; the same 4 is passed to UiUtils.calcItemSize in the view holders.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

		previewButton = (TextView) rootView.findViewById(R.id.tv_preview);
		previewButton.setOnClickListener(this);

		confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm_select);
		confirmButton.setOnClickListener(this);

		bottomBar = rootView.findViewById(R.id.rl_bottom_container);

		// Cover mode has no confirm or preview step, so the bottom bar holding those buttons is
		// hidden.
		if (pickMode == 0) {
			// hide bottom bar when mode is avatar
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
		}

		initTitleBar(rootView);

        initFolderPopup(rootView);
    }

    /**
     * Returns true when the back key was used to close the folder list; false lets the caller
     * handle the key as usual.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isFolderShowing()) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            Fragment fragment = manager.findFragmentByTag("photoFolderTag");

            ft.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_top);
            if (fragment != null) {
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
                manager.popBackStack();
                folderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.album_arrow_triangle));
            }

            return true;
        }

        return false;
    }

    static String formatTimestamp(long timestamp) {
        // Fourteen digits, from the year down to the second, in the default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(timestamp));
    }

    /**
     * Returns the written path, or null when storage is not mounted, cacheDir is null or writing
     * fails. mkdir creates only the last folder, which works because the external cache folder
     * already exists when cacheDir is set.
     */
    private String saveBitmapToCache(Bitmap bitmap, String name, String type) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return null;
        }
        if (cacheDir == null) {
            return null;
        }

        File dirs = new File(cacheDir);
        if (!dirs.exists()) {
            dirs.mkdir();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            String path;
            if (!TextUtils.isEmpty(type)) {
                path = cacheDir + File.separator + name + "." + type;
            } else {
                path = cacheDir + File.separator + name + ".jpg";
            }
            File file = new File(path);
            // JPEG quality starts at 100 and drops by 10 until the bytes fit in 200,000. E.g. 350k
            // at 100, 240k at 90 and 180k at 80 stop at 80. If quality passes below zero, compress
            // rejects it and the catch returns null.
            int n = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, n, baos);

            byte[] bs = baos.toByteArray();

            while (bs.length > 200 * 1000) {
                // 判断如果图片文件大于200kb,则压缩图片的质量
                baos.reset();
                n -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, n, baos);
                bs = baos.toByteArray();
            }

            // The stream is closed in a finally block even when write fails, and the exception
            // then reaches the outer catch.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
            } finally {
                fos.close();
            }

            Log.e("upload size:", file.length() + "");

            return path;
        } catch (Exception e) {
            e.printStackTrace();
			return null;
        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Reads the EXIF rotation first, then picks a sample size from the pixel count and rotates the
     * decoded bitmap upright. Returns null when the file cannot be decoded.
     */
    private Bitmap decodeSampledBitmap(String path, int maxLength) {


        int degrees = ImageUtils.getExifRotation(path);

        long maxMemory = Runtime.getRuntime().maxMemory();

        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;

        int rgb = 4;
        // Estimated at 4 bytes per pixel. E.g. 4000×3000 gives 48,000,000 bytes; 48,000,000 /
        // 1,000,000 = 48 by integer division, sqrt gives 6.93, and the sample size becomes 6.
        int estimateMemorySize = width * height * rgb;
        int sampleSize = 1;
        if (estimateMemorySize > 1000000) {
            sampleSize = (int) Math.sqrt(estimateMemorySize / 1000000);
            if (sampleSize < 2 && sampleSize > 1) {
                sampleSize = 2;
            }
        }

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(path, options);

        if (bitmap == null) {
            return null;
        }

        bitmap = ImageUtils.rotateBitmap(bitmap, degrees);

        return bitmap;
    }

	/**
	 * Copies the list because the intent extra needs an ArrayList. The browser is started for
	 * TAKE_PHOTO_WITHOUT_CAM, so its "imgs" result is merged into the selection in
	 * onActivityResult.
	 */
	private void openPreview(List<ImageModel> images, int position, View from) {
		if ((images != null) && (images.size() > 0)) {
			ArrayList<ImageModel> temp = new ArrayList<ImageModel>();
			for (int i = 0; i < images.size(); i++) {
				temp.add(images.get(i));
			}
			Intent intent = new Intent();
            intent.setClass(getActivity(), AlbumImageBrowseActivity.class);
            intent.putParcelableArrayListExtra("img_extra", temp);
            intent.putExtra("img_position", position);
            intent.putExtra("img_title_right_visible", true);
            intent.putExtra("img_count_position", com.sina.sinagame.fragment.ImageBrowseFragment.CountPosition.CENTER);
            getActivity().startActivityForResult(intent, TAKE_PHOTO_WITHOUT_CAM);
		}
	}


    /**
     * Position 0 is the camera cell, and position p ≥ 1 shows items[p - 1]; an empty folder still
     * shows the camera cell.
     */
    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ImagePickerFragment fragment = ImagePickerFragment.this;

        private ArrayList<ImageModel> items = new ArrayList<ImageModel>();

        final int TYPE_RESERVED = 2;
        final int TYPE_CAMERA = 0;
        final int TYPE_PHOTO = 1;

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return TYPE_CAMERA;
            else
                return TYPE_PHOTO;
        }

        /**
         * Requests the camera permission through AndPermission, and the callback gets this
         * listener. If the request throws, message 3 goes to the handler; without mounted storage,
         * a toast is shown instead.
         */
        class CameraClickListener implements OnClickListener {
            final PhotoAdapter adapter = PhotoAdapter.this;

            @Override
            public void onClick(View view) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        Request permissionHandle = AndPermission.with(getActivity());
                        permissionHandle.permission(Permission.CAMERA);
                        permissionHandle.callback(new CameraPermissionCallback(this));
                        permissionHandle.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(handler != null) {
                            handler.sendEmptyMessage(3);
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sd_card_uneasy), Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Replaces the list reference without notifying; setCurrentFolder calls
         * notifyDataSetChanged right after.
         */
        public void setItems(ArrayList<ImageModel> records) {
            this.items = records;
        }

        /**
         * Removes only the first entry whose getBigImage equals the model's, and ignores entries
         * whose path is null.
         */
        private void removeSelectedModel(ImageModel imageModel) {

            if (selectedImages != null) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    ImageModel model = selectedImages.get(i);
                    if (imageModel.getBigImage() != null && model.getBigImage() != null && imageModel.getBigImage().equals(model.getBigImage())) {
                        selectedImages.remove(i);
                        return;
                    }
                }
            }
        }

        /**
         * Too small when either side is under 30; e.g. 500×20 is rejected.
         */
        private boolean isTooSmall(ImageModel imageModel) {
            int height = imageModel.getOriginalHeight();
            int width = imageModel.getOriginalWidth();
            if (height < 30 || width < 30) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * A model with a null getBigImage never counts as selected.
         */
        private boolean isSelected(ImageModel imageModel) {
            boolean contains = false;

            if (selectedImages != null) {
                for (ImageModel model : selectedImages) {
                    if (imageModel.getBigImage() != null && model.getBigImage() != null && imageModel.getBigImage().equals(model.getBigImage())) {
                        contains = true;
                        break;
                    }
                }
            }
            return contains;
        }

        /**
         * bind stores the adapter position, including the camera offset, so position - 1 indexes
         * items. Holders are recycled, so bind runs again on every onBindViewHolder.
         */
        class SelectClickListener implements OnClickListener {

            PhotoViewHolder holder;
            int position;

            public void bind(PhotoViewHolder holder, int position) {
                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                String limitStringFormat = getActivity().getString(R.string.selected_images);

                ImageModel imageModel = items.get(position - 1);

                // Cover mode needs at least 600 wide and 400 high; e.g. 800×300 fails on height
                // and only shows a toast.
                if (pickMode == 0) {
                    if ((imageModel.getOriginalWidth() >= 600) && (imageModel.getOriginalHeight() >= 400)) {
                        String originImage = imageModel.getBigImage();
                        if (!TextUtils.isEmpty(originImage)) {
                            startClipImage(originImage);
                        }
                    } else {
                        ToastHelper toast = new ToastHelper(getActivity());
                        toast.setText3("图片不能小于600*400！");
                        toast.show();
                    }

                } else {
                    if (imageModel.getBigImage() != null && imageModel.getBigImage().contains(".gif")) {
                        long fileSize = FileUtils.getFileSize(new File(imageModel.getBigImage().replace("file://", "")));
                        if (fileSize > 5000000) {
                            ToastHelper toast = new ToastHelper(getActivity());
                            toast.setText3("所选gif图片大于5M，超过了上传限制，不能上传！");
                            toast.show();
                            String text = String.format(limitStringFormat, selectedImages.size() + preSelectedCount);
                        } else {
                            if (isTooSmall(imageModel)) {
                                ToastHelper toast = new ToastHelper(getActivity());
                                toast.setText3("图片不能小于30*30！");
                                toast.show();
                                String text = String.format(limitStringFormat, selectedImages.size() + preSelectedCount);
                            } else {
                                // Tapping a selected image deselects it. Otherwise the image is
                                // added unless the cap is reached: e.g. max 9 with 3 preselected
                                // and 6 picked gives 9, so the add is refused.
                                if (isSelected(imageModel)) {
                                    removeSelectedModel(imageModel);
                                    String text = String.format(limitStringFormat, selectedImages.size() + preSelectedCount);
                                    holder.checkIcon.setSelected(false);
                                } else {
                                    if (selectedImages.size() + preSelectedCount == maxSelectCount) {
                                        ToastHelper toast = new ToastHelper(getActivity());
                                        toast.setText3("最多可选" + maxSelectCount + "张图片");
                                        toast.show();
                                        return;
                                    } else {
                                        selectedImages.add(imageModel);

                                        String text = String.format(limitStringFormat, selectedImages.size() + preSelectedCount);
                                        holder.checkIcon.setSelected(true);
                                    }

                                }

                            }
                        }
                    } else {
                        // Images that are not GIFs skip the file-size check but keep the 30×30
                        // minimum and the same toggle and cap rules.
                        if (isTooSmall(imageModel)) {
                            ToastHelper toast = new ToastHelper(getActivity());
                            toast.setText3("图片不能小于30*30！");
                            toast.show();
                            String text = String.format(limitStringFormat, selectedImages.size() + preSelectedCount);
                        } else {
                            if (isSelected(imageModel)) {
                                removeSelectedModel(imageModel);
                                String text = String.format(limitStringFormat, selectedImages.size() + preSelectedCount);
                                holder.checkIcon.setSelected(false);
                            } else {
                                if (selectedImages.size() + preSelectedCount == maxSelectCount) {
                                    ToastHelper toast = new ToastHelper(getActivity());
                                    toast.setText3("最多可选" + maxSelectCount + "张图片");
                                    toast.show();
                                    return;
                                } else {
                                    selectedImages.add(imageModel);

                                    String text = String.format(limitStringFormat, selectedImages.size() + preSelectedCount);
                                    holder.checkIcon.setSelected(true);
                                }

                            }

                        }
                    }
                }

            }

        }

        /**
         * In cover mode this runs the same 600×400 check and cropping as SelectClickListener;
         * otherwise it previews only the tapped image.
         */
        class PreviewClickListener implements OnClickListener {

            PhotoViewHolder holder;
            int position;

            public void bind(PhotoViewHolder holder, int position) {
                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                if (pickMode == 0) {
                    ImageModel imageModel = items.get(position - 1);
                    if ((imageModel.getOriginalWidth() >= 600) && (imageModel.getOriginalHeight() >= 400)) {
                        String originImage = items.get(position - 1).getBigImage();
                        if (!TextUtils.isEmpty(originImage)) {
                            startClipImage(originImage);
                        }
                    } else {
                        ToastHelper toast = new ToastHelper(getActivity());
                        toast.setText3("图片不能小于600*400！");
                        toast.show();
                    }

                } else {
                    ArrayList<ImageModel> images = new ArrayList<ImageModel>();
                    images.add(items.get(position - 1));
                    openPreview(images, 0, view);
                }
            }
        }

        class CameraViewHolder extends RecyclerView.ViewHolder {

            ImageView cameraIcon;
            CameraClickListener cameraListener;

            /**
             * One camera listener is made per holder and attached in onBindViewHolder.
             */
            public CameraViewHolder(View itemView) {
                super(itemView);
                int[] size = UiUtils.calcItemSize(getActivity(), 88, 88, 4, 3, 6, 6);
                cameraIcon = (ImageView) itemView.findViewById(R.id.iv_camera_button);
                cameraListener = new CameraClickListener();
            }
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {

            FitSizeSimpleDraweeView photoView;

            ImageView checkIcon;
            ViewGroup checkContainer;

            SelectClickListener selectListener;
            PreviewClickListener previewListener;

            /**
             * The cell is sized from UiUtils.calcItemSize, where size[0] is the width and size[1]
             * the height; the photo view's layout params must be RelativeLayout params for the
             * cast.
             */
            public PhotoViewHolder(View itemView) {
                super(itemView);
                int[] size = UiUtils.calcItemSize(getActivity(), 88, 88, 4, 3, 6, 6);

                photoView = (FitSizeSimpleDraweeView) itemView.findViewById(R.id.photo_image);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)photoView.getLayoutParams();
                params.width = size[0];
                params.height = size[1];
                photoView.setLayoutParams(params);

                checkIcon = (ImageView) itemView.findViewById(R.id.iv_select_icon);
                checkContainer = (ViewGroup) itemView.findViewById(R.id.fl_select_icon);

                selectListener = new SelectClickListener();
                previewListener = new PreviewClickListener();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // The view type is passed where getItemViewType expects a position. This still maps
            // correctly because TYPE_CAMERA is 0 and TYPE_PHOTO is 1: type 0 gives camera and type
            // 1 gives photo.
            int type = getItemViewType(viewType);
            RecyclerView.ViewHolder holder = null;
            switch(type) {
                case TYPE_CAMERA: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.item_camera, null);
                    holder = new CameraViewHolder(view);
                }
                break;
                case TYPE_PHOTO: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.item_photo_picked, null);
                    holder = new PhotoViewHolder(view);
                }
                break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch(viewType) {
                case TYPE_CAMERA:
                    CameraViewHolder cvh = (CameraViewHolder)holder;
                    cvh.cameraIcon.setOnClickListener(cvh.cameraListener);
                    break;
                case TYPE_PHOTO:
                    PhotoViewHolder pvh = (PhotoViewHolder)holder;
                    ImageModel model = items.get(position - 1);
                    String path = model.getBigImage();
                    pvh.selectListener.bind(pvh, position);
                    pvh.previewListener.bind(pvh, position);
                    pvh.photoView.setOnClickListener(pvh.selectListener);

                    if (!TextUtils.isEmpty(path)) {
                        pvh.photoView.loadImage(model, pvh.photoView, null);
                    }
                    // In cover mode the check box is hidden, and a tap on the photo goes through
                    // selectListener to cropping.
                    if (pickMode == 0) {
                        pvh.checkContainer.setVisibility(View.GONE);
                    } else {
                        pvh.checkContainer.setVisibility(View.VISIBLE);
                        pvh.checkContainer.setOnClickListener(pvh.selectListener);
                        if (isSelected(model)) {
                            pvh.checkIcon.setSelected(true);
                        } else {
                            pvh.checkIcon.setSelected(false);
                        }
                    }
                    break;
            }
        }
    }
}
