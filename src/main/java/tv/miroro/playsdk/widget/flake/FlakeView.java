/*
 * Draws a set of rotating flake bitmaps and keeps them moving with an endlessly repeating
 * three-second ValueAnimator whose update listener is given this view. Each size change discards
 * the flakes, creates sixteen new ones for the new width and restarts the animator. Attaching to a
 * window restarts it once the view has a width, and detaching cancels it. onDraw places each flake
 * with a matrix and counts frames to refresh the fps figure about once a second.
 */
package tv.miroro.playsdk.widget.flake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

import tv.miroro.playsdk.R;

public class FlakeView extends View {
    /**
     * Must equal flakes.size(), because onDraw calls flakes.get(i) for every i below it; addFlakes
     * and onSizeChanged change both together.
     */
    int flakeCount = 0;
    ArrayList<Flake> flakes = new ArrayList<Flake>();
    public ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);

    Bitmap bitmap; //图片
    Paint paint;

    int frameCount = 0;
    float fps = 0;
    long fpsStartTime;
    Matrix matrix = new Matrix();
    String hint = "";

    String infoText = "";

    long startTime;

    public FlakeView(Context context) {
        super(context);
        init();
    }

    public FlakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Decoded once, and the same bitmap is passed to every Flake.createFlake call.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cstv_paopao);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(24);

        //定时刷新
        animator.addUpdateListener(new FlakeUpdateListener(this));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);
    }

    private void setFlakeCount(int i) {
        flakeCount = i;
        infoText = "numFlakes: " + flakeCount;
    }

    public void addFlakes(int num) {
        for (int i = 0; i < num; i++) {
            // Flakes are built against the current width, so a call made before layout gives them
            // a width of 0.
            flakes.add(Flake.createFlake(getWidth(), bitmap, getContext()));
        }
        setFlakeCount(flakeCount + num);
    }

    //尺寸变化
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The count is zeroed along with the list, so addFlakes(16) leaves flakeCount at 16,
        // matching the list size.
        flakes.clear();
        flakeCount = 0;
        addFlakes(16);

        restartAnimator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view re-attached with its old size gets no new onSizeChanged, so the animator is
        // started again here once the view has been laid out.
        if (getWidth() > 0) {
            restartAnimator();
        }
    }

    private void restartAnimator() {
        // The animator is cancelled before it is started so a second start does not leave two
        // runs stacked; the frame counters restart with it.
        animator.cancel();
        startTime = fpsStartTime = System.currentTimeMillis();
        frameCount = 0;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < flakeCount; ++i) {
            Flake flake = flakes.get(i);
            // Moving the bitmap's center to the origin before rotating makes the flake spin about
            // its own center; the final translate puts that center at (x + width/2, y + height/2),
            // which keeps the unrotated top-left at (x, y).
            matrix.setTranslate(-flake.width / 2, -flake.height / 2);
            matrix.postRotate(flake.rotation);
            matrix.postTranslate(flake.x + flake.width / 2, flake.y + flake.height / 2);
            canvas.drawBitmap(flake.bitmap, matrix, null);
        }

        ++frameCount;
        long now = System.currentTimeMillis();
        long delta = now - fpsStartTime;
        // The rate is averaged over windows longer than a second: 45 frames in 1500 ms gives 45 /
        // 1.5 = 30 fps, and then the window and the frame count start again.
        if (delta > 1000) {
            float fps = (float) frameCount / ((float) delta / 1000);

            this.fps = fps;
            fpsStartTime = now;
            frameCount = 0;
        }
    }
}
