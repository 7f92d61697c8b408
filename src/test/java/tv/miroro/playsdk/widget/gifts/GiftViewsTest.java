/*
 * Tests the play SDK's gift panels. setUp initializes MiroRoTVLib with a server address where
 * nothing listens, so the tests depend only on local state. The normal-gift test seeds the cached
 * gift JSON in UserManager2, shows the menu, picks its single gift and presses present. It checks
 * that the listener receives that gift as the clicked view's tag, with amount "1". The game-gift
 * tests build GameGiftViewL for a gift priced 5 and check the count and price labels after
 * choosing a preset amount, typing an amount, or resetting.
 */
package tv.miroro.playsdk.widget.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.GameGiftInfo;
import tv.miroro.playsdk.constants.GiftItem;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.utils.UserManager2;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSGlobalConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftViewsTest {

    @Before
    public void setUp() {
        // No server listens here: every request ends in failure, which these views ignore.
        System.setProperty("miroro.server", "http://127.0.0.1:1/");
        // The server property is set on the line above, before initialize runs with the fixed key
        // and secret.
        Application app = RuntimeEnvironment.getApplication();
        MiroRoTVLib.initialize(app, new CSGlobalConfig(app, "KEY", "SECRET", null));
    }

    @Test
    public void normalGiftMenuShowsCachedGiftsAndPresentsTheChosenOne() {
        // A one-gift cache: id g1, name Rose, unit 朵, price 5.
        UserManager2.getInstance().setGiftJson(
                "{\"data\":[{\"id\":\"g1\",\"name\":\"Rose\",\"unit\":\"朵\",\"price\":5}]}");
        NormalGiftViewP view = new NormalGiftViewP(RuntimeEnvironment.getApplication());
        // Slot 0 receives the clicked view's tag and slot 1 the amount string.
        final Object[] sent = new Object[2];
        view.setItemClickListener(new NormalGiftViewP.OnItemClickListener() {
            @Override
            public void onItemClick(View v, String amount) {
                sent[0] = v.getTag();
                sent[1] = amount;
            }
        });
        // onShow fills giftPage, here from the cached JSON.
        view.onShow();

        // One gift fits on one page.
        assertEquals(1, view.giftPage.getItemCount());
        // Walks page 0, then its first row, then that row's first item, so this depends on how the
        // page layout is nested.
        View item = ((LinearLayout) ((android.view.ViewGroup) view.giftPage.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // Selects the gift first, so the present button below has a chosen gift to send.
        item.performClick();
        view.findViewById(R.id.cstv_btn_present).performClick();
        // The tag of the view passed to the listener is the GiftItem built from the cached JSON.
        assertEquals("g1", ((GiftItem) sent[0]).id);
        // No amount was chosen, so the listener gets "1".
        assertEquals("1", sent[1]);
    }

    /** The game gift panel for a gift of 5 coins a piece. */
    private static GameGiftViewL gameGiftView(VideoPlayer player) {
        // The view is built from the player activity; setup's arguments are passed as they stand.
        GameGiftViewL view = new GameGiftViewL(player);
        GameGiftInfo info = new GameGiftInfo();
        info.gift = new GiftItem();
        // Price 5 per piece is the factor in every price label the tests check.
        info.gift.price = 5;
        info.gift.unit = "个";
        view.setGiftInfo(info);
        view.setup(1, player, null);
        return view;
    }

    @Test
    public void gameGiftAmountsPriceTheGift() {
        // create() only, which is enough for the activity to serve as the view's context and
        // string source.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class).create().get();
        GameGiftViewL view = gameGiftView(player);

        LinearLayout gifts = (LinearLayout) view.findViewById(R.id.cstv_ll_gifts);
        // The preset at index 1 stands for 100 pieces: 100 × 5 = 500 coins, shown with the
        // currency string.
        gifts.getChildAt(1).performClick();
        assertEquals("100个", ((TextView) view.findViewById(R.id.cstv_tvNumGe)).getText().toString());
        assertEquals("500" + player.getString(R.string.cstv_chushoumoney),
                ((TextView) view.findViewById(R.id.cstv_tvNumMiroRoBi)).getText().toString());

        // A typed amount of 2000 costs 10,000 coins.
        ((TextView) view.findViewById(R.id.cstv_ll_gifts_custom).findViewById(R.id.cstv_tv_game_gift_num)).setText("2000");
        // Typing updates both labels: 2000 pieces is shown as "2,000", and 2000 × 5 = 10000 is
        // shown as "10,000", both with a grouping separator.
        assertEquals("2,000个", ((TextView) view.findViewById(R.id.cstv_tvNumGe)).getText().toString());
        assertEquals("10,000" + player.getString(R.string.cstv_chushoumoney),
                ((TextView) view.findViewById(R.id.cstv_tvNumMiroRoBi)).getText().toString());
    }

    @Test
    public void gameGiftResetKeepsTheChosenAmount() {
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class).create().get();
        GameGiftViewL view = gameGiftView(player);

        LinearLayout gifts = (LinearLayout) view.findViewById(R.id.cstv_ll_gifts);
        // The preset at index 2 stands for 1000 pieces.
        gifts.getChildAt(2).performClick();
        // reset must leave the selection and both labels as they were.
        view.reset();

        // The chosen preset stays selected, and reset does not move the selection back to the
        // first preset.
        assertTrue(gifts.getChildAt(2).isSelected());
        assertFalse(gifts.getChildAt(0).isSelected());
        assertEquals("1,000个", ((TextView) view.findViewById(R.id.cstv_tvNumGe)).getText().toString());
        // 1000 × 5 = 5000 coins, shown as "5,000".
        assertEquals("5,000" + player.getString(R.string.cstv_chushoumoney),
                ((TextView) view.findViewById(R.id.cstv_tvNumMiroRoBi)).getText().toString());
    }
}
