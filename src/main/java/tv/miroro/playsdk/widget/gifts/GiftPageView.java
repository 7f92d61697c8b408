/*
 * Builds a horizontally scrolling row of cells, one per GiftItem, each showing icon, name and
 * price. Clicking a cell marks it as the only selected one and reports its item and list index to
 * the listener, unless selection has been turned off. Every call to setGiftList rebuilds all the
 * cells.
 */
package tv.miroro.playsdk.widget.gifts;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.GiftItem;
import tv.miroro.playsdk.utils.CommonUtils;
import tv.miroro.playsdk.widget.HttpThumbnailView;

/**
 * One pager page of the gift menu: a row of items (icon, name, price); a click selects one and
 * tells the listener.
 */
public class GiftPageView extends RelativeLayout {

    /**
     * index is the item's position in the list most recently passed to setGiftList.
     */
    public interface OnItemSelectListener {
        void onItemSelected(View view, GiftItem item, int index);
    }

    private final LinearLayout itemContainer;
    private OnItemSelectListener listener;
    /**
     * While false, clicks change neither the selection nor the listener.
     */
    private boolean selectable = true;
    /**
     * Records which kind the last list was, as the caller said; nothing in this class reads it.
     */
    boolean giftOrProp;

    public GiftPageView(Context context) {
        super(context);
        // The row sits inside a HorizontalScrollView, so a row wider than the page scrolls instead
        // of being cut off.
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(itemContainer);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Equals the size of the last non-null list, or 0 after a null list.
     */
    public int getItemCount() {
        return itemContainer.getChildCount();
    }

    /** Shows the list, none selected; a null list empties the page. */
    public void setGiftList(ArrayList<GiftItem> list, boolean giftOrProp) {
        this.giftOrProp = giftOrProp;
        // Old cells are removed first, so a second call replaces the row rather than adding to it,
        // and a null list leaves the page empty.
        itemContainer.removeAllViews();
        if (list == null)
            return;
        for (int i = 0; i < list.size(); ++i) {
            final GiftItem item = list.get(i);
            // The final copies let each click handler report its own cell's item and index rather
            // than the loop's last values.
            final int index = i;
            LinearLayout v = new LinearLayout(getContext());
            v.setOrientation(LinearLayout.VERTICAL);
            v.setGravity(Gravity.CENTER_HORIZONTAL);
            HttpThumbnailView icon = new HttpThumbnailView(getContext());
            icon.loadImage(item.icon, CommonUtils.getImageKey(item.icon), R.drawable.cstv_default_gift);
            v.addView(icon);
            TextView name = new TextView(getContext());
            name.setText(item.name);
            v.addView(name);
            TextView price = new TextView(getContext());
            price.setText(String.valueOf(item.price));
            v.addView(price);
            v.setTag(item);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!selectable)
                        return;
                    // Selection is exclusive: each cell is selected only if it is the clicked
                    // view, so clicking the third of five cells clears the other four.
                    for (int j = 0; j < itemContainer.getChildCount(); ++j) {
                        itemContainer.getChildAt(j).setSelected(itemContainer.getChildAt(j) == view);
                    }
                    // The selection still changes when no listener is set; only the report is
                    // skipped.
                    if (listener != null)
                        listener.onItemSelected(view, item, index);
                }
            });
            itemContainer.addView(v);
        }
    }
}
