/*
 * Asks the manager behind its GameListResponseCallback to request the game list again, with isNet
 * true.
 */
package com.sina.sina973.bussiness.testplay;

class NotifyRunnable implements Runnable {
    final GameListResponseCallback owner;

    NotifyRunnable(GameListResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.requestGameList(true);
    }
}
