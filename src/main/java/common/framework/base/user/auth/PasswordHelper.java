package common.framework.base.user.auth;

import android.view.View;
import common.framework.app.ui.anim.TipTextAnimator;

/**
 * Shows the hint of a password entry for a while, then hides it.
 */
public class PasswordHelper extends TipTextAnimator {

    public PasswordHelper(View target) {
        super(target);
    }
}
