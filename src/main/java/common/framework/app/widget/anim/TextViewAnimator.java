package common.framework.app.widget.anim;

import android.view.View;
import common.framework.app.ui.anim.TipTextAnimator;

/**
 * Shows a tip text for a while, then hides it.
 */
public class TextViewAnimator extends TipTextAnimator {

    public TextViewAnimator(View target) {
        super(target);
    }
}
