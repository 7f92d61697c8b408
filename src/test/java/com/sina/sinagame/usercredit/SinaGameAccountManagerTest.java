/*
 * Drives the app's account manager, put in place of AccountManager's shared instance by loading
 * SinaGameAccountManager, through adds and removals. It checks the current account, lookup by
 * platform, listener events and the records stored in the manager's database file. A priority of 1
 * makes the added account current, and adding another current account drops the previous one to 0.
 * Stored records are read through storedAccounts, which waits on a background task before opening
 * the file.
 */
package com.sina.sinagame.usercredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.share.platforms.PlatformType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SinaGameAccountManagerTest {

    @Test
    public void keepsOneCurrentAccountAndTellsScreensOfAddsAndRemovals() throws Exception {
        new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
        // loading the app's manager puts it in place of the shared one
        Class.forName(SinaGameAccountManager.class.getName());
        // The cast relies on the class load above having replaced the shared instance.
        SinaGameAccountManager manager = (SinaGameAccountManager) AccountManager.getInstance();

        final List<String> events = new ArrayList<String>();
        // Events are recorded as strings so their order and positions can be compared at the end.
        RunningEnvironment.getInstance().addUIListener(OnAccountStateChangedListener.class,
                new OnAccountStateChangedListener() {
                    @Override
                    public void onAccountAdded(String account, int pos) {
                        events.add("added " + account + " " + pos);
                    }

                    @Override
                    public void onAccountRemoved(String account, int pos) {
                        events.add("removed " + account);
                    }
                });

        Date now = new Date(1000L);
        // Priority 1 makes u1 current, and its token becomes the current account resource.
        AccountItem first = manager.addAccount("u1", "Nick", "a.png", "1", PlatformType.SinaWeibo.name(),
                "token1", "pw", 1, now, now);
        assertEquals("u1", manager.getCurrentAccount());
        assertEquals("token1", manager.getCurrentAccountResource());

        // a second current account demotes the first
        manager.addAccount("u2", "Other", null, "2", PlatformType.Wechat.name(), "token2", "pw", 1, now, now);
        // u2 has taken over as current and the first item's priority fell to 0, yet u1 is still
        // found as the account for its platform.
        assertEquals("u2", manager.getCurrentAccount());
        assertEquals(0, first.getPriority());
        assertEquals("u1", manager.getPlatformAccount(PlatformType.SinaWeibo));

        // the same values again change nothing and tell nobody
        AccountItem same = manager.addAccount("u1", "Nick", "a.png", "1", PlatformType.SinaWeibo.name(),
                "token1", "pw", 0, now, now);
        // addAccount returns the existing item when no value differs, and no event is added, which
        // keeps the total at three.
        assertSame(first, same);

        manager.removeAccount("u2");
        // Removing the current account leaves no current account; u1 is not promoted back.
        assertNull(manager.getCurrentAccount());
        assertNull(manager.getAccount("u2"));
        // The events are: add u1 at position 1, add u2 at position 2, remove u2. The repeated add
        // of u1 raised none.
        assertEquals(3, events.size());
        assertEquals("added u1 1", events.get(0));
        assertEquals("added u2 2", events.get(1));
        assertTrue(events.get(2).startsWith("removed u2"));
    }

    @Test
    public void accountsDifferingOnlyInCaseKeepTheirOwnStoredRecords() throws Exception {
        new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
        Class.forName(SinaGameAccountManager.class.getName());
        SinaGameAccountManager manager = (SinaGameAccountManager) AccountManager.getInstance();

        Date now = new Date(1000L);
        // The two ids differ only in letter case. The manager treats them as two accounts, so the
        // second current one demotes the first like any other.
        manager.addAccount("Case1", "Upper", null, "1", PlatformType.QQ.name(), null, "token1", null, 1,
                now, now, null, false);
        manager.addAccount("case1", "Lower", null, "1", PlatformType.Wechat.name(), null, "token2", null, 1,
                now, now, null, false);
        // the later sign-in is the only current account
        assertEquals("case1", manager.getCurrentAccount());
        // getAccount("Case1") finds the first account, now at priority 0, so lookup tells the two
        // cases apart.
        assertEquals(0, manager.getAccount("Case1").getPriority());

        manager.removeAccount("case1");
        List<String> stored = new ArrayList<String>();
        // After removing the lower-case id, a case-insensitive scan of the stored records finds
        // only "Case1" with its own nickname and priority 0. This shows the removal did not touch
        // the other record.
        for (AccountModel model : storedAccounts(manager)) {
            if (model.getAccount().equalsIgnoreCase("case1")) {
                stored.add(model.getAccount() + " " + model.getNickName() + " " + model.getPriority());
            }
        }
        assertEquals("[Case1 Upper 0]", stored.toString());
        // Removes the remaining record so the database file does not keep it for later tests.
        manager.removeAccount("Case1");
    }

    @Test
    public void aChangedIntroductionAndVipFlagReachTheStoredAccount() throws Exception {
        new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
        Class.forName(SinaGameAccountManager.class.getName());
        SinaGameAccountManager manager = (SinaGameAccountManager) AccountManager.getInstance();

        Date now = new Date(1000L);
        manager.addAccount("intro1", "Nick", null, "1", PlatformType.SinaWeibo.name(), null, "token", null, 1,
                now, now, "old words", false);
        // Same account and fields except the introduction and VIP flag; the stored record must
        // take the new values rather than the add being seen as unchanged.
        manager.addAccount("intro1", "Nick", null, "1", PlatformType.SinaWeibo.name(), null, "token", null, 1,
                now, now, "new words", true);
        List<String> stored = new ArrayList<String>();
        for (AccountModel model : storedAccounts(manager)) {
            if ("intro1".equals(model.getAccount())) {
                stored.add(model.getIntroduction() + " " + model.isVip());
            }
        }
        // One matching record with the new text and true shows the second add updated the record
        // rather than adding a second one.
        assertEquals("[new words true]", stored.toString());
        manager.removeAccount("intro1");
    }

    /** The stored account records, once the manager's background writes have run. */
    private static List<AccountModel> storedAccounts(SinaGameAccountManager manager) throws Exception {
        // The latch is released by a task queued on the background runner. Waiting up to five
        // seconds for it lets the manager's earlier background writes run before the file is
        // opened.
        final CountDownLatch written = new CountDownLatch(1);
        RunningEnvironment.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                written.countDown();
            }
        });
        assertTrue(written.await(5, TimeUnit.SECONDS));
        // A separate handle is opened on the manager's own database name and closed in finally,
        // whether the query returns or throws.
        Db4oDatabase db = new Db4oDatabase(manager.getDbName()).open();
        try {
            return db.query(AccountModel.class);
        } finally {
            db.close();
        }
    }
}
