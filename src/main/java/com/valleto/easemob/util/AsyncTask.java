/*
 * Wraps android.os.AsyncTask behind an overridable API. An inner platform task forwards each
 * lifecycle callback to the matching method of this object, so a subclass implements
 * doInBackground and optionally overrides the others. execute starts the inner task and returns
 * this so calls can be chained.
 */
package com.valleto.easemob.util;

/**
 * 后台任务：doInBackground在后台线程执行，onPostExecute、onProgressUpdate回到主线程；由android.os.AsyncTask执行
 */
public abstract class AsyncTask<Params, Progress, Result> {

	/**
	 * One platform task is created per wrapper, and a platform AsyncTask can be executed only
	 * once. A second execute on the same wrapper therefore throws IllegalStateException.
	 */
	private final android.os.AsyncTask<Params, Progress, Result> mTask = new android.os.AsyncTask<Params, Progress, Result>() {

		@Override
		protected Result doInBackground(Params... params) {
			return AsyncTask.this.doInBackground(params);
		}

		@Override
		protected void onPreExecute() {
			AsyncTask.this.onPreExecute();
		}

		@Override
		protected void onPostExecute(Result result) {
			AsyncTask.this.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Progress... values) {
			AsyncTask.this.onProgressUpdate(values);
		}
	};

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * final, so subclasses cannot bypass the forwarding to the inner task.
	 */
	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		mTask.execute(params);
		return this;
	}

}
