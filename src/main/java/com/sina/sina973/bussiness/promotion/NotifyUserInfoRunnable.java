/*
 * Runnable that passes the picker's current getSelectedDate() to its resultListener, reaching the
 * picker through the callback's holder chain.
 */
package com.sina.sina973.bussiness.promotion;

/**
 * 回调观察者
 */
class NotifyUserInfoRunnable implements Runnable{

    final ModifyResultCallback callback;

    NotifyUserInfoRunnable(ModifyResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.holder.picker.resultListener.onDateSelected(callback.holder.holder.picker.getSelectedDate());
    }
}
