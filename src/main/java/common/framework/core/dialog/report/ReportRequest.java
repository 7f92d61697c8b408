/*
 * report() fills a ReportRequestModel with the current user's guid, gtoken and deadline from
 * UserManager, the joined target ids and the reason. It then hands the model to RequestDispatcher
 * together with an uncached GET config that expects a plain object. Nothing here reads the reply.
 */
package common.framework.core.dialog.report;

import android.text.TextUtils;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.sharesdk.UserManager;
import java.util.List;

/**
 * Sends a report of topics or replies to the server.
 */
public class ReportRequest {

    /**
     * Reports the targets (topics, replies) for reason; the answer is not waited for.
     */
    public static void report(List<String> targetIds, String reason) {
        ReportRequestModel model = new ReportRequestModel(ApiConstants.v3ApiBaseUrl, ApiConstants.reportPath);
        // The credentials are read at call time. A report sent while no one is signed in carries
        // whatever UserManager returns for that state.
        model.guid = UserManager.getInstance().getCurrentGuid();
        model.gtoken = UserManager.getInstance().getCurrentGtoken();
        model.deadline = UserManager.getInstance().getCurrentDeadLine();
        // The ids are joined with commas into one field; for example, ["12","34"] becomes "12,34".
        model.absId = TextUtils.join(",", targetIds);
        model.reason = reason;
        RequestDispatcher.dispatchRequest(true, model, config(Object.class), null, null);
    }

    static class ReportRequestModel extends RequestModel {
        private static final long serialVersionUID = 1L;
        String guid;
        String gtoken;
        String deadline;
        String absId;
        String reason;

        ReportRequestModel(String url, String method) {
            super(url, method);
        }
    }

    /**
     * Caching is turned off, so every report reaches the server instead of being answered from a
     * stored reply.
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
