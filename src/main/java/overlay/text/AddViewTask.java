/*
 * Puts the single tip view into the overlay's container and aligns it top-right against the
 * reference view with no extra offset.
 */
package overlay.text;

import android.view.View;

class AddViewTask implements Runnable {
    final TextTipDialog overlay;
    final View view;

    AddViewTask(TextTipDialog overlay, View view) {
        this.overlay = overlay;
        this.view = view;
    }

    @Override
    public void run() {
        overlay.container.removeAllViews();
        overlay.container.addView(view);
        overlay.positionRight(view, 0, 0);
    }
}
