package tv.miroro.playsdk.widget.gifts;

import android.view.View;

import tv.miroro.playsdk.constants.GiftItem;

/**
 * A prop chosen on the props page becomes the item the present button sends.
 */
class PropPageCallback implements GiftPageView.OnItemSelectListener {

    private final NormalGiftViewP view;

    PropPageCallback(NormalGiftViewP view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(View v, GiftItem item, int index) {
        view.pendingPage = view.propPage;
        view.pendingItem = item;
        view.selectedIndex = index;
    }
}
