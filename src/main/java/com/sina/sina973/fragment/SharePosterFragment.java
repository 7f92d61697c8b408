/*
 * Shows a shareable poster with the user's avatar, a QR code and income text inside a scrollable
 * panel, and lets the user share it or save it as an image. onCreate fixes the time value used in
 * the saved file name and registers a share result listener; onCreateView binds views, loads
 * images and ends by checking storage permission. Tapping the share panel switches between
 * showSharePanel and, through checkStoragePermission, hideSharePanel, which also fills the
 * ShareView with five share targets. saveScreenshot draws the scroll view's full content into a
 * bitmap that captureScrollView scales down to fit free heap, writes it under external storage and
 * records its path in savedImagePath; the bitmap is recycled in onDestroyView.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.share.SaveImageAction;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.bussiness.share.ShareDispatcher;
import com.sina.sina973.bussiness.share.ShareView;
import com.sina.sina973.custom.statusbar.StatusBarHelper;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.ScrollViewCustom;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.StorageUtils;
import com.sina.sina973.utils.TextHighlightUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.SettingService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SharePosterFragment extends BaseFragment2 implements View.OnClickListener {
    private SimpleDraweeView qrCodeView;
    private ImageView decorImage;
    private LinearLayout sharePanel;
    private SimpleDraweeView avatarView;
    private TextView totalIncomeText;
    private TextView dailyIncomeText;
    private ScrollViewCustom scrollView;

    /**
     * Set once in onCreate and used only to build the saved file name, so every save from one
     * fragment instance targets the same file.
     */
    private long startTimeMillis;
    /**
     * Last captured poster; recycled and cleared by releaseScreenshot in onDestroyView.
     */
    Bitmap screenshot ;
    /**
     * Path of the saved poster file; stays empty until saveScreenshot runs with writable storage.
     */
    String savedImagePath = "";
    private LinearLayout contentPanel;
    private RelativeLayout rootLayout;

    ImageView closeButton;
    /**
     * State read by onClick: true after showSharePanel, false after hideSharePanel.
     */
    boolean panelOpen = false;

    private String qrCodeUrl;
    private String placeholderText = "";

    ScrollViewCustom.OnScrollListener scrollListener = new PosterScrollListener(this);

    /**
     * If the check on Permission.STORAGE fails, a request is started and its result goes to
     * StoragePermissionListener. Otherwise the panel is hidden at once.
     */
    private void checkStoragePermission() {
        if(!AndPermission.hasPermission(getActivity(), Permission.STORAGE)){
            Request request = AndPermission.with(getActivity());
            request.permission(Permission.STORAGE);
            request.callback(new StoragePermissionListener(this));
            request.start();
        }else{
            hideSharePanel();
        }
    }

    /**
     * overridePendingTransition is called right after finish() so this exit uses the fade-in and
     * push-down animations.
     */
    private void closePage() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.fade_in_alpha, R.anim.push_down_out);
    }

    /**
     * Runs two 300 ms animations together: the content panel slides down by its parent's full
     * height and the share panel grows from 90% to full size about its centre; fillAfter keeps
     * both end states. The close button is hidden and panelOpen is set, so the next tap on the
     * panel goes to checkStoragePermission.
     */
    final void showSharePanel() {
        TranslateAnimation pushDownAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,0,
                Animation.RELATIVE_TO_PARENT,0,
                Animation.RELATIVE_TO_PARENT,0,
                Animation.RELATIVE_TO_PARENT,1);
        pushDownAnim.setDuration(300);
        pushDownAnim.setFillAfter(true);
        // clearAnimation drops any unfinished animation on the panel before the new one is
        // attached.
        contentPanel.clearAnimation();
        contentPanel.setAnimation(pushDownAnim);

        closeButton.setVisibility(View.GONE);

        panelOpen = true;
        ScaleAnimation skrinkAnims = new ScaleAnimation(
                0.9f,1.0f,
                0.9f,1.0f,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f
        );
        skrinkAnims.setDuration(300);
        skrinkAnims.setFillAfter(true);

        sharePanel.clearAnimation();
        sharePanel.setAnimation(skrinkAnims);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(skrinkAnims);
        animationSet.addAnimation(pushDownAnim);
        animationSet.start();
    }

    /**
     * Reverse of showSharePanel over 500 ms: the content panel slides back from one parent height
     * to 0 and the share panel shrinks to 90%, with HidePanelAnimationListener receiving the scale
     * animation's events. buildShareItems runs here, so the ShareView's targets and hint text are
     * rebuilt on every hide, including the one initViews triggers when permission is already held.
     */
    final void hideSharePanel() {
        panelOpen = false;
        ScaleAnimation skrinkAnims = new ScaleAnimation(
                1.0f,0.9f,
                1.0f,0.9f,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f
        );
        skrinkAnims.setDuration(500);
        skrinkAnims.setAnimationListener(new HidePanelAnimationListener(this));
        skrinkAnims.setFillAfter(true);

        sharePanel.clearAnimation();
        sharePanel.setAnimation(skrinkAnims);


        TranslateAnimation pushDownAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,0,
                Animation.RELATIVE_TO_PARENT,0,
                Animation.RELATIVE_TO_PARENT,1,
                Animation.RELATIVE_TO_PARENT,0);
        pushDownAnim.setDuration(500);
        pushDownAnim.setFillAfter(true);
        contentPanel.clearAnimation();
        contentPanel.setAnimation(pushDownAnim);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(skrinkAnims);
        animationSet.addAnimation(pushDownAnim);
        buildShareItems();
        animationSet.start();
    }

    /**
     * A tap on the share panel shows it while panelOpen is false; while true it goes through
     * checkStoragePermission, which hides the panel only when storage permission is already held
     * and otherwise starts a request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_button:
                closePage();
                break;
            case R.id.share_panel_layout:
                if(panelOpen){
                    checkStoragePermission();
                }else{
                    showSharePanel();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any saveScreenshot call, since the file name is built from this value.
        startTimeMillis = SystemClock.currentThreadTimeMillis();
        loadShareConfig();
    }

    private void loadShareConfig(){
        // Registers on the ShareCallbackHolder singleton so share results reach this fragment; the
        // QR image URL is read now and shown later by loadImages.
        ShareCallbackHolder.getInstance().setListener(new ShareResultListener(this));
        qrCodeUrl = ConfigurationManager.getInstance().getCurrentConfig().getQrCodeImgUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldCreateView() is false, the earlier mView is returned without binding views
        // again.
        if (!shouldCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_share_poster, container, false);

        initViews(mView);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void applyStatusBarStyle() {
        StatusBarHelper.apply(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Recycling the bitmap once the view is gone frees its pixel memory; screenshot is then
        // cleared so a later call does not recycle it twice.
        releaseScreenshot();
    }

    private void releaseScreenshot() {
        if(null!=screenshot) {
            screenshot.recycle();
            screenshot = null;
        }
    }

    /**
     * savedTag 1 adds a toast when the written file is non-empty; other values save without it. A
     * capture error is printed and leaves screenshot null, in which case no file is written but
     * savedImagePath is still set to the target path.
     */
    final void saveScreenshot(int savedTag){
        if (StorageUtils.isStorageWritable(getActivity())) {
            screenshot = null;
            try {
                screenshot = captureScrollView(scrollView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // mkdir creates only this one level, under the external storage root.
            File cacheDir = new File(Environment.getExternalStorageDirectory(), "examplegame");
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            // The name depends only on startTimeMillis, e.g. 1234 gives mz1234.jpg; when that file
            // already exists it is not rewritten, so later captures keep the first image.
            String name = "mz" + startTimeMillis + ".jpg";
            File f = new File(cacheDir, name);
            if(null!=screenshot) {
                if (!f.exists()) {
                    FileOutputStream out;
                    try {
                        // On a write failure a toast is shown and the method returns before the
                        // media scan and before savedImagePath is updated.
                        out = new FileOutputStream(f);
                        screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "请开启存储相关权限", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        return ;
                    }
                }
                // Asks the media scanner to index the file so it appears in the device gallery.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + f.getAbsolutePath())));
                if(savedTag == 1){
                    if (f.exists() && f.length() > 0) {
                        ToastHelper toastHelper = new ToastHelper(getActivity());
                        toastHelper.setText3("图片已保存至手机");
                        toastHelper.show();
                    }
                }
                savedImagePath = f.getAbsolutePath();
            }else{
                savedImagePath = f.getAbsolutePath();
            }
        } else {
            Toast.makeText(getActivity(), "请开启存储相关权限", Toast.LENGTH_SHORT).show();
        }
    }

    ShareView shareView;

    /**
     * Binds the views, fills the income texts, offsets the close button, loads images and then
     * runs checkStoragePermission, so either a permission request starts or hideSharePanel builds
     * the share items.
     */
    private void initViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.root_layout);
        scrollView = rootView.findViewById(R.id.scroll_view);
        closeButton = rootView.findViewById(R.id.close_button);
        qrCodeView = rootView.findViewById(R.id.qr_code_view);
        decorImage = (ImageView)rootView.findViewById(R.id.decor_icon);
        sharePanel = rootView.findViewById(R.id.share_panel_layout);
        avatarView = rootView.findViewById(R.id.avatar_view);
        contentPanel = rootView.findViewById(R.id.content_panel);

        sharePanel.setOnClickListener(this);
        scrollView.setScrollListener(this.scrollListener);

        closeButton.setOnClickListener(this);

        totalIncomeText = rootView.findViewById(R.id.total_income_text);
        dailyIncomeText = rootView.findViewById(R.id.daily_income_text);

        TextHighlightUtils.setHighlightText(dailyIncomeText, "日赚588元现金！", "#e95a5a");
        // A null total income, or an exception while setting it, leaves the text empty.
        if(UserManager.getInstance().getUserTotalIncome() != null) {
            try {
                totalIncomeText.setText(UserManager.getInstance().getUserTotalIncome());
            } catch (Exception e) {
                e.printStackTrace();
                totalIncomeText.setText("");
            }
        }else{
            totalIncomeText.setText("");
        }

        int statusHeight = UiUtils.getStatusBarHeight(getActivity());
        // A top margin equal to the status bar height keeps the close button below the status bar;
        // the params are changed in place during onCreateView, before the first layout pass reads
        // them.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
        params.topMargin = statusHeight;

        shareView = (ShareView) rootView.findViewById(R.id.share_view);

        loadImages();

        checkStoragePermission();
    }

    final void showPermissionDialog(){
        // The same settings offer goes to both the confirm listener and the cancel listener.
        final SettingService setting = AndPermission.defineSettingDialog(getActivity(), 0);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setMessage("需要获取手机的存储权限,你需要在设置中进行设置");
        builder.setTitle("没有相关权限");
        builder.setPositiveButton("去设置", new PermissionSettingConfirmListener(this, setting));

        builder.setNegativeButton("不了", new PermissionSettingCancelListener(this, setting));
        builder.create().show();
    }

    /**
     * Each image is set only when its URL is non-empty, so a missing avatar or QR URL leaves that
     * view as laid out.
     */
    private void loadImages(){
        if(!TextUtils.isEmpty(UserManager.getInstance().getCurrentHeadUrl())) {
            avatarView.setImageURI(Uri.parse(UserManager.getInstance().getCurrentHeadUrl()));
        }

        if(!TextUtils.isEmpty(qrCodeUrl)){
            qrCodeView.setImageURI(Uri.parse(qrCodeUrl));
        }
    }

    /**
     * Builds five targets in display order (Weibo, WeChat, WeChat Moments, QQ, save image), binds
     * them to shareView, and builds the hint text from the user's total income, empty when null,
     * followed by the app download URL, empty when the config or URL is null.
     */
    private void buildShareItems(){
        List<ShareSelectModel> modelList = new ArrayList<>();
        Activity activity = getActivity();

        ShareSelectModel weibo = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.sina_weibo), null, null, R.drawable.app_share_logo_weibo_2);

        ShareSelectModel wxChat = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.Wechat), null, null, R.drawable.app_share_logo_wechat_2);

        ShareSelectModel wxMomentes = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.Wechat_momments), null, null, R.drawable.app_share_logo_wechat_moments_2);

        ShareSelectModel qq = new ShareSelectModel(ShareMethod.QQ, activity.getResources().getString(R.string.qq_friends), null, null, R.drawable.app_share_logo_qq_2);

        ShareSelectModel save = new ShareSelectModel(ShareMethod.SAVE, "保存图片", null, null, R.drawable.app_share_save_image);

        modelList.add(weibo);
        modelList.add(wxChat);
        modelList.add(wxMomentes);
        modelList.add(qq);
        modelList.add(save);

        shareView.bindModels(modelList, getActivity());
        String shareHint = "我在星光乐园做任务获得"+(UserManager.getInstance().getUserTotalIncome()!=null?UserManager.getInstance().getUserTotalIncome():"")+"元奖励，在星光乐园中发表的游戏评价和主题被人点赞还可获得大量被动收益。点击下载星光乐园，100万现金奖励等着你！";
        String appUrl = ConfigurationManager.getInstance().getCurrentConfig()==null||ConfigurationManager.getInstance().getCurrentConfig().getAppDownloadUrl()==null?"": ConfigurationManager.getInstance().getCurrentConfig().getAppDownloadUrl();
        shareHint = shareHint + appUrl;
        // An empty model is handed to ShareItemCallback together with the hint; setShareAction is
        // called twice, and the ShareItemCallback call comes last.
        ShareSelectModel model = new ShareSelectModel();
        shareView.setShareAction(new ShareDispatcher(getActivity()));
        shareView.setSaveAction(new SaveImageAction());
        shareView.setInterceptor(new ShareItemSelectListener(this));

        shareView.setShareAction(new ShareItemCallback(this, model, shareHint));

        shareView.setTitle("图片分享至");
        shareView.showContent();
    }

    /**
     * Sums the heights of the scroll view's children to get its full content height, estimates the
     * raw bitmap size at the default config's bytes per pixel, and picks a whole-number downscale
     * factor so the bitmap fits in about half of the heap still available.
     */
    private Bitmap captureScrollView(ScrollView scrollView) {
        Bitmap bitmap;
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // maxMemory minus totalMemory is heap the VM may still grow into; adding freeMemory inside
        // the current heap gives lastMemResult, the total room left.
        long maxMemeroy = Runtime.getRuntime().maxMemory()
                - Runtime.getRuntime().totalMemory();
        long freeMemeroy = Runtime.getRuntime().freeMemory();
        BitmapFactory.Options options = new BitmapFactory.Options();

        long lastMemeroy =  scrollView.getWidth()* h * getBytesPerPixel(options);
        long lastMemResult = freeMemeroy + maxMemeroy;

        float ratio;
        // Example: width 1080, content height 4000 and 4 bytes per pixel need 17,280,000 bytes;
        // with 10,000,000 available, 17,280,000 / 5,000,000 is 3 in integer division, its square
        // root is about 1.73, which rounds up to 2, so a 540 x 2000 bitmap is drawn. When the
        // estimate is below the room left, the ratio is 1 and full size is kept.
        if(lastMemeroy>=lastMemResult){
            ratio = (float) Math.sqrt(lastMemeroy / (lastMemResult / 2L));
        }else{
            ratio = (float) Math.sqrt(lastMemeroy / lastMemeroy);
        }
        // Rounds ratio up to the next whole number unless it already is one.
        if (ratio > (int) ratio) {
            ratio = (float) ((int) ratio + 1);
        } else {
            ratio = (float) ((int) ratio);
        }
        int resizeRatio = (int)ratio;
        bitmap = Bitmap.createBitmap(scrollView.getWidth()/resizeRatio, h/resizeRatio,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/resizeRatio makes the full-size draw fit the smaller bitmap.
        canvas.scale(1f / resizeRatio, 1f / resizeRatio);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * A new BitmapFactory.Options has inPreferredConfig ARGB_8888, so captureScrollView gets 4; a
     * null or unlisted config also maps to 4.
     */
    private static int getBytesPerPixel(BitmapFactory.Options options) {
        Bitmap.Config config = options.inPreferredConfig;
        int nBPP = 2;
        if (config == Bitmap.Config.ALPHA_8) {
            nBPP = 1;
        } else if (config == Bitmap.Config.ARGB_4444) {
            nBPP = 2;
        } else if (config == Bitmap.Config.ARGB_8888) {
            nBPP = 4;
        } else if (config == Bitmap.Config.RGB_565) {
            nBPP = 2;
        } else {
            nBPP = 4;
        }
        return nBPP;
    }
}
