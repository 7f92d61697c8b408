/*
 * Hosts a TaskExperGameFragment in its own container layout, with slide transitions in and out,
 * and forwards activity results to the fragment. Callers get a launch intent from createIntent,
 * which works from any Context. Back finishes with the slide-out pair.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.TaskExperGameFragment;

public class TaskExperGameActivity extends BaseFragmentActivity{

    /**
     * Builds an intent for this class from the application context. When the caller is not an
     * Activity, for example a service or the application itself, FLAG_ACTIVITY_NEW_TASK is added,
     * because Android refuses to start an activity from a non-activity context without it. An
     * Activity caller gets no flag, so the screen opens in that caller's task.
     */
    public static Intent createIntent( Context context){
        Intent intent = new Intent( context.getApplicationContext() , TaskExperGameActivity.class );
        if(!( context instanceof Activity)){
            intent.addFlags( Intent . FLAG_ACTIVITY_NEW_TASK ) ;
        }
        return intent ;
    }

    private TaskExperGameFragment taskExperGameFragment;

    /**
     * Gets the fragment from its static factory instead of the constructor and adds it to
     * content_container from fragment_task_exper_container, not to the shared fmSubContent.
     */
    private void addFragment() {
        taskExperGameFragment = TaskExperGameFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_container, taskExperGameFragment);
        transaction.commit();
    }
    /**
     * The base class runs first, then the fragment gets the same values; the null check skips
     * forwarding while no fragment has been made.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(taskExperGameFragment!=null){
            taskExperGameFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_data_in, R.anim.slide_data_out);
        setContentView(R.layout.fragment_task_exper_container);
        addFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_data_out, R.anim.slide_data_out_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
