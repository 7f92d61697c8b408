/*
 * Click handler for the props tab: it records tab index 0 on the menu, then switches the menu to
 * its props page.
 */
package tv.miroro.playsdk.widget.gifts;

import android.view.View;

/**
 * The props (道具) tab shows page 0.
 */
class DaojuTabClickListener implements View.OnClickListener {

    private final NormalGiftViewP view;

    DaojuTabClickListener(NormalGiftViewP view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.selectedTab = 0;
        view.selectPropTab();
    }
}
