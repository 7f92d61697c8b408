/*
 * Shows a search keyword above a list of gift-name suggestions from the gift api, and passes the
 * suggestion the user picks to a listener. setKeyword and setListener may be called before the
 * view exists. onCreateView builds the view once and then calls refresh, which sends the request;
 * refresh does nothing before that. resultCallBack fills the suggestions field and the adapter
 * from the same answer, in the same order, so a clicked row position indexes suggestions directly.
 */
package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.SearchGiftThinkModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.SearchThinkRequestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown when a gift search found nothing: the keyword, then the gift names the gift api suggests
 * for it. A picked suggestion goes to the listener.
 */
public class NoResultFragment extends BaseFragment implements RequestCallback, AdapterView.OnItemClickListener {

	/** Told of the suggestion the user picks. */
	public interface NoResultListener {
		void onSearchThink(SearchGiftThinkModel model);
	}

	String keyword;
	NoResultListener listener;
	TextView keywordView;
	ArrayAdapter<String> adapter;
	/**
	 * Kept in adapter order: row i shows the gname of element i, and onItemClick relies on that.
	 */
	List<SearchGiftThinkModel> suggestions = new ArrayList<SearchGiftThinkModel>();

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setListener(NoResultListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// When isViewNull is false, the existing mView is returned without building the layout or
		// sending the request again.
		if (!isViewNull()) {
			return mView;
		}
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		keywordView = new TextView(getActivity());
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		layout.addView(keywordView);
		layout.addView(listView);
		mView = layout;
		refresh();
		return mView;
	}

	/** Shows the keyword and asks for its suggestions again. */
	public void refresh() {
		// keywordView is set only in onCreateView, so calling refresh before the view is built
		// sends nothing; onCreateView calls it once the view exists.
		if (keywordView == null) {
			return;
		}
		keywordView.setText(keyword);
		SearchThinkRequestModel requestModel = new SearchThinkRequestModel(ApiConstants.GIFT_MODULE, ApiConstants.GIFT_QUERY);
		requestModel.setKeyword(keyword);
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setNeedCache(false)
				.setReadCache(false).setNeedParse(true).setUrl(ApiConstants.GIFT_URL)
				.setReturnDataClassType(ReturnDataClassTypeEnum.list).setReturnModelClass(SearchGiftThinkModel.class);
		GiftRequestProcessor.request(true, requestModel, builder, this, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void resultCallBack(TaskModel task) {
		// Answers that arrive after the activity is gone or finishing, or before the adapter
		// exists, are dropped.
		if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
			return;
		}
		// A new list is built for each answer. An answer that is not a List leaves it empty, which
		// clears every row below.
		suggestions = new ArrayList<SearchGiftThinkModel>();
		if (task.getReturnModel() instanceof List) {
			suggestions.addAll((List<SearchGiftThinkModel>) task.getReturnModel());
		}
		adapter.clear();
		for (SearchGiftThinkModel suggestion : suggestions) {
			adapter.add(suggestion.getGname());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			// position is valid here only because suggestions and the adapter rows were refilled
			// together.
			listener.onSearchThink(suggestions.get(position));
		}
	}
}
