package core.framework.app.ui.anim;

import android.view.View;
import common.framework.base.user.auth.PasswordHelper;

/**
 * Shows the hint of a password entry for a while, then hides it.
 */
public class HintAnimator extends PasswordHelper {

    public HintAnimator(View target) {
        super(target);
    }
}
