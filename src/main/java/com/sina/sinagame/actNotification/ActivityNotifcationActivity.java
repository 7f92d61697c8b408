/*
 * Activity that hosts a NotificationFragment inside its layout. When Back is pressed, it hands
 * control to the activity queue so the next pending intent opens before this screen closes.
 */
package com.sina.sinagame.actNotification;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.activity.BaseFragmentActivity;
import com.sina.sinagame.activityqueue.ActivityQueueManager;

public class ActivityNotifcationActivity extends BaseFragmentActivity {

    private NotificationFragment notificationFragment;
    
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }
        setContentView(R.layout.act_notif_activity);
        initFragment();
    }
    
    private void initFragment() {
        notificationFragment = NotificationFragment.getInstance();
        notificationFragment = new NotificationFragment();
        // The listener gets this activity and is set before the transaction commits, so it is in
        // place before the fragment manager runs the fragment.
        notificationFragment.setListener(new NotificationListener(this));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment goes into the fragment_content container of act_notif_activity, so
        // setContentView must run before initFragment.
        fragmentTransaction.add(R.id.fragment_content, notificationFragment);
        fragmentTransaction.commit();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Opens the next queued intent, then finishes. Returning true consumes the key, so the
            // default Back handling does not also run.
            ActivityQueueManager.getInstance().openNextIntent();
            finish();
            return true; 
        }
        // All other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }  
}
