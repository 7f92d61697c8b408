/*
 * Drives the forum topic detail screen through a local server whose replies are chosen by request
 * path. The topic-info reply fills the header, and the comment-list replies give pages of replies
 * keyed by max_id. openTopic starts the detail activity with a topic id and returns the fragment
 * in its container. waitFor then polls until the fragment's item list reaches a given size. Item 0
 * of that list is the topic and the replies follow, so ids skips it. Two tests swap in their own
 * server, stopping the one from setUp first, to check a reply row's layout and the spans drawn
 * over the title tags.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.activity.MaoZhuaForumDetailActivity;
import com.sina.sina973.returnmodel.TopicCommentModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The topic detail screen against a local server: it loads the topic named by its intent, then
 * the first page of replies under it; a pull-up appends the next page after the last reply, and a
 * new sort starts the replies again from the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Answers by path: topic info, one of two reply pages, an empty agree-check list, and {}
        // for anything else.
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                String data = "{}";
                if (uri.contains("app/bbs/topic/info")) {
                    data = "{\"absId\":\"t1\",\"abstitle\":\"Hello\",\"updateTime\":\"2026-01-02 10:00:00\","
                            + "\"anchor\":{\"absId\":\"u1\",\"abstitle\":\"Ann\",\"absImage\":\"\"},"
                            + "\"stat\":{},\"medias\":[{\"type\":\"text\",\"text\":\"body\"}]}";
                } else if (uri.contains("app/bbs/comment/list")) {
                    // The first page (empty max_id) has two replies; the next page one more.
                    data = uri.contains("max_id=c2")
                            ? "[{\"absId\":\"c3\",\"medias\":[]}]"
                            : "[{\"absId\":\"c1\",\"medias\":[]},{\"absId\":\"c2\",\"medias\":[]}]";
                } else if (uri.contains("checkAgreeSpecial")) {
                    // The agree check gets an empty list, so no reply is marked as agreed.
                    data = "[]";
                }
                // Every reply is wrapped in the same result-200 envelope around the chosen data.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps the last comment-list request seen, to check which max_id the latest page asked for.
     * Returns null if none was made.
     */
    private String lastCommentRequest() {
        String last = null;
        for (String request : server.requests()) {
            if (request.contains("app/bbs/comment/list")) {
                last = request;
            }
        }
        return last;
    }

    /**
     * Polls up to 200 times at 25 ms. It returns silently on timeout, so the caller's assertions
     * report the failure.
     */
    private static void waitFor(TopicDetailFragment fragment, int items) throws InterruptedException {
        for (int i = 0; i < 200 && (fragment.items == null || fragment.items.size() != items); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Skips item 0, the topic, and casts the rest to replies. For example, items [topic, c1, c2]
     * give "c1 c2".
     */
    private static String ids(TopicDetailFragment fragment) {
        StringBuilder sb = new StringBuilder();
        for (Object item : fragment.items.subList(1, fragment.items.size())) {
            sb.append(((TopicCommentModel) item).getAbsId()).append(' ');
        }
        return sb.toString().trim();
    }

    /** Opens topic t1 as a topic link does. */
    private static TopicDetailFragment openTopic() {
        // The topic id travels as the "topicId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaoZhuaForumDetailActivity.class)
                .putExtra("topicId", "t1");
        MaoZhuaForumDetailActivity activity = Robolectric.buildActivity(MaoZhuaForumDetailActivity.class, intent)
                .setup().get();
        return (TopicDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.sina.sina973.R.id.sina973_activity_container);
    }

    @Test
    public void loadsTheTopicAndPagesItsReplies() throws Exception {
        TopicDetailFragment fragment = openTopic();

        // Three items: the topic plus the two replies of the first page.
        waitFor(fragment, 3);
        assertEquals("Hello", fragment.topicDetail.getAbstitle());
        assertEquals("c1 c2", ids(fragment));
        // maxId becomes the absId of the last reply loaded, which the next page request sends as
        // max_id.
        assertEquals("c2", fragment.maxId);
        // One adapter group per item, the topic included.
        assertEquals(3, fragment.adapter.getGroupCount());

        // pull-up: the next page starts after c2 and is appended
        new ExpandableRefreshListener(fragment).onPullUpToRefresh(fragment.refreshList);
        waitFor(fragment, 4);
        assertEquals("c1 c2 c3", ids(fragment));
        String last = lastCommentRequest();
        // The request itself is the failure message, so a wrong max_id shows in the report.
        assertTrue(last, last.contains("max_id=c2"));

        // a new sort reloads from the first page, replacing the replies shown
        fragment.sortOrder = "heat";
        // Page and maxId are reset before the reload; with an empty max_id the server returns the
        // first page again, so c3 is dropped.
        fragment.page = 1;
        fragment.maxId = "";
        fragment.loadComments(true, false);
        // Back to three items, showing the reload replaced the replies instead of appending.
        waitFor(fragment, 3);
        assertEquals("c1 c2", ids(fragment));
    }

    @Test
    public void showsAVideoReplyAndAReplyWithNoTarget() throws Exception {
        // The setUp server is stopped before one with video replies is started.
        server.stop();
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                String data = "{}";
                if (uri.contains("app/bbs/topic/info")) {
                    data = "{\"absId\":\"t1\",\"abstitle\":\"Hello\",\"stat\":{},\"medias\":[{\"type\":\"text\",\"text\":\"body\"}]}";
                } else if (uri.contains("app/bbs/comment/list")) {
                    // One reply holding a video, answered by Tom with no reply target.
                    data = "[{\"absId\":\"c1\",\"stat\":{},\"medias\":[{\"type\":\"video\",\"video\":{\"thumbnail\":"
                            + "{\"url\":\"http://localhost/v.jpg\",\"width\":160,\"height\":90}}}],"
                            + "\"reply\":{\"count\":1,\"list\":[{\"absId\":\"r1\",\"authorNameString\":\"Tom\",\"abstitle\":\"hi\"}]}}]";
                } else if (uri.contains("checkAgreeSpecial")) {
                    data = "[]";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
        TopicDetailFragment fragment = openTopic();
        // Two items: the topic and the single video reply.
        waitFor(fragment, 2);

        // Group 1 is the first reply, since group 0 is the topic; its one child is reply r1.
        assertEquals(1, fragment.adapter.getChildrenCount(1));
        // Passing null as the convert view and parent makes the adapter build a new row.
        View row = fragment.adapter.getChildView(1, 0, true, null, null);
        // The image area shows because the reply's media is a video with a thumbnail.
        assertEquals(View.VISIBLE, row.findViewById(com.sina.sina973.R.id.layout_img).getVisibility());
        // A reply with no target shows as the author name, " : ", then its text.
        assertEquals("Tom : hi", ((TextView) row.findViewById(com.sina.sina973.R.id.txt_first_reply)).getText().toString());
    }

    @Test
    public void eachTitleTagIsDrawnOverItsOwnText() throws Exception {
        server.stop();
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                String data = "{}";
                if (uri.contains("app/bbs/topic/info")) {
                    // tags of two and of four characters after the title
                    data = "{\"absId\":\"t1\",\"abstitle\":\"Hello\",\"tags\":[\"ab\",\"cdef\"],"
                            + "\"anchor\":{\"absId\":\"u1\",\"abstitle\":\"Ann\",\"absImage\":\"\"},"
                            + "\"stat\":{},\"medias\":[{\"type\":\"text\",\"text\":\"body\"}]}";
                } else if (uri.contains("app/bbs/comment/list") || uri.contains("checkAgreeSpecial")) {
                    data = "[]";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
        // The activity is kept rather than the fragment because the title view is searched in the
        // whole window.
        MaoZhuaForumDetailActivity activity = (MaoZhuaForumDetailActivity) openTopic().getActivity();
        TextView title = (TextView) activity.findViewById(com.sina.sina973.R.id.bbs_topic_text);
        // The title view is found again on each pass, since it may exist only after the topic
        // loads. Polling stops once the longer tag's text is in it.
        for (int i = 0; i < 200 && (title == null || title.getText().toString().indexOf("cdef") < 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            title = (TextView) activity.findViewById(com.sina.sina973.R.id.bbs_topic_text);
        }

        Spanned text = (Spanned) title.getText();
        // Exactly one TagImageSpan is expected per tag.
        TagImageSpan[] tags = text.getSpans(0, text.length(), TagImageSpan.class);
        assertEquals(2, tags.length);
        StringBuilder covered = new StringBuilder();
        for (TagImageSpan tag : tags) {
            covered.append('[').append(text.subSequence(text.getSpanStart(tag), text.getSpanEnd(tag))).append(']');
        }
        String shown = covered.toString();
        // getSpans does not fix an order, so both orders are accepted. Each span must cover
        // exactly its own tag text.
        assertTrue(shown, shown.equals("[ab][cdef]") || shown.equals("[cdef][ab]"));
    }
}
