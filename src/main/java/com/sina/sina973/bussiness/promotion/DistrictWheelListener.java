/*
 * Handles a pick on the picker's day wheel by storing the index and the matching entry of
 * picker.days, with no other views touched.
 */
package com.sina.sina973.bussiness.promotion;

class DistrictWheelListener implements com.weigan.loopview.OnItemSelectedListener {
    final DatePickerDialog picker;

    DistrictWheelListener(DatePickerDialog picker){
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        this.picker.selectedDayIndex = index;
        this.picker.selectedDay = picker.days.get(index);
    }

}
