/*
 * Runs after layout to place the guide's instruction view under the reward marker, aligned to the
 * container's top-right, with margins derived from the marker's screen position and the view's
 * laid-out width.
 */
package overlay.guide;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.sina.sina973.utils.UiUtils;

class PlaceTipTask implements Runnable {
    final GuideDialog guide;
    final View anchor;
    final View tip;

    PlaceTipTask(GuideDialog guide, View anchor, View tip) {
        this.guide = guide;
        this.anchor = anchor;
        this.tip = tip;
    }

    @Override
    public void run() {
        int[] anchorPosition = new int[]{0, 0};
        int[] targetMargins = new int[]{0, 0};
        int statusBarHeight = UiUtils.getStatusBarHeight(guide.getActivity());
        anchor.getLocationOnScreen(anchorPosition);
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int targetWidth = tip.getWidth();
        tip.getHeight();

        // 屏幕宽度
        WindowManager wm = (WindowManager)guide.getActivity().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        int targetRightPadding = 0;

        // 屏幕右侧到图标右侧的距离
        targetMargins[0] = screenWidth - anchorPosition[0] - anchorWidth;
        // anchor图标底部y, - statusBarHeight
        targetMargins[1] = anchorPosition[1] + anchorHeight - statusBarHeight;

        // Example: a screen width of 1080, a marker at x 100 with width 200, and a tip width of
        // 600 give a gap of 780. Since 780 is not below 600, the right margin is dp2px(70) plus
        // 180. A gap narrower than the tip gets a fixed dp2px(40).
        if(targetMargins[0] < targetWidth) {
            targetRightPadding = UiUtils.dp2px(guide.getActivity(), 30 + 10);
        } else {
            targetRightPadding = UiUtils.dp2px(guide.getActivity(), 40 + 10 + 20) + (targetMargins[0] - targetWidth);
        }

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tip.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(0, targetMargins[1], targetRightPadding, 0);
        tip.setLayoutParams(params);
    }
}
