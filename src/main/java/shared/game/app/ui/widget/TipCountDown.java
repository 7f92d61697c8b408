package shared.game.app.ui.widget;

import android.view.View;
import common.framework.app.ui.anim.TipTextAnimator;

/**
 * Shows a tip text for a while, then hides it.
 */
public class TipCountDown extends TipTextAnimator {

    public TipCountDown(View target) {
        super(target);
    }
}
