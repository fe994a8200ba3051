package friend;

import com.alranix.drivepro.widget.addFirendDialog.AddFriendDialog;

/**
 * Buttons of the add-friend dialog: confirm with the message typed (or the rejection reason in
 * reject mode), or cancel.
 */
public interface AddFriendCallback {

    void onConfirm(AddFriendDialog dialog, String msg);

    void onCancel();
}
