package com.sina.sinagame.usergift;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

import java.util.List;

/**
 * Receives one gift search page for a SearchRunnable: the page's gifts become a
 * GiftChannelAllModel and its listener is told, under the runnable's request key, of the data, of
 * an empty page or of an error.
 */
public class SearchResultListener implements TaskCallback {

	private final GiftSearchManager.SearchRunnable runnable;

	public SearchResultListener(GiftSearchManager.SearchRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onRequestExecuted(TaskModel taskModel) {
		GiftSearchManager manager = GiftSearchManager.getInstance();
		String key = runnable.requestKey;
		boolean append = runnable.append;

		GiftChannelAllModel model = null;
		boolean parsed = true;
		Object data = taskModel != null ? taskModel.getReturnModel() : null;
		if (data != null) {
			try {
				String json = data instanceof String ? (String) data : JSON.toJSONString(data);
				List<GiftChannelModel> list = JSON.parseArray(json, GiftChannelModel.class);
				model = new GiftChannelAllModel();
				GiftSearchManager.maxId = model.setGlist(list);
			} catch (Exception e) {
				Log.d("GIFT", "search page not parsed: " + e.getMessage());
				model = null;
				parsed = false;
			}
		}

		boolean succeeded = taskModel != null && String.valueOf(200).equalsIgnoreCase(taskModel.getResult());
		if (succeeded && model != null && model.isLegal()) {
			// Only a fresh search replaces the model later appends depend on.
			if (!append) {
				manager.setChannelModel(model);
			}
			manager.notifySearchData(key, model, append);
		} else if (succeeded && parsed && (model == null || model.emptyList())) {
			manager.notifyExhausted(key, append);
		} else {
			manager.notifyError(key, append);
		}
	}
}
