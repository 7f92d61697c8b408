/*
 * Bottom sheet dialog that lays out share items in grid pages inside a ViewPager and dispatches
 * item clicks through lazily created action objects. onCreate builds up to two pages of 2 rows by
 * 4 columns through buildPages and hides the page indicator when there is only one page; show then
 * pins the window to the bottom at full width. Each grid item gets a ShareGridItemClickListener
 * that calls the dialog's action getters, so a share action set with setShareAction before a click
 * replaces the default ShareActionDispatcher.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.R;
import com.sina.sina973.custom.viewpagerindicator.CirclePageIndicator;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.entity.ShareSelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    Activity activity;

    /*
     * 行数
     */
    private int rows = 2;
    /*
     * 列数
     */
    private int columns = 4;
    /*
     * 页数,大于1时分页显示,默认显示一页
     */
    private int pageCount = 1;

    private SharePagerAdapter pagerAdapter;

    private CirclePageIndicator indicator;

    /**
     * The constructor replaces this with the caller's list, and the grid pages hold views of that
     * same list, so the items are shared with the caller.
     */
    private List<ShareSelectModel> models = new ArrayList<ShareSelectModel>();

    List<View> pageViews = new ArrayList<View>();

    public ShareDialog(@NonNull Activity context, List<ShareSelectModel> _models) {
        super(context, R.style.Sina973DialogTransparentTheme);
        activity = context;
        models = _models;
    }

    private RedPacketShareHandler giftAction;

    private PromoteShareFlow shareExecutor;

    private ShareActionListener saveAction;

    private void buildPages() {
        pageViews.clear();
        // Page count is the ceiling of the item count over 8: for 10 models i = 2 and j = 1,
        // giving 2 pages; for 8 models i = 0 and j = 1, giving 1.
        int i = models.size() % (rows * columns);
        int j = models.size() / (rows * columns);
        if (i != 0) {
            pageCount = j + 1;
        } else {
            pageCount = j;
        }
        // Only one or two pages are built; with no models (pageCount 0) or more than 16, pageViews
        // stays empty.
        if (pageCount == 1) {
            GridView gridView = (GridView) View.inflate(activity, R.layout.layout_share_view, null).findViewById(R.id.share_grid);
            gridView.setNumColumns(columns);
            ShareGridAdapter shareGridAdapter1 = new ShareGridAdapter();
            shareGridAdapter1.setModels(models);
            gridView.setAdapter(shareGridAdapter1);
            pageViews.add(gridView);
        } else if (pageCount == 2) {
            GridView gridView = (GridView) View.inflate(activity, R.layout.layout_share_view, null).findViewById(R.id.share_grid);
            gridView.setNumColumns(columns);
            ShareGridAdapter shareGridAdapter1 = new ShareGridAdapter();
            // Page one takes the first 8 items and page two the rest; both are subList views
            // backed by models.
            shareGridAdapter1.setModels(models.subList(0, columns * rows));
            gridView.setAdapter(shareGridAdapter1);
            pageViews.add(gridView);

            gridView = (GridView) View.inflate(activity, R.layout.layout_share_view, null).findViewById(R.id.share_grid);
            gridView.setNumColumns(columns);
            shareGridAdapter1 = new ShareGridAdapter();
            shareGridAdapter1.setModels(models.subList(columns * rows, models.size()));
            gridView.setAdapter(shareGridAdapter1);
            pageViews.add(gridView);
        }
    }

    /**
     * Each action getter creates its object on first use and then returns the same instance for
     * the dialog's lifetime.
     */
    public RedPacketShareHandler getGiftAction() {
        if (giftAction == null) {
            giftAction = new RedPacketShareHandler();
        }
        return giftAction;
    }

    public PromoteShareFlow getShareExecutor() {
        if (shareExecutor == null) {
            shareExecutor = new PromoteShareFlow();
        }
        return shareExecutor;
    }

    /**
     * Returns the action set by setShareAction if one was set, otherwise a ShareActionDispatcher
     * bound to this dialog's activity.
     */
    public ShareSelectCallback getShareAction() {
        if (shareAction == null) {
            shareAction = new ShareActionDispatcher(activity);
        }
        return shareAction;
    }

    public ShareActionListener getSaveAction() {
        if (saveAction == null) {
            // The default save action is a ShareActionHandler, not SaveImageAction.
            saveAction = new ShareActionHandler();
        }
        return saveAction;
    }

    private ShareSelectCallback shareAction;

    @Override
    public void onClick(View v) {
        // Item clicks are handled by ShareGridItemClickListener; this listener has no cases of its
        // own.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_container);
        /*
         * 初始化分享对象
         */
        buildPages();

        // buildPages has already filled pageViews, which the pager adapter below receives.
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setPageColor(Color.parseColor("#474747"));
        indicator.setFillColor(Color.BLACK);
        pagerAdapter = new SharePagerAdapter();
        pagerAdapter.setPages(pageViews);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // The dots are hidden for zero or one page.
        if (pageCount < 2) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void show() {
        // Layout changes are applied after super.show(), pinning the dialog to the bottom edge at
        // full width.
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 200 dp for more than four items, which needs a second grid row, and 100 dp
        // otherwise; for example, 5 items give 200 dp.
        wl.height = UiUtils.dp2px(RunningEnvironment.getInstance().getApplicationContext(), models.size() > 4 ? 200F : 100F);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
        getWindow().setWindowAnimations(R.style.BottomShareDialog);
    }

    /**
     * Shows one page's slice of the items; its models field shadows the dialog's list.
     */
    class ShareGridAdapter extends BaseAdapter {
        final ShareDialog dialog = ShareDialog.this;

        List<ShareSelectModel> models = new ArrayList<ShareSelectModel>();

        public void setModels(List<ShareSelectModel> models) {
            this.models = models;
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareItemViewHolder shareItemViewHolder;
            View view = convertView;
            // Recycled rows reuse the holder stored in the view's tag instead of looking up the
            // child views again.
            if (view == null) {
                shareItemViewHolder = new ShareItemViewHolder();
                view = View.inflate(ShareDialog.this.activity, R.layout.layout_share_item, null);
                shareItemViewHolder.icon = (ImageView) view.findViewById(R.id.share_item_icon);
                shareItemViewHolder.label = (TextView) view.findViewById(R.id.share_item_label);
                view.setTag(shareItemViewHolder);
            } else {
                shareItemViewHolder = (ShareItemViewHolder) view.getTag();
            }

            ShareSelectModel model = models.get(position);
            // A null model leaves the recycled icon and label as they were, but the view still
            // gets a click listener.
            if (model != null) {
                shareItemViewHolder.icon.setImageResource(model.getIconId());
                shareItemViewHolder.label.setText(model.getIcon_name());
            }

            view.setOnClickListener(new ShareGridItemClickListener(this, model));
            return view;
        }
    }

    class ShareItemViewHolder {
        ImageView icon;
        TextView label;
    }

    class SharePagerAdapter extends PagerAdapter {
        private List<View> pages = new ArrayList<View>();

        public void setPages(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are created once in buildPages; the pager only adds and removes these same
            // views.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is its own view, so identity decides the match.
            return arg0 == arg1;
        }
    }

    /**
     * 设置分享动作执行者
     *
     * @param argsShareAction
     */
    public void setShareAction(ShareSelectCallback argsShareAction) {
        shareAction = argsShareAction;
    }

    /**
     * Calls cloneAttribute with the given model on every item; these are the same objects the grid
     * pages display.
     */
    public void applyModelAttributes(ShareSelectModel model) {
        for (ShareSelectModel view : models) {
            view.cloneAttribute(model);
        }
    }
}
