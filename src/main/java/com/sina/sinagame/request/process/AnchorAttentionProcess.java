/*
 * Builds a follow-anchor request and sends it. The request model carries the anchor id, the user's
 * account and the current login values from UserManager. GiftRequestProcessor hands it to the
 * dispatcher as a GET that neither reads nor saves the cache, and the answer is read as one
 * AnchorVideoModel.
 */
package com.sina.sinagame.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.model.AnchorVideoModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.requestmodel.AttendAnchorRequestModel;

/**
 * Asks the server to let the logged-in user follow an anchor; the callback gets the answer.
 */
public class AnchorAttentionProcess {

	/**
	 * anchorId is the anchor's uid, account the user's Weibo account.
	 */
	public static void requestAttention(String anchorId, String account, RequestCallback callback) {
		AttendAnchorRequestModel reqModel = new AttendAnchorRequestModel(ApiConstants.APP_KEY,
				ApiConstants.SERVICE_NAME);
		reqModel.setUid(anchorId);
		reqModel.setUsrid(account);
		// guid, gtoken and deadline are read from UserManager at call time, so the request carries
		// whichever login is current then.
		reqModel.setGuid(UserManager.getInstance().getCurrentGuid());
		reqModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
		reqModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		reqModel.setAction("attentionAnchor");
		RequestBuilder builder = new RequestBuilder();
		builder.setHttpType(HttpTypeEnum.get).setReadCache(false).setSaveCache(false).setEncrypt(false)
				.setTimeout(ApiConstants.ATTENTION_TIMEOUT)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		builder.setReturnClass(AnchorVideoModel.class);
		// The fail callback is null, so toRequestCallback gives the dispatcher no failure listener
		// of its own.
		GiftRequestProcessor.sendRequest(true, reqModel, builder, callback, null);
	}
}
