/*
 * Binds the views of the real-name authentication screen to the activity's fields and routes their
 * clicks to its single onClick handler. inject is called once with a finder and a source holding
 * the inflated layout. For each id it finds the view, casts it to the field's type and stores it
 * on the target, and for seven of the eleven views it also installs a click listener. reset later
 * clears the same eleven fields, so the two calls bracket the lifetime of the views.
 */
package com.valleto.lawyer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class RealNameAuthenticationActivity$$ViewInjector<T extends RealNameAuthenticationActivity> implements ButterKnife.Injector<T> {
  /**
   * The description string passed with each lookup only appears in the error the finder raises
   * when an id is missing from the layout or the view has another type, so a layout change fails
   * here with the field named.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below is attached to the view just
    // found, so the lookup, cast and setOnClickListener for one id must stay together.
    View view;
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_promt, "field 'mPromt'");
    target.mPromt = (TextView) finder.castView(view, R.id.real_name_auth_promt, "field 'mPromt'");
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_name, "field 'mName'");
    target.mName = (EditText) finder.castView(view, R.id.real_name_auth_name, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_gender, "field 'mGender' and method 'onClick'");
    target.mGender = (TextView) finder.castView(view, R.id.real_name_auth_gender, "field 'mGender'");
    // The debouncing listener drops clicks that follow another too closely, then calls doClick;
    // every listener here forwards to target.onClick, which tells the views apart by id. target is
    // final so these anonymous classes can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_location, "field 'mLocation' and method 'onClick'");
    target.mLocation = (TextView) finder.castView(view, R.id.real_name_auth_location, "field 'mLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_ic_no, "field 'mIdcardNo'");
    target.mIdcardNo = (EditText) finder.castView(view, R.id.real_name_auth_ic_no, "field 'mIdcardNo'");
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_lawyer_identification, "field 'mLawyerId' and method 'onClick'");
    target.mLawyerId = (TextView) finder.castView(view, R.id.real_name_auth_lawyer_identification, "field 'mLawyerId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_lawyer_skill, "field 'mSkills' and method 'onClick'");
    target.mSkills = (TextView) finder.castView(view, R.id.real_name_auth_lawyer_skill, "field 'mSkills'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_enter, "field 'mEnter' and method 'onClick'");
    target.mEnter = (Button) finder.castView(view, R.id.real_name_auth_enter, "field 'mEnter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_lawyer_id_add_pic, "field 'mAddLawyerIdPic' and method 'onClick'");
    target.mAddLawyerIdPic = (ImageView) finder.castView(view, R.id.real_name_auth_lawyer_id_add_pic, "field 'mAddLawyerIdPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_skip, "field 'mSkip' and method 'onClick'");
    target.mSkip = (TextView) finder.castView(view, R.id.real_name_auth_skip, "field 'mSkip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The price field gets no listener here; the activity attaches its own text watcher to it
    // after injection.
    view = (View) finder.findRequiredView(source, R.id.real_name_auth_lawyer_price, "field 'price'");
    target.price = (EditText) finder.castView(view, R.id.real_name_auth_lawyer_price, "field 'price'");
  }

  /**
   * Sets every field inject assigned back to null so the target stops holding views of a discarded
   * layout; a field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mPromt = null;
    target.mName = null;
    target.mGender = null;
    target.mLocation = null;
    target.mIdcardNo = null;
    target.mLawyerId = null;
    target.mSkills = null;
    target.mEnter = null;
    target.mAddLawyerIdPic = null;
    target.mSkip = null;
    target.price = null;
  }
}
