/*
 * Marks one game as selected in a GameCustomizeAdapter: it sets the row's state to true, shows the
 * row's marker, appends the model to the selected list and posts a "choose_type_game" event.
 */
package com.sina.sina973.bussiness.adapter;

import android.view.View;

import app.event.model.EventBusModel;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import org.greenrobot.eventbus.EventBus;

class SelectGameClickListener implements View.OnClickListener {

  private final GameCustomizeAdapter adapter;
  private final int position;
  private final View view;
  private final MaoZhuaGameDetailModel model;

  SelectGameClickListener(GameCustomizeAdapter adapter, int position, View view, MaoZhuaGameDetailModel model) {
    this.adapter = adapter;
    this.position = position;
    this.view = view;
    this.model = model;
  }

  @Override
  public void onClick(View view1) {
    // position is the one captured when the row was bound; it indexes selectedStates as of that
    // bind.
    adapter.selectedStates.set(position, true);
    view.setVisibility(View.VISIBLE);
    EventBusModel event = new EventBusModel();
    event.setEventType("choose_type_game");
    adapter.selectedModels.add(model);
    EventBus.getDefault().post(event);
  }

}
