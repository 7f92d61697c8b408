/*
 * Two static helpers send authenticated GET requests about forum sections for the current user.
 * attendBoard sends section ids and a mark value to the section-attention path. checkAttendBoard
 * sends ids to the reserved-section path and has the reply mapped to CheckAttendBoardReturnModel.
 * Both read guid, gtoken and deadline from UserManager at call time, so whatever session is
 * current then is what gets sent. Results reach only the caller's callback.
 */
package com.sina.sina973.bussiness.forum.board;

import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.AttendBoardRequestModel;
import com.sina.sina973.requestmodel.CheckAttendBoardRequestModel;
import com.sina.sina973.returnmodel.CheckAttendBoardReturnModel;
import com.sina.sina973.sharesdk.UserManager;

public class RequestBoard {
    public enum Sort
    {
        update_reverse,
        reply_update_reverse
    }

    /**
     * ids and mark are passed through unchanged, and no return model class is set here, unlike
     * checkAttendBoard.
     */
    public static void attendBoard(String ids, int mark, TaskCallback callback) {
        String prefixUrl = ApiConstants.maozhuarV3ApiUrl;
        String urlPath = ApiConstants.bbsSectionAttentionPath;
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setAuthRequired(true);
        // Caching is off so each call goes to the server, and result checking is off.
        config.setCacheEnabled(false);
        config.setCheckResult(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);

        AttendBoardRequestModel model = new AttendBoardRequestModel(prefixUrl, urlPath);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        model.setMark(mark);
        model.setIds(ids);

        // The first argument sits where the managers pass their fromDb flag; the trailing null
        // means no database callback, so nothing is preloaded or stored.
        RequestDispatcher.dispatchRequest(true, 2, model, config, callback, null);
    }
    /**
     * Uses the same session fields and config as attendBoard, with no mark, and names
     * CheckAttendBoardReturnModel as the reply type.
     */
    public static void checkAttendBoard(String ids, TaskCallback callback) {
        String prefixUrl = ApiConstants.maozhuarV3ApiUrl;
        String urlPath = ApiConstants.bbsUserReservedSectionPath;
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setAuthRequired(true);
        config.setCacheEnabled(false);
        config.setCheckResult(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(CheckAttendBoardReturnModel.class);

        CheckAttendBoardRequestModel model = new CheckAttendBoardRequestModel(prefixUrl,
                urlPath);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        model.setIds(ids);

        RequestDispatcher.dispatchRequest(true, 2, model, config, callback, null);
    }

}
