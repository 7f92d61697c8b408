/*
 * Inline share bar that shows a title and one row of share icons in a RecyclerView and routes icon
 * taps to share, save, promotion and red packet actions. It starts hidden; a caller binds models
 * and the activity with bindModels, optionally sets a title, interceptor, click callback or
 * actions, and then calls showContent. Default action objects are created on first use and cached,
 * and the setters replace them.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sinagame.share.entity.ShareSelectModel;

import java.util.ArrayList;
import java.util.List;

public class ShareView extends LinearLayout {
    Context context;

    private List<ShareSelectModel> models = new ArrayList<>();

    View rootView;
    TextView titleView;
    String title;
    RecyclerView recyclerView;

    /**
     * Delegates to the two-argument constructor, which stores the context and inflates the layout.
     */
    public ShareView(Context context) {
        this(context, null);
    }


    private ShareSelectCallback shareAction;

    private ShareActionListener saveAction;

    private PromoteShareFlow shareExecutor;

    private RedPacketShareHandler reportAction;

    public RedPacketShareHandler getReportAction() {
        if (reportAction == null) {
            reportAction = new RedPacketShareHandler();
        }
        return reportAction;
    }

    public PromoteShareFlow getShareExecutor() {
        if (shareExecutor == null) {
            shareExecutor = new PromoteShareFlow();
        }
        return shareExecutor;
    }

    /**
     * The default dispatcher captures activity when it is created, so bindModels must run before
     * the first call; a later bindModels does not update it.
     */
    public ShareSelectCallback getShareAction() {
        if (shareAction == null) {
            shareAction = new ShareActionDispatcher(activity);
        }
        return shareAction;
    }

    Activity activity;

    public void showContent() {
        // An empty or null model list is only logged; the view is shown anyway.
        try {
            if (models == null || models.size() == 0)
                throw new Exception("share content is empty!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
        }

    }

    class ShareViewAdapter extends BaseQuickAdapter<ShareSelectModel, BaseViewHolder> {
        final ShareView view = ShareView.this;

        public ShareViewAdapter(@Nullable List<ShareSelectModel> data) {
            super(data);
            // Registers the single view type 0, which ShareTypeDelegate returns for every item.
            setMultiTypeDelegate(new ShareTypeDelegate(this, ShareView.this));
            getMultiTypeDelegate().registerItemType(0, R.layout.layout_share_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareSelectModel model) {
            ImageView shareItemIcon = helper.getView(R.id.share_item_icon);
            TextView shareItemLabel = helper.getView(R.id.share_item_label);

            shareItemIcon.setImageResource(model.getIconId());
            shareItemLabel.setText(model.getIcon_name());

            // The listener is set on the whole item view and replaced on each bind with one for
            // the current model.
            helper.getConvertView().setOnClickListener(new ShareViewItemClickListener(this, model));
        }
    }

    public interface ShareClickCallback {
        public void onShareClick(ShareView view);
    }

    ShareClickCallback clickCallback;
    private ShareInterceptor interceptor;

    /**
     * Lets a caller decide, when the finger lifts, whether this view takes the touch away from its
     * icons.
     */
    public interface ShareInterceptor {
        public boolean shouldIntercept();
    }

    public void setInterceptor(ShareInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setClickCallback(ShareClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void bindModels(List<ShareSelectModel> models, Activity context) {
        this.models = models;
        this.activity = context;
        try {
            // A null activity is only logged, and the models and activity have already been stored
            // above.
            if (context == null) {
                throw new Exception("activity is null!");
            }
            // All items share one row because the span equals the item count, so 5 items give 5
            // columns; an empty list gives span 0, which GridLayoutManager rejects, and the
            // printed exception leaves the adapter unset.
            int span = models.size();

            // The grid uses the view's own context, not the activity.
            GridLayoutManager manager = new GridLayoutManager(this.context, span);
            ShareViewAdapter adapter = new ShareViewAdapter(models);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Down is never intercepted, so the icons always receive the start of a touch.
            case MotionEvent.ACTION_DOWN:
                return false;
            case MotionEvent.ACTION_UP:
                // With no interceptor, ACTION_UP falls through to the default case and the
                // parent's decision.
                if (interceptor != null) {
                    return interceptor.shouldIntercept();
                }
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both cases are empty, so the result is always the parent's.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.onTouchEvent(event);
    }

    public ShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Calls cloneAttribute with the given model on each bound item; an empty or null list is only
     * logged.
     */
    public void applyModelAttributes(ShareSelectModel model) {
        try {
            if (models == null || models.size() == 0)
                throw new Exception("modelList is empty!");
            for (ShareSelectModel view : models) {
                view.cloneAttribute(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context) {
        // Inflates with this view as the attached root, so the returned view is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_share_view_normal, this);
        titleView = (TextView) rootView.findViewById(R.id.share_item_label);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.share_icons_container);

        // Stays hidden until showContent is called.
        setVisibility(GONE);
    }

    public ShareActionListener getSaveAction() {
        if (saveAction == null) {
            // The default save action is a ShareActionHandler unless setSaveAction supplied
            // another.
            saveAction = new ShareActionHandler();
        }
        return saveAction;
    }

    public void setSaveAction(ShareActionListener saveAction) {
        this.saveAction = saveAction;
    }

    /**
     * 设置分享动作执行者
     *
     * @param argsShareAction
     */
    public void setShareAction(ShareSelectCallback argsShareAction) {
        shareAction = argsShareAction;
    }


}
