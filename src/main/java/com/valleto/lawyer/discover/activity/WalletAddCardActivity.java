/*
 * Lets the user enter a bank card number and submit it. A text watcher regroups the characters
 * into blocks of four as they are typed, keeps the cursor in place and caps the text at 23
 * characters. The confirm handler strips spaces, rejects fewer than 16 digits and posts the
 * number, finishing with RESULT_OK on status 0.
 */
package com.valleto.lawyer.discover.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.request.AddBankCardRequest;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;

public class WalletAddCardActivity extends GlobalTitleBarActivity {

    @InjectView(R.id.wallet_add_card_card)
    EditText mCard;
    @InjectView(R.id.wallet_add_card_yes)
    Button mYes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_add_card);
        ButterKnife.inject(this);
        setTitleWhiteTheme();
        mTitleTitle.setText("添加银行卡");
        mTitleFunction.setVisibility(View.INVISIBLE);
        mCard.addTextChangedListener(mCardTextWatcher);
    }

    /**
     * State shared by the three callbacks. beforeTextChanged records the old length and its space
     * count. onTextChanged copies the new text into buffer and, through isChanged, decides whether
     * afterTextChanged reformats.
     */
    private TextWatcher mCardTextWatcher = new TextWatcher() {
        int beforeTextLength = 0;
        int onTextLength = 0;
        boolean isChanged = false;
        int location = 0;
        private char[] tempChar;
        private StringBuffer buffer = new StringBuffer();
        int konggeNumberB = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ')
                    konggeNumberB++;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextLength = s.length();
            buffer.append(s.toString());
            // Text of three characters or fewer, or an unchanged length, is left alone. isChanged
            // also stops recursion: setText in afterTextChanged re-enters here while isChanged is
            // still true, which clears it and returns, so the nested afterTextChanged does
            // nothing.
            if (onTextLength == beforeTextLength || onTextLength <= 3
                    || isChanged) {
                isChanged = false;
                return;
            }
            isChanged = true;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                location = mCard.getSelectionEnd();
                int index = 0;
                // Strips every space, then re-inserts one at indices 4, 9, 14 and 19 of the
                // growing buffer, e.g. 62220202 becomes 6222 0202.
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                index = 0;
                int konggeNumberC = 0;
                while (index < buffer.length()) {
                    if (index == 4 || index == 9 || index == 14 || index == 19) {
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }

                // The cursor moves right by the number of spaces gained. For example, typing a
                // fifth digit after 6222 turns 62220 into 6222 0 and moves the cursor from 5 to 6.
                if (konggeNumberC > konggeNumberB) {
                    location += (konggeNumberC - konggeNumberB);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }

                // 23 characters is 19 characters plus four spaces; longer text is cut and the
                // cursor is put at its end.
                if (str.length() >= 23) {
                    str = str.substring(0, 23);
                    location = str.length();
                }
                mCard.setText(str);
                Editable etable = mCard.getText();
                Selection.setSelection(etable, location);
                isChanged = false;
            }

        }
    };

    /**
     * Spaces added by the watcher are removed first, so the length check counts only the entered
     * characters.
     */
    @OnClick(R.id.wallet_add_card_yes)
    public void onClick(View v) {
        String cardId = mCard.getText().toString().trim().replace(" ", "");
        if (cardId.length() < 16) {
            ToastUtil.showTips(this, 2, "银行卡号位数不正确！");
        } else {
            addBankCard(cardId);
        }
    }

    /**
     * On status 0, shows a success tip and returns RESULT_OK to the caller. Otherwise the server's
     * describe text is shown and the screen stays open. Both branches and a network error call
     * dismiss() to end the show() started here.
     */
    private void addBankCard(String cardId) {
        show("正在添加...");
        AddBankCardRequest request = new AddBankCardRequest();
        request.setCardId(cardId);

        LYunAPIClient.getClient(this).post("https://api.wallet-host.example:8444/api/add-bankCard.json", request,
                new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        dismiss();
                        if (result.getStatus() == 0) {
                            ToastUtil.showTips(getApplicationContext(), 3, "银行卡添加成功！");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
                        }
                    }

                    @Override
                    protected void onError(VolleyError error) {
                        dismiss();
                    }
                });
    }


    /**
     * The title bar's back closes the screen without setting a result.
     */
    @Override
    protected void onBackClick(View v) {
        finish();
    }

    /**
     * The function button is hidden in onCreate and the title has no action, so both handlers are
     * empty.
     */
    @Override
    protected void onTitleClick(View v) {

    }

    @Override
    protected void onFunctionClick(View v) {

    }
}
