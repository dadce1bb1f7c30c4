/*
 * Connects a MailContentActivity to its layout. inject finds six required views in the given
 * source, casts them and stores them in the activity's fields. It then sends clicks on the star,
 * forward, delete and move buttons to the single target.onclick method. reset clears those six
 * field references again, but the click listeners stay on their views. The activity must call
 * inject after its layout is in place and before it uses any of the fields.
 */
package com.valleto.lawyer.mail.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class MailContentActivity$$ViewInjector<T extends com.valleto.lawyer.mail.view.MailContentActivity> implements ButterKnife.Injector<T> {
  /**
   * The finder resolves each view ID against source. findRequiredView fails when a view is absent,
   * and the quoted description names the member that needed it in the error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mail_content_subject, "field 'mSubject'");
    // castView turns the plain View into the field's declared type: TextView, WebView or ListView.
    target.mSubject = finder.castView(view, R.id.mail_content_subject, "field 'mSubject'");
    view = (View) finder.findRequiredView(source, R.id.mail_content_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.mail_content_time, "field 'mTime'");
    view = (View) finder.findRequiredView(source, R.id.mail_content_from, "field 'mFrom'");
    target.mFrom = finder.castView(view, R.id.mail_content_from, "field 'mFrom'");
    view = (View) finder.findRequiredView(source, R.id.mail_content_emailcontents, "field 'mEmailcontents'");
    target.mEmailcontents = finder.castView(view, R.id.mail_content_emailcontents, "field 'mEmailcontents'");
    view = (View) finder.findRequiredView(source, R.id.mail_content_htm, "field 'mHtm'");
    target.mHtm = finder.castView(view, R.id.mail_content_htm, "field 'mHtm'");
    view = (View) finder.findRequiredView(source, R.id.mail_content_attachmentlist, "field 'mAttachmentlist'");
    target.mAttachmentlist = finder.castView(view, R.id.mail_content_attachmentlist, "field 'mAttachmentlist'");
    view = (View) finder.findRequiredView(source, R.id.mail_content_star, "method 'onclick'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a double tap opens only one popup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // All four buttons call the same method; target.onclick tells them apart by view ID.
          target.onclick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mail_content_forward, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mail_content_delete, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mail_content_move, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in inject still point at target.
   */
  @Override public void reset(T target) {
    target.mSubject = null;
    target.mTime = null;
    target.mFrom = null;
    target.mEmailcontents = null;
    target.mHtm = null;
    target.mAttachmentlist = null;
  }
}
