package tv.miroro.playsdk.widget.gifts;

import android.view.View;

/**
 * A click on an amount's text selects its item (the text's tag).
 */
class GiftNumClickListener implements View.OnClickListener {

    private final GameGiftViewL view;

    GiftNumClickListener(GameGiftViewL view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object item = v.getTag();
        if (item instanceof View) {
            ((View) item).performClick();
        }
    }
}
