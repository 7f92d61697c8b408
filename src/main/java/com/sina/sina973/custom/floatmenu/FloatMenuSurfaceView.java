/*
 * A LinearLayout that hosts a draggable floating ball image and keeps it inside its own bounds.
 * Touches on the image go to DragTouchListener, which moves the image by adding finger deltas to
 * its translation. A release without movement beyond the touch slop counts as a tap and goes to
 * the OnMenuClickListener. Every release, including a tap, then calls snapToEdge, which animates
 * the ball to a container edge and records that edge in position. getPosition and the click
 * callback report that edge.
 */
package com.sina.sina973.custom.floatmenu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.sina.sina973.R;
import com.sina.sina973.utils.UiUtils;

import java.util.Calendar;

/**
 * 悬浮球
 * 自定义LinearLayout
 */
public class FloatMenuSurfaceView extends LinearLayout {


    /**
     * The inflate call in initView passes this as root with attachToRoot true, so this holds the
     * layout itself. Its on-screen bounds are the area used for dragging and snapping.
     */
    private View rootView;

    private ImageView menuImage;

    // 悬浮球记录当前贴靠的位置，默认贴靠右侧屏幕侧
    private FloatMenuPosition position = FloatMenuPosition.RIGHT;

    /**
     * Kept for inflating the layout and for the dp-to-pixel margins in snapToEdge.
     */
    private Context context;


    /**
     * position is the edge saved by the previous snap, because ACTION_UP calls this before
     * snapToEdge runs.
     */
    public interface OnMenuClickListener{
        void onMenuClick(View menuView, FloatMenuPosition position);
    }

    /**
     * While null, taps are ignored, but the ball still snaps.
     */
    private OnMenuClickListener menuClickListener;

    public FloatMenuSurfaceView(Context context) {
        // Sends code-created instances through the same setup as XML-inflated ones.
        this(context, null);
    }

    /**
     * 初始化View
     */
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.float_ball_view_layout, this, true);
        menuImage = (ImageView) rootView.findViewById(R.id.float_menu_image);
        // Only the ball image listens for touches, so drags change the image's translation and
        // never the container's.
        menuImage.setOnTouchListener(new DragTouchListener());
    }

    public FloatMenuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must be assigned before initView, which inflates with this context.
        this.context = context;

        initView();
    }


    public FloatMenuPosition getPosition() {
        return position;
    }

    /**
     *
     * @param x 屏幕上的X坐标值
     * @param y 屏幕上的Y坐标值
     * @return 当前传入的坐标值是否在容器区域内
     */
    private boolean isPointInView(int x, int y) {
        int[] lp = new int[2];
        int[] cp = new int[2];

        rootView.getLocationOnScreen(lp);
        cp[0] = rootView.getWidth();
        cp[1] = rootView.getHeight();

        // All edges count as inside. For example, a container at screen (100,200) of size 300x400
        // accepts x from 100 to 400 and y from 200 to 600.
        return (x >= lp[0] && y >= lp[1] && x <= lp[0] + cp[0] && y <= lp[1] + cp[1]);
    }

    /**
     * Sets absolute translation, not an added offset. Later drags add their deltas on top of these
     * values.
     */
    public void setMenuTranslation(int x, int y) {
        ViewHelper.setTranslationX(menuImage, x);
        ViewHelper.setTranslationY(menuImage, y);
    }

    /**
     * 获取悬浮球
     * @return ImageView
     */
    public ImageView getMenuImage() {
        return menuImage;
    }

    /**
     * 设置悬浮球点击事件的监听
     * @param clickListener OnMenuClickListener
     */
    public void setMenuClickListener(OnMenuClickListener clickListener) {
        this.menuClickListener = clickListener;
    }

    /**
     * 根据两个相关联的View，获取子View相对父View在屏幕上的位置差
     * @param parent 拥有Child View的ViewGroup
     * @param child 范围小的子View
     * @return 返回两个View左上角的坐标差值
     */
    private int[] getRelativeOffset(View parent, View child) {

        int[] offset = new int[2];
        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];

        parent.getLocationOnScreen(parentLocation);
        child.getLocationOnScreen(childLocation);

        // For example, a parent at screen (0,100) and a child at (50,300) give (50,200).
        offset[0] = (childLocation[0] - parentLocation[0]);
        offset[1] = (childLocation[1] - parentLocation[1]);

        return offset;
    }

    /**
     * 希望获取一个带动画效果的贴边过程
     * 针对当前的Y坐标，设置一个Y轴滑动的动画
     * @param view 要操作的View
     * @param fromY 开始的Y坐标
     * @param toY 结束的Y坐标
     */
    private void animateTranslationY(View view, int fromY, int toY) {

        // From Honeycomb on, the move runs over 300 ms with easing. Earlier versions jump straight
        // to toY through the nineoldandroids helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(300);
            animator.start();

        } else {
            ViewHelper.setY(view, toY);
        }
    }

    /**
     * 将悬浮球贴紧边缘Edge效果。
     * 根据悬浮球中心点在容器中的位置，决定贴靠的边并播放位移动画
     * @param view 悬浮窗
     */
    private void snapToEdge(View view) {
        //获取到根容器的宽高
        int[] location = new int[2];
        int[] size = new int[2];
        int[] mLoc = new int[2];
        //图标相对容器的位置
        int[] relativeOffset = getRelativeOffset(rootView, view);

        //测量容器对应的宽高大小值
        size[0] = rootView.getWidth();
        size[1] = rootView.getHeight();

        //  测量悬浮图标的宽高大小值
        location[0] = view.getWidth();
        location[1] = view.getHeight();

        //计算图标中心点相对容器的坐标
        mLoc[0] = relativeOffset[0] + (location[0] / 2);
        // For example, a 120x120 ball at offset (700,900) has its center at (760,960).
        mLoc[1] = relativeOffset[1] + (location[1] / 2);

        // The middle band excludes the top and bottom eighths. In a 1080x1920 container the band
        // runs from 240 to 1680, so a center at y 960 snaps sideways. A center exactly at 240
        // counts as top.
        if (mLoc[1] > (size[1] / 8) && mLoc[1] < (size[1] * 7 / 8)) {

            // A center exactly at half the width goes right. With the example center x of 760
            // against a half width of 540, the ball snaps right.
            if (mLoc[0] < (size[0] / 2)) {
                animateTranslationX(view, relativeOffset[0], 0);
                position = FloatMenuPosition.LEFT;
            }

            else {
                // Puts the ball's right edge on the container's right edge. In the example, x
                // animates from 700 to 1080 - 120 = 960.
                animateTranslationX(view, relativeOffset[0], size[0] - location[0]);
                position = FloatMenuPosition.RIGHT;
            }
        }

        else {

            // Outside the band one of these two tests always holds. The ball then slides to the
            // top or bottom, and x is kept at least the 10dp margin away from each side.
            if (mLoc[1] <= (size[1] / 8)) {
                animateTranslationY(view, relativeOffset[1], 0);
                if (relativeOffset[0] < UiUtils.dp2px(context, 10.0F)){
                    animateTranslationX(view, relativeOffset[0], UiUtils.dp2px(context, 10.0F));
                }
                position = FloatMenuPosition.TOP;

            }

            else if (mLoc[1] >= (size[1] * 7 / 8)) {
                // size[1] - location[1] puts the ball's bottom edge on the container's bottom
                // edge.
                animateTranslationY(view, relativeOffset[1], size[1] - location[1]);
                if (relativeOffset[0] > size[0] - UiUtils.dp2px(context, 10.0F) - location[0]){
                    animateTranslationX(view, relativeOffset[0], size[0] - UiUtils.dp2px(context, 10.0F) - location[0]);
                }
                position = FloatMenuPosition.BOTTOM;
            }

            // These two margin checks run for both the top and the bottom case.
            if (relativeOffset[0] < UiUtils.dp2px(context, 10.0F)) {
                animateTranslationX(view, relativeOffset[0], UiUtils.dp2px(context, 10.0F));
            }

            if (relativeOffset[0] > size[0] - UiUtils.dp2px(context, 10.0F) - location[0]) {
                animateTranslationX(view, relativeOffset[0], size[0] - UiUtils.dp2px(context, 10.0F) - location[0]);
            }
        }
    }

    /**
     * 设置一个View在X轴滑动到指定坐标的动画效果
     * @param view target View
     * @param fromX 开始的X坐标值
     * @param toX 要滑动的到的X坐标值
     */
    private void animateTranslationX(View view, int fromX, int toX) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            // The int arguments widen to float. The animation starts from fromX rather than from
            // the view's current translation.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(300);
            animator.start();
        } else {
            ViewHelper.setX(view, toX);
        }
    }

    /**
     * 内部OnTouchListener监听
     * 用来响应悬浮球的Touch事件
     * 内部监听，获取到DOWN MOVE UP事件
     *
     */
    class DragTouchListener implements OnTouchListener {

        /**
         * 按下到松开的时长，单位ms
         */
        long pressDuration;

        /**
         * 触摸按下的时间
         */
        long downTime;

        /**
         * 触摸松开的时间
         */
        long upTime;

        /**
         * 记录上一次事件的原始X坐标值
         */
        private int lastRawX;

        /**
         * 记录上一次事件的原始Y坐标值
         */
        private int lastRawY;

        /**
         * The DOWN position. It stays fixed for the whole gesture, unlike lastRawX and lastRawY.
         */
        private int downRawX;

        private int downRawY;

        /**
         * Set once the finger passes the slop since DOWN. If it is still false at UP, the gesture
         * counts as a tap.
         */
        boolean moved = false;

        @Override
        public boolean onTouch(final View view, MotionEvent motionEvent) {

            // Raw screen coordinates keep the deltas steady. Event-relative coordinates would
            // shift as the view they belong to moves.
            int rawX = (int) motionEvent.getRawX();

            int rawY = (int) motionEvent.getRawY();

            switch (motionEvent.getAction()) {

                // 触摸按下实体的瞬间，记录位置，时间，状态
                case MotionEvent.ACTION_DOWN:
                    //  记录按下时间
                    downTime = Calendar.getInstance().getTimeInMillis();
                    //  重置移动状态
                    moved = false;
                    //  记录X Y轴当前位置
                    lastRawX = rawX;
                    lastRawY = rawY;
                    downRawX = rawX;
                    downRawY = rawY;
                    break;

                    // 当触摸移动，偏移量相对上一次事件的坐标计算
                case MotionEvent.ACTION_MOVE:
                    // The delta is measured from the previous event, because lastRawX and lastRawY
                    // are refreshed at the end of each handled event.
                    int deltaX = rawX - lastRawX;
                    int deltaY = rawY - lastRawY;
                    // Slop is compared against the down point, because lastRawX/Y are overwritten
                    // after every event.
                    int touchSlop = ViewConfiguration.getTouchSlop();
                    if (Math.abs(rawX - downRawX) > touchSlop || Math.abs(rawY - downRawY) > touchSlop) {
                        moved = true;
                    }

                    // 在View当前的Translation基础上叠加偏移值
                    int x = (int) ViewHelper.getTranslationX(view) + deltaX;
                    int y = (int) ViewHelper.getTranslationY(view) + deltaY;

                    // 上一次触摸点在容器内才更新悬浮球位移
                    if (isPointInView(lastRawX, lastRawY)) {
                        ViewHelper.setTranslationX(view, x);
                        ViewHelper.setTranslationY(view, y);
                    } else {
                        return false;
                    }
                    break;

                case MotionEvent.ACTION_UP:

                    upTime = Calendar.getInstance().getTimeInMillis();
                    // Wall-clock milliseconds between DOWN and UP.
                    pressDuration = upTime - downTime;
                    //  更新位置
                    lastRawX = rawX;
                    lastRawY = rawY;

                    if (!moved){
                        if (menuClickListener != null) {
                            menuClickListener.onMenuClick(view, position);
                        }
                    }

                    // Runs after the click callback, so position only changes once the listener
                    // has been notified.
                    snapToEdge(view);
                    break;

                default:

                    break;
            }

            // Saves this event's point as the base for the next MOVE delta.
            lastRawX = rawX;
            lastRawY = rawY;
            return true;
        }
    }


}
