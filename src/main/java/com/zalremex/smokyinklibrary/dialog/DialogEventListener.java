/*
 * Callbacks that a host Activity implements to learn when a BaseDialogFragment opens and closes.
 */
package com.zalremex.smokyinklibrary.dialog;

public interface DialogEventListener {
		
	void dialogAboutToOpen(DialogEvent dialogEvent);
	
	void dialogDismissed(DialogEvent dialogEvent);

}
