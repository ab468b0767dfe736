/*
 * Choices a dialog can record; dialogWasCancelled reads the stored choice from a dismissal event.
 */
package com.zalremex.smokyinklibrary.dialog;

import java.io.Serializable;

public enum DialogAction {
    OK,
    SECOND,
    THIRD,
    CANCEL;

    public static boolean dialogWasCancelled(DialogEvent dialogEvent){
        Serializable serializable = dialogEvent.arguments().getSerializable(BaseDialogFragment.DIALOG_ACTION);
        DialogAction dialogAction = (DialogAction) serializable;
        // No recorded action, such as a dismissal without a registered button, also counts as
        // cancelled.
        return dialogAction == null || dialogAction == CANCEL;
    }
}
