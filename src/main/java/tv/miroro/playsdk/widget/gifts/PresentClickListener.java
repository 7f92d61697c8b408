package tv.miroro.playsdk.widget.gifts;

import android.view.View;

import tv.miroro.playsdk.constants.GiftItem;

/**
 * Present hands the chosen item's id, one piece, to the menu's item click listener; with nothing
 * chosen it does nothing.
 */
class PresentClickListener implements View.OnClickListener {

    private final NormalGiftViewP view;

    PresentClickListener(NormalGiftViewP view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!(view.pendingItem instanceof GiftItem) || view.itemClickListener == null)
            return;
        v.setTag(view.pendingItem);
        view.itemClickListener.onItemClick(v, "1");
    }
}
