/*
 * Drives the full-screen video adapter inside a RecyclerView under Robolectric. Two item models
 * are bound, and the list is measured and laid out so its pages exist. The test then taps a page's
 * follow button, pushes player states into the adapter and refreshes an item in place. Every check
 * reads views from the same page object, so the page found for the first item has to stay bound to
 * it for the whole test.
 */
package com.sina.sina973.bussiness.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.VideoRecommendItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullScreenVideoAdapterTest {

    /**
     * Builds a minimal model: an id, a label made from that id and an empty anchor object rather
     * than null.
     */
    private static VideoRecommendItemModel item(String absId) {
        VideoRecommendItemModel model = new VideoRecommendItemModel();
        model.setAbsId(absId);
        model.setLabel("label " + absId);
        model.setAnchor(new EvaluateItemAnchorModel());
        return model;
    }

    @Test
    public void pagesBindTapsAndFollowThePlayerState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SoLoader goes into test mode before Fresco.initialize so Fresco can start on the JVM
        // without native libraries.
        SoLoader.setInTestMode();
        Fresco.initialize(activity);
        List<VideoRecommendItemModel> items = new ArrayList<VideoRecommendItemModel>();
        items.add(item("a"));
        items.add(item("b"));
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        FullScreenVideoAdapter adapter = new FullScreenVideoAdapter(items);
        final List<VideoRecommendItemModel> followed = new ArrayList<VideoRecommendItemModel>();
        adapter.setFollowClickListener(new FollowClickListener() {
            @Override
            public void onFollowClick(VideoRecommendItemModel model) {
                followed.add(model);
            }
        });
        // The adapter is attached before the layout pass, so the measure and layout below create
        // and bind its pages.
        adapter.bindToRecyclerView(recycler);
        activity.setContentView(recycler);
        // Exact 480x800 specs; with no measure and layout pass the RecyclerView would have no
        // child views, and findItemView would find no page.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);

        // findItemView maps a model back to its bound page; the follow tap must hand the listener
        // that very model, checked by identity with assertSame.
        View page = adapter.findItemView(items.get(0));
        page.findViewById(R.id.tv_video_follow).performClick();
        assertSame(items.get(0), followed.get(0));

        // the playing page hides cover and play icon; a page left by the player shows both again
        adapter.updatePlayState(items.get(0), 1);
        // State 1 sent for the first item hides both the cover and the play icon on its page.
        assertEquals(View.GONE, page.findViewById(R.id.iv_video_cover).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_play_toggle).getVisibility());
        // State 4 is sent for the second item, and the first item's page is expected to show its
        // cover and icon again.
        adapter.updatePlayState(items.get(1), 4);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_video_cover).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_play_toggle).getVisibility());

        // follow state and comment count are rewritten in place
        items.get(0).setFollowed(true);
        // The fields change on the model itself; refreshItem must rebind the existing page,
        // because the same page reference is read afterwards.
        items.get(0).setComment_count(7);
        adapter.refreshItem(items.get(0));
        assertEquals("已关注", ((android.widget.TextView) page.findViewById(R.id.tv_video_follow)).getText().toString());
        assertEquals("评论 7", ((android.widget.TextView) page.findViewById(R.id.tv_video_comment_count)).getText().toString());
        // A model never given to the adapter has no page, so findItemView returns null rather than
        // some other page.
        assertNull(adapter.findItemView(item("c")));
    }
}
