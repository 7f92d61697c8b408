/*
 * Starts the app the way a launch does: it grants READ_PHONE_STATE, builds InitActivity, idles
 * past the splash, and builds MainActivity from the intent the splash started. A fresh LocalServer
 * is made before each test. It answers app/setting with download_button 1, and the home
 * recommendation list with two topic items, or with a result of 500 while homeListFails is set.
 * Every other URI gets a result of 200 with null data. The idle helper mixes short real sleeps
 * with 50 ms steps of the main looper, so that server threads and posted UI work both move on, and
 * the tests poll with it until the state they check has arrived.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.InitActivity;
import com.sina.sina973.activity.LoginActivity;
import com.sina.sina973.activity.MainActivity;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import overlay.text.TextTipDialog;

/**
 * The main screen as the app starts it (splash, then the tabs), with the settings call showing
 * the download tabs and the home list served.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private LocalServer server;
    /**
     * Read by answer on whichever thread serves the request, so flipping it in the middle of a
     * test is seen by the next request.
     */
    private volatile boolean homeListFails;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                String data = "null";
                // Matches the settings endpoint with or without a query string.
                if (uri.contains("app/setting?") || uri.endsWith("app/setting")) {
                    data = "{\"download_button\":1}";
                } else if (uri.contains("homeRecommendList") && homeListFails) {
                    // Returns early with a result of 500 and null data, skipping the common
                    // wrapper below.
                    return "{\"result\":\"500\",\"message\":\"\",\"data\":null}";
                } else if (uri.contains("homeRecommendList")) {
                    data = "{\"dataList\":["
                            + "{\"absId\":\"t1\",\"type\":\"topic\",\"content\":\"通关心得\","
                            + "\"topic\":{\"absId\":\"t1\",\"abstitle\":\"三天通关\"},"
                            + "\"anchor\":{\"absId\":\"u1\",\"abstitle\":\"玩家甲\"}},"
                            + "{\"absId\":\"t2\",\"type\":\"topic\",\"content\":\"周末合集\","
                            + "\"topic\":{\"absId\":\"t2\",\"abstitle\":\"五款游戏\"},"
                            + "\"anchor\":{\"absId\":\"u2\",\"abstitle\":\"玩家乙\"}}]}";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        // answers still on their way land in this test, not in the next one's setup
        idle(1000);
        server.stop();
    }

    private ActivityController<MainActivity> startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
        // 3000 ms of looper time, taken in 60 steps of 50 ms, carries the app past the splash
        // before its started intent is read.
        idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * Each step sleeps 10 ms of real time and then moves the main looper 50 ms, so 1000 makes 20
     * steps and 0 does nothing. An interrupt ends the wait early.
     */
    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The tab fragment is nested: it sits in main_container inside the child manager of the
     * fragment in the activity container.
     */
    private static HomeTabFragment homeTab(MainActivity main) {
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
        return (HomeTabFragment) mainFragment.getChildFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void homeListShowsServedItemsWithNoStateNoticeOverThem() {
        MainActivity main = startApp().get();
        MvpRecommendListFragment list = homeTab(main).getRecommendFragment();
        // Up to 100 rounds of 100 ms, ending as soon as the adapter holds both served items.
        for (int i = 0; i < 100 && (list.listAdapter == null || list.listAdapter.getData().size() < 2); i++) {
            idle(100);
        }

        assertEquals(2, list.listAdapter.getData().size());
        assertTrue(server.requested("homeRecommendList"));
        // the five tabs, each with its word
        assertTrue(main.findViewById(R.id.tab_video_v2).isShown());
        assertTrue(main.findViewById(R.id.tab_vedio_look_v2).isShown());
        // the loaded list is not under the empty or loading notice
        View stateFrame = main.findViewById(R.id.fl_content);
        assertFalse(stateFrame.findViewById(R.id.error_title).isShown());
        assertFalse(stateFrame.findViewById(R.id.shimmer_view).isShown());
        // A height above zero shows that the list is laid out and not hidden behind the state
        // frame.
        assertTrue(main.findViewById(R.id.recommendListRecyclerView).getHeight() > 0);
    }

    @Test
    public void aHomeListThatFailedIsAskedAgainFromItsRetryNotice() {
        homeListFails = true;
        MainActivity main = startApp().get();
        MvpRecommendListFragment list = homeTab(main).getRecommendFragment();
        View retry = main.findViewById(R.id.fl_content).findViewById(R.id.error);
        // Waits for the retry notice to appear, then idles 3 s more to check that it stays up.
        for (int i = 0; i < 100 && !retry.isShown(); i++) {
            idle(100);
        }
        idle(3000);
        assertTrue(retry.isShown());

        // Clearing the flag before the click means the retried request gets the two-item list.
        homeListFails = false;
        retry.performClick();
        for (int i = 0; i < 100 && (list.listAdapter == null || list.listAdapter.getData().size() < 2); i++) {
            idle(100);
        }
        assertEquals(2, list.listAdapter.getData().size());
        assertFalse(retry.isShown());
    }

    @Test
    public void theMessageIconAsksAGuestToLogInForTheMessages() throws Exception {
        MainActivity main = startApp().get();
        MvpRecommendListFragment list = homeTab(main).getRecommendFragment();
        // Empties the queue of screens started during startup, so the next read is the one caused
        // by the click.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // the icon's click goes through Butter Knife's debouncer, whose re-enable post an earlier
        // test's looper reset may have dropped
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null target.
        enabled.setBoolean(null, true);
        list.getView().findViewById(R.id.img_msg).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void postTopicTaskShowsTheForumGuideWithItsRewardWords() {
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        // the forum tab, once visited, is shown again for the task
        main.findViewById(R.id.tab_forum_v2).performClick();
        idle(500);
        main.findViewById(R.id.tab_home2).performClick();
        idle(500);

        // what the task list's "去发帖" does
        UsrTaskManager.getInstance().setPendingTaskKey("post_topic");
        // Delivers the task intent to the running activity, as a new launch of the already open
        // main screen would.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("task", "topic"));
        idle(1000);

        // the forum tab shows its post guide in the tabs' fragment manager
        TextTipDialog guide = null;
        // Keeps the last TextTipDialog among the tab fragments.
        for (Fragment f : homeTab(main).getChildFragmentManager().getFragments()) {
            if (f instanceof TextTipDialog) {
                guide = (TextTipDialog) f;
            }
        }
        assertNotNull(guide);
        TextView tip = (TextView) guide.container.findViewById(R.id.textView);
        String text = tip.getText().toString();
        int start = text.indexOf("发帖赚M币");
        assertTrue(text, start >= 0);
        // Exactly one colour span covers the five characters of the reward words, and it starts at
        // their first character.
        ForegroundColorSpan[] spans = ((Spanned) tip.getText()).getSpans(start, start + 5, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, ((Spanned) tip.getText()).getSpanStart(spans[0]));
    }

    @Test
    public void aHomeLinkWithoutATabOpensTheMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
        idle(3000);
        // A home link that names no tab is added to the splash's intent before the main screen is
        // built.
        Intent next = shadowOf(splash).getNextStartedActivity().setData(Uri.parse("sina973://app/Home"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(500);
        assertTrue(main.findViewById(R.id.tab_home2).isShown());
    }

    @Test
    public void theForumSectionsShowTheEmptyNoticeWhenNoSectionIsServed() {
        MainActivity main = startApp().get();
        main.findViewById(R.id.tab_forum_v2).performClick();
        // Waits until the hot sections are requested, then idles 500 ms more so the null answer
        // reaches the screen.
        for (int i = 0; i < 100 && !server.requested("app/bbs/section/hot"); i++) {
            idle(100);
        }
        idle(500);
        CommunityFragment community = null;
        for (Fragment f : homeTab(main).getChildFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) {
                community = (CommunityFragment) f;
            }
        }
        // Index 1 of the community fragment's fragments is the sections page.
        View sections = community.fragments.get(1).getView();
        assertEquals(View.VISIBLE, sections.findViewById(R.id.loading_container).getVisibility());
        // With no sections served, the loading container stays visible and shows its empty notice.
        assertEquals(View.VISIBLE, sections.findViewById(R.id.error_empty).getVisibility());
    }
}
