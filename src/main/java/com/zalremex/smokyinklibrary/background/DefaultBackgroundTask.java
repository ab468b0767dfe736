/*
 * Runs a ThreadCommand on an AsyncTask: executeBackground runs on the worker thread, then exactly
 * one of executeForeground or handleException runs on the UI thread. An exception thrown in the
 * background is caught and logged instead of propagated, and whether one was caught decides which
 * callback runs.
 */
package com.zalremex.smokyinklibrary.background;

import android.os.AsyncTask;

import com.zalremex.smokyinklibrary.app.LogUtils;

public class DefaultBackgroundTask<Result> extends AsyncTask<Object, String, Result> {

	private final ThreadCommand<Result> command;
	private final String commandDetails;
	/**
	 * Volatile because it is written on the worker thread and read in onPostExecute on the UI
	 * thread.
	 */
	private volatile Exception exception;
	
	public DefaultBackgroundTask(ThreadCommand<Result> command, String commandDetails){
		this.command = command;
		this.commandDetails = commandDetails;
	}

	@Override
	protected Result doInBackground(Object... params) {

		Result result = null;

		try {
			result = command.executeBackground();
		} catch(Exception e){
			recordException(e);
		}

		// Null when the command threw; onPostExecute then passes the stored exception instead of
		// this value.
		return result;
	}

	private void recordException(Exception exception) {
		this.exception = exception;
		LogUtils.error("Error in background task for '" + commandDetails() + "'", exception);
	}

	@Override
	protected void onPostExecute(Result result) {

		if(exception == null){
			command.executeForeground(result);
		} else {
			command.handleException(exception);
		}
	}

	protected String commandDetails() {
		return commandDetails;
	}
}
