/*
 * Runnable that sets the DisplayLogic2 button back to a progress percent of zero and a speed value
 * of zero, the opposite of CompleteProgressTask.
 */
package com.sina.sina973.bussiness.gamedownload;

class ResetProgressTask1 implements Runnable {
    final DisplayLogic2 displayLogic;

    ResetProgressTask1(DisplayLogic2 view) {
        super();
        this.displayLogic = view;
    }

    @Override
    public void run() {
        this.displayLogic.button.setProgressPercent(0.0f);
        this.displayLogic.button.setSpeedValue(0.0f);
    }
}
