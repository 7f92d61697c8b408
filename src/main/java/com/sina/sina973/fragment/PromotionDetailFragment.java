/*
 * Shows the income log of one promotion, picked by the "absid" intent extra. onCreate sends the
 * request, and onTaskFinished stores the returned model. bindDetail then fills the cover, the
 * title and the start-or-ended text, and splits the log into a first entry and the rest for two
 * list views whose heights are set from their children. Each row shows the time cut to 10
 * characters, the completed-download count, and either the settling label or the income scaled by
 * 0.01 to two decimals.
 */
package com.sina.sina973.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import com.sina.sina973.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.PromotionListRequestModel;
import com.sina.sina973.returnmodel.PromotionDetailListModel;
import com.sina.sina973.returnmodel.PromotionDetailReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.CommonUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromotionDetailFragment extends BaseFragment2 implements View.OnClickListener,TaskCallback{
    /**
     * Latest returned detail, read by bindDetail and splitItems; it is null until the first
     * non-null response.
     */
    private PromotionDetailReturnModel detailModel;
    /**
     * headItems and restItems are filled only by splitItems and read by the two adapters.
     */
    private List<PromotionDetailListModel> headItems = new ArrayList<PromotionDetailListModel>();
    private List<PromotionDetailListModel> restItems = new ArrayList<PromotionDetailListModel>();

    private ListView headListView;
    private ListView restListView;

    private ColorSimpleDraweeView coverImage;
    private TextView titleView;
    private TextView startTimeView;

    /**
     * Set from the activity intent in onCreate before requestDetail runs, so the request always
     * carries it.
     */
    private String absId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_039e:
                closePage();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts here, before onCreateView has inflated the views.
        absId = getActivity().getIntent().getStringExtra("absid");
        requestDetail(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldCreateView()) {
            mView = inflater.inflate(R.layout.fragment_promotion_detail, container, false);
            bindViews(mView);
        }
        return mView;
    }

    private void bindViews(View mView) {
        mView.findViewById(R.id.view_039e).setOnClickListener(this);
        coverImage = (ColorSimpleDraweeView) mView.findViewById(R.id.cover_image);
        titleView = (TextView) mView.findViewById(R.id.title_view_0979);
        startTimeView = (TextView) mView.findViewById(R.id.start_time_view);
        headListView = (ListView) mView.findViewById(R.id.head_list_view);
        restListView = (ListView) mView.findViewById(R.id.rest_list_view);

        // An empty ColorDrawable as selector means rows show no press highlight.
        headListView.setSelector(new ColorDrawable());
        restListView.setSelector(new ColorDrawable());
    }

    /**
     * Requests page 1 with count 9999 for this absid, signed with the current user's deadline,
     * gtoken and guid from UserManager. loadingAnimation is passed straight to the dispatcher as
     * its first argument, and the reply comes back through onTaskFinished.
     */
    private void requestDetail(boolean loadingAnimation) {
        PromotionListRequestModel requestModel = new PromotionListRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.incomeLogDetailListPath);
        requestModel.setCount(9999);
        requestModel.setMax_id("");
        requestModel.setPage(1);
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setAbsid(absId);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(true);
        config.setEncrypted(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(PromotionDetailReturnModel.class);
        RequestDispatcher.dispatchRequest(loadingAnimation, 1, requestModel, config, this, null);
    }

    /**
     * overridePendingTransition follows finish so that the stay and slide-out-right animations
     * apply to this exit.
     */
    private void closePage(){
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // A null model leaves the page as it was; only a non-null result replaces detailModel and
        // rebinds.
        if(taskModel.getReturnModel()!=null){
            detailModel = (PromotionDetailReturnModel) taskModel.getReturnModel();
            bindDetail();
        }
    }

    private void bindDetail(){
        coverImage.loadImage(detailModel.getAbsImage(), coverImage, false);
        titleView.setText(detailModel.getAbstitle());
        // If the promotion has not ended, the start time is cut to its first 10 characters, so a
        // 19-character "yyyy-MM-dd HH:mm:ss" value shows only its date part; shorter values show
        // whole.
        if(isPromotionOver(detailModel)){
            startTimeView.setText("推广已结束");
        }else{
            if(detailModel.getPromotStarttime().length()>10){
                startTimeView.setText("推广始于"+detailModel.getPromotStarttime().substring(0,10));
            }else{
                startTimeView.setText("推广始于"+detailModel.getPromotStarttime());
            }
        }
        // splitItems must run before the adapters are set and measured, because their getCount
        // reads the split lists.
        splitItems();

        HeadItemAdapter headItemAdapter = new HeadItemAdapter();
        RestItemAdapter restItemAdapter = new RestItemAdapter();
        headListView.setAdapter(headItemAdapter);
        restListView.setAdapter(restItemAdapter);
        CommonUtils.setListViewHeightBasedOnChildren(headListView);
        CommonUtils.setListViewHeightBasedOnChildren(restListView);

        headItemAdapter.notifyDataSetChanged();
        restItemAdapter.notifyDataSetChanged();
    }

    /**
     * The first log entry goes to headItems and every later entry to restItems. A one-entry log
     * leaves restItems empty. An empty list leaves both empty.
     */
    private void splitItems(){
        headItems.clear();
        restItems.clear();
        if(detailModel.getList().size()>0){
            headItems.add(detailModel.getList().get(0));
            restItems.addAll(detailModel.getList().subList(1,detailModel.getList().size()));
        }

    }

    //判断推广是否已结束
    private boolean isPromotionOver(PromotionDetailReturnModel returnModel){
        // The promotion counts as over unless current lies strictly between start and end, so with
        // start 10:00:00, end 12:00:00 and current 12:00:00, before(end) is false and the result
        // is true. A ParseException prints the trace and returns false, which treats unparsable
        // times as still running.
        String startTime = returnModel.getPromotStarttime();
        String endTime = returnModel.getPromotEndtime();
        String currentTime = returnModel.getCurrenttime();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date start = null;
        Date end = null;
        Date current = null;
        try {
            start = df.parse(startTime);
            end = df.parse(endTime);
            current = df.parse(currentTime);

            return !(current.after(start) && current.before(end));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shared by both adapters; the head and rest row layouts use the same three view ids.
     */
    static class ItemViewHolder{
        TextView timeView;
        TextView countView;
        TextView incomeView;
    }

    /**
     * Adapter over headItems, which holds at most one entry after splitItems.
     */
    class HeadItemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return headItems.size();
        }

        @Override
        public Object getItem(int position) {
            return headItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PromotionDetailListModel model = headItems.get(position);
            ItemViewHolder viewHolder;
            // Inflated without a parent; the holder caches the three text views so that recycled
            // rows skip findViewById.
            if (convertView == null){
                convertView = View.inflate(getContext(),R.layout.adapter_head_item,null);
                viewHolder = new ItemViewHolder();
                viewHolder.timeView = (TextView)convertView.findViewById(R.id.time);
                viewHolder.incomeView = (TextView)convertView.findViewById(R.id.income_view);
                viewHolder.countView = (TextView)convertView.findViewById(R.id.count_view);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ItemViewHolder)convertView.getTag();
            }
            // Only times longer than 10 characters are cut to the first 10; shorter ones show as
            // they are.
            if(model.getTime().length()>10){
                viewHolder.timeView.setText(model.getTime().substring(0,10));
            }else{
                viewHolder.timeView.setText(model.getTime());
            }

            viewHolder.countView.setText(model.getCompleteCount()+"次下载");
            // Settle status 0 shows the settling label; any other status shows the income times
            // 0.01f to two decimals, so 1234 becomes "12.34" before the suffix. The default locale
            // sets the decimal separator.
            if(model.getSettlestatus()==0){
                viewHolder.incomeView.setText("结算中");
            }else{
                String a = String.format("%.2f", model.getInCome() * 0.01f);
                viewHolder.incomeView.setText(a+"元");
            }

            return convertView;
        }
    }

    /**
     * Binds rows exactly like HeadItemAdapter but over restItems and with the rest-item layout.
     */
    class RestItemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return restItems.size();
        }

        @Override
        public Object getItem(int position) {
            return restItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PromotionDetailListModel model = restItems.get(position);
            ItemViewHolder viewHolder;
            if (convertView == null){
                convertView = View.inflate(getContext(),R.layout.adapter_rest_item,null);
                viewHolder = new ItemViewHolder();
                viewHolder.timeView = (TextView)convertView.findViewById(R.id.time);
                viewHolder.incomeView = (TextView)convertView.findViewById(R.id.income_view);
                viewHolder.countView = (TextView)convertView.findViewById(R.id.count_view);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ItemViewHolder)convertView.getTag();
            }
            if(model.getTime().length()>10){
                viewHolder.timeView.setText(model.getTime().substring(0,10));
            }else{
                viewHolder.timeView.setText(model.getTime());
            }

            viewHolder.countView.setText(model.getCompleteCount()+"次下载");
            if(model.getSettlestatus()==0){
                viewHolder.incomeView.setText("结算中");
            }else{
                String a = String.format("%.2f", model.getInCome() * 0.01f);
                viewHolder.incomeView.setText(a+"元");
            }
            return convertView;
        }


    }


}
