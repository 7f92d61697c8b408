/*
 * Dialog that shows the share targets it was built with in a grid and a "还差N人" line. onCreate
 * inflates the layout and binds the constructor's list to a ShareAdapter. Each cell gets a
 * ShareItemClickListener that passes its model to getHandler(), which is created lazily, and then
 * dismisses the dialog. show() sizes and pads the window and builds the count text, so
 * setRemainCount and applyAttributes must be called before show() and before any click to take
 * effect.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.entity.ShareSelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗
 */

public class ShareDialog2 extends Dialog implements View.OnClickListener {
    /**
     * Assigned only in getHandler, so clicks always go to a ShareActionDispatcher built for this
     * activity.
     */
    private ShareSelectCallback handler;
    private GridView gridView;
    /**
     * The constructor replaces this empty list with dataList, which must be non-null because the
     * adapter calls size() on it.
     */
    private List<ShareSelectModel> models = new ArrayList<ShareSelectModel>();
    private Activity activity;
    /**
     * Read only in show(); left at 0 it renders as 还差0人.
     */
    private int remainCount;

    /**
     * Runs from onCreate after gridView is found. The adapter holds this same list object, so
     * applyAttributes changes the models that clicks later receive.
     */
    private void bindAdapter() {
        ShareAdapter adapter = new ShareAdapter();
        adapter.setModels(models);
        gridView.setAdapter(adapter);
    }

    public ShareDialog2(@NonNull Activity activity, List<ShareSelectModel> dataList) {
        super(activity, R.style.share_dialog_theme);
        this.activity = activity;
        this.models = dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below exist only after this call; the findViewById calls must follow it.
        setContentView(R.layout.dialog_share2);
        this.findViewById(R.id.btn_shareview_dismiss).setOnClickListener(new DismissClickListener(this));
        gridView = (GridView) this.findViewById(R.id.gridView_share_view);
        bindAdapter();
    }

    @Override
    public void show() {
        // super.show() runs first because it triggers onCreate on the first show, so the window
        // and tv_remain_count exist before they are touched.
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 15dp of side padding on the decor view keeps the MATCH_PARENT width away from the screen
        // edges.
        this.getWindow().getDecorView().setPadding(UiUtils.dp2px(activity, 15f), 0, UiUtils.dp2px(activity, 15f), 0);
        this.getWindow().setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.share_view_anim);
        TextView tv_remain_count = (TextView) this.findViewById(R.id.tv_remain_count);
        // Example: remainCount 12 gives 还差12人, toStart 0 and toEnd 4, so the span covers indices 2
        // to 4, which is just the digits "12".
        String remainStr = "还差" + remainCount + "人";
        int toStart = remainStr.indexOf("还差");
        int toEnd = remainStr.indexOf("人");

        SpannableString spanStr = new SpannableString(remainStr);
        // toStart + 2 skips the two characters of 还差. The exclusive flags stop the colour from
        // spreading to text inserted at either edge.
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a50")), toStart + 2, toEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_remain_count.setText(spanStr);
    }

    /**
     * Creates the dispatcher on the first call and returns the same one afterwards.
     * ShareItemClickListener calls this on every item click.
     */
    public ShareSelectCallback getHandler() {
        if (this.handler == null) {
            handler = new ShareActionDispatcher(activity);
        }
        return handler;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Binds one ShareSelectModel to each grid cell. The dialog field lets ShareItemClickListener
     * reach the outer dialog.
     */
    class ShareAdapter extends BaseAdapter {
        final ShareDialog2 dialog = ShareDialog2.this;
        List<ShareSelectModel> models = new ArrayList<>();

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
            // The id is simply the position, so it follows position rather than identity if the
            // list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its ViewHolder in its tag, so inflating and looking up child
            // views happen only for new cells.
            View contentView = convertView;
            ViewHolder viewHolder = null;
            if (contentView == null) {
                viewHolder = new ViewHolder();
                contentView = View.inflate(activity, R.layout.item_share_view, null);
                viewHolder.icon = (ImageView) contentView.findViewById(R.id.ic_shareplatform);
                viewHolder.title = (TextView) contentView.findViewById(R.id.tv_shareway);
                contentView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) contentView.getTag();
            }

            ShareSelectModel shareSelectModel = models.get(position);
            // With a null model the cell keeps whatever icon and title a recycled view last
            // showed.
            if (shareSelectModel != null) {
                viewHolder.icon.setImageResource(shareSelectModel.getIconId());
                viewHolder.title.setText(shareSelectModel.getIcon_name());
            }
            // The listener is replaced on every bind because a recycled view would otherwise still
            // send the model of its old position.
            contentView.setOnClickListener(new ShareItemClickListener(this, shareSelectModel));
            return contentView;
        }

    }

    /**
     * Holds the cell's child views, stored as the cell's tag.
     */
    class ViewHolder {
        ImageView icon;
        TextView title;
    }

    /**
     * Calls cloneAttribute(model) on every entry of the grid's list; an empty list does nothing.
     */
    public void applyAttributes(ShareSelectModel model) {
        for (ShareSelectModel selectModel : models) {
            selectModel.cloneAttribute(model);
        }
    }

    /**
     * Used only the next time show() builds the text.
     */
    public void setRemainCount(int count) {
        this.remainCount = count;
    }
}
