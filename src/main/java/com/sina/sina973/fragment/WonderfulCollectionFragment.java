/*
 * Paged two-column grid of album collections with pull to refresh at both ends. onCreate requests
 * a page when no albums are held, and requestAlbums builds each request from the shared page, page
 * size and maxId. Every response comes back to onTaskResult, which merges it into albums,
 * refreshes the adapter, advances page and sets the state view. AlbumAdapter draws each album's
 * title and cover, sized by UiUtils.calcItemSize, and sets a click listener per row.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.framework.app.config.AppConfigReader;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.statusbar.StatusBarCompat;
import com.sina.sina973.custom.statusbaroptimized.StatusBarHelper;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.WonderfulCollectionRequestModel;
import com.sina.sina973.returnmodel.AlbumDetailModel;
import com.sina.sina973.returnmodel.WonderfulReturnModel;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sina973.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class WonderfulCollectionFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback {

    private PullToRefreshGridView pullRefreshGrid;
    private GridView gridView;
    /**
     * Backing list for the adapter. This class only clears and appends to it, never replaces it,
     * so the adapter always reads current data.
     */
    private List<AlbumDetailModel> albums = new ArrayList<>();
    private AlbumAdapter adapter;
    private View headerView;
    /**
     * Next page to request. It starts at 1 and goes up by one after each response that leaves
     * albums non-empty.
     */
    int page=1;
    private int pageSize = ApiConstants.pageSize;
    String maxId="";

    protected LoadingStateView stateView;
    protected ViewGroup container;

    /**
     * Builds a GET request for the current page with pageSize items and maxId. The request allows
     * a cached response, turns auto refresh off, expects one WonderfulReturnModel object and names
     * this fragment as the callback, so the answer arrives in onTaskResult. The page is read at
     * call time.
     */
    final void requestAlbums(){
        WonderfulCollectionRequestModel rm = new WonderfulCollectionRequestModel(ApiConstants.apiV3Url, ApiConstants.wonderfulCombineAlbumListPath);
        rm.setMax_id(maxId);
        rm.setCount(pageSize);
        rm.setPage(page);
        HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.get);
        requestConfig.setUseCache(true);
        requestConfig.setAutoRefresh(false);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        requestConfig.setReturnModelClass(WonderfulReturnModel.class);
        RequestDispatcher.dispatchRequest(true, page, rm, requestConfig, this, null);
    }

    /**
     * The pull listener's load: the page that paging has reached.
     */
    @Override
    protected void loadData() {
        requestAlbums();
    }

    /**
     * 实例化适配器,更新后刷新数据
     */
    private void refreshAdapter(){
        // In the normal flow initGridView has already created and attached the adapter, so this
        // usually only notifies it.
        if(adapter == null){
            adapter = new AlbumAdapter();
            gridView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Needs mView inflated. The adapter is created if needed and attached here, so the grid has
     * one before any data arrives.
     */
    private void initGridView(){
        pullRefreshGrid = (PullToRefreshGridView) mView.findViewById(R.id.news_grid);
        gridView = pullRefreshGrid.getRefreshableView();
        pullRefreshGrid.setOnRefreshListener(new PullRefreshListener8(this));
        // Pulling from the end loads the next page (PullRefreshListener8).
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setNumColumns(2);
        gridView.setSelector(R.drawable.bg_transparent);
        gridView.setVerticalSpacing(0);
        if (adapter == null) {
            adapter = new AlbumAdapter();
        }
        gridView.setAdapter(adapter);
    }


    /**
     * Requests only when the album list is empty; a non-empty list is shown without a new request.
     */
    private void loadIfEmpty(){
        if(albums == null ||albums.size() == 0){
            requestAlbums();
        }
    }

    /**
     * Attaches a loading state view to the container, with this fragment passed to it, and starts
     * it in state 0.
     */
    private void initStateView(){
        container = (ViewGroup) mView.findViewById(R.id.container);
        stateView = new LoadingStateView(getActivity());
        stateView.attachTo(container, this);
        stateView.setIconResource(R.drawable.empty_icon_home);
        stateView.setState(0);
    }

    /**
     * The state view is created last and then matches the albums already held: 2 when there are
     * any, otherwise 0.
     */
    private void initContent(){
        initTopBar(mView);
        initGridView();
        initStateView();
        if (albums != null && albums.size() != 0) {
            stateView.setState(2);
        } else {
            stateView.setState(0);
        }
    }

    /**
     * Only the head bar's first icon is handled; it closes the page with the slide animation.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibFirstIcon) {
            //返回,关闭当前页面
            finishPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIfEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldCreateView()) {
            mView = inflater.inflate(R.layout.ms973_common_news_grid, container, false);
            initContent();
        }
        return mView;
    }

    /**
     * Gives the grid_wrap view the status bar's height, makes the status bar translucent and
     * switches its window to light mode.
     */
    @Override
    protected void initStatusBar() {

        View mTopBar = mView.findViewById(R.id.grid_wrap);
        mTopBar.getLayoutParams().height = UiUtils.getStatusBarHeight(getActivity());
        StatusBarCompat.setTranslucent(getActivity());
        StatusBarHelper.setLightMode(getActivity().getWindow(),true);
    }

    public void finishPage(){
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }

    /**
     * Does nothing before the grid exists.
     */
    public void scrollToTop() {
        if (gridView != null) {
            gridView.setSelection(0);
        }
    }


    /**
     * The download button is hidden when the app config's download_button is 0; any other value
     * leaves it as the layout sets it.
     */
    private void initTopBar(View view){
        headerView = view.findViewById(R.id.head_bar);
        ViewHelper2.setTitleText(headerView, "精彩合集");
        ViewHelper2.setIconResource(headerView, R.drawable.icon_back_default);
        ViewHelper2.setIconClickListener(headerView, this);
        //配置关闭下载按钮时隐藏
        View downloadBtn = headerView.findViewById(R.id.download_btn);
        int key =  AppConfigReader.getConfig(AppContextHolder.getInstance().getContext()).getDownload_button();
        if(key == 0){
            downloadBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Responses that arrive after the fragment is detached, or while its activity is missing or
     * finishing, are dropped, so no view of a closed screen is touched.
     */
    @Override
    public void onTaskResult(TaskModel taskModel) {
        if (this.isDetached()){
            return;
        }
        if (this.getActivity() == null || this.getActivity().isFinishing()) {
            return;
        }

        taskModel.getReturnInfo().getCode();
        // Captured before the model is read, so the finally block can branch on it even if
        // processing throws.
        boolean isTaskRun = taskModel.isTaskRun();
        try {
            // A null model skips all list handling but still reaches the finally block.
            WonderfulReturnModel wrv = (WonderfulReturnModel) taskModel.getReturnModel();
            if(wrv!=null){
               //获取后台返回数据
               List<AlbumDetailModel> list = wrv.getList();
               //分页判断，如果是第一页则先清空数据
               if(taskModel.getPage() == 1 ){
                  // Page 1 replaces the list, so a refresh from the top drops old albums before
                  // new ones are added.
                  albums.clear();
                  TaskTypeEnum getNet = TaskTypeEnum.getNet;
              }
                //将获取数据添加到相应的集合里
              if(list != null&&list.size()>0){
                  // A null or empty page adds nothing, but the adapter is still refreshed.
                  albums.addAll(list);
              }
                //更新列表UI
              refreshAdapter();
              if(albums!= null&&albums.size()>0){
                  // Example: page 1 with 20 albums moves page to 2. Page 3 returning nothing while
                  // 20 albums remain still moves page to 4. An empty first load leaves page at 1.
                  page ++;
              }
                // State 2 is set whenever a model arrived, even one with no albums.
                stateView.setState(2);
             }
          }finally{
              // The pull indicator is released on every path.
              pullRefreshGrid.onRefreshComplete();
              // Runs only when isTaskRun is false. An auto refresh result posts ReloadRunnable2 to
              // a new Handler. Otherwise an empty album list sets state 3 for a "200" result and
              // state 1 for any other result.
              if(!isTaskRun){
                         if(taskModel.getIsAuToRefresh()){
                             new Handler().post(new ReloadRunnable2(this));
                         }else{
                                 if(albums.size() <= 0){
                                    if(String.valueOf(200).equalsIgnoreCase(taskModel.getResult())){
                                       stateView.setState(3);
                                    }else{
                                       stateView.setState(1);
                                    }
                               }
                             }
                       }
                   }
               }


    /**
     * getCount is 0 when albums is null, and each item id is its position.
     */
    class AlbumAdapter extends BaseAdapter {
        final WonderfulCollectionFragment fragment = WonderfulCollectionFragment.this;

        @Override
        public int getCount() {
            if(albums==null){
                return 0;
            }else{
                return albums.size();
            }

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
        public View getView(int position, View convertView, ViewGroup parent) {
           ViewHolder holder = null;

            // The model is fetched before the row is inflated or recycled, and both branches below
            // use it.
            final AlbumDetailModel model = albums.get(position);
           // New rows are inflated and sized once. Recycled rows reuse the holder stored in their
           // tag and keep their size.
           if (convertView == null) {
               holder = new ViewHolder();
               convertView = LayoutInflater.from(getActivity()).inflate(R.layout.ms973_common_news_gird, parent, false);
               holder.title = (TextView) convertView.findViewById(R.id.txt_title);
               holder.cover = (ColorSimpleDraweeView) convertView.findViewById(R.id.img_cover);
               holder.container = (ViewGroup) convertView.findViewById(R.id.item_container);

               applyItemSize(holder.title, holder.cover);
               convertView.setTag(holder);

           } else {
               holder = (ViewHolder) convertView.getTag();
           }
           // An empty title still sets "", so a recycled row never keeps the previous album's
           // title.
           if(TextUtils.isEmpty(model.getAbstitle())){
               holder.title.setText("");
           }else{
               holder.title.setText(model.getAbstitle());
           }
           if(TextUtils.isEmpty(model.getAbsImage())){
               String uri = "res://" + AppContextHolder.getInstance().getContext().getPackageName() + "/" + R.drawable.default_ico_square;
               holder.cover.loadImage(uri,holder.cover,false);
           }else{
               holder.cover.loadImage(model.getAbsImage(),holder.cover,false);

           }
           // A new listener is set on each bind, so a tap opens the album the row shows now rather
           // than the one it first held.
           convertView.setOnClickListener(new AlbumDetailClickListener(this,model));

           return convertView;
        }
        /**
         * Keeps a row's views in its tag, so binding does not search the row again.
         */
        class ViewHolder {
            TextView title;
            ViewGroup container;
            ColorSimpleDraweeView cover;
        }
        /**
         * 计算并设置item的大小
         *
         * @param tv_title 标题
         * @param cover 封面
         */
        private void applyItemSize(TextView tv_title, View cover){
            // Only the first two returned entries are used. The title takes the width and is cut
            // with an ellipsis, and the cover takes width and height, so both share one width.
            int[] res = UiUtils.calcItemSize(getActivity(), 165, 110, 2, 16, 16, 16);

            LinearLayout.LayoutParams param_l = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
            param_l.width = res[0];
            tv_title.setLayoutParams(param_l);
            tv_title.setEllipsize(TextUtils.TruncateAt.END);

            ViewGroup.LayoutParams params = cover.getLayoutParams();
            params.width = res[0];
            params.height = res[1];
            cover.setLayoutParams(params);
        }
      }
}
