package app.ui.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Places a popup window next to the view it points at.
 */
public class PopupLocator {

    private final int popupWidthDp;

    /**
     * popupWidthDp: width the popup is laid out with when it has none of its own.
     */
    public PopupLocator(int popupWidthDp) {
        this.popupWidthDp = popupWidthDp;
    }

    /**
     * Offsets for showAsDropDown(anchor, x, y): the popup centred under the anchor, or above it
     * when there is no room below.
     */
    public int[] calculateOffset(View anchor, PopupWindow window) {
        View content = window.getContentView();
        int widthSpec = window.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(dp(anchor, popupWidthDp), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = 0;
        int popupHeight = 0;
        if (content != null) {
            content.measure(widthSpec, heightSpec);
            popupWidth = content.getMeasuredWidth();
            popupHeight = content.getMeasuredHeight();
        }
        if (window.getWidth() > 0) {
            popupWidth = window.getWidth();
        }
        if (window.getHeight() > 0) {
            popupHeight = window.getHeight();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        int x = (anchor.getWidth() - popupWidth) / 2;
        int y = 0;
        if (location[1] + anchor.getHeight() + popupHeight > screenHeight) {
            y = -(anchor.getHeight() + popupHeight);
        }
        return new int[] { x, y };
    }

    /**
     * Moves a shown window to the place calculateOffset gives it next to anchor.
     */
    public void locate(View anchor, PopupWindow window) {
        int[] offset = calculateOffset(anchor, window);
        if (window.isShowing()) {
            window.update(anchor, offset[0], offset[1], -1, -1);
        }
    }

    private static int dp(View view, int dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
