/*
 * Puts a recording ShareCallback on the ShareCallbackHolder singleton. It then shares one model as
 * Wechat through ShareDispatcher and as QQ through ShareActionDispatcher. Both outcomes must reach
 * the held callback, in call order. The listener is left on the singleton after the test.
 */
package com.sina.sina973.bussiness.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDispatcherTest {

    @Test
    public void chosenTargetIsSharedAndItsEndReachesTheHeldCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each entry is the callback kind followed by the PlatformType's string form.
        final List<String> ends = new ArrayList<String>();
        ShareCallbackHolder.getInstance().setListener(new ShareCallback() {
            @Override
            public void onShareSuccess(PlatformType type) {
                ends.add("success " + type);
            }

            @Override
            public void onFailure(PlatformType type) {
                ends.add("failure " + type);
            }

            @Override
            public void onCancel(PlatformType type) {
                ends.add("cancel " + type);
            }
        });
        ShareSelectModel model = new ShareSelectModel();
        model.setTitle("title");
        model.setContent("content");
        model.setWeb_url("http://127.0.0.1/page");

        // the platform stand-ins never share, so each share ends as a failure of its platform
        model.setMethod(ShareMethod.Wechat);
        new ShareDispatcher(activity).onShareSelected(model);
        // The same model object is reused, and only its method changes between the two shares.
        model.setMethod(ShareMethod.QQ);
        new ShareActionDispatcher(activity).onShareSelected(model);
        ShadowLooper.idleMainLooper();

        // Each share ends in onFailure for its own platform, Wechat first and then QQ.
        assertEquals(Arrays.asList("failure Wechat", "failure QQ"), ends);
    }
}
