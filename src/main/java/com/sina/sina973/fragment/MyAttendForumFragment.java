/*
 * Shows the followed sections in a page built entirely in code. launch adds the fragment on top of
 * the activity's content with a back stack entry, and onCreate copies the sections out of the
 * arguments. onCreateView then builds a title and a list whose adapter reads that copy. Popping
 * the back stack, through Back or a tap on the title, removes the page.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.returnmodel.HotTypeDetail;
import com.sina.sina973.utils.NumberFormatUtils;
import com.sina.sina973.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All the forum sections the user follows, opened from the "我关注的版块" header of the section
 * page over that page; Back or the title closes it. A section opens its board.
 */
public class MyAttendForumFragment extends BaseFragment2 {
    /**
     * Starts empty and is filled only from the arguments in onCreate; if the argument is absent,
     * the list stays empty and the page shows no rows.
     */
    private List<HotTypeDetail> sections = new ArrayList<HotTypeDetail>();

    /**
     * Shows the followed sections over the activity's content; Back returns to the page below.
     */
    public static void launch(Activity activity, ArrayList<HotTypeDetail> sections) {
        // The support fragment manager is needed, so any other kind of activity makes launch do
        // nothing.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        MyAttendForumFragment fragment = new MyAttendForumFragment();
        Bundle args = new Bundle();
        // ArrayList is Serializable, so the whole list is stored in the arguments bundle under the
        // "sections" key that onCreate reads.
        args.putSerializable("sections", sections);
        fragment.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable("sections") != null) {
            // The unchecked cast relies on launch having stored a list of HotTypeDetail under this
            // key.
            sections.addAll((List<HotTypeDetail>) getArguments().getSerializable("sections"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Touches stay on this page and never reach the page below.
        root.setClickable(true);
        TextView title = new TextView(getActivity());
        int padding = UiUtils.dp2px(getActivity(), 15.0F);
        title.setPadding(padding, padding, padding, padding);
        title.setGravity(Gravity.CENTER);
        title.setText("我关注的版块");
        title.setOnClickListener(v -> getFragmentManager().popBackStack());
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new SectionAdapter());
        // A height of zero with weight 1 lets the list take all the height left below the title.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mView = root;
        return mView;
    }

    class SectionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Object getItem(int position) {
            return sections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // A row is inflated only when no recycled view is offered; on a recycled row every
                // field below is set again, so old values never show.
                view = View.inflate(getActivity(), R.layout.item_forum_type, null);
            }
            final HotTypeDetail model = sections.get(position);
            ColorSimpleDraweeView avatar = (ColorSimpleDraweeView) view.findViewById(R.id.icon);
            if (!TextUtils.isEmpty(model.getAbsImage())) {
                avatar.setVisibility(View.VISIBLE);
                avatar.displayImage(model.getAbsImage(), avatar, false);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the row.
                avatar.setVisibility(View.INVISIBLE);
            }
            ((TextView) view.findViewById(R.id.title)).setText(model.getAbstitle());
            // A section without stats shows an empty count rather than a stale one left from a
            // recycled row.
            if (model.getStat() != null) {
                ((TextView) view.findViewById(R.id.topic_count)).setText("主题数: "
                        + NumberFormatUtils.format(model.getStat().getTopic_count()));
            } else {
                ((TextView) view.findViewById(R.id.topic_count)).setText("");
            }
            // The badge shows only when the tag is exactly "hot"; a null tag hides it, since
            // equals is called on the literal.
            view.findViewById(R.id.hot_badge_container).setVisibility("hot".equals(model.getTag())
                    ? View.VISIBLE : View.INVISIBLE);
            // model is final, so the lambda opens the board for this row's section id.
            view.setOnClickListener(v -> BoardDetailFragment.start(getActivity(), model.getAbsId()));
            return view;
        }
    }
}
