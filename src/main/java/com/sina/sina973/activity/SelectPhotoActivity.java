/*
 * Hosts an ImagePickerFragment in the titled base layout and slides it in on open. Activity
 * results go to the fragment before the base class sees them. The activity and the fragment share
 * the back key: while the fragment reports its folder view as showing, back goes to the fragment,
 * and only otherwise does the activity finish with the slide-out animation.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.ImagePickerFragment;

public class SelectPhotoActivity extends BaseFragmentActivity{
    private ImagePickerFragment photoFragment ;
    /**
     * Adds a new picker fragment to fmSubContent and keeps it in photoFragment so the key and
     * result handlers can reach it.
     */
    private void addFragment() {
        photoFragment = new ImagePickerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fmSubContent, photoFragment);
        transaction.commit();
    }
    /**
     * The fragment is told first and the base class second, the reverse of the order in the search
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(photoFragment!=null){
            photoFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_data_in, R.anim.slide_data_out);
        setContentView(R.layout.activity_base_with_title);
        addFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returns whatever the fragment's handler reports, so the fragment decides whether
                // back was consumed; the activity stays open in this branch.
                if (photoFragment != null
                        && photoFragment.isFolderShowing()) {
                    return photoFragment.handleBackKey(keyCode, event);
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_data_out, R.anim.slide_data_out_out);
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

}
