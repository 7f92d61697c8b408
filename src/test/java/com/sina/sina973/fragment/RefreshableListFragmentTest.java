/*
 * Opens WithDrawRecordListActivity against a LocalServer that answers every request with the same
 * two withdraw records. It then checks the rows, the request path, the stored page and the title
 * bar. setUp initialises RunningEnvironment and EngineInitializer with the Robolectric application
 * and releases AppContextHolder before it creates the server. tearDown stops the server.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.EngineInitializer;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.WithDrawRecordListActivity;
import com.sina.sina973.request.process.WithdrawRecordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The withdraw record list, as the wallet opens it: it refreshes itself from the network on
 * opening, shows the records and stores them, so the next visit shows them before the network
 * answers. Its title bar's back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshableListFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The environment and engine are set up with the test application before the server or any
        // activity exists.
        new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().release();
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // The same answer is given for any uri: two records with payValue 10 and 20. So
                // the list should end with exactly two rows, and the store should hold two.
                return "{\"result\":\"200\",\"message\":\"ok\",\"data\":["
                        + "{\"absId\":\"w1\",\"payValue\":\"10\",\"updateTime\":\"2020-01-01\"},"
                        + "{\"absId\":\"w2\",\"payValue\":\"20\",\"updateTime\":\"2020-01-02\"}]}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordsLoadOnOpeningAndAreStored() throws Exception {
        WithDrawRecordListActivity activity = Robolectric.buildActivity(WithDrawRecordListActivity.class).setup().get();
        // The fragment is found by the id view_0157 in the activity's layout, and its
        // refreshLayout field is read directly.
        RefreshableListFragment fragment =
                (RefreshableListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view_0157);
        ListView list = fragment.refreshLayout.getRefreshableView();
        // Up to 200 rounds of 25 ms, idling the main looper until the adapter has two rows. The
        // loop ends either way, and the assert reports a shortfall.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, list.getAdapter().getCount());
        // The failure message is the server's list of requests, which shows what was asked if the
        // withdraw_list path never was.
        assertTrue(server.requests().toString(), server.requested("order/withdraw_list"));
        // Each row is itself a TextView. The first record, with payValue "10", must lead with the
        // expected text.
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertTrue(first.getText().toString(), first.getText().toString().startsWith("提现 10元"));
        // the page was stored: the store alone gives it back
        assertEquals(2, WithdrawRecordManager.getInstance().loadRecords(1).size());
        // the wallet's title bar: its title, and back closes the page
        assertEquals("提现记录", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Clicking the title bar's first icon must finish the activity, and isFinishing reports
        // that.
        activity.findViewById(R.id.ibFirstIcon).performClick();
        assertTrue(activity.isFinishing());
    }
}
