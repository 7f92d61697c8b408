package com.sina.sina973.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.sina.sina973.R;
import com.sina.sina973.activity.MainActivity;
import com.sina.sina973.fragment.HomeTabFragment;
import com.sina.sina973.utils.AppLaunchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A task done on the forum tab: its button opens the running main screen, which the system hands
 * the intent to (one main screen per task), and the forum tab is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTabClickTest {

    @Test
    public void theTopicTaskLandsOnTheForumTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // the main screen is the foreground activity, which the download records ask for permission
        AppLaunchUtils.onActivityResumed(main.get());
        main.setup();
        shadowOf(Looper.getMainLooper()).idle();

        TaskListAdapter adapter = new TaskListAdapter(main.get());
        new TaskTabClick(adapter, "post_topic", "topic").onClick(null);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // CLEAR_TOP onto a singleTask/singleTop screen: the running one gets onNewIntent
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        main.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.tab_forum_v2, HomeTabFragment.selectedTab);
    }
}
