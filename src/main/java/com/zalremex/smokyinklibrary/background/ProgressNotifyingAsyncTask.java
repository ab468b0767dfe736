/*
 * Extends the default task with a spinner dialog that appears only if the work is still running
 * after 700 ms. onPreExecute builds the dialog without showing it, and doInBackground starts a
 * delay timer. When the timer finishes, it shows the dialog, or a brief message if the context is
 * not a live Activity. Completion or cancellation cancels the timer and dismisses the dialog, so a
 * task that finishes quickly never shows it.
 */
package com.zalremex.smokyinklibrary.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;

import com.zalremex.smokyinklibrary.app.MessageUtils;

public class ProgressNotifyingAsyncTask<Result> extends DefaultBackgroundTask<Result> {

	private static final long MIN_PROGRESS_DIALOG_WAIT_MS = 700;
	
	private final CountDownTimer progressDialogDelayTimer = new ShowProgressDialogTimer(MIN_PROGRESS_DIALOG_WAIT_MS);
	private final Context context;
	private ProgressDialog progressDialog;

	public ProgressNotifyingAsyncTask(
			ThreadCommand<Result> command,
			String commandDetails,
			Context context) {
		super(command, commandDetails);
		this.context = context;
	}

	@Override
	protected void onPreExecute() {

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(commandDetails());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the user cannot dismiss the spinner while the work runs.
		progressDialog.setCancelable(false);
	}

	@Override
	protected Result doInBackground(Object... params) {
		
		progressDialogDelayTimer.start();

		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Result result) {
		finishAndCleanup();
		// Cleanup comes first, so the dialog is gone before the command's foreground or error
		// callback runs.
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		// On cancellation only cleanup happens; neither command callback is invoked.
		finishAndCleanup();
	}
	
	private void finishAndCleanup(){
		progressDialogDelayTimer.cancel();
		if(activityOk() && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * False for a context that is not an Activity or for a finishing Activity, so the dialog is
	 * not shown or dismissed on a closing window.
	 */
	private boolean activityOk(){
		if(!(context instanceof Activity)){
			return false;
		}
		
		Activity a = (Activity)context;
		return !a.isFinishing();
	}
	
	private class ShowProgressDialogTimer extends CountDownTimer {

		public ShowProgressDialogTimer(long millisInFuture) {
			// The tick interval is longer than the whole countdown, so the timer acts as a single
			// delay that ends in onFinish.
			super(millisInFuture, millisInFuture +1);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			showDialog();
		}
		
		private void showDialog(){
			if(activityOk()){
				progressDialog.show();
			} else {
				MessageUtils.displayBriefMessage(commandDetails(), context);
			}
		}
		
	}
}
