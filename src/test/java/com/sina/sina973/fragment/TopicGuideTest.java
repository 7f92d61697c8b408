/*
 * Follows the declare task from the main screen to a topic page and checks the guide shown there.
 * The main activity is first switched to the forum tab and then to the home tab. The task key is
 * set as pending, and the forum tab is opened again. The test then waits for the visible hot-topic
 * list, found by hotTopics walking the view tree. Clicking the first topic yields the started
 * intent, which is replayed into a detail activity. The test then polls for the fragment tagged
 * "guide". At the end it checks the guide's tip text and that the preference marking the guide as
 * seen was written.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.overlay.RunningEnvironment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.MainActivity;
import com.sina.sina973.activity.MaoZhuaForumDetailActivity;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.utils.AppLaunchUtils;
import com.sina.sina973.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.module.main.view.guide.dialog.GuideDialog;

/**
 * The "declare_topic" task (去点赞) leads to the forum tab, where a topic is picked; its page shows
 * its guide once the topic is loaded: the guide tells how to declare, and is marked as seen.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicGuideTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Paths not matched below, such as the agree check, get an empty list.
                String data = "[]";
                if (uri.contains("app/bbs/topic/hot")) {
                    data = "[{\"absId\":\"t1\",\"abstitle\":\"Hello\"},{\"absId\":\"t2\",\"abstitle\":\"World\"}]";
                } else if (uri.contains("app/bbs/topic/info")) {
                    data = "{\"absId\":\"t1\",\"abstitle\":\"Hello\",\"anchor\":{\"absId\":\"u1\",\"abstitle\":\"Ann\"},"
                            + "\"stat\":{},\"medias\":[{\"type\":\"text\",\"text\":\"body\"}]}";
                } else if (uri.contains("app/bbs/comment/list")) {
                    data = "[{\"absId\":\"c1\",\"medias\":[]},{\"absId\":\"c2\",\"medias\":[]}]";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDeclareTaskShowsTheTopicGuide() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // The main activity is registered as the foreground one before setup, as in the task
        // screen test.
        AppLaunchUtils.onActivityResumed(main.get());
        main.setup();
        // the forum tab seen before, then the home tab
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("task", "topic"));
        LocalServer.idle(10);
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("task", "main"));
        LocalServer.idle(10);
        // the task's button: the task pending, the main screen on the forum tab
        UsrTaskManager.getInstance().setPendingTaskKey("declare_topic");
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("task", "topic"));
        // Waits until a shown hot-topic list exists and its adapter holds more than two entries.
        LocalServer.waitFor(() -> hotTopics(main.get().getWindow().getDecorView()) != null
                && hotTopics(main.get().getWindow().getDecorView()).getAdapter().getCount() > 2);

        // a topic picked there
        ListView topics = hotTopics(main.get().getWindow().getDecorView());
        // When a ListView has headers, its adapter counts them too, so the position after the
        // headers is the first topic, t1.
        topics.getAdapter().getView(topics.getHeaderViewsCount(), null, topics).performClick();
        // The click starts no activity by itself under Robolectric; its recorded intent is built
        // into the detail activity here.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<MaoZhuaForumDetailActivity> controller =
                Robolectric.buildActivity(MaoZhuaForumDetailActivity.class, intent);
        AppLaunchUtils.onActivityResumed(controller.get());
        MaoZhuaForumDetailActivity activity = controller.setup().get();
        Fragment guide = null;
        // Up to 200 polls at 25 ms for a fragment tagged "guide".
        for (int i = 0; i < 200 && guide == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            guide = activity.getSupportFragmentManager().findFragmentByTag("guide");
        }

        assertTrue(guide instanceof GuideDialog);
        // The guide's tip is the TextView that is the first child of its container.
        String tip = ((android.widget.TextView) ((GuideDialog) guide).container.getChildAt(0)).getText().toString();
        assertTrue(tip, tip.contains("顶"));
        assertTrue(((GuideDialog) guide).container.getChildAt(0).isShown());
        // The default of false makes this fail unless the guide wrote its seen flag under
        // "guide_up_topic" in the "guide" preferences.
        assertTrue(PreferenceUtils.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "guide", "guide_up_topic", false));
    }

    /** The shown hot topic list of the forum tab. */
    private static ListView hotTopics(View view) {
        if (view.getId() == R.id.pullRefreshListView && view.isShown()) {
            return ((PullToRefreshListView) view).getRefreshableView();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = hotTopics(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
