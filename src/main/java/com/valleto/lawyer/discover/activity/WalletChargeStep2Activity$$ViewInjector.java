/*
 * Binds the three views of the wallet card-number screen onto the activity's fields and routes
 * clicks on the confirm button to the activity's onClick. inject looks up each required view by id
 * and casts it to the field's type, and reset clears the same three fields.
 */
package com.valleto.lawyer.discover.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

@SuppressWarnings("unchecked")
public class WalletChargeStep2Activity$$ViewInjector<T extends WalletChargeStep2Activity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
    	
        View view;
        view = (View) finder.findRequiredView(source, R.id.wallet_charge_step2_card, "field 'mCard'");
        target.mCard = (EditText) finder.castView(view, R.id.wallet_charge_step2_card, "field 'mCard'");
        view = (View) finder.findRequiredView(source, R.id.wallet_charge_step2_yes, "field 'mYes' and method 'onClick'");
        target.mYes = (Button) finder.castView(view, R.id.wallet_charge_step2_yes, "field 'mYes'");
        // The debouncing listener drops rapid repeat taps, so one press of the confirm button
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        
        view = (View) finder.findRequiredView(source, R.id.wallet_charge_has_card_account_balance, "field 'mBalanceView'");
        target.mBalanceView = (TextView) finder.castView(view, R.id.wallet_charge_has_card_account_balance, "field 'mBalanceView'");
    }

    @Override
    public void reset(T target) {
        // Clears only the three fields that inject set; the click listener stays attached to the
        // view.
        target.mCard = null;
        target.mYes = null;
        target.mBalanceView = null;
    }
}
