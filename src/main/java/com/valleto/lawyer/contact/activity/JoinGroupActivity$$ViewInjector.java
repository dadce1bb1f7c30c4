/*
 * Looks up JoinGroupActivity's group name text, member count text and join button by id, failing
 * if any is missing, and assigns them to the target; reset nulls all three so the activity
 * releases those views.
 */
package com.valleto.lawyer.contact.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valleto.lawyer.R;

public class JoinGroupActivity$$ViewInjector<T extends JoinGroupActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.join_group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.join_group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.join_group_member, "field 'groupMember'");
    target.groupMember = finder.castView(view, R.id.join_group_member, "field 'groupMember'");
    // The join button gets no listener here; JoinGroupActivity attaches one after the group has
    // loaded.
    view = finder.findRequiredView(source, R.id.join_group_ok, "field 'joinGroup'");
    target.joinGroup = finder.castView(view, R.id.join_group_ok, "field 'joinGroup'");
  }

  @Override public void reset(T target) {
    target.groupName = null;
    target.groupMember = null;
    target.joinGroup = null;
  }
}
