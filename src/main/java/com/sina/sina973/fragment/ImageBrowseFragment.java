/*
 * Full-screen image browser. In onCreate, loadArguments reads an ImagesBrowseModel and two comment
 * ids from the activity's intent. onCreateView then builds one page view per image URL and gives
 * them to a pager adapter, which loads each URL into its PhotoDraweeView when the page is
 * instantiated. bindData fills the index, total, title, content and comment texts. The share
 * button starts a storage permission request, the back button finishes with RESULT_OK, and the
 * comment entry opens CommentActivity. toggleControls shows or hides the top and bottom bars
 * together.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.activity.CommentActivity;
import com.sina.sina973.custom.photoDraweeView.PhotoDraweeView;
import com.sina.sina973.custom.view.HackyViewPager;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.intentmodel.ImagesBrowseModel;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.SettingService;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseFragment extends BaseFragment2 implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Adapter over a fixed list of prebuilt page views. Page i is paired with imageUrls.get(i) by
     * index, so both lists must have the same length and order.
     */
    class ImagePagerAdapter extends PagerAdapter {
        final ImageBrowseFragment fragment = ImageBrowseFragment.this;
        private List<View> pages = new ArrayList();

        ImagePagerAdapter() {
        }

        /**
         * Replaces the list reference without calling notifyDataSetChanged. bindViews calls it
         * before setAdapter, so the count is already right when the pager attaches.
         */
        public void setViews(List<View> pages) {
            this.pages = pages;
        }

        /**
         * Only detaches the view from the container and keeps it in pages, so the same view can be
         * added again when the pager returns to that index.
         */
        public void destroyItem(ViewGroup view, int index, Object obj) {
            if (obj instanceof View) {
                view.removeView((View) obj);
            }
        }

        public int getCount() {
            return this.pages.size();
        }

        public Object instantiateItem(ViewGroup view, int index) {
            // addView throws if the view still has a parent; destroyItem detaching pages that
            // leave the window is what allows the reuse.
            view.addView(this.pages.get(index), 0);
            PhotoDraweeView imageView = (PhotoDraweeView) this.pages.get(index).findViewById(R.id.browse_image);
            // An index past imageUrls would throw; createPageViews builds exactly one view per
            // URL, which keeps the index in range.
            final String imgUrl = ImageBrowseFragment.this.imageUrls.get(index);
            imageView.setOnViewTapListener(new ImageTapListener(this));
            // The URL is set every time the page is instantiated, so a page scrolled back into
            // range gets its image set again.
            imageView.setImageURI(Uri.parse(imgUrl));
            return this.pages.get(index);
        }

        public int getItemPosition(Object object) {
            // Every page is recreated on notifyDataSetChanged.
            return POSITION_NONE;
        }

        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    /**
     * Zero-based start page, taken from the model's curPos. bindData shows it plus one.
     */
    int currentPosition = 0;
    /**
     * Image URLs in page order. The page count comes from this list through createPageViews.
     */
    ArrayList<String> imageUrls = new ArrayList();
    private ImageView saveButton;
    private View topBar;
    private View bottomBar;
    private TextView indexText;
    private TextView totalText;
    private TextView titleText;
    private TextView contentText;
    private Animation showAnimation;
    private Animation hideAnimation;
    private HackyViewPager pager;
    private ImagePagerAdapter pagerAdapter;
    private ImageView closeButton;
    private TextView commentButton;
    private TextView commentEntry;
    private View commentArea;
    private ImagesBrowseModel browseModel;
    private String imageId;
    private String setId;
    private List<View> pageViews = new ArrayList();
    ToastHelper loadingDialog;
    /**
     * Number that bindData writes on commentButton.
     */
    private int selectedIndex = 0;

    /**
     * Writes into views that bindViews looked up, so it must run after bindViews.
     */
    final void bindData() {
        // The total comes from pageViews, which holds one view per URL; for example, 5 URLs give
        // 5.
        this.totalText.setText(String.format(getResources().getString(R.string.pages_of_images), new Object[]{Integer.valueOf(this.pageViews.size())}));
        // Example: currentPosition 2 shows "3".
        this.indexText.setText(String.valueOf(this.currentPosition + 1));
        this.indexText.setVisibility(View.VISIBLE);
        // A missing model or title leaves the empty string that bindViews set.
        if (!(this.browseModel == null || this.browseModel.getTitle() == null)) {
            this.titleText.setText(this.browseModel.getTitle());
        }
        // Content is hidden when it is missing. The comment count below uses the same content
        // check, so without content commentButton keeps its layout text.
        if (this.browseModel == null || this.browseModel.getContent() == null) {
            this.contentText.setVisibility(View.GONE);
        } else {
            this.contentText.setText(this.browseModel.getContent());
        }
        if (!(this.browseModel == null || this.browseModel.getContent() == null)) {
            this.commentButton.setText(new StringBuilder().append(this.selectedIndex).append("").toString());
        }
    }

    private void loadArguments() {
        // getExtras is dereferenced right away, so the hosting activity's intent must carry extras
        // or this call throws.
        Bundle data = getActivity().getIntent().getExtras();
        this.browseModel = (ImagesBrowseModel) data.getSerializable("image_browse_object");
        if (this.browseModel != null) {
            // curPos is used as given; ViewPager.setCurrentItem later clamps it into the page
            // range.
            this.currentPosition = this.browseModel.getCurPos();
            // Clearing before addAll keeps a repeated call from duplicating URLs.
            this.imageUrls.clear();
            this.imageUrls.addAll(this.browseModel.getImageUrlArray());
        }
        this.imageId = data.getString("comment_reletive_imageid");
        this.setId = data.getString("comment_reletive_setid");
        initState();
        // Each animation is loaded only once and reports to this fragment; the end of either one
        // calls toggleControls.
        if (this.showAnimation == null) {
            this.showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.common_anim_top_in);
            this.showAnimation.setAnimationListener(this);
        }
        if (this.hideAnimation == null) {
            this.hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.common_anim_top_out);
            this.hideAnimation.setAnimationListener(this);
        }
        // Built on the application context, so this helper does not hold the activity.
        this.loadingDialog = new ToastHelper(getActivity().getApplicationContext());
    }

    /**
     * Builds an alert with a settings button and a decline button. Each button's listener receives
     * this fragment and the SettingService from AndPermission.defineSettingDialog, so it can act
     * on that service.
     */
    final void showPermissionDialog() {
        SettingService rationale = AndPermission.defineSettingDialog(getActivity(), 0);
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(getActivity());
        dialog.setMessage("需要获取手机的存储权限,你需要在设置中进行设置");
        dialog.setTitle("没有相关权限");
        dialog.setPositiveButton("去设置", new PermissionSettingClickListener(this, rationale));
        dialog.setNegativeButton("不了", new PermissionCancelClickListener(this, rationale));
        dialog.create().show();
    }

    final void loadCurrentImage() {
        // Example: with 3 URLs, an item of 3 returns early. With no URLs, size()-1 is -1, so even
        // item 0 returns.
        if (this.pager.getCurrentItem() > this.imageUrls.size() - 1) {
            return;
        }
        final String imageUrl = this.imageUrls.get(this.pager.getCurrentItem());
        // The callback receives the URL that was current when the fetch began.
        FrescoManager.getInstance().asyncFetchBitmapByUrl(imageUrl, new BitmapFetchCallback(this, imageUrl));
    }

    /**
     * Only topBar's visibility is checked; bottomBar is set to match it.
     */
    void toggleControls() {
        if (this.topBar.getVisibility() == View.VISIBLE) {
            this.topBar.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.GONE);
            return;
        }
        this.topBar.setVisibility(View.VISIBLE);
        this.bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * The show and hide animations both end here, so each finished animation flips the bars once.
     */
    public void onAnimationEnd(Animation animation) {
        toggleControls();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    @Override
    protected void loadData() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gs_browse_share:
                // The storage permission request goes through AndPermission, and its outcome is
                // handled by StoragePermissionCallback.
                Request permission = AndPermission.with(getActivity());
                permission.permission(Permission.STORAGE);
                permission.callback(new StoragePermissionCallback(this));
                permission.start();
                return;
            case R.id.gs_browse_back:
                // RESULT_OK is set before finish so the calling activity receives it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.common_anim_alpha_in, R.anim.common_anim_alpha_out);
                return;
            case R.id.tv_comment_entry:
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("comment_reletive_imageid", this.imageId);
                intent.putExtra("comment_reletive_setid", this.setId);
                intent.putExtra("comment_reletive_type", 3);
                getActivity().startActivity(intent);
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are loaded in onCreate, before onCreateView, because bindViews needs imageUrls
        // and currentPosition.
        loadArguments();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!shouldInflateView()) {
            return this.mView;
        }
        this.mView = inflater.inflate(R.layout.fragment_image_browse, container, false);
        // bindViews must come before bindData, which writes into the views it finds.
        bindViews(this.mView);
        bindData();
        return this.mView;
    }

    /**
     * Inflates one page per URL, in order. Images are not loaded here; instantiateItem sets them
     * when a page enters the pager.
     */
    private List<View> createPageViews(List<String> imgUrls, int takeCount) {
        List<View> list = new ArrayList();
        for (String url : imgUrls) {
            // Inflated without a parent so the pager can attach the view later.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_page_item_local, null, false);
            ((ImageView) view.findViewById(R.id.browse_image)).setScaleType(ImageView.ScaleType.FIT_CENTER);
            list.add(view);
        }
        return list;
    }

    private void bindViews(View v) {
        this.pager = (HackyViewPager) v.findViewById(R.id.images_pages);
        this.pagerAdapter = new ImagePagerAdapter();
        // Page views are created and handed to the adapter before setAdapter, so getCount is
        // correct as soon as the pager attaches.
        this.pageViews = createPageViews(this.imageUrls, 1);
        this.pagerAdapter.setViews(this.pageViews);
        this.pager.setAdapter(this.pagerAdapter);
        // Passing false jumps to the start page without a scroll animation.
        this.pager.setCurrentItem(this.currentPosition, false);
        // These lookups use mView rather than v; onCreateView passes mView, so both refer to the
        // same root.
        this.closeButton = (ImageView) this.mView.findViewById(R.id.gs_browse_back);
        this.closeButton.setOnClickListener(this);
        this.saveButton = (ImageView) this.mView.findViewById(R.id.gs_browse_share);
        this.saveButton.setOnClickListener(this);
        this.topBar = v.findViewById(R.id.browse_heading_wrapper);
        this.bottomBar = v.findViewById(R.id.img_content_bottom_wrapper);
        this.indexText = (TextView) v.findViewById(R.id.current_page_index_text_view);
        // Hidden until bindData sets the index text and shows it.
        this.indexText.setVisibility(View.GONE);
        this.totalText = (TextView) v.findViewById(R.id.pages_text_view);
        this.pager.setOnPageChangeListener(new ImagePageChangeListener(this));
        this.totalText = (TextView) v.findViewById(R.id.pages_text_view);
        this.titleText = (TextView) v.findViewById(R.id.browse_heading_text_view);
        this.titleText.setText("");
        this.contentText = (TextView) v.findViewById(R.id.content_text_view);
        // Lets long content scroll inside its own TextView.
        this.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.commentButton = (TextView) v.findViewById(R.id.tv_comment_btn);
        this.commentButton.setOnClickListener(this);
        this.commentEntry = (TextView) v.findViewById(R.id.tv_comment_entry);
        this.commentEntry.setOnClickListener(this);
        this.commentArea = v.findViewById(R.id.ll_comment_area);
        // The comment area shows only when both the image id and the set id are non-empty.
        if (TextUtils.isEmpty(this.imageId) || TextUtils.isEmpty(this.setId)) {
            this.commentArea.setVisibility(View.GONE);
        } else {
            this.commentArea.setVisibility(View.VISIBLE);
        }
    }

    private void initState() {
    }
}
