/*
 * Shows a list of assistant tools fetched from the server, where each row has an icon, a title, a
 * summary, a collapsible description and a download button. onCreate starts the request when the
 * list is empty. onTaskFinished copies a non-empty result into assistants, adds expansion flags
 * and redraws the adapter; with no data it sets the status view to one of two states by result
 * code. The adapter tracks the download buttons it binds so that releaseButtons can unbind their
 * listeners on redraw and destroy. A click on the status view's error view retries the request.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.returnmodel.AssistantListModel;
import com.sina.sina973.returnmodel.AssistantModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.engine.base.net.config.HttpRequestConfig;

import java.util.ArrayList;
import java.util.List;

public class AssistantListFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener {

    protected PullToRefreshListView pullRefreshView;
    protected ListView listView;
    protected AssistantAdapter adapter;

    /**
     * Backing list for the adapter; results replace it in place (clear then addAll), so the
     * adapter keeps reading the same list object.
     */
    protected List<AssistantModel> assistants = new ArrayList<AssistantModel>();
    /**
     * One flag per row, read by getView at the row's position, so a flag must exist for every
     * position before that row is drawn; resetAdapter appends one false per assistant.
     */
    protected List<Boolean> expandedFlags = new ArrayList<Boolean>();

    protected LoadingStateView statusView;
    protected ViewGroup statusContainer;
    private View closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (shouldCreateView()) {
            mView = inflater.inflate(R.layout.fragment_assistant_list, container,
                    false);
            // Runs only when mView is newly inflated. Listeners, a new status view and
            // a new adapter are attached to that view.
            bindViews(mView);
        }
        return mView;
    }

    /**
     * Wires the list, the status view and the back button to the newly inflated layout. The pull
     * mode is set to DISABLED, so the refresh listener fires only if the mode is changed
     * elsewhere. The first status state is 0 when no assistants are held and 2 when data already
     * arrived before the view was built.
     */
    private void bindViews(View mView) {
        pullRefreshView = (PullToRefreshListView) mView.findViewById(R.id.pull_refresh_view);
        listView = pullRefreshView.getRefreshableView();
        pullRefreshView.setOnRefreshListener(new PullRefreshListener2(this));
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        statusContainer = (ViewGroup) mView.findViewById(R.id.status_container_04f5);
        statusView = new LoadingStateView(getActivity());
        statusView.attachTo(statusContainer, this);
        if (assistants == null || assistants.size() == 0) {
            statusView.setState(0);
        } else {
            statusView.setState(2);
        }
        closeButton = mView.findViewById(R.id.back_button_06bd);
        closeButton.setOnClickListener(this);
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new AssistantAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * overridePendingTransition is called after finish so that the stay and slide-out-right
     * animations apply to this exit.
     */
    public void close() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The status view gets this fragment as its click listener in bindViews, so its error id
        // arrives here; a retry sets state 0 before requesting again.
        if (R.id.error == id) {
            statusView.setState(0);
            requestAssistants();
        } else if (id == R.id.back_button_06bd) {
            close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestIfEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.releaseButtons();
    }

    /**
     * Creates the adapter if it is missing, appends a false flag per assistant, then drops the
     * tracked buttons before notifyDataSetChanged rebinds the visible rows, so only buttons bound
     * after this call stay tracked.
     */
    protected void resetAdapter() {
        if (adapter == null) {
            setupAdapter();
        }
        if (assistants != null) {
            for (int i = 0; i < assistants.size(); i++) {
                expandedFlags.add(false);
            }
        }
        adapter.releaseButtons();
        adapter.notifyDataSetChanged();
    }


    protected void requestIfEmpty() {
        if (assistants == null || assistants.size() == 0) {
            requestAssistants();
        }
    }

    protected void requestAssistants() {
        // GET request with caching on and no encryption, parsed into AssistantListModel; the
        // result comes back through onTaskFinished because this fragment is passed as the
        // callback.
        RequestModel requestModel = new RequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.androidSupportToolsPath);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(true);
        config.setEncrypted(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(AssistantListModel.class);
        RequestDispatcher.dispatchRequest(true, 1, requestModel, config, this, null);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Results that arrive after the fragment is detached or while its activity is finishing
        // are dropped without touching the views.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) return;
        try {
            if (taskModel.getReturnModel() != null) {
                AssistantListModel model = (AssistantListModel) taskModel.getReturnModel();
                List<AssistantModel> result = model.getList();
                // A missing or empty list keeps whatever assistants were already held, so a reply
                // with no items does not wipe rows already shown.
                if (result != null && result.size() > 0) {
                    assistants.clear();
                    assistants.addAll(result);
                    statusView.setState(2);
                    resetAdapter();
                }
            }
        } finally {
            // The finally block also runs if the cast or the binding throws. It stops the refresh
            // indicator and, when no assistants are held, sets state 3 for result "200" and state
            // 1 for any other result.
            pullRefreshView.onRefreshComplete();
            if (assistants == null || assistants.size() == 0) {
                if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                    statusView.setState(3);
                } else {
                    statusView.setState(1);
                }
            }
        }
    }

    class AssistantAdapter extends BaseAdapter {

        final AssistantListFragment fragment = AssistantListFragment.this;

        /**
         * Buttons handed out by getView, kept so that releaseButtons can unbind their listeners.
         */
        private List<GameDownloadButton> downloadButtons = new ArrayList<GameDownloadButton>();

        public AssistantAdapter() {

        }

        /**
         * The size check only skips the loop; clear runs in every case.
         */
        public void releaseButtons() {
            if (downloadButtons != null && downloadButtons.size() > 0) {
                for (GameDownloadButton button : downloadButtons) {
                    button.unbindListeners();
                }
            }
            downloadButtons.clear();
        }

        @Override
        public int getCount() {
            return assistants == null ? 0 : assistants.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AssistantModel item = assistants.get(position);
            MaoZhuaGameDetailModel model = new MaoZhuaGameDetailModel();
            model.setApplyMode(2);
            model.setAbstitle(item.getAbstitle());
            AssistantViewHolder holder;
            // Child views are looked up only for a newly inflated row; a recycled convertView
            // brings its holder back through the tag.
            if (convertView == null) {
                holder = new AssistantViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_assistant, parent, false);
                holder.iconView = (ColorSimpleDraweeView) convertView.findViewById(R.id.cover_image);
                holder.downloadButton = (GameDownloadButton) convertView.findViewById(R.id.download_button);
                holder.titleView = (TextView) convertView.findViewById(R.id.title_view_0979);
                holder.summaryView = (TextView) convertView.findViewById(R.id.summary_view);
                holder.actionView = (TextView) convertView.findViewById(R.id.action_view);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.description_view);
                convertView.setTag(holder);
            } else {
                holder = (AssistantViewHolder) convertView.getTag();
            }
            // Each button is listed once, and listed again when its row is bound after releaseButtons.
            if (!downloadButtons.contains(holder.downloadButton)) {
                downloadButtons.add(holder.downloadButton);
            }
            if (TextUtils.isEmpty(item.getAbsImage())) {
                // fall back to the bundled placeholder drawable
                String resId = "res://" + AppContextHolder.getInstance().getContext().getPackageName() + ("/" + R.drawable.default_assistant_icon);
                holder.iconView.loadImage(resId, holder.iconView, false);
            } else {
                holder.iconView.loadImage(item.getAbsImage(), holder.iconView, false);
            }
            // Null or empty text is set to "" explicitly so that a recycled row does not keep the
            // previous item's text; the same holds for the summary and the description.
            if (TextUtils.isEmpty(item.getAbstitle())) {
                holder.titleView.setText("");
            } else {
                holder.titleView.setText(item.getAbstitle());
            }
            if (TextUtils.isEmpty(item.getSummary())) {
                holder.summaryView.setText("");
            } else {
                holder.summaryView.setText(item.getSummary());
            }
            if (TextUtils.isEmpty(item.getDescription())) {
                holder.descriptionView.setText("");
            } else {
                holder.descriptionView.setText(item.getDescription());
            }
            // Precondition: expandedFlags must hold an entry at this position, or get throws
            // IndexOutOfBoundsException.
            boolean expanded = expandedFlags.get(position);
            if (expanded) {
                holder.descriptionView.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionView.setVisibility(View.GONE);
            }
            // The button is bound to a fresh model carrying apply mode 3, the title, the buy
            // address and the package name as identifier. refreshButtonState then updates its
            // look, and clicks on the button itself are turned off.
            MaoZhuaGameDetailModel gameDetailModel = new MaoZhuaGameDetailModel();
            gameDetailModel.setAbstitle(item.getAbstitle());
            gameDetailModel.setApplyMode(3);
            gameDetailModel.setBuyAddress(item.getBuyAddress());
            gameDetailModel.setIdentifier(item.getPkg());
            holder.downloadButton.bindGame(gameDetailModel, null, null);
            holder.downloadButton.setClickEnabled(false);
            holder.downloadButton.refreshButtonState();
            // A new listener per bind captures this position and holder, so a recycled view always
            // toggles the item it currently shows.
            holder.actionView.setOnClickListener(new DescriptionToggleListener(this, position, holder));
            return convertView;
        }


        class AssistantViewHolder {
            ColorSimpleDraweeView iconView;
            GameDownloadButton downloadButton;
            TextView titleView;
            TextView summaryView;
            TextView actionView;
            TextView descriptionView;
        }


    }

}
