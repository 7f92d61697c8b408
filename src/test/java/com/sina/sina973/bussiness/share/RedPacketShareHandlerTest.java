/*
 * Asks for a red packet share with no sign-in made. The test expects a prompt dialog with the
 * given text, and expects its positive button to start LoginActivity and close the dialog.
 */
package com.sina.sina973.bussiness.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.activity.LoginActivity;
import com.sina.sinagame.share.entity.ShareSelectModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RedPacketShareHandlerTest {

    @Test
    public void signedOutUserIsSentToLoginInsteadOfAskingForARedPacket() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareSelectModel model = new ShareSelectModel();
        model.setGameid("g1");

        new RedPacketShareHandler().shareRedPacket(model, activity);
        // The prompt is shown through the main looper, so the looper is idled before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("该游戏处于推广阶段，登录后才可发起拆红包",
                ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        prompt.findViewById(R.id.positive).performClick();
        // Idled again so the click's work runs before the started activity is read.
        ShadowLooper.idleMainLooper();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prompt.isShowing());
    }
}
