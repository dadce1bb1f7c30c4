/*
 * Binds the registration fragment's views. inject looks up each required view in source by
 * resource ID and casts it into the matching target field. For the send-code, agreement and next
 * views it also installs a click listener that forwards to target.onClick. reset nulls every bound
 * field, and RegisterFragment calls it from onDestroyView.
 */
package com.valleto.lawyer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class RegisterFragment$$ViewInjector<T extends com.valleto.lawyer.fragment.RegisterFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each lookup. It holds the uncast View, so each listener is set on the
        // found view rather than through the cast field.
        View view;
        // findRequiredView fails with the given description when the ID is absent from source, so
        // every one of these views must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.register_et_phone, "field 'mPhone'");
        target.mPhone = (EditText) finder.castView(view, R.id.register_et_phone, "field 'mPhone'");
        view = (View) finder.findRequiredView(source, R.id.register_et_password, "field 'mPassword'");
        target.mPassword = (EditText) finder.castView(view, R.id.register_et_password, "field 'mPassword'");
        view = (View) finder.findRequiredView(source, R.id.register_et_smd_code, "field 'mSmsCode'");
        target.mSmsCode = (EditText) finder.castView(view, R.id.register_et_smd_code, "field 'mSmsCode'");
        // This view feeds both a field and onClick, so the description names both uses if the
        // lookup fails.
        view = (View) finder.findRequiredView(source, R.id.regitster_btn_send_sms_code, "field 'mSendSmsCode' and method 'onClick'");
        target.mSendSmsCode = (TextView) finder.castView(view, R.id.regitster_btn_send_sms_code, "field 'mSendSmsCode'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.register_cb_has_read_agreement, "field 'mHasReadAgreement'");
        target.mHasReadAgreement = (CheckBox) finder.castView(view, R.id.register_cb_has_read_agreement, "field 'mHasReadAgreement'");
        view = (View) finder.findRequiredView(source, R.id.register_agreement, "field 'mAgreement' and method 'onClick'");
        target.mAgreement = (TextView) finder.castView(view, R.id.register_agreement, "field 'mAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.regitster_btn_next, "field 'mNext' and method 'onClick'");
        target.mNext = (Button) finder.castView(view, R.id.regitster_btn_next, "field 'mNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.register_cb_vip_agreement, "field 'mVipAgreement'");
        target.mVipAgreement = (CheckBox) finder.castView(view, R.id.register_cb_vip_agreement, "field 'mVipAgreement'");
    }

    /**
     * Clears only the fields set by inject. The listeners stay attached to the views, which are
     * being discarded.
     */
    @Override
    public void reset(T target) {
        target.mPhone = null;
        target.mPassword = null;
        target.mSmsCode = null;
        target.mSendSmsCode = null;
        target.mHasReadAgreement = null;
        target.mAgreement = null;
        target.mNext = null;
        target.mVipAgreement = null;
    }
}
