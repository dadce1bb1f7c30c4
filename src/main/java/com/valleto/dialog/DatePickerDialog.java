/*
 * Shows a bottom-anchored, full-width dialog with year, month and day wheels that opens on today's
 * date. The year wheel runs from a hundred years back up to the current year, the month wheel
 * cycles 1 to 12, and updateDays rebuilds the day wheel whenever year or month changes so it holds
 * exactly that month's days. Listeners keep the picks in three fields as a full year, a 1-based
 * month and a 1-based day, and Yes hands them to the OnTimeSetListener before dismissing. The
 * context must be an Activity because onCreate casts it.
 */
package com.valleto.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valleto.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DatePickerDialog extends Dialog implements android.view.View.OnClickListener{
    private Context context;

    /**
     * Captured when the dialog is built; it gives the starting date and the base year from which
     * year-wheel indices are converted.
     */
    Calendar  calendar = Calendar.getInstance();
    
    private WheelView mYearWheelView;
    private WheelView mMonthWheelView;
    private WheelView mDayWheelView;
    private Button mBtnYes;
    private Button mBtnCancel;

    /**
     * Full calendar year; year-wheel index 100 maps to the base year itself.
     */
    private int currentSelectedYear;

    /**
     * 1 to 12, one more than both the month wheel index and Calendar.MONTH.
     */
    private int currentSelectedMonth;

    /**
     * 1-based day of the month, one more than the day wheel index.
     */
    private int currentSelectedDay;

    private OnTimeSetListener timeSetListener;
    
    public interface OnTimeSetListener {
        void timeSet(int year, int month, int day);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, which adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.dialog_date_picker);

        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(true);

        // initViews assigns the wheel fields that initDatePickerData then configures.
        initViews();
        initDatePickerData();

    }

    private void initDatePickerData() {
        int currMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based and the adapter starts at 1, so index currMonth shows month
        // currMonth + 1; for March, MONTH is 2 and item 2 reads "03" with its suffix.
        mMonthWheelView.setViewAdapter(new MonthNumericAdapter(context, 1, 12, currMonth));
        mMonthWheelView.setCurrentItem(currMonth);
        mMonthWheelView.setCyclic(true);
        mMonthWheelView.setWheelForeground(R.drawable.bg_wheel_divider);

        int currYear = calendar.get(Calendar.YEAR);
        // The range holds 101 years, from currYear - 100 at index 0 to currYear at index 100, so
        // index 100 selects the current year.
        mYearWheelView.setViewAdapter(new YearNumericAdapter(context, currYear - 100, currYear, 100));
        mYearWheelView.setCurrentItem(100);
        mYearWheelView.setCyclic(false);
        mYearWheelView.setWheelForeground(R.drawable.bg_wheel_divider);

        // The month and year wheels are positioned first because updateDays reads their current
        // items to size the day wheel, and it creates the day adapter the next line depends on.
        updateDays(mYearWheelView, mMonthWheelView, mDayWheelView);
        // DAY_OF_MONTH is 1-based and the wheel index 0-based, so the 15th is item 14.
        mDayWheelView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH)-1);
        mDayWheelView.setCyclic(true);
        mDayWheelView.setWheelForeground(R.drawable.bg_wheel_divider);

        // currentSelectedDay is not set here; updateDays above already wrote it.
        currentSelectedMonth = currMonth + 1;
        currentSelectedYear = currYear;
    }

    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 first keeps the next two sets from rolling into the following month: on
        // the 31st, switching to a 30-day month would otherwise land on the 1st of the month after
        // and size the wheel wrongly.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The year wheel starts 100 years before the current year
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 100 + year.getCurrentItem());
        // The month wheel index maps straight to the 0-based Calendar.MONTH.
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // With February of a leap year on the wheels this gives 29.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Because the date was set to day 1, the last argument here is always 0.
        mDayWheelView.setViewAdapter(new DateNumericAdapter(context, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1));
        // Keeps the old day unless the new month is shorter: the 31st (index 30) moved to a 29-day
        // February becomes day 29, index 28.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        mDayWheelView.setCurrentItem(curDay - 1, true);
        
        currentSelectedDay = curDay;
    }

    private void initViews(){
        mYearWheelView = (WheelView)this.findViewById(R.id.date_picker_year);
        mYearWheelView.addChangingListener(new OnYearChangeListener());
        
        //滑轮上滑下滑时，月的滑轮变化
        mMonthWheelView = (WheelView)this.findViewById(R.id.date_picker_month);
        mMonthWheelView.addChangingListener(new OnMonthChangeListener());

        //滑轮上滑下滑时，日的滑轮变化
        mDayWheelView = (WheelView)this.findViewById(R.id.date_picker_day);
        mDayWheelView.addChangingListener(new OnDayChangeListener());
        
        mBtnYes = (Button)this.findViewById(R.id.date_picker_yes);
        mBtnYes.setOnClickListener(this);
        
        mBtnCancel = (Button)this.findViewById(R.id.date_picker_cancel);
        mBtnCancel.setOnClickListener(this);
    }

    private void changeTime(){

    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_picker_yes) {
            if (timeSetListener != null) {
                // Passes the three fields as they stand; nothing is re-read from the wheels.
                timeSetListener.timeSet(currentSelectedYear, currentSelectedMonth, currentSelectedDay);
            }
            DatePickerDialog.this.dismiss();
        } else if (v.getId() == R.id.date_picker_cancel) {
            DatePickerDialog.this.dismiss();
        }
    }

    public void setTimeSetListener(OnTimeSetListener timeSetListener) {
        this.timeSetListener = timeSetListener;
    }

    public DatePickerDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    private class OnYearChangeListener implements OnWheelChangedListener {
        public OnYearChangeListener() {
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Index 100 gives the year held by calendar since construction and index 0 the year a
            // hundred before, matching the adapter range set in initDatePickerData.
            currentSelectedYear = calendar.get(Calendar.YEAR) + newValue - 100;
            updateDays(mYearWheelView, mMonthWheelView, mDayWheelView);
            changeTime();
        }
    }

    private class OnMonthChangeListener implements OnWheelChangedListener{

        public OnMonthChangeListener() {
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            currentSelectedMonth = newValue + 1;
            // The day count depends on the month, so the day wheel is rebuilt on each month
            // change.
            updateDays(mYearWheelView, mMonthWheelView, mDayWheelView);
            changeTime();
        }
    }

    private class OnDayChangeListener implements OnWheelChangedListener {

        public OnDayChangeListener() {
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            currentSelectedDay = newValue + 1;
            changeTime();
        }

    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * Day labels zero-padded to two digits and followed by a suffix character; the month and year
     * adapters below repeat the same layout with their own suffix.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        int currentItem;
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            // Every item is drawn at text size 16 and, through configureTextView, in sans-serif.
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the index of the item being built just before the superclass creates its
            // view.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public CharSequence getItemText(int index) {
            String d = super.getItemText(index).toString();
            // Single digits are padded: "7" becomes "07" followed by the suffix.
            return new StringBuilder().append(d.length() < 2 ? ("0" + d) : d).append("日").toString();
        }
    }

    private class MonthNumericAdapter extends NumericWheelAdapter {
        int currentItem;
        int currentValue;

        /**
         * Constructor
         */
        public MonthNumericAdapter(Context context, int minValue, int maxValue,
                                   int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public CharSequence getItemText(int index) {
            String m = super.getItemText(index).toString();
            return new StringBuilder().append(m.length() < 2 ? ("0" + m) : m).append("月").toString();
        }
    }

    private class YearNumericAdapter extends NumericWheelAdapter {
        int currentItem;
        int currentValue;

        /**
         * Constructor
         */
        public YearNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public CharSequence getItemText(int index) {
            String y = super.getItemText(index).toString();
            // Years in this range have at least two digits, so only the suffix is added.
            return new StringBuilder().append(y.length() < 2 ? ("0" + y) : y).append("年").toString();
        }
    }
}
