package com.sina.sina973.fragment;

import android.app.Activity;

import com.sina.engine.model.BaseModel;

/**
 * Runs after a login started from ComplainFragment.startComplain, and opens the complaint for the
 * same model and type.
 */
class ComplainLoginCallback implements Runnable {
    final Activity activity;
    final BaseModel model;
    final String type;

    ComplainLoginCallback(Activity activity, BaseModel model, String type) {
        this.activity = activity;
        this.model = model;
        this.type = type;
    }

    @Override
    public void run() {
        ComplainFragment.startComplain(activity, type, model);
    }
}
