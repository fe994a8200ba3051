/*
 * Actions a presenter accepts: apply decisions, refresh and change notices.
 */
package chat2;

public interface MessageActions {
    void operateApply(int position, boolean passOrRefuse);

    void refresh(long driveId, int accountId);

    void onApplyChanged(String groupId);
}
