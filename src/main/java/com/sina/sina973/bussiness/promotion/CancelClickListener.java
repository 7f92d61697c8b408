/*
 * Click listener that only dismisses the given DatePickerDialog, with no selection passed on.
 */
package com.sina.sina973.bussiness.promotion;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final DatePickerDialog picker;

    CancelClickListener(DatePickerDialog picker){
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
    }
}
