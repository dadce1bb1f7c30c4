/*
 * Works out monthly take-home pay from a typed salary. Two radio buttons choose the deduction
 * base, either the salary itself or a typed amount, and onCheckedChanged keeps them exclusive.
 * onClick derives deductions of 19% of the base plus 10, taxes the salary less those through
 * getTax, and writes deductions, tax and net pay as two-decimal text. Input that doesn't parse
 * shows a toast and leaves earlier results as they were.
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

public class SalaryCalculatorActivity extends GlobalTitleBarActivity implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.salary_cal_salary)
    EditText mSalary;    // 薪水

    @InjectView(R.id.salary_cal_handin_real)
    RadioButton mHandinReal;    // 上缴金额 --- 默认上缴 应该选择的金额

    @InjectView(R.id.salary_cal_handin_specify)
    RadioButton mHandinSpecify;

    @InjectView(R.id.salary_cal_handin_specified_sum)
    EditText mHandinSpecifiedSum;

    @InjectView(R.id.salary_cal_real_get)
    TextView mRealGet;

    @InjectView(R.id.salary_cal_handin_other)
    TextView mHandinOther;

    @InjectView(R.id.real_name_auth_idc)
    TextView realNameAuthIdc;

    @InjectView(R.id.salary_cal_handin_tax)
    TextView mHandinTax;

    @InjectView(R.id.salary_cal_calculate)
    Button mCalculate; // 计算按钮


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_calculator);
        // Injection has to follow setContentView, since the views are looked up in the layout just
        // set; the listeners registered below need the injected buttons.
        ButterKnife.inject(this);
        setTitleWhiteTheme();
        mTitleTitle.setText("实际工资计算器");
        mTitleFunction.setVisibility(View.INVISIBLE);
        mHandinReal.setOnCheckedChangeListener(this);
        mHandinSpecify.setOnCheckedChangeListener(this);
    }


    @OnClick(R.id.salary_cal_calculate)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.salary_cal_calculate:
                try {
                    double sal = Double.parseDouble(mSalary.getText().toString());
                    double hSal = 0.00;
                    // With the full-salary button unchecked, including when neither button is
                    // checked, the typed base is parsed, so an empty base field also ends in the
                    // toast.
                    if (mHandinReal.isChecked()) {
                        hSal = sal;
                    } else {
                        hSal = Double.parseDouble(mHandinSpecifiedSum.getText().toString());
                    }
                    double other = hSal * 0.19 + 10;
                    // For salary 5000 on a full base: other is 960, taxable pay 4040, excess 540
                    // at 3% gives tax 16.2, and net pay is 4023.8.
                    double tax = getTax(sal - other);
                    // Deductions come from the base, tax from the salary less them. Salary 8000 on a
                    // full base gives 8000 − 1530 − 192 = 6278.
                    double real = sal - other - tax;


                    mHandinOther.setText(getFormatedNum(other));
                    mRealGet.setText(getFormatedNum(real));
                    mHandinTax.setText(getFormatedNum(tax));
                } catch (NumberFormatException e) {
                    ToastUtil.showTips(this, 1, "请输入正确的金额！");
                }
                break;
        }
    }

    /**
     * Progressive tax on the part of the taxable pay above 3500: each band applies excess × rate −
     * deduction. The deductions make adjacent bands agree at their limits, e.g. an excess of 4500
     * gives 345 at both 10% and 20%.
     */
    private double getTax(double hSal) {
        // Pay at or below the threshold is untaxed, including a negative amount when deductions
        // exceed the salary.
        if (hSal <= 3500) {
            return 0.00;
        }
        // 超出3500的部分
        hSal = hSal - 3500;
        double tax = 0.00;
        if (hSal <= 1500) {
            tax = hSal * 0.03 - 0;
        } else if (hSal <= 4500) {
            tax = hSal * 0.10 - 105;
        } else if (hSal <= 9000) {
            tax = hSal * 0.20 - 555;
        } else if (hSal <= 35000) {
            tax = hSal * 0.25 - 1005;
        } else if (hSal <= 55000) {
            tax = hSal * 0.30 - 2755;
        } else if (hSal <= 80000) {
            tax = hSal * 0.35 - 5505;
        } else {
            // Past an excess of 80000 the top band applies, e.g. an excess of 100000 gives 45000 −
            // 13505 = 31495.
            tax = hSal * 0.45 - 13505;
        }
        return tax;
    }

    @Override
    protected void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onTitleClick(View v) {

    }

    @Override
    protected void onFunctionClick(View v) {

    }

    private String getFormatedNum(double num) {
        // The pattern prints at least one integer digit and exactly two decimals, rounding
        // half-even by DecimalFormat's default, so 16.2 becomes 16.20.
        DecimalFormat df = new DecimalFormat("0.00");

        return df.format(num);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checking one button unchecks the other; the callback this triggers carries false and
        // does nothing, so the two listeners don't call each other in a loop.
        switch (compoundButton.getId()) {
            case R.id.salary_cal_handin_real:
                if (b) {
                    mHandinSpecify.setChecked(false);
                }
                break;
            case R.id.salary_cal_handin_specify:
                if (b) {
                    mHandinReal.setChecked(false);
                }
                break;
        }
    }
}
