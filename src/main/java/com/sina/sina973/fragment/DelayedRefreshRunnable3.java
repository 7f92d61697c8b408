package com.sina.sina973.fragment;

class DelayedRefreshRunnable3 implements Runnable{

    final AlbumListTaskListener owner;

    DelayedRefreshRunnable3(AlbumListTaskListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // Asks the outer list to refresh with true when this runnable runs.
        owner.outer.refresh(true);
    }
}
