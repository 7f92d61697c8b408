/*
 * Click handler for the gift tab: it records tab index 1 on the menu, then switches the menu to
 * its gift page.
 */
package tv.miroro.playsdk.widget.gifts;

import android.view.View;

/**
 * The gift tab shows page 1.
 */
class GiftTabClickListener implements View.OnClickListener {

    private final NormalGiftViewP view;

    GiftTabClickListener(NormalGiftViewP view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.selectedTab = 1;
        view.selectGiftTab();
    }
}
