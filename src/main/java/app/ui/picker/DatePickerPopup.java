/*
 * Date picker made of up to three LoopView wheels for year, month and day, shown inside a
 * full-screen PopupWindow that slides up from the bottom. The Builder collects limits and a
 * default date. The constructor turns that date into wheel indexes through setSelectedDate and
 * only then builds the wheels in initView, because each list is positioned from those indexes. The
 * indexes are shared state: a year change rebuilds the month and day lists, a month change
 * rebuilds the day list, and confirm converts the indexes back into a date for
 * OnDateSelectedListener.
 */
package app.ui.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alranix.drivepro.R;
import com.weigan.loopview.LoopView;

import app.util.AppLogger;
import listener.ItemScrollListener;
import listener.ItemSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerPopup extends PopupWindow implements View.OnClickListener {

    /**
     * The year range is half-open: the wheel shows minYear up to maxYear - 1.
     */
    private int minYear;
    private int maxYear;
    /**
     * These are 1-based month bounds. startMonth only trims the first listed year and endMonth
     * only trims the last one.
     */
    private int startMonth = 1;
    private int endMonth = 12;

    /**
     * Wheel positions. monthIndex counts from the first month shown, so in the first year it is
     * offset by startMonth - 1. dayIndex is the day of the month minus 1.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;
    private int dayIndex = 0;
    /**
     * When false, the day wheel is hidden and dayIndex is never clamped, yet confirm still reports
     * dayIndex + 1.
     */
    private boolean showDay;

    private String cancelText, confirmText;

    List yearItems = new ArrayList();
    List monthItems = new ArrayList();
    List dayItems = new ArrayList();

    private LoopView yearLoop, monthLoop, dayLoop;
    private View contentView;
    private View rootView;
    private Button cancelButton, confirmButton;
    private Context context;
    private int buttonTextSize;
    private int loopTextSize;
    private OnDateSelectedListener callback;


    public static class Builder {
        private Context context;
        private OnDateSelectedListener callback;
        private boolean showDay = false;

        /**
         * These defaults allow years from 1900 through the current year, since maxYear itself is
         * exclusive.
         */
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

        private int maxMonth = 12;
        private int minMonth = 1;

        /**
         * Default cancel and confirm labels. initView applies only non-empty texts, so an empty
         * text keeps the layout's own label.
         */
        private String cancelText = "取消";
        private String confirmText = "确定";

        private String date = todayString();

        private int cancelTextColor = Color.parseColor("#999999");
        private int confirmTextColor = Color.parseColor("#303F9F");

        private int buttonTextSize = 16;
        private int loopTextSize = 16;

        public Builder(Context context, OnDateSelectedListener callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * A minYear equal to maxYear passes this check but leaves the year wheel with no items.
         */
        public DatePickerPopup build() {
            if (this.minYear > this.maxYear) {
                throw new IllegalArgumentException();
            }
            return new DatePickerPopup(this);
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMinMonth(int minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder setDate(String defaultDate) {
            this.date = defaultDate;
            return this;
        }
    }

    public DatePickerPopup(Builder builder) {
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;
        this.startMonth = builder.minMonth;
        this.endMonth = builder.maxMonth;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.context = builder.context;
        this.callback = builder.callback;
        this.buttonTextSize = builder.buttonTextSize;
        this.loopTextSize = builder.loopTextSize;
        this.showDay = builder.showDay;
        this.setSelectedDate(builder.date);
        this.initView();
        // With clipping disabled, the popup window may extend beyond the screen bounds.
        this.setClippingEnabled(false);
    }

    private void updateYearPicker() {
        // Appends to yearItems without clearing it, so the list is built once, from initView. With
        // minYear 2000 and maxYear 2004, size is 4 and the items run from 2000年 to 2003年.
        int size = this.maxYear - this.minYear;

        for (int i = 0; i < size; i++) {
            this.yearItems.add(padTwoDigits(this.minYear + i) + "年");
        }

        this.yearLoop.setItems(this.yearItems);
        this.yearLoop.setInitPosition(this.yearIndex);
    }

    private void updateMonthPicker() {
        this.monthItems = new ArrayList();
        // min and max are 0-based bounds. With startMonth 3 and endMonth 10, the first year lists
        // 3月 to 12月, the last year 1月 to 10月, and a single-year range 3月 to 10月.
        int min = this.minYear + this.yearIndex == this.minYear ? this.startMonth - 1 : 0;
        int max = this.minYear + this.yearIndex == this.maxYear - 1 ? this.endMonth : 12;
        AppLogger.logInfo("initMonthPickerView: min = " + min + "  max = " + max);

        for (int i = min; i < max; i++) {
            this.monthItems.add(i + 1 + "月");
        }

        this.monthLoop.setItems(this.monthItems);
        this.monthLoop.setInitPosition(this.monthIndex);
    }

    private void updateDayPicker() {
        if (!this.showDay) {
            this.dayLoop.setVisibility(View.GONE);
            return;
        }

        this.dayLoop.setVisibility(View.VISIBLE);
        Calendar calendar = Calendar.getInstance();
        this.dayItems = new ArrayList();
        // Start from the first day so the month does not roll over when today is past its last day
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, this.minYear + this.yearIndex);
        // Converts the wheel position back to a 0-based Calendar month. In the first year with
        // startMonth 3, monthIndex 0 becomes 2, which is March. Later years use monthIndex
        // directly.
        calendar.set(Calendar.MONTH, this.yearIndex == 0 ? this.monthIndex + this.startMonth - 1 : this.monthIndex);
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps the day when the new month is shorter: a dayIndex of 30 (day 31) becomes 28 for a
        // 29-day February.
        if (this.dayIndex >= day) {
            this.dayIndex = day - 1;
        }

        for (int i = 0; i < day; i++) {
            this.dayItems.add(padTwoDigits(i + 1));
        }

        this.dayLoop.setItems(this.dayItems);
        this.dayLoop.setInitPosition(this.dayIndex);
    }

    private void initView() {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_popup_datepicker, null);
        this.cancelButton = rootView.findViewById(R.id.buttonCancel);
        cancelButton.setTextSize(buttonTextSize);
        this.confirmButton = rootView.findViewById(R.id.buttonConfirm);
        confirmButton.setTextSize(buttonTextSize);
        this.yearLoop = rootView.findViewById(R.id.yearLoop);
        this.monthLoop = rootView.findViewById(R.id.monthLoop);
        this.dayLoop = rootView.findViewById(R.id.dayLoop);
        this.contentView = rootView.findViewById(R.id.layoutContent);
        this.yearLoop.setTextSize(this.loopTextSize);
        this.monthLoop.setTextSize(this.loopTextSize);
        this.dayLoop.setTextSize(this.loopTextSize);
        this.yearLoop.setCenterTextColor(context.getResources().getColor(R.color.text_normal));
        this.yearLoop.setOuterTextColor(context.getResources().getColor(R.color.text_light_gray));
        this.monthLoop.setCenterTextColor(context.getResources().getColor(R.color.text_normal));
        this.monthLoop.setOuterTextColor(context.getResources().getColor(R.color.text_light_gray));
        this.dayLoop.setCenterTextColor(context.getResources().getColor(R.color.text_normal));
        this.dayLoop.setOuterTextColor(context.getResources().getColor(R.color.text_light_gray));
        // Selecting a year resets the month to the first listed one, because the month list may
        // start at a different month in the first year.
        this.yearLoop.setListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                DatePickerPopup.this.yearIndex = index;
                DatePickerPopup.this.monthIndex = 0;
                DatePickerPopup.this.updateMonthPicker();
                DatePickerPopup.this.updateDayPicker();
            }
        });
        // Tracks monthIndex while the wheel is still moving, without rebuilding the days. The day
        // list is rebuilt only on the final selection below.
        this.monthLoop.setOnItemScrollListener(new ItemScrollListener() {
            @Override
            public void onScrollStateChanged(LoopView loopView, int direction, int offset, int total, int distance) {
            }

            @Override
            public void onScrolling(LoopView loopView, int index, int offset, int distance) {
                DatePickerPopup.this.monthIndex = index;
            }
        });
        this.monthLoop.setListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                DatePickerPopup.this.monthIndex = index;
                DatePickerPopup.this.updateDayPicker();
            }
        });
        this.dayLoop.setListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                DatePickerPopup.this.dayIndex = index;
            }
        });
        // Order matters here: the month list depends on yearIndex, and the day list depends on
        // both year and month.
        this.updateYearPicker();
        this.updateMonthPicker();
        this.updateDayPicker();
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // Clicks that land on the root view itself dismiss the popup just as cancel does.
        this.rootView.setOnClickListener(this);
        if (!TextUtils.isEmpty(this.confirmText)) {
            this.confirmButton.setText(this.confirmText);
        }

        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelButton.setText(this.cancelText);
        }

        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.bottom_dialog_animation);
        this.setContentView(this.rootView);
        // A value of -1 is MATCH_PARENT, so the popup fills the whole window in both directions.
        this.setWidth(-1);
        this.setHeight(-1);
    }

    /**
     * Parses yyyy-MM-dd in the default locale and returns epoch milliseconds, or -1 when parsing
     * fails. setSelectedDate never passes it an empty or null string.
     */
    public static long parseDate(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;

        try {
            date = sdr.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date != null ? date.getTime() : -1L;
    }

    public static String todayString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    /**
     * Pads single digits only: 7 becomes 07, 12 stays 12, and four-digit years are unchanged.
     */
    public static String padTwoDigits(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Slides the content down by its own height over 200 ms and calls dismiss only when the
     * animation ends, so the window stays visible during the slide.
     */
    public void dismissWithAnimation() {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(200L);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DatePickerPopup.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.contentView.startAnimation(animation);
    }

    /**
     * Maps a yyyy-MM-dd string onto the wheel indexes; an empty or unparsable string keeps the
     * current indexes. With minYear 2000 and startMonth 3, an April 2000 date gives yearIndex 0
     * and Calendar month 3, which is shifted to monthIndex 1. Years outside the range are not
     * checked here. After construction, this method only changes the stored indexes and does not
     * rebuild the wheels.
     */
    public void setSelectedDate(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {
            long selectedDateTimestamp = parseDate(dateStr);

            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            if (selectedDateTimestamp != -1L) {
                calendar.setTimeInMillis(selectedDateTimestamp);
                this.yearIndex = calendar.get(Calendar.YEAR) - this.minYear;
                this.monthIndex = calendar.get(Calendar.MONTH);
                if (this.yearIndex == 0) {
                    this.monthIndex = this.monthIndex - this.startMonth + 1;
                }

                this.dayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;

            }
        }
    }

    /**
     * Does nothing for a null activity. Otherwise it anchors the window at the bottom of the decor
     * view and slides the content up from one full height below, over 200 ms.
     */
    public void showAtBottom(Activity activity) {
        if (activity != null) {
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            animation.setDuration(200L);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            this.contentView.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        // The root view and the cancel button both dismiss without notifying. Any other view that
        // is not the confirm button is ignored.
        if (v != this.rootView && v != this.cancelButton) {
            if (v == this.confirmButton) {
                if (this.callback != null) {
                    int year = this.minYear + this.yearIndex;
                    int month = this.monthIndex + 1;
                    // In the first year the month wheel starts at startMonth: with startMonth 3
                    // and monthIndex 1 the month is 4. Other years use monthIndex + 1.
                    if (year == this.minYear) {
                        month = this.monthIndex + this.startMonth;
                    }

                    int day = this.dayIndex + 1;
                    // Builds the same yyyy-MM-dd shape that parseDate reads, padding month and day
                    // to two digits, so 4 becomes 04.
                    StringBuffer sb = (new StringBuffer()).append(String.valueOf(year)).append("-").append(padTwoDigits(month)).append("-").append(padTwoDigits(day));
                    this.callback.onDateSelected(year, month, day, sb.toString());
                }

                // Dismisses after confirm even when no callback is set.
                this.dismissWithAnimation();
            }
        } else {
            this.dismissWithAnimation();
        }

    }

    /**
     * Receives a 1-based month and day along with the formatted yyyy-MM-dd string.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day, String date);
    }
}
