/*
 * Starts a game detail against a local server that returns a recommendable game for the detail
 * request and a success message for every other request. Once the recommend button is shown it is
 * clicked, and the started intent must target the recommend screen and carry the game model with
 * the same id. That screen is then started from the intent; it must show the game title, take a
 * reason and finish after submit.
 */
package com.sina.sina973.activity;

import static com.sina.sina973.LocalServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recommending a game from its detail: the detail of a game that can be recommended opens the
 * recommend screen with the game, whose submit sends the reason and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendGameActivityTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }


    @Test
    public void theDetailOpensItAndTheReasonIsSent() throws Exception {
        // Only the detail answer sets canRecommend to true. Every other request, the submit
        // included, gets the same success answer.
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                if (uri.contains("gameDetail")) {
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"absId\":\"g1\",\"abstitle\":\"Star Farm\",\"canRecommend\":true}}";
                }
                return "{\"result\":\"200\",\"message\":\"推荐成功\",\"data\":{}}";
            }
        };
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", "g1");
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, detailIntent).setup().get();
        // The button shows only once the detail answer has been applied, so the loop idles up to
        // 200 times until it is visible.
        for (int i = 0; i < 200 && !detail.findViewById(R.id.game_detail_recommend).isShown(); i++) {
            idle(1);
        }
        detail.findViewById(R.id.game_detail_recommend).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(RecommendGameActivity.class.getName(), intent.getComponent().getClassName());
        // The model travels as a Serializable extra under "data", and its id must match the id
        // asked for.
        assertEquals("g1", ((MaoZhuaGameDetailModel) intent.getSerializableExtra("data")).getAbsId());

        RecommendGameActivity activity = Robolectric.buildActivity(RecommendGameActivity.class, intent).setup().get();
        assertTrue(Screens.shown(activity).contains("Star Farm|"));
        ((EditText) activity.findViewById(R.id.etReasonInput)).setText("Relaxing and deep");
        activity.findViewById(R.id.rlSubmit).performClick();
        // The screen finishes only after the submit's answer comes back, so the loop idles up to
        // 200 times until isFinishing turns true. The list of requests is the failure message
        // below.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(server.requests().toString(), activity.isFinishing());
    }
}
