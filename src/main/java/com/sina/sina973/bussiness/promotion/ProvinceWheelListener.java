/*
 * Handles a pick on the picker's year wheel by storing the year and reloading the month wheel at
 * the kept selectedMonthIndex. It then calls initDays before reloading the day wheel at
 * selectedDayIndex.
 */
package com.sina.sina973.bussiness.promotion;

class ProvinceWheelListener implements com.weigan.loopview.OnItemSelectedListener {
    final DatePickerDialog picker;

    ProvinceWheelListener(DatePickerDialog picker){
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        picker.selectedYear = picker.years.get(index);
        picker.monthView.setItems(picker.months);
        picker.monthView.setCurrentPosition(picker.selectedMonthIndex);
        picker.initDays();
        picker.dayView.setItems(picker.days);
        picker.dayView.setCurrentPosition(picker.selectedDayIndex);
    }

}
