package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.InitActivity;
import com.sina.sina973.activity.MainActivity;
import com.sina.sina973.activity.UserListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The find tab as the main screen's 发现 tab shows it, with a banner, a game row and a 达人 row
 * served: the banner pages show their picture, the cards have a card's size, and a row's header
 * opens its full list.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsBannerCardsAndOpensTheUserList() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                String data = "null";
                if (uri.contains("app/setting")) {
                    data = "{\"download_button\":1}";
                } else if (uri.contains("app/find/")) {
                    data = "{\"list\":["
                            + "{\"type\":\"rec_list\",\"dataList\":[{\"absId\":\"b1\",\"abstitle\":\"Banner One\"},{\"absId\":\"b2\",\"abstitle\":\"Banner Two\"}]},"
                            + "{\"type\":\"app_list\",\"style\":0,\"label\":\"Editor Picks\",\"param\":\"bj\",\"dataList\":[{\"absId\":\"g1\",\"abstitle\":\"Find Game Alpha\"},{\"absId\":\"g2\",\"abstitle\":\"Find Game Beta\"}]},"
                            + "{\"type\":\"user_list\",\"label\":\"达人\",\"param\":\"dr\",\"dataList\":[{\"absId\":\"u1\",\"abstitle\":\"User One\"},{\"absId\":\"u2\",\"abstitle\":\"User Two\"}]}]}";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
        LocalServer.idle(120);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.tab_video_v2).performClick();
        final View[] root = new View[1];
        LocalServer.waitFor(() -> {
            Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container)
                    .getChildFragmentManager().findFragmentById(R.id.main_container);
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && ((HomeFragment) f).fragments.get(0).getView() != null) {
                    root[0] = ((HomeFragment) f).fragments.get(0).getView();
                }
            }
            return root[0] != null && withText(root[0], "User Two") != null;
        });

        // each banner page shows its picture
        ViewGroup banner = (ViewGroup) root[0].findViewById(R.id.banner);
        assertTrue(banner.getChildCount() > 0);
        assertEquals(View.VISIBLE, banner.getChildAt(0).findViewById(R.id.img).getVisibility());
        // a game card is a card's width, its picture a picture's height
        View card = (View) withText(root[0], "Find Game Alpha").getParent();
        assertTrue(card.getWidth() > 60);
        assertTrue(card.findViewById(R.id.app_img).getHeight() > 60);
        // the 达人 header shows its "more" and opens the user list
        View header = (View) withText(root[0], "达人").getParent();
        assertNotNull(withText(header, "更多 ›"));
        header.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dr", next.getStringExtra("param"));
    }
}
