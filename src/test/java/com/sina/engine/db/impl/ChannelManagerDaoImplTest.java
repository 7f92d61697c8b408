/*
 * Checks ChannelManagerDaoImpl against its db4o file, which is deleted before each test so both
 * tests start from no stored channels. channel() builds a ChannelListModel from an id and an issub
 * value. The first test saves through the dao and reads back by predicate, by id and after a
 * resave. The second test writes through an open Db4oDatabase handle, deletes and pages by
 * predicate, closes the handle, and then reads through the dao.
 */
package com.sina.engine.db.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.db4o.query.Predicate;
import com.sina.engine.EngineInitializer;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.returnmodel.ChannelListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelManagerDaoImplTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own dao.
     */
    private final ChannelManagerDaoImpl dao = new ChannelManagerDaoImpl();

    @Before
    public void setUp() {
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        // Removes the file named by the dao, so rows from an earlier test or run cannot be
        // counted.
        new Db4oDatabase(dao.getDbName()).deleteDatabase();
    }

    private static ChannelListModel channel(String id, int issub) {
        ChannelListModel model = new ChannelListModel();
        model.setChannel_id(id);
        model.setIssub(issub);
        return model;
    }

    @Test
    public void channelsSurviveCloseAndOpenAndAreQueriedByPredicate() {
        // Three channels, two of them with issub 1. Only "news" comes back as subscribed, and only
        // two rows are counted below, so the row with a null id is found by neither query.
        dao.saveChannels(Arrays.asList(channel("news", 1), channel("video", 0), channel(null, 1)));

        // every call opened and closed its own handle, so this reads the file again
        Db4oDatabase db = new Db4oDatabase(dao.getDbName());
        // The data lives in a real file.
        assertTrue(db.getFile().isFile());
        List<ChannelListModel> subscribed = dao.querySubscribedChannels();
        assertEquals(1, subscribed.size());
        assertEquals("news", subscribed.get(0).getChannel_id());
        assertEquals(0, dao.queryChannel("video").getIssub());
        assertNull(dao.queryChannel("games"));

        // a second save of the same id updates the stored row in place
        dao.saveChannels(Arrays.asList(channel("news", 0)));
        // Two, not three: the second "news" changed the stored row and added none.
        assertEquals(2, dao.queryAllChannels().size());
        assertTrue(dao.querySubscribedChannels().isEmpty());
        assertEquals(2, dao.queryUnsubscribedChannels().size());
    }

    @Test
    public void deletesByPredicateAndPagesInStoredOrder() {
        Db4oDatabase db = new Db4oDatabase(dao.getDbName()).open();
        for (int i = 1; i <= 5; i++) {
            // A predicate that matches nothing makes every save add a new row: c1 to c5, with
            // issub 1, 0, 1, 0, 1.
            db.save(channel("c" + i, i % 2), new Predicate<ChannelListModel>() {
                @Override
                public boolean match(ChannelListModel candidate) {
                    return false;
                }
            }, ChannelListModel.class.getName());
        }
        // Removes c1, c3 and c5 (issub 1), leaving c2 and c4 in the order stored.
        db.delete(new ChannelManagerDaoImpl.SubscribedPredicate());
        // Page 2 with one row per page holds the second remaining row, c4.
        List<ChannelListModel> second = db.queryPage(2, 1, new ChannelManagerDaoImpl.AllChannelsPredicate());
        // The handle is closed before the dao and a new handle read the same file.
        db.close();

        assertEquals(2, dao.queryAllChannels().size());
        assertEquals("c4", second.get(0).getChannel_id());
        // a page past the end is empty, not an error
        assertTrue(new Db4oDatabase(dao.getDbName()).queryPage(3, 1, new ChannelManagerDaoImpl.AllChannelsPredicate()).isEmpty());
    }
}
