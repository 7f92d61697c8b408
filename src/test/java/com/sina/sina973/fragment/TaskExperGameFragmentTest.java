/*
 * Opens TaskExperGameActivity against a LocalServer that serves two trial tasks, each with its own
 * game, for getTestPlayGameTask and empty data otherwise. The first test waits until the
 * fragment's adapter holds a game row and a task row for each task, checks the first pair's texts
 * and the hidden loading container, then claims the first task. The second test hands two small
 * GIF files to TaskExperGameFragment.compressImagesFor and expects two distinct files with the
 * same bytes.
 */
package com.sina.sina973.fragment;

import static com.sina.sina973.LocalServer.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.TaskExperGameActivity;
import com.sina.sina973.returnmodel.ImageModel;
import com.sina.sina973.utils.AppLaunchUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The trial-game tasks: each game row shows its game, each task row its state and claim button,
 * with no empty-state notice over them; claiming a task sends its id.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskExperGameFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // task1 has remainCount 5 and task2 has remainCount 3. The status text of the
                // first task row is expected to show the 5.
                String data = uri.contains("getTestPlayGameTask")
                        ? "{\"count\":2,\"dataList\":["
                        + "{\"absId\":\"task1\",\"status\":0,\"remainCount\":5,\"game\":{\"absId\":\"g1\",\"abstitle\":\"Star Quest\"}},"
                        + "{\"absId\":\"task2\",\"status\":0,\"remainCount\":3,\"game\":{\"absId\":\"g2\",\"abstitle\":\"Sea Run\"}}]}"
                        : "{}";
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }


    @Test
    public void rowsShowAndATaskIsClaimed() throws Exception {
        ActivityController<TaskExperGameActivity> controller = Robolectric.buildActivity(TaskExperGameActivity.class,
                TaskExperGameActivity.createIntent(RuntimeEnvironment.getApplication()));
        // the app is running: its foreground screen asks for the download records' permission
        AppLaunchUtils.onActivityResumed(controller.get());
        // The resume hook runs on the controller's activity before setup(), as on a running app.
        TaskExperGameActivity activity = controller.setup().get();
        TaskExperGameFragment fragment = null;
        // Up to 200 idle rounds, looking up the fragment again each time. The loop stops once its
        // adapter holds at least four entries: two tasks times one game row and one task row each.
        for (int i = 0; i < 200 && (fragment == null || fragment.taskAdapter == null
                || fragment.taskAdapter.getData().size() < 4); i++) {
            idle(1);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof TaskExperGameFragment) {
                    fragment = (TaskExperGameFragment) f;
                }
            }
        }
        idle(4);
        // loaded rows leave the list shown: no empty-state notice over them
        assertEquals(View.GONE, fragment.frame_loading.findViewById(R.id.loading_container).getVisibility());
        RecyclerView list = fragment.recycler_view;
        // Adapter positions start after the header views. header is the first task's game row and
        // header + 1 its task row.
        int header = fragment.taskAdapter.getHeaderLayoutCount();
        View game = list.findViewHolderForAdapterPosition(header).itemView;
        View task = list.findViewHolderForAdapterPosition(header + 1).itemView;
        assertEquals("Star Quest", ((TextView) game.findViewById(R.id.item_task_dynamic_title)).getText().toString());
        assertEquals("剩余5份", ((TextView) task.findViewById(R.id.exper_task_status)).getText().toString());
        // The view with id view_09ee is the claim button and must carry the claim label before it
        // is clicked.
        TextView claim = (TextView) task.findViewById(R.id.view_09ee);
        assertEquals("领取任务", claim.getText().toString());

        claim.performClick();
        // Polls until the claim request has been seen, up to 200 rounds, then checks that it
        // carried the first task's id.
        for (int i = 0; i < 200 && !server.requested("receiveTestPlayTask"); i++) {
            idle(1);
        }
        assertTrue(server.requested("absId=task1"));
    }

    @Test
    public void twoGifScreenshotsAreUploadedAsTwoFiles() throws Exception {
        ActivityController<TaskExperGameActivity> controller = Robolectric.buildActivity(TaskExperGameActivity.class,
                TaskExperGameActivity.createIntent(RuntimeEnvironment.getApplication()));
        AppLaunchUtils.onActivityResumed(controller.get());
        TaskExperGameActivity activity = controller.setup().get();
        TaskExperGameFragment fragment = null;
        // Here the fragment is taken straight after setup(), without waiting for the task list to
        // load.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskExperGameFragment) {
                fragment = (TaskExperGameFragment) f;
            }
        }
        // two GIF screenshots picked at once: each is copied as is, in the same moment
        File picked = Files.createTempDirectory("picked").toFile();
        List<ImageModel> images = new ArrayList<>();
        for (String name : new String[] {"first.gif", "second.gif"}) {
            File gif = new File(picked, name);
            // Each file starts with the GIF89a header followed by its own name, so the two
            // contents differ and each copy can be matched to its source.
            Files.write(gif.toPath(), ("GIF89a " + name).getBytes("UTF-8"));
            ImageModel image = new ImageModel();
            image.setBigImage("file://" + gif.getAbsolutePath());
            images.add(image);
        }

        // compressImagesFor is static and takes the fragment with the picked list. The result must
        // have one entry per image, in the same order.
        List<ImageModel> upload = TaskExperGameFragment.compressImagesFor(fragment, images);

        assertEquals(2, upload.size());
        String first = upload.get(0).getBigImage().replace("file://", "");
        String second = upload.get(1).getBigImage().replace("file://", "");
        // The two copies must land at different paths, so the second does not overwrite the first.
        assertNotEquals(first, second);
        // GIFs are expected to be copied byte for byte rather than re-encoded.
        assertArrayEquals(("GIF89a first.gif").getBytes("UTF-8"), Files.readAllBytes(new File(first).toPath()));
        assertArrayEquals(("GIF89a second.gif").getBytes("UTF-8"), Files.readAllBytes(new File(second).toPath()));
    }
}
