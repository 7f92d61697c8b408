/*
 * Exercises the push path from raw push fields to the status bar under Robolectric. PushAssistant
 * turns an Extra and an Mps into a LaunchType and a Recommendation, and a notification provider or
 * the push manager then posts it. The shadow of the system NotificationManager records what was
 * posted, so assertions read titles, texts and content intents from it. setUp loads
 * SinaGamePushAssistant so that PushAssistant.getInstance returns the app's assistant, and some
 * tests load SinaGamePushManager the same way before casting PushManager.getInstance. Tests that
 * count items clear the shared manager's list and set the show type themselves instead of relying
 * on earlier tests.
 */
package com.sina.sinagame.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.fragment.PushSettingFragment;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Mps;
import com.sina.sinagame.push.providers.GiftNotificationProvider;
import com.sina.sinagame.push.recommendations.Recommendation;
import com.sina.sinagame.push.support.NotificationManager;
import com.sina.sinagame.push.support.ShowType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    /**
     * The Robolectric application, kept so the assertions can reach the system notification
     * service.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The environment is started before the assistant class is loaded, with null for both
        // array names that other suites pass as "R.array.managers" and "R.array.tables".
        new RunningEnvironment(null, null).onCreate(app);
        // loading the app's assistant puts it in place of the shared one
        Class.forName(SinaGamePushAssistant.class.getName());
    }

    /**
     * Builds the Mps half of a push with the given title and a fixed body; the title is what the
     * notification assertions match on.
     */
    private static Mps mps(String title) {
        Mps mps = new Mps();
        mps.setTitle(title);
        mps.setContent("body");
        return mps;
    }

    @Test
    public void giftPushBecomesAStatusBarNotificationOpeningTheGiftPage() {
        Extra extra = new Extra();
        extra.setType("3");
        // The content is percent-encoded, and the text assertion further down expects it decoded.
        extra.setContent("%E7%A4%BC%E5%8C%85");
        Data data = new Data();
        // The gift id carries an encoded space, so the expected messageId "g 1" shows the
        // assistant decodes it.
        data.setGiftId("g%201");
        extra.setData(data);

        PushAssistant assistant = PushAssistant.getInstance();
        // Type code "3" in the extra is expected to parse to TYPE_GIFT.
        LaunchType type = assistant.parseType(extra);
        assertEquals(LaunchType.TYPE_GIFT, type);
        Recommendation rec = assistant.createRecommendationByPushData(type, mps("New gift"), extra);
        assertEquals("g 1", rec.messageId);
        assertEquals("abcd123456", rec.channelId);

        GiftNotificationProvider<Recommendation> provider = new GiftNotificationProvider<Recommendation>();
        // Registering the provider and choosing MULTI before add sets up one notification per
        // item, which the count of one below relies on.
        NotificationManager.getInstance().registerNotificationProvider(provider);
        NotificationManager.getInstance().setShowType(ShowType.MULTI);
        provider.add(rec, null);

        android.app.NotificationManager system = (android.app.NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow records every notification posted through the system service, so the count
        // checks what the provider actually posted.
        List<Notification> shown = shadowOf(system).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("New gift", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("礼包", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent wrapped by the PendingIntent, so its action and target
        // activity are checked without firing it.
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushAssistant.ACTION_GIFTRECOMMENDATION, opened.getAction());
        assertEquals("com.sina.sina973.activity.MainActivity", opened.getComponent().getClassName());

        // removing the item cancels its notification
        provider.remove(rec);
        assertEquals(0, shadowOf(system).getAllNotifications().size());
    }

    @Test
    public void videoPushKeepsItsVideoIdDecodedOnce() {
        Extra extra = new Extra();
        extra.setType("2");
        // The url is percent-encoded, but this test checks only the id.
        extra.setUrl("http%3A%2F%2Fexample.invalid%2Fv");
        Data data = new Data();
        // "v%2541" decoded once becomes "v%41"; a second decode would change the "%41" again,
        // which is the case this test rules out.
        data.setTvid("v%2541");
        extra.setData(data);

        PushAssistant assistant = PushAssistant.getInstance();
        LaunchType type = assistant.parseType(extra);
        assertEquals(LaunchType.TYPE_VIDEO, type);
        Recommendation rec = assistant.createRecommendationByPushData(type, mps("New video"), extra);
        // the id the push names, as its uuid ends with it
        assertEquals("v%41", rec.messageId);
        // The uuid is checked by suffix only, so whatever the assistant puts before the dash is
        // left open.
        assertTrue(rec.getUuid().endsWith("-v%41"));
    }

    @Test
    public void aGiftPushedOutByNewerNewsLeavesTheStatusBar() throws Exception {
        Class.forName(SinaGamePushManager.class.getName());
        // The cast holds only because loading SinaGamePushManager on the line before puts it in as
        // the shared instance.
        SinaGamePushManager manager = (SinaGamePushManager) PushManager.getInstance();
        // Earlier tests may have left items in the shared manager, so the list is cleared to make
        // the count of three exact.
        manager.getNotifies().clear();
        // the app shows one notification per item
        NotificationManager.getInstance().setShowType(ShowType.MULTI);

        Extra gift = new Extra();
        gift.setType("3");
        Data data = new Data();
        data.setGiftId("g1");
        gift.setData(data);
        // The gift goes in first, so it is the oldest item when the news pushes arrive.
        manager.forceThreeNotify(mps("New gift"), gift);
        // three news pushes: only three items are kept, so the gift goes
        for (int i = 1; i <= 3; i++) {
            // Four items reach the manager in order: gift, n1, n2, n3. With three kept, the fourth
            // arrival drops the first, the gift, while "News 3" stays.
            Extra news = new Extra();
            news.setType("1");
            news.setNewsid("n" + i);
            manager.forceThreeNotify(mps("News " + i), news);
        }

        assertEquals(3, manager.getNotifies().size());
        android.app.NotificationManager system = (android.app.NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<String>();
        for (Notification n : shadowOf(system).getAllNotifications()) {
            titles.add(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
        // The title list is the assertion message, so a failure shows what the status bar held.
        assertFalse(titles.toString(), titles.contains("New gift"));
        assertTrue(titles.toString(), titles.contains("News 3"));
    }

    @Test
    public void aPacketWithoutExtraStillUpdatesItsShownItem() {
        // A fresh PushManager rather than the shared one, so no earlier test's items are present.
        PushManager manager = new PushManager();
        Extra extra = new Extra();
        extra.setNewsid("n1");
        Recommendation rec = PushAssistant.getInstance()
                .createRecommendationByPushData(LaunchType.TYPE_NEWS, mps("Old"), extra);
        // The item is added under the provider key "TYPE_NEWS", the same string the packet's type
        // field names below.
        manager.getNotificationProvider("TYPE_NEWS").add(rec, false);

        // The packet has an mps object but no extra. Its type and messageID match the shown item
        // and only the title differs, so the update shows as this same recommendation's title
        // changing from "Old" to "New".
        manager.onNewPacket("{\"mps\":{\"type\":\"TYPE_NEWS\",\"messageID\":\"n1\",\"title\":\"New\"}}");
        assertEquals("New", rec.getTitle());
    }

    @Test
    public void typeCodesAndMissingIdsGiveNoRecommendation() {
        PushAssistant assistant = PushAssistant.getInstance();
        // An unknown type code gives null rather than a default type.
        assertNull(assistant.parseRtype("9"));
        // Given a LaunchType, parseRtype returns its code as a string.
        assertEquals("4", assistant.parseRtype(LaunchType.TYPE_INTEGRAL));
        // For TYPE_GAME the switch code is the four-letter string "null", not a null reference.
        assertEquals("null", assistant.parseSwitchType(SwitchType.TYPE_GAME));
        // a gift push without a gift id, and a news push without a news id, make nothing
        Extra extra = new Extra();
        extra.setType("3");
        assertNull(assistant.createRecommendationByPushData(LaunchType.TYPE_GIFT, mps("t"), extra));
        assertNull(assistant.createRecommendationByPushData(LaunchType.TYPE_NEWS, mps("t"), extra));
        // a news push with a url becomes a web item
        extra.setUrl("http%3A%2F%2Fexample.invalid%2Fa");
        Recommendation web = assistant.createRecommendationByPushData(LaunchType.TYPE_NEWS, mps("t"), extra);
        assertNotNull(web);
        // The rtype becomes TYPE_WEB even though TYPE_NEWS was requested, and url holds the
        // decoded address.
        assertEquals(LaunchType.TYPE_WEB, web.getRtype());
        assertEquals("http://example.invalid/a", web.url);
    }

    @Test
    public void theSettingsScreenShowsAKindTheUserTurnedOffAsOffWhileTheServiceRuns() throws Exception {
        Class.forName(SinaGamePushManager.class.getName());
        SinaGamePushManager manager = (SinaGamePushManager) PushManager.getInstance();
        // mPushServiceOn is written directly; it is true while the status change is recorded.
        manager.mPushServiceOn = true;
        // the user turned video pushes off and the server took it
        manager.onPushStatusChanged(SwitchType.TYPE_VIDEO, "0");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its check boxes exist before the
        // lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PushSettingFragment()).commitNow();
        android.view.View screen = host.getWindow().getDecorView();
        // The flag is turned off only after the screen is built, so the checked states below
        // reflect a screen built while the service was on.
        manager.mPushServiceOn = false;
        // Check boxes are found by a view tag equal to the SwitchType value of the kind they
        // control.
        assertFalse(((CheckBox) screen.findViewWithTag(SwitchType.TYPE_VIDEO)).isChecked());
        // TYPE_NEWS was never turned off, so it stays checked, showing the change touched only the
        // kind named.
        assertTrue(((CheckBox) screen.findViewWithTag(SwitchType.TYPE_NEWS)).isChecked());
    }
}
