package tv.miroro.playsdk.widget.gifts;

import android.text.Editable;
import android.text.TextWatcher;

import tv.miroro.playsdk.utils.CommonUtils;

/**
 * A typed custom amount becomes the amount to send and its coins (amount × price) are shown.
 */
class GiftNumTextWatcher implements TextWatcher {

    private final GameGiftViewL view;

    GiftNumTextWatcher(GameGiftViewL view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field after a fixed amount was chosen leaves that amount alone.
        if (s.length() == 0 || view.giftInfo == null || view.giftInfo.gift == null)
            return;
        String num = String.valueOf(CommonUtils.parseInt(s.toString()));
        view.setAmountText(num);
        view.setCoinText(String.valueOf(CommonUtils.parseLong(num) * view.giftInfo.gift.price));
    }
}
