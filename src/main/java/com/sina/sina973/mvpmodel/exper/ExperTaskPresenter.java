/*
 * Builds and sends the three requests of the trial-play task screen: the task list, receiving a
 * task and executing a step. Each request carries the current gtoken, deadline and guid from
 * UserManager, goes out as a cached GET without forced refresh, and passes its reply to its own
 * callback class. The list reply is parsed into ExperGameDataEntity and merged into the shared
 * data field by ExperDataCallback. The receive and execute replies are parsed as plain Object and
 * only forwarded to the view.
 */
package com.sina.sina973.mvpmodel.exper;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.mvpmodel.ListView2;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.ExperTaskRequestModel;
import com.sina.sina973.returnmodel.ExperGameDataEntity;
import com.sina.sina973.returnmodel.ExperGameItemEntity;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ExperTaskPresenter extends ExperBasePresenter {
	private List<ExperGameItemEntity> gameItems = new ArrayList<>();
	/**
	 * Package-private so that ExperDataCallback can fill it. It lives as long as the presenter, so
	 * values from earlier loads persist between calls.
	 */
	ExperGameDataEntity data = new ExperGameDataEntity();
    
    
	
	@Override
	public void loadPage(boolean isNet, final ListView2 view) {
		String baseUrl;
        //加载网络数据
		baseUrl = ApiConstants.v3ApiUrl;

	    ExperTaskRequestModel details = new ExperTaskRequestModel(baseUrl,"app/event/getTestPlayGameTask");
	    details.setGtoken(UserManager.getInstance().getCurrentGtoken());
		details.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		details.setGuid(UserManager.getInstance().getCurrentGuid());
	    HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
	    httpRequestConfig.setHttpType(HttpTypeEnum.get);
	    httpRequestConfig.setUseCache(true);
	    httpRequestConfig.setForceRefresh(false);
	    httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
	    httpRequestConfig.setReturnDataClass(ExperGameDataEntity.class);
	    RequestDispatcher.dispatchRequest(isNet, details, httpRequestConfig, new ExperDataCallback(this,view),
                null);
	}


	/**
	 * absId picks the task to receive. When the result is "200", the reply's return model is
	 * passed to view.onReceiveSuccess.
	 */
	public void receiveTask(String absId, boolean isNet, final ExperViewBase view) {
		String baseUrl = ApiConstants.v3ApiUrl;

	    ExperTaskRequestModel experTaskRequestModel = new ExperTaskRequestModel(baseUrl, "app/event/receiveTestPlayTask");
	    experTaskRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
		experTaskRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		experTaskRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());

		experTaskRequestModel.setAbsId(absId);

	    HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
	    httpRequestConfig.setHttpType(HttpTypeEnum.get);
	    httpRequestConfig.setUseCache(true);
	    httpRequestConfig.setForceRefresh(false);
	    httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);

	    // With Object.class the reply is not mapped to a specific entity, so the view only gets
	    // the raw return model.
	    httpRequestConfig.setReturnDataClass(Object.class);
	    RequestDispatcher.dispatchRequest(isNet, experTaskRequestModel, httpRequestConfig, new ReceiveTaskCallback(this,view),
                null);
	}

    /**
     * The callback keeps step so the view learns which step succeeded. open_id is sent as the
     * identifier field and token as the imgUrl field.
     */
    public void executeTask(String absId, String step, String open_id, String token, boolean isNet, final ExperViewBase view) {
        String baseUrl = ApiConstants.v3ApiUrl;
        ExperTaskRequestModel experTaskRequestModel = new ExperTaskRequestModel(baseUrl, "app/event/executeTestPlayTask");
        experTaskRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        experTaskRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        experTaskRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
		experTaskRequestModel.setAbsId(absId);
        experTaskRequestModel.setStep(step);
        experTaskRequestModel.setIdentifier(open_id);
        experTaskRequestModel.setImgUrl(token);
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setUseCache(true);
        httpRequestConfig.setForceRefresh(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);

        httpRequestConfig.setReturnDataClass(Object.class);
        RequestDispatcher.dispatchRequest(isNet, experTaskRequestModel, httpRequestConfig, new ExecuteTaskCallback(this, view, step),
                null);
    }

}
