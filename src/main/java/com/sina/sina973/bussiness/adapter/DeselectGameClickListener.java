/*
 * Clears one game's selection in a GameCustomizeAdapter: it marks the row unselected, hides the
 * row's marker, drops the model from the selected list and posts a "choose_type_game" event.
 */
package com.sina.sina973.bussiness.adapter;

import android.view.View;

import app.event.model.EventBusModel;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import org.greenrobot.eventbus.EventBus;

class DeselectGameClickListener implements View.OnClickListener {

  private final GameCustomizeAdapter adapter;
  private final int position;
  private final View view;
  private final MaoZhuaGameDetailModel model;

  DeselectGameClickListener(GameCustomizeAdapter adapter, int position, View view, MaoZhuaGameDetailModel model) {
    this.adapter = adapter;
    this.position = position;
    this.view = view;
    this.model = model;
  }

  @Override
  public void onClick(View view1) {
    // position was captured when the row was bound and indexes selectedStates as of that bind; the
    // model is removed from selectedModels by equals.
    adapter.selectedStates.set(position, false);
    view.setVisibility(View.GONE);
    EventBusModel event = new EventBusModel();
    event.setEventType("choose_type_game");
    adapter.selectedModels.remove(model);
    EventBus.getDefault().post(event);
  }

}
