/*
 * Base for guide overlays shown as a dialog fragment: onCreateView inflates a shared layout,
 * routes clicks and the back key, and then calls the subclass's setupContent to fill the
 * container. Subclasses place their content relative to a reference view given by setView, using
 * the offset helpers to turn its screen position into margins in the container. showForActivity is
 * the guarded entry point: it checks activity and anchor state, runs the prepare callback, shows
 * the dialog and then runs the shown callback. The showing flag is set only after a successful
 * show and is cleared by hide.
 */
package overlay.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.sina973.R;
import com.sina.sina973.utils.TopActivityUtils;
import com.sina.sina973.utils.UiUtils;

public abstract class OverlayDialog extends DialogFragment implements View.OnClickListener {
    public RelativeLayout container;
    protected ImageView placeholder;
    protected View mView;
    protected int clickCount = 0;// 点击事件次数记录
    protected int maxClicks = 1;// 最大有效点击次数
    /**
     * Set in show and cleared in hide; showForActivity reads it to avoid showing twice.
     */
    protected boolean showing = false;
    private OnPrepareCallback prepareCallback;
    private OnShownCallback shownCallback;
    protected Fragment anchorFragment;

    public OverlayDialog() {
    }

    public void setMaxClicks(int maxClicks) {
        this.maxClicks = maxClicks;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the root or the container each count here. With the default maxClicks of 1,
        // the first click hides the overlay; with 3, the third click does.
        clickCount++;
        if(clickCount >= maxClicks) {
            this.hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before the dialog is created so that the no-title theme applies to it.
        this.setStyle(STYLE_NO_TITLE, R.style.OverlayDialogTheme);
        getArguments();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc222222")));
        final View root = inflater.inflate(R.layout.dialog_overlay, container, false);
        // The root and the container both route clicks to onClick, so taps anywhere count toward
        // maxClicks unless a subclass overrides onClick.
        root.setOnClickListener(this);
        setupViews(root);
        // Outside touches don't cancel the dialog, so closing goes through onClick or the back
        // key, both of which call hide.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new BackKeyListener(this));
        return root;
    }

    private void setupViews(View root) {
        this.container = (RelativeLayout) root.findViewById(R.id.container);
        this.container.setOnClickListener(this);
        this.placeholder = new ImageView(getActivity());
        // setupContent runs last, so subclasses can rely on container already being set.
        setupContent();
    }

    /**
     * 装载遮罩Content
     *
     * */
    abstract public void setupContent();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the children detaches the views that subclasses added, so a recreated view
        // starts from an empty container.
        if(container != null) {
            container.removeAllViews();
        }
    }

    protected void hide() {
        this.showing = false;
        this.dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if(manager == null){
            return;
        }
        // If super.show throws, the trace is printed and showing stays false.
        try {
            super.show(manager, tag);
            this.showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPrepareCallback(OnPrepareCallback callback) {
        this.prepareCallback = callback;
    }

    public interface OnPrepareCallback {
        void onPrepare();
    }

    public void setShownCallback(OnShownCallback callback) {
        this.shownCallback = callback;
    }

    public interface OnShownCallback {
        void onShown();
    }

    private void showFragment(FragmentManager manager, Fragment anchor, String tag) {
        if(manager == null){
            return;
        }
        // The dialog is shown only while the anchor fragment is visible; a null or hidden anchor
        // leaves it unshown.
        if(anchor != null && !anchor.isHidden()) {
            anchorFragment = anchor;
            OverlayDialog.this.show(manager, tag);
        }
    }

    /**
     * 屏幕固定方向定位, 通过偏移附加View的相对位置,并返回偏移量
     *
     * */
    protected int[] calcRightOffsets(int xOffsetDp, int yOffsetDp) {
        // offsets holds the right margin and then the top margin. Example: with a screen width of
        // 1080, a view at x 900, y 300 and width 100, a status bar of 60 and both offsets at 0 dp,
        // the right margin is 1080-900-100 = 80 and the top margin is 300-60 = 240.
        int[] viewPosition = new int[]{0, 0};
        int[] offsets = new int[]{0, 0};// xOffset, yOffset
        int statusBarHeight = UiUtils.getStatusBarHeight(getActivity());
        // 屏幕宽度
        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        if(mView == null) {
            // Without a reference view, the dp offsets are returned as plain margins from the
            // container edges.
            offsets[0] = UiUtils.dp2px(getActivity(), xOffsetDp);
            offsets[1] = UiUtils.dp2px(getActivity(), yOffsetDp);
            return offsets;
        }
        mView.getLocationOnScreen(viewPosition);
        int viewWidth = mView.getWidth();

        offsets[0] = screenWidth - viewPosition[0] - viewWidth - UiUtils.dp2px(getActivity(), xOffsetDp);
        offsets[1] = viewPosition[1] - statusBarHeight - UiUtils.dp2px(getActivity(), yOffsetDp);
        return offsets;
    }

    public void showForActivity(FragmentManager manager, Fragment anchor, String tag, Activity activity) {
        if(manager == null){
            return;
        }
        // Skips when already showing, when the activity is null, finishing or not on top, or when
        // the anchor is missing or hidden.
        if(isShowing() || activity == null || activity.isFinishing() || anchor == null || anchor.isHidden() || !TopActivityUtils.isTopActivity(activity.getClass().getName())) {
            return;
        }
        // The prepare callback runs before the dialog is shown, even if the show then fails.
        if(prepareCallback != null) {
            prepareCallback.onPrepare();
        }
        // onShown runs only if super.show succeeded, since show() catches its own exceptions.
        // Exceptions from the callbacks here are swallowed.
        try {
            // 弹出遮罩层
            showFragment(manager, anchor, tag);
            // 通知遮罩层弹出完成
            if (shownCallback != null && isShowing()) {
                shownCallback.onShown();
            }
        } catch(Exception e) {

        }
    }

    /**
     * 设置显示的定位参照View
     *
     * */
    public void setView(View view) {
        mView = view;
    }

    /**
     * 左上角定位, 返回View的绝对位置
     *
     * */
    protected int[] calcLeftOffsets(int xOffsetDp, int yOffsetDp) {
        int[] viewPosition = new int[]{0, 0};
        int[] offsets = new int[]{0, 0};
        int statusBarHeight = UiUtils.getStatusBarHeight(getActivity());
        if(mView == null) {
            offsets[0] = UiUtils.dp2px(getActivity(), xOffsetDp);
            offsets[1] = UiUtils.dp2px(getActivity(), yOffsetDp);
            return offsets;
        }
        mView.getLocationOnScreen(viewPosition);

        // The left margin is the view's x minus the offset, so a view at x 120 with a 0 dp offset
        // gives 120; the top margin is worked out as in calcRightOffsets.
        offsets[0] = viewPosition[0] - UiUtils.dp2px(getActivity(), xOffsetDp);
        offsets[1] = viewPosition[1] - statusBarHeight - UiUtils.dp2px(getActivity(), yOffsetDp);
        return offsets;
    }

    /**
     * 右上角定位
     *
     * */
    public void positionRight(View target, int xOffsetDp, int yOffsetDp) {
        int[] offsets = calcRightOffsets(xOffsetDp, yOffsetDp);
        // The cast requires target to already sit in a RelativeLayout such as container; the rules
        // pin it to the top-right corner and the margins move it inward.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)target.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(0, offsets[1], offsets[0], 0);
        target.setLayoutParams(params);
    }

    /**
     * 左上角定位
     *
     * */
    protected void positionLeft(View target, int xOffsetDp, int yOffsetDp) {
        int[] offsets = calcLeftOffsets(xOffsetDp, yOffsetDp);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)target.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(offsets[0], offsets[1], 0, 0);
        target.setLayoutParams(params);
    }
}
