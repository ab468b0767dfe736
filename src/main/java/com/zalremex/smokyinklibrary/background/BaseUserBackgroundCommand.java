/*
 * Command base that turns any background exception into an error shown to the user, built from the
 * subclass's errorMessage() text and the exception's message.
 */
package com.zalremex.smokyinklibrary.background;

import android.content.Context;

import com.zalremex.smokyinklibrary.app.ErrorUtils;

/**
 * Background command whose errors are shown to the user.
 */
public abstract class BaseUserBackgroundCommand<Result> extends BaseThreadCommand<Result>{

	private final Context context;
	
	public BaseUserBackgroundCommand(Context context){
		this.context = context;
	}
	
	@Override
	public void handleException(Exception e) {
		// String concatenation turns a null exception message into the text null.
		ErrorUtils.displayError(errorMessage() + " Please report this to the developer. Error message:" + e.getMessage(), context);
	}
	
	public Context context(){
		return context;
	}
	
	protected abstract String errorMessage();
}
