/*
 * Profile editing screen. It shows the current user's avatar, nickname, introduction, gender and
 * birthday from UserManager and opens a dialog for each row that can change. For the avatar,
 * onActivityResult takes image results and may rewrite the file upright from its EXIF data. It
 * then starts a square crop with code 10020 and handles 10020 by saving the cropped bitmap to the
 * cache and uploading it. The introduction to send is kept in savedIntroduction, and the save
 * button submits it only when it differs from UserManager's copy. Listeners registered in onCreate
 * call refreshUserInfo whenever user info or the profile changes and are removed in onDestroy.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import client.core.base.service.upload.UploadManager;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.bussiness.promotion.AreaPickerDialog;
import com.sina.sina973.bussiness.promotion.DatePickerDialog;
import com.sina.sina973.bussiness.promotion.NicknameEditDialog;
import com.sina.sina973.bussiness.promotion.SexSelectDialog;
import com.sina.sina973.custom.view.ActionSheetDialog;
import com.sina.sina973.request.process.EditUserInfoProcess;
import com.sina.sina973.sharesdk.ShareDialog;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.FileUtils;
import com.sina.sina973.utils.UriUtils;
import com.sina.sinagame.share.listener.UserProfileListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProfileEditFragment extends BaseFragment2 implements View.OnClickListener, UserInfoChangedListener, UserProfileListener {
    /**
     * File URI the crop activity is told to write to. startCrop sets it, and the 10020 result
     * reads it before falling back to a "data" extra.
     */
    private Uri cropOutputUri;
    SimpleDraweeView avatarView;
    private RelativeLayout birthdayRow;
    private RelativeLayout genderRow;
    TextView birthdayView;
    TextView extraView;
    TextView genderView;
    private RelativeLayout regionRow;
    TextView nicknameView;
    private RelativeLayout nicknameRow;
    EditText introEditText;
    private LinearLayout introRow;
    LoadingDialog uploadDialog;
    /**
     * App-specific external "headimg" directory. It is null when external storage is unavailable,
     * in which case the 10018 result copies the returned intent instead.
     */
    File headImageDir;
    private String avatarFileName;
    private String avatarPath;
    private RelativeLayout avatarRow;
    TextView introCountView;
    private ImageView backButton;
    private TextView actionView;
    /**
     * Name of the image file that the 10018 result looks for inside headImageDir; fixed once per
     * fragment instance.
     */
    String photoFileName = (SystemClock.currentThreadTimeMillis() + ".jpg");
    /**
     * Introduction as stored at construction; used only for the initial character count in
     * bindProfileViews.
     */
    String introductionText = UserManager.getInstance().getIntroduction();
    /**
     * Introduction that submitIntroduction sends. It starts equal to UserManager's copy, so the
     * save button submits nothing until this value differs.
     */
    String savedIntroduction = UserManager.getInstance().getIntroduction();
    private boolean isCreated = false;
    int pendingRetries = 0;
    int maxRetries = 0;
    /**
     * Directory under the external storage root where startCrop puts crop output files; it is
     * created on demand.
     */
    private String photoDirPath = (Environment.getExternalStorageDirectory() + File.separator + "photo" + File.separator);
    /**
     * Receives the result of the storage permission request, code 100, made when the avatar row is
     * clicked.
     */
    PermissionListener permissionCallback = new PermissionRequestFragment(this);

    void submitIntroduction() {
        // Sends only the introduction field, with the other fields passed as null and 0;
        // SignatureUpdateCallback handles the response.
        EditUserInfoProcess.editUserInfo("introduction", null, null, null, null, this.savedIntroduction, 0, new SignatureUpdateCallback(this));
    }

    void finishWithTransition() {
        getActivity().finish();
        // Called after finish() so the exit animation pair applies to the activity that is
        // closing.
        getActivity().overridePendingTransition(R.anim.no_anim, R.anim.alpha_in_quick);
    }

    private String newAvatarFileName() {
        // Builds a cache name from the wall-clock time, so 12345 gives "12345userAvatar.jpg". The
        // name is also kept in avatarFileName.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append("userAvatar.jpg");
        this.avatarFileName = stringBuilder.toString();
        return this.avatarFileName;
    }

    void refreshUserInfo() {
        // The avatar is replaced only for a non-null, non-empty head URL; otherwise the image
        // already shown stays.
        if (!(UserManager.getInstance().getCurrentHeadUrl() == null || TextUtils.isEmpty(UserManager.getInstance().getCurrentHeadUrl()))) {
            this.avatarView.setImageURI(Uri.parse(UserManager.getInstance().getCurrentHeadUrl()));
        }
        if (UserManager.getInstance().getCurrentNickName() != null) {
            this.nicknameView.setText(UserManager.getInstance().getCurrentNickName());
        }
        // A null or empty introduction shows a default greeting instead of a blank field.
        if (UserManager.getInstance().getIntroduction() != null && !UserManager.getInstance().getIntroduction().equals("")) {
            this.introEditText.setText(UserManager.getInstance().getIntroduction());
        } else {
            this.introEditText.setText("Hello Gamer!");
        }
        // A null or empty gender shows the placeholder text. "1" gets one label and any other
        // non-empty value gets the other.
        if (TextUtils.isEmpty(UserManager.getInstance().getCurrentGender())) {
            this.genderView.setText("未知");
        } else {
            TextView textView;
            if (UserManager.getInstance().getCurrentGender().equals("1")) {
                textView = this.genderView;
                textView.setText("男");
            } else {
                textView = this.genderView;
                textView.setText("女");
            }
        }
        // A null birth date, or one without "-", shows the placeholder instead of the stored
        // value.
        if (UserManager.getInstance().getCurrentBornDate() == null || !UserManager.getInstance().getCurrentBornDate().contains("-")) {
            this.birthdayView.setText("未知");
        } else {
            this.birthdayView.setText(UserManager.getInstance().getCurrentBornDate());
        }
    }

    /**
     * Action sheet with two items whose choice goes to ImagePickListener; touching outside it
     * cancels it.
     */
    void showAvatarPicker() {
        ActionSheetDialog.Builder menus = ActionSheetDialog.createBuilder(getActivity(), getChildFragmentManager());
        menus.setTitle(getString(R.string.dialog_title_user_icon));
        menus.setItems(getString(R.string.dialog_menu_take_photo), getString(R.string.dialog_menu_pick_from_library));
        menus.setCancelableOnTouchOutside(true);
        menus.setListener(new ImagePickListener(this));
        menus.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap resizedBitmap;
            Intent croppedData;
            // 10020 is the code startCrop uses. The cropped image is read from cropOutputUri when
            // it is set, otherwise from a "data" bitmap extra, and with neither nothing happens.
            if (requestCode == 10020) {
                if (this.cropOutputUri != null) {
                    try {
                        InputStream cropInput = getActivity().getContentResolver().openInputStream(this.cropOutputUri);
                        try {
                            // The stream is closed in finally even if decoding throws.
                            resizedBitmap = BitmapFactory.decodeStream(cropInput);
                        } finally {
                            closeQuietly(cropInput);
                        }
                        FileUtils.prepareCacheDir(getActivity());
                        // saveBitmap returns the path that is then uploaded; the cache directory
                        // is prepared first.
                        this.avatarPath = FileUtils.saveBitmap(getActivity(), newAvatarFileName(), resizedBitmap);
                        // Recycled once written, since only the saved file is needed for the
                        // upload.
                        if (!resizedBitmap.isRecycled()) {
                            resizedBitmap.recycle();
                        }
                        uploadAvatar(this.avatarPath);
                    } catch (FileNotFoundException e) {
                        // A missing crop file is only printed, and no upload starts.
                        e.printStackTrace();
                    }
                } else if (!(data == null || data.getParcelableExtra("data") == null)) {
                    resizedBitmap = (Bitmap) data.getParcelableExtra("data");
                    FileUtils.prepareCacheDir(getActivity());
                    this.avatarPath = FileUtils.saveBitmap(getActivity(), newAvatarFileName(), resizedBitmap);
                    if (!resizedBitmap.isRecycled()) {
                        resizedBitmap.recycle();
                    }
                    uploadAvatar(this.avatarPath);
                }
            } else if (requestCode == 10018) {
                // When headImageDir exists, the image is read from photoFileName there and passed
                // on as a file URI. Otherwise the returned intent's extras and data are copied.
                Intent intentFromGallery = new Intent();
                if (this.headImageDir != null) {
                    File avartarPath = new File(this.headImageDir, this.photoFileName);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("originalImg, headerName    ");
                    stringBuilder.append(avartarPath.getAbsolutePath());
                    System.out.println(stringBuilder.toString());
                    // The file is rotated upright in place before its URI is handed to the crop,
                    // so the crop sees the corrected image.
                    rotateAndCompressImage(RunningEnvironment.getInstance().getApplicationContext(), avartarPath.getAbsolutePath());
                    intentFromGallery.setData(Uri.fromFile(avartarPath));
                } else {
                    if (data.getExtras() != null) {
                        intentFromGallery.putExtras(data.getExtras());
                    }
                    if (data.getData() != null) {
                        intentFromGallery.setData(data.getData());
                    }
                }
                handlePickedImage(intentFromGallery);
            } else if (requestCode == 10019) {
                // 10019 copies the returned extras and data into a new intent and hands it to
                // handlePickedImage, just as 10018 does.
                croppedData = new Intent();
                if (data.getExtras() != null) {
                    croppedData.putExtras(data.getExtras());
                }
                if (data.getData() != null) {
                    croppedData.setData(data.getData());
                }
                StringBuilder builder = new StringBuilder();
                builder.append("PHOTO_REQUEST_PICK_data.getData(): ");
                builder.append(data.getData());
                System.out.println(builder.toString());
                handlePickedImage(croppedData);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_row:
                new NicknameEditDialog(getActivity(), UserManager.getInstance().getCurrentNickName(), new NicknameEditListener(this)).show();
                showKeyboard();
                return;
            // save_icon is the header back button. TextUtils.equals treats two nulls as equal, so
            // a null savedIntroduction against a null stored value submits nothing. The screen
            // closes right after the submit starts, without waiting for the response.
            case R.id.save_icon:
                if (TextUtils.equals(UserManager.getInstance().getIntroduction(), this.savedIntroduction)) {
                    finishWithTransition();
                    return;
                } else {
                    submitIntroduction();
                    finishWithTransition();
                    return;
                }
            case R.id.edit_introduction:
                // The field becomes focusable in touch mode only on this click, then gets focus
                // and the keyboard.
                this.introEditText.setFocusableInTouchMode(true);
                showKeyboard();
                return;
            case R.id.postal_email_row:
                // The date picker is seeded with the birthday text now shown, which may be the
                // placeholder.
                new DatePickerDialog(getActivity(), this.birthdayView.getText().toString(), new BirthdayPickListener(this)).show();
                return;
            case R.id.statement_row:
                // statement_row opens the area picker and record_row opens the sex picker; each
                // result goes to its own listener.
                new AreaPickerDialog(getActivity(), new AreaPickListener(this)).show();
                return;
            case R.id.record_row:
                new SexSelectDialog(getActivity(), new SexSelectListener(this)).show();
                return;
            case R.id.share_friend:
                new ShareDialog(getActivity(), new ShareCompleteRefresh(this)).create().show();
                return;
            case R.id.setUpdateContext:
                // The avatar row asks for storage permission first; the outcome goes to
                // permissionCallback under request code 100.
                Request request = AndPermission.with(getActivity());
                request.requestCode(100);
                request.permission(Permission.STORAGE);
                request.callback(this.permissionCallback);
                request.start();
                return;
            // Clicks from title_bar_action and settings_row also reach this listener, land here
            // and do nothing.
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isCreated = false;
        // Both registrations stay active until onDestroy removes them, so changes made elsewhere
        // refresh this screen.
        RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserProfileListener.class, this);
        this.headImageDir = getActivity().getExternalFilesDir("headimg");
        // Files left in the headimg directory are cleared on every creation. The clear is skipped
        // when storage is unavailable and the directory is null.
        if (this.headImageDir != null) {
            FileUtils.clearDirectory(this.headImageDir);
        }
        // Fetched again after clearing; getExternalFilesDir creates the directory when it is
        // missing.
        this.headImageDir = getActivity().getExternalFilesDir("headimg");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView is false, the existing mView is returned without inflating or
        // binding again.
        if (needCreateView()) {
            this.mView = inflater.inflate(R.layout.fragment_profile_setting, container, false);
            bindViews(this.mView);
        }
        return this.mView;
    }

    @Override
    public void onDestroy() {
        // Removes exactly the two listeners that onCreate registered.
        super.onDestroy();
        RunningEnvironment.getInstance().removeUIListener(UserInfoChangedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserProfileListener.class, this);
    }

    @Override
    public void onUserInfoChanged(String action) {
        refreshUserInfo();
    }

    public void submitIntroductionIfChanged() {
        // Unlike the save button, this skips a null savedIntroduction. With a stored "a" and a
        // saved null, the save button submits but this method does not.
        if (this.savedIntroduction != null && !this.savedIntroduction.equals(UserManager.getInstance().getIntroduction())) {
            submitIntroduction();
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before showSoftInput so the input method has the field as its target.
        if (imm != null) {
            this.introEditText.requestFocus();
            imm.showSoftInput(this.introEditText, 0);
        }
    }

    private int readExifRotation(String imgPath) {
        int rotate = 0;
        try {
            // Orientation values 6, 3 and 8 map to 90, 180 and 270 degrees. A value of 1, which is
            // also the default when the tag is absent, any other value, or an unreadable file all
            // give 0.
            int orientation = new ExifInterface(imgPath).getAttributeInt("Orientation", 1);
            if (orientation == 6) {
                rotate = 90;
            } else if (orientation == 3) {
                rotate = 180;
            } else if (orientation == 8) {
                rotate = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    final String fileNameOf(String path) {
        // Null or empty paths give null; otherwise the last path segment, so "/x/a.jpg" gives
        // "a.jpg".
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path).getName();
    }

    private void uploadAvatar(String aFilePath) {
        // A new loading dialog is created and shown for every upload, and the field holds the
        // latest one.
        this.uploadDialog = new LoadingDialog(getActivity());
        this.uploadDialog.setMessage("图片上传中...");
        this.uploadDialog.show();
        if (UploadManager.getInstance().isInitialized()) {
            UploadManager.getInstance().upload(aFilePath.replace("file://", ""), fileNameOf(aFilePath), getActivity(), "usr-avatar", new UploadCallback(new UploadAvatarCallback(this, aFilePath)), false);
        } else {
            // Initialize the uploader first; the callback uploads the file afterwards
            UploadManager.getInstance().initialize(new UploadAvatarCallback(this, aFilePath));
        }
    }

    @Override
    public void onProfileUpdated(String action) {
        refreshUserInfo();
    }

    private void bindHeaderViews(View view) {
        this.backButton = (ImageView) view.findViewById(R.id.save_icon);
        this.backButton.setOnClickListener(this);
        this.actionView = (TextView) view.findViewById(R.id.title_bar_action);
        this.actionView.setOnClickListener(this);
    }

    private void bindViews(View view) {
        bindHeaderViews(view);
        bindProfileViews(view);
    }

    private void bindProfileViews(View view) {
        this.avatarView = (SimpleDraweeView) view.findViewById(R.id.user_avatar_img);
        this.birthdayView = (TextView) view.findViewById(R.id.user_birthday_text);
        this.extraView = (TextView) view.findViewById(R.id.user_extra_text);
        this.genderView = (TextView) view.findViewById(R.id.gender_text);
        this.nicknameView = (TextView) view.findViewById(R.id.nickname_text);
        this.birthdayRow = (RelativeLayout) view.findViewById(R.id.postal_email_row);
        this.birthdayRow.setOnClickListener(this);
        this.genderRow = (RelativeLayout) view.findViewById(R.id.statement_row);
        this.genderRow.setOnClickListener(this);
        this.regionRow = (RelativeLayout) view.findViewById(R.id.record_row);
        this.regionRow.setOnClickListener(this);
        this.nicknameRow = (RelativeLayout) view.findViewById(R.id.nickname_row);
        this.nicknameRow.setOnClickListener(this);
        this.avatarRow = (RelativeLayout) view.findViewById(R.id.setUpdateContext);
        this.avatarRow.setOnClickListener(this);
        this.introCountView = (TextView) view.findViewById(R.id.text_count);
        // Shows the introduction length from construction time, so "abc" gives 3, or 0 when there
        // is none.
        if (this.introductionText != null) {
            this.introCountView.setText("" + this.introductionText.length());
        } else {
            this.introCountView.setText("0");
        }
        this.introEditText = (EditText) view.findViewById(R.id.edit_introduction);
        this.introEditText.setOnClickListener(this);
        this.introRow = (LinearLayout) view.findViewById(R.id.settings_row);
        this.introRow.setOnClickListener(this);
        // Fields are filled before the editor and text-change listeners are attached, so setting
        // the introduction text here never reaches IntroTextWatcher.
        refreshUserInfo();
        this.introEditText.setOnEditorActionListener(new EditorActionListener(this));
        this.introEditText.addTextChangedListener(new IntroTextWatcher(this));
    }

    private void handlePickedImage(Intent data) {
        // A data URI is cropped directly. Failing that, a "data" bitmap extra is written to the
        // MediaStore and the URI it returns is cropped. A null intent, or one with neither, does
        // nothing.
        if (data != null) {
            Uri pickedUri = data.getData();
            if (pickedUri != null) {
                startCrop(pickedUri);
                return;
            }
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                if (bitmap != null) {
                    startCrop(Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null)));
                    // Recycled after insertImage has stored it, since the crop works from the
                    // stored copy.
                    bitmap.recycle();
                }
            }
        }
    }

    public void rotateAndCompressImage(Context context, String tempImgFileName) {
        int degree = readExifRotation(tempImgFileName);
        // A rotation of 0 leaves the file untouched.
        if (degree != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, so the sample size is chosen before any
            // pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(tempImgFileName, options);
            // The sample size compares the image height with the first value of the screen size
            // array.
            options.inSampleSize = calcSampleSize(options.outHeight, CommonUtils.getScreenSize(getActivity())[0]);
            options.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel instead of 4, which lowers memory use for the rotated
            // copy.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            Bitmap bitmap = BitmapFactory.decodeFile(tempImgFileName, options);
            if (bitmap != null) {
                bitmap = rotateBitmap(bitmap, degree);
                if (bitmap != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(new File(tempImgFileName));
                        try {
                            // Overwrites the source file at full JPEG quality. Failures, including
                            // running out of memory, are only printed.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } finally {
                            closeQuietly(out);
                        }
                        return;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                return;
            }
            return;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        // Any IOException from close is only printed, so closing in a finally block never throws
        // its own exception.
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int calcSampleSize(int size, int target) {
        int sampleSize = 1;
        while ((size / 2) / sampleSize > target) {
            sampleSize *= 2;
        }
        // The returned value depends only on the ratio: up to 1 gives 1, up to 2 gives 2, up to 3
        // gives 3, and larger ratios are truncated. For example, 5000 over 1080 is about 4.63 and
        // gives 4.
        float ratio = ((float) size) / ((float) target);
        if (ratio <= 1.0f) {
            return 1;
        }
        if (ratio <= 2.0f) {
            return 2;
        }
        if (ratio <= 3.0f) {
            return 3;
        }
        return (int) ratio;
    }

    private Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate((float) alpha);
        Bitmap tempOrigin = null;
        try {
            // With filtering on, the rotated pixels are smoothed. If making the copy fails, the
            // original is returned unrotated.
            tempOrigin = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (tempOrigin == null) {
            tempOrigin = origin;
        }
        // createBitmap can return the source itself, so the original is recycled only when a
        // separate bitmap was made. Callers must use the returned bitmap, never origin.
        if (origin != tempOrigin) {
            origin.recycle();
        }
        return tempOrigin;
    }

    private void startCrop(Uri uri) {
        // Asks the system crop action for a square 250 by 250 JPEG, with face detection off.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 250);
        cropIntent.putExtra("outputY", 250);
        cropIntent.putExtra("outputFormat", "JPEG");
        cropIntent.putExtra("noFaceDetection", true);
        // Cleared first, so if deriving the output file throws, no earlier output URI remains.
        this.cropOutputUri = null;
        // The output file is named from the source uri's path and placed in photoDirPath, which is
        // created if missing.
        String cropPhoto = com.sina.engine.base.core.util.NameUtils.fromPath(uri.getPath().toString());
        File dirFile = new File(this.photoDirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File cropFile = new File(dirFile, cropPhoto);
        this.avatarPath = cropFile.getAbsolutePath().toString();
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("path_crop: ");
        stringBuilder2.append(this.avatarPath);
        System.out.println(stringBuilder2.toString());
        this.cropOutputUri = Uri.fromFile(cropFile);
        int sdkInt = Build.VERSION.SDK_INT;
        // From KitKat on, avatarPath is cleared and the source is passed as a resolved file.
        // Before N this is a plain file URI from UriUtils, while versions below KitKat pass the
        // uri unchanged.
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            this.avatarPath = null;
            if (sdkInt >= Build.VERSION_CODES.N) {
                // Newer platforms need a content:// uri with read permission granted
                cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cropIntent.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.sina.sinagame.provider", new File(FileUtils.getPathFromUri(getActivity(), uri))), "image/*");
            } else {
                String path = UriUtils.getFilePath(getActivity(), uri);
                cropIntent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            }
            // Every branch sends output to cropOutputUri, which is what the 10020 result reads.
            cropIntent.putExtra("output", this.cropOutputUri);
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else if (sdkInt < Build.VERSION_CODES.KITKAT) {
            FileUtils.getPathFromUri(getActivity(), uri);
            cropIntent.setDataAndType(uri, "image/*");
            cropIntent.putExtra("output", this.cropOutputUri);
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        }
        // Started from the host activity with 10020, so the result arrives through that activity's
        // onActivityResult.
        getActivity().startActivityForResult(cropIntent, 10020);
    }
}
