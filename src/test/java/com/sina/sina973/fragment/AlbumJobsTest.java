/*
 * Runs album flows under Robolectric against one local server whose answer depends on the request
 * path. The flows cover creating an album with a cover, a searched game and an image, deleting an
 * album from the user's created list, showing an album's detail and following its text links, and
 * a refused collect. Tests reach into activities and fragments, drive them with clicks and
 * fed-back activity results, and poll with waitFor until the server or the screen shows the
 * expected state. Three recursive view helpers at the end find a view by text or by type, or
 * gather a row's visible text.
 */
package com.sina.sina973.fragment;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.account.UserListJobsTest;
import com.sina.sina973.activity.AlbumDetailActivity;
import com.sina.sina973.activity.CreateAlbumActivity;
import com.sina.sina973.activity.MoreActivity;
import com.sina.sina973.activity.Screens;
import com.sina.sina973.activity.SearchGameActivity;
import com.sina.sina973.returnmodel.ImageModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.SwitchConfigModel;
import com.sina.engine.base.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Albums: a new album gets a cover, a game picked in the search and an image and is submitted, and an album's
 * detail shows its text (a link as a tap that opens its game), images and games; Mine deletes a created album; a collect
 * that the server refuses leaves the album uncollected.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    /**
     * One server per test, made in setUp and stopped in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Storage read and write permissions are granted before each test, because the create flow
        // writes and reads image files.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Collect requests fail with result 500 and a message, which the collect test
                // expects to see in a toast.
                if (uri.contains("combineAlbumAttention")) {
                    return "{\"result\":\"500\",\"message\":\"收藏没成功\",\"data\":{}}";
                }
                if (uri.contains("combineAlbum/add")) {
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"absId\":\"a9\",\"image\":[]}}";
                }
                // This branch must come before the general info one, which would otherwise also
                // answer absId=a8; the a8 text holds a user link with a data-param but no href.
                if (uri.contains("combineAlbum/info") && uri.contains("absId=a8")) {
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"absId\":\"a8\",\"abstitle\":\"作者合集\","
                            + "\"medias\":[{\"type\":\"text\",\"text\":\"作者是"
                            + "<a data-type=\\\"user\\\" data-param=\\\"u1\\\">小明</a>\"}]}}";
                }
                if (uri.contains("combineAlbum/info")) {
                    // Album a9: a text with a game link to g2, one 200x100 image, and games g1 and
                    // g2; the detail test counts and reads back each of these.
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"absId\":\"a9\",\"abstitle\":\"我的合集\","
                            + "\"medias\":[{\"type\":\"text\",\"text\":\"这两款都好玩，"
                            + "<a href=\\\"http://x/g2\\\" data-param=\\\"g2\\\" data-type=\\\"game\\\">看这款</a>\"},"
                            + "{\"type\":\"image\",\"image\":{\"url\":\"http://127.0.0.1/i.png\",\"width\":200,\"height\":100}},"
                            + "{\"type\":\"game\",\"game\":{\"absId\":\"g1\",\"abstitle\":\"星露谷物语\"}},"
                            + "{\"type\":\"game\",\"game\":{\"absId\":\"g2\",\"abstitle\":\"空洞骑士\"}}]}}";
                }
                if (uri.contains("combineAlbum/userAlbumList")) {
                    // Three created albums with count 3, which the created-list title shows; a2 is
                    // first, so deleting it should leave a3 at the top.
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"count\":3,\"list\":["
                            + "{\"absId\":\"a2\",\"abstitle\":\"我的射击合集\"},{\"absId\":\"a3\",\"abstitle\":\"我的跑酷合集\"},"
                            + "{\"absId\":\"a1\",\"abstitle\":\"默认合集\",\"gameCollection\":true}]}}";
                }
                // Any other path, the delete included, gets a success with empty data.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{}}";
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server, signing out and resetting the switch config undo the shared state a
        // test may change, so no test depends on the order tests run in.
        server.stop();
        UserListJobsTest.signOut();
        AppContextHolder.getInstance().setConfigData(new SwitchConfigModel());
    }

    @Test
    public void anAlbumGetsACoverAGameAndAnImageAndIsSubmitted() throws Exception {
        UserListJobsTest.signIn();
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        CreateAlbumActivity activity = Robolectric.buildActivity(CreateAlbumActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.album_edit_content_title_edit)).setText("我的合集");

        // the cover picker (request 1200) answers the activity
        File cover = new File(activity.getCacheDir(), "cover.jpg");
        // A real 20x20 JPEG is written so the cover path points at an actual image file.
        FileOutputStream out = new FileOutputStream(cover);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ImageModel picked = new ImageModel();
        picked.setBigImage("file://" + cover.getAbsolutePath());
        // The picker result carries the ImageModel under CoverImageMode; the cast selects the
        // Parcelable overload of putExtra.
        Intent result = new Intent().putExtra("CoverImageMode", (android.os.Parcelable) picked);
        activity.findViewById(R.id.album_edit_content_select_cover_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker intent started by the tap is answered directly with RESULT_OK and the result
        // intent, with no picker screen run.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);

        // the user taps into the content, then opens the game search and taps a game's add button
        View content = find(activity.findViewById(R.id.media_list), com.sina.sina973.custom.view.album.AlbumEditTextView.class);
        // The text item gets focus and its parent is tapped before the search opens, as a user
        // would do before adding a game.
        content.requestFocus();
        ((View) content.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.album_edit_content_search_game).performClick();
        // The search activity is built from the intent the tap started, so it receives the extras
        // the create screen put there.
        Intent searchIntent = shadowOf(activity).getNextStartedActivity();
        SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class, searchIntent).setup().get();
        SearchFragment2 searchFragment = (SearchFragment2) search.getSupportFragmentManager().getFragments().get(0);
        MaoZhuaGameDetailModel game = new MaoZhuaGameDetailModel();
        game.setAbsId("g1");
        game.setAbstitle("星露谷物语");
        // The game is added straight into the results list instead of being searched for, and then
        // the adapter draws it as the last row.
        searchFragment.searchResults.add(game);
        ListView results = searchFragment.resultListView.getRefreshableView();
        ListAdapter adapter = results.getAdapter();
        // getView with no convertView builds the last row fresh, and its game-state view is the
        // add button the user taps.
        View row = adapter.getView(adapter.getCount() - 1, null, results);
        row.findViewById(R.id.album_operator_result_panel_game_state).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // then adds an image: the photo picker (request 1100) hands back the picked file
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        // A 60x40 image, with the same size set on the model as its original width and height.
        out = new FileOutputStream(photo);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ImageModel image = new ImageModel();
        image.setBigImage("file://" + photo.getAbsolutePath());
        image.setOriginalWidth(60);
        image.setOriginalHeight(40);
        ArrayList<ImageModel> images = new ArrayList<ImageModel>();
        images.add(image);
        activity.findViewById(R.id.album_edit_content_add_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("photo_select_model", images));
        AlbumEditFragment editor = (AlbumEditFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The image item appears among the editor's valid items only after the picker result has
        // been handled, so waitFor polls for it.
        waitFor(() -> editor.adapter.getValidItems().stream().anyMatch(item -> "image".equals(item.getType())));

        activity.findViewById(R.id.album_edit_content_complete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The complete tap opens a confirm dialog, and its button is found by text in the dialog's
        // view tree.
        withText(confirm.getWindow().getDecorView(), "确认创建").performClick();
        waitFor(() -> server.requested("combineAlbum/add"));
        // After the add request the activity starts another screen; this second wait makes sure
        // that start has happened before its intent is read.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertTrue(server.requests().toString(), server.requested("combineAlbum/add"));
        // The cover is expected as a file under the app's files directory, at
        // upload/client-album/cover.jpg.
        assertTrue(new File(activity.getFilesDir(), "upload/client-album/cover.jpg").exists());
        // the image is uploaded and the album carries its address
        String sent = java.net.URLDecoder.decode(server.posted().toString(), "UTF-8");
        // Some JSON object in the posted body must hold an img_id that is an http address under
        // upload/client-album and, later in the same object, type image; (?s) lets .* cross line
        // breaks, and [^{}]* keeps both keys inside one object.
        assertTrue(sent, sent.matches("(?s).*\\{[^{}]*\"img_id\":\"http://[^\"]*/upload/client-album/[^\"]*\"[^{}]*\"type\":\"image\".*"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        // a9 is the absId that the add answer returned.
        assertEquals("a9", detail.getStringExtra("albumId"));
    }

    @Test
    public void mineDeletesACreatedAlbum() throws Exception {
        UserListJobsTest.signIn();
        Activity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The created-list title shows the count 3 from the user-album answer.
        waitFor(() -> Screens.shown(activity).contains("我创建的合集(3)"));

        ListView created = (ListView) activity.findViewById(R.id.my_create_album_list);
        // Row 0 is a2; its right button deletes it, and the title is then expected to read 2.
        created.getChildAt(0).findViewById(R.id.right_button).performClick();
        waitFor(() -> Screens.shown(activity).contains("我创建的合集(2)"));

        assertTrue(server.requests().toString(), server.requested("combineAlbum/del?absId=a2"));
        // After the delete, the first row holds a3's title.
        assertEquals("我的跑酷合集", ((TextView) created.getChildAt(0).findViewById(R.id.collection_title)).getText().toString());
    }

    @Test
    public void anAlbumsDetailShowsItsTextImagesAndGames() throws Exception {
        // the settings call's download switch on: games are shown
        SwitchConfigModel downloads = new SwitchConfigModel();
        // tearDown puts back a fresh SwitchConfigModel, so this switch does not carry into later
        // tests.
        downloads.setDownload_button(1);
        AppContextHolder.getInstance().setConfigData(downloads);
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("albumId", "a9");
        // The explicit class name routes the VIEW intent to the detail activity.
        intent.setClassName("com.sina.sina973", AlbumDetailActivity.class.getName());
        Activity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        waitFor(() -> Screens.shown(activity).contains("这两款都好玩"));

        assertTrue(server.requests().toString(), server.requested("combineAlbum/info"));
        ListView list = (ListView) find(activity.getWindow().getDecorView(), ListView.class);
        // A height above zero shows that the list was laid out.
        assertTrue(list.getHeight() > 0);
        // the list's rows, as it draws them while scrolling
        StringBuilder rows = new StringBuilder();
        int images = 0;
        TextView link = null;
        // Every row is built fresh with getView, off-screen rows included, so all four media items
        // are checked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts(row, rows);
            // rows accumulates across rows, so every row after the text row also contains the
            // label; the null check keeps the link from the first match.
            if (link == null && rows.indexOf("看这款") >= 0) {
                link = (TextView) find(row, com.sina.sina973.bussiness.album.AlbumLinkTextView.class);
            }
            // Only a visible img_item counts as an image row; the answer holds exactly one image.
            View image = row.findViewById(R.id.img_item);
            if (image != null && image.getVisibility() == View.VISIBLE) {
                images++;
            }
        }
        String shown = rows.toString();
        // texts ends each TextView with |, so the text followed by the label and then | means the
        // anchor markup became plain text in one view.
        assertTrue(shown, shown.contains("这两款都好玩，看这款|") && shown.contains("星露谷物语") && shown.contains("空洞骑士"));
        assertEquals(1, images);
        // the text's link opens its game
        ((android.text.Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
        // Calling the span's onClick directly starts the game screen with g2, the link's
        // data-param.
        assertEquals("g2", shadowOf(activity).getNextStartedActivity().getStringExtra("gameId"));
    }

    @Test
    public void anAlbumsTextShowsALinkWithoutAnAddress() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("albumId", "a8");
        intent.setClassName("com.sina.sina973", AlbumDetailActivity.class.getName());
        Activity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        // Album a8 holds only the user link text.
        waitFor(() -> Screens.shown(activity).contains("作者是小明"));

        assertTrue(Screens.shown(activity), Screens.shown(activity).contains("作者是小明"));
        TextView link = (TextView) find(activity.getWindow().getDecorView(), com.sina.sina973.bussiness.album.AlbumLinkTextView.class);
        ((android.text.Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
        // The a8 link has no href, and its click still starts a screen with userid u1 taken from
        // data-param.
        assertEquals("u1", shadowOf(activity).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void aCollectTheServerRefusesLeavesTheAlbumUncollected() throws Exception {
        UserListJobsTest.signIn();
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("albumId", "a9");
        intent.setClassName("com.sina.sina973", AlbumDetailActivity.class.getName());
        Activity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        waitFor(() -> Screens.shown(activity).contains("这两款都好玩"));

        // The collect button is found by its visible text.
        withText(activity.getWindow().getDecorView(), "收藏").performClick();
        // String.valueOf turns the toast's CharSequence into a String, since String.equals is
        // false for any other CharSequence type.
        waitFor(() -> "收藏没成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertTrue(server.requests().toString(), server.requested("combineAlbumAttention?"));
        assertEquals("收藏没成功", ShadowToast.getTextOfLatestToast());
        // After the refused collect, the button still reads as uncollected and no view reads as
        // collected.
        assertTrue(Screens.shown(activity), withText(activity.getWindow().getDecorView(), "收藏") != null);
        assertTrue(Screens.shown(activity), withText(activity.getWindow().getDecorView(), "已收藏") == null);
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly, returning the
     * first one in child order or null; buttons match too, as they extend TextView.
     */
    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first walk, matching by class with isInstance so subclasses also match.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends each visible TextView's text followed by | in depth-first order; a hidden view stops
     * the walk for its whole subtree.
     */
    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
