/*
 * Abstract upload handler that adds start and progress callbacks to the success and error pair.
 * START, FINISH, ERROR and PROGRESS are consecutive constants 1, 2, 3 and 4.
 */
package com.valleto.http;

import com.android.volley.VolleyError;

public abstract class LYunFileUploadBaseHandler extends LYunAPIResponseBaseHandler<LYunAPIResult> {
	
	public static final int START = 1;
	
	public static final int FINISH = START + 1;
	
	public static final int ERROR = FINISH + 1;
	
	public static final int PROGRESS = ERROR + 1;
	
	public abstract void onStart();
	
	public abstract void onProgress(long position, long size);
	
	public abstract void onSuccess(LYunAPIResult data);
	
	public abstract void onError(VolleyError error);
	
}
