/*
 * Holds a dialog's fragment tag and its arguments Bundle, passed to DialogEventListener.
 */
package com.zalremex.smokyinklibrary.dialog;

import android.os.Bundle;

import org.apache.commons.lang3.StringUtils;

public class DialogEvent {

	private final String tag;
	private final Bundle arguments;
	
	public DialogEvent(String tag, Bundle arguments){
		// A null tag becomes an empty string, so tag() never returns null.
		this.tag = StringUtils.defaultString(tag);
		this.arguments = arguments;
	}

	public String tag() {
		return tag;
	}

	public Bundle arguments() {
		return arguments;
	}
}
