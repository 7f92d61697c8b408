/*
 * Loads the home recommendation list page by page through RequestDispatcher, with a Db4o cache
 * that RefreshTaskCallback reads and writes. The package-private dataList is the shared state:
 * LoadTaskCallback clears and fills it, AdCallback inserts an ad into it and findDuplicateTrailers
 * reads it. The page and maxId fields carry paging between loadPage calls, and updatePagingState
 * advances them after each result. Loaded items are filtered to known types and, for a logged-in
 * user, checked for reserve and purchase status.
 */
package com.sina.sina973.mvpmodel;

import c.f.a.a.order.GameOrderApi;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.task.process.RequestCallback;
import com.sina.sina973.bussiness.ad.AdManager;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.RecommendListRequestModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.RecommendListModel;
import com.sina.sina973.returnmodel.RecommendModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐列表的分页加载、缓存与广告插入
 */
public class RecommendListPresenter extends ListPresenter {
    /**
     * The next page to request, starting at 1. resetPaging puts it back to 1, and
     * updatePagingState raises it by one for each non-empty result.
     */
    private int page = 1;
    private int pageSize = ApiConstants.pageSize;
    /**
     * The absId of the last item on the previous non-empty page, sent as max_id; it is empty for
     * the first page.
     */
    private String maxId = "";
    List<BaseModel> dataList = new ArrayList<>();

    /**
     * The types kept by filterByType; items with any other non-null type are dropped.
     */
    private String[] types = {"app", "collection", "topic", "collection_block", "topic_block", "activity", "wait_test_block", "anli_block"};

    public Object loadCachedList() {
        List<RecommendListModel> result = new ArrayList<>();
        // 加载缓存
        Db4oDatabase database = new Db4oDatabase(getDbName());
        database.open();
        try {
            // The query takes the current page and pageSize together with a predicate that accepts
            // every stored item.
            List<RecommendListModel> localData = database.query(page, pageSize, new Predicate<RecommendListModel>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(RecommendListModel object) {
                    return true;
                }
            }, new NoOpComparator(this));
            result.addAll(localData);
        } finally {
            // Closing in finally stops the database from staying open if the query throws.
            database.close();
        }
        return result;
    }

    public void resetPaging() {
        page = 1;
        maxId = "";
    }

    public void updatePagingState(Object object) {
        if (object != null) {
            List<RecommendListModel> result = (List<RecommendListModel>) object;
            if (result.size() == 0) return;
            // For example, a page of 20 items whose last absId is "x" sets maxId to "x" and moves
            // page from 1 to 2. Null or empty input changes nothing.
            maxId = result.get(result.size() - 1).getAbsId();
            page++;
        }
    }

    public void saveToCache(Object object) {
        List<RecommendListModel> dataList = (List<RecommendListModel>) object;
        Db4oDatabase database = new Db4oDatabase(getDbName());
        database.open();
        try {
            for (RecommendListModel appData : dataList) {
                final String id = appData.getAbsId();
                // The predicate given to saveOrUpdate accepts a stored null entry or an item whose
                // absId equals this item's.
                database.saveOrUpdate(appData, new Predicate<RecommendListModel>() {
                    @Override
                    public boolean match(RecommendListModel object) {
                        if (object == null) return true;
                        if (object.getAbsId() != null && object.getAbsId().equals(id)) return true;
                        return false;
                    }
                }, RecommendListModel.class.getName());
            }
        } finally {
            database.close();
        }
    }

    private String getDbName() {
        return DBConstant.RECOMMEND_LIST_FRAGMENT_DAB_NAME.getPath();
    }

    Object filterByType(Object object) {
        @SuppressWarnings("unchecked")
        List<RecommendListModel> dataList = (List<RecommendListModel>)object;
        List<String> listTypes = Arrays.asList(types);
        Iterator<RecommendListModel> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            RecommendListModel model = iterator.next();
            // Removal happens in place on the given list; null items and items with a null type
            // are kept.
            if (model != null && model.getType() != null && !listTypes.contains(model.getType())) {
                // 不包含列表需要的type直接移除
                iterator.remove();
            }
        }
        return dataList;
    }

    /**
     * Sends the absIds in the same order as apps; OrderStatusCallback later writes the results
     * back onto that apps list.
     */
    private void fetchOrderStatus(List<MaoZhuaGameDetailModel> apps) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            ids.add(apps.get(i).getAbsId());
        }
        GameOrderApi.sendCheckOrder(ids, new OrderStatusCallback(this, apps), true);
    }

    /**
     * 清理缓存的方法
     */
    public void clearCache() {
        Db4oDatabase database = new Db4oDatabase(getDbName());
        database.clear();
    }

    void collectGames(Object object) {
        @SuppressWarnings("unchecked")
        List<RecommendListModel> dataList = (List<RecommendListModel>)object;
        // 获取是否已经购买预约
        List<MaoZhuaGameDetailModel> data = new ArrayList<>();
        for (int j = 0; j < dataList.size(); j++) {
            // Games come from two places: an "app" item's own app, or a "topic" item's app when
            // that app has an absId. Other types are skipped.
            if ("app".equals((dataList.get(j)).getType()) && (dataList.get(j)).getApp() != null && (dataList.get(j)).getApp() != null) {
                // 收集游戏信息用于保存status用
                data.add((dataList.get(j)).getApp());
            } else if ("topic".equals((dataList.get(j)).getType()) && (dataList.get(j)).getTopic() != null && (dataList.get(j)).getTopic().getApp() != null && (dataList.get(j)).getTopic().getApp().getAbsId() != null) {
                // 收集游戏信息用于保存status用
                data.add((dataList.get(j)).getTopic().getApp());
            }
        }
        // This runs even when no games were found, sending an empty id list.
        fetchOrderStatus(data);
    }

    @Override
    public void loadPage(boolean refresh, ListView2 view) {
        // A refresh restarts at page 1 with an empty maxId before the request is built.
        if (refresh) resetPaging();
        RecommendListRequestModel model = new RecommendListRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.homeRecommendListPath);
        model.setCount(pageSize);
        model.setPage(page);
        model.setMax_id(maxId);
        UserManager userManager = UserManager.getInstance();
        model.setGuid(userManager.getCurrentGuid());
        model.setGtoken(userManager.getCurrentGtoken());
        model.setDeadline(userManager.getCurrentDeadLine());
        HttpRequestConfig taskcfg = new HttpRequestConfig();
        taskcfg.setHttpType(HttpTypeEnum.get);
        taskcfg.setNeedCache(true);
        taskcfg.setLoadLocalFirst(true);
        taskcfg.setSaveResult(true);
        taskcfg.setConnectTimeout(ApiConstants.connectTimeoutSeconds);
        taskcfg.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        taskcfg.setReturnClass(RecommendModel.class);
        // Only the first page keeps loadLocalFirst on; later pages turn it off.
        if (page > 1) {
            taskcfg.setLoadLocalFirst(false);
        }

        RequestCallback refreshTaskCallback = new RefreshTaskCallback(this);
        // LoadTaskCallback updates the list and the view, while RefreshTaskCallback supplies
        // cached data and saves fresh results.
        RequestDispatcher.dispatchRequest(refresh, page, model, taskcfg, new LoadTaskCallback(this, view)
                , refreshTaskCallback);
    }

    /**
     * 存储重复的数据
     */
    private Map<Integer, RecommendListModel> trailerDuplicates = new LinkedHashMap<Integer, RecommendListModel>();

    @Override
    public Map<Integer, RecommendListModel> findDuplicateTrailers(int start, int end) {
        try {
            if (trailerDuplicates == null) {
                trailerDuplicates = new LinkedHashMap<Integer, RecommendListModel>();
            }
            // The same map instance is cleared and returned on every call, so a caller holding an
            // earlier result sees it change.
            trailerDuplicates.clear();
            // Each item from position start to position end, both inclusive, is compared against
            // every position in the whole list, its own included. For example, start 2 and end 4
            // check three parents.
            for (BaseModel parent : dataList.subList(start, end + 1)) {
                for (int index = 0; index < dataList.size(); index++) {
                    BaseModel child = dataList.get(index);
                    if (!(parent instanceof RecommendListModel) || !(child instanceof RecommendListModel)) continue;
                    // A pair only qualifies when both are RecommendListModel, neither is marked
                    // top, and both have the same non-null type.
                    if (!((RecommendListModel) parent).isIs_top() && !((RecommendListModel) child).isIs_top() && ((RecommendListModel) parent).getType() != null && ((RecommendListModel) child).getType() != null && ((RecommendListModel) parent).getType().equals(((RecommendListModel) child).getType())) {
                        if (((RecommendListModel) parent).getType().equals("app")) {
                            // For "app", "topic" and "collection", both items need a non-empty
                            // trailer video URL at the matching path and equal non-null absIds.
                            // The first such child index maps to the parent, and the inner scan
                            // stops.
                            if (!EmptyUtils.isEmpty((RecommendListModel) parent, "getApp().getTrailer().getVideo_url()") && !EmptyUtils.isEmpty((RecommendListModel) child, "getApp().getTrailer().getVideo_url()") && ((RecommendListModel) child).getAbsId() != null && ((RecommendListModel) parent).getAbsId() != null && ((RecommendListModel) child).getAbsId().equals(((RecommendListModel) parent).getAbsId())) {
                                trailerDuplicates.put(index, (RecommendListModel) parent);
                                break;
                            }
                        } else if ("topic".equals(((RecommendListModel) parent).getType())) {
                            if (!EmptyUtils.isEmpty((RecommendListModel) parent, "getTopic().getTrailer().getVideo_url()") && !EmptyUtils.isEmpty((RecommendListModel) child, "getTopic().getTrailer().getVideo_url()") && ((RecommendListModel) child).getAbsId() != null && ((RecommendListModel) parent).getAbsId() != null && ((RecommendListModel) child).getAbsId().equals(((RecommendListModel) parent).getAbsId())) {
                                trailerDuplicates.put(index, (RecommendListModel) parent);
                                break;
                            }
                        } else if ("collection".equals(((RecommendListModel) parent).getType()) && !EmptyUtils.isEmpty((RecommendListModel) parent, "getCollection().getTrailer().getVideo_url()") && !EmptyUtils.isEmpty((RecommendListModel) child, "getCollection().getTrailer().getVideo_url()") && ((RecommendListModel) child).getAbsId() != null && ((RecommendListModel) parent).getAbsId() != null && ((RecommendListModel) child).getAbsId().equals(((RecommendListModel) parent).getAbsId())) {
                            trailerDuplicates.put(index, (RecommendListModel) parent);
                            break;
                        }
                    }
                }
            }
            // The keys are list positions of matching children, kept in insertion order by the
            // LinkedHashMap.
            return trailerDuplicates;
        } catch (Exception e) {
            // Any exception, such as subList rejecting an out-of-range start or end, yields null
            // instead of the map.
            return null;
        }
    }

    @Override
    public void loadAds(AdLoadCallback callback) {
        // The AdCallback wrapper inserts the ad into dataList before the given callback is told.
        AdManager.getInstance().requestAds(AdSlot.homeRecList, new AdCallback(this, callback));
    }

    /**
     * Returns true once any RecommendListModel in the list carries a display image model, the
     * field AdCallback sets on its ad item. This stops a second ad from being inserted.
     */
    boolean hasAd(List<BaseModel> dataList) {
        for (BaseModel baseModel : dataList) {
            if (baseModel instanceof RecommendListModel) {
                if (((RecommendListModel) baseModel).getMzDisplayImageModel() != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
