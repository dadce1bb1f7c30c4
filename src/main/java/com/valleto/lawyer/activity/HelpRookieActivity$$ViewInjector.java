/*
 * Binds thirty views from an inflated layout into the fields of a HelpRookieActivity, and later
 * clears those fields. inject finds each id through the finder and casts the view to the field's
 * declared type. reset sets the same thirty fields back to null. The activity triggers inject
 * through ButterKnife.inject after setContentView, so the layout must already be inflated. The ids
 * and field names here must match the activity's @InjectView declarations one for one.
 */
package com.valleto.lawyer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

/**
 * The bound T extends HelpRookieActivity, so the same injector also accepts a subclass of the
 * activity. It assigns fields directly, so those fields cannot be private.
 */
public class HelpRookieActivity$$ViewInjector<T extends HelpRookieActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the finder searches, here the activity itself. Each binding is a lookup
   * followed by a cast. findRequiredView throws if the id is not in the hierarchy, and castView
   * throws if the view has another type. The quoted text only names the field in that error. A
   * failure stops the method, and fields bound before it stay set.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each binding overwrites it before the next cast.
    View view;
    // The ten ImageViews come first. The activity swaps their drawable when a row is tapped.
    view = finder.findRequiredView(source, R.id.help_iv1, "field 'iv1'");
    target.iv1 = finder.<ImageView>castView(view, R.id.help_iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.help_iv2, "field 'iv2'");
    target.iv2 = finder.<ImageView>castView(view, R.id.help_iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.help_iv3, "field 'iv3'");
    target.iv3 = finder.<ImageView>castView(view, R.id.help_iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.help_iv4, "field 'iv4'");
    target.iv4 = finder.<ImageView>castView(view, R.id.help_iv4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.help_iv5, "field 'iv5'");
    target.iv5 = finder.<ImageView>castView(view, R.id.help_iv5, "field 'iv5'");
    view = finder.findRequiredView(source, R.id.help_iv6, "field 'iv6'");
    target.iv6 = finder.<ImageView>castView(view, R.id.help_iv6, "field 'iv6'");
    view = finder.findRequiredView(source, R.id.help_iv7, "field 'iv7'");
    target.iv7 = finder.<ImageView>castView(view, R.id.help_iv7, "field 'iv7'");
    view = finder.findRequiredView(source, R.id.help_iv8, "field 'iv8'");
    target.iv8 = finder.<ImageView>castView(view, R.id.help_iv8, "field 'iv8'");
    view = finder.findRequiredView(source, R.id.help_iv9, "field 'iv9'");
    target.iv9 = finder.<ImageView>castView(view, R.id.help_iv9, "field 'iv9'");
    view = finder.findRequiredView(source, R.id.help_iv10, "field 'iv10'");
    target.iv10 = finder.<ImageView>castView(view, R.id.help_iv10, "field 'iv10'");
    // The ten LinearLayouts are the panels that the activity's onClick switches between GONE and
    // VISIBLE.
    view = finder.findRequiredView(source, R.id.help1, "field 'help1'");
    target.help1 = finder.<LinearLayout>castView(view, R.id.help1, "field 'help1'");
    view = finder.findRequiredView(source, R.id.help2, "field 'help2'");
    target.help2 = finder.<LinearLayout>castView(view, R.id.help2, "field 'help2'");
    view = finder.findRequiredView(source, R.id.help3, "field 'help3'");
    target.help3 = finder.<LinearLayout>castView(view, R.id.help3, "field 'help3'");
    view = finder.findRequiredView(source, R.id.help4, "field 'help4'");
    target.help4 = finder.<LinearLayout>castView(view, R.id.help4, "field 'help4'");
    view = finder.findRequiredView(source, R.id.help5, "field 'help5'");
    target.help5 = finder.<LinearLayout>castView(view, R.id.help5, "field 'help5'");
    view = finder.findRequiredView(source, R.id.help6, "field 'help6'");
    target.help6 = finder.<LinearLayout>castView(view, R.id.help6, "field 'help6'");
    view = finder.findRequiredView(source, R.id.help7, "field 'help7'");
    target.help7 = finder.<LinearLayout>castView(view, R.id.help7, "field 'help7'");
    view = finder.findRequiredView(source, R.id.help8, "field 'help8'");
    target.help8 = finder.<LinearLayout>castView(view, R.id.help8, "field 'help8'");
    view = finder.findRequiredView(source, R.id.help9, "field 'help9'");
    target.help9 = finder.<LinearLayout>castView(view, R.id.help9, "field 'help9'");
    view = finder.findRequiredView(source, R.id.help10, "field 'help10'");
    target.help10 = finder.<LinearLayout>castView(view, R.id.help10, "field 'help10'");
    // The ten RelativeLayouts are the tappable rows. The activity attaches its click listener to
    // them right after inject returns, so these assignments must succeed first.
    view = finder.findRequiredView(source, R.id.help_layout1, "field 'help_layout1'");
    target.help_layout1 = finder.<RelativeLayout>castView(view, R.id.help_layout1, "field 'help_layout1'");
    view = finder.findRequiredView(source, R.id.help_layout2, "field 'help_layout2'");
    target.help_layout2 = finder.<RelativeLayout>castView(view, R.id.help_layout2, "field 'help_layout2'");
    view = finder.findRequiredView(source, R.id.help_layout3, "field 'help_layout3'");
    target.help_layout3 = finder.<RelativeLayout>castView(view, R.id.help_layout3, "field 'help_layout3'");
    view = finder.findRequiredView(source, R.id.help_layout4, "field 'help_layout4'");
    target.help_layout4 = finder.<RelativeLayout>castView(view, R.id.help_layout4, "field 'help_layout4'");
    view = finder.findRequiredView(source, R.id.help_layout5, "field 'help_layout5'");
    target.help_layout5 = finder.<RelativeLayout>castView(view, R.id.help_layout5, "field 'help_layout5'");
    view = finder.findRequiredView(source, R.id.help_layout6, "field 'help_layout6'");
    target.help_layout6 = finder.<RelativeLayout>castView(view, R.id.help_layout6, "field 'help_layout6'");
    view = finder.findRequiredView(source, R.id.help_layout7, "field 'help_layout7'");
    target.help_layout7 = finder.<RelativeLayout>castView(view, R.id.help_layout7, "field 'help_layout7'");
    view = finder.findRequiredView(source, R.id.help_layout8, "field 'help_layout8'");
    target.help_layout8 = finder.<RelativeLayout>castView(view, R.id.help_layout8, "field 'help_layout8'");
    view = finder.findRequiredView(source, R.id.help_layout9, "field 'help_layout9'");
    target.help_layout9 = finder.<RelativeLayout>castView(view, R.id.help_layout9, "field 'help_layout9'");
    // This is the last binding; once it returns, every field that onCreate and onClick dereference
    // has been set.
    view = finder.findRequiredView(source, R.id.help_layout10, "field 'help_layout10'");
    target.help_layout10 = finder.<RelativeLayout>castView(view, R.id.help_layout10, "field 'help_layout10'");
  }

  /**
   * Clears every field assigned by inject, so the target no longer references the old view
   * hierarchy. After this runs, the activity's click handling must not run, because it
   * dereferences these fields without null checks.
   */
  @Override public void reset(T target) {
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.iv7 = null;
    target.iv8 = null;
    target.iv9 = null;
    target.iv10 = null;
    target.help1 = null;
    target.help2 = null;
    target.help3 = null;
    target.help4 = null;
    target.help5 = null;
    target.help6 = null;
    target.help7 = null;
    target.help8 = null;
    target.help9 = null;
    target.help10 = null;
    target.help_layout1 = null;
    target.help_layout2 = null;
    target.help_layout3 = null;
    target.help_layout4 = null;
    target.help_layout5 = null;
    target.help_layout6 = null;
    target.help_layout7 = null;
    target.help_layout8 = null;
    target.help_layout9 = null;
    target.help_layout10 = null;
  }
}
