/*
 * Drives the message center through MyMessageActivity against a local server that returns two web
 * notices for URIs with mark=notice and an empty list for every other URI. Each test picks a tab
 * with the activity's type extra. It then idles the main looper until that tab's list fills, or
 * until 200 rounds of 25 ms have passed. The follow tab must list a message stored in its Db4o
 * store, the likes tab must still ask for its own first page, and a clicked notice must start the
 * web activity with its page.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.MyMessageActivity;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.returnmodel.MyMessageDetailModel;
import com.sina.sinagame.constant.DBConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notice tab of the message center: with nothing stored it asks the server for the notices
 * (mark=notice), lists them, and a notice opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageFragment3Test {

    /**
     * Built anew before each test and stopped after it, so no test sees another test's server.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Only notice requests get rows: two items of type announcement_web, n1 then n2,
                // whose webUrl values the click test checks. Follow and likes requests get an
                // empty list, so any row those tabs show comes from storage.
                String data = uri.contains("mark=notice")
                        ? "{\"list\":[{\"absId\":\"n1\",\"abstitle\":\"New event\",\"type\":\"announcement_web\",\"webUrl\":\"http://127.0.0.1/event\"},"
                        + "{\"absId\":\"n2\",\"abstitle\":\"Rules changed\",\"type\":\"announcement_web\",\"webUrl\":\"http://127.0.0.1/rules\"}]}"
                        : "{\"list\":[]}";
                // Wraps the data in the envelope with result "200" that each request here
                // receives.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        // Stops the server so the next setUp can build a fresh one.
        server.stop();
    }

    /** One follow message, a1, in the follow tab's store. */
    private static void storeFollowMessage() {
        // Id a1 and type attention are the values storedFollowMessagesAreListed reads back from
        // the list.
        MyMessageDetailModel stored = new MyMessageDetailModel();
        stored.setAbsId("a1");
        stored.setAbstitle("Kept follow");
        stored.setType("attention");
        // The path from DBConstant.USER_ATTENTION_LIST is the follow tab's store. The database is
        // opened, saved to and closed before the activity is built.
        Db4oDatabase db = new Db4oDatabase(DBConstant.USER_ATTENTION_LIST.getPath());
        db.open();
        db.save(stored, null);
        db.close();
    }

    @Test
    public void storedFollowMessagesAreListed() throws Exception {
        storeFollowMessage();

        // The type extra attention selects the follow tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class).putExtra("type", "attention");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        ListView list = null;
        // Polls at most 200 times, 25 ms apart, which is about 5 seconds. It stops once one row
        // sits between the header and footer views. The list is looked up again each round because
        // the tab's view may not exist yet.
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null
                || list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 1); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            // The tab is a child fragment of the message center in the activity's container, so
            // the search goes through getChildFragmentManager.
            MessageCenterFragment center = (MessageCenterFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.sina973_activity_container);
            for (android.support.v4.app.Fragment child : center.getChildFragmentManager().getFragments()) {
                if (child instanceof MyMessageFragment && child.getView() != null) {
                    list = ((PullToRefreshListView) child.getView().findViewById(R.id.mymessage_list)).getRefreshableView();
                }
            }
        }
        // Adapter positions count header views first. With one header and one footer, a count of 3
        // gives 3 - 1 - 1 = 1 message, found at index 1.
        int first = list.getHeaderViewsCount();
        assertEquals(1, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        assertEquals("a1", ((MyMessageDetailModel) list.getAdapter().getItem(first)).getAbsId());
    }

    @Test
    public void theLikesTabDoesNotListTheFollowTabsStoredMessages() throws Exception {
        storeFollowMessage();

        // The type extra position selects the likes tab, while a1 is still stored for the follow
        // tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class).putExtra("type", "position");
        Robolectric.buildActivity(MyMessageActivity.class, intent).setup();
        // Waits for any mark=position request before checking for the exact first-page query.
        LocalServer.waitFor(() -> server.requested("mark=position"));
        // the likes tab lists no stored follow message, so it asks for its own first page
        assertTrue(server.requested("mark=position&max_id=&page=1"));
    }

    @Test
    public void noticesAreListedAndOneOpensItsPage() throws Exception {
        // The type extra notice selects the notice tab, a MyMessageFragment3 whose list has the id
        // stickylistheaderslistview.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class).putExtra("type", "notice");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        ListView list = null;
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null
                || list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            MessageCenterFragment center = (MessageCenterFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.sina973_activity_container);
            for (android.support.v4.app.Fragment child : center.getChildFragmentManager().getFragments()) {
                if (child instanceof MyMessageFragment3 && child.getView() != null) {
                    list = ((PullToRefreshListView) child.getView().findViewById(R.id.stickylistheaderslistview)).getRefreshableView();
                }
            }
        }
        assertTrue(server.requested("mark=notice"));
        int first = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());

        // Builds the first row after the headers, which is n1, and clicks it. The started intent
        // must therefore carry n1's webUrl under the url extra.
        list.getAdapter().getView(first, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/event", next.getStringExtra("url"));
    }
}
