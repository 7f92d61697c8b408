package com.sina.sina973.bussiness.gamedownload;

import android.graphics.Color;

import com.sina.sina973.bussiness.promotion.PromoteHelper;

/**
 * Greys and disables the button while the download address is fetched for the promotion. The
 * address then arrives in DownloadUrlCallback.
 */
class PromotionRunnable implements Runnable {

    final DisplayLogic2 logic;

    PromotionRunnable(DisplayLogic2 logic) {
        this.logic = logic;
    }

    @Override
    public void run() {
        if (logic.button.gameDetail != null) {
            logic.button.setClickable(false);
            logic.button.setTextColor(Color.parseColor("#919191"));
            logic.reportPromotion(logic.button.gameDetail.getBuyAddress(), logic.button.pageTag, logic.button.gameDetail.getAbsId(),
                    logic.button.pageExtra);
            PromoteHelper.fetchDownloadAddress(logic.button.pageTag, logic.button.gameDetail, new DownloadUrlCallback(logic.button.context, logic.button.gameDetail));
        }
    }

}
