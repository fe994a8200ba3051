/*
 * Month picker callback that stores the picked year and month on the activity, updates the title
 * and reloads the list with the current tab. The day and date arguments are ignored, and null
 * checks skip steps while binding or presenter is unset.
 */
package com.alranix.drivepro.pages.biscuitAndBeanList;

import app.ui.picker.DatePickerPopup;

import app.util.TimeFormatter;

class DatePickListener implements DatePickerPopup.OnDateSelectedListener {
    final BiscuitAndBeanListActivity activity;

    DatePickListener(BiscuitAndBeanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day, String date) {
        activity.year = year;
        activity.month = month;

        if (activity.binding != null) {
            activity.binding.titleText.setText(year + "年" + TimeFormatter.padTwoDigits(month) + "月");
        }

        if (activity.presenter != null) {
            activity.presenter.loadBiscuitList(activity.isBiscuitPage, activity.selectedType, activity.getYearMonthKey());
        }
    }
}
