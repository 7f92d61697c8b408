package com.sina.sina973.bussiness.gamedownload;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The download controller drives every button view through DownloadBtnView; each view names its
 * parts in its own words, and the calls must reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadBtnViewTest {

    @Test
    public void listButtonDrawsStatesOnItsSubtitleAndLabelsOnItsTitle() {
        NormalListDownloadBtn view = new NormalListDownloadBtn(RuntimeEnvironment.getApplication());
        DownloadBtnView button = view;

        // the button's own text is its subtitle, the view the controller binds the click to
        button.setPrimaryVisibility(View.VISIBLE);
        button.setButtonText("暂停");
        assertEquals("暂停", view.getSubtitleView().getText().toString());
        assertEquals(View.VISIBLE, view.getSubtitleView().getVisibility());
        assertEquals(view.getSubtitleView(), button.getPrimaryTextView());

        // the queued state keeps the same text view, with the secondary bar
        button.setTextWithFlag("待下载", true);
        assertEquals("待下载", view.getSubtitleView().getText().toString());

        // a game that can't be downloaded shows its label in place of the button text
        button.setPrimaryVisibility(View.GONE);
        button.setSecondaryVisibility(View.VISIBLE);
        button.setLabelText("敬请期待");
        assertEquals(View.GONE, view.getSubtitleView().getVisibility());
        assertEquals("敬请期待", view.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, view.getTitleView().getVisibility());
    }

    @Test
    public void videoButtonShowsButtonTextOnItsPrimaryText() {
        VideoStreamDownloadBtn view = new VideoStreamDownloadBtn(RuntimeEnvironment.getApplication());
        DownloadBtnView button = view;

        button.setButtonText("运行");
        assertEquals("运行", view.getPrimaryTextView().getText().toString());
        button.setTextWithFlag("待下载", true);
        assertEquals("待下载", view.getPrimaryTextView().getText().toString());
    }
}
