/*
 * Hosts ForumSearchFragment in a bare FragmentActivity, with "gift" as its "search_name" argument
 * and a count listener. Each test feeds onTaskFinished a hand-built TaskModel rather than a
 * network answer. The listener writes into counted, so each test reads the count the fragment
 * reported. One test checks the listed row and the topic page a click opens. The other checks the
 * no-result view and the text built from the search name.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.MaoZhuaForumDetailActivity;
import com.sina.sina973.returnmodel.HotTopicDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The forum search tab in a host activity: a page of topics is listed and counted to the host,
 * a row opens its topic, and an empty answer shows the no-result text with a count of 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForumSearchFragmentTest {

    /**
     * A one-element array lets the anonymous listener write the count. -1 marks a listener that
     * was never called, and the checks would catch it because they expect 0 or 1.
     */
    private final int[] counted = {-1};

    private ForumSearchFragment show() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        ForumSearchFragment fragment = new ForumSearchFragment();
        Bundle args = new Bundle();
        // The argument is set before the fragment is added; the no-result message checked below
        // has "gift" taken from it.
        args.putString("search_name", "gift");
        fragment.setArguments(args);
        // The listener is attached before commitNow, so any count reported while the fragment is
        // added or later fed a task reaches counted.
        fragment.setCountListener(new ForumSearchFragment.ForumSearchCountListener() {
            @Override
            public void onForumCountChanged(int count) {
                counted[0] = count;
            }
        });
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Wraps a list as a finished task with result "200" and the list as its return model, the form
     * onTaskFinished reads.
     */
    private static TaskModel answer(Object list) {
        TaskModel task = new TaskModel();
        task.setResult("200");
        task.setReturnModel(list);
        return task;
    }

    @Test
    public void listsTheTopicsFoundAndOpensOne() {
        ForumSearchFragment fragment = show();
        HotTopicDetail topic = new HotTopicDetail();
        topic.setAbsId("t1");
        topic.setAbstitle("Gift codes");
        // One topic in the answer is reported to the host as a count of 1.
        fragment.onTaskFinished(answer(new ArrayList<HotTopicDetail>(Arrays.asList(topic))));
        assertEquals(1, counted[0]);

        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.forum_listview)).getRefreshableView();
        // Adapter positions include the list's header views, so the first topic sits at
        // getHeaderViewsCount(), not at 0. The same index is passed as both position and id to
        // performItemClick.
        int row = list.getHeaderViewsCount();
        View rowView = list.getAdapter().getView(row, null, list);
        assertEquals("Gift codes", ((TextView) rowView.findViewById(R.id.topic_name)).getText().toString());
        list.performItemClick(rowView, row, row);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MaoZhuaForumDetailActivity.class.getName(), next.getComponent().getClassName());
        // The clicked topic's absId is passed on as the "topicId" extra.
        assertEquals("t1", next.getStringExtra("topicId"));
    }

    @Test
    public void anEmptyAnswerShowsNoResultAndCountsZero() {
        ForumSearchFragment fragment = show();
        // An empty list still has result "200": the count reported is 0 and the no-result view is
        // made visible, not left hidden.
        fragment.onTaskFinished(answer(new ArrayList<HotTopicDetail>()));
        assertEquals(0, counted[0]);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_search_result_news).getVisibility());
        assertEquals("没有找到“gift”的相关内容",
                ((TextView) fragment.getView().findViewById(R.id.no_search_result_news_txt)).getText().toString());
    }
}
