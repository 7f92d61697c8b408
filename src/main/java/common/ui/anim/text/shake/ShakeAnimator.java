package common.ui.anim.text.shake;

import android.animation.ObjectAnimator;
import android.view.View;
import common.framework.app.ui.anim.TipTextAnimator;

/**
 * Shows a tip text shaking, then hides it.
 */
public class ShakeAnimator extends TipTextAnimator {

    public ShakeAnimator(View target) {
        super(target);
    }

    /**
     * Shows the tip and shakes it sideways once.
     */
    @Override
    public void start() {
        super.start();
        ObjectAnimator.ofFloat(target, "translationX", 0, 20, -20, 12, -12, 5, -5, 0)
                .setDuration(500).start();
    }
}
