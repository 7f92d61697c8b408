/*
 * Starts MyMessageActivity when run, launching it through the HomeFragment with that fragment's
 * activity as the Intent's context.
 */
package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.sina973.activity.MyMessageActivity;

class MessageStarterRunnable implements Runnable {

    final HomeFragment owner;

    MessageStarterRunnable(HomeFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startActivity(new Intent(owner.getActivity(), MyMessageActivity.class));
    }
}
