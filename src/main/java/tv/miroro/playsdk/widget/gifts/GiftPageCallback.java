package tv.miroro.playsdk.widget.gifts;

import android.view.View;

import tv.miroro.playsdk.constants.GiftItem;

/**
 * A gift chosen on the gift page becomes the item the present button sends.
 */
class GiftPageCallback implements GiftPageView.OnItemSelectListener {

    private final NormalGiftViewP view;

    GiftPageCallback(NormalGiftViewP view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(View v, GiftItem item, int index) {
        view.pendingPage = view.giftPage;
        view.pendingItem = item;
        view.selectedIndex = index;
    }
}
