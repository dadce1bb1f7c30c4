/*
 * Abstract Android Handler that declares success and error callbacks for API results. The
 * no-argument constructor binds the handler to the calling thread's Looper; the other binds it to
 * the given Looper.
 */
package com.valleto.http;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;

public abstract class LYunAPIResponseBaseHandler<T> extends Handler {

	public LYunAPIResponseBaseHandler() {
		super();
	}
	

	
	public LYunAPIResponseBaseHandler(Looper looper) {
        super(looper);
    }

	protected abstract void onSuccess(T data);

	protected abstract void onError(VolleyError error);

	

}
