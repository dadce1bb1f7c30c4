/*
 * Callbacks for a loading header's states: normal, pull, release-ready, refreshing.
 */
package com.valleto.lawyer.view.pullrefreshview;

public interface ILoadingLayout {

	public abstract void pullToRefresh();

	public abstract void normal();

	public abstract void refreshing();

	public abstract void releaseToRefresh();

}
