package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.AddEvaluateActivity;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing an evaluation of a game, as the evaluation dialog opens the screen: the text and score
 * are posted, and the server's success closes the screen; a short text is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEvaluateFragmentTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The text of the app's latest toast (its own view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customtoast_tip)).getText().toString();
    }

    @Test
    public void postsTheEvaluationAndClosesOnSuccess() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"absId\":\"c9\"}}";
            }
        };
        MaoZhuaGameDetailModel game = new MaoZhuaGameDetailModel();
        game.setAbsId("g1");
        game.setAbstitle("Star Farm");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEvaluateActivity.class)
                .putExtra("maozhuaModel", game);
        AddEvaluateActivity activity = Robolectric.buildActivity(AddEvaluateActivity.class, intent).setup().get();
        AddEvaluateFragment fragment = (AddEvaluateFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sina973_activity_container);

        // the user taps the field and types (Robolectric keeps the activity's focus apart)
        fragment.commentInput.requestFocus();
        shadowOf(activity).setCurrentFocus(fragment.commentInput);
        fragment.commentInput.setText("short");
        fragment.submitButton.performClick();
        assertEquals("至少10个字哦", toast());
        assertFalse(server.requested("comment/addComment"));

        fragment.rating = 4;
        fragment.commentInput.setText("A calm farming game worth playing");
        fragment.submitButton.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String request = java.net.URLDecoder.decode(server.requests() + " " + server.posted(), "UTF-8");
        assertTrue(request, server.requested("comment/addComment"));
        // four stars are sent as the score 8, with the text typed
        assertTrue(request, request.contains("score=8") && request.contains("A calm farming game worth playing"));
        assertTrue(request, activity.isFinishing());
    }
}
