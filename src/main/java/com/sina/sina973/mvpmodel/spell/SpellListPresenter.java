/*
 * Loads the user's share-buy order list page by page and drives a ListView2. The fields page and
 * maxId form a cursor: a network load resets them, each request sends them, and each non-empty
 * reply advances them. The callback collects the items in spellList, shows page one and appends
 * later pages. Once the task reports it is no longer running, it chooses between the empty state,
 * an error and an automatic reload.
 */
package com.sina.sina973.mvpmodel.spell;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.mvpmodel.ListView2;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.MySpellListReuqestModel;
import com.sina.sina973.returnmodel.SpellBean;
import com.sina.sina973.returnmodel.SpellListReturnModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

public class SpellListPresenter {
    /**
     * Holds every item received since the last page-one reply. Its size decides whether the empty
     * or error state is shown.
     */
    private List<SpellBean> spellList = new ArrayList<>();
    private int page = 1;
    private int pageSize = ApiConstants.pageSize;
    private String maxId = "";

    public void loadSpellList(final boolean isNet, final ListView2 view) {
        if (isNet) {
            // Only network loads restart at page 1. A non-network call sends the current cursor.
            resetPaging();
        }
        String baseUrl = ApiConstants.v3ApiUrl;
        MySpellListReuqestModel mySpellListReuqestModel = new MySpellListReuqestModel(baseUrl, "app/pay/getUserShareBuyOrderList");
        mySpellListReuqestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        mySpellListReuqestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        mySpellListReuqestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        mySpellListReuqestModel.setPage(page);
        mySpellListReuqestModel.setCount(pageSize);
        mySpellListReuqestModel.setMax_id(maxId);
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setUseCache(true);
        httpRequestConfig.setForceRefresh(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnDataClass(SpellListReturnModel.class);
        RequestDispatcher.dispatchRequest(isNet, page, mySpellListReuqestModel, httpRequestConfig, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {

            if (view == null || !view.isActive()) {
                return;
            }
            boolean isTaskRun = taskModel.isTaskRun();
            boolean isNetRequest = taskModel.isNetRequest();
            try {
                SpellListReturnModel mSpellListReturnModel = (SpellListReturnModel) taskModel.getReturnModel();
                if (mSpellListReturnModel != null) {
                    boolean showFirst = false;
                    // Uses the page carried by the task rather than the field. Page 1 starts a
                    // fresh list and uses showData, while later pages use appendData.
                    if (taskModel.getPage() == 1) {
                        showFirst = true;
                        spellList.clear();
                    }

                    List<SpellBean> tmp = mSpellListReturnModel.getList();

                    if (tmp != null && tmp.size() > 0) {
                        spellList.addAll(tmp);
                        if (showFirst) {
                            view.showData(mSpellListReturnModel, isNetRequest);
                        } else {
                            view.appendData(mSpellListReturnModel);
                        }
                    }

                    // Called even when tmp is null or empty, and both of those cases leave the
                    // cursor unchanged.
                    updatePaging(tmp);
                }

            } catch (Exception e) {
                // Exceptions are only logged. The result is not changed, so the finally block
                // still uses the server's result.
                e.printStackTrace();
            } finally {

                view.hideLoading();

                // While isTaskRun is true nothing more happens here. Otherwise, a normal reply
                // with no collected items shows the empty state on "200" and an error for any
                // other result.
                if (!isTaskRun) {
                    if (!taskModel.getIsAuToRefresh()) {
                        if (spellList.size() <= 0) {
                            if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                                view.showEmptyState();
                            } else {

                                view.showError();
                            }
                        }


                    } else {
                        // An auto-refresh reply starts a network reload on the UI thread, which
                        // resets the cursor to page 1.
                        RunningEnvironment.getInstance().runOnUiThread(() -> {
                            loadSpellList(true, view);
                        });
                    }


                }

            }
        }}, null);
    }

    private void resetPaging() {
        page = 1;
        maxId = "";
    }

    /**
     * Example: at page 2, a reply whose last item has absId "a9" sets maxId to "a9" and page to 3.
     * A null or empty list keeps both values.
     */
    private void updatePaging(Object object) {
        if (object != null) {
            List mList = ((List) object);
            if (mList.size() == 0) {
                return;
            }
            int tmpPage = page;
            maxId = ((SpellBean) mList.get((mList.size() - 1))).getAbsId();
            page = tmpPage + 1;
        }
    }
}
