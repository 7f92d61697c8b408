/*
 * Confirm button handler for the date picker. When showDay is set, it hands a BirthdayEditRunnable
 * to a new CreditDialog and dismisses the picker. Otherwise it passes getSelectedDate() straight
 * to resultListener, if one is set, before dismissing.
 */
package com.sina.sina973.bussiness.promotion;

import android.view.View;

import com.sina.sina973.usercredit.CreditDialog;

class OptionClickHandler implements View.OnClickListener {

    final DatePickerDialog picker;

    OptionClickHandler(DatePickerDialog picker){
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {

        if (picker.showDay) {
            new CreditDialog(picker.activity, new BirthdayEditRunnable(this));
            picker.dismiss();
        } else {
            if (picker.resultListener !=null){
                picker.resultListener.onDateSelected(picker.getSelectedDate());
            }
            picker.dismiss();
        }
    }

}
