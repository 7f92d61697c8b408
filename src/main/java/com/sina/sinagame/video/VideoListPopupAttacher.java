/*
 * Shows a right-side popup listing the segments related to the current video, and closes it after
 * five seconds without a touch. findViewByContentView builds the pull-to-refresh list, its adapter
 * and the state view. Relation results arrive through onVideRelationReceived or
 * onVideRelationError and are applied on the UI thread, where they refill the shared newsList and
 * switch the state view. The adapter renders each segment, highlights the row whose url matches
 * the current tvid, and passes row clicks to the VideoListPopupEventListener given to the
 * constructor.
 */
package com.sina.sinagame.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.sina.custom.pulltorefres.PullToRefreshBase;
import com.sina.custom.pulltorefres.PullToRefreshListView;
import com.sina.sinagame.activity.StateViewHelper;
import com.sina.sinagame.windowattacher.PopupStateListener;

import java.util.ArrayList;
import java.util.List;

public class VideoListPopupAttacher extends
        RightPopupAttacher implements View.OnClickListener,
        OnVideoRelationReceivedListener {

    protected RelativeLayout mainLayout;
    protected PullToRefreshListView newsRefreshListView;
    protected ListView newsListView;
    protected VideoListAdapter newsListAdapter;
    protected VideoContent videoObj;
    protected StateViewHelper loadLayout;
    protected VideoSegment firstSegment;

    /**
     * Static, so every popup instance shares it; it binds to the looper of the thread that first
     * initializes this class. removeCallbacks(closeRunnable) only drops this instance's own
     * runnable, because each instance has its own closeRunnable.
     */
    static Handler innerHander = new Handler();

    /**
     * Callback from the adapter's row click listener to the popup, which forwards it unchanged to
     * updateListener.
     */
    public interface CategoryItemSelectedListener {
        public void onItemSelected(ViewType type, VideoSegment data,
                boolean isUserClick);
    }

    /**
     * Also receives popup show and hide changes through setStateListener. updateVideoType gets the
     * first result segment's live flag, and returning true makes the popup keep a copy of that
     * segment as firstSegment.
     */
    public interface VideoListPopupEventListener extends PopupStateListener {
        public void onVideoListItemClick(ViewType type, VideoSegment data, boolean isUserClick);
        boolean updateVideoType(int isLive);
    }

    /**
     * The same listener serves both as the popup state listener and as the target for item clicks
     * and type updates.
     */
    public VideoListPopupAttacher(Activity context, VideoListPopupEventListener listener ) {
    	this(context, com.sina.sinagame.R.layout.videolist_popupwindow);
        setStateListener(listener);
        updateListener = listener;
        // A blank TYPE_VIDEO placeholder until a result replaces it; it is only put into the list
        // when a live video's result starts with a non-live segment.
        firstSegment = new VideoSegment(VideoSegment.TYPE_VIDEO);
    }
    
    /**
     * Posted with a 5000 ms delay on show and on every list touch, so the popup closes after five
     * seconds without interaction.
     */
    Runnable closeRunnable = new Runnable() {
		@Override
		public void run() {
			closePop();
		}
	};
	
    VideoListPopupEventListener updateListener;
    
	/**
	 * Fixes the layout and the animation container id, then chains to the protected constructor
	 * that reaches the base class.
	 */
	private VideoListPopupAttacher(Activity context, int layourRes) {
        this(context, com.sina.sinagame.R.layout.videolist_popupwindow,
                com.sina.sinagame.R.id.popup_animation_layout);
    }
    
    protected VideoListPopupAttacher(Activity context,
    		int layourRes, int animationContainerId) {
        super(context, layourRes, animationContainerId);
    }

    public void setVideoObject(VideoContent video) {
        videoObj = video;
    }

    protected List<VideoSegment> newsList;

    @Override
    public void findViewByContentView(View layout) {
        // Created only once, so rebuilding the content view keeps rows that were already loaded.
        if (newsList == null) {
            newsList = new ArrayList<VideoSegment>();
        }
        newsRefreshListView = (PullToRefreshListView) layout
                .findViewById(com.sina.sinagame.R.id.kan_data_list);
        newsRefreshListView.setMode(1);
        newsRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

                    @Override
                    public void onPullDownToRefresh() {
                        requestData(0);
                    }

                    @Override
                    public void onPullUpToLoadMore() {
                        requestData(1);
                    }

                });

        newsListView = newsRefreshListView.getRefreshableView();
        // The adapter reads the outer videoObj field on each bind, so a later setVideoObject still
        // changes the highlighting.
        newsListAdapter = new VideoListAdapter(getActivity(), videoObj);

        newsListAdapter
                .setUserSelectListener(new CategoryItemSelectedListener() {
                    @Override
                    public void onItemSelected(ViewType type, VideoSegment data,
                            boolean isUserClick) {
                        // A null listener silently drops the click.
                        if (updateListener != null) {
                            updateListener.onVideoListItemClick(type, data,
                                    isUserClick);
                        }
                    }
                });
        // The adapter holds this same list instance, so later changes to newsList appear once
        // notifyDataSetChanged runs.
        newsListAdapter.setData(newsList);
        newsListView.setAdapter(newsListAdapter);

        // Touching the list restarts the auto-close timer
        newsListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d("VIDEOLOG", "ListView onTouched.");
				innerHander.removeCallbacks(closeRunnable);
				innerHander.postDelayed(closeRunnable, 5000);
				// Returning false leaves the event unconsumed, so the list still scrolls and rows
				// still get their clicks.
				return false;
			}
		});

        mainLayout = (RelativeLayout) layout
                .findViewById(com.sina.sinagame.R.id.kan_data_main_layout);
        loadLayout = new StateViewHelper(getActivity());
        // This popup is passed as the click listener; its onClick reacts to the error view id by
        // retrying.
        loadLayout.attachTo(mainLayout, this);

        // States: 0 loading, 1 failed, 2 content
        if (newsList.size() <= 0) {
            // Only an empty list shows the loading state; when rows survive from an earlier build,
            // the state view is left as it is.
            RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadLayout.setState(0);
                }
            });
        }
        
        loadLayout.setBackgroundColorRes(com.sina.sinagame.R.color.transparent);
    }

    @Override
    public void adjustContentView(View layout) {
    	super.adjustContentView(layout);
    }
    
    @Override
    protected void onStateChangeToShow() {
    	super.onStateChangeToShow();
    	// Drops any pending close before posting a new one, so repeated shows do not stack several
    	// close timers.
    	innerHander.removeCallbacks(closeRunnable);
    	innerHander.postDelayed(closeRunnable, 5000);
    }

    @Override
    protected void initAnimation() {
        // Animations load lazily and only once; later calls reuse the loaded instances.
        if (openAnima == null) {
            openAnima = AnimationUtils.loadAnimation(getActivity(),
                    com.sina.sinagame.R.anim.menu_right_in);
        }
        if (closeAnima == null) {
            closeAnima = AnimationUtils.loadAnimation(getActivity(),
                    com.sina.sinagame.R.anim.menu_right_out);
        }
    }

    public void requestVideoList() {
        // Does nothing until a video with a tvid has been set.
        if (videoObj != null && videoObj.getTvid() != null) {
            requestData(0);
        }
    }

    protected void requestData(int type) {
        if (videoObj != null && videoObj.getTvid() == null) {
        }
    }

	@Override
	public void onVideRelationReceived(final String id, final VideoSegmentAllModel obj) {
            Log.d("MEDIA", "["+videoObj.getTvid()+"]#7:requestRelationList->onRelationReceived");
	    // Results are dropped unless they belong to the current tvid and the activity is still
	    // alive; results without segments show the failed state.
	    if ((obj == null || !obj.isLegal()
	            || videoObj.getTvid().equalsIgnoreCase(obj.getTvid()))
	            && getActivity() != null
	            && ! getActivity().isFinishing()) {
	    	// firstSegment is replaced only when the current video's live flag is still unknown
	    	// (below zero), the result is legal, and the listener accepts the first segment's live
	    	// flag.
	    	if (videoObj.getIsLive() < 0 && obj != null && obj.isLegal()
	    			&& updateListener != null
	    			&& updateListener.updateVideoType(obj.getFirstIsLive())) {
	    		firstSegment = VideoSegment.copySegment(obj.getFirstSegment());
	    		// copySegment copies the source type as well, so TYPE_VIDEO is set again here; the
	    		// row click check lets TYPE_VIDEO rows through even when they are live.
	    		firstSegment.setType(VideoSegment.TYPE_VIDEO);
	    	}
	        // newsList is shared with the adapter, so it is only changed on the UI thread.
	        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                if (obj != null && obj.isLegal()) {
	                    newsList.clear();
	                    if (videoObj.getIsLive() == 1) {
		    	        	// For a live video whose result starts with a non-live segment, the
		    	        	// list becomes firstSegment followed by the non-null, non-live
		    	        	// segments. For example, a live video with segments [A(islive 0),
		    	        	// B(islive 1), C(islive 0)] gives [firstSegment, A, C]; every other
		    	        	// case takes the result list as it is.
		    	        	if (obj.getFirstSegment().getIslive() == 0) {
		    	        		newsList.add(firstSegment);
		    	        		for (VideoSegment segment : obj.getList()) {
		    	        			if (segment == null || segment.getIslive() == 1) {
		    	        				continue;
		    	        			}
			                		newsList.add(segment);
		    	        		}
		    	        	} else {
		                    	newsList.addAll(obj.getList());
		    	        	}
	                    } else {
	                    	newsList.addAll(obj.getList());
	                    }
	                    
	                    flushNewsList();
	                    // Content is shown only after the adapter has been notified.
	                    loadLayout.setState(2);
	                } else {
	                    loadLayout.setState(1);
	                }
	                // Runs on success and on failure, so the pull-to-refresh indicator always
	                // stops.
	                newsRefreshListView.onRefreshComplete();
	            }
	        });
	    }
	    
	}

	@Override
	public void onVideRelationError(final String id) {
	    RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            // An error shows the failed state only when no rows are displayed; rows already
	            // loaded stay visible.
	            if (newsList == null || newsList.size() <= 0) {
	                loadLayout.setState(1);
	            }
	            newsRefreshListView.onRefreshComplete();
	        }
	    });
	}
    
    
    final void flushNewsList() {
        // Sets the list reference again before notifying, so the adapter points at newsList even
        // if it was given another list.
        newsListAdapter.setData(newsList);
        newsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (com.sina.sinagame.R.id.error == v.getId()) {
            // Retries only when nothing is listed: it switches to the loading state and then
            // requests from the start.
            if (newsList == null || newsList.size() <= 0) {
                loadLayout.setState(0);
                requestData(0);
            }
        }
    }
    
    
    public void onVideoDownload(String id) {
    	if (newsListAdapter != null) {
    		int count = 0;
	    	// Only non-null, non-live rows whose url equals id, ignoring case, are marked as
	    	// downloaded.
	    	for (VideoSegment item : newsList) {
				if (item != null && item.getIslive() != 1
						&& id.equalsIgnoreCase(item.getUrl())) {
					++count;
					item.setDownload(true);
				}
			}
	    	// The list is redrawn only when at least one row changed.
	    	if (count > 0) {
	    		flushNewsList();
	    	}
    	}
    }

    /**
     * Inside this class, this nested enum hides the package-level ViewType, so the listener
     * interfaces above use these five values.
     */
    public static enum  ViewType {
        TYPE_SIMPLE,
        TYPE_COMPLEX,
        TYPE_NEWS,
        TYPE_WEB,
        TYPE_VIDEO
    }
    
    /**
     * Holds the child views of one row, stored as the row view's tag, so a recycled row skips the
     * findViewById lookups.
     */
    public static class ViewHolder {
        public TextView simple1;
        public TextView simple2;
        public TextView title;
        public ImageView clock;
        public TextView subTitle;
        public TextView addition;
        public ViewGroup layout;
        public ViewGroup content;
        public ViewGroup subLayout1;
        public ViewGroup subLayout2;
        public ViewGroup selector;
        public Button downloadState;
    }

    private class VideoListAdapter extends BaseAdapter {
        /**
         * After setData this is the popup's newsList itself, not a copy.
         */
        List<VideoSegment> myNewsList;
        CategoryItemSelectedListener userSelectListener;
        Context ctx;
        /**
         * Highlight color for the row of the current video; color_gray is used for every other
         * row.
         */
        int color_orange;
        int color_gray;
        
        public VideoListAdapter(Context ctx, VideoContent obj) {
            myNewsList = new ArrayList<VideoSegment>();
            this.ctx = ctx;
            color_orange = Color.parseColor("#fc6d0d");
            color_gray = Color.parseColor("#d1d1d1");
        }

        public void setData(List<VideoSegment> list) {
            myNewsList = list;
        }

        public void setUserSelectListener(CategoryItemSelectedListener listener) {
            userSelectListener = listener;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return myNewsList != null ? myNewsList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return myNewsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Reports five view types, one per value of the nested ViewType.
            return ViewType.values().length;
        }

        protected int getItemLayout() {
            return com.sina.sinagame.R.layout.videolist_videoitemlayout;
        }

        @SuppressLint("InflateParams")
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	VideoSegment obj;
            obj = myNewsList.get(position);

            ViewHolder holder;
            // Inflates and caches the child views only for a new row; recycled rows take their
            // holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(
                		getItemLayout(), null, false);
                holder = new ViewHolder();
                
                
                holder.content = (ViewGroup) convertView
                        .findViewById(com.sina.sinagame.R.id.content_layout);
                holder.layout = (ViewGroup) convertView
                        .findViewById(com.sina.sinagame.R.id.simple_layout);
                holder.simple1 = (TextView) convertView
                        .findViewById(com.sina.sinagame.R.id.simple_text1);
                holder.simple2 = (TextView) convertView
                        .findViewById(com.sina.sinagame.R.id.simple_text2);
                holder.subLayout1 = (ViewGroup) convertView
                        .findViewById(com.sina.sinagame.R.id.sub_layout1);
                holder.subLayout2 = (ViewGroup) convertView
                        .findViewById(com.sina.sinagame.R.id.sub_layout2);
                holder.selector = (ViewGroup) convertView
                        .findViewById(com.sina.sinagame.R.id.item_selector);

                holder.title = (TextView) convertView
                        .findViewById(com.sina.sinagame.R.id.item_square_text);
                holder.clock = (ImageView) convertView
                		.findViewById(com.sina.sinagame.R.id.item_square_clock);
                holder.subTitle = (TextView) convertView
                        .findViewById(com.sina.sinagame.R.id.item_square_subtext);
                holder.addition = (TextView) convertView
                        .findViewById(com.sina.sinagame.R.id.item_square_addition);
                holder.downloadState = (Button)convertView
                        .findViewById(com.sina.sinagame.R.id.item_download_state);

                convertView.setTag(holder);
            }else{
            	holder = (ViewHolder) convertView.getTag();
            }
            
            // The selector carries its segment as its tag, so the click listener can read it
            // without knowing the position.
            holder.selector.setTag(obj);
            holder.title.setText(obj.getTitle());
            // Optional child views are null-checked, so item layouts without them still bind.
            if (holder.subTitle != null) {
            	holder.subTitle.setText(
            			obj.getCalendar() + " -- " + obj.getPlayTime());
            }
            
            if (holder.downloadState != null) {
            	holder.downloadState.setVisibility(
            			obj.isDownload() ? View.VISIBLE : View.GONE);
            }
            
            if (holder.content != null && holder.layout != null) {
            	// Only islive 1 counts as live: live rows show the simple layout, and any other
            	// value shows the content layout.
            	int islive = obj.getIslive() == 1 ? 1 : 0;
            	holder.content.setVisibility(islive == 0 ? View.VISIBLE : View.GONE);
            	holder.layout.setVisibility(islive != 0 ? View.VISIBLE : View.GONE);
            }
            
            // Highlighting runs only when a current tvid is known. The row whose url equals it,
            // ignoring case, gets color_orange and clock level 1; every other row gets color_gray
            // and level 0.
            if (videoObj != null && videoObj.getTvid() != null) {
            	int color = color_gray;
            	int image = 0;
            	if (videoObj.getTvid().equalsIgnoreCase(obj.getUrl())) {
            		color = color_orange;
            		image = 1;
            	}
            	holder.title.setTextColor(color);
            	if (holder.clock != null) {
            		holder.clock.setImageLevel(image);
            	}
            	if (holder.subTitle != null) {
            		holder.subTitle.setTextColor(color);
            	}
            }
            
            if (holder.simple1 != null && holder.simple2 != null) {
    	        // TYPE_VIDEO rows get one fixed label and hide simple2; every other type gets
    	        // another label and shows simple2.
    	        if (VideoSegment.TYPE_VIDEO == obj.getType()) {
    	        	holder.simple1.setText("\u8fd4\u56de\u76f4\u64ad");
    	        	holder.simple2.setVisibility(View.GONE);
    	        } else {
    	        	holder.simple1.setText("\u6b63\u5728\u76f4\u64ad");
    	        	holder.simple2.setVisibility(View.VISIBLE);
    	        }
            }
            
            
            
            // A new listener is attached on every bind; it reads the segment from the tag instead
            // of holding any state.
            holder.selector.setOnClickListener(new ItemClickListener());
            return convertView;
        }
        
        
        class ItemClickListener implements View.OnClickListener {
            public ItemClickListener() {
                
            }
            
            @Override
            public void onClick(View v) {
            	VideoSegment data = (VideoSegment)v.getTag();
            	
            	// Clicks are ignored when the row has no segment, when it is already the current
            	// video, or when it is live and not TYPE_VIDEO. For example, a live TYPE_TITLE row
            	// is ignored, while the live firstSegment copy, which is TYPE_VIDEO, passes.
            	if (data == null
            			|| data.getUrl().equalsIgnoreCase(videoObj.getTvid())
            			|| (data != null
            			&& data.getIslive() == 1
            			&& VideoSegment.TYPE_VIDEO != data.getType())) {
            		return ;
            	}
            	
                if (userSelectListener != null && data != null) {
                	// Always reports TYPE_COMPLEX with isUserClick true, whatever the row looks
                	// like.
                	userSelectListener.onItemSelected(
							ViewType.TYPE_COMPLEX, data, true);
                }
            }
        }
        
    }
}
