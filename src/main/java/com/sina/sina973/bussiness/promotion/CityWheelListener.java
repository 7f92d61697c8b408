/*
 * Handles a pick on the picker's month wheel by storing the month index and value. It then calls
 * initDays before reloading the day wheel at the kept selectedDayIndex.
 */
package com.sina.sina973.bussiness.promotion;

class CityWheelListener implements com.weigan.loopview.OnItemSelectedListener {
    final DatePickerDialog picker;

    CityWheelListener(DatePickerDialog picker){
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        this.picker.selectedMonthIndex = index;
        this.picker.selectedMonth = picker.months.get(index);
        this.picker.initDays();
        this.picker.dayView.setItems(picker.days);
        this.picker.dayView.setCurrentPosition(picker.selectedDayIndex);
    }
}
