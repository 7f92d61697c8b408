/*
 * Opens GiftSearchListActivity with the search name "pack" and drives its search fragment
 * directly: pick feeds it a suggestion and waits for the activity it starts. The back tests press
 * the key or the title's back view with no suggestion pending, and check that the screen finishes.
 */
package com.sina.sinagame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.sina.engine.model.SearchGiftThinkModel;
import com.sina.sinagame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gift search list: a suggestion picked for a search that found nothing opens the gift it
 * names, or else the search of its name; back with nothing pending closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftSearchListActivityTest {

    private static GiftSearchListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftSearchListActivity.class);
        intent.putExtra("giftsearchname", "pack");
        GiftSearchListActivity activity = Robolectric.buildActivity(GiftSearchListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds a suggestion with the given name and gift id and hands it to the fragment's
     * onSearchThink. The started activity may appear only after posted work runs, so this polls up
     * to 100 times at 20 ms, about two seconds, idling the main looper each time. It returns null
     * if nothing started.
     */
    private static Intent pick(GiftSearchListActivity activity, String name, String giftId) throws Exception {
        SearchGiftThinkModel suggestion = new SearchGiftThinkModel();
        suggestion.setGname(name);
        suggestion.setGid(giftId);
        activity.searchListFragment.onSearchThink(suggestion);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aSuggestionOpensItsGiftOrElseTheSearchOfItsName() throws Exception {
        GiftSearchListActivity activity = open();
        // With a gift id, the suggestion opens that gift's detail and carries the id as
        // giftdetailid.
        Intent detail = pick(activity, "starter pack", "g7");
        assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g7", detail.getStringExtra("giftdetailid"));

        // Reuses the same activity; getNextStartedActivity already took the first intent off the
        // queue, so this sees only the second. With a null id, the suggestion opens a new search
        // for its name.
        Intent search = pick(activity, "starter pack", null);
        assertEquals(GiftSearchListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("starter pack", search.getStringExtra("giftsearchname"));
    }

    @Test
    public void backWithNothingPendingCloses() {
        GiftSearchListActivity activity = open();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        // Back also drops the search fragment, leaving the field null.
        assertNull(activity.searchListFragment);
    }

    @Test
    public void theTitleBackButtonWithNothingPendingCloses() {
        GiftSearchListActivity activity = open();
        activity.findViewById(R.id.title_turn_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
