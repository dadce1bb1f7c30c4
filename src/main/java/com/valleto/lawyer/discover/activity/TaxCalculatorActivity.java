/*
 * Estimates monthly income tax from a salary the user types in. Two radio buttons choose whether
 * contributions are based on the salary itself or on a separately entered figure; onCheckedChanged
 * unchecks the other button whenever one is checked. Pressing calculate runs onClick through the
 * bound listener. onClick deducts the contributions, passes the rest to getTax and shows the tax
 * with two decimals.
 */
package com.valleto.lawyer.discover.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;
import com.valleto.util.ToastUtil;

import java.text.DecimalFormat;

/**
 * 功能：个人所得税计算器
 */

public class TaxCalculatorActivity extends GlobalTitleBarActivity implements CompoundButton.OnCheckedChangeListener{

    @InjectView(R.id.tax_cal_salary)
    EditText mSalary;

    @InjectView(R.id.tax_cal_handin_real)
    RadioButton mHandinReal;

    @InjectView(R.id.tax_cal_specify)
    RadioButton mHandinSpecify;

    @InjectView(R.id.tax_cal_specified_num)
    EditText mHandinSpecifiedNum;

    @InjectView(R.id.tax_cal_tax)
    TextView mTax;

    @InjectView(R.id.tax_cal_calculate)
    Button mCalculate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_calculator);
        ButterKnife.inject(this);
        setTitleWhiteTheme();
        mTitleTitle.setText("所得税计算器");
        mTitleFunction.setVisibility(View.INVISIBLE);
        // The listeners are registered after inject because the fields are null before it runs.
        mHandinReal.setOnCheckedChangeListener(this);
        mHandinSpecify.setOnCheckedChangeListener(this);
    }

    /**
     * Uses either the salary or the separately entered figure as the base of the contributions,
     * depending on the radio choice. The shown tax comes from the salary less those contributions.
     */
    @OnClick(R.id.tax_cal_calculate)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tax_cal_calculate:
                try {
                    double salary = Double.parseDouble(mSalary.getText().toString());
                    double handinBase;
                    if (mHandinReal.isChecked()){
                        handinBase = salary;
                    }else {
                        handinBase = Double.parseDouble(mHandinSpecifiedNum.getText().toString());
                    }
                    // Contributions are 19% of the base plus 10; e.g. a base of 10000 gives 1910.
                    double other = 0.19 * handinBase + 10.0;
                    // Continuing the example, a salary of 10000 leaves 8090 taxable, and getTax
                    // returns 363.
                    double tax = getTax(salary - other);
                    double d = salary-other-tax;
                    mTax.setText(getFormatedNum(tax));
                } catch (NumberFormatException e) {
                    // An empty or non-numeric value in either field throws NumberFormatException,
                    // so this one message covers both, and the previous result stays.
                    ToastUtil.showTips(TaxCalculatorActivity.this, 1,"请输入正确的金额！");
                }
                break;
        }
    }

    /**
     * Taxes only the part above 3500, using the rate of its bracket less a constant. The constants
     * keep the result continuous at the bracket edges; e.g. at 4500, both 0.1 × 4500 − 105 and 0.2
     * × 4500 − 555 give 345. For a salary of 8090, the part above 3500 is 4590, and 0.2 × 4590 −
     * 555 = 363. At or below 3500, negatives included, the tax is 0.
     */
    private double getTax(double salary){
        double tax = 0.0;
        if (salary<=3500){
            tax = 0.0;
        }else {
            double handinBase = salary - 3500.0;
            if (handinBase<=1500){
                tax = 0.03 * handinBase - 0.0;
            }else if (handinBase<=4500){
                tax = 0.1 * handinBase - 105.0;
            }else if (handinBase<=9000){
                tax = 0.2 * handinBase - 555.0;
            }else if (handinBase<=35000){
                tax = 0.25 * handinBase - 1005.0;
            }else if (handinBase<=55000){
                tax = 0.3 * handinBase - 2755.0;
            }else if (handinBase<=80000){
                tax = 0.35 * handinBase - 5505.0;
            }else {
                tax = 0.45 * handinBase - 13505.0;
            }
        }
        return tax;
    }

    @Override
    protected void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onTitleClick(View view) {

    }

    @Override
    protected void onFunctionClick(View view) {
    }

    /**
     * '0.00' keeps a leading zero and two decimals, e.g. 0 becomes 0.00.
     */
    private String getFormatedNum(double num){
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.tax_cal_handin_real:
                // Unchecking the other button calls this method again with isChecked false, which
                // changes nothing, so the two calls do not loop.
                if (isChecked){
                    mHandinSpecify.setChecked(false);
                }
                break;
            case R.id.tax_cal_specify:
                if (isChecked){
                    mHandinReal.setChecked(false);
                }
                break;
        }
    }
}
