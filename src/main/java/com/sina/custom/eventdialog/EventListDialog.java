/*
 * Shows a borderless dialog that lists strings in a RecyclerView and reports which row was tapped.
 * The strings come from the "eventList" argument read in onCreate, or from setEventList.
 * onCreateView hands them to the adapter. After that the adapter holds its own reference, so
 * notifyEventListChange only shows changes made inside that same list object. A row click passes
 * the row's position to the registered listener, then dismisses the dialog.
 */
package com.sina.custom.eventdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sina.sinagame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个事件列表项弹窗
 */
public class EventListDialog extends DialogFragment {

    /**
     * Starts empty and is replaced in onCreate whenever arguments exist, even if setEventList was
     * called earlier.
     */
    private List<String> list = new ArrayList<>();
    private View root;
    private RecyclerView eventRecycleView;
    private EventListAdapter eventListAdapter;
    private Dialog mDialog;
    /**
     * Package-private so each row's click handler can read it; it may be null, in which case
     * clicks only dismiss.
     */
    EventListListener eventListListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "eventList" key yields null, which getItemCount treats as zero rows.
            list = bundle.getStringArrayList("eventList");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.Dialog_No_Border);
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment sets the dialog's content only after onCreateView returns, and the window
        // feature must be requested before that happens.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = inflater.inflate(R.layout.event_list_layout, container, false);
        initView(root);
        return root;
    }

    private void initView(View view) {
        eventRecycleView = (RecyclerView) view.findViewById(R.id.event_list);

        eventListAdapter = new EventListAdapter(list);
        // This layout manager caps the list's height at half the screen height.
        eventRecycleView.setLayoutManager(new EventListLayoutManager(getActivity()));
        eventRecycleView.setAdapter(eventListAdapter);
    }

    class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {
        private List<String> list;

        public EventListAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EventViewHolder(getActivity().getLayoutInflater().inflate(R.layout.event_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(EventViewHolder holder, int position) {
            holder.tv.setText(list.get(position));
            // Only the last row hides its divider; for example, with 3 items only position 2 does.
            // The else branch restores the divider because recycled holders may carry a hidden
            // one.
            if (position == list.size() - 1) {
                holder.view.setVisibility(View.INVISIBLE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        class EventViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            View view;

            public EventViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.event_text);
                view = itemView.findViewById(R.id.line_border);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListListener != null) {
                            // getPosition gives the row's position at click time, and the dialog
                            // is dismissed whether or not a listener is set.
                            eventListListener.eventItemClick(v, getPosition());
                        }
                        EventListDialog.this.dismiss();
                    }
                });

            }
        }
    }

    public void setEventListListener(EventListListener eventListListener) {
        this.eventListListener = eventListListener;
    }

    /**
     * Replaces only the field, so it takes effect only before onCreateView builds the adapter.
     */
    public void setEventList(List<String> list) {
        this.list = list;
    }

    public interface EventListListener {
        void eventItemClick(View view, int position);
    }

    /**
     * Does nothing until the view, and with it the adapter, exists.
     */
    public void notifyEventListChange(){
        if(eventListAdapter != null){
            eventListAdapter.notifyDataSetChanged();
        }
    }

}
