/*
 * Builds a game search request and hands it to RequestDispatcher with a GET, no-cache config whose
 * result is parsed into SearchGameListModel. The result reaches the caller's TaskCallback, and
 * search only forwards to requestSearch.
 */
package core.framework.app.logic.search;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.returnmodel.SearchGameListModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Searches games on the server.
 */
public class GameSearchApi {

    /**
     * Searches the games named like keyword; page counts from 1. The callback gets a
     * SearchGameListModel.
     */
    public static void requestSearch(String keyword, int page, String tag, TaskCallback callback) {
        SearchRequestModel model = new SearchRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.gameSearchPath);
        model.keyword = keyword;
        model.page = page;
        // Each page holds ApiConstants.pageSize results, so page 3 starts after the first two full
        // pages.
        model.count = ApiConstants.pageSize;
        model.tag = tag;
        // The page number goes to the dispatcher as its own argument as well as inside the model.
        RequestDispatcher.dispatchRequest(true, page, model, config(SearchGameListModel.class), callback, null);
    }

    public static void search(String keyword, int page, String tag, TaskCallback callback) {
        requestSearch(keyword, page, tag, callback);
    }

    static class SearchRequestModel extends RequestModel {
        private static final long serialVersionUID = 1L;
        String keyword;
        int page;
        int count;
        String tag;

        SearchRequestModel(String url, String method) {
            super(url, method);
        }
    }

    /**
     * Caching is off, so every search goes to the server; returnClass sets the type the response
     * is parsed into.
     */
    private static HttpRequestConfig config(Class<?> returnClass) {
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnDataClass(returnClass);
        return config;
    }
}
