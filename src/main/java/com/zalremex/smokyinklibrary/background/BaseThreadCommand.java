/*
 * Gives ThreadCommand no-op defaults so subclasses override only the steps they need; the
 * foreground step is passed on to doForegroundWork.
 */
package com.zalremex.smokyinklibrary.background;

public abstract class BaseThreadCommand<Result> implements ThreadCommand<Result> {

	@Override
	public Result executeBackground() throws Exception {
		//Default no-op implementation
		return null;
	}

	@Override
	public void executeForeground(Result result) {
		doForegroundWork(result);		
	}

	@Override
	public void handleException(Exception e) {
		//Default no-op implementation
	}
	
	/**
	 * Hook that receives the background result, which is null unless executeBackground is
	 * overridden.
	 */
	protected void doForegroundWork(Result result) {
		//Default no-op implementation
	}
}
