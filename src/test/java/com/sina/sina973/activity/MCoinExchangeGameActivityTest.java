/*
 * Runs the M-coin exchange flow against a local server whose answer depends on the URI. The code
 * list returns two items, the code fetch returns one code string, and every other path returns an
 * empty data object. The list screen is polled until both items are bound; then an exchange screen
 * is started for the first item, and its confirm dialog sends the exchange. The code dialog that
 * follows is driven by a share success delivered straight to the registered share listener, after
 * which the fetched code must appear in that same dialog. Dialog contents are read with local
 * helpers that, unlike Screens.shown, ignore visibility.
 */
package com.sina.sina973.activity;

import static com.sina.sina973.LocalServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.fragment.ExchangeListFragment;
import com.sina.sina973.returnmodel.ExchangeReturnModel;
import com.sina.sinagame.share.platforms.PlatformType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The M-coin exchange page as the find page opens it lists the items to exchange; exchanging one
 * (confirm, then the share that unlocks it) shows the item's code.
 */
@RunWith(RobolectricTestRunner.class)
public class MCoinExchangeGameActivityTest {

    /**
     * The server is created inside the test because its answers belong to this test alone;
     * tearDown stops it afterwards.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * Joins, depth first, the text of every TextView under the view, each followed by '|'. Hidden
     * views are included, so a dialog's text is read whether or not each part is currently shown.
     * A view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Searches depth first for a TextView whose text equals the given text, and clicks it. The
     * result is that of performClick, which is false when the view has no click listener. In that
     * case the search goes on to later siblings, so the first matching view that handles the click
     * wins.
     */
    private static boolean click(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (click(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsItemsAndAnExchangeShowsItsCode() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Any URI other than the two below gets an empty data object inside the success
                // wrapper; the exchange request itself gets this answer.
                String data = "{}";
                if (uri.contains("app/redeem/codeList")) {
                    data = "{\"list\":[{\"absId\":\"r1\",\"abstitle\":\"Gold pack\",\"remainCount\":5,\"totalCount\":9,\"mPrice\":100},"
                            + "{\"absId\":\"r2\",\"abstitle\":\"Silver pack\",\"remainCount\":3,\"totalCount\":9,\"mPrice\":50}]}";
                } else if (uri.contains("app/redeem/getCode")) {
                    // The data value here is a bare JSON string, not an object.
                    data = "\"CODE-7788\"";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCoinExchangeGameActivity.class)
                .putExtra("title", "M币兑换").putExtra("param", "redeem");
        MCoinExchangeGameActivity activity = Robolectric.buildActivity(MCoinExchangeGameActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The list loads asynchronously. The loop idles up to 200 times until the adapter exists
        // and holds both items.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            idle(1);
        }
        String shown = Screens.shown(activity);
        // Each text is closed by '|', so a longer text that merely starts the same way would not
        // match.
        assertTrue(shown, shown.contains("M币兑换|") && shown.contains("Gold pack|") && shown.contains("Silver pack|"));
        assertTrue(server.requested("app/redeem/codeList"));

        // a signed-in user's exchange button opens the exchange of that item
        ExchangeReturnModel item = new ExchangeReturnModel();
        item.setAbsId("r1");
        item.setAbstitle("Gold pack");
        // The item carries only its id and title.
        Intent exchange = new Intent(activity, ExchangeLogicActivity.class).putExtra("exchangeItem", item);
        ExchangeLogicActivity logic = Robolectric.buildActivity(ExchangeLogicActivity.class, exchange).setup().get();
        // At this point the latest dialog is the one the exchange screen showed when it started;
        // its positive button sends the exchange request.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        idle(40);
        // The list of requests is the failure message, so a failure shows which paths were asked
        // for.
        assertTrue(server.requests().toString(), server.requested("app/redeem/exchange"));

        // the code dialog asks for a share; the share platform's success fetches the code
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(codeDialog.getWindow().getDecorView()).contains("分享后查看兑换码|"));
        click(codeDialog.getWindow().getDecorView(), "分享后查看兑换码");
        assertTrue(logic.shareDialog.isShowing());
        // Calls the registered share listener's success callback directly with the Wechat
        // platform, as a finished share would; this is what triggers the code fetch.
        ShareCallbackHolder.getInstance().getListener().onSuccess(PlatformType.Wechat);
        idle(40);
        assertTrue(server.requested("app/redeem/getCode"));
        // The same dialog instance is read again, so the code must appear in place rather than in
        // a new dialog.
        assertTrue(texts(codeDialog.getWindow().getDecorView()).contains("CODE-7788|"));
    }
}
