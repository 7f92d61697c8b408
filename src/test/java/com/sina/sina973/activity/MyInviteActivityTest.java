/*
 * Grants the contacts permission, starts the invite screen through Screens.start and checks that
 * its four invite entries are shown and that the contacts entry has been laid out. It then clicks
 * that entry and looks through the started intents for the contacts invite screen.
 */
package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.sina.sina973.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The invite page: its entries show, and with the contacts permission the contacts entry opens
 * the phone-contacts invite.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInviteActivityTest {

    @Test
    public void contactsEntryOpensTheContactsInvite() throws Exception {
        // The permission is granted before the screen starts, so the click below takes the path
        // that has the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MyInviteActivity activity = Screens.start(MyInviteActivity.class);
        String shown = Screens.shown(activity);
        assertTrue(shown, shown.contains("邀请手机联系人") && shown.contains("邀请微博好友")
                && shown.contains("邀请微信好友") && shown.contains("邀请QQ好友"));
        View contacts = activity.findViewById(R.id.contactsButton);
        assertTrue(contacts.getHeight() > 1);

        contacts.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other screens may have been started before the contacts invite. Started intents are
        // therefore taken one by one until the contacts invite turns up or none remain.
        while (next != null && !InviteContactsActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(InviteContactsActivity.class.getName(), next.getComponent().getClassName());
    }
}
