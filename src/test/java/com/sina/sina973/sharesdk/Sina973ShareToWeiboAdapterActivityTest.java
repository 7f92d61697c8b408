/*
 * Tests the Weibo share activity launched with a NORMAL_WEIBO share model in its intent. After
 * setup and one pass of the main looper, it must have finished with RESULT_CANCELED, an ok extra
 * of false and a failure toast.
 */
package com.sina.sina973.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Weibo share screen, started as the invite row starts it: it posts the model through the
 * Weibo share handler and hands the stand-in's answer (a failure) back as "ok" false.
 */
@RunWith(RobolectricTestRunner.class)
public class Sina973ShareToWeiboAdapterActivityTest {

    @Test
    public void sharesAndReturnsTheAnswer() {
        SinaWeiboShareMediaModel shareModel = new SinaWeiboShareMediaModel();
        shareModel.setShareType(Sina973ShareToWeiboAdapterActivity.ShareType.NORMAL_WEIBO.name());
        shareModel.setContent("@friend come and play");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sina973ShareToWeiboAdapterActivity.class);
        intent.putExtra("share_model", shareModel);

        Activity activity = Robolectric.buildActivity(Sina973ShareToWeiboAdapterActivity.class, intent).setup().get();
        // Idling runs whatever the activity posted during setup, so its result and toast are in
        // place before the assertions.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The default of true makes this check fail when the ok extra is missing, not only when it
        // is true.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("ok", true));
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
    }
}
