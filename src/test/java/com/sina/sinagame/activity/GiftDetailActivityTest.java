/*
 * Stores a gift detail under id g1 in the gift detail database, then opens GiftDetailActivity for
 * it with an intent action the test picks: the push action or none. Tests then check the shown
 * text, what a back key press starts, and how a later intent for another gift changes the screen.
 */
package com.sina.sinagame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.GiftDetailModel;
import com.sina.sina973.activity.MainActivity;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.push.PushAssistant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The gift detail screen: it shows the stored detail of the gift it is opened for, and back leads
 * to the main screen's gift recommendations only when a push opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDetailActivityTest {

    /**
     * Saves the model and closes the database in finally, so the record is written and the
     * database released before the activity starts; a failed save still closes it.
     */
    private static ActivityController<GiftDetailActivity> open(String action) {
        GiftDetailModel gift = new GiftDetailModel();
        gift.setGiftId("g1");
        gift.setName("starter pack");
        Db4oDatabase db = new Db4oDatabase(DBConstant.GIFT_DETAIL_DB_NAME.getPath()).open();
        try {
            db.save(gift, null);
        } finally {
            db.close();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class);
        intent.putExtra("giftdetailid", "g1");
        // The action decides what back does: PushAssistant.ACTION_GIFTRECOMMENDATION for a push
        // launch, null for an ordinary one.
        intent.setAction(action);
        ActivityController<GiftDetailActivity> controller = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup();
        // Idles the main looper so the stored detail is on screen before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void showsTheStoredGiftAndBackFromAPushOpensTheGiftRecommendations() {
        GiftDetailActivity activity = open(PushAssistant.ACTION_GIFTRECOMMENDATION).get();
        TextView content = (TextView) activity.giftFragment.getView().findViewById(com.sina.sina973.R.id.gift_detail_text);
        assertTrue(content.getText().toString().startsWith("starter pack"));

        // onKeyDown returns true, meaning the activity handled back itself.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The push action is passed on unchanged in the main screen's intent.
        assertEquals(PushAssistant.ACTION_GIFTRECOMMENDATION, next.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherGiftsLaunchNoLongerShowsTheStoredGift() {
        ActivityController<GiftDetailActivity> controller = open(null);
        GiftDetailActivity activity = controller.get();
        // Delivers a second intent to the running activity that names g2, which was never stored.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class)
                .putExtra("giftdetailid", "g2"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = (TextView) activity.giftFragment.getView().findViewById(com.sina.sina973.R.id.gift_detail_text);
        // Only the absence of the old gift's name is checked; what the screen shows for g2 is left
        // open.
        assertFalse(content.getText().toString().contains("starter pack"));
    }

    @Test
    public void backWithoutAPushOnlyCloses() {
        GiftDetailActivity activity = open(null).get();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Without the push action, back starts nothing and only finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
