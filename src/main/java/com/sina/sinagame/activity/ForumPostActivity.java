/*
 * Hosts a ForumPostFragment in its layout and forwards key presses and activity results to it. The
 * fragment is created and committed in onCreate, so postFragment is set before any key or result
 * callback reaches the activity. Key events go to the fragment first, but its return value is
 * ignored, and the default activity handling alone decides whether the key counts as handled.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.ForumPostFragment;

public class ForumPostActivity extends BaseFragmentActivity {

    private View rootView;
    private ForumPostFragment postFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_post_activity);

        rootView = findViewById(R.id.root);
        // Paints the window's top-level view white, which sits behind the activity's own root
        // view.
        rootView.getRootView().setBackgroundColor(getResources().getColor(R.color.white));

        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);

        addFragment();

    }

    private void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        postFragment = new ForumPostFragment();
        FragmentTransaction trans = fm.beginTransaction();
        trans.add(R.id.content_forum_post, postFragment);

        // This commit form does not throw if the activity's state has already been saved; the
        // transaction may then be lost on restore.
        trans.commitAllowingStateLoss();
    }

    /**
     * Lets the fragment see every key press before the default handling.
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        postFragment.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded after the default dispatch, whatever its request or result
		// code, so the fragment must filter for the codes it expects.
		postFragment.onActivityResult(requestCode, resultCode, data);
	}
}
