/*
 * Signs in and opens EditMyInfoActivity against a local server that answers every URI with empty
 * data, after camera and storage permissions are granted in setUp. One test clicks save on a fresh
 * profile and expects the activity to finish. The avatar test opens the picture sheet and clicks
 * its item. It then plays both activity results by hand, writing a small JPEG where the camera and
 * then the crop put theirs. It expects an editUserInfo request and exactly one file under
 * upload/usr-avatar.
 */
package com.sina.sina973.fragment;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.account.UserListJobsTest;
import com.sina.sina973.activity.EditMyInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The avatar on the profile page: a photo shot with the camera is cropped, stored and sent as the
 * user's new avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditAvatarTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{}}";
            }
        };
        // Granted up front so the permission checks pass at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Both tests sign in, so each one is followed by a sign-out.
        UserListJobsTest.signOut();
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text. It returns null
     * when nothing matches, so a missing item fails at the caller's performClick.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void writeImage(Uri uri) throws Exception {
        // The Uri's path is used directly as a file path, so only file Uris work here.
        File file = new File(uri.getPath());
        // Creates parent folders that a fresh directory may lack.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // A 20 by 20 ARGB bitmap is written as a JPEG at quality 90.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void savingWithNoIntroductionYetClosesThePage() throws Exception {
        UserListJobsTest.signIn();
        Activity activity = Robolectric.buildActivity(EditMyInfoActivity.class).setup().get();
        // With no introduction entered, save finishes the page; idling runs the posted work before
        // the check.
        activity.findViewById(R.id.save_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShotPhotoIsCroppedStoredAndSentAsTheAvatar() throws Exception {
        UserListJobsTest.signIn();
        Activity activity = Robolectric.buildActivity(EditMyInfoActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        activity.findViewById(R.id.setUpdateContext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // the sheet's camera item asks the camera permission (101), then opens the camera
        withText(sheet.getWindow().getDecorView(), "从相册选择").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The camera request must be an image capture with request code 10018.
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(10018, camera.requestCode);
        ProfileEditFragment fragment = (ProfileEditFragment) ((EditMyInfoActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.sina973_activity_container);
        // The test writes the image at the path the fragment chose, headImageDir plus
        // photoFileName, before reporting success.
        writeImage(Uri.fromFile(new File(fragment.headImageDir, fragment.photoFileName)));
        // RESULT_OK is reported with null data, so the crop that follows can rest only on the file
        // written above.
        screen.receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // Request code 10020 marks the crop request.
        assertEquals(10020, crop.requestCode);
        // The crop's output extra holds the Uri to fill, so the cropped image is written there.
        writeImage((Uri) crop.intent.getParcelableExtra("output"));
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor(() -> server.requested("editUserInfo"));

        assertTrue(server.requests().toString(), server.requested("editUserInfo"));
        // Exactly one file in upload/usr-avatar under the app's files folder shows the avatar was
        // stored once.
        File[] stored = new File(activity.getFilesDir(), "upload/usr-avatar").listFiles();
        assertNotNull(stored);
        assertEquals(1, stored.length);
    }
}
