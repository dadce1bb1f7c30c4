/*
 * Shows a full-width dialog anchored to the bottom of the screen, with one non-cyclic wheel of six
 * fixed time ranges and a confirm button. onCreate sets up the window, builds the adapter, then
 * lets initViews find the wheel and button and attach listeners before initDatePickerData fills
 * the adapter and hands it to the wheel. Wheel changes keep currentSelectedFreeTime in step with
 * the wheel. The confirm click reads that index back through the adapter, passes the text to the
 * registered listener if there is one, and closes the dialog.
 */
package com.valleto.lawyer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.valleto.lawyer.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class FreeTimePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for onCreate, which casts it to Activity to reach the window manager, so the dialog
     * must be built with an Activity.
     */
    private Context context;
    private WheelView mFreeTimeWheelView;
    private OnFreeTimeSetListener freeTimeSetListener;
    private Button mBtnYes;
    /**
     * Index of the wheel item last reported by the change listener; starts at 0 to match
     * setCurrentItem(0), so confirming without moving the wheel picks the first range.
     */
    private int currentSelectedFreeTime;
    private StringAdapter mFreeTimeAdapter;

    public FreeTimePickerDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call stays
        // ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.dialog_free_time_picker);

        WindowManager windowManager = ((Activity)context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the dialog to the display's full width so the bottom panel spans the screen.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);

        // Built before initDatePickerData, which fills it, and before any confirm click, which
        // reads from it.
        mFreeTimeAdapter = new StringAdapter(context);
        initViews();
        initDatePickerData();
    }

    private void initDatePickerData() {
        String[] freeTimeString = new String[]{"6:00 - 9:00", "9:00 - 12:00", "12:00 -13:00",
                "13:00 -18:00", "18:00 -24:00", "0:00 - 6:00"};

        ArrayList<String> freeTime = new ArrayList<>();
        for (String time : freeTimeString) {
            freeTime.add(time);
        }
        mFreeTimeAdapter.setDatas(freeTime);
        mFreeTimeWheelView.setViewAdapter(mFreeTimeAdapter);
        mFreeTimeWheelView.setCurrentItem(0);
        mFreeTimeWheelView.setCyclic(false);
        mFreeTimeWheelView.setWheelForeground(R.drawable.bg_wheel_divider);
        currentSelectedFreeTime = 0;
    }

    private void initViews(){
        mFreeTimeWheelView = (WheelView) findViewById(R.id.free_time_picker_times);
        // The change listener is the only thing that updates currentSelectedFreeTime.
        mFreeTimeWheelView.addChangingListener(new OnFreeTimeChangeListener());
        mBtnYes = (Button)findViewById(R.id.free_time_picker_yes);
        mBtnYes.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.free_time_picker_yes:
                if (freeTimeSetListener != null) {
                    // With the wheel unmoved this passes "6:00 - 9:00"; the text comes from the
                    // adapter, not the wheel view.
                    freeTimeSetListener.onFreeTimeSet(mFreeTimeAdapter.getItemString(currentSelectedFreeTime));
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Wheel adapter over a list of strings; each row inflates the item layout and puts the string
     * into the item text view.
     */
    private class StringAdapter extends AbstractWheelTextAdapter {
        private List<String> names;

        public void setDatas(List<String> datas) {
            // Must be called before the adapter is set on the wheel, since getItemsCount and
            // getItemText read this list.
            this.names = datas;
        }

        /**
         * Constructor
         */
        protected StringAdapter(Context context) {
            super(context, R.layout.dialog_free_time_picker_item, NO_RESOURCE);

            setItemTextResource(R.id.free_time_picker_item_text);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return names.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return names.get(index);
        }

        public String getItemString(int position) {
            // Positions past the end fall back to the first item; with six entries, position 6
            // returns "6:00 - 9:00".
            return position > names.size() - 1 ? names.get(0) : names.get(position);
        }
    }

    private class OnFreeTimeChangeListener implements OnWheelChangedListener{

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Only the new index is kept, and onClick reads it.
            currentSelectedFreeTime = newValue;
        }
    }

    public interface OnFreeTimeSetListener{
        public void onFreeTimeSet(String freeTime);
    }

    public void setFreeTimeSetListener(OnFreeTimeSetListener freeTimeSetListener) {
        this.freeTimeSetListener = freeTimeSetListener;
    }

    @Override
    public void show() {
        // Skips super.show when the dialog is already visible.
        if (!isShowing()) {
            super.show();
        }
    }

}
