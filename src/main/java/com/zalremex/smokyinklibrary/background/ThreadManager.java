/*
 * Entry point that wraps a ThreadCommand in the matching AsyncTask and starts it; commandDetails
 * is used in log messages and as the progress text.
 */
package com.zalremex.smokyinklibrary.background;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

public class ThreadManager {
	
	public <Result> void executeInBackground(ThreadCommand<Result> command, String commandDetails){
		
		AsyncTask<Object, String, Result> task = new DefaultBackgroundTask<>(command, commandDetails);
		task.execute();
	}
	
	public <Result> void executeInBackgroundWithProgress(ThreadCommand<Result> command, String commandDetails, Context context){
		
		// Only an Activity can host the progress dialog; any other context falls back to a task
		// with no progress UI.
		if(context instanceof Activity){
			
			AsyncTask<Object, String, Result> task = new ProgressNotifyingAsyncTask<>(command, commandDetails, context);
			task.execute();
		} else {
			executeInBackground(command, commandDetails);
		}		
	}
}
