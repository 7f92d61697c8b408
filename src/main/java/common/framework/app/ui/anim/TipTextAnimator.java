package common.framework.app.ui.anim;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows a tip text for a while, then hides it.
 */
public class TipTextAnimator {

    /** How long a tip stays shown, in milliseconds. */
    protected static final long SHOW_MILLIS = 2000;

    protected final View target;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            target.setVisibility(View.INVISIBLE);
        }
    };

    public TipTextAnimator(View target) {
        this.target = target;
    }

    /**
     * Shows the tip and hides it again after SHOW_MILLIS; a new start shows it for the full time
     * again.
     */
    public void start() {
        handler.removeCallbacks(hide);
        target.setVisibility(View.VISIBLE);
        handler.postDelayed(hide, SHOW_MILLIS);
    }

    public void show() {
        start();
    }

    /**
     * Stops the pending hide and hides the tip now.
     */
    public void cancel() {
        handler.removeCallbacks(hide);
        target.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the tip's visibility; the pending hide is dropped.
     */
    public void setVisibility(int visibility) {
        handler.removeCallbacks(hide);
        target.setVisibility(visibility);
    }
}
