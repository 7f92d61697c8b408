/*
 * Shows year, month and day wheels with cancel and confirm buttons; the day wheel is added only
 * with showDay. The constructor turns currentDate into indices into the years, months and days
 * lists of zero-padded strings, and keeps the selected strings beside the indices. initDays has to
 * run after the year and month are set, because the day count depends on both; the wheel and
 * button listeners are all handed this dialog.
 */
package com.sina.sina973.bussiness.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a date ("yyyy-MM-dd") on year, month and day wheels, starting at the given date. With
 * showDay the picked date is saved as the user's birthday before the listener hears it; without,
 * the listener gets it at once.
 */
public class DatePickerDialog extends Dialog {

    /**
     * Told the picked date.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    /**
     * The year wheel runs from this year up to the current one, so 1950 is index 0.
     */
    private static final int FIRST_YEAR = 1950;

    final Activity activity;
    final boolean showDay;
    final OnDateSelectedListener resultListener;
    final List<String> years = new ArrayList<String>();
    final List<String> months = new ArrayList<String>();
    final List<String> days = new ArrayList<String>();
    String selectedYear;
    String selectedMonth;
    String selectedDay;
    int selectedMonthIndex;
    int selectedDayIndex;
    final LoopView yearView;
    final LoopView monthView;
    final LoopView dayView;

    public DatePickerDialog(Activity activity, String currentDate, OnDateSelectedListener listener) {
        this(activity, currentDate, true, listener);
    }

    public DatePickerDialog(Activity activity, String currentDate, boolean showDay, OnDateSelectedListener listener) {
        super(activity);
        this.activity = activity;
        this.showDay = showDay;
        this.resultListener = listener;

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int year = FIRST_YEAR; year <= thisYear; year++) {
            years.add(String.valueOf(year));
        }
        for (int month = 1; month <= 12; month++) {
            months.add(twoDigits(month));
        }
        // An empty or unreadable date starts at January 1st of 1990.
        int yearIndex = years.indexOf("1990");
        selectedMonthIndex = 0;
        selectedDayIndex = 0;
        String[] parts = currentDate != null ? currentDate.split("-") : new String[0];
        // A date is used only if it has at least three dash parts, its year is on the wheel and
        // its month is in two-digit form; "2000-2-05" fails the month test and starts at
        // 1990-01-01.
        if (parts.length >= 3 && years.contains(parts[0]) && months.contains(parts[1])) {
            yearIndex = years.indexOf(parts[0]);
            selectedMonthIndex = months.indexOf(parts[1]);
            try {
                // Day 1 becomes index 0; a value past the month, such as 31 in April, is clamped
                // later in initDays.
                selectedDayIndex = Integer.parseInt(parts[2]) - 1;
            } catch (NumberFormatException e) {
                selectedDayIndex = 0;
            }
        }
        // Both strings have to be set before initDays, which reads them to count the month's days.
        selectedYear = years.get(yearIndex);
        selectedMonth = months.get(selectedMonthIndex);
        initDays();

        yearView = new LoopView(activity);
        yearView.setItems(years);
        yearView.setCurrentPosition(yearIndex);
        yearView.setListener(new ProvinceWheelListener(this));
        monthView = new LoopView(activity);
        monthView.setItems(months);
        monthView.setCurrentPosition(selectedMonthIndex);
        monthView.setListener(new CityWheelListener(this));
        dayView = new LoopView(activity);
        dayView.setItems(days);
        dayView.setCurrentPosition(selectedDayIndex);
        // The listener classes named for province, city and district wheels serve the year, month
        // and day wheels here.
        dayView.setListener(new DistrictWheelListener(this));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.addView(yearView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (showDay) {
            wheels.addView(dayView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new CancelClickListener(this));
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new OptionClickHandler(this));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(ok);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(wheels);
        setContentView(root);
    }

    /**
     * Pads 1 to 9 with a leading zero, so 5 becomes "05", the same form the parsed dates are
     * checked against.
     */
    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Fills the days of the selected month and keeps the selected day inside it, so February 30th
     * becomes the last day of February.
     */
    void initDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time so only the fields set here count; Calendar months are
        // 0-based, hence the minus one.
        calendar.clear();
        calendar.set(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth) - 1, 1);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.clear();
        for (int day = 1; day <= count; day++) {
            days.add(twoDigits(day));
        }
        // The lower bound covers a day of "00", which parsed to index -1; for "2000-02-30" index
        // 29 becomes 28, the 29th.
        selectedDayIndex = Math.max(0, Math.min(selectedDayIndex, count - 1));
        selectedDay = days.get(selectedDayIndex);
    }

    /**
     * "yyyy-MM-dd", or "yyyy-MM" without the day wheel.
     */
    String getSelectedDate() {
        return showDay ? selectedYear + "-" + selectedMonth + "-" + selectedDay : selectedYear + "-" + selectedMonth;
    }
}
