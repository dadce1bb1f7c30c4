/*
 * Binds MailEditActivity's views for ButterKnife: inject looks up each required view by id in
 * source, casts it into the matching field of target, and for the eight buttons handled by onclick
 * also attaches a click listener that forwards there. reset nulls every field that inject
 * assigned, so the two work as a pair around the lifetime of the view tree. Lookups run one by one
 * in this order; if an id is missing, findRequiredView throws with the quoted description and the
 * later fields stay unset.
 */
package com.valleto.lawyer.mail.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

/**
 * Generic over T so a subclass of MailEditActivity is bound by the same code; the fields are
 * written directly, so they can't be private.
 */
public class MailEditActivity$$ViewInjector<T extends com.valleto.lawyer.mail.view.MailEditActivity> implements ButterKnife.Injector<T> {
  /**
   * source is whatever finder searches, such as the activity itself; the quoted strings only
   * appear in error messages for a missing view or a failed cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For a button the description names both the field and onclick, since a missing view breaks
    // both bindings at once.
    view = finder.findRequiredView(source, R.id.mail_edit_add_toaddress, "field 'addToAddress' and method 'onclick'");
    target.addToAddress = finder.castView(view, R.id.mail_edit_add_toaddress, "field 'addToAddress'");
    // DebouncingOnClickListener drops a click that arrives before the previous one's re-enable has
    // run on the main thread, so a quick double tap reaches onclick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every button funnels into the same onclick, which tells them apart by p0's id.
          target.onclick(p0);
        }
      });
    // Text fields, labels and layouts are only bound, with no listener.
    view = finder.findRequiredView(source, R.id.mail_edit_toaddress, "field 'toAddress'");
    target.toAddress = finder.castView(view, R.id.mail_edit_toaddress, "field 'toAddress'");
    // The cc and bcc rows repeat the to-address pattern: an add button routed to onclick, then its
    // text field.
    view = finder.findRequiredView(source, R.id.mail_edit_add_ccaddress, "field 'addCcAddress' and method 'onclick'");
    target.addCcAddress = finder.castView(view, R.id.mail_edit_add_ccaddress, "field 'addCcAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mail_edit_ccaddress, "field 'ccAddress'");
    target.ccAddress = finder.castView(view, R.id.mail_edit_ccaddress, "field 'ccAddress'");
    view = finder.findRequiredView(source, R.id.mail_edit_add_bccaddress, "field 'addBccAddress' and method 'onclick'");
    target.addBccAddress = finder.castView(view, R.id.mail_edit_add_bccaddress, "field 'addBccAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mail_edit_bccaddress, "field 'bccAddress'");
    target.bccAddress = finder.castView(view, R.id.mail_edit_bccaddress, "field 'bccAddress'");
    view = finder.findRequiredView(source, R.id.mail_edit_subject, "field 'emailSubject'");
    target.emailSubject = finder.castView(view, R.id.mail_edit_subject, "field 'emailSubject'");
    view = finder.findRequiredView(source, R.id.mail_edit_preattachment, "field 'preAttachment'");
    target.preAttachment = finder.castView(view, R.id.mail_edit_preattachment, "field 'preAttachment'");
    view = finder.findRequiredView(source, R.id.mail_edit_emailcontent, "field 'emailContent'");
    target.emailContent = finder.castView(view, R.id.mail_edit_emailcontent, "field 'emailContent'");
    // The five attachment buttons follow, each also routed to onclick.
    view = finder.findRequiredView(source, R.id.mail_edit_addattachment, "field 'addAttachment' and method 'onclick'");
    target.addAttachment = finder.castView(view, R.id.mail_edit_addattachment, "field 'addAttachment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mail_edit_takephoto, "field 'takePhoto' and method 'onclick'");
    target.takePhoto = finder.castView(view, R.id.mail_edit_takephoto, "field 'takePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mail_edit_addimage, "field 'addImage' and method 'onclick'");
    target.addImage = finder.castView(view, R.id.mail_edit_addimage, "field 'addImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mail_edit_addvideo, "field 'addVideo' and method 'onclick'");
    target.addVideo = finder.castView(view, R.id.mail_edit_addvideo, "field 'addVideo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mail_edit_addfile, "field 'addFile' and method 'onclick'");
    target.addFile = finder.castView(view, R.id.mail_edit_addfile, "field 'addFile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mail_edit_attachmentnum, "field 'attachmentNum'");
    target.attachmentNum = finder.castView(view, R.id.mail_edit_attachmentnum, "field 'attachmentNum'");
    view = finder.findRequiredView(source, R.id.mail_edit_attachmenttype, "field 'attachmentType'");
    target.attachmentType = finder.castView(view, R.id.mail_edit_attachmenttype, "field 'attachmentType'");
    // attachmentType and showAddattachmentNum are made visible later by addAttachment; here they
    // are only stored.
    view = finder.findRequiredView(source, R.id.mail_edit_addattachment_num, "field 'showAddattachmentNum'");
    target.showAddattachmentNum = finder.castView(view, R.id.mail_edit_addattachment_num, "field 'showAddattachmentNum'");
    view = finder.findRequiredView(source, R.id.mail_edit_preattachment_divider, "field 'mailEditPreattachmentDivider'");
    target.mailEditPreattachmentDivider = finder.castView(view, R.id.mail_edit_preattachment_divider, "field 'mailEditPreattachmentDivider'");
    // mHtm is the WebView that shows a forwarded HTML body.
    view = finder.findRequiredView(source, R.id.mail_edit_htm, "field 'mHtm'");
    target.mHtm = finder.castView(view, R.id.mail_edit_htm, "field 'mHtm'");
  }

  /**
   * Clears every field inject set so the target no longer holds the views; the listeners stay
   * attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.addToAddress = null;
    target.toAddress = null;
    target.addCcAddress = null;
    target.ccAddress = null;
    target.addBccAddress = null;
    target.bccAddress = null;
    target.emailSubject = null;
    target.preAttachment = null;
    target.emailContent = null;
    target.addAttachment = null;
    target.takePhoto = null;
    target.addImage = null;
    target.addVideo = null;
    target.addFile = null;
    target.attachmentNum = null;
    target.attachmentType = null;
    target.showAddattachmentNum = null;
    target.mailEditPreattachmentDivider = null;
    target.mHtm = null;
  }
}
