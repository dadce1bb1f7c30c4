/*
 * Collects a payment password in a GridPasswordView and brings up the soft keyboard each time the
 * dialog is shown. Yes accepts only a six-character entry, showing a tip otherwise, and passes it
 * to the OnPswOkListener without dismissing; Cancel clears the entry and dismisses. Touches
 * outside the dialog do not close it.
 */
package com.valleto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.jungly.gridpasswordview.GridPasswordView;
import com.valleto.R;
import com.valleto.util.ToastUtil;

public class InputPayPswDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;

    private GridPasswordView mPayPsw;

    private Button mYes;
    private Button mCancel;

    private OnPswOkListener mOnPswOkListener;


    public InputPayPswDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_pay_psw);

        mPayPsw = (GridPasswordView) findViewById(R.id.input_pay_psw_et_view);

        mCancel = (Button) findViewById(R.id.input_pay_psw_cancel);
        mYes = (Button) findViewById(R.id.input_pay_psw_yes);

        setCanceledOnTouchOutside(false);

        mPayPsw.performClick();
        mCancel.setOnClickListener(this);
        mYes.setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show comes first because on the first show it runs onCreate, which assigns
        // mPayPsw; only then can the view be clicked and given the keyboard.
        super.show();
        mPayPsw.performClick();  //触发键盘弹出
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mPayPsw, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_pay_psw_yes) {
            String psw = mPayPsw.getPassWord();
            // Any length other than six, including an empty entry, shows the tip and keeps the
            // dialog open.
            if (psw.length() != 6) {
                ToastUtil.showTips(context, 2, "密码长度不正确！");
                return;
            }
            // The dialog stays open after a valid entry, so closing it and clearing the grid are
            // left to the listener's owner.
            if (mOnPswOkListener != null) {
                mOnPswOkListener.onPswOk(mPayPsw.getPassWord());
            }
        } else if (v.getId() == R.id.input_pay_psw_cancel) {
            mPayPsw.clearPassword();
            InputPayPswDialog.this.dismiss();
        }
    }

    public void setOnPswOkListener(OnPswOkListener onPswOkListener) {
        mOnPswOkListener = onPswOkListener;
    }

    /**
     * Empties the grid on request from outside; Yes never clears it itself.
     */
    public void clearPsw() {
        mPayPsw.clearPassword();
    }

    public interface OnPswOkListener {
        void onPswOk(String psw);
    }

}
