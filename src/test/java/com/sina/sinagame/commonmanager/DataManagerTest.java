/*
 * Registers a RefreshListener with the running environment, makes three subscription changes
 * through the DataManager singleton, and then checks how a fresh media list is marked and how many
 * refreshes the listener got. The listener is removed at the end so it does not record a later
 * test's changes.
 */
package com.sina.sinagame.commonmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.returnmodel.SubscribeListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subscriptions: a media list is marked by what is subscribed, and each change is told to the
 * refresh listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * Builds a media entry holding only an id. Subscription state is matched by this id, as the
     * fresh "a" passed to unsubscribe shows.
     */
    private static SubscribeListModel media(String absId) {
        SubscribeListModel model = new SubscribeListModel();
        model.setAbsId(absId);
        return model;
    }

    @Test
    public void subscribingMarksTheMediaAndTellsTheListeners() {
        final List<Boolean> refreshes = new ArrayList<Boolean>();
        RefreshListener listener = new RefreshListener() {
            @Override
            public void onRefreshResult(String msg, boolean isLoadMore) {
                refreshes.add(isLoadMore);
            }
        };
        RunningEnvironment.getInstance().addUIListener(RefreshListener.class, listener);
        DataManager manager = DataManager.getInstance();
        SubscribeListModel a = media("a");
        SubscribeListModel b = media("b");
        manager.subscribe(a);
        manager.subscribe(b);
        manager.unsubscribe(media("a"));
        // Idles the main looper so listener calls posted by the three changes run before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        List<SubscribeListModel> shown = Arrays.asList(media("a"), media("b"), media("c"));
        // Marks each entry in place: "1" for b, which is still subscribed, and "0" for a, which
        // was unsubscribed, and for c, which never was.
        manager.updateSubscribeList(shown);
        assertEquals("0", shown.get(0).getIsSubscried());
        assertEquals("1", shown.get(1).getIsSubscried());
        assertEquals("0", shown.get(2).getIsSubscried());
        // Three changes give three refreshes: two subscribes and one unsubscribe.
        assertEquals(3, refreshes.size());
        RunningEnvironment.getInstance().removeUIListener(RefreshListener.class, listener);
    }
}
