/*
 * Builds a HotTopicAdapter over two topics: Ann's anchor has a picture URL and Bob's has an empty
 * one. The test binds row 0 from scratch, then rebinds that same row view to position 1, as a
 * ListView does when it recycles a row. The avatar view is looked up once, from the first binding,
 * so the checks after rebinding read that same view. It must stay visible, and it must no longer
 * hold an image controller.
 */
package common.framework.base.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.returnmodel.HotTopicDetail;
import com.sina.sina973.returnmodel.TopicAnchorModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A hot topic row shows its anchor's name and picture; an anchor with no picture shows the default
 * avatar, also in a row that showed another anchor's picture before.
 */
@RunWith(RobolectricTestRunner.class)
public class HotTopicAdapterTest {

    @Test
    public void aRecycledRowDropsThePreviousAnchorsPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        List<HotTopicDetail> topics = new ArrayList<HotTopicDetail>();
        // Port 1 means nothing is downloaded; the test only checks that an image request was set.
        topics.add(topic("Hello", "Ann", "http://127.0.0.1:1/ann.png"));
        // The empty string is the no-picture case.
        topics.add(topic("World", "Bob", ""));
        // The second argument 1 is passed as it stands.
        HotTopicAdapter adapter = new HotTopicAdapter(activity, 1);
        adapter.setData(topics);

        View row = adapter.getView(0, null, parent);
        ColorSimpleDraweeView avatar = (ColorSimpleDraweeView) row.findViewById(R.id.hot_topic_avatar);
        // A non-null controller shows that an image request was set for Ann's picture.
        assertNotNull(avatar.getController());

        // the same row, scrolled to Bob
        row = adapter.getView(1, row, parent);
        // The name label is rebound to the new position's anchor.
        assertEquals("Bob", ((TextView) row.findViewById(R.id.hot_topic_anchor)).getText().toString());
        assertEquals(View.VISIBLE, avatar.getVisibility());
        // A null controller means Ann's image request was not left on the reused view.
        assertNull(avatar.getController());
    }

    /**
     * Builds one topic: the title goes on the topic, and the name and picture URL go on its anchor
     * through setAbstitle and setAbsImage.
     */
    private static HotTopicDetail topic(String title, String anchorName, String image) {
        TopicAnchorModel anchor = new TopicAnchorModel();
        anchor.setAbstitle(anchorName);
        anchor.setAbsImage(image);
        HotTopicDetail topic = new HotTopicDetail();
        topic.setAbstitle(title);
        topic.setAnchor(anchor);
        return topic;
    }
}
