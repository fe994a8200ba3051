/*
 * Declares the member-list operations: loading, filtering, admin selection and saving.
 */
package app.team2;

public interface TeamActions {

    void setAdmins(long teamId);

    void toggleMemberChecked(int position);

    void loadMembers(long teamId);

    void removeAdmin(int position);

    void filterMembers(String key);
}
