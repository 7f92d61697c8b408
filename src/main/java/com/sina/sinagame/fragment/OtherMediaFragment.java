/*
 * A fragment that shows, in a vertical RecyclerView, a list of media entries handed in through its
 * arguments, with a StateViewHelper laid over the list for the empty case. onCreate reads the list
 * and a search flag. onCreateView inflates the layout once, then builds the adapter before the
 * state view. While the fragment is resumed, it listens through RunningEnvironment for user-added
 * and refresh events. Each resume or refresh result passes the shared mediaList to
 * DataManager.updateSubscribeList and redraws the whole adapter, and a refresh result can also
 * show its message as a toast.
 */
package com.sina.sinagame.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.custom.view.CustomToastDialog;
import com.sina.engine.base.config.EngineConfig;
import com.sina.sinagame.R;
import com.sina.sinagame.activity.StateViewHelper;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sinagame.commonmanager.DataManager;
import com.sina.sinagame.commonmanager.RefreshListener;
import com.sina.sinagame.constants.AppConstants;
import com.sina.sinagame.returnmodel.SubscribeListModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;

import java.util.List;

public class OtherMediaFragment extends BaseFragment implements View.OnClickListener, RefreshListener, UserAddedListener {

    public OtherMediaFragment() {
    }

    private FrameLayout mediaLayout;

    private StateViewHelper stateHelper;

    private MediaAdapter mediaAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, before onCreateView, so mediaList and searchMode are already set
        // when initStateView reads them.
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // This is an unchecked cast, so the "weMediaList" argument must hold a List of
            // SubscribeListModel. The adapter and refreshList both work on this one reference.
            mediaList = (List<SubscribeListModel>) args.getSerializable("weMediaList");
            // Bundle.getBoolean returns false when the key is absent, which selects the default
            // empty text and image instead of the search empty view.
            searchMode = args.getBoolean("isSearch");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When a view already exists, the cached mView is returned without calling initViews
        // again, so the adapter and state helper are not rebuilt.
        if (!isViewNull()) {
            return mView;
        } else {
            mView = inflater.inflate(R.layout.other_media_fragment, container, false);
        }
        initViews(mView);
        return mView;
    }

    private void initViews(View v) {
        // The recycler and its adapter are built first, so mediaAdapter exists before onResume
        // calls refreshList and notifyAdapter.
        initRecyclerView(v);
        initStateView(v);
    }

    RecyclerView mediaRecycler;
    private List<SubscribeListModel> mediaList;
    private boolean searchMode = false;

    private void initRecyclerView(View v) {
        mediaRecycler = (RecyclerView) v.findViewById(R.id.other_media_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mediaRecycler.setLayoutManager(layoutManager);
        mediaAdapter = new MediaAdapter();
        mediaRecycler.setAdapter(mediaAdapter);
        // The scroll listener is given the fragment itself.
        mediaRecycler.setOnScrollListener(new MediaScrollListener(this));
    }

    /**
     * A raw-typed adapter over mediaList. getItemViewType chooses one of two row layouts,
     * inflateHolder builds the matching holder, and bindHolder fills whichever views that layout
     * has.
     */
    class MediaAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((MediaViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        	return inflateHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
        	// An item with a non-null short intro gets the OTHER layout (ordinal 1), and any other
        	// item gets the GAME layout (ordinal 0). For example, an intro of "" is not null, so
        	// that row uses other_media_list_item.
        	if (mediaList.get(position).getShortIntro() != null) {
        		return ITEM_TYPE.ITEM_TYPE_OTHER.ordinal();
        	} else {
        		return ITEM_TYPE.ITEM_TYPE_GAME.ordinal();
        	}
        }

        public MediaViewHolder inflateHolder(ViewGroup parent, int viewType) {
        	LayoutInflater inflater = getActivity().getLayoutInflater();
        	if (viewType == ITEM_TYPE.ITEM_TYPE_OTHER.ordinal()) {
        		// Inflating with a null parent and attachToRoot false means the root layout_*
        		// attributes in the XML are not applied to the row.
        		return new MediaViewHolder(inflater.inflate(R.layout.other_media_list_item, null, false));
        	} else {
        		return new MediaViewHolder(inflater.inflate(R.layout.select_game_media_list_item, null, false));
        	}
        }

        public void bindHolder(MediaViewHolder holder, int position) {
        	
            final SubscribeListModel item = mediaList.get(position);
            // A null entry returns early and leaves the holder's views unchanged.
            if (item == null) {
                return;
            }
            if (holder == null) {
                return;
            }

            // The holder looks up every id in both layouts, and findViewById returns null for an
            // id the layout lacks, so each view is checked before use.
            if (holder.icon != null) {
                holder.icon.setImageURI(Uri.parse(item.getAbsImage()));
            }
            
            if (holder.nameView != null) {
            	holder.nameView.setText(item.getAbstitle());
            }
            
            if (holder.introView != null) {
            	holder.introView.setText(item.getShortIntro());
            }
            
            // The subscribe controls are only touched when both buttons exist. In that layout
            // subscribe_progress must also exist, because progressBar is used without a null
            // check.
            if (holder.subscribeView != null && holder.cancelView != null) {
            	
            	// The progress bar is hidden on each bind, so a recycled holder starts without a
            	// spinner.
            	holder.progressBar.setVisibility(View.GONE);
                
                // getIsSubscried must not be null. "0" shows the subscribe button, and any other
                // value, for example "1", shows the cancel button instead.
                if (item.getIsSubscried().equals("0")) {
                    holder.subscribeView.setVisibility(View.VISIBLE);
                    holder.cancelView.setVisibility(View.GONE);
                    // A new listener is made on each bind and carries this adapter, the current
                    // item and the holder, so a click acts on the row as bound now.
                    holder.subscribeView.setOnClickListener(new SubscribeClickListener(this, item, holder));
                } else {
                    holder.subscribeView.setVisibility(View.GONE);
                    holder.cancelView.setVisibility(View.VISIBLE);
                    holder.cancelView.setOnClickListener(new CancelSubscribeClickListener(this, item, holder));
                }
            }
            
            // The whole-row click listener is also rebuilt per bind with the current item.
            holder.itemView.setOnClickListener(new ItemClickListener(this, item));

        }

        /**
         * The analytics event is chosen by comparing the item's type with WeMediaType ordinals. A
         * type equal to GAME_MEDIA.ordinal() records GAME_MEDIA_EVENT, and a type matching neither
         * constant records nothing.
         */
        final void reportItemClick(SubscribeListModel item) {
            if (item.getType() == SubscribeListModel.WeMediaType.GAME_MEDIA.ordinal()) {
                AnalyticsHelper.recordEvent(EngineConfig.getInstance().getContext(), AppConstants.GAME_MEDIA_EVENT, null, null);
            } else if (item.getType() == SubscribeListModel.WeMediaType.OTHER_MEDIA.ordinal()) {
                AnalyticsHelper.recordEvent(EngineConfig.getInstance().getContext(), AppConstants.OTHER_MEDIA_EVENT, null, null);
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so getItemViewType and bindHolder never index into it.
            return mediaList != null ? mediaList.size() : 0;
        }

        /**
         * All six views are looked up whichever layout was inflated, and the ones missing from
         * that layout stay null.
         */
        class MediaViewHolder extends RecyclerView.ViewHolder {

        	SimpleDraweeView icon;
            private TextView nameView;
            private TextView introView;
            TextView subscribeView;
            TextView cancelView;
            ProgressBar progressBar;

            public MediaViewHolder(View itemView) {
                super(itemView);
                icon = (SimpleDraweeView) itemView.findViewById(R.id.other_media_icon);
                nameView = (TextView) itemView.findViewById(R.id.other_media_name);
                introView = (TextView) itemView.findViewById(R.id.other_media_intro);
                subscribeView = (TextView) itemView.findViewById(R.id.subscribe_game);
                cancelView = (TextView) itemView.findViewById(R.id.cancel_subscribe_game);
                progressBar = (ProgressBar)itemView.findViewById(R.id.subscribe_progress);
            }

        }

    }

    /**
     * In search mode a custom inflated empty view is used. Otherwise the helper's default empty
     * view gets a text and an image.
     */
    private void initStateView(View v) {
        mediaLayout = (FrameLayout) v.findViewById(R.id.other_media_main_layout);
        stateHelper = new StateViewHelper(getActivity().getApplicationContext());
        stateHelper.attach(mediaLayout, this);
        if (searchMode) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View emptyView = inflater.inflate(R.layout.search_wemedia_list_no_data_view, null);
            stateHelper.setEmptyView(emptyView);        
        } else {
            stateHelper.setEmptyText(R.string.media_list_nodata);
            stateHelper.setEmptyImage(R.drawable.nodata_baituo);
        }
        // State 3 is set only when the list exists and is empty. A null list or a list with
        // entries gets state 2. For example, size 0 gives 3 and null gives 2.
        if (mediaList != null && mediaList.size() <= 0) {
            stateHelper.setState(3);
        } else {
        	stateHelper.setState(2);
        }
    }

	@Override
	public void onClick(View v) {
		
	}

    @Override
    public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// These removals mirror the additions in onResume, so both callbacks reach the fragment
		// only while it is resumed.
		RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(RefreshListener.class, this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
		RunningEnvironment.getInstance().addUIListener(RefreshListener.class, this);
		// Each resume resyncs the list through DataManager and redraws it. toastTitle is null
		// here, so no toast is shown.
		refreshList();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/* (non-Javadoc)
	 * @see com.sina.sinagame.commonmanager.RefreshListener#onRefreshResult(java.lang.String, boolean)
	 */
	@Override
	public void onRefreshResult(String msg, boolean isgLoadMore) {
		// toastTitle is set only while refreshList runs and is cleared right after, so only a
		// refresh result shows its message and later resumes do not.
		toastTitle = msg;
		refreshList();
		toastTitle = null;
	}

	private String toastTitle = null;

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// The list is handed to DataManager.updateSubscribeList before the redraw, so whatever
		// that call changes is what the rows show.
		DataManager.getInstance().updateSubscribeList(mediaList);
		// A null or empty message shows no toast.
		if (!TextUtils.isEmpty(toastTitle)) {
			new CustomToastDialog(getActivity()).setWaitTitle(toastTitle).showMe();
		}
		notifyAdapter();

	}

	/**
	 * 更新数据
	 */
	private void notifyAdapter() {
		// This rebinds every row and needs mediaAdapter, so it must not run before
		// initRecyclerView.
		mediaAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUserAdded(String sourceId, PlatformType type, UserItem user) {
		// The second argument is the current time in milliseconds as a decimal string.
		DataManager.getInstance().refreshSubscribes(false, System.currentTimeMillis() + "");
	}
	
	/**
	 * Both getItemViewType and inflateHolder use these ordinals as view type ints, so the two
	 * always agree even if the constants are reordered.
	 */
	public enum ITEM_TYPE {
		ITEM_TYPE_GAME,
		ITEM_TYPE_OTHER
	}

}
