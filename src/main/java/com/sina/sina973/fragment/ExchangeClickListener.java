/*
 * Click handler for an exchange card on the find screen. A logged-in user gets an
 * ExchangeReturnModel built from the card's item and is sent to ExchangeLogicActivity; anyone else
 * is sent to login instead.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.activity.ExchangeLogicActivity;
import com.sina.sina973.returnmodel.ExchangeReturnModel;
import com.sina.sina973.returnmodel.FindRecommendListItemDataModel;
import com.sina.sina973.sharesdk.UserManager;

class ExchangeClickListener implements View.OnClickListener {
  final FindFragment.CardAdapter adapter;
  final FindRecommendListItemDataModel item;

  ExchangeClickListener(FindFragment.CardAdapter cardAdapter, FindRecommendListItemDataModel findRecommendListItemDataModel) {
    this.adapter = cardAdapter;
    this.item = findRecommendListItemDataModel;
  }

  @Override
  public void onClick(View v) {
    if (UserManager.getInstance().isLogin()) {
      // A new model is filled because the activity takes an ExchangeReturnModel; any field not
      // copied here stays at that model's default.
      ExchangeReturnModel exchangeReturnModel = new ExchangeReturnModel();
      exchangeReturnModel.setAbsImage(this.item.getAbsImage());
      exchangeReturnModel.setAbsId(this.item.getAbsId());
      exchangeReturnModel.setAbstitle(this.item.getAbstitle());
      exchangeReturnModel.setContent(this.item.getContent());
      exchangeReturnModel.setGame(this.item.getGame());
      exchangeReturnModel.setmPrice(this.item.getmPrice());
      exchangeReturnModel.setPrice(this.item.getPrice());
      exchangeReturnModel.setTotalCount(this.item.getTotalCount());
      exchangeReturnModel.setRemainCount(this.item.getRemainCount());
      ExchangeLogicActivity.start(this.adapter.fragment.getActivity(), exchangeReturnModel);
      return;
    }
    // After logging in the user has to click again, since nothing here resumes the exchange.
    UserManager.getInstance().doLogin(this.adapter.fragment.getActivity());
  }
}
