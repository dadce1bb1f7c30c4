/*
 * Shows a full-width dialog anchored to the bottom of the screen with two wheels, provinces and
 * the cities of the chosen province, both filled from AddressManager. Turning the province wheel
 * reloads the city wheel with that province's cities and moves it back to its first item, while
 * two index fields track what each wheel shows. Yes turns those indices back into names for the
 * OnCitySetListener and dismisses; Cancel only dismisses. The context must be an Activity, since
 * onCreate casts it to one to read the display width.
 */
package com.valleto.dialog;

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

import com.valleto.R;
import com.valleto.db.AddressManager;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class CityPickerDialog extends Dialog implements android.view.View.OnClickListener{

    /**
     * Used for the Activity cast in onCreate, for the adapters and for every AddressManager
     * lookup.
     */
    private Context context;

    private StringAdapter mProvinceAdapter;
    private StringAdapter mCityAdapter;
    
    private WheelView mProvinceWheelView;
    private WheelView mCityWheelView;
    
    private Button mBtnYes;
    private Button mBtnCancel;

    /**
     * Index into mCityAdapter, written only by the city wheel's listener.
     */
    private int currentSelectedCity;

    /**
     * Index into mProvinceAdapter; updateCities reads it to decide which province's cities to
     * load.
     */
    private int currentSelectedProvince;

    private OnCitySetListener citySetListener;

    public interface OnCitySetListener {
        void onCitySet(String province, String city);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.dialog_city_picker);

        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(true);

        // The adapters must exist before initCityPickerData, which fills them.
        mProvinceAdapter = new StringAdapter(context);
        mCityAdapter = new StringAdapter(context);

        // initViews assigns the wheel fields, so it has to run before initCityPickerData uses
        // them.
        initViews();
        initCityPickerData();

    }

    private void initCityPickerData() {
        mProvinceAdapter.setDatas(AddressManager.getInstance(context).getProvinces());
        mProvinceWheelView.setViewAdapter(mProvinceAdapter);
        mProvinceWheelView.setCurrentItem(0);
        mProvinceWheelView.setCyclic(false);
        mProvinceWheelView.setWheelForeground(R.drawable.bg_wheel_divider);

        // The first city list belongs to province 0, matching the province wheel's starting item;
        // if the province list is empty, getItemString(0) throws IndexOutOfBoundsException.
        mCityAdapter.setDatas(AddressManager.getInstance(context).getCities(mProvinceAdapter.getItemString(0)));
        mCityWheelView.setViewAdapter(mCityAdapter);
        mCityWheelView.setCurrentItem(0);
        mCityWheelView.setCyclic(false);
        mCityWheelView.setWheelForeground(R.drawable.bg_wheel_divider);

        // Both indices start at 0 to match the items set on the wheels above.
        currentSelectedCity = 0;
        currentSelectedProvince = 0;
    }

    private void initViews(){
        mProvinceWheelView = (WheelView)this.findViewById(R.id.city_picker_province);
        mProvinceWheelView.addChangingListener(new OnProvinceChangeListener());
        
        //滑轮上滑下滑时，市的滑轮变化
        mCityWheelView = (WheelView)this.findViewById(R.id.city_picker_city);
        mCityWheelView.addChangingListener(new OnCityChangeListener());
        
        mBtnYes = (Button)this.findViewById(R.id.city_picker_yes);
        mBtnYes.setOnClickListener(this);
        
        mBtnCancel = (Button)this.findViewById(R.id.city_picker_cancel);
        mBtnCancel.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.city_picker_yes) {
            if (citySetListener != null) {
                // Names are resolved at click time, so a city index past the end of a reloaded
                // city list falls back to that list's first city through getItemString.
                citySetListener.onCitySet(mProvinceAdapter.getItemString(currentSelectedProvince), mCityAdapter.getItemString(currentSelectedCity));
            }
            CityPickerDialog.this.dismiss();
        } else if (v.getId() == R.id.city_picker_cancel) {
            CityPickerDialog.this.dismiss();
        }
    }

    public void setCitySetListener(OnCitySetListener citySetListener) {
        this.citySetListener = citySetListener;
    }

    public CityPickerDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }
    
    private void updateCities(){
        String province = mProvinceAdapter.getItemString(currentSelectedProvince);
        mCityAdapter.setDatas(AddressManager.getInstance(context).getCities(province));
        mCityWheelView.setViewAdapter(mCityAdapter);
        // Any exception from moving the city wheel to item 0 is caught and dropped, leaving the
        // wheel where it was.
        try {
            mCityWheelView.setCurrentItem(0);
        } catch (Exception e) {
        }
    }

    private class OnProvinceChangeListener implements OnWheelChangedListener{

        public OnProvinceChangeListener() {
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The province index is stored first because updateCities reads it.
            currentSelectedProvince = newValue;
            updateCities();
        }

    }

    private class OnCityChangeListener implements OnWheelChangedListener{

        public OnCityChangeListener() {
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            currentSelectedCity = newValue;
        }

    }

    @Override
    public void show() {
        // Calling show on a dialog that is already visible does nothing.
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * Wheel adapter over a plain list of strings; names stays null until setDatas is called, so it
     * must be filled before a wheel asks for its item count.
     */
    private class StringAdapter extends AbstractWheelTextAdapter {
        public void setDatas(List<String> datas) {
            names = datas;
        }

        private List<String> names;


        // Constructor
        protected StringAdapter(Context context) {
            // Each item inflates the city item layout and puts its text into the view
            // city_picker_city_item_text.
            super(context, R.layout.dialog_city_picker_city_item, NO_RESOURCE);
            setItemTextResource(R.id.city_picker_city_item_text);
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
            // An index beyond the end falls back to item 0: with three names, position 5 returns
            // names.get(0).
            return (position > names.size() -1) ? names.get(0) : names.get(position);
        }
    }
}
