/*
 * UI-side contract that TeamMemberProxy relays to after its isReleased check; it repeats
 * TeamView's methods, and StatusView supplies the loading and toast calls.
 */
package teammanage;

import java.util.List;
import java.util.Map;

import app.core.StatusView;

public interface TeamCallbacks extends StatusView {
    void showFilteredMembers(List list, int total);

    void showGroupIndex(Map groupIndex);

    void onMemberPicked(long passportId, String name);

    void onMasterTransferred(long passportId);

    void onQuitSuccess();

    void onTransferFinished();

    void showError(String msg);

    void showMembers(List list, int mode);
}
