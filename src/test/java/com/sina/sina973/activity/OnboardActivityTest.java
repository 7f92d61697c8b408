/*
 * Starts the recommendation wall against a local server that answers the recommend list with three
 * rows and every other path with empty data. Two of the rows are of type "anli_block": one holds
 * two cards and the other holds one. The third row is a plain "app" row. The wall must list all
 * three cards, show each card's author, text and game title in that order, and open the tapped
 * card's game.
 */
package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recommendation wall, as the home list's wall header opens it: the cards of every
 * "anli_block" row are listed, and a tap on a card opens its game.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Any other request gets a success with empty data, so side requests do not fail
                // the screen.
                if (!uri.contains("homeRecommendList")) {
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{}}";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"dataList\":["
                        + "{\"absId\":\"r1\",\"type\":\"anli_block\",\"anli_block_list\":["
                        + "{\"absId\":\"a1\",\"content\":\"画面好看\",\"anchor\":{\"abstitle\":\"小明\"},\"app\":{\"absId\":\"g1\",\"abstitle\":\"星际远航\"}},"
                        + "{\"absId\":\"a2\",\"content\":\"剧情很棒\",\"anchor\":{\"abstitle\":\"小红\"},\"app\":{\"absId\":\"g2\",\"abstitle\":\"江湖行\"}}]},"
                        + "{\"absId\":\"r2\",\"type\":\"app\"},"
                        + "{\"absId\":\"r3\",\"type\":\"anli_block\",\"anli_block_list\":["
                        + "{\"absId\":\"a3\",\"content\":\"休闲解压\",\"anchor\":{\"abstitle\":\"阿强\"},\"app\":{\"absId\":\"g3\",\"abstitle\":\"消消乐园\"}}]}]}}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theWallListsTheCardsOfEveryBlock() throws Exception {
        OnboardActivity activity = Screens.start(OnboardActivity.class);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Three items: two cards from the first block plus one from the third row. The "app" row
        // adds none.
        assertEquals(3, list.getAdapter().getItemCount());
        String shown = Screens.shown(activity);
        // A card's texts appear in the order author, content, game title, each closed by '|'.
        assertTrue(shown, shown.contains("小明|画面好看|星际远航|"));
        assertTrue(shown, shown.contains("阿强|休闲解压|消消乐园|"));

        // Position 1 is the second card of the first block, whose game id is g2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The intent's URI form includes its extras, so the game id is checked there; the intent's
        // string form is the failure message.
        assertTrue(next.toString(), next.toUri(0).contains("g2"));
    }
}
