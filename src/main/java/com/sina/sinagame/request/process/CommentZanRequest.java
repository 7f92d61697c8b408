package com.sina.sinagame.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.CommentAddAgreeRequestModel;

/**
 * Sends the like of a comment to the server.
 */
public class CommentZanRequest {

	/**
	 * Likes comment commentId of article newsId (with the image id for an image comment); type is
	 * the comment kind as a number, 0 when it is not one. The listener gets the answer.
	 */
	public static void sendZanRequest(String newsId, String type, String imagesId, String commentId,
			String content, String authorUid, RequestCallback listener) {
		HttpRequestConfig requestConfig = new HttpRequestConfig();
		requestConfig.setHttpType(HttpTypeEnum.get);
		requestConfig.setCacheEnabled(false);
		requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		CommentAddAgreeRequestModel request = new CommentAddAgreeRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.newsApiFile);
		request.setAction(ApiConstants.addAgreePath);
		request.setAbsId(newsId);
		request.setId(commentId);
		int kind = 0;
		try {
			kind = Integer.parseInt(type);
		} catch (NumberFormatException e) {
		}
		request.setType(kind);
		request.setImageid(imagesId);
		RequestDispatcher.dispatchRequest(true, 1, request, requestConfig, listener, null);
	}
}
