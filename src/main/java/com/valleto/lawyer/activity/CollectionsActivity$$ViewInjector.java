/*
 * Binds the five collection-category TextViews of CollectionsActivity into its fields and routes
 * each one's clicks to the activity's single onClick, which tells them apart by view id. Each
 * click goes through DebouncingOnClickListener, which ignores clicks that follow too quickly after
 * one is handled, so a fast double tap does not start two screens. reset clears only the fields;
 * the listeners stay on the views.
 */
package com.valleto.lawyer.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valleto.lawyer.R;

public class CollectionsActivity$$ViewInjector<T extends com.valleto.lawyer.activity.CollectionsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view produces an error
    // saying what it was needed for.
    view = (View) finder.findRequiredView(source, R.id.collections_news, "field 'mNews' and method 'onClick'");
    target.mNews = (TextView) finder.castView(view, R.id.collections_news, "field 'mNews'");
    // The same view variable is reused for every binding, so its listener must be set before view
    // is reassigned to the next lookup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.collections_history_law_case, "field 'mHistoryLawCase' and method 'onClick'");
    target.mHistoryLawCase = (TextView) finder.castView(view, R.id.collections_history_law_case, "field 'mHistoryLawCase'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.collections_blog, "field 'mBlog' and method 'onClick'");
    target.mBlog = (TextView) finder.castView(view, R.id.collections_blog, "field 'mBlog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.collections_video, "field 'mVideo' and method 'onClick'");
    target.mVideo = (TextView) finder.castView(view, R.id.collections_video, "field 'mVideo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.collections_audio, "field 'mAudio' and method 'onClick'");
    target.mAudio = (TextView) finder.castView(view, R.id.collections_audio, "field 'mAudio'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mNews = null;
    target.mHistoryLawCase = null;
    target.mBlog = null;
    target.mVideo = null;
    target.mAudio = null;
  }
}
