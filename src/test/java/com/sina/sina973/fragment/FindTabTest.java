package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.SignedInServer;
import com.sina.sina973.activity.InitActivity;
import com.sina.sina973.activity.MainActivity;
import com.sina.sina973.activity.UserListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The find tab as the main screen's 发现 tab shows it, with a banner, a game row and a 达人 row
 * served: the banner pages show their picture, the cards have a card's size, and a row's header
 * opens its full list. Its 预约 tab reserves a game for the phone number its dialog asks for. When
 * the lists fail, the find and 排行 tabs ask again from their error notice.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static View withText(View view, String text) {
        return withText(view, View.NO_ID, text);
    }

    /** The first view with the text (and the id, unless NO_ID) under view. */
    private static View withText(View view, int id, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (id == View.NO_ID || view.getId() == id)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The main screen as the splash hands on to it, on its 发现 tab. */
    private static MainActivity startOnFindTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
        LocalServer.idle(120);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.tab_video_v2).performClick();
        return main;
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
        MainActivity main = startOnFindTab();
        final View[] root = new View[1];
        LocalServer.waitFor(() -> {
            HomeFragment home = homeFragment(main);
            if (home != null && home.fragments.get(0).getView() != null) {
                root[0] = home.fragments.get(0).getView();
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

    /** The find tab's fragment among the main screen's tabs, or null before it is added. */
    private static HomeFragment homeFragment(MainActivity main) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container)
                .getChildFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    /** Waits for the tab's error notice, taps it and waits for the tab's list request to reach the server again. */
    private void asksAgainFromTheErrorNotice(Fragment tab, String path) throws Exception {
        LocalServer.waitFor(() -> tab.getView() != null && tab.getView().findViewById(R.id.error).isShown());
        View error = tab.getView().findViewById(R.id.error);
        assertTrue(path, error.isShown());
        int before = server.asked(path);
        error.performClick();
        LocalServer.waitFor(() -> server.asked(path) > before);
        assertTrue(path, server.asked(path) > before);
    }

    @Test
    public void findAndRankTabsAskAgainFromTheirErrorNotice() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                return uri.contains("app/setting") ? "{\"result\":\"200\",\"message\":\"\",\"data\":{\"download_button\":1}}"
                        : "{\"result\":\"500\",\"message\":\"\",\"data\":null}";
            }
        };
        MainActivity main = startOnFindTab();
        LocalServer.waitFor(() -> homeFragment(main) != null);
        HomeFragment home = homeFragment(main);
        asksAgainFromTheErrorNotice(home.fragments.get(0), "app/find/");
        withText(home.getView(), "排行").performClick();
        asksAgainFromTheErrorNotice(home.fragments.get(3), "rankList");
    }

    @Test
    public void reserveAsksForThePhoneAndSendsIt() throws Exception {
        SignedInServer signedIn = new SignedInServer() {
            @Override
            protected String data(String uri) {
                if (uri.contains("app/setting")) {
                    return "{\"download_button\":1}";
                } else if (uri.contains("filterGameList")) {
                    return "{\"list\":[{\"absId\":\"g1\",\"abstitle\":\"Reserve Alpha\",\"applyMode\":1},"
                            + "{\"absId\":\"g2\",\"abstitle\":\"Reserve Beta\",\"applyMode\":1}]}";
                }
                return null;
            }
        };
        server = signedIn;
        MainActivity main = startOnFindTab();
        signedIn.signIn();
        View screen = main.getWindow().getDecorView();
        withText(screen, "预约").performClick();
        LocalServer.waitFor(() -> withText(screen, "Reserve Beta") != null);

        // a row's 预约 asks for the phone in a dialog with its words, hint and clear mark
        withText(screen, R.id.title, "预约").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.close)).getText().toString());
        assertEquals("请输入手机号", ((EditText) dialog.findViewById(R.id.et_phone_number)).getHint().toString());
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("手机号码有误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customtoast_tip)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("13800138000");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cv_clear).getVisibility());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.confirm)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        LocalServer.waitFor(() -> server.requested("gameAppointment"));
        assertTrue(server.requests().toString(), server.requested("ids=g1%2C&deadline") && server.requested("mark=1&phone=13800138000"));
    }
}
