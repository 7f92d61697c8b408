package common.effect.anim.base.text;

import android.view.View;
import common.framework.app.ui.anim.TipTextAnimator;

/**
 * Shows a tip text for a while, then hides it.
 */
public class TipAnimator extends TipTextAnimator {

    public TipAnimator(View target) {
        super(target);
    }
}
