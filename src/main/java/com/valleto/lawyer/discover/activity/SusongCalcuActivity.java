/*
 * Computes a court fee from an amount the user types in, for one of four fee types chosen by
 * tapping a row. onCreate sets the layout, injects the views and registers the activity as click
 * listener on the four rows. onClick parses the amount, highlights the tapped row and writes the
 * fee into the result text. Each fee type either applies one flat rate to the whole amount, with
 * the rate picked by the bracket the amount falls in, or shows a fixed text.
 */
package com.valleto.lawyer.discover.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;

import java.text.DecimalFormat;

//诉讼费计算器
public class SusongCalcuActivity extends GlobalTitleBarActivity implements View.OnClickListener{
    /**
     * The four rows act as the fee type choices: the tapped one gets a light grey background and
     * the other three white.
     */
    @InjectView(R.id.shouli_money_layout)
    LinearLayout shouli_money_layout;
    @InjectView(R.id.baoquan_money_layout)
    LinearLayout baoquan_money_layout;
    @InjectView(R.id.shenqing_money_layout)
    LinearLayout shenqing_money_layout;
    @InjectView(R.id.lihun_money_layout)
    LinearLayout lihun_money_layout;
    @InjectView(R.id.edit_money_biao)
    EditText edit_money_biao;
    /**
     * Holds the amount parsed by the latest onClick and is read only within that same call.
     */
    private double editNum;
    /**
     * Result text, overwritten only when a bracket matches.
     */
    @InjectView(R.id.jisuan_total_money)
    TextView jisuan_total_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject must follow setContentView because the views are looked up in the content just
        // set, and initView must follow inject because it uses the injected fields.
        setContentView(R.layout.activity_susong_calcu);
        ButterKnife.inject(this);
        mTitleTitle.setText("诉讼费计算器");
        mTitleFunction.setVisibility(View.INVISIBLE);
        setTitleWhiteTheme();
        initView();
    }

    /**
     * Only the rows get listeners, so editing the amount does not refresh the result until a row
     * is tapped again.
     */
    public void initView(){
        shouli_money_layout.setOnClickListener(this);
        baoquan_money_layout.setOnClickListener(this);
        shenqing_money_layout.setOnClickListener(this);
        lihun_money_layout.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        // '#.00' always prints two decimals, e.g. 1250 becomes 1250.00.
        DecimalFormat df = new DecimalFormat("#.00");
        String edit_money = edit_money_biao.getText().toString();

        // The amount is parsed before the tapped row is identified. With an empty or non-numeric
        // amount the method returns early, and neither the highlight nor the result changes.
        try {
            editNum = Double.parseDouble(edit_money);
        }catch (NumberFormatException e){
            e.printStackTrace();
            return;
        }
        switch (v.getId()){
            case R.id.shouli_money_layout:
                shouli_money_layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                baoquan_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                shenqing_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lihun_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

                // Brackets are checked in turn and at most one matches, and its rate applies to
                // the whole amount. For example, 123456 falls in the 100000 to 200000 bracket, and
                // 123456 × 0.02 = 2469.12. A negative amount matches no bracket, so the previous
                // result stays.
                if (editNum<10000 && editNum>=0){
                    jisuan_total_money.setText("50");
                }
                if (editNum >= 10000 && editNum < 100000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.025));
                }
                if (editNum >= 100000 && editNum < 200000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.02));
                }
                if (editNum >= 200000 && editNum < 500000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.015));
                }
                if (editNum >= 500000 && editNum < 1000000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.01));
                }
                if (editNum >= 1000000 && editNum < 2000000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.009));
                }
                if (editNum >= 2000000 && editNum < 5000000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.008));
                }
                if (editNum >= 5000000 && editNum < 10000000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.007));
                }
                if (editNum >= 10000000 && editNum < 20000000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.006));
                }
                if (editNum >= 20000000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.005));
                }

                break;
            case R.id.baoquan_money_layout:
                shouli_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                baoquan_money_layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                shenqing_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lihun_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

                // Below 1000 the fee is a fixed 30. From 1000 up to 100000 it is 1% of the amount.
                if (editNum < 1000 && editNum >= 0){
                    jisuan_total_money.setText("30");
                }
                if (editNum >= 1000 && editNum < 100000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.01));
                }
                // The 0.5% fee is capped at 5000, which is reached at an amount of 1000000. For
                // example, 2000000 × 0.005 = 10000 is shown as 5000, without the two decimals that
                // the formatted values get.
                if (editNum >= 100000 ){
                    if ((Double.parseDouble(edit_money) * 0.005)>=5000){
                        jisuan_total_money.setText("5000");
                    }else{
                        jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.005));
                    }

                }

                break;
            case R.id.shenqing_money_layout:
                shouli_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                baoquan_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                shenqing_money_layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                lihun_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

                // Same pattern as the first row with fewer brackets; e.g. 600000 × 0.01 = 6000.00.
                if (editNum<10000 && editNum>=0){
                    jisuan_total_money.setText("50");
                }
                if (editNum >= 10000 && editNum < 500000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.015));
                }
                if (editNum >= 500000 && editNum < 5000000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.01));
                }
                if (editNum >= 5000000 && editNum < 10000000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.005));
                }
                if (editNum >= 10000000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.001));
                }

                break;
            case R.id.lihun_money_layout:
                shouli_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                baoquan_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                shenqing_money_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lihun_money_layout.setBackgroundColor(Color.parseColor("#F5F5F5"));

                // Only amounts strictly above 200000 get 0.5%, e.g. 300000 gives 1500.00. Every
                // other amount, zero and negatives included, shows the range text 50-300 instead
                // of a number.
                if (editNum>200000){
                    jisuan_total_money.setText(df.format(Double.parseDouble(edit_money) * 0.005));
                }else{
                    jisuan_total_money.setText("50-300");
                }
                break;
        }
    }
}
