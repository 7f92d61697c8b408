/*
 * Opens the text popup over a bare activity and sets its text and button listener before showing
 * it. It then checks the shown text, a single listener call when the button is tapped, and that
 * the popup is gone once the main looper has run two seconds of delayed work.
 */
package com.sina.sina973.custom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The text popup over an activity: it shows the text it was given, and its button runs the
 * caller's listener and then closes the popup once its closing animation has played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextPopupTest {

    @Test
    public void showsTheTextAndItsButtonRunsTheListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener count clicks, since a local int could
        // not be changed from inside it.
        final int[] clicks = new int[1];
        TextPopup popup = new TextPopup(activity);
        popup.setText("try again tomorrow");
        popup.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        // Text and listener are set before showPopup, and the checks read them back from the shown
        // content view.
        popup.showPopup();

        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("try again tomorrow", ((TextView) content.findViewById(R.id.details)).getText().toString());

        content.findViewById(R.id.dismiss).performClick();
        // The listener has already run once at the click itself, before any looper time passes.
        assertEquals(1, clicks[0]);
        // Advances the main looper's clock two seconds, running the work posted with a delay in
        // that span, including the close that follows the animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(popup.isShowing());
    }
}
