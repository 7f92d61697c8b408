/*
 * Runnable that sets the button held by the given DisplayLogic2 to a progress percent of 100 and a
 * speed value of 1.0.
 */
package com.sina.sina973.bussiness.gamedownload;

class CompleteProgressTask1 implements Runnable {
    final DisplayLogic2 displayLogic;

    CompleteProgressTask1(DisplayLogic2 view) {
        super();
        this.displayLogic = view;
    }

    @Override
    public void run() {
        this.displayLogic.button.setProgressPercent(100.0f);
        this.displayLogic.button.setSpeedValue(1.0f);
    }
}
