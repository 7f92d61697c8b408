/*
 * Starts the questions and answers screen with a bare intent and checks its web view. The last URL
 * loaded into the view must carry a uid parameter. The view's measured height must equal the
 * window's height less the back button's. The screen's shown text must include its title.
 */
package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sina.sina973.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The questions and answers screen, as the forum prompt opens it, loads the exam page in a web
 * view that fills the room under its title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionAndAnswerActivityTest {

    @Test
    public void theExamPageFillsTheScreen() throws Exception {
        QuestionAndAnswerActivity activity = Robolectric.buildActivity(QuestionAndAnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionAndAnswerActivity.class)).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.sina973_discover_answer_webview);
        View back = activity.findViewById(R.id.sina973_discover_imgbtn_back);
        View root = activity.getWindow().getDecorView();

        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().contains("uid="));
        // The back button's height is taken as the height of the title bar, so the web view must
        // fill all the rest of the decor view's height.
        assertEquals(root.getHeight() - back.getHeight(), webView.getMeasuredHeight());
        assertTrue(Screens.shown(activity).contains("在线答题"));
    }
}
