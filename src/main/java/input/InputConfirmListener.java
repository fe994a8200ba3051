package input;

import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;

/**
 * NewInputDialog's buttons: confirm hands over the dialog and the text typed; the dialog stays
 * open until the listener dismisses it.
 */
public interface InputConfirmListener {
    void onConfirm(NewInputDialog dialog, String input);

    void onCancel();
}
