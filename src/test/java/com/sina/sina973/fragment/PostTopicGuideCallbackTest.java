package com.sina.sina973.fragment;

import static org.junit.Assert.assertFalse;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import overlay.text.TextTipDialog;

/**
 * The post-topic tip is marked seen only once its dialog shows: a tip that could not be shown is
 * tried again.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTopicGuideCallbackTest {

    @Test
    public void aTipNotShownIsNotMarkedSeen() {
        CommunityFragment fragment = new CommunityFragment();
        fragment.guideHelper = new TextTipDialog();
        new PostTopicGuideCallback(fragment).onShown();
        assertFalse(PreferenceUtils.getBoolean(RunningEnvironment.getInstance().getApplicationContext(),
                "guide", "guide_post_topic", false));
    }
}
