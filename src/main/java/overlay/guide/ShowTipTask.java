/*
 * Makes the share tip visible and places it below the second-step marker, aligned top-right, using
 * the same gap test as PlaceTipTask but with different padding.
 */
package overlay.guide;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.sina.sina973.utils.UiUtils;

class ShowTipTask implements Runnable {
    final GuideDialog guide;
    final View tip;
    final View anchor;

    ShowTipTask(GuideDialog guide, View tip, View anchor) {
        this.guide = guide;
        this.tip = tip;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        tip.setVisibility(View.VISIBLE);
        int[] anchorPosition = new int[]{0, 0};
        int[] targetMargins = new int[]{0, 0};
        int statusBarHeight = UiUtils.getStatusBarHeight(guide.getActivity());
        anchor.getLocationOnScreen(anchorPosition);
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // The tip was GONE until this run, so it has no laid-out width yet; measuring it with
        // unspecified specs gives its natural width instead.
        tip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetWidth = tip.getMeasuredWidth();
        tip.getHeight();

        // 屏幕宽度
        WindowManager wm = (WindowManager)guide.getActivity().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        int targetRightPadding = 0;

        // 屏幕右侧到图标右侧的距离
        targetMargins[0] = screenWidth - anchorPosition[0] - anchorWidth;
        // anchor图标底部y, - statusBarHeight
        targetMargins[1] = anchorPosition[1] + anchorHeight - statusBarHeight;

        // Example: a gap of 780 and a tip width of 600 give a right margin of 180 plus dp2px(10),
        // while an equal or smaller gap falls back to a fixed dp2px(30). The top margin is the
        // marker's bottom minus the status bar, for example 300+100-60 = 340.
        if(targetMargins[0] > targetWidth) {
            targetRightPadding = (targetMargins[0] - targetWidth) + UiUtils.dp2px(guide.getActivity(), 10);
        } else {
            targetRightPadding = UiUtils.dp2px(guide.getActivity(), 25 + 5);
        }

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tip.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(0, targetMargins[1], targetRightPadding, 0);
        tip.setLayoutParams(params);
    }
}
