/*
 * Marks the owning AlbumSubmitManager busy when back is pressed on its dialog, so
 * AlbumEditCallback drops later results. Returning false leaves the default back handling in
 * place.
 */
package com.sina.sina973.bussiness.album;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {


    final AlbumSubmitManager owner;

    BackKeyListener(AlbumSubmitManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){

            owner.busy=true;

        }

        return false;
    }
}
