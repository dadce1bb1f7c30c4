/*
 * Declares two setters for an empty view: setEmptyViewInternal and the public setEmptyView.
 */
package com.valleto.widget.refresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
