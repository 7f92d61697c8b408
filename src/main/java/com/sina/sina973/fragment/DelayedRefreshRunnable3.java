package com.sina.sina973.fragment;

class DelayedRefreshRunnable3 implements Runnable{

    final AlbumListTaskListener owner;

    DelayedRefreshRunnable3(AlbumListTaskListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // Asks the outer fragment to load its created albums again from the network.
        owner.outer.requestCreatedAlbums(true);
    }
}
