/*
 * Looks up the two text views of BlogSlidingRightFragment by id, casts each to TextView, and sets
 * them back to null on reset; no click handling is wired here, because the fragment attaches its
 * own listeners.
 */
package com.valleto.lawyer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class BlogSlidingRightFragment$$ViewInjector<T extends com.valleto.lawyer.fragment.BlogSlidingRightFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the inflated layout lacks either id, the lookup fails here.
    view = finder.findRequiredView(source, R.id.blog_sliding_right_myblog, "field 'tvMyBlog'");
    target.tvMyBlog = (android.widget.TextView) finder.castView(view, R.id.blog_sliding_right_myblog, "field 'tvMyBlog'");
    view = finder.findRequiredView(source, R.id.blog_sliding_right_sendblog, "field 'tvSendBlg'");
    target.tvSendBlg = (android.widget.TextView) finder.castView(view, R.id.blog_sliding_right_sendblog, "field 'tvSendBlg'");
  }

  @Override public void reset(T target) {
    target.tvMyBlog = null;
    target.tvSendBlg = null;
  }
}
