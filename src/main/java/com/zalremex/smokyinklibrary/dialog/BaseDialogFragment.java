/*
 * Base for dialog fragments that record which button the user chose and report open and dismiss
 * events to the hosting Activity. Subclasses build the dialog in createDialog and wire their
 * buttons through the register and build helpers, which store a DialogAction in the fragment's
 * arguments. Each DialogEvent carries that same arguments Bundle, so a listener receiving
 * dialogDismissed can read the recorded choice, for example with DialogAction.dialogWasCancelled.
 */
package com.zalremex.smokyinklibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.zalremex.smokyinklibrary.app.AppUtils;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    /**
     * Argument key under which the chosen DialogAction is stored.
     */
    public static final String DIALOG_ACTION = AppUtils.qualify("dialogAction");

    public BaseDialogFragment(){
        // Gives every instance an arguments Bundle so that updateDialogAction can write to it.
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog(savedInstanceState);
        
        //Need to notify any parent that the dialog is about to open.
        Activity activity = getActivity();
        if(activity instanceof DialogEventListener){
        	((DialogEventListener)activity).dialogAboutToOpen(new DialogEvent(getTag(), getArguments()));
        }
        
        return dialog;
    }
    
    @Override
    public void onDismiss(DialogInterface di) {
    	super.onDismiss(di);   	
    	
    	//Notify any parent that the dialog was dismissed if they've implemented the listener interface.
        Activity activity = getActivity();
        // The listener is told only if the host Activity implements DialogEventListener; under any
        // other host nothing is reported.
        if(activity instanceof DialogEventListener){
        	((DialogEventListener)activity).dialogDismissed(new DialogEvent(getTag(), getArguments()));
        }
    }

    protected abstract Dialog createDialog(Bundle savedInstanceState);
    
    protected void markOk(){
        updateDialogAction(DialogAction.OK);
    }

    private void updateDialogAction(DialogAction dialogAction) {
        // A later call overwrites the earlier value, so the last button pressed before dismissal
        // wins.
        getArguments().putSerializable(DIALOG_ACTION, dialogAction);
    }

    protected void registerButton(DialogAction dialogAction, Button button){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action must be recorded before dismiss(), because onDismiss builds its event
                // from the arguments and the listener reads the choice there.
                updateDialogAction(dialogAction);
                dismiss();
            }
        });
    }

    protected void markCancelled(){
        updateDialogAction(DialogAction.CANCEL);
    }
    
    protected void registerOkButton(Button button){

    	button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				markOkAndDismiss();
			}
		});
    }
    
    protected void markOkAndDismiss(){
    	markOk();
    	dismiss();
    }
    
    protected void registerCancelButton(Button button){

    	button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				markCancelled();
				dismiss();
			}
		});
    }

    protected void buildCancelButton(AlertDialog.Builder builder){
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //Record the cancellation and let the dialog close.
                markCancelled();
            }
        });
    }
}
