/*
 * Handler callback that removes an AddToAlbumFragment: message 0 pops the back stack and commits a
 * removal, and any exception re-sends the message after 1000 ms, so removal is retried every
 * second until it succeeds.
 */
package com.sina.sina973.bussiness.album;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

class PopFragmentHandler implements Handler.Callback {

    final AddToAlbumFragment fragment;

    PopFragmentHandler(AddToAlbumFragment addToAlbumFragment) {
        fragment = addToAlbumFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0 && fragment.shown) {
            // Cleared first so a repeated message finds nothing to do; restored in the catch so
            // the retry passes the check again.
            fragment.shown = false;
            try {
                fragment.fragmentManager.popBackStack();
                FragmentTransaction ft = fragment.fragmentManager.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
                fragment.shown = true;
                Message msg2 = new Message();
                msg2.what = 0;
                fragment.handler.sendMessageDelayed(msg2, 1000L);
            }
        }
        return false;
    }
}
