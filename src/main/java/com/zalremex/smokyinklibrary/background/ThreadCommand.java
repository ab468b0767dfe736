package com.zalremex.smokyinklibrary.background;

/**
 * When the background step finishes, DefaultBackgroundTask calls exactly one of executeForeground
 * or handleException on the UI thread. A null background result is passed on unchanged.
 */
public interface ThreadCommand<Result> {
	
	/**
	 * This method will be run on a background thread.
	 * In other words, beware of concurrent access and ensure thread safety.
	 * 
	 * @return
	 */
	Result executeBackground() throws Exception;
	
	/**
	 * This method will be run on on the UI thread.
	 * WARNING: Do not do any heavy work here,
	 * everything that interacts with the UI has to be done on the UI thread
	 * in android, meaning this method stalls the UI.
	 * Best to use this method to update UI elements and as little as possible.
	 * If you don't, you can get pretty nasty ANRs.
	 * 
	 * This method is only called if no exceptions are thrown
	 * in the background.
	 * 
	 * @param executeBackgroundOutput
	 */
	void executeForeground(Result executeBackgroundOutput);
	
	/**
	 * This method will be run on the UI thread.
	 * See warning in {@link #executeForeground(Object)} about cpu-intensive work.
	 */
	void handleException(Exception exception);
}
