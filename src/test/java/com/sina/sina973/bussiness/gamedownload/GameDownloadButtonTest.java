/*
 * Runs a searched game's download button against a LocalServer subclass. That subclass delays
 * every answer and picks its body by matching substrings of the uri. The first test opens
 * SearchActivity, searches, and takes the button from the second list child. It taps the button,
 * polls until the label changes, then taps again and reads the intent the application started. The
 * second test binds no game and checks that a promotion step sends no request.
 */
package com.sina.sina973.bussiness.gamedownload;

import static com.sina.sina973.LocalServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.config.EngineConfig;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A searched game's download button: with the download switch on it offers the download, a tap
 * downloads the game's file with the button showing progress, then "安装" hands the file to the
 * installer through a content uri.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadButtonTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Storage permissions are granted up front so writing the downloaded file does not stop at
        // a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                try {
                    // Every answer, including the apk body, arrives at least 200 ms late. This is
                    // why the first test polls with repeated idle(40) calls instead of idling
                    // once.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // The apk address built below contains "/apk/", so the file request gets a short
                // plain body instead of JSON.
                if (uri.contains("/apk/")) {
                    return "PK-an-apk-file-body";
                }
                // These game fields are shared by the search row and the download-info answer.
                // Both set buyAddress to this same server, so the download request comes back
                // here.
                String game = "\"absId\":\"g1\",\"abstitle\":\"Chess\",\"applyMode\":3,\"identifier\":\"com.example.chess\",\"buyAddress\":\"" + EngineConfig.getInstance().getServerUrl() + "apk/chess.apk\"";
                // The checks run in order. The settings path sets download_button to 1. The search
                // path returns Chess, with its package identifier, plus a second game without one.
                // The download-info path repeats Chess with one apk entry. Any other path gets
                // empty data.
                String data = uri.contains("app/setting") ? "{\"download_button\":1}"
                        : uri.contains("game_search") ? "{\"count\":2,\"list\":[{" + game + "},{\"absId\":\"g2\",\"abstitle\":\"Go\"}]}"
                        : uri.contains("getAndroidDownloadInfo") ? "{" + game + ",\"downloadInfo\":[{\"type\":\"apk\",\"buyAddress\":\"" + EngineConfig.getInstance().getServerUrl() + "apk/chess.apk\"}]}"
                        : "{}";
                // Every answer is wrapped in the same envelope with result "200".
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }


    @Test
    public void aTapDownloadsTheGameAndInstallHandsItsFileToTheInstaller() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle(40);
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        shadowOf(activity).setCurrentFocus(box);
        box.setText("chess");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(40);
        ListView results = ((PullToRefreshListView) activity.findViewById(R.id.refresh_list_0756)).getRefreshableView();
        // The row at child index 1 is the one whose button the test checks.
        GameDownloadButton button = (GameDownloadButton) results.getChildAt(1).findViewById(R.id.iv_download);

        assertEquals("下载", button.subText.getText().toString());

        button.subText.performClick();
        // Polls up to ten rounds and stops as soon as the label reads the install text. The
        // assertions below fail if the label never changes.
        for (int i = 0; i < 10 && !"安装".contentEquals(button.subText.getText()); i++) {
            idle(40);
        }
        System.out.println("REQ " + server.requests());
        assertEquals("安装", button.subText.getText().toString());
        assertEquals(100, button.getProgressBar().getProgress());

        // The second tap on the same text view now starts the install.
        button.subText.performClick();
        idle(40);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a content uri, not a file uri.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void aPromotionStepRunAfterTheRowLostItsGameIsDropped() {
        GameDownloadButton button = new GameDownloadButton(RuntimeEnvironment.getApplication());
        // Binding null values leaves the button with no game, so the promotion step run afterward
        // must send no request.
        button.bindGame(null, null, null);
        new PromotionRunnable(new DisplayLogic2(button)).run();
        assertTrue(server.requests().isEmpty());
    }
}
